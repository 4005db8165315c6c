/*
 * Holds and draws a menu made of row records, each with a title, a caption, soft-key commands, a
 * selected index and an entry count. All rows share one pool of item slots that hold each entry's
 * text id or raw label, its width and an optional value. setup allocates every array and loads the
 * sprites, and it must run before any other call. After setup, a layout method (layoutRows,
 * layoutBottom, setBoundsRect or setFooterText) sizes the bounds and derives contentBounds through
 * layoutTitle. Then setRow or setItemData fills the slots, setRowOptions places them, selectNext
 * and selectPrevious move the selection and scroll visibleIndex, and draw renders each frame. The
 * fonts, the sprites, headerY and titleX are static, so every instance shares them.
 */
package unnamed;

public class MenuList {
/**
 * Number of item slots allocated by setup; every loop over itemSlots is bounded by it.
 */
public int itemCount;
public int rowCount;
public static byte fontSmall;
public static byte fontExtra;
/**
 * Area that covers bounds plus the header band above it, across the full screen width; rebuilt by
 * layoutTitle after each layout call.
 */
public Rect contentBounds = null;
/**
 * Body rectangle of the menu; layout methods anchor it to the bottom of the screen above the
 * footer, and reset() copies the full-screen rectangle into it.
 */
public Rect bounds;
/**
 * Number of slots laid out by setRowOptions and drawn by draw; layout mode 1 fixes it at 2, and
 * clearVisible and reset set it to 0.
 */
public int visibleRowCount;
/**
 * Per-frame horizontal step of the scrolling background; setSpeed stores it negated and
 * drawScrollBackground flips its sign at each edge.
 */
public int scrollSpeed;
/**
 * Scroll window: entry visibleIndex[v] is the item index shown in visible slot v, or -1 for an
 * empty slot.
 */
public int[] visibleIndex = null;
/**
 * Screen position of each visible slot; clearVisible marks unused slots as (-1, -1), and draw
 * skips highlight sprites for slots whose y is -1.
 */
public Point[] slotPositions = null;
public Point titlePos;
public Point scrollPos;
public ItemSlot[] itemSlots = null;
public RowSlot[] rows = null;
public static Bitmap defaultSprite;
public static Bitmap headerSprite;
public static Bitmap selectedSprite;
public static Bitmap rowSprite;
public static Bitmap lockSprite;
/**
 * When true, draw accumulates elapsedTime and blinks the selected entry; when false, draw holds
 * elapsedTime at 0.
 */
public boolean animated;
public long elapsedTime;
public static boolean focusFlag;
/**
 * Lower limit for bounds.height, applied after the screen-height cap, so it wins when the two
 * conflict.
 */
public int minHeight;
public int textColor;
public int bgColor;
public int selectColor;
public int fillColor;
public int outlineColor;
public static byte fontTitle;
/**
 * Extra pixels added to the header band above bounds, both in layoutTitle and in the space the
 * layout methods reserve.
 */
public int extraOffset;
public static byte fontBody;
/**
 * 0 lays entries out as a vertical list, 1 as a horizontal strip; setLayoutMode rejects any other
 * value.
 */
public int layoutMode;
public int footerHeight;
/**
 * Cached y of the header sprite, computed on the first draw that finds it still 0; being static,
 * it stays the same for every menu after that.
 */
public static int headerY = 0;
public static int titleX = 0;
/**
 * Capacity of visibleIndex and slotPositions; setup sizes both arrays from it, so it must not grow
 * beyond the size used there.
 */
public int maxVisibleRows;

 /**
  * One entry slot. id -1 means empty, -2 means the entry is the raw bytes in data, and any other
  * value indexes GameCanvas.texts.
  */
 public class ItemSlot {
        public int x;
        public int y;
        public int id;
        public int value;
        /**
         * Pixel width of the entry text in the body font, read by layoutHorizontal to centre the
         * strip.
         */
        public int width;
        public byte[] data;
        public int param;
        public ItemSlot() {
            this.data = null;
            reset();
        }
        public void reset() {
            if (this.data != null) {
                this.data = null;
            }
            this.width = 0;
            this.id = -1;
            this.value = -1;
            this.param = -1;
            this.x = 0;
            this.y = 0;
        }
    }

 /**
  * Per-menu record. textId and captionTextId use -1 for none and -2 for raw or screen-drawn
  * content; any other value indexes GameCanvas.texts.
  */
 public class RowSlot {
        public int value;
        public int secondaryValue;
        public int width;
        public int captionWidth;

        public byte[] data;

        /**
         * Selected entry within the row; selection methods wrap it between 0 and count - 1.
         */
        public int index;
        /**
         * Number of real entries, counted after the -1 ids passed to setRow or setRowOptions are
         * dropped.
         */
        public int count;

        /**
         * Soft-key commands that draw passes to GameCanvas.drawSoftkeys.
         */
        public int leftCommand;
        public int rightCommand;
    public int textId;
    public int captionTextId;

        public RowSlot() {
            reset();
        }
        public void reset() {
            this.data = null;
            this.index = 0;
            this.count = 0;
            this.value = -1;
            this.secondaryValue = -1;
            this.textId = -1;
            this.width = 0;
            this.captionTextId = -1;
            this.captionWidth = 0;
            this.rightCommand = -1;
            this.leftCommand = -1;
        }
    }

    /**
     * Clears the shared static sprites and fonts, so building any instance affects all others. The
     * arrays are not allocated here, so reset() only clears scalars until setup runs.
     */
    public MenuList() {
        this.bounds = null;
        this.titlePos = null;
        this.scrollPos = null;
        defaultSprite = null;
        headerSprite = null;
        selectedSprite = null;
        rowSprite = null;
        lockSprite = null;
        fontTitle = 1;
        fontBody = 0;
        fontSmall = 0;
        this.layoutMode = 0;
        this.bgColor = -2241903;
        this.selectColor = -1;
        this.fillColor = -1709845;
        this.textColor = -1;
        this.outlineColor = -16777216;
        this.footerHeight = 0;
        this.elapsedTime = 0L;
        this.minHeight = 0;
        this.extraOffset = 0;

        this.scrollSpeed = -1;

        this.maxVisibleRows = 20;
        this.animated = false;
        reset();
        titleX = 33;
    }
    /**
     * Moves the scroll origin and sets scrollSpeed back to -1, so the next drawScrollBackground
     * call starts from a known direction.
     */
    public void setScroll(int x, int y) {
        this.scrollSpeed = -1;
        this.scrollPos.set(x, y);
    }
    public void resetScroll() {
        this.scrollSpeed = -1;
        this.scrollPos.reset();
    }
    /**
     * Non-positive speeds become 1. The value is stored negated, so drawScrollBackground first
     * moves the background leftward; for example, speed 3 becomes -3.
     */
    public void setSpeed(int speed) {
        if (speed <= 0) {
            speed = 1;
        }
        this.scrollSpeed = -speed;
    }
    /**
     * Values above 20 are ignored because setup sizes the window arrays for 20 slots. setup also
     * resets this limit, so call this afterwards.
     */
    public void setVisibleCount(int count) {
        if (count <= 20) {
            this.maxVisibleRows = count;
        }
    }
    public void setColors(int bg, int select, int fill, int text, int outline) {
        this.bgColor = bg;
        this.selectColor = select;
        this.fillColor = fill;
        this.textColor = text;
        this.outlineColor = outline;
    }

