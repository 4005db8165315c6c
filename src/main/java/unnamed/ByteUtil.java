package unnamed;

// text is kept as bytes; a 0 byte ends the text early inside a larger buffer (not the one of a
// colour code "\f" 0 "=", TextRenderer's own colour)
public class ByteUtil {

   public static int length(byte[] b) {
      if(b == null) {
         return 0;
      }
      for(int i = 0; i < b.length; ++i) {
         // A 0 ends the text unless it directly follows byte 12 ("\f"). There it belongs to a
         // colour code, so a coloured text is not cut short at its colour byte.
         if(b[i] == 0 && (i == 0 || b[i - 1] != 12)) {
            return i;
         }
      }
      return b.length;
   }

   // a new text buffer is all end-of-text bytes
   public static void clear(byte[] b) {
      if(b != null) {
         for(int i = b.length - 1; i >= 0; --i) {
            b[i] = 0;
         }
      }
   }

   // copies src into dst at offset, as far as dst reaches; returns the new end offset
   public static int copy(byte[] dst, byte[] src, int offset) {
      int n = length(src);
      int i;
      // Stops at the end of dst. No 0 byte is written after the copy, so dst ends there only if it
      // already held 0s.
      for(i = 0; i < n && offset + i < dst.length; ++i) {
         dst[offset + i] = src[i];
      }
      return offset + i;
   }

   public static String toText(byte[] b) {
      if(b == null) {
         return "";
      }
      int n = length(b);
      char[] c = new char[n];
      for(int i = 0; i < n; ++i) {
         // The mask maps a byte to a char 0..255. Without it, negative bytes would become chars
         // near 0xFFFF.
         c[i] = (char)(b[i] & 255);
      }
      return new String(c);
   }
}
