/*
 * Checks MenuList on its own, each test starting from a fresh emulator and a list set to show five
 * rows at a time. The rows helper fills row 1 in list mode (0) or carousel mode (1). The tests
 * then move the selection and read back the selected index, the visible window in visibleIndex,
 * the item ids and the value each item resolves to. The last test steps the scrolling background
 * draw for 400 frames and bounds how far left it can go.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// MenuList's navigation: scrolling a long list, item and row targets, list and carousel layouts
public class MenuListTest {
   /**
    * Twelve ids against five visible rows, so the window has to scroll and the index runs from 0
    * to 11.
    */
   private static final int[] TEAMS = {161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172};
   private MenuList list;

   @Before
   public void setUp() throws Exception {
      Emulator.fresh();
      this.list = new MenuList();
      this.list.setup(20, 15);
      this.list.setVisibleCount(5);
      this.list.layoutBottom(5);
   }

   /**
    * Sets the layout mode before filling row 1. targets holds one value per item and may be null,
    * rowTarget is what an item without its own target falls back to, and setRowOptions gets the
    * same ids and count.
    */
   private void rows(int mode, int[] ids, int[] targets, int rowTarget) {
      this.list.setLayoutMode(mode);
      this.list.setRow(1, ids, targets, -1, -1, ids.length, rowTarget, -1, -1, -1);
      this.list.setRowOptions(1, ids, ids.length);
   }

   @Test
   public void aLongListScrollsItsVisibleRowsAndWrapsBothWays() {
      rows(0, TEAMS, null, -1);
      assertEquals(5, this.list.getVisibleRowCount());
      for(int i = 0; i < 5; ++i) {
         this.list.selectNext(1);
      }
      // Five steps from 0 select item 5, one past the first window of 0..4, so the window has
      // moved down one to 1..5.
      assertEquals(5, this.list.rows[1].index);
      assertEquals(1, this.list.visibleIndex[0]);
      assertEquals(5, this.list.visibleIndex[4]);
      for(int i = 0; i < 5; ++i) {
         this.list.selectPrevious(1);
      }
      assertEquals(0, this.list.visibleIndex[0]);
      // Going back from 0 wraps to the last item, 11, and the window jumps to the last five,
      // 7..11.
      this.list.selectPrevious(1);
      assertEquals(11, this.list.rows[1].index);
      assertEquals(7, this.list.visibleIndex[0]);
      assertEquals(11, this.list.visibleIndex[4]);
      // Forward from 11 wraps to 0 and puts the window back at the top.
      this.list.selectNext(1);
      assertEquals(0, this.list.rows[1].index);
      assertEquals(0, this.list.visibleIndex[0]);
   }

   @Test
   public void missingItemsAreLeftOutAndAnItemsTargetComesBeforeTheRows() {
      // The -1 id is dropped along with its target 7. Items 14 and 15 take their own targets 6 and
      // 5, while 16 has -1 and falls back to the row target 9.
      rows(0, new int[]{14, -1, 15, 16}, new int[]{6, 7, 5, -1}, 9);
      assertEquals(3, this.list.rows[1].count);
      assertArrayEquals(new int[]{14, 15, 16}, this.list.getItemIds());
      assertEquals(6, this.list.getValue(1));
      this.list.selectNext(1);
      assertEquals(5, this.list.getValue(1));
      this.list.selectNext(1);
      assertEquals(9, this.list.getValue(1));
      // With no item targets and a row target of -1, the row has no value of either kind.
      rows(0, new int[]{14, 15}, null, -1);
      assertFalse(this.list.hasAnyValue(1));
      assertFalse(this.list.hasSecondaryValue(1));
   }

   @Test
   public void leftAndRightMoveOnlyACarouselUpAndDownOnlyAList() {
      rows(0, TEAMS, null, -1);
      // In list mode moveRight and moveLeft leave the index at 0.
      this.list.moveRight(1);
      this.list.moveLeft(1);
      this.list.moveLeft(1);
      assertEquals(0, this.list.rows[1].index);
      rows(1, TEAMS, null, -1);
      // the carousel's two items side by side
      assertTrue(this.list.itemSlots[1].x >= this.list.itemSlots[0].x + this.list.itemSlots[0].width);
      // In carousel mode selectNext and selectPrevious leave the index at 0, and moveRight steps
      // it.
      this.list.selectNext(1);
      this.list.selectPrevious(1);
      this.list.selectPrevious(1);
      assertEquals(0, this.list.rows[1].index);
      this.list.moveRight(1);
      assertEquals(1, this.list.rows[1].index);
   }

   @Test
   public void aScrollingBackgroundTurnsAtTheLeftEdgeAtTwoPixelsAFrame() {
      // as the match intro starts it: half a screen in from the right of the field, 2 px a frame
      int w = (Game2.screenWidth >> 1) + 201;
      Bitmap back = new Bitmap();
      back.image = javax.microedition.lcdui.Image.createImage(w, 10);
      back.width = w;
      back.height = 10;
      // The scroll starts at -201, which is 201 px left of the half-screen point. The bound
      // asserted below is -404 for an even screen width, while 400 frames at 2 px without turning
      // would carry it to -1001.
      this.list.setScroll(-(w - (Game2.screenWidth >> 1)), 0);
      this.list.setSpeed(2);
      for(int i = 0; i < 400; ++i) {
         this.list.drawScrollBackground(back, back);
         assertTrue(this.list.scrollPos.x >= Game2.screenWidth - 2 * w - 2);
      }
   }
}