    public void setLayoutMode(int mode) {
        if (mode < 2 && mode >= 0) {
            this.layoutMode = mode;
        }
    }
    /**
     * Restarts the blink timer so the selected entry begins in its visible half-second.
     */
    public void setAnimated(boolean enabled) {
        this.animated = enabled;
        this.elapsedTime = 0L;
    }
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
    public void clearMinHeight() {
        this.minHeight = 0;
    }
    /**
     * Sets the shared static fonts, so every menu picks up the change; setup restores 1, 0 and 0.
     */
    public void setFonts(byte titleFont, byte bodyFont, byte smallFont) {
        fontTitle = titleFont;
        fontBody = bodyFont;
        fontSmall = smallFont;
    }
    public int getVisibleRowCount() {
        return this.visibleRowCount;
    }
    /**
     * Derives contentBounds from bounds by extending it upward by extraOffset plus the header
     * sprite height plus the title font height. For example, bounds y 200 and height 100, with
     * sprite 20, font 16 and offset 0, gives y 164 and height 136. It needs contentBounds
     * allocated by setup and headerSprite loaded.
     */
    public void layoutTitle() {
        this.contentBounds.reset();
        int titleHeight = GameCanvas.font.getHeight(fontTitle);
        int spriteHeight = headerSprite.getHeight();
        int offset = this.extraOffset + spriteHeight + titleHeight;
        this.contentBounds.x = 0;
        this.contentBounds.width = GameCanvas.screenWidth;
        this.contentBounds.y = this.bounds.y - offset;
        this.contentBounds.height = this.bounds.height + offset;
    }
    /**
     * Sizes bounds from the footer text measured in the small font. The height is capped so the
     * header band and footer still fit, then raised to minHeight, and the box is anchored just
     * above the footer: screen 320, footer 30 and height 100 put y at 190.
     */
    public void setFooterText(byte[] text, int padding) {
        this.bounds.reset();
        this.bounds.copyFrom(GameCanvas.textBounds(text, fontSmall, padding));

        int titleHeight = GameCanvas.font.getHeight(fontTitle);
        this.footerHeight = GameCanvas.softKeyHeight() + GameCanvas.footerPadding();
        int spriteHeight = headerSprite.getHeight();
        int reserved = this.extraOffset + spriteHeight + titleHeight + this.footerHeight;
        if (this.bounds.height > GameCanvas.screenHeight - reserved) {
            this.bounds.height = GameCanvas.screenHeight - reserved;
        }
        if (this.bounds.height < this.minHeight) {
            this.bounds.height = this.minHeight;
        }
        this.bounds.y = GameCanvas.screenHeight - this.footerHeight - this.bounds.height;
        Rect windowArea = new Rect();
        windowArea.copyFrom(this.bounds);
        // The message window clip is inset 8 pixels on each side, hence the width loses 16.
        windowArea.x += 8;
        windowArea.width -= 16;
        GameCanvas.setClip(GameCanvas.currentScreen.messageWindow, windowArea);
        windowArea = null;
        layoutTitle();
    }
    /**
     * Same sizing as setFooterText but starts from the given rectangle. Its x and width are kept,
     * its height may be capped or raised, and its y is always replaced by the bottom anchoring.
     */
    public void setBoundsRect(Rect rect) {
        this.bounds.reset();
        this.bounds.copyFrom(rect);
        int titleHeight = GameCanvas.font.getHeight(fontTitle);
        this.footerHeight = GameCanvas.softKeyHeight() + GameCanvas.footerPadding();
        int spriteHeight = headerSprite.getHeight();
        int reserved = this.extraOffset + spriteHeight + titleHeight + this.footerHeight;
        if (this.bounds.height > GameCanvas.screenHeight - reserved) {
            this.bounds.height = GameCanvas.screenHeight - reserved;
        }
        if (this.bounds.height < this.minHeight) {
            this.bounds.height = this.minHeight;
        }
        this.bounds.y = GameCanvas.screenHeight - this.footerHeight - this.bounds.height;
        Rect windowArea = new Rect();
        windowArea.copyFrom(this.bounds);
        windowArea.x += 8;
        windowArea.width -= 16;
        GameCanvas.setClip(GameCanvas.currentScreen.messageWindow, windowArea);
        windowArea = null;
        layoutTitle();
    }

