package unnamed;

// the label style of a text window: font id, text colour, colour behind the text (alpha 0 = none)
public class TextStyle {
   public int font;
   public int textColor;
   public int innerAreaColor;

   public TextStyle() {
      this.reset();
   }

   public void reset() {
      this.font = 0;
      this.textColor = -1;
      this.innerAreaColor = 0;
   }

   // writes this style into s
   public void copyTo(TextStyle s) {
      s.font = this.font;
      s.textColor = this.textColor;
      s.innerAreaColor = this.innerAreaColor;
   }

   // takes the values of s
   public void copyFrom(TextStyle s) {
      this.font = s.font;
      this.textColor = s.textColor;
      this.innerAreaColor = s.innerAreaColor;
   }
}
