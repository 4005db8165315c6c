package unnamed;

public class BattingScreen extends BaseScreen {

    public void layoutButtons(int index) {
        Rect rect = nodeLayer.frameBox(0, nodeLayer.frameIndex(0), 0);
        int xOff = rect.x;
        int yOff = rect.y;
        rect = nodeLayer.frameRect(0, nodeLayer.frameIndex(0));
        nodeLayer.setPosition(0, 0, (Game2.screenWidth - rect.width >> 1) - xOff, (Game2.screenHeight - rect.height >> 1) - yOff);
        rect = buttonLayer.frameRect(index, 0);
        buttonLayer.setPosition(index, 0, Game2.screenWidth - rect.width, Game2.screenHeight - rect.height >> 1);
        buttonLayer.setActive(false);
        buttonLayer.setVisible(false);
        rect = null;
    }

    public void resetMenu() {
        menuIndex = 0;
        Rect rect = centerSprite.currentRect(menuIndex);
        if (rect != null && centerSprite.isActive()) {
            centerSprite.setPosition(menuIndex, 0, Game2.screenWidth - rect.width, Game2.screenHeight - rect.height * 2 - (Game2.softKeyHeight() << 1));
            centerSprite.setVisible(false);
            centerSprite.setActive(false);
        }
        if (rect != null) {
            rect = null;
        }
    }

    public void drawOptionPanel(long worldMs) {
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
        if (game2.getState() == 0) {
            anchor2.set(2, game2.scoreboard.position.y + (game2.scoreboard.bounds.height >> 1) - statusRect.height);
        } else {
            anchor2.set(15, game2.scoreboard.position.y + (game2.scoreboard.bounds.height >> 1) - statusRect.height);
        }
        headerLayer.setPosition(0, 0, anchor2.x, anchor2.y);
        statusRect = null;
    }

