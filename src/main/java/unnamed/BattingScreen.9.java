package unnamed;

public class BattingScreen extends BaseScreen {

    public Bitmap spriteSheet;

    public int flakeSrcX[];
    public int flakeSrcY[];
    public int flakeWidths[];
    public int flakeHeights[];

    public int frameCount;
    public int fallSpeeds[];
    public int driftSpeeds[];
    public int slotState[];
    public int flakeXs[];
    public int flakeYs[];
    public static int flakeCount = 150;
    public static int gridHeight = 15;
    public static int emptyCell = -2;
    public static int maxDrift = 2;
    public static int doorCell = 2;
    public static int keyCell = 4;
    public static int goalCell = 10;
    public static int gustFrameB = 20;
    public static int exitCell = 30;
    public int cursorX;
    public int cursorY;
    public int dragStartY;
    public Rect dragTarget;

    public void initFlakes() {
        frameCount = 0;
        cursorX = 0;
        cursorY = 0;
        fallSpeeds = new int[flakeCount];
        driftSpeeds = new int[flakeCount];
        slotState = new int[flakeCount];
        flakeXs = new int[flakeCount];
        flakeYs = new int[flakeCount];

        for (int index = 0; index < flakeCount; index++) {
            fallSpeeds[index] = Game2.random(doorCell, keyCell);
            driftSpeeds[index] = Game2.random(emptyCell, maxDrift);
            slotState[index] = Game2.random(0, gridHeight - 1);
            flakeXs[index] = Game2.random(cursorX, cursorX + Game2.screenWidth);
            flakeYs[index] = Game2.random(cursorY, cursorY + Game2.screenHeight);
        }
    }

    public void drawFlakes() {
        for (int index = flakeCount - 1; index >= 0; index--) {
            Game2.graphics.drawRegion(spriteSheet, flakeXs[index], flakeYs[index], flakeSrcX[slotState[index]], flakeSrcY[slotState[index]], flakeWidths[slotState[index]], flakeHeights[slotState[index]], 0, 1);
        }
    }

    public void updateFlakes() {
        frameCount++;
        for (int index = 0; index < flakeCount; index++) {
            // bounce horizontally off the screen edges
            if (flakeXs[index] < 0) {
                driftSpeeds[index] = maxDrift;
            } else if (flakeXs[index] + flakeWidths[slotState[index]] > Game2.screenWidth) {
                driftSpeeds[index] = emptyCell;
            }

            // wrap back above the top once past the bottom
            if (flakeYs[index] > Game2.screenHeight) {

                flakeYs[index] = -flakeHeights[slotState[index]];
            }
            flakeXs[index] += driftSpeeds[index];
            flakeYs[index] += fallSpeeds[index];
        }

        // periodically re-randomize the drift of a random range of flakes
        if (frameCount == goalCell) {
            int start = Game2.random(0, flakeCount / 2);
            int end = Game2.random(flakeCount / 2, flakeCount);
            for (int index = start; index < end; index++) {
                driftSpeeds[index] = Game2.random(emptyCell, maxDrift);
            }
        } else if (frameCount == gustFrameB) {
            int start = Game2.random(flakeCount / 4, flakeCount / 2);
            int end = Game2.random(flakeCount / 2 + flakeCount / 4, flakeCount);
            for (int index = start; index < end; index++) {
                driftSpeeds[index] = Game2.random(emptyCell, maxDrift);
            }
        } else if (frameCount == exitCell) {
            int start = Game2.random(0, flakeCount / 2);
            int end = Game2.random(flakeCount / 2 + flakeCount / 4, flakeCount);
            for (int index = start; index < end; index++) {
                driftSpeeds[index] = Game2.random(emptyCell, maxDrift);
            }
            frameCount = 0;
        }
    }

    public void placePlayer() {
        int titleWidth = Game2.font.getHeight(MenuList.fontTitle);
        dragTarget.width = Game2.screenWidth - 20;
        if (dragTarget.x < Game2.screenWidth - dragStartY >> 1) {
            dragTarget.x += 10;
        }
        dragTarget.height = 38;
        dragTarget.y = Game2.screenHeight - ((dragTarget.height + titleWidth) >> 1) * 2;
        Game2.textBox.style.copyTo(Game2.panelStyle);
        Game2.panelStyle.clip.set(dragTarget);
        Game2.textBox.style.copyFrom(Game2.panelStyle);
    }
}
