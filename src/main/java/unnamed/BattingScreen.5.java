package unnamed;

public class BattingScreen extends BaseScreen {

    public byte[] cachedBytes;

    public int currentTrack;
    public int frameCounter;
    public int defaultIndex;

    public Game2 encoder;
    public static InningsData battleInfo;
    public static boolean disabled;
    public short frameTop = (short) (-1);

    public short frameBottom = (short) (-1);
    public static Game game2;
    public static Bitmap topImage;
    public Bitmap hud;
    public int[] deliveryTypes;
    public int[] hitPatternAlt;

    public int approachSteps;
    public int orientation;
    public static boolean autoAimEnabled;

    public static boolean altTextMode;
    public int menuChoice;
    public int elapsed;
    public BoardGrid camera;
    public boolean hasFocus;
    public boolean isPendingInput;
    public boolean endRequested;
    public int blinkTimer;

	public FielderScreen fielderScreen;
	public Settings boardState;

    public static int state;
    public int lastMode;
    public Point anchor2;
    public Animator headerLayer;
    public float angle;
    public int beatCount;
    public float angle2;
    public boolean active;
    public boolean idleMode;
    public boolean paused;
    public static boolean awaitingInput;

	public static int battleMode;

	public void changeState(int state2) {
		if (disabled || state2 == -1) {
			return;
		}
		byte[] textBytes = null;
		String textStr = null;
		int textIndex1 = -1;
		int textIndex2 = -1;
		boolean forceAlt = true;
		lastMode = state;
		state = state2;
		Game2.textPanel.getStyle(Game2.panelStyle);
		Game2.panelStyle.backgroundColor = -16777216;
		Game2.textPanel.setStyle(Game2.panelStyle);
		Game2.menuBar.setBounds(0, Game2.screenHeight - Game2.softKeyHeight(), Game2.screenWidth, Game2.softKeyHeight());
		Game2.messageBar.setVisible(true);
		Game2.inputQueue.reset();
		frameTop = (short) -1;
		frameBottom = (short) -1;
		setSuppressed(false);
		switch (state) {
			case 0:
				clearState();
				if (blinkTimer == -1) {
					if (game2.status.hasFlag(2048)) {
						if (game2.gameState.battingTeam == Game2.playerTeam) {
							menuChoice = 4;
						} else {
							menuChoice = 0;
						}
						elapsed = 0;
						resetTo((Rect) null, 10);
					} else {
						resetTo((Rect) null, 1);
					}
				}
				active = true;
				break;
			case 1:
				awaitingInput = false;
				hasFocus = false;

				if (!game2.status.pendingSetup) {
					if (game2.gameState.runs() == 0 && game2.gameState.balls == 0 && game2.gameState.getWickets() == 0) {
						if (!game2.status.hasFlag(2048)) {
							Game2.selectedHome = -1;
							Game2.selectedAway = -1;
							battleInfo.markedHome = -1;
							battleInfo.previousHome = -1;
							battleInfo.markedAway = -1;
							battleInfo.previousAway = -1;
							battleInfo.pendingHome = -1;
							battleInfo.pendingAway = -1;
							battleInfo.queuedHome = -1;
							battleInfo.queuedAway = -1;
						}
						battleInfo.setTeams(game2.status.battingTeam, game2.status.fieldingTeam);

						BattingScreen.updateSlotFrames(game2.status.battingTeam, game2.status.fieldingTeam);
						hasFocus = true;
					} else if (game2.status.hasFlag(2048)) {
						battleInfo.setTeams(game2.status.fieldingTeam, game2.status.battingTeam);

						restartGame();
						game2.activeRunner = -1;
						BattingScreen.updateSlotFrames(game2.status.fieldingTeam, game2.status.battingTeam);

						if (battleMode == 2) {
							topImage.load(27650, null);
							Music.stop();
						}
						ShotTracker.clearPaths();
						hasFocus = true;
					} else if (game2.status.hasFlag(1024)) {
						advanceCounter();
						checkTimer();
						ShotTracker.clearPaths();

						game2.activeRunner = -1;
					}
				}
				Game2.resetWidget(Game2.font);

				Game2.resetWidget(Game2.textBox);
				isPendingInput = true;
				endRequested = false;
				battleInfo.animating = false;

				resetMenu();
				layoutHeader();

				idleMode = true;

				fielderScreen.reset();

				boardState.reset();
				game2.reset();
				game2.ball.setPower(game2.batter.getLevel());
				Flags.mode = 8;

				game2.resetRunners();
				game2.resetFielders();

				camera.reset();
				camera.recenter();
	            if (game2.getState() == 0 || game2.replayMode) {
	                game2.ball.setSpin(-1);
	            }
				game2.setButtonEnabled(0, false);
				game2.setButtonEnabled(1, false);
				game2.setButtonVisible(1, false);
				game2.status.setPhase(5);
				boardState.configure(50.0f, 45.0f, 0.0f, 3.0f);
				clearScrollText();
				if (game2.status.showRecap) {
					clearState();
					clearScrollText();
					setScrollText(game2.status.flagText(32768));
				}
				if (hasFocus) {
					clearState();
					clearScrollText();
					setScrollText(buildReply());
				}
				forceAlt = false;
	            if (game2.gameState.battingTeam == Game2.playerTeam) {
	                textBytes = new byte[Game2.teams.squads[1].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].name.length
	                        + Game2.teams.squads[0].players[battleInfo.scorecard.bowlers[battleInfo.scorecard.bowlerIndex].playerIndex].name.length + 4];
	                Game2.blank(textBytes);
	                int pos = 0;
	                encoder.copyInto(textBytes, Game2.teams.squads[1].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].name, pos);
	                pos += Game2.teams.squads[1].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].name.length;
	                // " TO "
	                textBytes[pos++] = 32;
	                textBytes[pos++] = 84;
	                textBytes[pos++] = 79;
	                textBytes[pos++] = 32;
	                encoder.copyInto(textBytes, Game2.teams.squads[0].players[battleInfo.scorecard.bowlers[battleInfo.scorecard.bowlerIndex].playerIndex].name, pos);
	            } else {
	                textBytes = new byte[Game2.teams.squads[0].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].name.length
	                        + Game2.teams.squads[1].players[battleInfo.scorecard.bowlers[battleInfo.scorecard.bowlerIndex].playerIndex].name.length + 4];
	                Game2.blank(textBytes);
	                int pos = 0;
	                encoder.copyInto(textBytes, Game2.teams.squads[0].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].name, pos);
	                pos += Game2.teams.squads[0].players[battleInfo.scorecard.batters[battleInfo.scorecard.striker].playerIndex].name.length;
	                // " TO "
	                textBytes[pos++] = 32;
	                textBytes[pos++] = 84;
	                textBytes[pos++] = 79;
	                textBytes[pos++] = 32;
	                encoder.copyInto(textBytes, Game2.teams.squads[1].players[battleInfo.scorecard.bowlers[battleInfo.scorecard.bowlerIndex].playerIndex].name, pos);
	            }
	            game2.status.pendingSetup = false;
	            break;
	        case 2:
	            {
		            Point point = game2.ball.getPosition();
		            layoutHeader();
		            Pair pair = new Pair();
		            Pair pair2 = new Pair();
		            Rect h = game2.batter.sprites.frameBounds(game2.batter.getPose(), 0);
		            pair.set(Game.batterSpot.x, Game.batterSpot.y + h.height);
		            pair2.set(point.x, point.y);
		            game2.view.sprites.frameBounds(0, 0);
		            Object obj2 = game2.computePath(point, game2.batter.getSkill());
		            game2.trail.setPath(obj2);
		            fielderScreen.launch(pair, pair2, boardState, obj2, (int) (Game.physics.flight.peakY - game2.field.offset.y));
		            fielderScreen.ballMarker.setActive(true);
		            fielderScreen.ballMarker.setVisible(true);
		            h = null;
		            pair = null;
		            pair2 = null;
		            point = null;
		            obj2 = null;
		            game2.setButtonEnabled(0, false);
		            game2.setButtonEnabled(1, false);
		            game2.setButtonVisible(1, false);
	            }
	            break;
	        case 3:
	            headerLayer.show(1, 0, anchor2.x, anchor2.y);
	            angle2 = 5.0f;
	            if (game2.getState() == 0 || game2.replayMode) {
	                boardState.timing = Game2.random(0, 4);
	            }
	            game2.setButtonEnabled(0, false);
	            game2.setButtonEnabled(1, false);
	            game2.setButtonVisible(1, false);
	            break;
	        case 4:
	            boardState.timing = Settings.timingFor(beatCount, game2.batter.getSkill());
	            headerLayer.show(2, 0, anchor2.x, anchor2.y);
	            angle2 = 5.0f;
	            if (game2.getState() == 0 || game2.replayMode) {
	                int swingFrame = Game2.random(0, headerLayer.frameCount(2));
	                if (swingFrame >= 14) {
	                    swingFrame -= Game2.random(79) % 4;
	                    switch (Game2.random(79) % 4) {
	                        case 0:
	                            swingFrame -= 4;
	                            break;
	                        case 1:
	                            swingFrame -= 6;
	                            break;
	                        case 2:
	                            swingFrame -= 2;
	                            break;
	                        default:
	                            break;
	                    }
	                }
	                boardState.frame = swingFrame;
	            }
	            fielderScreen.focus(fielderScreen.batMarker);
	            fielderScreen.batMarker.setActive(true);
	            fielderScreen.batMarker.setVisible(true);
	            game2.setButtonEnabled(0, false);
	            game2.setButtonEnabled(1, false);
	            game2.setButtonVisible(1, false);
	            break;
	        case 5:
	            boardState.timing = Settings.timingFor(beatCount, game2.batter.getSkill());
	            boardState.frame = Settings.frameFor(headerLayer.currentFrame(2), game2.batter.getSkill());
	            boardState.height = Settings.heightFor(game2.ball.getSpeed(), game2.ball.getPosition().y, game2.batter.getSkill());
	            boardState.lean = Settings.leanFor(boardState.height);
	            boardState.setLocked(true);
	            game2.applySwing(boardState);
	            game2.startSwing();
	            game2.setButtonEnabled(0, false);
	            game2.setButtonEnabled(1, false);
	            game2.setButtonVisible(1, false);
	            break;
	        case 6:
	            clearScrollText();
	            isPendingInput = true;
	            paused = false;
	            battleInfo.animating = false;

	            fielderScreen.reset();
	            Game2.textPanel.getStyle(Game2.panelStyle);
	            Game2.panelStyle.backgroundColor = -16777216;
	            Game2.textPanel.setStyle(Game2.panelStyle);
	            game2.status.setPhase(0);
	            if (headerLayer.currentFrame(2) > 13) {
	                Point point2 = new Point();
	                point2.copyFrom(game2.batter.getPosition());
	                game2.status.raisedHigh = true;
	                game2.status.raisedFar = true;
	                point2.y -= 3 * (headerLayer.currentFrame(2) - 13);
	                game2.batter.setPose(1, game2.batter.getPose(), point2);
	            } else {
	                game2.batter.setPose(1, game2.batter.getPose(), Game.batterSpot);
	            }
	            if (autoAimEnabled && game2.gameState.fieldingTeam == Game2.playerTeam) {
	                float f2 = camera.getZoom();
	                float f3 = (3 - game2.batter.getLevel()) * 1.3f;
	                if (f2 < 4.0f) {
	                    f3 *= -0.25f;
	                }
	                camera.setZoom(f2 + f3);
	            }
	            game2.setButtonEnabled(0, false);
	            game2.setButtonEnabled(1, true);
	            game2.setButtonVisible(1, true);
	            break;
	        case 7:
	            resetMenu2();
	            if (game2.status.hasFlag(256)) {
	                setSelectedItem(0);
	                if (SoundManager.playing) {
	                    encoder.rumble.pulse((byte) 1);
	                }
	                textIndex1 = 27 + Game2.random(0, 2);
	            } else if (game2.status.hasFlag(512)) {
	                setSelectedItem(1);
	                if (SoundManager.playing) {
	                    encoder.rumble.pulse((byte) 1);
	                }
	                textIndex1 = 24 + Game2.random(0, 2);
	            } else if (game2.status.hasFlag(4)) {
	                setSelectedItem(2);
	                if (game2.getState() == 0 && SoundManager.playing) {
	                    encoder.rumble.pulse((byte) 2);
	                }
	                if (game2.getState() == 1 && SoundManager.playing) {
	                    encoder.rumble.pulse((byte) 1);
	                }
	            } else if (game2.status.hasFlag(8)) {
	                setSelectedItem(3);
	                if (game2.getState() == 0 && SoundManager.playing) {
	                    encoder.rumble.pulse((byte) 2);
	                }
	                if (game2.getState() == 1 && SoundManager.playing) {
	                    encoder.rumble.pulse((byte) 1);
	                }
	            } else {
	                changeState(11);
	            }
	            break;
	        case 8:
	            game2.setResultShown(true);
	            if (game2.status.hasFlag(4096)) {
	                if (encoder.m_iSelectedToAction == 1) {
	                    int outcome = -1;
	                    if (game2.gameState.isResult((short) 4)) {
	                        outcome = 0;
	                    } else if (game2.gameState.isResult((short) 1)) {
	                        outcome = 1;
	                    } else {
	                        outcome = 2;
	                    }
	                    Game2.tournament.mergeNodes(Game2.playerTeam, Game2.opponentTeam, outcome);
	                }
	                handleKeyOff(false);
	                clearScrollText();
	                setScrollText(game2.status.flagText(8192));
	                if (game2.status.hasFlag(8192)) {
	                    textIndex1 = 36 + Game2.random(0, 2);
	                }
	            } else if (!game2.status.hasFlag(1024) && !game2.status.hasFlag(2048)) {
	                changeState(0);
	            } else {
	                handleKeyOff(false);
	                clearScrollText();
	                setScrollText(game2.status.flagText(8192));
	                if (game2.status.hasFlag(2048)) {
	                    textIndex1 = 42;
	                } else if (game2.status.hasFlag(8192)) {
	                    textIndex1 = 36 + Game2.random(0, 2);
	                }
	            }
	            if (!game2.status.hasFlag(4096) && this.cachedBytes != null && this.cachedBytes.length == 0) {
	                changeState(0);
	            }
	            break;
	        case 10:
	            {
				Game2.messageBar.reset();
				game2.field.reset();
				if (menuChoice != 4 && menuChoice != 5 && menuChoice != 6 && menuChoice != 7) {
					game2.field.origin.copyFrom(game2.field.offset);
					game2.field.scrollStart.copyFrom(game2.field.offset);
					game2.field.sprites.show(0, game2.field.sprites.frameCount(0), game2.field.platePosition.x + game2.field.offset.x, game2.field.platePosition.y + game2.field.offset.y);
				}
	            game2.ball.reset();
	            game2.pitch.reset();
				if (menuChoice != 4 && menuChoice != 5 && menuChoice != 6 && menuChoice != 7) {
					game2.pitch.leftMarker.start(0, 0, game2.pitch.leftBase.x + game2.field.offset.x, game2.pitch.leftBase.y + game2.field.offset.y, (byte) 8);
					game2.pitch.rightMarker.start(1, 0, game2.pitch.rightBase.x + game2.field.offset.x, game2.pitch.rightBase.y + game2.field.offset.y, (byte) 8);
				}
				game2.clearLayer(2);
				game2.clearLayer(1);
				Game.viewTarget.set(game2.pitch.leftBase.x + (game2.pitch.area.width >> 2), 12);
				Game2.setFont(Game2.font, MenuList.fontSmall, -1);
				angle2 = 0.0f;
				orientation = -1;
				approachSteps = 0;
				deliveryTypes = null;
				hitPatternAlt = null;
				Rect rect = new Rect();
				rect.setBounds(this.hud.getWidth() / 10 * 3 + 5, 0, 0, this.hud.getHeight() * 3);
				rect.y = (Game2.screenHeight - Game2.softKeyHeight()) - rect.height;
				rect.width = Game2.screenWidth - rect.x;
				rect.y += 3;
				rect.height -= 3;
				Game2.textBox.style.copyTo(Game2.panelStyle);
				Game2.panelStyle.font = MenuList.fontSmall;
				Game2.panelStyle.backgroundColor = -16777216;
				Game2.panelStyle.borderWidth = 0;
				Game2.panelStyle.borderStyle = 2;
				Game2.panelStyle.bounds.assign(rect);
				Game2.textBox.style.copyFrom(Game2.panelStyle);
				Game2.textBox.copyFrameTo(Game2.winShadow);
				Game2.winShadow.size = 136;
				Game2.winShadow.thickness = 6;
				Game2.winShadow.outerAreaColor = -16777216;
				Game2.winShadow.innerAreaColor = -1973791;
				Game2.winShadow.isFullscreen = false;
				Game2.winShadow.side = false;
				Game2.textBox.copyFrameFrom(Game2.winShadow);
				elapsed = 0;
	            if (game2.status.hasFlag(2048)) {
					BattingScreen.updateSlotFrames(game2.status.fieldingTeam, game2.status.battingTeam);
				} else {
					BattingScreen.updateSlotFrames(game2.status.battingTeam, game2.status.fieldingTeam);
				}
				textBytes = null;
				switch (menuChoice) {
					case 0:
						textBytes = Game2.texts[209].getBytes();
						if (altTextMode) {
							textBytes = Game2.texts[215].getBytes();
						}
						deliveryTypes = new int[]{0, 11, 0, 10};
						break;
					case 1:
					case 2:
					case 3:
						{
						layoutHeader();
						fielderScreen.reset();
						boardState.reset();
						game2.ball.setPower(game2.batter.getLevel());
						Pair pair3 = new Pair();
						Pair pair4 = new Pair();
						Point point4 = new Point();
						if (menuChoice == 1) {
							int i10 = Game2.screenWidth * 49 / 100;
							int i11 = Game2.screenHeight * 27 / 100;
							point4.set(i10 + game2.field.origin.x, i11 + game2.field.origin.y);
							boardState.timing = 4.0f;
							boardState.frame = 6.0f;
						} else if (menuChoice == 2) {
							int i12 = Game2.screenWidth * 48 / 100;
							int i13 = Game2.screenHeight * 34 / 100;
							point4.set(i12 + game2.field.origin.x, i13 + game2.field.origin.y);
							boardState.timing = 4.0f;
							boardState.frame = 6.0f;
						} else {
							int i14 = Game2.screenWidth * 42 / 100;
							int i15 = Game2.screenHeight * 34 / 100;
							point4.set(i14 + game2.field.origin.x, i15 + game2.field.origin.y);
							boardState.timing = 0.0f;
							boardState.frame = 6.0f;
						}
						game2.ball.target.copyFrom(point4);
						Rect rect2 = game2.ball.sprites.frameBounds(1, 0);
						game2.ball.sprites.show(1, 0, game2.ball.target.x - (rect2.width >> 1), game2.ball.target.y - (rect2.height >> 1));
						Rect rect3 = game2.batter.sprites.frameBounds(game2.batter.getPose(), 0);
						pair3.set(Game.batterSpot.x + game2.field.offset.x, (Game.batterSpot.y + game2.field.offset.y) + rect3.height);
						pair4.set(point4.x, point4.y);
						Object obj3 = game2.computePath(point4, game2.batter.getSkill());
						game2.trail.setPath(obj3);
						beatCount = 0;
						fielderScreen.launch(pair3, pair4, boardState, obj3, (int) Game.physics.flight.peakY);
						fielderScreen.ballMarker.setActive(true);
						fielderScreen.ballMarker.setVisible(true);
						rect3 = null;
						pair3 = null;
						pair4 = null;
						point4 = null;
						obj3 = null;
						textBytes = Game2.texts[211].getBytes();
						if (menuChoice == 1) {
							deliveryTypes = new int[]{0, 0, 0, 6, 0, 11, 3, 0, 11, 11, 9, 0, 1, 0, 10, 10, 5, 0, 11, 11, 4};
						} else if (menuChoice == 2) {
							deliveryTypes = new int[]{0, 10, 10, 8};
						} else {
							deliveryTypes = new int[]{0, 11, 11, 2, 0};
						}
	                    break;
						}
	                case 4:
	                    textBytes = Game2.texts[212].getBytes();
	                    deliveryTypes = new int[]{-1, -1, 1, 1, 2, 2, 5, 5, 5, 6, 6, 8, 8, 8};
	                    break;
	                case 5:
	                    {
	                    layoutHeader();
	                    fielderScreen.reset();
	                    boardState.reset();
	                    game2.ball.setPower(game2.batter.getLevel());
	                    Pair pair3 = new Pair();
	                    Pair pair4 = new Pair();
	                    Point point4 = game2.ball.getPosition();
	                    Rect rect3 = game2.batter.sprites.frameBounds(game2.batter.getPose(), 0);
	                    pair3.set(Game.batterSpot.x, Game.batterSpot.y + rect3.height);
	                    pair4.set(point4.x, point4.y);
	                    Object obj3 = game2.computePath(point4, game2.batter.getSkill());
	                    game2.trail.setPath(obj3);
	                    fielderScreen.launch(pair3, pair4, boardState, obj3, (int) (Game.physics.flight.peakY - game2.field.offset.y));

	                    fielderScreen.ballMarker.setActive(true);
	                    fielderScreen.ballMarker.setVisible(true);

	                    beatCount = 0;

	                    rect3 = null;
	                    pair3 = null;
	                    pair4 = null;
	                    point4 = null;
	                    obj3 = null;
	                    headerLayer.show(1, 0, anchor2.x, anchor2.y);
	                    textBytes = Game2.texts[213].getBytes();
	                    deliveryTypes = new int[]{-1, 8};
	                    break;
	                    }
	                case 6:
	                    headerLayer.show(2, 0, anchor2.x, anchor2.y);
	                    fielderScreen.focus(fielderScreen.batMarker);
	                    fielderScreen.batMarker.setActive(true);
	                    fielderScreen.batMarker.setVisible(true);
	                    textBytes = Game2.texts[214].getBytes();
	                    deliveryTypes = new int[]{-1, 8};
	                    break;
	                case 7:
	                    System.out.println("velocity reset");
	                    fielderScreen.focus(fielderScreen.batMarker);
	                    fielderScreen.batMarker.setVelocity(-1, 0, 0);
	                    deliveryTypes = new int[]{-1, 8};
	                    break;
	                default:
	                    break;
	            }
	            rect = null;
	            if (textBytes != null) {
	                Game2.hintPanel.setText(textBytes, null);
					textBytes = null;
				}
				Point viewPoint = new Point();
				viewPoint.copyFrom(Game.viewTarget);
				viewPoint.add(game2.field.offset);
				game2.view.moveTo(0, viewPoint, viewPoint, 0, 0, 0);
				viewPoint = null;
				Game2.inputQueue.reset();
				break;
	            }
	        case 11:
	            frameTop = (short) -1;
	            frameBottom = (short) -1;
	            currentTrack = -1;
	            frameCounter = -1;
	            defaultIndex = -1;
	            if (game2.status.hasFlag(2048) || game2.status.hasFlag(4096)) {
	                resolveSelection();
	            }
	            if (game2.status.hasFlag(64)) {
	                textIndex1 = 15 + Game2.random(0, 2);
	            } else if (game2.status.hasFlag(128)) {
	                textIndex1 = 18 + Game2.random(0, 2);
	            }
	            // Look for every multiple of 50 reached since the previous tally
	            for (int i3 = 11; i3 >= 1; i3--) {
	                int threshold = i3 * 50;
	                if (battleInfo.match.previousScore < threshold && battleInfo.match.score >= threshold) {
	                    currentTrack = i3;
	                    textStr = new StringBuffer(String.valueOf(Game2.messages[49])).append(" ").append(battleInfo.match.score).append(".").toString();
	                }
	                if (battleInfo.highlightedFielder != -1 && battleInfo.scorecard.batters[battleInfo.highlightedFielder].previousTally < threshold && battleInfo.scorecard.batters[battleInfo.highlightedFielder].runs >= threshold) {
	                    if (currentTrack == -1) {
	                        currentTrack = i3;
	                        if (battleInfo.scorecard.batters[battleInfo.highlightedFielder].previousTally <= 50) {
	                            textIndex1 = 39 + Game2.random(0, 1);
	                        } else if (battleInfo.scorecard.batters[battleInfo.highlightedFielder].previousTally <= 100) {
	                            textIndex1 = 41;
	                        }
	                    } else {
	                        frameCounter = i3;
	                        if (battleInfo.scorecard.batters[battleInfo.highlightedFielder].previousTally <= 50) {
	                            textIndex2 = 39 + Game2.random(0, 1);
	                        } else if (battleInfo.scorecard.batters[battleInfo.highlightedFielder].previousTally <= 100) {
	                            textIndex2 = 41;
	                        }
	                    }
	                    defaultIndex = battleInfo.highlightedFielder;
	                }
	            }
	            if (game2.status.hasFlag(16384)) {
	                if (currentTrack == -1) {
	                    currentTrack = 0;
	                    textIndex1 = 50;
	                } else {
	                    frameCounter = 0;
	                    textIndex2 = 50;
	                }
	            }
	            if (currentTrack > 11) {
	                currentTrack = -1;
	                defaultIndex = -1;
	                textIndex1 = -1;
	                textIndex2 = -1;
	            }
	            if (currentTrack != -1) {
	                layoutButtons(currentTrack);
	                break;
	            }
	            if (game2.gameState.hasPending()) {
	                activateOption(21, true);
	                break;
	            }
	            changeState(8);
	            break;
	        default:
	            break;
	    }

	    Game2.inputQueue.reset();
	    if (textStr != null && textStr.length() > 0) {
	        Game2.messageBar.reset();
	        Game2.menuBar.show(textStr, forceAlt);
	        textStr = null;
	    } else if (textBytes == null || textBytes.length <= 0) {
	        if (textIndex1 != -1) {
	            Game2.messageBar.reset();
	            Game2.menuBar.show(Game2.messages[textIndex1], forceAlt);
	        }
	        if (textIndex2 != -1) {
	            Game2.messageBar.appendText(Game2.messages[textIndex2]);
	        }
	    } else {
	        Game2.messageBar.reset();
	        Game2.messageBar.showBytes(textBytes, forceAlt);
	    }
	}

}