    public void orbitPoint(Pair point, float angleOffset) {
        float angle = 0f;
        float distance = 0f;
        angle = BoardGrid.angleBetween(centerPoint, point);
        distance = BoardGrid.distance(centerPoint, point);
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
                game2.scoreboard.clearFrame();
                game2.dispatch(0);
                if (!paused && state != 0) {
                    headerLayer.play(2);
                    drawDistanceLabel();
                }
                if (currentOption == -1 && state != 8 && Game2.OPTIONS_HINTS == 21 && !game2.gameState.hasFlag(4096) && game2.getState() == 0 && !game2.isPaused() && game2.isReady()) {
                    raw = null;
                    sub = game2.getStatusText().getBytes();
                    raw = null;
                    Game2.setFont(Game2.font, Game2.overlayFont);
                    Game2.setFontColor(Game2.font, -16777216);
                    Game2.font.drawText(Game2.graphics, 0, 0, sub, 0, 34);
                    sub = null;
                    raw = null;
                }
                break;
            case 1:
                drawBackground();
                game2.dispatch(1);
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
            if (Game.viewOffset.x + Game2.screenWidth > 2 * backBuffer.getWidth()) {
                Game.viewOffset.x = 2 * backBuffer.getWidth() - Game2.screenWidth;
                cameraClamped = true;
            }
            if (Game.viewOffset.y + Game2.screenHeight > vh) {
                Game.viewOffset.y = vh - Game2.screenHeight;
                cameraClamped = true;
            }
        }
    }

    public void drawBackground() {
        Game2.graphics.drawRegion(topImage, -Game.viewOffset.x, -Game.viewOffset.y, 0, 0, topImage.width, topImage.height, 0, 0);
        Game2.graphics.drawRegion(topImage, backBuffer.width - Game.viewOffset.x, -Game.viewOffset.y, 0, 0, topImage.width, topImage.height, 1, 0);
        Game2.graphics.drawRegion(backBuffer, -Game.viewOffset.x, -Game.viewOffset.y + topImage.height, 0, 0, backBuffer.width, backBuffer.height, 0, 0);
        Game2.graphics.drawRegion(backBuffer, backBuffer.width - Game.viewOffset.x, -Game.viewOffset.y + topImage.height, 0, 0, backBuffer.width, backBuffer.height, 1, 0);
        drawCorner();
        drawBorder(Game.viewOffset.x, Game.viewOffset.y);
    }

    // Draws the marker line and its mirror on the other half of the board.
    public void drawBorder( int dx, int dy) {
        Rect v = new Rect();
        v.set((int)(Game.markerPosition.x - dx), (int)(Game.markerPosition.y - dy), 1, 9);
        Game2.graphics.fillRect(v, -10092544, true);
        v.x += ((int)(backBuffer.getWidth() - Game.markerPosition.x) << 1) + dx;
        v.x -= dx;
        Game2.graphics.fillRect(v, -10092544, true);
        v = null;
    }

    public void drawFooter() {
        if (finished) {
            return;
        }
        if (Game.viewOffset.x < 161 || Game.viewOffset.x > 301 || Game.viewOffset.y > 247) {
            Rect v = new Rect(); 
            Game2.graphics.drawRegion(backBuffer, 0, 0, 287, 246 - topImage.height, 63, 46, 0, 0);
            Game2.graphics.drawRegion(backBuffer, 63, 0, 287, 246 - topImage.height, 63, 46, 1, 0);
            v.set(0, 0, 126, 46);
            Game2.graphics.fillRect(v, -1, false);
            drawBorder(287, 246);
            for (int i = 0; i < 2; ++i) {
                int x = (int)(game2.players[i].position.x - game2.players[i].width / 2.0f - 287.0f);
                int y = (int)(game2.players[i].position.y - game2.players[i].height / 2.0f - 244.0f);
                game2.players[i].sprite.drawFrame(game2.players[i].frame, x, y);
                game2.players[i].draw();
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
        cardMenu.hitX = pointA.x;
        cardMenu.hitY = pointA.y;
        System.out.println(new StringBuffer(" sX ").append(pointA.x).append(" sY ").append(pointA.y).append(" dX ").append(endPoint.x).append(" dY ").append(endPoint.y).append(" theta ").append(angle).toString());
        dragScale = 1f;
        if (game2.gameState.battingTeam == Game2.playerTeam) {
            if (altTextMode) {
                dragScale = 1.09f;
            }
            if (autoAimEnabled) {
                dragScale = 1.5f;
            }
        }
        camera.shoot(pointA, endPoint, angle, 0.0f);
        dragScale = 1f;
        if (game2.gameState.battingTeam == Game2.playerTeam) {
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
        Game2.textBox.style.copyTo(Game2.panelStyle);
        Game2.panelStyle.font = MenuList.fontSmall;
        Game2.panelStyle.textColor = game.outlineColor;
        Game2.panelStyle.innerAreaColor = game.fillColor;
        Game2.textBox.style.copyFrom(Game2.panelStyle);
        Game2.textBox.copyFrameTo(Game2.winShadow);
        Game2.winShadow.size = filter;
        if (inverted) {
            Game2.winShadow.thickness = 6;
            Game2.winShadow.outerAreaColor = -16777216;
            Game2.winShadow.innerAreaColor = game.fillColor;
        } else {
            Game2.winShadow.outerAreaColor = 0;
            Game2.winShadow.innerAreaColor = 0;
            Game2.winShadow.thickness = 0;
        }
        Game2.winShadow.side = false;
        Game2.winShadow.isFullscreen = false;
        Game2.textBox.copyFrameFrom(Game2.winShadow);
        Game2.textBox.setText(texture, null);
    }

    public boolean finished;

    public static boolean autoAimEnabled;

    public static float dragScale;

    public static boolean altTextMode;

    public static MenuList game;

    public static Game game2;

    public Bitmap backBuffer;

    public static Bitmap topImage;

    public BoardGrid camera;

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

    public ShotTracker cardMenu;
}