    /**
     * Returns a new Point so callers cannot move the live scroll origin.
     */
    public Point getScrollCopy() {
        Point pt = new Point();
        pt.copyFrom(this.scrollPos);
        return pt;
    }
    /**
     * Loads each shared sprite only while its static field is null, so repeated calls cost
     * nothing. Once releaseSprites has run, the next call reloads all four.
     */
    public void ensureSprites() {
        if (headerSprite == null) {
            headerSprite = new Bitmap();

            headerSprite.load(21504, null);
        }

        if (selectedSprite == null) {
            selectedSprite = new Bitmap();

            selectedSprite.load(21505, null);
        }

        if (rowSprite == null) {
            rowSprite = new Bitmap();

            rowSprite.load(21506, null);
        }

        if (lockSprite == null) {
            lockSprite = new Bitmap();

            lockSprite.load(10241, null);
        }
    }
    /**
     * Drops the four static references that ensureSprites loads; defaultSprite is left as it is.
     */
    public void releaseSprites() {
        if (headerSprite != null) {
            headerSprite = null;
        }
        if (selectedSprite != null) {
            selectedSprite = null;
        }
        if (rowSprite != null) {
            rowSprite = null;
        }
        if (lockSprite != null) {
            lockSprite = null;
        }
    }
    /**
     * Returns a copy, so callers may adjust it without moving the menu.
     */
    public Rect getContentBounds() {
        Rect bb = new Rect();
        bb.copyFrom(this.contentBounds);
        return bb;
    }
    public Rect getBounds() {
        Rect bb = new Rect();
        bb.copyFrom(this.bounds);
        return bb;
    }
    public int getFooterHeight() {
        return this.footerHeight;
    }
    /**
     * Does nothing when either count is 0, which leaves the previous arrays in place. Otherwise it
     * tears down the old state, restores the default styling and window size, and allocates one
     * ItemSlot per item and one RowSlot per row. textColor, outlineColor and layoutMode keep their
     * current values.
     */
    public void setup(int items, int rowTotal) {
        if (items == 0 || rowTotal == 0) {
            return;
        }
        destroy();
        this.animated = false;
        this.minHeight = 0;
        this.extraOffset = 0;
        this.scrollSpeed = -1;
        fontTitle = 1;
        fontBody = 0;
        fontSmall = 0;
        this.bgColor = -2241903;
        this.selectColor = -1;
        this.fillColor = -1709845;

        this.contentBounds = new Rect();
        this.bounds = new Rect();
        this.titlePos = new Point();
        this.scrollPos = new Point();
        this.maxVisibleRows = 0x14;
        // Both window arrays are sized from maxVisibleRows here, and every window loop later
        // depends on that size.
        this.visibleIndex = new int[this.maxVisibleRows];
        this.slotPositions = new Point[this.maxVisibleRows];
        for (int j = this.maxVisibleRows - 1; j >= 0; j--) {
            this.slotPositions[j] = new Point();
        }
        this.itemCount = items;
        this.itemSlots = new ItemSlot[this.itemCount];
        for (int j = this.itemCount - 1; j >= 0; j--) {
            this.itemSlots[j] = new ItemSlot();
        }
        this.rowCount = rowTotal;
        this.rows = new RowSlot[this.rowCount];
        for (int j = this.rowCount - 1; j >= 0; j--) {
            this.rows[j] = new RowSlot();
        }
        // The sprites must be loaded before reset() and the layout methods, which read
        // headerSprite sizes.
        ensureSprites();
        reset();
    }
    /**
     * Places the first count slots for a row in the current layout mode. The window starts as the
     * identity mapping. The stored row count keeps the uncapped value, while placement uses at
     * most maxVisibleRows. Call it after a layout method, because placement reads bounds.
     */
    public void setRowOptions(int row, int[] iaItemIds, int count) {
        fillVisibleIndex();
        this.rows[row].count = count;
        if (count > this.maxVisibleRows) {
            count = this.maxVisibleRows;
        }
        if (row < 0 || row >= this.rowCount) {
            return;
        }
        if (count <= 0 || count > this.itemCount) {
            return;
        }
        int lineHeight = GameCanvas.font.getHeight(fontBody);
        int rowGap = 3;
        int first = -1;
        int last = -1;
        int skipped = 0;
        // Ids of -1 among the first count entries are holes. They are removed from both the
        // placement count and the row count.
        if (iaItemIds != null) {

            for (int j = 0; j < count; j++) {
                if (iaItemIds[j] == -1) {
                    skipped++;
                }
            }
        }
        count -= skipped;
        this.rows[row].count -= skipped;
        switch (this.layoutMode) {
            case 0: {
                this.visibleRowCount = count;

                // The list starts a quarter of the screen in from the left of bounds, shifted 10
                // pixels further left.
                int x = (GameCanvas.screenWidth >> 2) + this.bounds.x - 10;

                // rows are centred vertically inside the bounds
                int y = this.bounds.y + (this.bounds.height >> 1) + (-((lineHeight + rowGap) * count - rowGap) >> 1);

                // For example, with line height 14, gap 3, four entries and bounds y 100 and
                // height 120, the block is 65 high. The first y is 160 + (-65 >> 1) = 127, and the
                // entries follow at 144, 161 and 178.
                for (int j = 0; j < count; j++) {
                    this.itemSlots[j].x = x;
                    this.itemSlots[j].y = y;
                    this.slotPositions[j].x = this.itemSlots[j].x;
                    this.slotPositions[j].y = this.itemSlots[j].y;
                    y += lineHeight + rowGap;
                }
                break;
            }
            // The horizontal strip shows two entries on one line centred vertically in bounds;
            // layoutHorizontal then replaces their x positions.
            case 1: {
                this.visibleRowCount = 2;
                int x = (GameCanvas.screenWidth >> 2) + this.bounds.x;
                int y = this.bounds.y + (this.bounds.height >> 1) + (-lineHeight >> 1);
                for (int j = 0; j < count; j++) {
                    this.itemSlots[j].x = x;
                    this.itemSlots[j].y = y;
                    this.slotPositions[j].x = this.itemSlots[j].x;
                    this.slotPositions[j].y = this.itemSlots[j].y;
                }
                layoutHorizontal(row);
                break;
            }
        }
    }
    /**
     * Mode 1 only. It takes visibleRowCount consecutive slots starting at the row's selected
     * index, adds a gap of one eighth of the screen between them and centres the total. For
     * example, screen 240 with widths 40 and 60 and gap 30 gives a used width of 130, and the
     * slots start at x 55 and 125. index + visibleRowCount must stay within itemCount.
     */
    public void layoutHorizontal(int row) {
        switch (this.layoutMode) {
            case 1:
                int screenWidth = GameCanvas.screenWidth;
                int gap = 0;
                int totalWidth = 0;
                int start = this.rows[row].index;
                for (int j = 0; j < this.visibleRowCount; j++) {
                    totalWidth += this.itemSlots[start + j].width;
                }
                if (this.visibleRowCount > 1) {
                    gap = screenWidth >> 3;
                }

                int usedWidth = totalWidth + ((this.visibleRowCount > 1) ? (gap * (this.visibleRowCount - 1)) : 0);

                int x = (screenWidth - usedWidth) >> 1;
                for (int j = 0; j < this.visibleRowCount; j++) {
                    int item = start + j;
                    this.itemSlots[item].x = x;
                    this.slotPositions[j].x = x;
                    x += this.itemSlots[item].width + gap;
                }
                break;
        }
    }
    /**
     * A null title is ignored. Otherwise the row keeps the given array as its title, marked with
     * textId -2 so draw uses the bytes instead of GameCanvas.texts, and the title is measured in
     * the title font.
     */
    public void setRowTitle(byte[] baTitle, int row) {

        if (baTitle == null) {
            return;
        }
        if (this.rows[row].data != null) {
            this.rows[row].data = null;
        }

        this.rows[row].textId = -2;

        this.rows[row].data = baTitle;

        this.rows[row].width = GameCanvas.font.getWidth(baTitle, fontTitle);
        layoutRowTitle(row);
    }
    /**
     * Switches every slot to raw-label mode (id -2) with no data, then stores each non-null label
     * at the same index and measures it in the body font. Slots without a label keep id -2 with
     * null data; when slot 0 is in that state, draw shows no entries.
     */
    public void setItemData(byte[][] labels) {
        if (labels == null) {
            return;
        }

        for (int j = this.itemCount - 1; j >= 0; j--)
        {
            if (this.itemSlots[j].data != null)
            {
                this.itemSlots[j].data = null;
            }
            this.itemSlots[j].id = -2;
        }
        for (int i = labels.length - 1; i >= 0;  i--) {
            if (labels[i] != null) {
                this.itemSlots[i].data = labels[i];
                this.itemSlots[i].width = GameCanvas.font.getWidth(labels[i], fontBody);
            }
        }
    }

