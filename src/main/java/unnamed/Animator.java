package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

// Tracks of frames cut from Bitmap strips. A track is an int, a frame is an int.
// Animator id N takes its tracks from the lines "N ..." of /anims.txt:
//    anim track image frames width height ms loop [rows stepX stepY]
// image: the strip /<image>.png, frames of width x height side by side (rows: kit variants
// stacked under each other, picked with setFrame(palette)); ms: time of one frame; loop 1: the
// track starts again after its last frame; stepX/stepY: how far each frame is drawn from the one
// before (a slide; a looping slide goes on from its last frame). Lines "box anim track frame index x y width height" give boxes inside frames.
// An id with no line is one track: the strip /<id>.png cut into square frames, 100 ms each.
// Positions are screen pixels; a track's position is where its frame 0 is drawn.
public class Animator {
   public static final String DATA = "/anims.txt";
   // the animator ids of anims.txt
   public static final int METERS = 40960;
   public static final int TOSS = 40961;
   public static final int REPLAY = 40962;
   public static final int CHAMPIONS = 40963;
   public static final int MILESTONE_BACK = 40964;
   public static final int MILESTONE = 40965;
   public static final int HINT = 40966;
   public static final int OUT_CARD = 40967;
   public static final int SCORE_SHEET = 40968;
   public static final int PITCH_END = 40969;
   public static final int CREASE = 40970;
   public static final int DEMO = 40971;
   public static final int BALL = 40972;
   public static final int STUMPS = 40973;
   public static final int BATSMAN = 40976;
   public static final int BOWLER = 40977;
   public static final int KEEPER = 40978;
   public static final int FIELDER = 40979;
   public static final int MINI_PLAYER = 40981;
   public static final int DELIVERY = 40982;
   public static final int TOSS_BOARD = 40983;
   public static final int BAT_SWING = 40984;
   public static final int DEFAULT_FRAME_TIME = 100;

   // Integer anim id -> Vector of int[] track lines; Integer anim id -> Vector of int[] box lines
   private static Hashtable trackTable;
   private static Hashtable boxTable;

   public int id;
   public int trackCount;
   // the strip of each track (tracks that use the same image share one Bitmap)
   public Bitmap[] strips;
   public int[] imageIds;
   public int[] counts;
   public int[] widths;
   public int[] heights;
   public int[] frameTimes;
   public int[] rows;
   public int[] stepX;
   public int[] stepY;
   public boolean[] loops;

   // state of each track
   public int[] frame;
   public int[] time;
   public boolean[] finished;
   public boolean[] wrapped;
   public int[] originX;
   public int[] originY;

   public boolean playing;
   public boolean visible;
   public int palette;
   // offset added to every drawn position (null: none)
   public Point anchor;
   public Rect clip;
   public boolean clipped;

   public Animator() {
      this.id = -1;
      this.setTrackCount(0);
      this.playing = true;
      this.visible = true;
   }

   public Animator(int id) {
      this();
      this.load(id);
   }

   // ---- loading ----

   public void load(int animId) {
      this.destroy();
      this.id = animId;
      Vector lines = (Vector)tracks().get(new Integer(animId));
      if(lines == null || lines.size() == 0) {
         this.setTrackCount(1);
         this.imageIds[0] = animId;
         this.strips[0] = new Bitmap();
         this.strips[0].load(animId, null);
         int h = this.strips[0].getHeight();
         int w = this.strips[0].getWidth();
         this.heights[0] = h;
         // The strip is cut into square frames when it is at least as wide as tall. Example: 96 x
         // 32 gives 3 frames of 32; a taller or zero-height strip is one frame of its whole width.
         this.counts[0] = h > 0 && w >= h ? w / h : 1;
         this.widths[0] = this.counts[0] > 0 ? w / this.counts[0] : w;
         return;
      }
      int n = 0;
      for(int i = 0; i < lines.size(); ++i) {
         int[] line = (int[])lines.elementAt(i);
         // The track count is the highest track number plus one; a number with no line keeps
         // imageId -1, loads no strip and draws nothing.
         if(line[1] + 1 > n) {
            n = line[1] + 1;
         }
      }
      this.setTrackCount(n);
      for(int i = 0; i < lines.size(); ++i) {
         int[] line = (int[])lines.elementAt(i);
         int t = line[1];
         this.imageIds[t] = line[2];
         this.counts[t] = line[3] > 0 ? line[3] : 1;
         this.widths[t] = line[4];
         this.heights[t] = line[5];
         this.frameTimes[t] = line[6] > 0 ? line[6] : DEFAULT_FRAME_TIME;
         this.loops[t] = line[7] != 0;
         // The last three fields are optional; a missing or non-positive row count means one row,
         // missing steps mean no slide.
         this.rows[t] = line.length > 8 && line[8] > 0 ? line[8] : 1;
         this.stepX[t] = line.length > 9 ? line[9] : 0;
         this.stepY[t] = line.length > 10 ? line[10] : 0;
      }
      for(int t = 0; t < n; ++t) {
         this.loadStrip(t);
      }
   }

