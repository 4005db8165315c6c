package unnamed;

public class BattingScreen extends BaseScreen {
    public Game2 encoder;
    public static boolean debugMode;
    public static boolean altTextMode;
    public static int battleMode;
    public int defaultIndex;
    public boolean endRequested;
    public boolean tossWon;
    public boolean opponentBats;
    public boolean returnToEnd;
    public static MenuList game;
    public static InningsData battleInfo;
    public static Game game2;
    public static Bitmap topImage;
    public Bitmap sideImage;
    public int menuChoice;
    public int elapsed;
    public Animator animator;
    public int mode = 0;
    public int modeSecond = 1;
    public int beatIndexA = 2;
    public int beatIndexB = 3;
    public int beatIndexC = 4;
    public int beatIndexD = 5;
    public boolean animationDone = false;
    public Animator bottomSprite;
    public Animator centerSprite;
    public Point anchor;
    public static int state;
    public int lastMode;
    public static int currentOption;
    public int lastCommand;
    public int bonusPoints;
    public int previousOption;
    public boolean idleMode;
    public static boolean suppressed;
    public boolean hasCrossed;
    public int[] pairCodes;
    public int[] columnColors;
    public ShotTracker cardMenu;
    public static boolean disabled = false;
    public int bonusBalls;
    public int dragStartX;
    public int dragStartY;
    public Rect dragTarget;

    public void activateOption(int option, boolean fresh) {
        boolean skipSound = false;
        if (option != -1 && option >= 0 && option < game.rowCount) {
            if (option == 0 && (state == 0 || state == 10)) {
                return;
            }

            previousOption = currentOption;
            if (option != currentOption) {
                lastCommand = currentOption;
            }

            SoundManager.activeSound = -1;
            currentOption = option;
            Game2.resetWidget(Game2.font);
            Game2.resetWidget(Game2.textBox);
            game.setSpeed(1);
            game.setLayoutMode(0);
            game.setAlignment((byte) 1, (byte) 0, (byte) 0);
            game.setColors(-2241903, -1, -1709845, -1, -16777216);
            if (fresh) {
                game.rows[option].reset();
            }

            setSuppressed(true);
            game.setVisibleRows(5, false);
            switch (option) {
                case 0:
                    Game2.tickerVisible = false;
                    encoder.m_Audio.stopPlayback();
                    setSuppressed(true);
                    if (game2.getState() == 1) {
                        int[] fIds = {};
                        int[] flags = {};
                        int removed = 0;
                        switch (state) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                break;
                            default:
                                if (fIds[1] != -1) {
                                    fIds[1] = -1;
                                    flags[1] = -1;
                                    ++removed;
                                }

                                if (fIds[2] != -1) {
                                    fIds[2] = -1;
                                    flags[2] = -1;
                                    ++removed;
                                }

                                if (!idleMode && fIds[4] != -1) {
                                    fIds[4] = -1;
                                    flags[4] = -1;
                                    ++removed;
                                }

                                if (state == 7 && (game2.gameState.hasFlag(2048) || game2.gameState.hasFlag(4096)) && fIds[3] != -1) {
                                    fIds[3] = -1;
                                    flags[3] = -1;
                                    ++removed;
                                }
                                break;
                        }
                        if (encoder.m_iSelectedToAction == 2) {
                            if (fIds[3] != -1) {
                                fIds[3] = -1;
                                flags[3] = -1;
                                ++removed;
                            }

                            if (fIds[4] != -1) {
                                fIds[4] = -1;
                                flags[4] = -1;
                                ++removed;
                            }
                        }

                        if (game2.gameState.locked && (battleInfo.selectedBatsman == -1 || battleInfo.selectedBatsman == battleInfo.scorecard.striker) && fIds[2] != -1) {
                            fIds[2] = -1;
                            flags[2] = -1;
                            ++removed;
                        }

                        int lead = fIds.length;
                        game.clearMinY();
                        game.setVisibleRows(lead - removed, false);
                        game.setup(option, fIds, flags, 66, -1, lead, -1, -1, 1, -1);
                        game.setItems(option, fIds, lead);
                        game.setMinY(game.getBounds().height);
                    } else {
                        int[] fIds = {};
                        int[] flags = {};
                        int removed = 0;
                        if (!idleMode && fIds[2] != -1) {
                            fIds[2] = -1;
                            flags[2] = -1;
                            ++removed;
                        }

                        if (state == 7 && (game2.gameState.hasFlag(2048) || game2.gameState.hasFlag(4096)) && fIds[1] != -1) {
                            fIds[1] = -1;
                            flags[1] = -1;
                            ++removed;
                        }
                        if (encoder.m_iSelectedToAction == 2) {
                            if (fIds[1] != -1) {
                                fIds[1] = -1;
                                flags[1] = -1;
                                ++removed;
                            }

                            if (fIds[2] != -1) {
                                fIds[2] = -1;
                                flags[2] = -1;
                                ++removed;
                            }
                        }
                        int lead = fIds.length;
                        game.setVisibleRows(lead - removed, false);
                        game.setup(option, fIds, flags, 66, -1, lead, -1, -1, 1, -1);
                        game.setItems(option, fIds, lead);
                        game.setMinY(game.getBounds().height);
                    }

                    cardMenu.releaseImages();
                    break;
                case 1: {
                    returnToEnd = false;
                    byte[][] images1 = (byte[][]) null;
                    images1 = new byte[battleInfo.innings.bowlerCount - 1][];
                    // only bowlers below this share of the overs are offered
                    int lead = Game2.m_iTimerMax * 2 / 10;
                    int friendSlot = 0;

                    for (int k = battleInfo.innings.bowlerCount - 1; k >= 0; --k) {
                        int j = battleInfo.innings.bowlerCount - 1 - k;
                        if (battleInfo.scorecard.bowlers[j].playerIndex != -1 && j != battleInfo.scorecard.bowlerIndex && battleInfo.scorecard.bowlers[j].balls / game2.gameState.ballsPerOver < lead) {
                            byte[] entry = (byte[]) null;
                            Object scratch = null;
                            String s;
                            if (Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].hasFlag(16)) {
                                s = "";
                            } else {
                                s = "";
                            }

                            if (Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].hasFlag(256)) {
                                s = new StringBuffer(String.valueOf(s)).append("").toString();
                            } else if (Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].hasFlag(128)) {
                                s = new StringBuffer(String.valueOf(s)).append("").toString();
                            } else if (Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].hasFlag(512)) {
                                s = new StringBuffer(String.valueOf(s)).append("").toString();
                            } else if (Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].hasFlag(1024)) {
                                s = new StringBuffer(String.valueOf(s)).append("").toString();
                            }