    /**
     * Rebuilds one row from text ids: it clears the window and every slot, records the title,
     * caption and commands, and copies the ids into the slots. Out-of-range rows are ignored. The
     * -1 ids are compacted away, so slot k holds the k-th real id, and each value is taken from
     * the same source position as its id.
     */
    public void setRow(int row, int[] iaIds, int[] iavalues, int textId, int captionTextId, int count, int value,
                        int secondaryValue, int leftCommand, int rightCommand) {
        if (row < 0 || row >= this.rowCount) {
            return;
        }
        clearVisible();

        for (int j = 0; j < this.itemCount; j++)
        {
            this.itemSlots[j].reset();
        }
        this.rows[row].textId = textId;
        // Widths are measured only for real text ids; -1 and -2 have no entry in GameCanvas.texts.
        if ((textId != -1) && (textId != -2)) {
            byte[] bytes = GameCanvas.texts[textId].getBytes();

            this.rows[row].width = GameCanvas.font.getWidth(bytes, fontTitle);
        }

        this.rows[row].captionTextId = captionTextId;
        if ((captionTextId != -1) && (captionTextId != -2)) {
            byte[] bytes = GameCanvas.texts[captionTextId].getBytes();

            this.rows[row].captionWidth = GameCanvas.font.getWidth(bytes, fontSmall);
        }

        this.rows[row].leftCommand = leftCommand;
        this.rows[row].rightCommand = rightCommand;
        // A selection outside the new count, checked against the count before holes are removed,
        // restarts at the first entry.
        if ((this.rows[row].index < 0) || (this.rows[row].index >= count)) {
            this.rows[row].index = 0;
        }
        if ((textId != -1) && (textId != -2)) {
            layoutRowTitle(row);
        } else {
            this.titlePos.reset();
        }
        int skipped = 0;
        if (iaIds != null) {
            int slot = 0;

            for (int l = 0; l < count; l++) {
                if (iaIds[l] != -1) {
                    this.itemSlots[slot].id = iaIds[l];
                    byte[] bytes = GameCanvas.texts[iaIds[l]].getBytes();
                    this.itemSlots[slot].width = GameCanvas.font.getWidth(bytes, fontBody);
                    if ((iavalues != null) && (l < iavalues.length)) {
                        this.itemSlots[slot].value = iavalues[l];
                    }
                    slot++;
                    // Once the pool is full, slot stays on the last slot, so any further ids
                    // overwrite it.
                    if (slot >= this.itemSlots.length) {
                        slot = this.itemSlots.length - 1;
                    }
                } else {
                    skipped++;
                }
            }
        } else {

            for (int l = this.itemCount - 1; l >= 0; l--) {
                this.itemSlots[l].id = -2;
            }
        }
        if (iaIds != null) {
            this.rows[row].count = (count - skipped);
        } else {
            this.rows[row].count = 0;
        }

        this.rows[row].value = value;

        this.rows[row].secondaryValue = secondaryValue;
    }

    /**
     * Centres the title in an area at least one and a half header sprite widths wide, which grows
     * with wider titles, offset by half a sprite width. For example, sprite width 40 gives a
     * minimum of 60, and a 50-wide title gives x = content x + 20 + 5. Vertically, the height
     * difference between sprite and font is rounded up to even and halved: 20 against 15 gives 6,
     * so y is content y + 3.
     */
    public void layoutRowTitle(int row) {
        this.titlePos.reset();
        int minWidth = (headerSprite.getWidth() >> 1) + headerSprite.getWidth();
        int titleWidth = this.rows[row].width;
        int areaWidth = minWidth;
        if (this.rows[row].width > minWidth) {
            areaWidth += this.rows[row].width - minWidth;
        }

        this.titlePos.x = this.contentBounds.x + (headerSprite.getWidth() >> 1) + ((areaWidth - titleWidth) >> 1);
        int spare = MathUtil.abs(headerSprite.getHeight() - GameCanvas.font.getHeight(fontTitle));
        if (spare % 2 != 0) {
            spare++;
        }
        this.titlePos.y = (this.contentBounds.y + (spare >> 1));
    }

    /**
     * Mode 0 moves the selection down, and GameCanvas.currentScreen.onNavigate(2) is called in
     * every mode. When the selection passes the last visible slot, the window slides so the
     * selection sits at the bottom. With 5 visible rows, 8 entries and a window of 0..4, moving to
     * 5 gives a window of 1..7 followed by -1s.
     */
    public void selectNext(int row) {
        if (this.layoutMode == 0) {
            if (this.rows[row].index < this.rows[row].count - 1) {
                this.rows[row].index += 1;
                if (this.rows[row].index > this.visibleIndex[(this.visibleRowCount - 1)]) {
                    int j = this.rows[row].index - (this.visibleRowCount - 1);
                    for (int v = 0; v < this.maxVisibleRows; v++) {
                        if (j + v < this.rows[row].count) {
                            this.visibleIndex[v] = (j + v);
                        } else {
                            this.visibleIndex[v] = -1;
                        }
                    }
                }
            } else {
                this.rows[row].index = 0;
                if (this.rows[row].count > 0) {
                    fillVisibleIndex();
                }
            }
        }
        GameCanvas.currentScreen.onNavigate(2);
    }
    /**
     * Mode 0 moves the selection up, and onNavigate(1) is called in every mode. When the selection
     * moves above the first visible slot, the window restarts at the selection.
     */
    public void selectPrevious(int row) {
        if (this.layoutMode == 0) {
            if (this.rows[row].index > 0) {
                this.rows[row].index -= 1;
                if ((this.rows[row].index < this.visibleIndex[0])) {
                    int j = this.rows[row].index;
                    for (int v = 0; v < this.maxVisibleRows; v++) {
                        if (j + v < this.rows[row].count) {
                            this.visibleIndex[v] = (j + v);
                        } else {
                            this.visibleIndex[v] = -1;
                        }
                    }
                }
            } else if (this.rows[row].count > 1) {

                this.rows[row].index = (this.rows[row].count - 1);
                if (this.rows[row].index > this.visibleRowCount - 1) {
                    int j = this.rows[row].index;
                    for (int v = this.maxVisibleRows - 1; v >= 0; v--) {
                        this.visibleIndex[v] = j--;
                    }
                }
            }
        }
        GameCanvas.currentScreen.onNavigate(1);
    }

    /**
     * Mode 1 only; it wraps from the last entry to 0. It neither notifies the screen nor re-runs
     * layoutHorizontal.
     */
    public void moveRight(int row) {
        if (this.layoutMode == 1) {
            if (this.rows[row].index < this.rows[row].count - 1) {
                this.rows[row].index += 1;
            } else {
                this.rows[row].index = 0;
            }
        }
    }

    /**
     * Mode 1 only; it wraps from 0 to the last entry when there are at least two.
     */
    public void moveLeft(int row) {
        if (this.layoutMode == 1) {
            if (this.rows[row].index > 0) {
                this.rows[row].index -= 1;
            } else if (this.rows[row].count > 1) {
                this.rows[row].index = (this.rows[row].count - 1);
            }
        }
    }
    /**
     * True when either the selected slot or the row carries a value other than -1.
     */
    public boolean hasAnyValue(int row) {
        if ((this.itemSlots[this.rows[row].index].value == -1) && (this.rows[row].value == -1)) {
            return false;
        }
        return true;
    }
    public boolean hasSecondaryValue(int row) {
        if (this.rows[row].secondaryValue == -1) {
            return false;
        }
        return true;
    }
    /**
     * The selected slot's value takes priority over the row value. For example, slot value 7 with
     * row value 3 gives 7, and slot value -1 with row value 3 gives 3.
     */
    public int getValue(int row) {
        if (this.itemSlots[this.rows[row].index].value != -1) {
            return this.itemSlots[this.rows[row].index].value;
        }
        if (this.rows[row].value != -1) {
            return this.rows[row].value;
        }
        return -1;
    }

    public int getSecondaryValue(int row) {
        if (this.rows[row].secondaryValue != -1) {
            return this.rows[row].secondaryValue;
        }
        return -1;
    }

