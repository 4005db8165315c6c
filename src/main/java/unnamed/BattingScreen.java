package unnamed;

public class BattingScreen extends BaseScreen {

    public Game2 encoder;

    public boolean finished;

    public static boolean altTextMode;

    public static boolean awaitingInput;

    public int currentTrack;

    public int frameCounter;

    public int defaultIndex;

    public boolean endRequested;

    public boolean altOpen;

    public boolean isPendingInput;

    public boolean backRequested;

    public short frameTop = -1;
    public short frameBottom = -1;

    public static MenuList game;

    public static InningsData battleInfo;

    public static Game game2;

    public static Bitmap topImage;

    public Bitmap hud;

    public Bitmap canvasLayer;

    public Bitmap bottomImage;

    public Bitmap borderTexture;

    public BoardGrid camera;

    public FielderScreen fielderScreen;

    public long elapsedTime;

    public Animator animator;

    /**
     * Animation indices used by the animator while currentOption is 15 or 16.
     */
    public int beatIndexA = 2;
    public int beatIndexB = 3;
    public int beatIndexC = 4;
    public int beatIndexD = 5;

    public boolean dialogOpen = false;

    public Animator introTrack;

    public Animator bottomSprite;

    public Animator nodeLayer;

    public Animator buttonLayer;

    public Animator extraSprite;

    public Point hintPosition;

    public int introIndex;

    public Point anchor;

    public Animator headerLayer;

    public Point anchor2;

    public int beatCount;

    public static int state;

    public int lastMode;

    public int blinkTimer;

    public static int currentOption;

    public int lastCommand;

    public Settings boardState;

    public float angle2;

    public boolean paused;

    public boolean idleMode;

    public boolean finished2;

    public static boolean disabled;

    public Rect boundsRect;

    public ShotTracker cardMenu;

    public long elapsed2 = 0L;

    public boolean confirmed = false;

    public int dragStartY;

    public Rect dragTarget;

