package unnamed;

public class BattingScreen extends BaseScreen {

    public void layoutButtons(int index) {
        Rect rect = nodeLayer.frameBox(0, nodeLayer.frameIndex(0), 0);
        int xOff = rect.x;
        int yOff = rect.y;
        rect = nodeLayer.frameRect(0, nodeLayer.frameIndex(0));
        nodeLayer.setPosition(0, 0, (Display.screenWidth - rect.width >> 1) - xOff, (Display.screenHeight - rect.height >> 1) - yOff);
        rect = buttonLayer.frameRect(index, 0);
        buttonLayer.setPosition(index, 0, Display.screenWidth - rect.width, Display.screenHeight - rect.height >> 1);
        buttonLayer.setActive(false);
        buttonLayer.setVisible(false);
        rect = null;
    }

    public void resetMenu() {
        menuIndex = 0;
        Rect rect = centerSprite.currentRect(menuIndex);
        if (rect != null && centerSprite.isActive()) {
            centerSprite.setPosition(menuIndex, 0, Display.screenWidth - rect.width, Display.screenHeight - rect.height * 2 - (Display.softKeyHeight() << 1));
            centerSprite.setVisible(false);
            centerSprite.setActive(false);
        }
        if (rect != null) {
            rect = null;
        }
    }

    public void advance(long worldMs) {
        centerSprite.update(worldMs, menuIndex);
        if (centerSprite.isFinished(0) && menuIndex == 0) {
            Point pos = centerSprite.getPosition(0);
            menuIndex = 1;
            centerSprite.setPosition(menuIndex, 0, pos.x, pos.y);
            pos = null;
        } else if (centerSprite.isFinished(1) && menuIndex == 1) {
            Point pos = null;
            pos = centerSprite.getPosition(1);
            // keep sliding while any part of the frame is still on screen
            if (centerSprite.frameRect(1, centerSprite.lastFrame(1)).width + pos.x > 0) {
                centerSprite.setPosition(menuIndex, 0, pos.x, pos.y);
            } else {
                centerSprite.setVisible(false);
                centerSprite.setActive(false);
            }
            pos = null;
            pos = null;
        }
        centerSprite.play(menuIndex);
    }

    public void layoutHeader() {
        headerLayer.setFrame(0, 0);
        headerLayer.setFrame(1, 0);
        headerLayer.setFrame(2, 0);
        beatCount = 0;
        Rect statusRect = headerLayer.frameRect(0, 0);
        if (game.getState() == 0) {
            anchor2.set(2, game.scoreBoard.position.y + (game.scoreBoard.bounds.height >> 1) - statusRect.height);
        } else {
            anchor2.set(15, game.scoreBoard.position.y + (game.scoreBoard.bounds.height >> 1) - statusRect.height);
        }
        headerLayer.setPosition(0, 0, anchor2.x, anchor2.y);
        statusRect = null;
    }

    public void orbitPoint(Pair point, float angleOffset) {
        float angle = 0f;
        float distance = 0f;
        angle = Camera.angleBetween(centerPoint, point);
        distance = Camera.distanceBetween(centerPoint, point);
        point.x = distance * MathUtil.cos(angle + angleOffset);
        point.y = distance * MathUtil.sin(angle + angleOffset);
        // flatten the rotated point around the center
        point.x = centerPoint.x + point.x * 0.5f;
        point.y = centerPoint.y - point.y * 0.05f;
        angleVel *= 0.5f;
    }

    public void onEvent(int event) {
        byte[] sub = null;
        byte[] raw = null;
        switch (event) {
            case 0:
                game.hud.draw();
                game.render(0);
                if (!paused && state != 0) {
                    headerLayer.play(2);
                    drawDistanceLabel();
                }
                if (currentOption == -1 && state != 8 && Display.year == 21 && !game.session.hasFlag(4096) && game.getState() == 0 && !game.isPaused() && game.isReady()) {
                    raw = null;
                    sub = game.getStatusText().getBytes();
                    raw = null;
                    Display.setFont(Display.overlay, Display.overlayFont);
                    Display.setColor(Display.overlay, 0, -16777216);
                    Display.overlay.drawText(Display.graphics, 0, 0, sub, 0, 34);
                    sub = null;
                    raw = null;
                }
                break;
            case 1:
                drawBackground();
                game.render(1);
                drawFooter();
                break;
        }
    }