    /**
     * Returns the menu to an empty state without touching styling or freeing arrays. Each array
     * step is guarded, so it also works before setup has allocated them.
     */
    public void reset() {
        this.elapsedTime = 0L;
        if (this.titlePos != null) {
            this.titlePos.reset();
        }
        if (this.scrollPos != null) {
            this.scrollPos.reset();
        }
        if (this.bounds != null) {
            this.bounds.copyFrom(GameCanvas.fullRect);
        }
        if (this.visibleIndex != null) {
            clearVisible();
        }
        this.visibleRowCount = 0;
        if (this.itemSlots != null) {
            for (int j = this.itemCount - 1; j >= 0; j--) {
                this.itemSlots[j].reset();
            }
        }
        if (this.rows != null) {
            for (int j = this.rowCount - 1; j >= 0; j--) {
                this.rows[j].reset();
            }
        }
        this.scrollSpeed = -1;
    }
    /**
     * Requires the window arrays from setup; it empties every slot and sets the visible count to
     * 0.
     */
    public void clearVisible() {
        for (int v = this.maxVisibleRows - 1; v >= 0; v--) {
            this.visibleIndex[v] = -1;
            this.slotPositions[v].set(-1, -1);
        }
        this.visibleRowCount = 0;
    }

    /**
     * Writes the identity mapping for the first min(maxVisibleRows, itemCount) slots; entries
     * beyond that keep their old values.
     */
    public void fillVisibleIndex() {
        for (int j = 0; (j < this.maxVisibleRows) && (j < this.itemCount); j++) {
            this.visibleIndex[j] = j;
        }
    }
    public int getSelectedIndex(int row) {
        return this.rows[row].index;
    }

    public int getRowCount(int row) {
        return this.rows[row].count;
    }

    /**
     * Counts leading slots up to the first id of -1, so raw-label slots (-2) are included. It
     * returns null when there are none.
     */
    public int[] getItemIds() {
        int[] iaItems = null;
        int total = 0;
        if (this.itemSlots != null) {
            for (int j = 0; (j < this.itemSlots.length)
                    && (this.itemSlots[j].id != -1); j++) {
                total++;
            }

            if (total > 0) {
                iaItems = new int[total];
                for (int j = 0; j < total; j++) {
                    iaItems[j] = this.itemSlots[j].id;
                }
            }
        }
        return iaItems;
    }
    /**
     * Returns the slot's own label array, or null when the index is not below both the row count
     * and itemCount, or when the slot has no label.
     */
    public byte[] getItemData(int row, int item) {
        byte[] b = null;
        if (this.itemSlots != null) {
            if ((item < this.rows[row].count) && (item < this.itemCount)) {
                if ((this.itemSlots[item] != null)
                        && (this.itemSlots[item].data != null)) {
                    b = this.itemSlots[item].data;
                }
            }
        }
        return b;
    }
    /**
     * Scrolls a background that is two sprite widths wide back and forth so it always covers the
     * screen. The overlay row is drawn on top, the background row beneath it, and each row's
     * second copy is drawn with transform 1. For example, sprite width 200 on a 240-wide screen
     * keeps x between -160 and 0.
     */
    public void drawScrollBackground(Bitmap backgroundSprite, Bitmap overlaySprite) {
        // bounce the scroll direction at either edge
        if ((this.scrollPos.x
                + (backgroundSprite.getWidth() << 1) - GameCanvas.screenWidth <= 0)
                || (this.scrollPos.x >= 0)) {
            this.scrollSpeed = -this.scrollSpeed;
        }

        this.scrollPos.x += this.scrollSpeed;
        // Positive offsets are clamped to 0 so the left edge never shows a gap.
        if (this.scrollPos.x > 0) {
            this.scrollPos.x = 0;
        }
        GameCanvas.graphics.drawRegion(overlaySprite, this.scrollPos.x, this.scrollPos.y, 0, 0, overlaySprite.width, overlaySprite.height,0, 0);
        GameCanvas.graphics.drawRegion(overlaySprite, this.scrollPos.x
                + backgroundSprite.width, this.scrollPos.y, 0, 0,
                overlaySprite.width, overlaySprite.height, 1, 0);
        GameCanvas.graphics.drawRegion(backgroundSprite, this.scrollPos.x,
                this.scrollPos.y + overlaySprite.height, 0, 0,
                backgroundSprite.width, backgroundSprite.height, 0, 0);

        GameCanvas.graphics.drawRegion(backgroundSprite, this.scrollPos.x
                + backgroundSprite.width, this.scrollPos.y
                + overlaySprite.height, 0, 0, backgroundSprite.width,
                backgroundSprite.height, 1, 0);
    }

    /**
     * Sizes bounds for rowTotal rows plus one extra line of height, rounded down to even. It
     * places bounds so its bottom sits two bottom-bar heights above the screen bottom. For
     * example, line height 14 with 3 rows gives 14 + 42 + 6 = 62. Unlike layoutRows, it applies
     * neither the screen cap nor minHeight.
     */
    public void layoutBottom(int rowTotal) {
        this.bounds.reset();
        if (rowTotal > this.maxVisibleRows) {
            rowTotal = this.maxVisibleRows;
        }

        int lineHeight = GameCanvas.font.getHeight(fontBody);
        int rowGap = 3;
        int available = GameCanvas.screenHeight - GameCanvas.topBar.height - 2 * GameCanvas.bottomBar.height;

        this.bounds.x = 0;
        this.bounds.width = GameCanvas.screenWidth;
        this.bounds.height = (lineHeight + rowTotal * lineHeight + (rowTotal - 1) * rowGap);
        if (this.bounds.height % 2 != 0) {
            this.bounds.height -= 1;
        }

        int spare = available - this.bounds.height;
        this.bounds.y = (GameCanvas.topBar.height + spare);
        Rect windowArea = new Rect();
        windowArea.copyFrom(this.bounds);
        windowArea.x += 8;
        windowArea.width -= 16;
        GameCanvas.setClip(GameCanvas.currentScreen.messageWindow, windowArea);
        windowArea = null;
        layoutTitle();
    }

