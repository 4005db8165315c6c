package unnamed;

// The fielder screen: over the batting view it shows the coming delivery. The ball marker runs
// along the ball's path from where it pitches to the batsman, again and again, faster for a
// faster delivery (the Settings' pace); the bat marker stands at the batsman and blinks when it
// has the focus. The panel (fieldPanel) is a small field that slides up in the fielding lesson and
// shows both markers in miniature. update(dt) moves the markers and draws them.
public class FielderScreen {
   public static final int PATH_POINTS = 16;
   // seconds for the slowest and the fastest delivery, and the pause before it runs again
   public static final float SLOW_TIME = 1.6F;
   public static final float FAST_TIME = 0.6F;
   public static final float PAUSE = 0.4F;
   public static final float BLINK = 0.25F;

   public Marker ballMarker;
   public Marker batMarker;
   public Panel fieldPanel;
   // the panel counts as in place once its top is above this
   public int limitY;
   public Marker focused;

   // the path, x and y of each point, first the pitching point, last the batsman
   public float[] pathX;
   public float[] pathY;
   public int pathLength;
   public Settings settings;
   public float progress;
   public float pause;
   public float blink;

   public FielderScreen() {
      this.ballMarker = new Marker(Marker.BALL, -1);
      this.batMarker = new Marker(Marker.BAT, -13312);
      this.fieldPanel = new Panel(this);
      // Empty until a delivery is launched; ensure() grows them.
      this.pathX = new float[0];
      this.pathY = new float[0];
      this.reset();
   }

   // markers still and hidden, no path, the panel back under the screen
   public void reset() {
      this.ballMarker.reset();
      this.batMarker.reset();
      this.focused = null;
      this.pathLength = 0;
      this.settings = null;
      this.progress = 0.0F;
      this.pause = 0.0F;
      this.blink = 0.0F;
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      int ph = h / 5;
      int rest = h / 4;
      this.fieldPanel.place(10, w - 20, ph, rest);
      // On 320 high: panel height 64, rest 80, limitY 96.
      this.limitY = rest + (ph >> 2);
   }

   // the delivery to show: from the batsman's point `start` back to the pitching point `end`.
   // path: the match's computed path (Pair[], Point[], or x,y pairs in int[] or float[]) in the
   // order the ball travels; with no usable path the marker flies an arc whose top is at peakY.
   public void launch(Pair start, Pair end, Settings s, Object path, int peakY) {
      this.settings = s;
      if(!this.takePath(path, start, end)) {
         this.makeArc(start, end, peakY);
      }
      this.batMarker.setHome(start.x, start.y);
      // Either branch above leaves at least two points, so point 0 exists.
      this.ballMarker.setHome(this.pathX[0], this.pathY[0]);
      this.progress = 0.0F;
      this.pause = 0.0F;
   }

   private void ensure(int n) {
      // The arrays only grow. pathLength, not their length, counts the valid points.
      if(this.pathX.length < n) {
         this.pathX = new float[n];
         this.pathY = new float[n];
      }
      this.pathLength = n;
   }

   private boolean takePath(Object path, Pair start, Pair end) {
      int n = 0;
      if(path instanceof Pair[]) {
         Pair[] p = (Pair[])path;
         n = p.length;
         if(n < 2) {
            return false;
         }
         this.ensure(n);
         for(int i = 0; i < n; ++i) {
            // A null point becomes (0, 0).
            this.pathX[i] = p[i] == null ? 0.0F : p[i].x;
            this.pathY[i] = p[i] == null ? 0.0F : p[i].y;
         }
      } else if(path instanceof Point[]) {
         Point[] p = (Point[])path;
         n = p.length;
         if(n < 2) {
            return false;
         }
         this.ensure(n);
         for(int i = 0; i < n; ++i) {
            this.pathX[i] = p[i] == null ? 0.0F : p[i].x;
            this.pathY[i] = p[i] == null ? 0.0F : p[i].y;
         }
      } else if(path instanceof int[]) {
         int[] p = (int[])path;
         // A trailing odd value is ignored. Fewer than two points returns false and the arc is
         // used.
         n = p.length / 2;
         if(n < 2) {
            return false;
         }
         this.ensure(n);
         for(int i = 0; i < n; ++i) {
            this.pathX[i] = p[2 * i];
            this.pathY[i] = p[2 * i + 1];
         }
      } else if(path instanceof float[]) {
         float[] p = (float[])path;
         n = p.length / 2;
         if(n < 2) {
            return false;
         }
         this.ensure(n);
         for(int i = 0; i < n; ++i) {
            this.pathX[i] = p[2 * i];
            this.pathY[i] = p[2 * i + 1];
         }
      } else {
         // Any other type, null included, falls back to the arc.
         return false;
      }
      // the path must end at the batsman: turn it round if it starts there
      float d0 = dist2(this.pathX[0], this.pathY[0], start.x, start.y);
      float d1 = dist2(this.pathX[n - 1], this.pathY[n - 1], start.x, start.y);
      if(d0 < d1) {
         for(int i = 0, j = n - 1; i < j; ++i, --j) {
            float t = this.pathX[i];
            this.pathX[i] = this.pathX[j];
            this.pathX[j] = t;
            t = this.pathY[i];
            this.pathY[i] = this.pathY[j];
            this.pathY[j] = t;
         }
      }
      return true;
   }