                            byte[] image = s.getBytes();
                            Object scratch2 = null;
                            int offset = 0;
                            images1[friendSlot] = new byte[Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].name.length + image.length];
                            encoder.copyInto(images1[friendSlot], Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].name, offset);
                            int pos = offset + Game2.teams.squads[0].players[battleInfo.innings.bowlers[j].playerIndex].name.length;
                            encoder.copyInto(images1[friendSlot++], image, pos);
                        }
                    }

                    lead = friendSlot;
                    game.setVisibleRows(lead, false);
                    game.setup(option, null, null, 73, -1, lead, 9, -1, 1, -1);
                    game.setItems(option, null, lead);
                    game.setItemData(images1);
                    break;
                }
                case 2: {
                    returnToEnd = false;
                    Game2.menuBar.setVisible(false);
                    game.setAlignment((byte) 1, (byte) 0, (byte) 3);
                    int lead = -1;
                    int friendSlot = -1;
                    int nextKey = -1;
                    int backKey = -1;
                    if (returnToEnd) {
                        lead = 20;
                        nextKey = 2;
                    } else if (lastCommand == 8) {
                        friendSlot = 8;
                        backKey = 6;
                    } else {
                        ShotTracker.pathPoints.removeAllElements();
                        lead = 3;
                        nextKey = 2;
                    }

                    bonusBalls = 0;
                    game.setup(option, null, null, 68, -2, 0, lead, friendSlot, nextKey, backKey);
                    break;
                }
                case 3: {
                    returnToEnd = false;
                    Game2.menuBar.setVisible(false);
                    if (lastMode == 8) {
                        returnToEnd = false;
                    }

                    game.setAlignment((byte) 1, (byte) 0, (byte) 3);
                    int lead = -1;
                    int friendSlot = -1;
                    int nextKey = -1;
                    int backKey = -1;
                    if (returnToEnd) {
                        lead = 20;
                        nextKey = 2;
                    } else if (lastCommand == 8) {
                        friendSlot = 8;
                        backKey = 6;
                    } else if (lastCommand == 2) {
                        lead = 4;
                        nextKey = 2;
                    }

                    bonusBalls = 0;
                    game.setup(option, null, null, 69, -2, 0, lead, friendSlot, nextKey, backKey);
                    break;
                }
                case 4: {
                    returnToEnd = false;
                    Game2.menuBar.setVisible(false);
                    game.setAlignment((byte) 1, (byte) 0, (byte) 3);
                    if (lastMode == 8) {
                        returnToEnd = false;
                    }

                    int lead = -1;
                    int friendSlot = -1;
                    int nextKey = -1;
                    int backKey = -1;
                    if (returnToEnd) {
                        lead = 20;
                        nextKey = 2;
                    } else if (lastCommand == 8) {
                        friendSlot = 8;
                        backKey = 6;
                    } else if (lastCommand == 3) {
                        if (game2.gameState.hasFlag(4096)) {
                            lead = 12;
                        } else {
                            lead = 9;
                        }

                        nextKey = 2;
                    }

                    bonusBalls = 0;
                    game.setup(option, null, null, 70, -2, 0, lead, friendSlot, nextKey, backKey);
                    break;
                }
                case 5: {
                    int[] fIds2 = new int[]{195, 196, 197, 198, 199, 200};
                    int lead = fIds2.length;
                    if (encoder.m_iSelectedToAction != 2 && PieceSource.deviceType != 4) {
                        fIds2[0] = -1;
                        fIds2[1] = -1;
                        fIds2[2] = -1;
                    }

                    if (encoder.m_iSelectedToAction == 2) {
                        Rect bounds = game.getBounds();
                        bounds.y -= Game2.softKeyHeight();
                        bounds.height += Game2.softKeyHeight();
                        game.setBoundsRect(bounds);
                        Object scratch = null;
                        game.setItems(option, fIds2, lead);
                        game.setMinY(game.getBounds().height);
                    }

                    game.setLayoutMode(1);
                    game.setup(option, fIds2, null, 71, -1, lead, 0, 0, 1, 6);
                    int line = game.itemSlots[game.rows[currentOption].index].id - 195;
                    game2.view.setViewMode(line);
                    game2.refresh();
                    break;
                }
                case 6: {
                    int code = 3;
                    int[] fIds4 = new int[]{Game2.OPTIONS_SOUND, Game2.OPTIONS_HINTS, Game2.OPTIONS_LOW_QUALITY, Game2.OPTIONS_SFX};
                    int lead = fIds4.length;
                    if (!DrawHelper.lowQualitySupported) {
                        fIds4[2] = -1;
                        --code;
                    }

                    if (game2.gameState.fieldingTeam == Game2.playerTeam) {
                        fIds4[code] = -1;
                        --lead;
                    }

                    if (altTextMode) {
                        Game2.OPTIONS_SFX = 48;
                    } else {
                        Game2.OPTIONS_SFX = 49;
                    }

                    game.setup(option, fIds4, null, 56, -1, lead, 6, 0, 1, 6);
                    game.setItems(option, fIds4, lead);
                    break;
                }
                case 7: {
                    Game2.menuBar.setVisible(false);
                    int i = 0;
                    if (lastCommand != -1) {
                        i = lastCommand;
                    }

                    byte[] image2 = (byte[]) null;
                    image2 = Game2.texts[98].getBytes();
                    uploadTexture(image2, false, 162);
                    game.clearMinY();
                    game.setMessage(image2, 5);
                    game.setup(option, null, null, 72, -2, 0, 10, i, 3, 4);
                    image2 = (byte[]) null;
                    break;
                }
                case 8: {
                    returnToEnd = false;
                    int[] fIds5 = new int[]{27, 28, 29, 201, 202};
                    int[] flags2 = new int[]{2, 3, 4, 22, 23, 24, 25};
                    int count = fIds5.length;
                    game.clearMinY();
                    game.setVisibleRows(count, false);
                    cardMenu.loadImages();
                    game.setup(option, fIds5, flags2, 67, -1, count, -1, 0, 1, 6);
                    game.setItems(option, fIds5, count);
                    game.setMinY(game.getBounds().height);
                    break;
                }
                case 9:
                    game.setup(option, null, null, -1, -1, 0, -1, -1, -1, -1);
                    setSuppressed(false);
                    Game2.textBox.reset();
                    Game2.menuBar.setBounds(0, Game2.screenHeight - Game2.softKeyHeight(), Game2.screenWidth, Game2.softKeyHeight());
                    Game2.menuBar.setVisible(true);
                    Game2.menuBar.reset();
                    skipSound = true;
                    if (lastCommand != 0) {
                        if (lastCommand == 17) {
                            lastCommand = -1;
                            currentOption = -1;
                            reset();
                            if (game2.gameState.runs() == 0 && game2.gameState.balls == 0 && game2.gameState.getWickets() == 0) {
                                if (game2.gameState.battingTeam == Game2.playerTeam) {
                                    menuChoice = 0;
                                } else {
                                    menuChoice = 4;
                                }

                                elapsed = 0;
                                changeState(10);
                                updateSlotFrames(game2.gameState.battingTeam, game2.gameState.fieldingTeam);
                            } else {
                                changeState(1);
                            }
                        } else if (lastCommand == 21) {
                            lastCommand = -1;
                            currentOption = -1;
                            changeState(8);
                        } else if (lastCommand != 29 && lastCommand != 27 && lastCommand != 28) {
                            lastCommand = -1;
                            currentOption = -1;
                            changeState(0);
                        } else {
                            lastCommand = -1;
                            currentOption = -1;
                            changeState(8);
                        }
                    } else {
                        lastCommand = -1;
                        currentOption = -1;
                    }
                    break;
                case 10:
                    lastCommand = -1;
                    currentOption = -1;
                    game.setup(option, null, null, -1, -1, 0, -1, -1, -1, -1);
                    Game2.textBox.reset();
                    Game2.totalRuns = 0;
                    Game2.totalWickets = 0;
                    reset();
                    Game2.tournament.reset();
                    DrawHelper.m_bTransition = true;
                    DrawHelper.m_iPageIndex = 2;
                    encoder.m_Audio.stopPlayback();
                    currentOption = 10;
                    break;
                case 11: {
                    byte[] middleSprite = (byte[]) null;
                    uploadTexture(Game2.texts[153].getBytes(), true, 136);
                    game.setup(option, null, null, 57, -2, 0, -1, 0, -1, 6);
                    middleSprite = (byte[]) null;
                    break;
                }
                case 12: {
                    game2.ball.reset();
                    game2.pitch.reset();
                    game2.clearLayer(2);
                    game2.clearLayer(1);
                    game2.clearLayer(0);
                    game2.clearLayer(4);
                    int lead = -1;
                    if (encoder.m_iSelectedToAction == 0) {
                        lead = 10;
                    } else if (encoder.m_iSelectedToAction == 1) {
                        if (Game2.tournament.getStage() != 3 && Game2.tournament.getStage() != 4) {
                            if (Game2.tournament.getStage() <= 1 && !Game2.eliminated) {
                                lead = 18;
                            } else {
                                lead = 15;
                            }

                            Game2.opponentTeam = Game2.tournament.advance();
                            if (lead == 15 && Game2.tournament.isFinished()) {
                                lead = 19;
                            }
                        } else {
                            Game2.tournament.setStage(4);
                            lead = 13;
                        }
                    }

                    byte[] released = (byte[]) null;
                    int friendSlot = -1;
                    int squad;
                    if (battleInfo.awardTeam == Game2.playerTeam) {
                        squad = 0;
                    } else {
                        squad = 1;
                    }

                    int padding = 5;
                    int offset = 0;
                    byte[] award = new byte[padding + Game2.texts[161 + battleInfo.awardTeam].length() + Game2.teams.squads[squad].players[battleInfo.awardPlayer].name.length];
                    Game2.blank(award);
                    encoder.copyInto(award, Game2.teams.squads[squad].players[battleInfo.awardPlayer].name, offset);
                    int pos = offset + Game2.teams.squads[squad].players[battleInfo.awardPlayer].name.length;
                    // player name followed by " ( team )"
                    award[pos++] = 32;
                    award[pos++] = 40;
                    award[pos++] = 32;
                    encoder.copyInto(award, Game2.texts[161 + battleInfo.awardTeam].getBytes(), pos);
                    pos += Game2.texts[161 + battleInfo.awardTeam].length();
                    award[pos++] = 32;
                    award[pos++] = 41;
                    game.clearMinY();
                    uploadTexture(award, false, 162);
                    game.setMessage(award, Game2.font.getHeight(MenuList.fontSmall));
                    game.setup(option, null, null, 74, -2, 0, lead, -1, 2, -1);
                    award = (byte[]) null;
                    if (Game2.opponentTeam != -1) {
                        Game2.teams.select(1, Game2.opponentTeam);
                    }

                    if (Game2.eliminated && Game2.tournament.getStage() == 2) {
                        activateOption(lead, true);
                    }
                    break;
                }
                case 13: {
                    game2.ball.reset();
                    game2.pitch.reset();
                    game2.clearLayer(2);
                    game2.clearLayer(1);
                    game2.clearLayer(0);
                    game2.clearLayer(4);
                    if (fresh) {
                        battleInfo.seriesTeam = Game2.opponentTeam;
                        battleInfo.seriesPlayer = Game2.random(11);
                    }

                    byte[] released = (byte[]) null;
                    int lead = -1;
                    int squad;
                    if (battleInfo.seriesTeam == Game2.playerTeam) {
                        squad = 0;
                    } else {
                        squad = 1;
                    }

                    int padding = 5;
                    int offset = 0;
                    byte[] award = new byte[padding + Game2.texts[161 + battleInfo.seriesTeam].length() + Game2.teams.squads[squad].players[battleInfo.seriesPlayer].name.length];
                    Game2.blank(award);
                    encoder.copyInto(award, Game2.teams.squads[squad].players[battleInfo.seriesPlayer].name, offset);
                    int pos = offset + Game2.teams.squads[squad].players[battleInfo.seriesPlayer].name.length;
                    award[pos++] = 32;
                    award[pos++] = 40;
                    award[pos++] = 32;
                    encoder.copyInto(award, Game2.texts[161 + battleInfo.seriesTeam].getBytes(), pos);
                    pos += Game2.texts[161 + battleInfo.seriesTeam].length();
                    award[pos++] = 32;
                    award[pos++] = 41;
                    game.clearMinY();
                    uploadTexture(award, false, 162);
                    game.setMessage(award, Game2.font.getHeight(MenuList.fontSmall));
                    game.setup(option, null, null, 78, -2, 0, 14, -1, 2, -1);
                    award = (byte[]) null;
                    break;
                }
                case 14: {
                    disabled = false;
                    suppressed = false;
                    dragStartX = 0;
                    bottomSprite.setClip(0, 0, 185, 220, (byte) 1);
                    Game.viewOffset.copyFrom(anchor);
                    Game.viewOffset.y = 30;
                    int lead = -1;
                    int teamId;
                    if (!Game2.eliminated) {
                        if (!game2.gameState.isResult((short) 1) && !game2.gameState.isResult((short) 2)) {
                            teamId = Game2.opponentTeam;
                        } else {
                            teamId = Game2.playerTeam;
                        }
                    } else {
                        teamId = battleInfo.awardTeam;
                    }

                    int friendSlot = 0;
                    byte[] teamDataName = (byte[]) null;
                    teamDataName = new byte[new StringBuffer(String.valueOf(Game2.texts[161 + teamId])).append("").toString().length()];
                    Game2.blank(teamDataName);
                    encoder.copyInto(teamDataName, new StringBuffer(String.valueOf(Game2.texts[161 + teamId])).append("").toString().getBytes(), friendSlot);
                    dragStartY = Game2.font.textWidth(teamDataName, MenuList.fontTitle);
                    int lineHeight = Game2.font.getHeight(MenuList.fontTitle);
                    dragTarget = new Rect();
                    dragTarget.x = 0 - (dragStartY << 1);
                    dragTarget.height = 38;
                    dragTarget.y = Game2.screenHeight - (dragTarget.height + lineHeight >> 1) * 4;
                    dragTarget.width = Game2.screenWidth - 20;
                    Game2.textBox.label.loadStyle(Game2.panelStyle);
                    Game2.panelStyle.font = MenuList.fontTitle;
                    Game2.panelStyle.color = -1;
                    Game2.panelStyle.outline = 0;
                    Game2.panelStyle.area.set(dragTarget);
                    Game2.textBox.label.applyStyle(Game2.panelStyle);
                    Game2.textBox.loadScroll(Game2.winShadow);
                    Game2.winShadow.style = 8;
                    Game2.winShadow.startX = 0;
                    Game2.winShadow.startY = 0;
                    Game2.winShadow.offset = 0;
                    Game2.winShadow.looping = false;
                    Game2.winShadow.finished = false;
                    Game2.textBox.applyScroll(Game2.winShadow);
                    Game2.textBox.setText(teamDataName, null);
                    game.setup(option, null, null, 79, -2, 0, 10, -1, 2, -1);
                    bottomSprite.setLooping(true);
                    bottomSprite.setVisible(true);
                    initFlakes();
                    break;
                }
                case 15:
                    ShotTracker.pathPoints.removeAllElements();
                    game2.ball.reset();
                    game2.pitch.reset();
                    if (battleMode != 2 && battleMode != 0) {
                        topImage.load(27650, null);
                    } else {
                        topImage.load(27649, null);
                    }

                    if (encoder.m_iSelectedToAction == 1 && Game2.eliminated) {
                        activateOption(12, true);
                    } else {
                        int lead = new int[]{42, 43}.length;
                        game.clearMinY();
                        game.setVisibleRows(1, true);
                        game.setLayoutMode(1);
                        game.setup(option, null, null, 62, -1, lead, 16, -1, 1, -1);
                        game.setItems(option, null, lead);
                        Game2.layoutText(Game2.font, game.contentBounds, MenuList.fontBody);
                        int boardWidth = game2.gameState.scoreboard.frameBounds(0, 0).width;
                        int boardHeight = game2.gameState.scoreboard.frameBounds(0, 0).height;
                        int boardX = Game2.screenWidth - boardWidth >> 1;
                        int boardY = game2.pitch.area.y - game2.pitch.area.height - boardHeight;
                        game2.gameState.scoreboard.setFramePosition(0, boardX, boardY);
                        int spriteHeight = animator.frameBounds(mode, 0).height;
                        int leftX = boardX - animator.frameBounds(mode, 0).width - Game2.random(10);
                        int leftY = boardY - (spriteHeight >> 1) - Game2.random(10);
                        int rightX = boardX + boardWidth + Game2.random(-10, 10);
                        int rightY = leftY - Game2.random(-10, 10);
                        int centerX = Game2.screenWidth - animator.frameBounds(beatIndexC, 0).width >> 1;
                        int centerY = (Game2.screenHeight - animator.frameBounds(beatIndexC, 0).height - game.getBounds().height >> 1) - 2;
                        if (Game2.screenHeight > 300) {
                            centerY -= 5;
                        }

                        animator.setFramePosition(mode, 0, leftX, leftY);
                        animator.setFramePosition(modeSecond, 0, rightX, rightY);
                        animator.setFramePosition(beatIndexA, 0, leftX, leftY);
                        animator.setFramePosition(beatIndexB, 0, rightX, rightY);
                        animator.setFramePosition(beatIndexC, 0, centerX, centerY);
                        animator.setFramePosition(beatIndexD, 0, centerX, centerY);
                        animator.setLooping(false);
                        animator.setVisible(true);
                        animationDone = false;
                    }
                    break;
                case 16: {
                    animationDone = false;
                    if (fresh) {
                        Game2.battingTeam = -1;
                        Game2.bowlingTeam = -1;
                        tossWon = false;
                        switch (Game2.random(79) % 8) {
                            case 0:
                            case 2:
                            case 4:
                            case 6:
                                tossWon = true;
                                if (DrawHelper.effectsOn) {
                                    DrawHelper.getInstance().flash();
                                }
                                break;
                            default:
                                tossWon = false;
                                break;
                        }
                    }
                    int lead = new int[]{44, 45}.length;
                    if (tossWon) {
                        game.clearMinY();
                        game.setVisibleRows(1, true);
                        game.setLayoutMode(1);
                        game.setup(option, null, null, 63, -1, lead, 17, -1, 1, -1);
                        game.setItems(option, null, lead);
                        Game2.layoutText(Game2.font, game.contentBounds, MenuList.fontBody);
                    } else {
                        int friendSlot = -1;
                        if (fresh) {
                            opponentBats = false;
                            switch (Game2.random(79) % 8) {
                                case 0:
                                case 2:
                                case 4:
                                case 6:
                                    opponentBats = true;
                                    break;
                                default:
                                    opponentBats = false;
                                    break;
                            }
                        }

                        int textId;
                        if (opponentBats) {
                            textId = 132;
                            Game2.battingTeam = Game2.opponentTeam;
                            Game2.bowlingTeam = Game2.playerTeam;
                        } else {
                            textId = 133;
                            Game2.battingTeam = Game2.playerTeam;
                            Game2.bowlingTeam = Game2.opponentTeam;
                        }

                        game2.gameState.setBattingTeam(Game2.battingTeam);
                        game2.gameState.setBowlingTeam(Game2.bowlingTeam);
                        byte[] image4 = (byte[]) null;
                        image4 = new StringBuffer(String.valueOf(Game2.texts[161 + Game2.opponentTeam])).append(" ").append(Game2.texts[textId]).toString().getBytes();
                        game.clearMinY();
                        game.setVisibleRows(1, true);
                        uploadTexture(image4, false, 162);
                        Game2.layoutText(Game2.font, game.contentBounds, MenuList.fontSmall);
                        game.setup(option, null, null, 64, -2, 0, 17, -1, 2, -1);
                        image4 = (byte[]) null;
                    }
                    break;
                }
                case 17: {
                    int lead = Game2.playerTeam + 161;
                    int friendSlot = Game2.opponentTeam + 161;
                    int textId = -1;
                    byte[] endBreakSprite = (byte[]) null;
                    endBreakSprite = new StringBuffer(String.valueOf(Game2.texts[lead])).append("").append(Game2.texts[friendSlot]).toString().getBytes();
                    game.setBoundsRect(Game2.dialogRect);
                    game.setAlignment((byte) 1, (byte) 0, (byte) 2);
                    uploadTexture(endBreakSprite, false, 162);
                    int next = 9;
                    if (encoder.m_iSelectedToAction == 1 && Game2.eliminated) {
                        next = 12;
                    }

                    game.setup(option, null, null, textId, -2, 0, next, -1, 2, -1);
                    game.resetScroll();
                    Game.viewOffset.copyFrom(anchor);
                    Game.viewOffset.y = 118;
                    game.setScroll(-Game.viewOffset.x, -Game.viewOffset.y);
                    game.setSpeed(2);
                    Game2.configure(Game2.textBox.label, 2, -1, (byte) 2);
                    Game2.fitTo(Game2.textBox.label, Game2.dialogRect);
                    endBreakSprite = (byte[]) null;
                    hasCrossed = false;
                    game2.resetField();
                    game2.setAction(game2.actors[0], 7);
                    updateSlotFrames(Game2.battingTeam, Game2.bowlingTeam);
                    break;
                }
                case 18: {
                    Game2.menuBar.setVisible(false);
                    game.setAlignment((byte) 1, (byte) 0, (byte) 0);
                    int first = 0;
                    int teamCount = Game2.tournament.getNodeCount();
                    int length = teamCount + 4;
                    byte[][] images4 = (byte[][]) null;
                    images4 = new byte[length][];
                    char maxWidth = (char) ((char) Game2.font.textWidth("".getBytes(), MenuList.fontBody) - Game2.font.textWidth("".getBytes(), MenuList.fontBody));
                    Object scratch = null;
                    String prefix = new StringBuffer("").append(maxWidth).append("").append("").append(maxWidth).append("").toString();

                    String[] box = new String[teamCount];
                    for (int k = teamCount - 1; k >= 0; --k) {
                        int boxP = teamCount - 1 - k;
                        if (Game2.tournament.nodes[boxP].id != -1) {
                            char boxSize = (char) ((char) Game2.font.textWidth("".getBytes(), MenuList.fontBody) - Game2.font.textWidth(new StringBuffer().append(Game2.tournament.nodes[boxP].score).toString().getBytes(), MenuList.fontBody));
                            box[boxP] = new StringBuffer("").append(boxSize).append("").append(Game2.tournament.nodes[boxP].score).append("").append(boxSize).append("").toString();
                        }
                    }

                    int col = 0;
                    byte[] bat1 = (byte[]) null;
                    byte[] bat1Box = new StringBuffer(String.valueOf(Game2.texts[189])).append(prefix).toString().getBytes();
                    images4[col] = new byte[bat1Box.length];
                    encoder.copyInto(images4[col++], bat1Box, 0);
                    byte[] bat2 = (byte[]) null;
                    int rank = 0;

                    // a group heading goes before every few rows of the table
                    for (int j = teamCount - 1; j >= 0; --j) {
                        int teamLead = teamCount - 1 - j;
                        boolean insertPosition = false;
                        if (teamCount > 8) {
                            if (teamLead == 3) {
                                rank = 1;
                                insertPosition = true;
                            } else if (teamLead == 6) {
                                rank = 2;
                                insertPosition = true;
                            } else if (teamLead == 9) {
                                rank = 3;
                                insertPosition = true;
                            }
                        } else if (teamCount <= 8) {
                            if (teamLead == 2) {
                                rank = 1;
                                insertPosition = true;
                            } else if (teamLead == 4) {
                                rank = 2;
                                insertPosition = true;
                            } else if (teamLead == 6) {
                                rank = 3;
                                insertPosition = true;
                            }
                        }

                        if (insertPosition) {
                            byte[] spaceBox = new StringBuffer(String.valueOf(Game2.texts[189 + rank])).append(prefix).toString().getBytes();
                            images4[col] = new byte[spaceBox.length];
                            encoder.copyInto(images4[col++], spaceBox, 0);
                            byte[] space = (byte[]) null;
                        }

                        if (Game2.tournament.nodes[teamLead].id != -1) {
                            bat2 = (byte[]) null;
                            byte[] bat2Box;
                            if (Game2.tournament.nodes[teamLead].id == Game2.playerTeam) {
                                bat2Box = new StringBuffer(String.valueOf(Game2.texts[175 + Game2.tournament.nodes[teamLead].id])).append("").append(box[teamLead]).toString().getBytes();
                            } else {
                                bat2Box = new StringBuffer(String.valueOf(Game2.texts[175 + Game2.tournament.nodes[teamLead].id])).append(box[teamLead]).toString().getBytes();
                            }

                            images4[col] = new byte[bat2Box.length];
                            encoder.copyInto(images4[col++], bat2Box, 0);
                            bat2 = (byte[]) null;
                        }
                    }

                    for (int j = teamCount - 1; j >= 0; --j) {
                        box[j] = null;
                    }

                    String[] releasedBox = (String[]) null;
                    int friendSlot = -1;
                    int lead;
                    if (Game2.tournament.isFinished()) {
                        lead = 19;
                    } else {
                        lead = 15;
                    }

                    game.setVisibleCount(length);
                    if (teamCount > 8) {
                        game.setVisibleRows(length - 8, true);
                    } else if (teamCount <= 8) {
                        game.setVisibleRows(length - 4, true);
                    }

                    game.bounds.y = 70;
                    game.setup(option, null, null, 77, -1, length, lead, -1, 2, -1);
                    game.setItems(option, null, length);
                    game.setItemData(images4);
                    break;
                }
                case 19: {
                    if (Game2.tournament.isFinished() && Game2.tournament.getStage() != 4) {
                        Game2.tournament.setStage(Game2.tournament.getStage() + 1);
                        Game2.opponentTeam = Game2.tournament.advance();
                        Edge match = null;
                        match = Game2.tournament.currentEdge();
                        if (!Game2.eliminated && match.nodeA != Game2.playerTeam && match.nodeB != Game2.playerTeam) {
                            Game2.eliminated = true;
                        }

                        Edge[] matches = (Edge[]) null;
                        matches = Game2.tournament.getEdges();
                        int slot = 0;
                        if (Game2.tournament.getStage() == 1) {
                            Game2.tournament.sortNodes(4);
                            columnColors = new int[Game2.tournament.getNodeCount()];
                            for (int k = 0; k < Game2.tournament.getNodeCount(); ++k) {
                                columnColors[slot++] = Game2.tournament.nodes[k].id;
                            }
                        } else if (Game2.tournament.getStage() >= 2) {
                            for (int k = 0; k < Game2.tournament.getEdgeCount(); ++k) {
                                pairCodes[slot++] = matches[k].nodeA;
                                pairCodes[slot++] = matches[k].nodeB;
                            }
                        }

                        if (Game2.eliminated) {
                            Game2.battingTeam = match.nodeA;
                            Game2.bowlingTeam = match.nodeB;
                            Game2.playerTeam = Game2.battingTeam;
                            Game2.opponentTeam = Game2.bowlingTeam;
                            battleInfo.setTeams(Game2.battingTeam, Game2.bowlingTeam);
                            Game2.teams.select(0, Game2.playerTeam);
                            int friendSlot = -1;
                            Node[] ranked = (Node[]) null;
                            ranked = Game2.tournament.getNodes();
                            int leader;
                            if (ranked[0].score >= ranked[Game2.tournament.getNodeCount() >> 1].score) {
                                leader = ranked[0].id;
                            } else {
                                leader = ranked[Game2.tournament.getNodeCount() >> 1].id;
                            }

                            if (leader != -1) {
                                battleInfo.awardTeam = leader;
                            } else {
                                battleInfo.awardTeam = Game2.opponentTeam;
                            }

                            battleInfo.awardPlayer = Game2.random(11);
                        }

                        Object scratch = null;
                    }

                    Game2.teams.select(1, Game2.opponentTeam);
                    int lead = -1;
                    int next = 15;
                    if (Game2.eliminated && Game2.tournament.getStage() == 1) {
                        next = 19;
                    }
                    int textId = Game2.tournament.getStage();
                    if (textId == 4) {
                        textId = 3;
                    }
                    textId += 32;
                    game.setup(option, null, null, textId, -1, 0, next, -1, 2, -1);
                    break;
                }
                case 20: {
                    game2.ball.reset();
                    game2.pitch.reset();
                    game2.clearLayer(2);
                    game2.clearLayer(1);
                    game2.clearLayer(0);
                    game2.clearLayer(4);
                    Game2.menuBar.setVisible(false);
                    int nextKey = 3;
                    int backKey = 4;
                    int textId = 99;
                    int next = 20;
                    int flag2 = 1;
                    int back;
                    if (!endRequested) {
                        if (game2.gameState.hasFlag(2048)) {
                            back = 2;
                        } else if (game2.getState() == 1) {
                            back = 1;
                        } else {
                            back = 9;
                        }
                    } else {
                        textId = 100;
                        nextKey = -1;
                        backKey = -1;
                        back = -1;
                        if (game2.gameState.hasFlag(2048)) {
                            next = 2;
                        } else if (game2.getState() == 1) {
                            next = 1;
                        } else {
                            next = 9;
                        }
                    }

                    byte[] image3 = (byte[]) null;
                    image3 = Game2.texts[textId].getBytes();
                    uploadTexture(image3, false, 162);
                    game.clearMinY();
                    game.setMessage(image3, 5);
                    game.setup(option, null, null, 89, -2, 0, next, back, nextKey, backKey);
                    image3 = (byte[]) null;
                    break;
                }
                case 21: {
                    resetMenu();
                    byte[] batsmanName = (byte[]) null;
                    byte[] playerName = (byte[]) null;
                    byte[] released = (byte[]) null;
                    int offset = 0;
                    int lead = -1;
                    int playerIndex = -1;
                    int spareIndex = -1;

                    int batsman = game2.gameState.currentBatsman();
                    if (batsman == -1) {
                        batsman = defaultIndex;
                    }

                    if (batsman != -1) {
                        if (battleInfo.scorecard.batters[batsman].runs == 0) {
                            centerSprite.setLooping(true);
                            centerSprite.setVisible(true);
                        }

                        playerIndex = battleInfo.scorecard.batters[batsman].playerIndex;
                    }

                    int squad;
                    if (game2.gameState.battingTeam == Game2.playerTeam) {
                        squad = 0;
                    } else {
                        squad = 1;
                    }

                    if (playerIndex != -1) {
                        batsmanName = new StringBuffer(String.valueOf(Game2.texts[battleInfo.scorecard.batters[batsman].dismissal])).append("").toString().getBytes();
                        Game2.blank(batsmanName);
                        encoder.copyInto(batsmanName, new StringBuffer(String.valueOf(Game2.texts[battleInfo.scorecard.batters[batsman].dismissal])).append("").toString().getBytes(), 0);
                        playerName = new byte[Game2.teams.squads[squad].players[playerIndex].name.length];
                        Game2.blank(playerName);
                        encoder.copyInto(playerName, Game2.teams.squads[squad].players[playerIndex].name, 0);
                    }

                    char columnWidth = (char) Game2.font.textWidth("".getBytes(), MenuList.fontSmall);
                    char runsPad = (char) (columnWidth - Game2.font.textWidth("".getBytes(), MenuList.fontSmall));
                    char ballsPad = (char) (columnWidth - Game2.font.textWidth("".getBytes(), MenuList.fontSmall));
                    char foursPad = (char) (columnWidth - Game2.font.textWidth("".getBytes(), MenuList.fontSmall));
                    char sixesPad = (char) (columnWidth - Game2.font.textWidth("".getBytes(), MenuList.fontSmall));
                    byte[] releasedHeader = (byte[]) null;
                    byte[] header = new StringBuffer("").append(runsPad).append("").append("").append(ballsPad).append("").append("").append(foursPad).append("").append("").append(sixesPad).append("").append("").append('\n').toString().getBytes();
                    byte[] stats = (byte[]) null;
                    if (batsman != -1) {
                        char runsGap = (char) (columnWidth - Game2.font.textWidth(new StringBuffer().append(battleInfo.scorecard.batters[batsman].runs).toString().getBytes(), MenuList.fontBody));
                        char ballsGap = (char) (columnWidth - Game2.font.textWidth(new StringBuffer().append(battleInfo.scorecard.batters[batsman].ballsFaced).toString().getBytes(), MenuList.fontBody));
                        char foursGap = (char) (columnWidth - Game2.font.textWidth(new StringBuffer().append(battleInfo.scorecard.batters[batsman].fours).toString().getBytes(), MenuList.fontBody));
                        char sixesGap = (char) (columnWidth - Game2.font.textWidth(new StringBuffer().append(battleInfo.scorecard.batters[batsman].sixes).toString().getBytes(), MenuList.fontBody));
                        stats = new StringBuffer(String.valueOf(battleInfo.scorecard.batters[batsman].runs)).append("").append(runsGap).append("").append(battleInfo.scorecard.batters[batsman].ballsFaced).append("").append(ballsGap).append("").append(battleInfo.scorecard.batters[batsman].fours).append("").append(foursGap).append("").append(battleInfo.scorecard.batters[batsman].sixes).append("").append(sixesGap).append("").toString().getBytes();
                    }

                    byte[] message = new byte[batsmanName.length + header.length + stats.length + 1];
                    Game2.blank(message);
                    encoder.copyInto(message, header, offset);
                    int pos = offset + header.length;
                    header = (byte[]) null;
                    encoder.copyInto(message, batsmanName, pos);
                    pos += batsmanName.length;
                    batsmanName = (byte[]) null;
                    encoder.copyInto(message, stats, pos);
                    stats = (byte[]) null;
                    game.clearMinY();
                    game.setMessage(message, 2);
                    uploadTexture(message, false, 8);
                    game.setup(option, null, null, -2, -2, 0, 9, -1, 2, -1);
                    game.setRowTitle(playerName, option);
                    playerName = (byte[]) null;
                    break;
                }
                case 22: {
                    if (lastMode == 8) {
                        returnToEnd = false;
                    }

                    int lead = 8;
                    int friendSlot = -1;
                    if (returnToEnd) {
                        lead = -1;
                        friendSlot = 20;
                        cardMenu.loadImages();
                    }

                    game.setup(option, null, null, 201, -2, 0, friendSlot, lead, -1, 6);
                    break;
                }
                case 23: {
                    if (lastMode == 8) {
                        returnToEnd = false;
                    }

                    int lead = 8;
                    int friendSlot = -1;
                    if (returnToEnd) {
                        lead = -1;
                        friendSlot = 20;
                        cardMenu.loadImages();
                    }

                    game.setup(option, null, null, 202, -2, 0, friendSlot, lead, -1, 6);
                    break;
                }
                case 24: {
                    if (lastMode == 8) {
                        returnToEnd = false;
                    }

                    int lead = 8;
                    int friendSlot = -1;
                    if (returnToEnd) {
                        lead = -1;
                        friendSlot = 20;
                        cardMenu.loadImages();
                    }

                    game.setup(option, null, null, 203, -2, 0, friendSlot, lead, -1, 6);
                    break;
                }
                case 25: {
                    if (lastMode == 8) {
                        returnToEnd = false;
                    }

                    int lead = 8;
                    int friendSlot = -1;
                    if (returnToEnd) {
                        lead = -1;
                        friendSlot = 20;
                        cardMenu.loadImages();
                    }

                    game.setup(option, null, null, 204, -2, 0, friendSlot, lead, -1, 6);
                    break;
                }
                case 26: {
                    int[] fIds3 = new int[]{138, 139, 140};
                    int[] flags3 = new int[]{27, 28, 29};
                    int count = fIds3.length;
                    game.setup(option, fIds3, flags3, 92, -1, count, -1, 0, 1, 6);
                    game.setItems(option, fIds3, count);
                    break;
                }
                case 27:
                case 28:
                case 29: {
                    int[] index = new int[]{1, 2, 4, 8, 32, 64, 128};
                    boolean repeat = true;

                    // simulate balls until the chosen stop condition is met
                    while (repeat) {
                        game2.gameState.reset();
                        game2.gameState.flags = 0;
                        game2.gameState.wicketTaken = false;
                        game2.gameState.boundaryHit = false;
                        battleInfo.extraBall = false;
                        game2.gameState.ballLive = true;
                        game2.gameState.awaitingInput = true;
                        game2.replayMode = false;
                        game2.gameState.outcome = Game2.random(699) / 100;
                        int attack = Game2.teams.squads[encoder.getTeamIndex(2, state)].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].attack;

                        for (int k = 0; k < attack + 1 && game2.gameState.outcome >= 4; ++k) {
                            game2.gameState.outcome = Game2.random(600) / 100;
                        }

                        if (Game2.scriptedMode) {
                            if (game2.gameState.battingTeam == Game2.playerTeam) {
                                if (debugMode) {
                                    game2.gameState.outcome = 6;
                                } else {
                                    game2.gameState.outcome = 0;
                                }
                            } else if (game2.gameState.fieldingTeam == Game2.playerTeam) {
                                if (debugMode) {
                                    game2.gameState.outcome = 0;
                                } else {
                                    game2.gameState.outcome = 6;
                                }
                            }
                        }

                        if (game2.gameState.outcome != 4 && game2.gameState.outcome != 5) {
                            if (game2.gameState.outcome == 6) {
                                game2.gameState.flags |= 0x200;
                            }
                        } else {
                            game2.gameState.flags |= 0x100;
                            game2.gameState.outcome = 4;
                        }

                        int defence = Game2.teams.squads[encoder.getTeamIndex(1, state)].players[battleInfo.scorecard.bowlers[battleInfo.scorecard.bowlerIndex].playerIndex].defence;
                        int roll = Game2.random(100);
                        if (roll > 50 && roll < roll + (30 - defence * 7) && game2.gameState.outcome < 2) {
                            game2.gameState.flags |= index[Game2.random(index.length - 1)];
                            if ((game2.gameState.flags & 0x40) == 64) {
                                game2.gameState.caught = true;
                            } else if ((game2.gameState.flags & 0x80) == 128) {
                                game2.gameState.runOut = true;
                            } else if ((game2.gameState.flags & 1) != 1 && option == 28) {
                                repeat = false;
                            }
                        } else {
                            game2.gameState.flags |= 1;
                        }

                        game2.gameState.update(0L);
                        battleInfo.recordBall(game2.gameState.outcome, game2.gameState.shotX, game2.gameState.shotY, game2.gameState.shotPower);
                        game2.gameState.settle();
                        battleInfo.recordShot(game2.gameState.shotX, game2.gameState.shotY, game2.gameState.shotPower);
                        if ((game2.gameState.flags & 0x400) == 1024) {
                            if (option == 27) {
                                repeat = false;
                            } else {
                                rebalanceQueue();
                            }
                        }

                        if ((game2.gameState.flags & 0x800) == 2048 || (game2.gameState.flags & 0x1000) == 4096) {
                            resolveSelection();
                            repeat = false;
                        }
                    }

                    activateOption(9, true);
                    break;
                }
                case 30: {
                    DrawHelper.m_bTransition = false;
                    Game2.menuBar.setVisible(false);
                    int next = 31;
                    int i = 10;
                    if (lastCommand != -1) {
                        i = lastCommand;
                    }

                    byte[] image8 = (byte[]) null;
                    image8 = Game2.texts[104].getBytes();
                    uploadTexture(image8, false, 162);
                    game.clearMinY();
                    game.setMessage(image8, 5);
                    game.setup(option, null, null, 10, -2, 0, next, i, 3, 4);
                    image8 = (byte[]) null;
                    break;
                }
                case 31:
                    currentOption = -1;
                    lastCommand = -1;
                    Game2.storage.clearRecords();
                    Game2.storage.commit();
                    activateOption(17, true);
                    break;
                case 32: {
                    DrawHelper.m_bTransition = false;
                    Game2.menuBar.setVisible(false);
                    int next = 31;
                    int i = 10;
                    if (lastCommand != -1) {
                        i = lastCommand;
                    }

                    byte[] image7 = (byte[]) null;
                    image7 = Game2.texts[105].getBytes();
                    uploadTexture(image7, false, 162);
                    game.clearMinY();
                    game.setMessage(image7, 5);
                    game.setup(option, null, null, 63, -2, 0, next, i, 3, 4);
                    image7 = (byte[]) null;
                    break;
                }
                case 33: {
                    DrawHelper.m_bTransition = false;
                    Game2.menuBar.setVisible(false);
                    int i = 10;
                    int back = -1;
                    if (lastCommand != -1) {
                        back = lastCommand;
                    }

                    byte[] image9 = (byte[]) null;
                    image9 = Game2.texts[106].getBytes();
                    uploadTexture(image9, false, 162);
                    game.clearMinY();
                    game.setMessage(image9, 5);
                    game.setup(option, null, null, 142, -2, 0, i, back, 2, -1);
                    image9 = (byte[]) null;
                    break;
                }
                default:
                    break;
            }

            if (!skipSound) {
                playEventSound(option);
            }
            return;
        }
        currentOption = -1;
        lastCommand = -1;
        int i = -1;
        bonusPoints = 0;
    }
}