    /**
     * Sizes bounds for rowTotal rows and anchors them above a footer, which is the soft-key height
     * alone when softKeysOnly is set, or the bottom bar plus one and a half soft-key heights
     * otherwise. For example, line height 14 with 5 rows gives 14 + 70 + 12 = 96, before the
     * screen cap and minHeight.
     */
    public void layoutRows(int rowTotal, boolean softKeysOnly) {
        this.bounds.reset();
        if (rowTotal > this.maxVisibleRows) {
            rowTotal = this.maxVisibleRows;
        }

        int lineHeight = GameCanvas.font.getHeight(fontBody);
        int rowGap = 3;
        if (softKeysOnly) {
            this.footerHeight = GameCanvas.softKeyHeight();
        } else {
            this.footerHeight = GameCanvas.bottomBar.height + GameCanvas.softKeyHeight() + (GameCanvas.softKeyHeight() >> 1);
        }

        int reserved = this.extraOffset + GameCanvas.font.getHeight(fontTitle);
        reserved += this.footerHeight;

        // headerSprite may be null here, before ensureSprites has run, so its height is added only
        // when loaded.
        if (headerSprite != null) {
            reserved += headerSprite.getHeight();
        }
        if (reserved % 2 != 0) {
            reserved--;
        }
        this.bounds.x = 0;
        this.bounds.width = GameCanvas.screenWidth;
        this.bounds.height = (lineHeight + rowTotal * lineHeight + (rowTotal - 1) * rowGap);
        if (this.bounds.height > GameCanvas.screenHeight - reserved) {
            this.bounds.height = (GameCanvas.screenHeight - reserved);
        }
        if (this.bounds.height < this.minHeight) {
            this.bounds.height = this.minHeight;
        }
        if (this.bounds.height % 2 != 0) {
            this.bounds.height -= 1;
        }
        this.bounds.y = (GameCanvas.screenHeight - this.footerHeight - this.bounds.height);
        Rect windowArea = new Rect();
        windowArea.copyFrom(this.bounds);
        windowArea.x += 8;
        windowArea.width -= 16;
        GameCanvas.setClip(GameCanvas.currentScreen.messageWindow, windowArea);
        windowArea = null;
        layoutTitle();
    }
    /**
     * Draws the current setting for option rows, centred on x = screenWidth - 1.5 * x. For
     * example, screen 240 and slot x 60 centre it at 150. Option 0 shows GameCanvas.chosenOvers;
     * options 1 and 2 pick a text by Game.simpleControls and Game.matchType. Any other option
     * draws an empty string.
     */
    public void drawLabel(int x, int y, int option, int selected) {
        String valueText = "";
        int labelX = GameCanvas.screenWidth - 3 * x / 2;
        switch (option) {
            case 0:
                valueText = new StringBuffer(String.valueOf(GameCanvas.chosenOvers)).toString();
                break;
            case 1:
                if (Game.simpleControls)
                    valueText = GameCanvas.texts[48];
                else
                    valueText = GameCanvas.texts[49];
                break;
            case 2:
                switch (Game.matchType) {
                    case 0:
                        valueText = GameCanvas.texts[233];
                        break;
                    case 1:
                        valueText = GameCanvas.texts[234];
                        break;
                    case 2:
                        valueText = GameCanvas.texts[235];
                        break;
                }
                break;
        }
        int textWidth = GameCanvas.font.substringWidth(valueText.getBytes(), 0,
                ByteUtil.length(valueText.getBytes()));
        labelX -= (textWidth >> 1);
        GameCanvas.font.drawText(GameCanvas.graphics, labelX, y, valueText.getBytes(), 0, TextRenderer.LEFT);
        // The right arrow position removes one glyph width from the text's right edge, matching
        // the spacing drawSideArrows adds.
        if (option == selected) {
            byte[] b = new byte[1];
            b[0] = -77;
            drawSideArrows(y, labelX, labelX + textWidth
                    - GameCanvas.font.substringWidth(b, 0, ByteUtil.length(b)));
        }
    }
    /**
     * Renders one frame of row menuId: the entries with highlight sprites, menu-specific extras
     * for menus 6, 10 and 13, the title, the caption, the hint bar and the soft keys. With overlay
     * set, the background is drawn first, and the bounds fill and header sprite are skipped.
     */
    public void draw(int menuId, long delta, boolean overlay) {
        if (menuId == -1) {
            return;
        }
        int lineHeight = 0;
        int drawRowCount = 0;
        GameCanvas.setFont(GameCanvas.font, fontBody);
        if (overlay)
        {
            GameCanvas.drawBackground();
        }
        GameCanvas.setClip(GameCanvas.font, GameCanvas.fullRect);
        lineHeight = GameCanvas.font.getHeight(fontBody);
        int rowGap = 1;
        int outsideWidthOffset = 2;
        // Publishes the selection to GameCanvas.selectedItem each frame.
        GameCanvas.selectedItem = this.rows[menuId].index;
        GameCanvas.setFont(GameCanvas.font, fontBody);
        drawRowCount = this.visibleRowCount;
        // No entries are drawn when slot 0 is raw-label mode without data, or when it is empty but
        // holds data.
        if ((this.itemSlots[0].id == -2)
                && (this.itemSlots[0].data == null)) {
            drawRowCount = 0;
        } else if ((this.itemSlots[0].id == -1)
                && (this.itemSlots[0].data != null)) {
            drawRowCount = 0;
        }

        Rect bb = new Rect();
        Rect rowRect = new Rect();
        rowRect.x = (rowRect.y = 0);
        rowRect.width = GameCanvas.screenWidth;
        rowRect.height = lineHeight + outsideWidthOffset;
        if (this.animated) {
            this.elapsedTime += delta;
        } else {
            this.elapsedTime = 0L;
        }
        if (!overlay) {
            GameCanvas.graphics.fillRect(this.bounds, this.fillColor, true);
        }
        // Stops at the first empty window slot or the first empty item, so entries after a gap are
        // not drawn.
        for (int slot = 0; (slot < drawRowCount)
                && (this.visibleIndex[slot] != -1)
                && (this.itemSlots[this.visibleIndex[slot]].id != -1); slot++) {
            int item = this.visibleIndex[slot];
            int anchor = TextRenderer.LEFT;
            int blink = 0;
            if (this.rows[menuId].index == item) {
                GameCanvas.setFont(GameCanvas.font,
                        fontBody, this.textColor);
                // For example, at 700 ms blink is 1, which hides the text but still draws the
                // highlight; the timer restarts at 1000 ms.
                if (this.animated) {
                    // the selected entry blinks: shown for 500 ms, hidden for 500 ms
                    if (this.elapsedTime <= 500L) {
                        blink = 0;
                    } else {
                        blink = 1;
                    }

                    if (this.elapsedTime >= 1000L) {
                        this.elapsedTime = 0L;
                    }
                }
            } else {
                GameCanvas.setFont(GameCanvas.font,
                        fontBody, this.textColor);

                blink = 0;
            }
            rowRect.height = (lineHeight + outsideWidthOffset);
            if ((this.slotPositions[slot].y != -1)
                    && ((this.itemSlots[item].data != null)
                    || (this.itemSlots[item].id != -1))) {
                // Non-selected rows are drawn with the selected sprite's width so both highlight
                // sprites cover the same span.
                rowRect.y = (this.slotPositions[slot].y - (rowRect.height - lineHeight >> 1));
                if (this.rows[menuId].index == item) {
                    rowRect.height = (lineHeight);
                    rowRect.y = this.slotPositions[slot].y;
                    if (menuId == 10) {
                        if (LevelProgress.headerFocused)
                            GameCanvas.graphics.drawRegion(rowSprite,
                                    this.contentBounds.x,
                                    this.slotPositions[slot].y, 0, 0,
                                    rowSprite.getWidth(),
                                    lineHeight, 0, 1);
                        else
                            GameCanvas.graphics.drawRegion(selectedSprite,
                                    this.contentBounds.x,
                                    this.slotPositions[slot].y, 0, 0,
                                    selectedSprite.getWidth(),
                                    lineHeight, 0, 1);
                    } else {
                        GameCanvas.graphics.drawRegion(selectedSprite,
                                this.contentBounds.x,
                                this.slotPositions[slot].y, 0, 0,
                                selectedSprite.getWidth(),
                                lineHeight, 0, 1);
                    }
                } else {
                    GameCanvas.graphics.drawRegion(rowSprite,
                            this.contentBounds.x,
                            this.slotPositions[slot].y, 0, 0,
                            selectedSprite.getWidth(), lineHeight,
                            0, 1);
                }
            }
            if (blink == 0) {
                // Lock icons sit after the width of this fixed sample string, so they line up in
                // one column whatever the entry text is.
                int iWidth = GameCanvas.font.substringWidth("CHALLENGE 44".getBytes(), 0,
                        ByteUtil.length("CHALLENGE 44".getBytes()));
                if ((this.itemSlots[item].id == -2)
                        && (this.itemSlots[item].data != null)) {
                    byte[] itemText = this.itemSlots[item].data;
                    // Menu 10 replaces the label's last character with a space and the entry
                    // number. For example, entry index 2 ends in " 3".
                    if (menuId == 10) {
                        String name = ByteUtil.toText(itemText);
                        itemText = new StringBuffer().append(
                                name.substring(0, name.length() - 1)).append(
                                " ").append(this.visibleIndex[slot] + 1).toString()
                                .getBytes();
                        // The lock sprite holds two halves. The left half, with greyed text, marks
                        // entries beyond LevelProgress.lastUnlockedLevel. The right half marks
                        // unlocked entries, except the last unlocked one while
                        // LevelProgress.lastLevelWon is false, which gets no icon.
                        if (this.visibleIndex[slot] > LevelProgress.lastUnlockedLevel) {
                            GameCanvas.setFont(GameCanvas.font, fontBody, -5066062);

                            GameCanvas.graphics.drawRegion(lockSprite,
                                    this.slotPositions[slot].x
                                            + iWidth
                                            + (lockSprite.getWidth() >> 1),
                                    this.slotPositions[slot].y, 0, 0,
                                    lockSprite.width >> 1,
                                    lockSprite.height, 0, 1);
                        } else if ((this.visibleIndex[slot] != LevelProgress.lastUnlockedLevel)
                                || (LevelProgress.lastLevelWon)) {
                            GameCanvas.graphics.drawRegion(lockSprite,
                                    this.slotPositions[slot].x
                                            + iWidth
                                            + (lockSprite.getWidth() >> 1),
                                    this.slotPositions[slot].y,
                                    lockSprite.width >> 1, 0,
                                    lockSprite.width >> 1,
                                    lockSprite.height, 0, 1);
                        }
                    }
                    // Menu 6 prefixes the entries that match texts 48 or 49 with text 44.
                    if (menuId == 6) {
                        String name = ByteUtil.toText(itemText);
                        if ((name.equalsIgnoreCase(GameCanvas.texts[48]))
                                || (name.equalsIgnoreCase(GameCanvas.texts[49]))) {
                            itemText = new StringBuffer().append(
                                    GameCanvas.texts[44]).append(" ").append(
                                    name).toString().getBytes();
                        }
                    }
                    GameCanvas.font.drawText(GameCanvas.graphics,
                            this.slotPositions[slot].x,
                            this.slotPositions[slot].y, itemText, 0, anchor);
                } else if ((this.itemSlots[item].id != -1)
                        && (this.itemSlots[item].id != -2)) {
                    // Same handling as the raw-label branch above, but the text comes from
                    // GameCanvas.texts.
                    byte[] itemText = GameCanvas.texts[this.itemSlots[item].id]
                            .getBytes();

                    if (menuId == 10) {
                        String name = ByteUtil.toText(itemText);
                        itemText = new StringBuffer().append(
                                name.substring(0, name.length() - 1)).append(
                                " ").append(this.visibleIndex[slot] + 1).toString()
                                .getBytes();

                        if (this.visibleIndex[slot] > LevelProgress.lastUnlockedLevel) {
                            GameCanvas.setFont(GameCanvas.font, fontBody, -5066062);

                            GameCanvas.graphics.drawRegion(lockSprite,
                                    this.slotPositions[slot].x
                                            + iWidth
                                            + (lockSprite.getWidth() >> 1),
                                    this.slotPositions[slot].y, 0, 0,
                                    lockSprite.width >> 1,
                                    lockSprite.height, 0, 1);
                        } else if ((this.visibleIndex[slot] != LevelProgress.lastUnlockedLevel)
                                || (LevelProgress.lastLevelWon)) {
                            GameCanvas.graphics.drawRegion(lockSprite,
                                    this.slotPositions[slot].x
                                            + iWidth
                                            + (lockSprite.getWidth() >> 1),
                                    this.slotPositions[slot].y,
                                    lockSprite.width >> 1, 0,
                                    lockSprite.width >> 1,
                                    lockSprite.height, 0, 1);
                        }
                    }

                    if (menuId == 6) {
                        String name = ByteUtil.toText(itemText);
                        if ((name.equalsIgnoreCase(GameCanvas.texts[48]))
                                || (name.equalsIgnoreCase(GameCanvas.texts[49]))) {
                            itemText = new StringBuffer().append(
                                    GameCanvas.texts[44]).append(" ").append(
                                    name).toString().getBytes();
                        }
                    }
                    GameCanvas.font.drawText(GameCanvas.graphics,
                            this.slotPositions[slot].x,
                            this.slotPositions[slot].y, itemText, 0, anchor);
                }
                // Menu 13 also draws each entry's current setting, passing the entry index as the
                // option.
                if (menuId == 13) {
                    drawLabel(this.slotPositions[slot].x,
                            this.slotPositions[slot].y, item,
                            this.rows[menuId].index);
                }
            }
        }
        // Menu 10 draws an extra header line above the list, which shows the control setting and
        // can take focus. When focused, it uses the selected sprite and side arrows, and the up
        // and down arrows below the list are hidden.
        if (menuId == 10) {
            int headerGap = getBounds().y - headerY - selectedSprite.height;
            headerGap >>= 1;
            int headerTop = getBounds().y - headerGap - 3;
            if ((!LevelProgress.headerFocused) && (LevelProgress.lastUnlockedLevel > 0)) {
                drawUpDownArrows(
                        getBounds().y + getBounds().height, true, true);
            }
            GameCanvas.setFont(GameCanvas.font, fontBody, -1);
            int textY = headerTop + rowSprite.height - 1;
            textY -= GameCanvas.font
                    .getHeight(fontBody);
            String header = GameCanvas.texts[49];
            if (Game.simpleControls)
                header = GameCanvas.texts[48];
            byte[] bHeader = header.getBytes();
            // Uses the same centring rule as drawLabel, based on the first slot's x.
            int labelX = GameCanvas.screenWidth - 3 * this.slotPositions[0].x / 2;
            labelX -= (GameCanvas.font.substringWidth(bHeader, 0,
                    ByteUtil.length(bHeader)) >> 1);
            int leftX = labelX;
            int rightX = labelX - 1 + GameCanvas.font.substringWidth(bHeader, 0,
                    ByteUtil.length(bHeader));
            if (LevelProgress.headerFocused) {
                GameCanvas.graphics.drawRegion(selectedSprite, 0, headerTop, 0, 0,
                        selectedSprite.width, selectedSprite.height, 0, 1);
                drawSideArrows(textY, leftX, rightX);
            } else {
                GameCanvas.graphics.drawRegion(rowSprite, 0, headerTop, 0, 0,
                        rowSprite.width, rowSprite.height, 0, 1);
            }
            GameCanvas.font.drawText(GameCanvas.graphics, this.slotPositions[0].x, textY,
                    GameCanvas.texts[44].getBytes(), 0, TextRenderer.LEFT);
            GameCanvas.font.drawText(GameCanvas.graphics, labelX, textY,
                    header.getBytes(), 0, TextRenderer.LEFT);
        }
        if (drawRowCount > 0) {
            rowRect.height = (lineHeight + outsideWidthOffset);
            int firstTop = this.slotPositions[0].y - (rowRect.height - lineHeight
                    >> 1);
            int aboveHeight = firstTop - this.bounds.y;
            bb.x = this.bounds.x;
            bb.y = firstTop;
            bb.height = (aboveHeight - rowGap);
            bb.y -= aboveHeight;
            bb.width = this.bounds.width;
            int lastBottom = this.slotPositions[(drawRowCount - 1)].y
                    - (rowRect.height - lineHeight >> 1)
                    + rowRect.height;
            int belowHeight = this.bounds.y + this.bounds.height - lastBottom;
            bb.y = (lastBottom + rowGap);
            bb.height = belowHeight;
        }

        bb = null;
        // A textId of -2 draws the row's raw title bytes at titlePos.y. Any other real id aligns
        // the title with the bottom of the cached header sprite, 2 pixels up; without overlay, the
        // header sprite is drawn right above bounds and the title sits just above its top.
        if (this.rows[menuId].textId != -1) {
            GameCanvas.setFont(GameCanvas.font, fontTitle, this.textColor);
            if (this.rows[menuId].textId == -2) {
                if (this.rows[menuId].data != null) {
                    GameCanvas.font.drawText(GameCanvas.graphics, titleX,
                            this.titlePos.y, this.rows[menuId].data, 0, TextRenderer.LEFT);
                }
            } else {
                if (headerY == 0) {
                    headerY = (this.titlePos.y
                            + GameCanvas.font.getHeight(fontTitle)
                            - headerSprite.height - 5);
                }
                int titleY = headerY + headerSprite.height
                        - GameCanvas.font
                        .getHeight(fontTitle);
                titleY -= 2;
                byte[] bText = GameCanvas.texts[this.rows[menuId].textId].getBytes();
                if (!overlay) {
                    titleY = getBounds().y
                            - GameCanvas.font
                            .getHeight(fontTitle);
                    titleY--;
                    GameCanvas.graphics.drawRegion(headerSprite, 0,
                            getBounds().y
                                    - headerSprite.height, 0, 0,
                            headerSprite.width,
                            headerSprite.height, 0, 1);
                }
                GameCanvas.font.drawText(GameCanvas.graphics, titleX,
                        titleY, bText, 0, TextRenderer.LEFT);
            }
        }
        // The caption refills bounds and draws lines just above and below it. A captionTextId of
        // -2 hands drawing to the current screen; otherwise the text is drawn in the small font at
        // a fixed position.
        if (this.rows[menuId].captionTextId != -1) {
            int yOffset = 0;
            int yStart = 0;

            yStart = this.bounds.y;
            yOffset = yStart
                    - (this.titlePos.y + GameCanvas.font
                    .getHeight(fontTitle) + 1);
            Rect bb3 = new Rect();
            bb3.set(this.bounds.x, this.bounds.y - yOffset,
                    this.bounds.width, yOffset);

            GameCanvas.graphics.fillRect(this.bounds, this.fillColor, true);
            GameCanvas.graphics.drawHorizontalLine(this.bounds.x,
                    this.bounds.width, this.bounds.y + this.bounds.height, -16777216);
            GameCanvas.graphics.drawHorizontalLine(this.bounds.x,
                    this.bounds.width, this.bounds.y - 1, -16777216);

            if (this.rows[menuId].captionTextId == -2)
                GameCanvas.currentScreen.drawCaption(GameCanvas.graphics);
            else {
                GameCanvas.setFont(GameCanvas.font, fontSmall, this.textColor);
                byte[] bParam = GameCanvas.texts[this.rows[menuId].captionTextId]
                        .getBytes();
                GameCanvas.font.drawText(GameCanvas.graphics, 50, 0, bParam, 0, TextRenderer.LEFT);
            }
        }
        GameCanvas.hintBar.update(delta);
        GameCanvas.drawSoftkeys(this.rows[menuId].leftCommand, this.rows[menuId].rightCommand,
                false, GameCanvas.graphics);
    }
    /**
     * Sets the font colour, then places the arrows two glyph widths outside leftX and rightX.
     */
    public void drawSideArrows(int y, int leftX, int rightX) {
        GameCanvas.setFontColor(GameCanvas.font, -1);
        byte[] arrow = new byte[1];
        arrow[0] = -77;
        int arrowWidth = GameCanvas.font.substringWidth(arrow, 0, ByteUtil.length(arrow));

        GameCanvas.font.drawText(GameCanvas.graphics, leftX - 2 * arrowWidth, y, arrow, 0, TextRenderer.LEFT);
        arrow = new byte[1];
        arrow[0] = -76;
        GameCanvas.font.drawText(GameCanvas.graphics, rightX + 2 * arrowWidth, y, arrow, 0, TextRenderer.LEFT);
    }
    /**
     * Because the subtraction binds tighter than the shift, the first glyph starts at (screenWidth
     * - arrowWidth) / 2 and the second at (screenWidth + arrowWidth) / 2. For example, 240 and 8
     * give 116 and 124, so the pair sits side by side around the centre.
     */
    public void drawUpDownArrows(int y, boolean showUp, boolean showDown) {
        GameCanvas.setFontColor(GameCanvas.font, -16777216);
        byte[] arrow = new byte[1];
        arrow[0] = -79;
        int arrowWidth = GameCanvas.font.substringWidth(arrow, 0, ByteUtil.length(arrow));
        if (showUp) {
            GameCanvas.font.drawText(GameCanvas.graphics, GameCanvas.screenWidth - arrowWidth >> 1, y, arrow, 0, TextRenderer.LEFT);
        }
        arrow = new byte[1];
        arrow[0] = -78;
        if (showDown) {
            GameCanvas.font.drawText(GameCanvas.graphics, GameCanvas.screenWidth + arrowWidth >> 1, y, arrow, 0, TextRenderer.LEFT);
        }
    }
    /**
     * Drops every array and rectangle and, through releaseSprites, the shared static sprites for
     * all instances. setup must run again before any layout or drawing call.
     */
    public void destroy() {
        if (this.contentBounds != null) {
            this.contentBounds = null;
        }
        if (this.bounds != null) {
            this.bounds = null;
        }

        if (this.visibleIndex != null) {
            this.visibleIndex = null;
        }
        if (this.slotPositions != null) {
            for (int j = this.maxVisibleRows - 1; j >= 0; j--) {
                this.slotPositions[j] = null;
            }

            this.slotPositions = null;
        }

        if (this.itemSlots != null) {
            for (int j = this.itemCount - 1; j >= 0; j--) {
                if (this.itemSlots[j] != null) {
                    this.itemSlots[j] = null;
                }
            }

            this.itemSlots = null;
        }

        if (this.rows != null) {
            for (int j = this.rowCount - 1; j >= 0; j--) {
                if (this.rows[j] != null) {
                    this.rows[j] = null;
                }
            }

            this.rows = null;
        }
        releaseSprites();

        if (this.titlePos != null) {
            this.titlePos = null;
        }
        if (this.scrollPos != null) {
            this.scrollPos = null;
        }
    }
}