   // a straight line from end to start, lifted into an arc that tops out at peakY
   private void makeArc(Pair start, Pair end, int peakY) {
      this.ensure(PATH_POINTS);
      float midY = (start.y + end.y) / 2.0F;
      // Screen y grows down, so a peak above the midpoint gives a positive lift. A peak below it
      // leaves a straight line.
      float lift = midY - peakY;
      if(lift < 0.0F) {
         lift = 0.0F;
      }
      for(int i = 0; i < PATH_POINTS; ++i) {
         float s = (float)i / (float)(PATH_POINTS - 1);
         this.pathX[i] = end.x + (start.x - end.x) * s;
         // 4s(1-s) is 0 at both ends and 1 at s = 0.5. With 16 points, s = 7/15 and 8/15 give
         // 224/225 of the lift.
         this.pathY[i] = end.y + (start.y - end.y) * s - 4.0F * lift * s * (1.0F - s);
      }
   }

   private static float dist2(float ax, float ay, float bx, float by) {
      return (ax - bx) * (ax - bx) + (ay - by) * (ay - by);
   }

   // the focused marker blinks and is drawn big
   public void focus(Marker m) {
      this.focused = m;
      this.blink = 0.0F;
   }

   // seconds the ball marker takes along the path: the faster the delivery, the shorter
   public float flightTime() {
      float pace = 0.5F;
      if(this.settings != null) {
         pace = this.settings.frame / (Settings.METER_FRAMES - 1);
         if(pace < 0.0F) {
            pace = 0.0F;
         } else if(pace > 1.0F) {
            pace = 1.0F;
         }
      }
      // Pace 0 takes 1.6 s, pace 1 takes 0.6 s; with no settings (0.5) it takes 1.1 s.
      return SLOW_TIME + (FAST_TIME - SLOW_TIME) * pace;
   }

   // moves the markers on by dt seconds and draws them on Game2.graphics
   public void update(float dt) {
      this.blink += dt;
      if(this.blink >= 2.0F * BLINK) {
         // Subtracting, rather than zeroing, keeps the blink in step over uneven frames. One cycle
         // lasts 0.5 s.
         this.blink -= 2.0F * BLINK;
      }
      if(this.ballMarker.active && this.pathLength >= 2) {
         if(this.pause > 0.0F) {
            this.pause -= dt;
            // After the pause, the marker jumps back to the pitching point and runs again.
            if(this.pause <= 0.0F) {
               this.progress = 0.0F;
            }
         } else {
            this.progress += dt / this.flightTime();
            if(this.progress >= 1.0F) {
               this.progress = 1.0F;
               this.pause = PAUSE;
            }
         }
         // With 16 points, progress 0.5 gives pos 7.5, halfway between points 7 and 8.
         float pos = this.progress * (this.pathLength - 1);
         int i = (int)pos;
         if(i >= this.pathLength - 1) {
            // At progress 1, i would be the last point; clamping keeps i + 1 in range with f = 1.
            i = this.pathLength - 2;
         }
         float f = pos - i;
         this.ballMarker.moveTo(this.pathX[i] + (this.pathX[i + 1] - this.pathX[i]) * f, this.pathY[i] + (this.pathY[i + 1] - this.pathY[i]) * f, 0.0F);
      } else {
         this.ballMarker.update(dt);
      }
      this.batMarker.update(dt);
      Surface g = Game2.graphics;
      this.drawMarker(g, this.ballMarker, (int)this.ballMarker.x, (int)this.ballMarker.y, 1.0F);
      this.drawMarker(g, this.batMarker, (int)this.batMarker.x, (int)this.batMarker.y, 1.0F);
   }

   private void drawMarker(Surface g, Marker m, int x, int y, float scale) {
      boolean isFocus = m == this.focused;
      // The focused marker shows for BLINK seconds, then hides for BLINK seconds.
      if(isFocus && this.blink >= BLINK) {
         return;
      }
      m.draw(g, x, y, scale, isFocus);
   }

   // the markers in miniature inside the panel rectangle r (the screen shrunk to fit it)
   public void drawMarkers(Surface g, Rect r) {
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      // sy doubles as the draw scale, so markers shrink with the panel's height. E.g. a 64-high
      // panel on 320 gives 0.2.
      float sx = (float)r.width / (float)w;
      float sy = (float)r.height / (float)h;
      Marker[] all = new Marker[]{this.ballMarker, this.batMarker};
      for(int i = 0; i < all.length; ++i) {
         Marker m = all[i];
         int x = r.x + (int)(m.x * sx);
         int y = r.y + (int)(m.y * sy);
         // A marker that maps outside the panel is not drawn.
         if(r.contains(x, y)) {
            this.drawMarker(g, m, x, y, sy);
         }
      }
   }
}