    /**
     * Advances and draws one frame: first the current play state, then the overlay chosen by currentOption.
     */
    public void update() {
        float f = 0;
        float f1 = 0;
        long l = 0;
        boolean flag = false;
        if (!disabled) {
            Game2.timer.tick();
            f = Game2.timer.getProgress();
            f1 = Game2.timer.getDelta();
            l = Game2.timer.getElapsed();
            flag = true;
        }

        Rect rect = new Rect();
        rect.set(0, 0, 1, 1);
        Game2.canvas.fillRect(rect, 0xff000000, true);
        rect.set(Game2.screenWidth - 1, Game2.screenHeight - 1, 1, 1);
        Game2.canvas.fillRect(rect, 0xff000000, true);
        Rect rect1 = null;
        if (idleMode && currentOption == 8) {
            int j = game2.scoreboard.scoreSheet.getPosition(game2.scoreboard.scoreIndex).y - 10;
            Game2.canvas.drawBitmap(game2.scoreboard.scoreSheet.frames[0], 0, j, 0, 0, game2.scoreboard.scoreSheet.frames[0].width, game2.scoreboard.scoreSheet.frames[0].height, 0, 0);
            Game2.graphics.drawRegion(game2.scoreboard.scoreSheet.frames[0], Game2.screenWidth >> 1, j, 0, 0, game2.scoreboard.scoreSheet.frames[0].width, game2.scoreboard.scoreSheet.frames[0].height, 1, 0);
        }
        switch (state) {
            default:
                break;

            case 0: // '\0'
                finished = false;
                frameTop = -1;
                frameBottom = -1;
                if (!paused && lastMode == 10 || paused && blinkTimer == 10) {
                    updateFrame2(f1, l);
                } else {
                    if (idleMode) {
                        onEvent(0);
                    } else {
                        onEvent(1);
                        drawButtons();
                    }
                    drawOverlay(l);
                }
                if (paused || f >= 0.5F) {
                    updateTransition();
                }
                if (paused) {
                    stopHint();
                    if (state == 0) {
                        Game2.menuBar.setActive(false);
                    }
                }
                clearHook();
                break;

            case 1: // '\001'
                finished = false;
                if (!Game2.overlayVisible) {
                    game2.update(0, f1, l);
                    if (game2.strike.currentIndex == 5) {
                        if (game2.strike.strikeSheet.getFrame(5) == 1) {
                            game2.strike.strikeSheet.setPlaying(false);
                        }
                    } else if (game2.strike.currentIndex == 1
                            && game2.strike.strikeSheet.getFrame(1) == 1) {
                        game2.strike.strikeSheet.setPlaying(false);
                    }
                    if ((game2.getState() == 0 || game2.replayMode)
                            && !disabled) {
                        game2.fielders.start();
                    }
                }
                game2.scoreboard.clearFrame();
                game2.dispatch(0);
                drawOverlay(l);
                if (game2.fielders.isDone()) {
                    changeState(2);
                }
                break;

            case 2: // '\002'
                game2.update(0, f1, l);
                game2.scoreboard.clearFrame();
                game2.dispatch(0);
                if (!Game2.overlayVisible) {
                    if (!disabled) {
                        headerLayer.advance(l, 0);
                    }
                    headerLayer.play(0);
                    fielderScreen.update(f1);
                    if (headerLayer.isFinished(0)) {
                        changeState(3);
                    }
                }
                drawOverlay(l);
                break;

            case 3: // '\003'
                game2.update(0, f1, l);
                game2.scoreboard.clearFrame();
                game2.dispatch(0);
                if (!Game2.overlayVisible) {
                    if (!disabled) {
                        headerLayer.advance(l, 1);
                    }
                    headerLayer.play(1);
                    if (!disabled) {
                        if (headerLayer.isFinished(1)) {
                            beatCount++;
                            int k = Game2.teams.squads[encoder.getTeamIndex(1, state)].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].difficulty;
                            if (beatCount > 4 - k) {
                                beatCount = 0;
                            }
                            headerLayer.restart(1, 0, anchor2.x, anchor2.y);
                        }
                        if ((headerLayer.isPlaying() && game2.getState() == 0 || game2.replayMode)
                                && beatCount == boardState.beatTarget) {
                            angle2 = f + 0.5F;
                            headerLayer.setPlaying(false);
                        }
                        if (f >= angle2) {
                            changeState(4);
                        }
                    }
                    fielderScreen.update(f1);
                }
                drawOverlay(l);
                break;

            case 4: // '\004'
                game2.update(0, f1, l);
                game2.scoreboard.clearFrame();
                game2.dispatch(0);
                if (!Game2.overlayVisible) {
                    headerLayer.advance(l, 2);
                    headerLayer.play(2);
                    drawDistanceLabel();
                    if (!disabled) {
                        if (headerLayer.isFinished(2)) {
                            headerLayer.restart(2, 0, anchor2.x, anchor2.y);
                        }
                        if ((headerLayer.isPlaying() && game2.getState() == 0 || game2.replayMode)
                                && headerLayer.getFrame(2) == boardState.frameTarget) {
                            angle2 = f + 0.5F;
                            headerLayer.setPlaying(false);
                        }
                        if (f >= angle2) {
                            changeState(5);
                        }
                    }
                    fielderScreen.update(f1);
                }
                drawOverlay(l);
                break;

            case 5: // '\005'
                game2.update(0, f1, l);
                game2.scoreboard.clearFrame();
                game2.dispatch(0);
                if (!Game2.overlayVisible) {
                    headerLayer.play(2);
                    drawDistanceLabel();
                    if (game2.bowler.getState() == 0) {
                        game2.strike.strikeSheet.setPlaying(true);
                        if (game2.strike.isComplete()) {
                            changeState(6);
                        }
                    }
                }
                drawOverlay(l);
                break;

            case 6: // '\006'
                int i = -1;
                if (idleMode) {
                    if (game2.isBatting()
                            && game2.getPhase() != 7) {
                        if (game2.canSwing()
                                && (game2.isInside(boundsRect) || camera
                                .isSettled())) {
                            beginSwing();
                            camera.setView(2, 2, 1, 1);
                            idleMode = false;
                            stepPhysics();
                            game2.spawn(3);
                            game2.spawn(4);
                            game2.resetRound();
                            game2.pitchReady = true;
                        }
                    } else if (((Game.batReady || game2
                            .getPhase() == 7) && camera.isSettled())
                            || (game2.extraFlag && game2.bowler
                            .isReady())) {
                        if (!game2.strike.isActive()) {
                            game2.strike.selectMode(0);
                        } else if (game2.strike.isComplete()) {
                            i = 11;
                        }
                    }
                }
                if (!Game2.overlayVisible && !disabled) {
                    camera.update(f1);
                }
                if (idleMode) {
                    if (altTextMode
                            && game2.getState() == 0
                            && game2.bowler.getState() == 0
                            && game2.strike.hitOk) {
                        float f2 = 2.0F;
                        if (Game.ballTimer.getSpeed() < 8F) {
                            f2 = 1.0F;
                        } else if (Game.ballTimer.getSpeed() < 5F) {
                            f2 = 0.5F;
                        }
                        float f4 = game2.pitch.targetX
                                - Game.ballTimer.getPosition();
                        if (f4 <= f2) {
                            awaitingInput = true;
                        }
                        f2 = 2.0F;
                        int i1 = 0;
                        for (int j1 = MainMenuScreen.m_iSpeedBarWidths_new[Game2.playerTeam].length - 1; j1 >= 0; j1--) {
                            i1 += MainMenuScreen.m_iSpeedBarWidths_new[Game2.playerTeam][j1];
                        }

                        i1 /= MainMenuScreen.m_iSpeedBarWidths_new[Game2.playerTeam].length;
                        if (i1 >= 9) {
                            f2 = 3.0F;
                        } else if (i1 >= 7) {
                            f2 = 2.5F;
                        }
                        if (f4 <= -f2) {
                            awaitingInput = false;
                        }
                    }
                    if (!Game2.overlayVisible) {
                        game2.update(0, f1, l);
                    }
                    if (!disabled) {
                        if (!game2.strike.isMoving()) {
                            rect1 = null;
                            Point point2 = headerLayer.getPosition(2);
                            point2.copyFrom(game2.scoreboard.position);
                            headerLayer.setPosition(2, point2);
                            rect1 = null;
                        } else {
                            rect1 = null;
                            rect1 = null;
                            Rect rect_2 = headerLayer.getFrameBounds(2,
                                    headerLayer.getFrame(2));
                            Point point_3 = headerLayer.getPosition(2);
                            if (point_3.x + rect_2.width >= 0) {
                                point_3.x -= 4;
                                headerLayer.setPosition(2, point_3);
                            }
                            rect1 = null;
                            rect1 = null;
                        }
                    }
                    onEvent(0);
                    if (awaitingInput) {
                        Game2.setFont(Game2.font,
                                MenuList.fontBody, 0xff000000);
                        Game2.textRenderer.drawBytes(Game2.canvas, 0,
                                (Game2.screenHeight >> 1) - 15,
                                Game2.strings[97].getBytes(), 0, 32);
                    }
                } else {
                    awaitingInput = false;
                    if (!Game2.overlayVisible) {
                        resetCamera();
                        game2.update(1, f1, l);
                    }
                    onEvent(1);
                    if (game2.strike.isActive()) {
                        i = 7;
                    }
                }
                drawOverlay(l);
                if (game2.strike.isActive()) {
                    battleInfo.recordBall(game2.gameState.outcome, game2.gameState.shotX,
                            game2.gameState.shotY, game2.gameState.shotPower);
                    game2.gameState.settle();
                    battleInfo.recordShot(game2.gameState.shotX, game2.gameState.shotY,
                            game2.gameState.shotPower);
                }
                if (game2.strike.hasFlag(512)
                        || game2.strike.hasFlag(4)
                        || game2.strike.hasFlag(8)
                        || game2.strike.hasFlag(256)) {
                    startHint();
                }
                if (game2.strike.hitOk) {
                    loadScrollText();
                }
                if (i != -1) {
                    changeState(i);
                }
                if (finished || game2.strike.hadHit
                        || game2.strike.wasOut
                        || game2.strike.missed) {
                    elapsedTime += l;
                    String text = "Press 5 to run";
                    int k1 = 5;
                    int l1 = 5;
                    if (game2.strike.focusRow == Game2.focusIndex) {
                        k1 = canvasLayer.height;
                    }
                    if (!idleMode) {
                        k1 = 5;
                    }
                    if (!finished) {
                        if (game2.strike.hadHit) {
                            text = Game2.strings[123];
                        } else if (game2.strike.missed) {
                            text = Game2.strings[114];
                        } else if (game2.strike.wasOut) {
                            text = Game2.strings[115];
                        }
                    }
                    if (elapsedTime <= 300L) {
                        if (idleMode || finished) {
                            Game2.setFont(Game2.font,
                                    MenuList.fontSmall, 0xff000000);
                            Game2.textRenderer.drawBytes(Game2.canvas, l1,
                                    k1, text.getBytes(), 0, 8);
                            Game2.setFont(Game2.font,
                                    MenuList.fontSmall, 0xffffffff);
                            Game2.textRenderer.drawBytes(Game2.canvas,
                                    l1 - 1, k1 - 1, text.getBytes(), 0,
                                    8);
                        }
                    } else if (elapsedTime >= 500L) {
                        elapsedTime = 0L;
                    }
                }
                break;

            case 7: // '\007'
                finished = false;
                if (!idleMode) {
                    if (!introTrack.isPlaying()) {
                        introTrack.setPlaying(true);
                        Game.viewOffset.set(anchor);
                        Point point1 = introTrack.getPosition(introIndex);
                        point1.setFrom(anchor);
                        introTrack.moveTo(introIndex, point1.x, point1.y);
                    }
                    game2.update(1, f1, l);
                    drawBackground();
                    game2.dispatch(1);
                    drawOverlay(l);
                    Game2.canvas.drawBitmap(topImage, 0, 0, 0, 0,
                            topImage.width, topImage.height, 0, 0);
                    Game2.canvas.drawBitmap(topImage, topImage.width,
                            0, 0, 0, topImage.width, topImage.height, 1,
                            0);
                    Game2.canvas.drawBitmap(bottomImage, 0,
                            Game2.screenHeight - bottomImage.getHeight(), 0, 0,
                            bottomImage.getWidth(),
                            bottomImage.getHeight(), 0, 1);
                    Game2.canvas.drawBitmap(bottomImage,
                            bottomImage.getWidth(),
                            Game2.screenHeight - bottomImage.getHeight(), 0, 0,
                            bottomImage.getWidth(),
                            bottomImage.getHeight(), 1, 1);
                    updateFade(l);
                    if (introTrack.isPlaying()) {
                        if (!disabled) {
                            introTrack.advance(l, introIndex);
                        }
                        if (introTrack.isFinished(introIndex)) {
                            introTrack.setPlaying(false);
                            introTrack.setVisible(false);
                            extraSprite.setVisible(false);
                            extraSprite.setPlaying(false);
                            changeState(11);
                        }
                        introTrack.play(introIndex);
                        if (!game2.strike.hasFlag(256)) {
                            game2.strike.hasFlag(512);
                        }
                        if (!disabled
                                && (game2.strike.hasFlag(512)
                                || game2.strike.hasFlag(4)
                                || game2.strike.hasFlag(8) || game2.strike
                                .hasFlag(256))) {
                            updateSelection(l);
                        }
                    }
                }
                break;

            case 8: // '\b'
                finished = false;
                elapsedTime += l;
                if (idleMode) {
                    game2.scoreboard.clearFrame();
                    game2.dispatch(0);
                } else {
                    drawBackground();
                    game2.dispatch(1);
                }
                drawOverlay(l);
                drawMessage();
                if (finished2 && f >= 1.0F) {
                    clearState();
                    if (game2.strike.hasFlag(4096)) {
                        isPendingInput = false;
                        activateOption(2, true);
                    } else if (game2.strike.hasFlag(1024)
                            || game2.strike.hasFlag(2048)) {
                        if (encoder.m_iSelectedToAction == 2) {
                            changeState(0);
                        } else {
                            endRequested = false;
                            activateOption(20, true);
                        }
                    } else {
                        changeState(0);
                    }
                }
                break;

            case 10: // '\n'
                Game2.setFont(Game2.font, 1, 0xffffffff);
                updateFrame2(f1, l);
                break;

            case 11: // '\013'
                if (idleMode) {
                    onEvent(0);
                } else {
                    onEvent(1);
                    drawButtons();
                }
                drawOverlay(l);
                if (encoder.m_iSelectedToAction == 2) {
                    if (!disabled) {
                        if (defaultIndex == -1
                                && !game2.strike.hasPending()) {
                            changeState(8);
                        } else {
                            activateOption(21, true);
                        }
                    }
                } else if (currentTrack != -1) {
                    if (!disabled) {
                        nodeLayer.advance(l, 0);
                        buttonLayer.advance(l, currentTrack);
                    }
                    nodeLayer.play(0);
                    buttonLayer.play(currentTrack);
                    if (nodeLayer.isFinished(0)) {
                        buttonLayer.setVisible(true);
                        buttonLayer.setPlaying(true);
                    }
                    boolean flag1 = false;
                    if (buttonLayer.isFinished(currentTrack)) {
                        if (frameCounter != -1) {
                            currentTrack = frameCounter;
                            frameCounter = -1;
                            layoutButtons(currentTrack);
                        } else {
                            flag1 = true;
                        }
                    }
                    if (!disabled && flag1) {
                        if (defaultIndex == -1
                                && !game2.strike.hasPending()) {
                            changeState(8);
                        } else {
                            activateOption(21, true);
                        }
                    }
                }
                break;
        }
        if (!flag && disabled && currentOption != -1) {
            Game2.timer.tick();
            f1 = Game2.timer.getDelta();
            l = Game2.timer.getElapsed();
        }
        if (currentOption != -1) {
            if (currentOption == 15 || currentOption == 16) {
                if (dialogOpen) {
                    animator.advance(l, beatIndexA);
                    animator.advance(l, beatIndexB);
                }
                if (animator.isFinished(beatIndexA)) {
                    if (altOpen) {
                        animator.advance(l, beatIndexC);
                    } else {
                        animator.advance(l, beatIndexD);
                    }
                }
                updateDialog(l);
            } else if (currentOption == 17) {
                updateFrame(f1, l);
                if (encoder.m_iSelectedToAction == 2) {
                    Game2.umpire.tick();
                }
            } else if (currentOption == 18) {
                Game2.clearScreen();
                drawSummaryBackground();
                Game2.setFont(Game2.font,
                        MenuList.fontTitle, 0xffffffff);
                Game2.textRenderer.drawBytes(Game2.canvas, 35, 43,
                        Game2.strings[77].getBytes(), 0, 8);
                Game2.drawSoftkeys(2, -1, false, Game2.graphics);
            } else if (currentOption == 19) {
                drawVersusScreen();
            } else if (currentOption == 14) {
                drawBackground();
                updateIntro(l);
                drawCorner();
            } else if (currentOption == 10) {
                DrawHelper.m_bTransition = true;
                if (Game2.timer.getProgress() >= 0.5F) {
                    currentOption = -1;
                    lastCommand = -1;
                    changeScreen(1, true);
                }
            } else if (currentOption == 2) {
                drawBatterList();
            } else if (currentOption == 3) {
                drawBatterStats();
            } else if (currentOption == 4) {
                drawBowlingList();
            } else {
                if ((currentOption == 12 || currentOption == 13) && Game2.showBackground) {
                    drawBackground();
                }
                boolean flag2 = false;
                int j3 = (game.getBounds().y - MenuList.headerSprite.height)
                        - Game2.font.getHeight(MenuList.fontTitle) - 2;
                if (currentOption == 21) {
                    Game2.canvas.drawBitmap(MenuList.headerSprite,
                            0, j3, 0, 0,
                            MenuList.headerSprite.width,
                            MenuList.headerSprite.height, 0, 1);
                }
                game.draw(currentOption, l, flag2);
                if (currentOption == 5) {
                    Rect rect2 = game.getBounds();
                    drawFieldSet((Game2.screenWidth - game2.sprite
                            .getWidth()) >> 1, (rect2.y
                            + ((game.bounds.height - game2.sprite
                                .getHeight()) >> 1)));
                } else if (currentOption == 21) {
                    Game2.graphics.fillRect(0, j3
                            + MenuList.headerSprite.height,
                            Game2.screenWidth, game.getBounds().y - j3
                                    - MenuList.headerSprite.height,
                            0xffe5e8eb, true);
                    drawOptionPanel(l);
                }
            }
        } else if (state != 0) {
            Game2.menuBar.update(l);
            if (frameTop == -1 && state != 10) {
                Rect rect3 = new Rect();
                byte abyte0[] = new byte[1];
                abyte0[0] = -78;
                rect3.set(
                        0,
                        Game2.screenHeight - Game2.softKeyHeight(),
                        Game2.textRenderer.measure(abyte0, 0)
                                + Game2.textRenderer.getHeight(),
                        Game2.softKeyHeight());
                Game2.canvas.fillRect(rect3, 0xff000000, true);
                Game2.setFont(Game2.font, Game2.fontRef);
                Game2.setFont(Game2.font, 0, 0xffffffff);
                Game2.textRenderer.drawBytes(Game2.canvas,
                        Game2.font.getHeight() >> 1, Game2.screenHeight
                                - Game2.textRenderer.getHeight(), abyte0, 0, 8);
                rect3 = null;
                abyte0 = null;
                if (Game2.overlayVisible) {
                    frameBottom = 6;
                } else {
                    frameBottom = -1;
                }
            }
            if (currentOption == 3 || currentOption == 2
                    || currentOption == 4) {
                frameTop = -1;
                frameBottom = 6;
            }
            Game2.drawSoftkeys(frameTop, frameBottom, false, Game2.graphics);
        }