    // Scrolls the view when the touch point leaves the central zone, kept inside the board.
    public void clampViewport() {
        int dx = 0;
        int dy = 0;
        if (camera.touchPoint.x != 0 && camera.touchPoint.y != 0 && (!cameraClamped || Flags.freeCamera) && (!Game.intersects(camera.touchPoint.x, camera.touchPoint.y, 2, 2, 280, 175, 125, 100) || Flags.freeCamera)) {
            if (camera.touchPoint.x < 280) {
                dx = camera.touchPoint.x - 280;
            }
            if (camera.touchPoint.x > 405) {
                dx = camera.touchPoint.x - 405;
            }
            if (camera.touchPoint.y < 175) {
                dy = camera.touchPoint.y - 175;
            }
            if (camera.touchPoint.y > 275) {
                dy = camera.touchPoint.y - 275;
            }
            Game.viewOffset.x = 250 + dx;
            Game.viewOffset.y = 121 + dy;
            if (Game.viewOffset.x < 0) {
                Game.viewOffset.x = 0;
                cameraClamped = true;
            }
            if (Game.viewOffset.y < 0) {
                Game.viewOffset.y = 0;
                cameraClamped = true;
            }
            int vh = backBuffer.height + topImage.height;
            if (Game.viewOffset.x + Display.screenWidth > 2 * backBuffer.getWidth()) {
                Game.viewOffset.x = 2 * backBuffer.getWidth() - Display.screenWidth;
                cameraClamped = true;
            }
            if (Game.viewOffset.y + Display.screenHeight > vh) {
                Game.viewOffset.y = vh - Display.screenHeight;
                cameraClamped = true;
            }
        }
    }

    public void drawBackground() {
        Display.graphics.drawRegion(topImage, -Game.viewOffset.x, -Game.viewOffset.y, 0, 0, topImage.width, topImage.height, 0, 0);
        Display.graphics.drawRegion(topImage, backBuffer.width - Game.viewOffset.x, -Game.viewOffset.y, 0, 0, topImage.width, topImage.height, 1, 0);
        Display.graphics.drawRegion(backBuffer, -Game.viewOffset.x, -Game.viewOffset.y + topImage.height, 0, 0, backBuffer.width, backBuffer.height, 0, 0);
        Display.graphics.drawRegion(backBuffer, backBuffer.width - Game.viewOffset.x, -Game.viewOffset.y + topImage.height, 0, 0, backBuffer.width, backBuffer.height, 1, 0);
        drawCorner();
        drawBorder(Game.viewOffset.x, Game.viewOffset.y);
    }

    // Draws the marker line and its mirror on the other half of the board.
    public void drawBorder( int dx, int dy) {
        Rect v = new Rect();
        v.set((int)(Game.markerPosition.x - dx), (int)(Game.markerPosition.y - dy), 1, 9);
        Display.graphics.drawRect(v, -10092544, true);
        v.x += ((int)(backBuffer.getWidth() - Game.markerPosition.x) << 1) + dx;
        v.x -= dx;
        Display.graphics.drawRect(v, -10092544, true);
        v = null;
    }