   private void setTrackCount(int n) {
      this.trackCount = n;
      this.strips = new Bitmap[n];
      this.imageIds = new int[n];
      this.counts = new int[n];
      this.widths = new int[n];
      this.heights = new int[n];
      this.frameTimes = new int[n];
      this.rows = new int[n];
      this.stepX = new int[n];
      this.stepY = new int[n];
      this.loops = new boolean[n];
      this.frame = new int[n];
      this.time = new int[n];
      this.finished = new boolean[n];
      this.wrapped = new boolean[n];
      this.originX = new int[n];
      this.originY = new int[n];
      for(int t = 0; t < n; ++t) {
         this.imageIds[t] = -1;
         this.counts[t] = 1;
         this.frameTimes[t] = DEFAULT_FRAME_TIME;
         this.rows[t] = 1;
      }
   }

   // loads the strip of track t, sharing the Bitmap of an earlier track with the same image
   private void loadStrip(int t) {
      if(this.imageIds[t] < 0) {
         return;
      }
      for(int o = 0; o < this.trackCount; ++o) {
         // Only an already loaded strip of another track is shared, so the Bitmap is loaded once
         // per image within this animator.
         if(o != t && this.imageIds[o] == this.imageIds[t] && this.strips[o] != null && this.strips[o].isLoaded()) {
            this.strips[t] = this.strips[o];
            break;
         }
      }
      Bitmap b = this.strips[t] != null ? this.strips[t] : new Bitmap();
      if(!b.isLoaded()) {
         b.load(this.imageIds[t], null);
      }
      this.strips[t] = b;
      if(this.widths[t] <= 0) {
         // Width or height 0 in the data is taken from the strip. Example: a 120-wide strip of 4
         // frames gives 30.
         this.widths[t] = b.getWidth() / this.counts[t];
      }
      if(this.heights[t] <= 0) {
         this.heights[t] = b.getHeight() / this.rows[t];
      }
   }

   // the strip of the track is loaded again if destroy() released it
   public void refresh(int track) {
      if(this.valid(track) && (this.strips[track] == null || !this.strips[track].isLoaded())) {
         // Cleared first so a released strip is not picked up again by the sharing search; another
         // track's loaded strip may still be shared.
         this.strips[track] = null;
         this.loadStrip(track);
      }
   }

   // releases the strips; refresh(track) loads them again
   public void destroy() {
      if(this.strips == null) {
         return;
      }
      for(int t = 0; t < this.strips.length; ++t) {
         if(this.strips[t] != null) {
            this.strips[t].destroy();
            this.strips[t] = null;
         }
      }
   }

   // ---- the data file ----

   private static Hashtable tracks() {
      if(trackTable == null) {
         readData();
      }
      return trackTable;
   }

