package unnamed;

public class BattingScreen extends BaseScreen {
	public Game2 encoder;
	public boolean forceStart = false;
	public static boolean autoAimEnabled;
	public int dragAccum;
	public int dragCount;
	public static float dragScale;
	public static boolean altTextMode;
	public byte fieldPhase;
	public boolean hasFocus;
	public boolean endRequested;
	public boolean altOpen;
	public boolean flagA;
	public boolean isPendingInput;
	public boolean backRequested;
	public static MenuList game;
	public static InningsData battleInfo;
	public static Game game2;
	public Bitmap hud;
	public static Bitmap frameImage;
	public Bitmap canvasLayer;
	public int menuChoice;
	public int elapsed;
	public BoardGrid camera;
	public Pair pointA;
	public Pair endPoint;
	public Pair centerPoint;
	public byte[] cachedBytes;
	public static Rect anchorRect;
	public Point cursor;
	public Animator animator;
	public boolean dialogOpen = false;
	public Animator extraSprite;
	public Point hintPosition;
	public int scrollX;
	public Animator headerLayer;
	public float angle;
	public float angleVel;
	public float fallAccum;
	public int columnCount;
	public static int state;
	public int lastMode;
	public static int currentOption;
	public int lastCommand;
	public int bonusPoints;
	public int comboCount;
	public int delayTicks;
	public boolean blinkOn;
	public boolean idleMode;
	public boolean isExpanded;
	public static boolean disabled;
	public boolean isRestarting;
	public boolean finished;
	public static boolean debugMode;
	public boolean confirmed = false;

