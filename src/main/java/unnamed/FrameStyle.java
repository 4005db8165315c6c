package unnamed;

// the frame and layout of a text window.
// flags: layout flags, the TextRenderer anchors (8 left, 16 right, 32 centred, 2 centred vertically)
// plus 128 = word-wrap at the window width (without it only '\n' starts a new line).
// thickness: border width in pixels (0 = no frame); outerAreaColor: border colour;
// innerAreaColor: fill inside the border (alpha 0 = none);
// loopScroll: the automatic scroll starts over at the end; autoScroll: the text scrolls up by itself.
public class FrameStyle {
   public static final int WORD_WRAP = 128;
   public int flags;
   public int thickness;
   public int outerAreaColor;
   public int innerAreaColor;
   public boolean loopScroll;
   public boolean autoScroll;

   public FrameStyle() {
      this.reset();
   }

   public void reset() {
      // 136 is 128 + 8: word-wrap on, text anchored left. A reset style draws no frame and no
      // fill.
      this.flags = 136;
      this.thickness = 0;
      this.outerAreaColor = 0;
      this.innerAreaColor = 0;
      this.loopScroll = false;
      this.autoScroll = false;
   }

   /**
    * Every field is a primitive and all are copied, so the two styles share nothing afterwards; s
    * must not be null.
    */
   public void copyFrom(FrameStyle s) {
      this.flags = s.flags;
      this.thickness = s.thickness;
      this.outerAreaColor = s.outerAreaColor;
      this.innerAreaColor = s.innerAreaColor;
      this.loopScroll = s.loopScroll;
      this.autoScroll = s.autoScroll;
   }
}