   private static synchronized void readData() {
      if(trackTable != null) {
         return;
      }
      Hashtable t = new Hashtable();
      Hashtable b = new Hashtable();
      String all = readResource(DATA);
      int start = 0;
      while(all != null && start < all.length()) {
         int end = all.indexOf('\n', start);
         if(end < 0) {
            end = all.length();
         }
         String line = all.substring(start, end);
         start = end + 1;
         // Anything after '#' is a comment and ignored.
         int hash = line.indexOf('#');
         if(hash >= 0) {
            line = line.substring(0, hash);
         }
         boolean box = false;
         line = line.trim();
         // A leading "box" marks a box line; the rest is parsed like a track line and both need at
         // least 8 numbers, otherwise the line is dropped.
         if(line.startsWith("box")) {
            box = true;
            line = line.substring(3);
         }
         int[] v = parseInts(line);
         if(box && v.length >= 8) {
            add(b, v[0], v);
         } else if(!box && v.length >= 8) {
            add(t, v[0], v);
         }
      }
      // The box table is set before the track table, so once trackTable is non-null the box lines
      // are in place as well.
      boxTable = b;
      trackTable = t;
   }

   private static void add(Hashtable table, int key, int[] v) {
      Integer k = new Integer(key);
      Vector list = (Vector)table.get(k);
      if(list == null) {
         list = new Vector();
         table.put(k, list);
      }
      list.addElement(v);
   }

   private static String readResource(String name) {
      InputStream in = null;
      try {
         in = Animator.class.getResourceAsStream(name);
         if(in == null) {
            return null;
         }
         StringBuffer sb = new StringBuffer();
         byte[] buf = new byte[512];
         int n;
         while((n = in.read(buf)) > 0) {
            for(int i = 0; i < n; ++i) {
               // Each byte becomes one char, so the file is read as single-byte text.
               sb.append((char)(buf[i] & 255));
            }
         }
         return sb.toString();
      } catch (Exception e) {
         return null;
      } finally {
         if(in != null) {
            try {
               in.close();
            } catch (Exception e) {
            }
         }
      }
   }

   // whitespace-separated integers (a leading minus allowed)
   private static int[] parseInts(String s) {
      Vector v = new Vector();
      int i = 0;
      int len = s.length();
      while(i < len) {
         char c = s.charAt(i);
         if(c == '-' || c >= '0' && c <= '9') {
            int j = i + 1;
            while(j < len && s.charAt(j) >= '0' && s.charAt(j) <= '9') {
               ++j;
            }
            try {
               v.addElement(new Integer(Integer.parseInt(s.substring(i, j))));
            } catch (NumberFormatException e) {
            }
            i = j;
         } else {
            ++i;
         }
      }
      int[] out = new int[v.size()];
      for(int k = 0; k < out.length; ++k) {
         out[k] = ((Integer)v.elementAt(k)).intValue();
      }
      return out;
   }

   // ---- time ----

   private boolean valid(int track) {
      return track >= 0 && track < this.trackCount;
   }

   // moves the track on by ms while the animator plays. A track that does not loop stops on its
   // last frame and is finished; a looping one starts again and is finished for that one step.
   public void advance(long ms, int track) {
      if(!this.valid(track)) {
         return;
      }
      // Cleared on every call, so a looping track reports isFinished only for the one advance in
      // which it wrapped.
      this.wrapped[track] = false;
      if(!this.playing || this.finished[track]) {
         return;
      }
      int ft = this.frameTimes[track];
      int t = this.time[track] + (int)ms;
      // A loop, so one call can pass several frames. Example: frame time 100, time 30, ms 250
      // gives 280, two frames on, 80 kept.
      while(t >= ft) {
         t -= ft;
         int f = this.frame[track] + 1;
         if(f >= this.counts[track]) {
            if(this.loops[track]) {
               // a sliding track goes on from where its last frame was
               this.originX[track] += this.stepX[track] * this.counts[track];
               this.originY[track] += this.stepY[track] * this.counts[track];
               f = 0;
               this.wrapped[track] = true;
            } else {
               f = this.counts[track] - 1;
               this.finished[track] = true;
               // A stopped track keeps no leftover time, and stays on its last frame until
               // rewind().
               t = 0;
               this.frame[track] = f;
               break;
            }
         }
         this.frame[track] = f;
      }
      this.time[track] = t;
   }

   public boolean isFinished(int track) {
      return this.valid(track) && (this.finished[track] || this.wrapped[track]);
   }

   // a track that plays again from frame 0 by itself; true starts the animator playing
   public void setLooping(boolean loop) {
      for(int t = 0; t < this.trackCount; ++t) {
         this.loops[t] = loop;
      }
      if(loop) {
         this.playing = true;
      }
   }

