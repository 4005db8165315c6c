package unnamed;

// the frame and layout of a text window.
// size: layout flags, the TextRenderer anchors (8 left, 16 right, 32 centred, 2 centred vertically)
// plus 128 = word-wrap at the window width (without it only '\n' starts a new line).
// thickness: border width in pixels (0 = no frame); outerAreaColor: border colour;
// innerAreaColor: fill inside the border (alpha 0 = none);
// side: the automatic scroll starts over at the end; isFullscreen: the text scrolls up by itself.
public class FrameStyle {
   public static final int WORD_WRAP = 128;
   public int size;
   public int thickness;
   public int outerAreaColor;
   public int innerAreaColor;
   public boolean side;
   public boolean isFullscreen;

   public FrameStyle() {
      this.reset();
   }

   public void reset() {
      this.size = 136;
      this.thickness = 0;
      this.outerAreaColor = 0;
      this.innerAreaColor = 0;
      this.side = false;
      this.isFullscreen = false;
   }

   public void copyFrom(FrameStyle s) {
      this.size = s.size;
      this.thickness = s.thickness;
      this.outerAreaColor = s.outerAreaColor;
      this.innerAreaColor = s.innerAreaColor;
      this.side = s.side;
      this.isFullscreen = s.isFullscreen;
   }
}
