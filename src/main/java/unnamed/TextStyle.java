package unnamed;

// the label style of a text window: font id, text colour, colour behind the text (alpha 0 = none),
// and the area the window covers.
public class TextStyle {
   public int font;
   public int textColor;
   public int innerAreaColor;
   public Rect area = new Rect();

   public TextStyle() {
      this.reset();
   }

   public void reset() {
      this.font = 0;
      // -1 is opaque white.
      this.textColor = -1;
      // Alpha 0 makes fillRect return early, so nothing is drawn behind the text.
      this.innerAreaColor = 0;
      this.area.reset();
   }

   // writes this style into s
   public void copyTo(TextStyle s) {
      s.font = this.font;
      s.textColor = this.textColor;
      s.innerAreaColor = this.innerAreaColor;
      s.area.copyFrom(this.area);
   }

   // takes the values of s
   public void copyFrom(TextStyle s) {
      this.font = s.font;
      this.textColor = s.textColor;
      this.innerAreaColor = s.innerAreaColor;
      this.area.copyFrom(s.area);
   }

}