   public void setPlaying(boolean on) {
      this.playing = on;
   }

   public boolean isPlaying() {
      return this.playing;
   }

   public void setVisible(boolean on) {
      this.visible = on;
   }

   public boolean isVisible() {
      return this.visible;
   }

   // ---- frames and positions ----

   private int offsetX(int track, int f) {
      return this.stepX[track] * f;
   }

   private int offsetY(int track, int f) {
      return this.stepY[track] * f;
   }

   private void rewind(int track, int f) {
      // The frame is clamped to 0 .. count - 1.
      if(f < 0) {
         f = 0;
      }
      if(f >= this.counts[track]) {
         f = this.counts[track] - 1;
      }
      this.frame[track] = f;
      this.time[track] = 0;
      this.finished[track] = false;
      this.wrapped[track] = false;
   }

   // the track plays again from frame, that frame drawn at (x, y) (top left); shows the animator
   public void start(int track, int frame, int x, int y) {
      this.start(track, frame, x, y, (byte)(TextRenderer.LEFT | TextRenderer.TOP));
   }

   // anchor: TextRenderer's LEFT/HCENTER/RIGHT and TOP/VCENTER/BOTTOM bits say which point of the frame is (x, y)
   public void start(int track, int frame, int x, int y, byte anchor) {
      if(!this.valid(track)) {
         return;
      }
      if((anchor & TextRenderer.HCENTER) != 0) {
         // HCENTER is tested before RIGHT, and VCENTER before BOTTOM. Example: width 30, HCENTER
         // at x 100 puts the left edge at 85.
         x -= this.widths[track] >> 1;
      } else if((anchor & TextRenderer.RIGHT) != 0) {
         x -= this.widths[track];
      }
      if((anchor & TextRenderer.VCENTER) != 0) {
         y -= this.heights[track] >> 1;
      } else if((anchor & TextRenderer.BOTTOM) != 0) {
         y -= this.heights[track];
      }
      this.setPosition(track, frame, x, y);
      this.visible = true;
   }

   // the current frame of the track, played on from there
   public void setFrame(int track, int frame) {
      if(this.valid(track)) {
         this.rewind(track, frame);
         this.playing = true;
      }
   }

   // the kit variant (row of the strips) drawn from now on
   public void setFrame(int palette) {
      this.palette = palette < 0 ? 0 : palette;
   }

   public int getFrame(int track) {
      return this.valid(track) ? this.frame[track] : 0;
   }

   public int frameCount(int track) {
      return this.valid(track) ? this.counts[track] : 0;
   }

   public int lastFrame(int track) {
      return this.valid(track) ? this.counts[track] - 1 : 0;
   }

   // where the current frame of the track is drawn (a new Point)
   public Point getPosition(int track) {
      Point p = new Point();
      if(this.valid(track)) {
         int f = this.frame[track];
         p.set(this.originX[track] + this.offsetX(track, f), this.originY[track] + this.offsetY(track, f));
      }
      return p;
   }

   // the current frame is drawn at p from now on
   public void setPosition(int track, Point p) {
      if(p != null) {
         this.setPosition(track, p.x, p.y);
      }
   }

   public void setPosition(int track, int x, int y) {
      if(this.valid(track)) {
         int f = this.frame[track];
         // The origin is set so that the current frame, not frame 0, lands on (x, y): origin = x -
         // stepX * frame.
         this.originX[track] = x - this.offsetX(track, f);
         this.originY[track] = y - this.offsetY(track, f);
      }
   }

   // the track plays again from frame, that frame drawn at (x, y)
   public void setPosition(int track, int frame, int x, int y) {
      if(!this.valid(track)) {
         return;
      }
      this.rewind(track, frame);
      this.setPosition(track, x, y);
      this.playing = true;
   }

   // the rectangle of a frame of the track where it is drawn now
   public Rect frameBounds(int track, int frame) {
      Rect r = new Rect();
      if(this.valid(track)) {
         if(frame < 0) {
            frame = 0;
         }
         if(frame >= this.counts[track]) {
            frame = this.counts[track] - 1;
         }
         r.set(this.originX[track] + this.offsetX(track, frame), this.originY[track] + this.offsetY(track, frame), this.widths[track], this.heights[track]);
      }
      return r;
   }