    public void drawFooter() {
        if (finished) {
            return;
        }
        if (Game.viewOffset.x < 161 || Game.viewOffset.x > 301 || Game.viewOffset.y > 247) {
            Rect v = new Rect(); 
            Display.graphics.drawRegion(backBuffer, 0, 0, 287, 246 - topImage.height, 63, 46, 0, 0);
            Display.graphics.drawRegion(backBuffer, 63, 0, 287, 246 - topImage.height, 63, 46, 1, 0);
            v.set(0, 0, 126, 46);
            Display.graphics.drawRect(v, -1, false);
            drawBorder(287, 246);
            for (int i = 0; i < 2; ++i) {
                int x = (int)(game.players[i].position.x - game.players[i].width / 2.0f - 287.0f);
                int y = (int)(game.players[i].position.y - game.players[i].height / 2.0f - 244.0f);
                game.players[i].sprite.drawFrame(game.players[i].frame, x, y);
                game.players[i].draw();
            }
            v = null;
        }
    }

    public void stepPhysics() {
        finished = false;
        pointA.set(camera.getStart());
        endPoint.set(camera.getEnd());
        orbitPoint(pointA, 90.0f);
        orbitPoint(endPoint, 90.0f);
        linkPoints(pointA, endPoint);
        angle = camera.getAngle() * 0.7f;
        shotTracker.hitX = pointA.x;
        shotTracker.hitY = pointA.y;
        System.out.println(new StringBuffer(" sX ").append(pointA.x).append(" sY ").append(pointA.y).append(" dX ").append(endPoint.x).append(" dY ").append(endPoint.y).append(" theta ").append(angle).toString());
        dragScale = 1f;
        if (game.session.currentPlayer == Display.localPlayer) {
            if (altTextMode) {
                dragScale = 1.09f;
            }
            if (autoAimEnabled) {
                dragScale = 1.5f;
            }
        }
        camera.shoot(pointA, endPoint, angle, 0.0f);
        dragScale = 1f;
        if (game.session.currentPlayer == Display.localPlayer) {
            if (autoAimEnabled) {
                clearDrag();
            }
            if (!finished) {
                finished = true;
            }
        }
        if (!(currentOption == 27 || currentOption == 28 || currentOption == 29)) {
            ShotTracker.addPoint(angle, camera.getPower());
        }
        camera.setActive(true);
        camera.setVisible(true);
    }

    public void linkPoints(Pair from, Pair to) {
        to.subtract(from);
        from.set(Game.markerPosition);
        to.add(Game.markerPosition);
    }

    public void resetCamera() {
        Game.viewOffset.x = 250;
        Game.viewOffset.y = 121;
        cameraClamped = false;
    }

    public void uploadTexture(byte[] texture,  boolean inverted, int filter) {
        Display.textBox.font.getStyle(Display.fontStyle);
        Display.fontStyle.font = MenuList.fontSmall;
        Display.fontStyle.shadowColor = menuList.shadowColor;
        Display.fontStyle.color = menuList.fillColor;
        Display.textBox.font.setStyle(Display.fontStyle);
        Display.textBox.getStyle(Display.textStyle);
        Display.textStyle.filter = filter;
        if (inverted) {
            Display.textStyle.borderType = 6;
            Display.textStyle.borderColor = -16777216;
            Display.textStyle.glowColor = menuList.fillColor;
        } else {
            Display.textStyle.borderColor = 0;
            Display.textStyle.glowColor = 0;
            Display.textStyle.borderType = 0;
        }
        Display.textStyle.wrap = false;
        Display.textStyle.scroll = false;
        Display.textBox.setStyle(Display.textStyle);
        Display.textBox.setText(texture, null);
    }

    public boolean finished;

    public static boolean autoAimEnabled;

    public static float dragScale;

    public static boolean altTextMode;

    public static MenuList menuList;

    public static Game game;

    public BoardGrid backBuffer;

    public static BoardGrid topImage;

    public Camera camera;

    public Pair pointA;

    public Pair endPoint;

    public Pair centerPoint;

    public Animator nodeLayer;

    public Animator buttonLayer;

    public Animator centerSprite;

    public int menuIndex;

    public Animator headerLayer;

    public Point anchor2;

    public int beatCount;

    public float angle;

    public float angleVel;

    public static int state;

    public static int currentOption;

    public boolean paused;

    public boolean cameraClamped;

    public ShotTracker shotTracker;
}