        if (currentOption == 20) {
            if (endRequested) {
                if (Game2.timer.getProgress() >= 2.0F
                        && game.hasAnyValue(currentOption)) {
                    int i2 = game.getValue(currentOption);
                    int k3 = 0;
                    activateOption(i2, i2 != currentOption);
                }
            }
        } else if (currentOption == 15
                && (animator.isFinished(beatIndexA) || animator.isFinished(beatIndexB))
                && game.hasAnyValue(currentOption)) {
            int j2 = game.getValue(currentOption);
            int l3 = 0;
            activateOption(j2, j2 != currentOption);
        }
        if (currentOption == 22) {
            cardMenu.drawFirstPage();
        } else if (currentOption == 23) {
            cardMenu.drawSecondPage();
        } else if (currentOption == 24) {
            cardMenu.drawThirdPage();
        } else if (currentOption == 25) {
            cardMenu.drawFourthPage();
        }
        if (currentOption == 22 || currentOption == 23) {
            if (backRequested) {
                Game2.drawSoftkeys(2, -1, false, Game2.graphics);
            } else {
                Game2.drawSoftkeys(-1, 6, false, Game2.graphics);
            }
        }

    }

    public void drawButtons() {
        if (state == 10 || idleMode || game2.strike.hasFlag(2048) || game2.strike.hasFlag(4096)) {
            return;
        }

        int[] pitchMinusTS = new int[]{0xd3, 0x42, 0x49, 0xc};
        int[] pitchMinusSwing = new int[]{0x8e, 0x38, 0x2a, 0xc};
        int[] pitchZone = new int[]{0x4f, 0x38, 0x3f, 0xc};
        int[] pitchPlusTS = new int[]{0x11c, 0x42, 0x43, 0xc};

        int[] pitchMinusTsXY = new int[]{0x139, 0x62};
        int[] pitchMinusSwingXY = new int[]{0x148, 0x62};
        int[] pitchZoneXY = new int[]{0x13f, 0x62};
        int[] pitchPlusTsXY = new int[]{0x13c, 0x61};

        if (game2.strike.hasFlag(256)) {
            Game2.graphics.drawRegion(borderTexture, pitchMinusTsXY[0] - Game.viewOffset.x, pitchMinusTsXY[1] - Game.viewOffset.y,
                    pitchMinusTS[0], pitchMinusTS[1], pitchMinusTS[2], pitchMinusTS[3], 0, 1);
        } else if (game2.strike.hasFlag(512)) {
            Game2.graphics.drawRegion(borderTexture, pitchMinusSwingXY[0] - Game.viewOffset.x, pitchMinusSwingXY[1] - Game.viewOffset.y,
                    pitchMinusSwing[0], pitchMinusSwing[1], pitchMinusSwing[2], pitchMinusSwing[3], 0, 1);
        } else if (game2.strike.hasFlag(4)) {
            Game2.graphics.drawRegion(borderTexture, pitchZoneXY[0] - Game.viewOffset.x, pitchZoneXY[1] - Game.viewOffset.y,
                    pitchZone[0], pitchZone[1], pitchZone[2], pitchZone[3], 0, 1);
        } else if (game2.strike.hasFlag(8)) {
            Game2.graphics.drawRegion(borderTexture, pitchPlusTsXY[0] - Game.viewOffset.x, pitchPlusTsXY[1] - Game.viewOffset.y,
                    pitchPlusTS[0], pitchPlusTS[1], pitchPlusTS[2], pitchPlusTS[3], 0, 1);
        }
    }


    public void updateIntro(long l) {
        if (!disabled) {
            elapsed2 += l;
            updateSelection(l);
            bottomSprite.advance(l, 0);
            updateFlakes();
            if (bottomSprite.isFinished(0)) {
                placePlayer();
            }
        }
        drawFlakes();
        bottomSprite.play(0);
        if (dragTarget.x < Game2.screenWidth - dragStartY >> 1) {
            Game2.textBox.draw(Game2.graphics);
        } else {
            confirmed = true;
            if (elapsed2 <= 500L) {
                Game2.textBox.draw(Game2.graphics);
            } else if (elapsed2 >= 1000L) {
                elapsed2 = 0L;
            }
        }
        if (confirmed) {
            Game2.drawSoftkeys(game.rows[currentOption].leftCommand, game.rows[currentOption].rightCommand, false, Game2.graphics);
        }
    }

    public void stopHint() {
        extraSprite.refresh(0);
        if (extraSprite.isVisible()) {
            extraSprite.start(0, 0, hintPosition.x, hintPosition.y,
                    (byte) 8);
            extraSprite.setPlaying(false);
            extraSprite.setVisible(false);
        }
    }

    public void startHint() {
        extraSprite.start(0, 0, hintPosition.x, hintPosition.y,
                (byte) 8);
        extraSprite.setVisible(true);
        extraSprite.setPlaying(true);
    }

    public void updateFade(long l) {
        if (!disabled) {
            extraSprite.advance(l, 0);
            if (extraSprite.isFinished(0)) {
                extraSprite.setPlaying(false);
                extraSprite.setVisible(false);
            }
        }
        extraSprite.play(0);
    }

    public void drawFieldSet(int startX, int startY) {
        byte[] abyte0 = null;
        int k = 0;
        abyte0 = null;
        Game2.setFont(Game2.font, k, 0xff000000);
        int i1 = Game2.font.getHeight((byte) k);
        byte abyte1[] = new byte[2];
        abyte1[0] = -77;
        abyte1[1] = 32;
        byte abyte2[] = new byte[2];
        abyte2[0] = 32;
        abyte2[1] = -76;
        abyte0 = null;
        byte abyte3[] = Game2.texts[game.itemSlots[game.rows[currentOption].index].id]
                .getBytes();
        byte abyte4[] = new byte[(abyte1.length + abyte3.length + abyte2.length)];
        encoder.copyInto(abyte4, abyte1, 0);
        int l = 0 + abyte1.length;
        abyte0 = null;
        encoder.copyInto(abyte4, abyte3, l);
        l += abyte3.length;
        abyte0 = null;
        encoder.copyInto(abyte4, abyte2, l);
        l += abyte2.length;
        abyte0 = null;


        Rect rect = new Rect();
        rect.x = 0;
        rect.width = Game2.screenWidth;
        rect.height = i1;
        rect.y = (startY - (game2.sprite.getHeight() >> 1));
        Game2.canvas.fillRect(rect, 0xffe5e8eb, true);
        Game2.textRenderer.drawBytes(Game2.canvas, 0, startY
                        - (game2.sprite.getHeight() >> 1), abyte4, 0,
                32);
        abyte4 = null;
        rect = null;
        game2.setFieldSet(startX, startY);
        String s = new StringBuffer("CURRENT FIELD SET: ").append(
                Game2.texts[(195 + Game.viewMode)])
                .toString();
        Game2.textRenderer.drawBytes(Game2.canvas, 0, startY
                        + game2.sprite.getHeight() + 1,
                s.getBytes(), 0, 32);
    }



}