   // the current frame's rectangle, null for a track the animator does not have
   public Rect currentRect(int track) {
      return this.valid(track) ? this.frameBounds(track, this.frame[track]) : null;
   }

   // box number index inside a frame, relative to the frame's top left (from the data file);
   // with no box line it is the whole frame
   public Rect frameBox(int track, int frame, int index) {
      Rect r = new Rect();
      if(!this.valid(track)) {
         return r;
      }
      r.set(0, 0, this.widths[track], this.heights[track]);
      if(boxTable == null) {
         // Reading the data file fills both tables, so the box table is ready even if no track was
         // loaded.
         tracks();
      }
      Vector list = boxTable == null ? null : (Vector)boxTable.get(new Integer(this.id));
      if(list != null) {
         for(int i = 0; i < list.size(); ++i) {
            int[] b = (int[])list.elementAt(i);
            // The first box line matching track, frame and index wins.
            if(b[1] == track && b[2] == frame && b[3] == index) {
               r.set(b[4], b[5], b[6], b[7]);
               break;
            }
         }
      }
      return r;
   }

   // ---- drawing ----

   public void setAnchor(Point offset) {
      this.anchor = offset;
   }

   // mode 0: no clip; otherwise frames are drawn only inside (x, y, w, h)
   public void setClip(int x, int y, int w, int h, byte mode) {
      if(this.clip == null) {
         this.clip = new Rect();
      }
      this.clip.set(x, y, w, h);
      this.clipped = mode != 0;
   }

   // draws the current frame of the track where it is, if the animator is visible
   public void draw(int track) {
      if(!this.visible || !this.valid(track)) {
         return;
      }
      Point p = this.getPosition(track);
      this.drawTrackFrame(track, this.frame[track], p.x, p.y);
   }

   // draws a frame of track 0 at (x, y)
   public void drawFrame(int frame, int x, int y) {
      if(this.visible && this.valid(0)) {
         this.drawTrackFrame(0, frame, x, y);
      }
   }

   private void drawTrackFrame(int track, int f, int x, int y) {
      Surface g = Game2.graphics;
      Bitmap b = this.strips[track];
      if(g == null || b == null || !b.isLoaded()) {
         return;
      }
      if(this.anchor != null) {
         x += this.anchor.x;
         y += this.anchor.y;
      }
      int count = this.counts[track];
      if(b.frameCount != count) {
         b.setFrames(count);
      }
      // A frame out of range is drawn as the last frame.
      if(f < 0 || f >= count) {
         f = count - 1;
      }
      b.frame = f;
      // A palette beyond the strip's rows draws the last row.
      int row = this.palette < this.rows[track] ? this.palette : this.rows[track] - 1;
      Rect saved = null;
      if(this.clipped && this.clip != null) {
         saved = new Rect();
         saved.copyFrom(g.clip);
         // The animator's clip is intersected with the surface's clip and the surface's clip is
         // restored after drawing; no overlap gives a zero-sized clip.
         int cx = this.clip.x > saved.x ? this.clip.x : saved.x;
         int cy = this.clip.y > saved.y ? this.clip.y : saved.y;
         int cr = this.clip.right() < saved.right() ? this.clip.right() : saved.right();
         int cb = this.clip.bottom() < saved.bottom() ? this.clip.bottom() : saved.bottom();
         g.setClip(cx, cy, cr > cx ? cr - cx : 0, cb > cy ? cb - cy : 0);
      }
      // The source rectangle picks the kit row: y = row * frame height.
      g.drawRegion(b, x, y, 0, row * this.heights[track], this.widths[track], this.heights[track], 0, 1);
      if(saved != null) {
         g.setClip(saved);
      }
   }

   // places a track on a frame without playing it (the toss board waits for setPlaying)
   public void setFramePosition(int track, int frame, int x, int y) {
      if(!this.valid(track)) {
         return;
      }
      this.rewind(track, frame);
      this.setPosition(track, x, y);
   }
}