	public void handleKey(int key) {
		if (Game2.overlayVisible) {
			if (key == 21 || key == 8) {
				return;
			} else if (key == 29) {
				Game2.overlayVisible = false;
			}
		}
		if (currentOption != -1) {
			switch (key) {
				case 20:
				case 2:
					boolean dpadSkip = false;
					if (currentOption == 15 && animator.isActive()) {
						dpadSkip = true;
					}
					if (!dpadSkip) {
						game.moveLeft(currentOption);
						if (currentOption == 5) {
							// view-mode labels start at id 195
							int previewMode = game.itemSlots[game.rows[currentOption].index].id
									- 195;
							game2.view.setViewMode(previewMode);
							game2.refresh();
						}
					}
					break;
				case 24:
				case 6:
					boolean focusSkip = false;
					game.selectNext(currentOption);
					switch (currentOption) {
						case 16:
						case 15:
						case 8:
						case 1:
							focusSkip = true;
							break;
						case 2:
						case 3:
						case 4:
							tickUpBonus();
							break;
					}
					if (!focusSkip && game.getVisibleRowCount() > 0) {
						playEventSound(currentOption);
					}
					break;
				case 18:
				case 1:
					boolean keySkip = false;
					game.selectPrevious(currentOption);
					switch (currentOption) {
						case 16:
						case 15:
						case 8:
						case 1:
							keySkip = true;
							break;
						case 2:
						case 3:
						case 4:
							tickDownBonus();
							break;
					}
					if (!keySkip && game.getVisibleRowCount() > 0) {
						playEventSound(currentOption);
					}
					break;
				case 22:
				case 5:
					boolean skipRight = false;
					if (currentOption == 15 && animator.isActive()) {
						skipRight = true;
					}
					if (!skipRight) {
						game.moveRight(currentOption);
						if (currentOption == 5) {
							int previewMode = game.itemSlots[game.rows[currentOption].index].id
									- 195;
							game2.view.setViewMode(previewMode);
							game2.refresh();
						}
					}
					break;
				case 29:
					boolean primarySkip = false;
					boolean cancelKey = false;
					if (currentOption == 20) {
						if (!endRequested) {
							cancelKey = true;
						}
					} else if (currentOption == 5) {
						game2.view.setViewMode(Game.viewMode);
						game2.refresh();
					}
					if (!primarySkip && game.hasSecondaryValue(currentOption)) {
						activateOption(game.getSecondaryValue(currentOption), cancelKey);
					}
					break;
				case 21:
				case 8:
				case 27:
					boolean centerSkip = false;
					if (currentOption == 0) {
						int lv = game.itemSlots[game.rows[currentOption].index].id;
						switch (lv) {
							case 24:
								switch (game2.activeSide) {
									case 0:
										game2.activeSide = 1;
										break;
									case 1:
										game2.activeSide = 0;
										break;
								}
								centerSkip = true;
								setSuppressed(false);
								Game2.inputQueue.reset();
								lastCommand = -1;
								currentOption = -1;
								game2.info.started = true;
								changeState(1);
								break;
						}
					} else if (currentOption == 6) {
						boolean keyClicked = false;
						int lv = game.itemSlots[game.rows[currentOption].index].id;
						switch (lv) {
							case 20:
								Game2.OPTIONS_SOUND = 19;
								SoundManager.playing = true;
								encoder.m_Audio.playSound((byte) 3);
								break;
							case 19:
								Game2.OPTIONS_SOUND = 20;
								SoundManager.playing = false;
								encoder.m_Audio.stopPlayback();
								break;
							case 22:
								Game2.OPTIONS_HINTS = 21;
								keyClicked = true;
								break;
							case 21:
								Game2.OPTIONS_HINTS = 22;
								keyClicked = true;
								break;
							case 49:
								altTextMode = true;
								Game2.OPTIONS_SFX = 48;
								keyClicked = true;
								break;
							case 48:
								altTextMode = false;
								Game2.OPTIONS_SFX = 49;
								keyClicked = true;
								break;
							case 51:
								DrawHelper.effectsOn = false;
								Game2.OPTIONS_LOW_QUALITY = 52;
								break;
							case 52:
								DrawHelper.effectsOn = true;
								Game2.OPTIONS_LOW_QUALITY = 51;
								DrawHelper.getInstance().refresh();
								break;
						}
						if (keyClicked) {
							Game2.storage.saveSettings();
						}
					} else if (currentOption == 16 && altOpen) {
						if (game.rows[currentOption].index == 0) {
							Game2.battingTeam = Game2.playerTeam;
							Game2.bowlingTeam = Game2.opponentTeam;
						} else if (game.rows[currentOption].index == 1) {
							Game2.battingTeam = Game2.opponentTeam;
							Game2.bowlingTeam = Game2.playerTeam;
						}
						game2.gameState.setBattingTeam(Game2.battingTeam);
						game2.gameState.setBowlingTeam(Game2.bowlingTeam);
					} else if (currentOption == 20) {
						if (endRequested) {
							centerSkip = true;
						}
						if (key == 21 || key == 8) {
							centerSkip = true;
						}
						if (!endRequested && !centerSkip) {
							endRequested = true;
							loadProgress();
						}
					} else if (currentOption == 1) {
						rebalanceQueue();
					} else if (currentOption == 15) {
						dialogOpen = true;
						centerSkip = true;
						animator.setVisible(true);
						animator.setSelected(true);
					} else if (currentOption == 7 || currentOption == 30
							|| currentOption == 32) {
						if (key == 21 || key == 8) {
							centerSkip = true;
						}
					} else if (currentOption == 5) {
						Game.viewMode = game.itemSlots[game.rows[currentOption].index].id
								- 195;
						game2.view.setViewMode(Game.viewMode);
						game2.refresh();
					} else if (currentOption == 14) {
						if (confirmed) {
							centerSkip = false;
						} else if (!confirmed) {
							centerSkip = true;
						}
					} else if (backRequested) {
						backRequested = false;
						activateOption(20, true);
						return;
					}
					if (!centerSkip) {
						if (game.hasAnyValue(currentOption)) {
							int next = game.getValue(currentOption);
							boolean clickSkip = false;
							boolean force = false;
							if (next != currentOption) {
								force = true;
							}
							activateOption(next, force);
						}
					}
					break;
			}
		} else {
			if (currentOption == -1) {
				if (!DrawHelper.exitBlocked) {
					if (cachedBytes == null) {
						if (key == 27) {
							switch (state) {
								case 0:
								case 10:
									break;
								default:
									activateOption(0, true);
							}
						}
					}
				}
			}
			if (currentOption == -1) {
				switch (state) {
					case 1:
						if (game2.getState() == 0 && !game2.busy && !altTextMode
								&& key != 8 && key != 21 && key != 27) {
							game2.onKey(key);
						}
						if (game2.getState() == 1 && !game2.busy) {
							game2.scorecard.onKey(key);
						}
						if (key == 10 && game2.info.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 3:
						if (game2.getState() == 0 && !game2.busy && !altTextMode
								&& key != 8 && key != 21 && key != 27) {
							game2.onKey(key);
						}
						switch (key) {
							case 8:
							case 21:
							case 27:
								if (game2.getState() == 1 && !game2.busy && !Game2.overlayVisible) {
									changeState(4);
								}
								break;
						}
						if (key == 10 && game2.info.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 4:
						if (game2.getState() == 0 && !game2.busy && !altTextMode
								&& key != 8 && key != 21 && key != 27) {
							game2.onKey(key);
						}
						switch (key) {
							case 8:
							case 21:
							case 27:
								if (game2.getState() == 1 && !game2.busy && !Game2.overlayVisible) {
									changeState(5);
								}
								if (finished) {
									finished = false;
								}
								break;
						}
						if (key == 10 && game2.info.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 5:
						if (game2.getState() == 0 && !game2.busy && !altTextMode) {
							game2.onKey(key);
						}
						if (key == 10 && game2.info.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 6:
						if (!idleMode) {
							switch (key) {
								case 21:
								case 8:
									if (game2.getState() == 0 && !idleMode && !Game2.overlayVisible) {
										game2.startDelivery();
										finished = false;
									}
									break;
							}
						}
						if (altTextMode && (key == 21 || key == 8)) {
							if (!Game2.overlayVisible) {
								game2.onActionKey(key);
							}
						} else if (!altTextMode && !Game2.overlayVisible) {
							game2.onActionKey(key);
						}
						if (key == 10 && game2.info.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 8:
						switch (key) {
							case 21:
							case 8:
							case 27:
								clearState();
								if (game2.info.hasFlag(4096)) {
									isPendingInput = false;
									if (encoder.m_iSelectedToAction == 2) {
										DrawHelper.exitBlocked = true;
										if (game2.info.result == 2) {
											if (LevelProgress.selectedLevel == 19) {
												LevelProgress.currentCompleted = true;
												Game2.storage.saveSettings();
												activateOption(33, true);
											} else {
												if (LevelProgress.selectedLevel >= LevelProgress.unlockedLevels) {
													LevelProgress.unlockedLevels = (byte) (LevelProgress.selectedLevel + 1);
												}
												if (LevelProgress.selectedLevel < 19) {
													LevelProgress.selectedLevel++;
												}
												Game2.storage.saveSettings();
												activateOption(32, true);
											}
										} else {
											activateOption(30, true);
										}
									} else {
										activateOption(2, true);
									}
								} else if (!game2.info.hasFlag(1024)
										&& !game2.info.hasFlag(2048)) {
									changeState(0);
								} else if (encoder.m_iSelectedToAction == 2) {
									changeState(0);
								} else {
									endRequested = false;
									backRequested = true;
									if (lastCommand == 27
											|| lastCommand == 28
											|| lastCommand == 29) {
										backRequested = false;
										activateOption(20, true);
									} else if (game2.getState() == 0
											|| game2.info.hasFlag(2048)) {
										activateOption(22, true);
									} else {
										activateOption(23, true);
									}
								}
								clearDrag();
								break;
						}
						break;
					case 10:
						switch (key) {
							case 18:
							case 1:
								Game2.textBox.scroll(1);
								break;
							case 6:
							case 24:
								Game2.textBox.scroll(2);
								break;
							case 29:
								changeState(1);
								break;
						}
						break;
				}
				if (state <= 6) {
					if (Game2.debugEnabled) {
						if (key == 17) {
							debugMode = true;
						} else if (key == 19) {
							debugMode = false;
						}
					}
				}
			}
		}
	}

	public void restartGame() {
		game2.primaryTracker.reset();
		game2.secondaryTracker.reset();
		game2.tertiaryTracker.reset();
		game2.primaryTracker.setLength(Game2.matchLength);
		game2.secondaryTracker.setLength(Game2.matchLength);
		game2.tertiaryTracker.setLength(Game2.matchLength);
		PieceSource.setMode(game2.primaryTracker.phase);
		game2.primaryTracker.active = true;
		game2.view.setOverlay(game2.primaryTracker.phase);
		game2.refresh();
	}

	public void advanceCounter() {
		switch (PieceSource.mode) {
			default:
				break;
			case 1:
				game2.primaryTracker.progress++;
				if (game2.primaryTracker.target == game2.primaryTracker.progress) {
					game2.primaryTracker.complete = true;
					PieceSource.setMode(4);
					if (game2.getState() == 0) {
						game2.view.setOverlay(4);
					}
					game2.refresh();
					break;
				}
		}
	}

	public void checkTimer() {
		if (game2.info.progress < game2.primaryTracker.start + game2.primaryTracker.target) {
			PieceSource.setMode(game2.primaryTracker.phase);
			game2.primaryTracker.active = true;
			if (game2.getState() == 0) {
				game2.view.setOverlay(game2.primaryTracker.phase);
			}
			game2.refresh();
			hasFocus = true;
		} else {
			PieceSource.setMode(4);
			if (game2.activeSide == Game2.opponentTeam) {
				game2.view.setOverlay(4);
			}
			game2.refresh();
		}
	}

	public byte[] buildReply() {
		if (PieceSource.mode != 4) {
			String s1 = "";
			return (new StringBuffer(String.valueOf(Game2.texts[127]))).append(" ")
					.append(PieceSource.mode).toString().getBytes();
		}
		return null;
	}

	public void onEvent2(int event) {
		switch (event) {
			default:
				break;
		}
	}

	public void reset() {
		Game2.overlayVisible = false;
		forceStart = false;
		finished = false;
		hasFocus = false;
		isRestarting = false;
		endRequested = false;
		altOpen = false;
		flagA = false;
		isPendingInput = true;
		game2.info.started = false;
		disabled = false;
		currentOption = -1;
		lastCommand = -1;
		bonusPoints = 0;
		comboCount = 0;
		delayTicks = 0;
		blinkOn = false;
		idleMode = true;
		angle = 35;
		angleVel = 0;
		columnCount = -1;
		fallAccum = 0;
		centerPoint.set(Game2.screenWidth >> 1,
				Game2.screenHeight >> 1);
		pointA.set(121f, 223f);
		endPoint.set(121f, 67f);
		camera.reset();
		battleInfo.reset();
		game2.attach(camera, battleInfo.record);
		isExpanded = false;
		game2.busy = false;
		resetMenu2();
		scrollX = 1;
		resetState();
		clearState();
		resetMenu();
		cursor.set(Game2.screenWidth >> 1,
				Game2.screenHeight >> 1);
		fieldPhase = 3;
		game2.primaryTracker.reset();
		game2.secondaryTracker.reset();
		game2.tertiaryTracker.reset();
		game2.primaryTracker.setLength(Game2.matchLength);
		game2.secondaryTracker.setLength(Game2.matchLength);
		game2.tertiaryTracker.setLength(Game2.matchLength);
		PieceSource.setMode(game2.primaryTracker.phase);
		game2.primaryTracker.active = true;
		game2.view.setOverlay(game2.primaryTracker.phase);
		game2.refresh();
		Game2.resetWidget(Game2.font);
		Game2.resetWidget(Game2.textBox);
		game.setSpeed(1);
		game.setLayoutMode(0);
		game.setFonts((byte) 1, (byte) 0, (byte) 0);
		game.setColors(-2241903, -1, -1709845, -1, -16777216);
		state = -1;
		lastMode = -1;
		game2.activeSide = -1;
		Game2.commandBar.setBounds(0, Game2.screenHeight
				- Game2.softKeyHeight(), Game2.screenWidth,
				Game2.softKeyHeight());
		Game2.commandBar.setBackground(-16777216);
		Game2.commandBar.setStyle((byte) 3,
				-1);
		anchorRect.set(0,
				Game2.screenHeight
						- frameImage.getHeight()
						- Game2.menuBar.bounds.height,
				Game2.screenWidth,
				frameImage
						.getHeight());
		Rect d1 = null;
		d1 = extraSprite.currentRect(0);
		hintPosition
				.set(Game2.screenWidth
						- d1.width >> 1,
						Game2.screenHeight
								- (d1.height + 5));
		Object obj2 = null;
		stopHint();
		menuChoice = 0;
		elapsed = 0;
		Game2.eliminated = false;
		ShotTracker.clearPaths();
	}

	public void saveProgress() {
		ShotTracker.pathPoints.removeAllElements();
		ShotTracker.ballPath.removeAllElements();
		encoder.resumePending = false;
		switch (encoder.m_iSelectedToAction) {
			default:
				break;
			case 0:
				Game2.storage.loadQuick(
						battleInfo.record, game2.info);
				break;
			case 1:
				Game2.storage.loadSeries(
						battleInfo.record, game2.gameState, Game2.tournament);
				break;
		}
		Game2.teams.select(0, Game2.playerTeam);
		Game2.teams.select(1, Game2.opponentTeam);
		battleInfo.pitchSetting = Game2.pitchSetting;
		battleInfo.weatherSetting = Game2.weatherSetting;
		game2.view.setViewMode(Game2.savedViewMode);
		Game.viewMode = Game2.savedViewMode;
	}

	public void loadProgress() {
		Game2.savedViewMode = Game.viewMode;
		switch (encoder.m_iSelectedToAction) {
			default:
				break;
			case 0:
				Game2.storage.saveQuick(
						battleInfo.record, game2.info);
				break;
			case 1:
				Game2.storage.saveSeries(
						battleInfo.record, game2.gameState, Game2.tournament);
				break;
		}
		Game2.inputQueue.reset();
		Game2.storage.flush();
	}

	public void clearDrag() {
		autoAimEnabled = false;
		dragCount = 0;
		dragAccum = 0;
		dragScale = 1;
	}

	public void updateDrag(int delta, boolean tapped) {
		if (currentOption == 29 || currentOption == 27 || currentOption == 28) {
			clearDrag();
			return;
		}
		if (game2.gameState.battingTeam == Game2.playerTeam) {
			if (delta == 0 || (delta == 1 && game2.info.hasFlag(64))) {
				dragCount++;
			} else if (delta > 0 && !game2.info.hasFlag(128)) {
				dragCount = 0;
			}
			if (dragCount >= 3) {
				autoAimEnabled = true;
			}
		} else if (game2.gameState.fieldingTeam == Game2.playerTeam) {
			if (autoAimEnabled && delta == 0) {
				clearDrag();
				return;
			}
			int threshold = (3 + game2.settings.getLevel()) << 2;
			dragAccum += delta;
			if (tapped) {
				dragAccum = 0;
			}
			if (dragAccum >= threshold) {
				autoAimEnabled = true;
			}
		}
	}

	public void drawDragBars() {
		if (!idleMode) {
			return;
		}
		if (game2.gameState.battingTeam == Game2.playerTeam && state < 8 && state > 0) {
			// left piece, right piece, then the fill growing with dragCount
			int[] srcX = new int[3];
			int[] srcY = new int[3];
			srcY[0] = 21;
			srcY[2] = 11;
			int[] widths = {23, 26, 26};
			int fillPad = 2;
			int[] heights = {24, 10, 10};
			Game2.painter.drawRegion(canvasLayer, heights[1] + heights[0], heights[1] >> 1,
					srcX[0], srcY[0], widths[0], heights[0], 0, 1);
			Game2.painter.drawRegion(canvasLayer, heights[1] >> 1, heights[1],
					srcX[2], srcY[2], widths[2], heights[2], 0, 1);
			if (autoAimEnabled) {
				Game2.painter.drawRegion(canvasLayer, heights[1] >> 1, heights[1],
						srcX[1], srcY[1], widths[1], heights[1], 0, 1);
			} else {
				int fillWidth = (widths[1] + fillPad) / 3 * dragCount;
				Game2.painter.drawRegion(canvasLayer, heights[1] >> 1, heights[1],
						srcX[1], srcY[1], fillWidth, heights[1], 0, 1);
			}
		} else if (state < 8 && state > 1) {
			if (!Game2.overlayVisible) {
				int[] srcX = {26, 50};
				int[] srcY = new int[2];
				int w = 24;
				int h = 49;
				int offsetX = -13;
				int offsetY = 0;
				int fill = h / ((3 + game2.settings.getLevel()) * 4) * dragAccum;
				int x = headerLayer.getAnchor(2).x + offsetX;
				int top = headerLayer.getAnchor(2).y + offsetY;
				if (state == 2) {
					x = headerLayer.getAnchor(0).x + offsetX;
					top = headerLayer.getAnchor(0).y + offsetY;
				}
				if (state == 3) {
					x = headerLayer.getAnchor(1).x + offsetX;
					top = headerLayer.getAnchor(1).y + offsetY;
				}
				int fillTop = top + h - fill;
				if (top > offsetY) {
					Game2.painter.drawRegion(canvasLayer,
							x, top, srcX[1], srcY[1], w, h, 0, 1);
					if (autoAimEnabled) {
						Game2.painter.drawRegion(canvasLayer,
								x, top, srcX[0], srcY[0], w, h, 0, 1);
					} else {
						Game2.painter.drawRegion(canvasLayer,
								x, fillTop, srcX[0], srcY[0] + h - fill, w, fill, 0, 1);
					}
				}
			}
		}
	}

	public void beginPlay() {
		clearDrag();
		game.setup(19, 34);
		reset();
		if (Game2.debugEnabled) {
			applyDebugLevel();
		}
		if (encoder.resumePending) {
			saveProgress();
			if (game2.info.hasFlag(2048)) {
				if (game2.gameState.battingTeam == Game2.playerTeam) {
					menuChoice = 4;
				} else {
					menuChoice = 0;
				}
				elapsed = 0;
				changeState(10);
			} else {
				changeState(1);
				if (game2.gameState.fieldingTeam == Game2.playerTeam) {
					battleInfo.record.count = 0;
					Game.record.count = 0;
					forceStart = true;
					activateOption(1, true);
				}
			}
		} else {
			if (encoder.m_iSelectedToAction == 1) {
				Game2.opponentTeam = Game2.tournament.advance();
				Object none = null;
				Edge fixture = Game2.tournament.currentEdge();
				if (fixture.nodeA != Game2.playerTeam && fixture.nodeB != Game2.playerTeam) {
					Game2.eliminated = true;
				}
				Object empty = null;
				Game2.teams.select(1, Game2.opponentTeam);
			}
			if (encoder.m_iSelectedToAction == 2) {
				Game2.tournament.prepareRound();
				Game2.tournament.startMatch();
				activateOption(17, true);
			} else {
				activateOption(15, true);
			}
		}
	}

	public void applyDebugLevel() {
		game2.info.debugLevel = 1;
	}
}
