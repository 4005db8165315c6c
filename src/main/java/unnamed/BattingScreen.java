/*
 * Runs the in-match screen of a cricket game and its overlay menus. Each frame update() ticks the
 * shared timer and steps the play state held in the static state field (0 wipe, 1 over setup, 2 to
 * 5 meters and run-up, 6 live ball, 7 replay, 8 result message, 10 lesson, 11 milestones). It then
 * draws the overlay named by the static currentOption. changeState() does each state's entry work,
 * activateOption() builds and chains menu rows, and handleKey() sends each key to the open menu or
 * the current state. Opening a menu sets disabled through setSuppressed, which freezes play and
 * blocks changeState. enter() must run first; it builds the parts, loads the images and calls
 * beginPlay().
 */
package unnamed;

public class BattingScreen extends BaseScreen {

    /**
     * The running application object, fetched in enter(). Its selectedMode picks the match flow: 0
     * is a quick match with its own save slot, 1 a series with the tournament, and 2 the
     * level-based mode that uses LevelProgress. It also supplies getTeamIndex, audio, rumble and
     * swapEntries.
     */
    public Game2 host;

    /**
     * Set by shootBall when the player's team made the stroke, and cleared by most states and by
     * several keys. While it is set, state 6 keeps blinking the run prompt and drawPitchInset
     * draws nothing.
     */
    public boolean finished;


    /**
     * Static prompt flag for simple controls. State 6 sets it when the ball comes within the hit
     * window of the stumps, and clears it once the ball is a rating-based distance past them or
     * the view leaves the batsman. While set, texts[97] is drawn mid-screen.
     */
    public static boolean awaitingInput;

    /**
     * Track of milestoneSprite shown in state 11. Tracks 1 to 11 stand for a multiple of 50 runs
     * (track n is n times 50), track 0 for a maiden, and -1 means none.
     */
    public int milestoneTrack;

    /**
     * A second milestone found on the same ball, played after the first one finishes; -1 when
     * there is none.
     */
    public int nextMilestoneTrack;

    /**
     * Scorecard index of the batsman who passed a milestone on this ball, or -1. When it is set,
     * state 11 ends on the batsman card (option 21) instead of the result message.
     */
    public int milestoneBatter;

    /**
     * Set when the player confirms the end-of-over save on option 20, at which point saveGame
     * runs. update then waits for timer progress 2 and follows the row's value by itself, and
     * changeBowler saves again while the flag is set. Each new over clears it.
     */
    public boolean endRequested;

    /**
     * Copy of tossWon made when option 16 opens. The toss dialog, its hint and the bat-or-bowl
     * choice all read this field rather than tossWon.
     */
    public boolean playerWonToss;

    /**
     * While true, drawOverlay draws the score bar. reset() and the start of each over and live
     * ball set it; closing the match-end message clears it.
     */
    public boolean isPendingInput;

    /**
     * Set when the over-end message leads to a chart page. A later select on a page with no other
     * handling then jumps to the save prompt (option 20).
     */
    public boolean backRequested;

    /**
     * Softkey command ids handed to Game2.drawSoftkeys each frame; -1 draws nothing on that side.
     * changeState clears both, and showStatusMessage and the lesson set them for their own
     * prompts.
     */
    public short leftSoftkey = -1;
    public short rightSoftkey = -1;

    /**
     * Static menu model holding one row per option number. currentOption indexes its rows, and
     * each row's value and secondary value name the option that a key leads to.
     */
    public static MenuList menu;

    /**
     * Static innings data: the scorecard with batters, bowlers, bowling order and scores, plus the
     * award picks. It is shared with the static helpers.
     */
    public static InningsData innings;

    /**
     * Static match simulation created in enter(), so setTeamKits and setSuppressed can reach it
     * without an instance.
     */
    public static Game game;

    /**
     * Static sky bitmap drawn above the field. Its id switches between DAY_SKY_IMAGE and
     * NIGHT_SKY_IMAGE with the match type and the innings.
     */
    public static Bitmap topImage;

    public Bitmap keypadImage;

    public Bitmap momentumImage;

    public Bitmap bottomImage;

    public Bitmap bannerImage;

    /**
     * Drives the struck ball in the field view. It is reset each over, fired in shootBall and
     * updated in state 6, and asked whether it has settled before the ball is declared dead.
     */
    public BoardGrid camera;

    /**
     * Fielder screen that launches the ball marker along the delivery path and moves the bat
     * marker in the meter states and the lesson.
     */
    public FielderScreen fielderScreen;

    /**
     * Millisecond accumulator for blinking text in states 6 and 8. In state 6 the text shows while
     * it is at most 300 and wraps at 500; in the message it shows up to 500 and wraps at 1000.
     */
    public long elapsedTime;

    /**
     * Toss animations: the waiting, toss and call tracks for both sides and the won and lost
     * results, indexed by the track fields below.
     */
    public Animator animator;

    /**
     * Animation indices used by the animator while currentOption is 15 or 16.
     */
    public int homeTossTrack = 2;
    public int awayCallTrack = 3;
    public int tossWonTrack = 4;
    public int tossLostTrack = 5;

    /**
     * Becomes true when the player makes the call on option 15. Before that the waiting tracks are
     * drawn and update does not advance the toss tracks.
     */
    public boolean tossCalled = false;

    /**
     * Replay animation of state 7. Tracks 0 to 3 are chosen by selectReplay for four, six, caught
     * and run out.
     */
    public Animator replayClip;

    /**
     * Champions trophy of option 14; when its track 0 finishes, the team name starts sliding in.
     */
    public Animator trophySprite;

    /**
     * Background card of a milestone in state 11; the milestone sprite only starts once this card
     * has finished.
     */
    public Animator milestoneBackSprite;

    public Animator milestoneSprite;

    /**
     * Hint sprite started for boundaries and dismissals. The replay fades it through updateFade
     * and stopHint stops it; reset() places it centred above the bottom edge.
     */
    public Animator hintSprite;

    public Point hintPosition;

    /**
     * Replay track picked by selectReplay; resetReplay sets it back to 0.
     */
    public int replayTrack;

    /**
     * Board position that the replay and the versus scroll start from. resetReplay sets it to the
     * field width less half the screen, which centres the view on the seam between the two board
     * halves; it is copied into Game.viewOffset when those screens begin.
     */
    public Point anchor;

    /**
     * The three meter tracks drawn over the play. Track 0 runs in state 2, track 1 (the beat loop)
     * in state 3, and track 2 (the speed meter) from state 4 on; the lesson steps that teach them
     * also use them.
     */
    public Animator meters;

    /**
     * Point where every meter track restarts. layoutMeters puts it at x 2 or 15 by user role, and
     * at the vertical middle of the field layer less the meter height.
     */
    public Point meterAnchor;

    /**
     * Number of completed loops of meter track 1. State 3 compares it with delivery.beatTarget to
     * stop the meter, and state 4 passes it to Settings.timingFor.
     */
    public int beatCount;

    /**
     * Static play state; -1 before the first changeState. The values used are 0 wipe, 1 setup, 2
     * to 5 meters and run-up, 6 live ball, 7 replay, 8 result message, 10 lesson and 11
     * milestones.
     */
    public static int state;

    /**
     * State held before the last changeState. State 0 reads it to keep the lesson drawing while
     * the wipe leaves state 10, and the scorecard and chart options test it for 8.
     */
    public int previousState;

    /**
     * State the wipe enters once the screen is covered. It is -1 when none is chosen, in which
     * case changeState(0) picks the lesson or the next over.
     */
    public int targetState;

    /**
     * Static index of the open overlay menu row, or -1 when play has the screen. update draws this
     * option and handleKey sends keys to it.
     */
    public static int currentOption;

    /**
     * Option that was open before the current one. activateOption records it only when the option
     * changes, and option 9 reads it to know where to return.
     */
    public int returnOption;

    /**
     * Settings of the current delivery. It holds the targets the computer stops the meters at
     * (beatTarget, frameTarget), plus the timing, frame, height and lean that changeState(5)
     * derives and locks before the run-up.
     */
    public Settings delivery;

    /**
     * Timer progress at which states 3 and 4 move on. It is set to 5 on entry and to half a unit
     * ahead once the meter is stopped; the lesson reuses it as its highlight blink accumulator.
     */
    public float timeMark;

    /**
     * True once the wipe covers the whole screen. From then on the wipe steps every frame and
     * uncovers into targetState.
     */
    public boolean transitionCovered;

    /**
     * True in the close batting view and false in the field view after the bat meets the ball;
     * changeState(1) sets it back each over.
     */
    public boolean batsmanView;

    /**
     * Lets state 8 close the result message by itself once timer progress reaches 1;
     * showStatusMessage sets it from its argument.
     */
    public boolean autoClose;

    /**
     * Static freeze flag set through setSuppressed when a menu opens. While set, play stops
     * ticking, sprites stop advancing and changeState returns at once.
     */
    public static boolean disabled;

    /**
     * Lower half of the screen, set in enter(). In state 6 the swing resolves while the ball is
     * inside it, or once the camera has settled.
     */
    public Rect swingZone;

    /**
     * Chart data and images for the wagon wheel and pitch map pages, options 22 to 25.
     */
    public ShotTracker charts;

    /**
     * Millisecond counter that blinks the champions' name once it is in place: the name shows up
     * to 500 and the counter wraps at 1000.
     */
    public long nameBlinkTime = 0L;

    /**
     * Set once the champions' name is in place. Only then are the softkeys drawn, and only then
     * can the select key leave option 14.
     */
    public boolean nameInPlace = false;

    /**
     * Width of the champions' name in the title font, used to find the centred x that the name
     * slides to.
     */
    public int championNameWidth;

    /**
     * Text box area of the champions' name. It starts twice the name's width off the left edge and
     * is moved right by slideTeamBanner.
     */
    public Rect championNameRect;

    /**
     * Advances and draws one frame: first the current play state, then the overlay chosen by currentOption.
     */
    public void update() {
        // All four stay zero while disabled, so every play update below receives no time and play
        // holds still behind an open menu. The timer is ticked further down for the menu alone.
        float progress = 0;
        float delta = 0;
        long elapsedMillis = 0;
        boolean ticked = false;
        if (!disabled) {
            Game2.timer.tick();
            progress = Game2.timer.getProgress();
            delta = Game2.timer.getDelta();
            elapsedMillis = Game2.timer.getElapsed();
            ticked = true;
        }

        // Paints one black pixel at the top-left corner and one at the bottom-right before
        // anything else is drawn.
        Rect rect = new Rect();
        rect.set(0, 0, 1, 1);
        Game2.graphics.fillRect(rect, 0xff000000, true);
        rect.set(Game2.screenWidth - 1, Game2.screenHeight - 1, 1, 1);
        Game2.graphics.fillRect(rect, 0xff000000, true);
        // While the scorecards menu (option 8) is open over the batting view, the score sheet
        // strip is drawn 10 pixels above the current score position. It is drawn once on the left
        // half and once from mid-screen with transform 1, the transform drawBackground uses for
        // the mirrored half.
        if (batsmanView && currentOption == 8) {
            int sheetY = game.fieldLayer.scoreSheet.getPosition(game.fieldLayer.scoreIndex).y - 10;
            Game2.graphics.drawRegion(game.fieldLayer.scoreSheet.strips[0], 0, sheetY, 0, 0, game.fieldLayer.scoreSheet.strips[0].width, game.fieldLayer.scoreSheet.strips[0].height, 0, 0);
            Game2.graphics.drawRegion(game.fieldLayer.scoreSheet.strips[0], Game2.screenWidth >> 1, sheetY, 0, 0, game.fieldLayer.scoreSheet.strips[0].width, game.fieldLayer.scoreSheet.strips[0].height, 1, 0);
        }
        switch (state) {
            default:
                break;

            // Wipe state. Softkeys are cleared, and the lesson keeps drawing underneath while the
            // wipe is leaving state 10 or heading into it. Since && binds tighter than ||, the
            // test reads (not covered and came from 10) or (covered and going to 10).
            case 0:
                finished = false;
                leftSoftkey = -1;
                rightSoftkey = -1;
                if (!transitionCovered && previousState == 10 || transitionCovered && targetState == 10) {
                    updateLesson(delta, elapsedMillis);
                } else {
                    if (batsmanView) {
                        drawView(0);
                    } else {
                        drawView(1);
                        drawBoardBanner();
                    }
                    drawOverlay(elapsedMillis);
                }
                // changeState resets the timer, so the screen holds the previous frame for half a
                // timer unit before the wipe starts. Once the screen is covered, the wipe steps
                // every frame.
                if (transitionCovered || progress >= 0.5F) {
                    updateTransition();
                }
                // The state check matters because updateTransition may already have entered the
                // target state on this frame, and that state's hint bar must stay on.
                if (transitionCovered) {
                    stopHint();
                    if (state == 0) {
                        Game2.hintBar.setActive(false);
                    }
                }
                clearHook();
                break;

            // Over setup. The match runs only while the pause overlay is hidden, and the strike
            // sheet animation is frozen once its frame reaches 1 on track 5 (mode 5) or on track 1
            // (mode 1).
            case 1:
                finished = false;
                if (!Game2.overlayVisible) {
                    game.update(0, delta, elapsedMillis);
                    if (game.gameState.currentMode == 5) {
                        if (game.gameState.strikeSheet.getFrame(5) == 1) {
                            game.gameState.strikeSheet.setPlaying(false);
                        }
                    } else if (game.gameState.currentMode == 1
                            && game.gameState.strikeSheet.getFrame(1) == 1) {
                        game.gameState.strikeSheet.setPlaying(false);
                    }
                    // Fielders take their places when the user's role is 0 or the computer plays
                    // the ball; state 2 follows once they are done.
                    if ((game.getUserRole() == 0 || game.autoPlay)
                            && !disabled) {
                        game.fielders.start();
                    }
                }
                game.fieldLayer.clearFrame();
                game.draw(0);
                drawOverlay(elapsedMillis);
                if (game.fielders.isDone()) {
                    changeState(2);
                }
                break;

            // First meter: track 0 plays once, and its end moves play to state 3. The fielder
            // screen keeps updating behind it.
            case 2:
                game.update(0, delta, elapsedMillis);
                game.fieldLayer.clearFrame();
                game.draw(0);
                if (!Game2.overlayVisible) {
                    if (!disabled) {
                        meters.advance(elapsedMillis, 0);
                    }
                    meters.draw(0);
                    fielderScreen.update(delta);
                    if (meters.isFinished(0)) {
                        changeState(3);
                    }
                }
                drawOverlay(elapsedMillis);
                break;

            // Beat meter: track 1 restarts each time it ends, and beatCount counts the loops.
            case 3:
                game.update(0, delta, elapsedMillis);
                game.fieldLayer.clearFrame();
                game.draw(0);
                if (!Game2.overlayVisible) {
                    if (!disabled) {
                        meters.advance(elapsedMillis, 1);
                    }
                    meters.draw(1);
                    if (!disabled) {
                        if (meters.isFinished(1)) {
                            beatCount++;
                            // The loop count wraps after 4 minus the striker's difficulty, read
                            // from the squad that getTeamIndex(1, state) names. For difficulty 1,
                            // beatCount runs 0, 1, 2, 3, 0, so a beatTarget above 3 is never
                            // reached.
                            int difficulty = Game2.teams.squads[host.getTeamIndex(1, state)].players[innings.scorecard.batters[innings.scorecard.striker].playerIndex].difficulty;
                            if (beatCount > 4 - difficulty) {
                                beatCount = 0;
                            }
                            meters.start(1, 0, meterAnchor.x, meterAnchor.y);
                        }
                        // && binds tighter than ||, so the meter stops when (it is playing and the
                        // role is 0) or autoPlay, and only on the loop equal to beatTarget.
                        // timeMark then moves half a unit ahead, so state 4 follows shortly after.
                        // Without a stop, the value 5 set by changeState(3) ends the state at
                        // progress 5.
                        if ((meters.isPlaying() && game.getUserRole() == 0 || game.autoPlay)
                                && beatCount == delivery.beatTarget) {
                            timeMark = progress + 0.5F;
                            meters.setPlaying(false);
                        }
                        if (progress >= timeMark) {
                            changeState(4);
                        }
                    }
                    fielderScreen.update(delta);
                }
                drawOverlay(elapsedMillis);
                break;

            // Speed meter: track 2 loops, and the computer stops it when its frame equals
            // delivery.frameTarget. As in state 3, state 5 follows half a timer unit later, or at
            // progress 5.
            case 4:
                game.update(0, delta, elapsedMillis);
                game.fieldLayer.clearFrame();
                game.draw(0);
                if (!Game2.overlayVisible) {
                    meters.advance(elapsedMillis, 2);
                    meters.draw(2);
                    drawSpeedLabel();
                    if (!disabled) {
                        if (meters.isFinished(2)) {
                            meters.start(2, 0, meterAnchor.x, meterAnchor.y);
                        }
                        if ((meters.isPlaying() && game.getUserRole() == 0 || game.autoPlay)
                                && meters.getFrame(2) == delivery.frameTarget) {
                            timeMark = progress + 0.5F;
                            meters.setPlaying(false);
                        }
                        if (progress >= timeMark) {
                            changeState(5);
                        }
                    }
                    fielderScreen.update(delta);
                }
                drawOverlay(elapsedMillis);
                break;

            // Run-up: the meter stays on its chosen frame. Once the bowler is READY the strike
            // sheet plays, and when gameState reports complete the ball goes live in state 6.
            case 5:
                game.update(0, delta, elapsedMillis);
                game.fieldLayer.clearFrame();
                game.draw(0);
                if (!Game2.overlayVisible) {
                    meters.draw(2);
                    drawSpeedLabel();
                    if (game.bowler.getState() == Actor.READY) {
                        game.gameState.strikeSheet.setPlaying(true);
                        if (game.gameState.isComplete()) {
                            changeState(6);
                        }
                    }
                }
                drawOverlay(elapsedMillis);
                break;

            // Live ball; nextState collects the state to enter at the end of the frame, and -1
            // means none.
            case 6:
                int nextState = -1;
                if (batsmanView) {
                    if (game.isBatting()
                            && game.getPhase() != MatchState.PHASE_DEAD) {
                        // The bat meets the ball when resolveSwing succeeds and the ball is in the
                        // lower half of the screen or the camera has settled. The view then
                        // switches to the field for the rest of this ball and the shot is
                        // launched.
                        if (game.resolveSwing()
                                && (game.isInside(swingZone) || camera
                                .isSettled())) {
                            // Order matters here: beginSwing resets the view, and shootBall reads
                            // the camera's start and end points and fires the shot. Only then are
                            // spawns 3 and 4 made and the game's shot launched.
                            beginSwing();
                            camera.setView(2, 2, 1, 1);
                            batsmanView = false;
                            shootBall();
                            game.spawn(3);
                            game.spawn(4);
                            game.launchShot();
                            game.pitchReady = true;
                        }
                    } else if (((game.passed || game
                            .getPhase() == MatchState.PHASE_DEAD) && camera.isSettled())
                            || (game.wideBall && game.bowler
                            .isReady())) {
                        if (!game.gameState.isScored()) {
                            game.gameState.selectMode(MatchState.MODE_DEAD);
                        } else if (game.gameState.isComplete()) {
                            nextState = 11;
                        }
                    }
                }
                if (!Game2.overlayVisible && !disabled) {
                    camera.update(delta);
                }
                if (batsmanView) {
                    // Simple controls: the prompt opens when the ball is within a speed-based
                    // distance of the stumps, 0.5 below speed 5, 1.0 below 8 and 2.0 otherwise. At
                    // speed 6 it shows once the stumps are 1.0 or less ahead.
                    if (Game.simpleControls
                            && game.getUserRole() == 0
                            && game.bowler.getState() == Actor.READY
                            && game.gameState.hitOk) {
                        float hitWindow = 2.0F;
                        if (Game.ballTimer.getSpeed() < 5F) {
                            hitWindow = 0.5F;
                        } else if (Game.ballTimer.getSpeed() < 8F) {
                            hitWindow = 1.0F;
                        }
                        float toTarget = game.pitch.stumpsDistance
                                - Game.ballTimer.getPosition();
                        if (toTarget <= hitWindow) {
                            awaitingInput = true;
                        }
                        // The closing distance comes from the player's team average rating, using
                        // integer division. Ratings 8, 7 and 6 average 7 and give 2.5, so the
                        // prompt closes once the ball is 2.5 past the stumps; an average of 9 or
                        // more gives 3.0, and below 7 it stays 2.0.
                        hitWindow = 2.0F;
                        int ratingAverage = 0;
                        for (int j = MainMenuScreen.teamRatings[Game2.playerTeam].length - 1; j >= 0; j--) {
                            ratingAverage += MainMenuScreen.teamRatings[Game2.playerTeam][j];
                        }

                        ratingAverage /= MainMenuScreen.teamRatings[Game2.playerTeam].length;
                        if (ratingAverage >= 9) {
                            hitWindow = 3.0F;
                        } else if (ratingAverage >= 7) {
                            hitWindow = 2.5F;
                        }
                        if (toTarget <= -hitWindow) {
                            awaitingInput = false;
                        }
                    }
                    if (!Game2.overlayVisible) {
                        game.update(0, delta, elapsedMillis);
                    }
                    // The speed meter follows the field layer while the ball is not moving. Once
                    // the ball moves, the meter slides left 4 pixels a frame until its right edge
                    // has passed the left screen edge.
                    if (!disabled) {
                        if (!game.gameState.isMoving()) {
                            Point meterPos = meters.getPosition(2);
                            meterPos.copyFrom(game.fieldLayer.position);
                            meters.setPosition(2, meterPos);
                        } else {
                            Rect meterFrame = meters.frameBounds(2,
                                    meters.getFrame(2));
                            Point meterPos = meters.getPosition(2);
                            if (meterPos.x + meterFrame.width >= 0) {
                                meterPos.x -= 4;
                                meters.setPosition(2, meterPos);
                            }
                        }
                    }
                    drawView(0);
                    if (awaitingInput) {
                        Game2.setFont(Game2.font,
                                MenuList.fontBody, 0xff000000);
                        Game2.font.drawText(Game2.graphics, 0,
                                (Game2.screenHeight >> 1) - 15,
                                Game2.texts[97].getBytes(), 0, TextRenderer.HCENTER);
                    }
                } else {
                    // Field view. The view offset is reset to its default every frame before
                    // update and clampViewport recompute it, so the clamp flag never carries over
                    // from the previous frame.
                    awaitingInput = false;
                    if (!Game2.overlayVisible) {
                        resetCamera();
                        game.update(1, delta, elapsedMillis);
                        clampViewport();
                    }
                    drawView(1);
                    // Once the ball is scored in the field view, the replay state follows.
                    if (game.gameState.isScored()) {
                        nextState = 7;
                    }
                }
                drawOverlay(elapsedMillis);
                // Scoring order matters: recordBall updates the innings, recordCharts compares the
                // new score with previousScore, settle closes the ball in gameState, and
                // movePlayersOn moves the batsmen and bowler.
                if (game.gameState.isScored()) {
                    innings.recordBall(game.gameState.outcome, game.gameState.ballStriker,
                            game.gameState.ballNonStriker, game.gameState.ballBowler);
                    recordCharts();
                    game.gameState.settle();
                    innings.movePlayersOn(game.gameState.ballStriker, game.gameState.ballNonStriker,
                            game.gameState.ballBowler);
                }
                // A boundary, a catch or a run-out restarts the hint sprite at frame 0 on each
                // frame its flag is set.
                if (game.gameState.hasFlag(MatchState.SIX)
                        || game.gameState.hasFlag(MatchState.CAUGHT)
                        || game.gameState.hasFlag(MatchState.RUN_OUT)
                        || game.gameState.hasFlag(MatchState.FOUR)) {
                    startHint();
                }
                // When the ball was hit legally, loadScrollText posts ticker text, unless some is
                // already running or has already shown.
                if (game.gameState.hitOk) {
                    loadScrollText();
                }
                if (nextState != -1) {
                    changeState(nextState);
                }
                // Run prompt: shown after the player's stroke, a hit, a dismissal or a miss. Its
                // text depends on which of these applies, and it stays "Press 5 to run" only while
                // finished is set.
                if (finished || game.gameState.hadHit
                        || game.gameState.wasOut
                        || game.gameState.missed) {
                    elapsedTime += elapsedMillis;
                    String text = "Press 5 to run";
                    int textY = 5;
                    int textX = 5;
                    // The text drops below the momentum image when focusRow matches
                    // Game2.focusIndex; in the field view it stays at the top.
                    if (game.gameState.focusRow == Game2.focusIndex) {
                        textY = momentumImage.height;
                    }
                    if (!batsmanView) {
                        textY = 5;
                    }
                    if (!finished) {
                        if (game.gameState.hadHit) {
                            text = Game2.texts[123];
                        } else if (game.gameState.missed) {
                            text = Game2.texts[114];
                        } else if (game.gameState.wasOut) {
                            text = Game2.texts[115];
                        }
                    }
                    // Blink: visible for the first 300 ms of each 500 ms cycle. The text is drawn
                    // black, then white one pixel up and to the left, which gives it a shadow.
                    if (elapsedTime <= 300L) {
                        if (batsmanView || finished) {
                            Game2.setFont(Game2.font,
                                    MenuList.fontSmall, 0xff000000);
                            Game2.font.drawText(Game2.graphics, textX,
                                    textY, text.getBytes(), 0, TextRenderer.LEFT);
                            Game2.setFont(Game2.font,
                                    MenuList.fontSmall, 0xffffffff);
                            Game2.font.drawText(Game2.graphics,
                                    textX - 1, textY - 1, text.getBytes(), 0,
                                    TextRenderer.LEFT);
                        }
                    } else if (elapsedTime >= 500L) {
                        elapsedTime = 0L;
                    }
                }
                break;

            // Replay. On its first frame the clip starts at anchor and the view moves there. Each
            // frame draws the background, play, overlay, sky with its mirrored copy, the lower bar
            // image twice, then the fading hint.
            case 7:
                finished = false;
                if (!batsmanView) {
                    if (!replayClip.isPlaying()) {
                        replayClip.setPlaying(true);
                        Game.viewOffset.copyFrom(anchor);
                        Point replayPos = replayClip.getPosition(replayTrack);
                        replayPos.copyFrom(anchor);
                        replayClip.setPosition(replayTrack, replayPos.x, replayPos.y);
                    }
                    game.update(1, delta, elapsedMillis);
                    drawBackground();
                    game.draw(1);
                    drawOverlay(elapsedMillis);
                    Game2.graphics.drawRegion(topImage, 0, 0, 0, 0,
                            topImage.width, topImage.height, 0, 0);
                    Game2.graphics.drawRegion(topImage, topImage.width,
                            0, 0, 0, topImage.width, topImage.height, 1,
                            0);
                    Game2.graphics.drawRegion(bottomImage, 0,
                            Game2.screenHeight - bottomImage.getHeight(), 0, 0,
                            bottomImage.getWidth(),
                            bottomImage.getHeight(), 0, 1);
                    Game2.graphics.drawRegion(bottomImage,
                            bottomImage.getWidth(),
                            Game2.screenHeight - bottomImage.getHeight(), 0, 0,
                            bottomImage.getWidth(),
                            bottomImage.getHeight(), 1, 1);
                    updateFade(elapsedMillis);
                    // When the clip ends, it and the hint are hidden and state 11 follows. Sparks
                    // accompany boundaries and dismissals while the clip plays.
                    if (replayClip.isPlaying()) {
                        if (!disabled) {
                            replayClip.advance(elapsedMillis, replayTrack);
                        }
                        if (replayClip.isFinished(replayTrack)) {
                            replayClip.setPlaying(false);
                            replayClip.setVisible(false);
                            hintSprite.setVisible(false);
                            hintSprite.setPlaying(false);
                            changeState(11);
                        }
                        replayClip.draw(replayTrack);
                        if (!game.gameState.hasFlag(MatchState.FOUR)) {
                            game.gameState.hasFlag(MatchState.SIX);
                        }
                        if (!disabled
                                && (game.gameState.hasFlag(MatchState.SIX)
                                || game.gameState.hasFlag(MatchState.CAUGHT)
                                || game.gameState.hasFlag(MatchState.RUN_OUT) || game.gameState
                                .hasFlag(MatchState.FOUR))) {
                            drawSparks(elapsedMillis);
                        }
                    }
                }
                break;

            // Result message; elapsedTime drives the blink in drawMessage.
            case 8:
                finished = false;
                elapsedTime += elapsedMillis;
                if (batsmanView) {
                    game.fieldLayer.clearFrame();
                    game.draw(0);
                } else {
                    drawBackground();
                    game.draw(1);
                }
                drawOverlay(elapsedMillis);
                drawMessage();
                // Auto close after one timer unit. At the match end the batter list (option 2)
                // opens. An over or innings end goes to the next over in mode 2 and to the save
                // prompt (option 20) otherwise. Any other ball starts the next over through the
                // wipe.
                if (autoClose && progress >= 1.0F) {
                    clearState();
                    if (game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
                        isPendingInput = false;
                        activateOption(2, true);
                    } else if (game.gameState.hasFlag(MatchState.END_OF_OVER)
                            || game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
                        if (host.selectedMode == 2) {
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

            // Lesson, drawn by updateLesson in the small font set here.
            case 10:
                Game2.setFont(Game2.font, 1, 0xffffffff);
                updateLesson(delta, elapsedMillis);
                break;

            // Milestones after a ball. In mode 2 the animations are skipped and the ball moves on
            // at once.
            case 11:
                if (batsmanView) {
                    drawView(0);
                } else {
                    drawView(1);
                    drawBoardBanner();
                }
                drawOverlay(elapsedMillis);
                if (host.selectedMode == 2) {
                    if (!disabled) {
                        // Without a milestone batsman or a dismissal, the result message (state 8)
                        // follows; otherwise the batsman card (option 21).
                        if (milestoneBatter == -1
                                && !game.gameState.hasDismissal()) {
                            changeState(8);
                        } else {
                            activateOption(21, true);
                        }
                    }
                } else if (milestoneTrack != -1) {
                    if (!disabled) {
                        milestoneBackSprite.advance(elapsedMillis, 0);
                        milestoneSprite.advance(elapsedMillis, milestoneTrack);
                    }
                    milestoneBackSprite.draw(0);
                    milestoneSprite.draw(milestoneTrack);
                    if (milestoneBackSprite.isFinished(0)) {
                        milestoneSprite.setVisible(true);
                        milestoneSprite.setPlaying(true);
                    }
                    boolean milestoneDone = false;
                    if (milestoneSprite.isFinished(milestoneTrack)) {
                        if (nextMilestoneTrack != -1) {
                            milestoneTrack = nextMilestoneTrack;
                            nextMilestoneTrack = -1;
                            layoutMilestone(milestoneTrack);
                        } else {
                            milestoneDone = true;
                        }
                    }
                    if (!disabled && milestoneDone) {
                        if (milestoneBatter == -1
                                && !game.gameState.hasDismissal()) {
                            changeState(8);
                        } else {
                            activateOption(21, true);
                        }
                    }
                }
                break;
        }
        // While a menu has frozen play, the timer is ticked here instead, so the menus still
        // animate from the real frame time.
        if (!ticked && disabled && currentOption != -1) {
            Game2.timer.tick();
            delta = Game2.timer.getDelta();
            elapsedMillis = Game2.timer.getElapsed();
        }
        if (currentOption != -1) {
            // Toss: after the call, the home toss and away call tracks advance. Once the toss
            // track ends, the won or lost result plays according to playerWonToss.
            if (currentOption == 15 || currentOption == 16) {
                if (tossCalled) {
                    animator.advance(elapsedMillis, homeTossTrack);
                    animator.advance(elapsedMillis, awayCallTrack);
                }
                if (animator.isFinished(homeTossTrack)) {
                    if (playerWonToss) {
                        animator.advance(elapsedMillis, tossWonTrack);
                    } else {
                        animator.advance(elapsedMillis, tossLostTrack);
                    }
                }
                updateDialog(elapsedMillis);
            } else if (currentOption == 17) {
                updateFrame(delta, elapsedMillis);
                if (host.selectedMode == 2) {
                    Game2.challengeTimer.tick();
                }
            } else if (currentOption == 18) {
                Game2.clearScreen();
                drawSummaryBackground();
                Game2.setFont(Game2.font,
                        MenuList.fontTitle, 0xffffffff);
                Game2.font.drawText(Game2.graphics, 35, 43,
                        Game2.texts[77].getBytes(), 0, TextRenderer.LEFT);
                Game2.drawSoftkeys(2, -1, false, Game2.graphics);
            } else if (currentOption == 19) {
                drawVersusScreen();
            } else if (currentOption == 14) {
                drawBackground();
                updateChampions(elapsedMillis);
                drawCorner();
            } else if (currentOption == 10) {
                DrawHelper.m_bTransition = true;
                if (Game2.timer.getProgress() >= 0.5F) {
                    currentOption = -1;
                    returnOption = -1;
                    changeScreen(Game2.SCREEN_MENU, true);
                }
            } else if (currentOption == 2) {
                drawBatterList();
            } else if (currentOption == 3) {
                drawBatterStats();
            } else if (currentOption == 4) {
                drawBowlingList();
            } else {
                // Generic menus. The field background shows under options 12 and 13 when
                // showBackground is set.
                if ((currentOption == 12 || currentOption == 13) && Game2.showBackground) {
                    drawBackground();
                }
                // Top of the title header: above the menu by the header sprite's height, the title
                // font height and 2 more pixels.
                int headerY = (menu.getBounds().y - MenuList.headerSprite.height)
                        - Game2.font.getHeight(MenuList.fontTitle) - 2;
                if (currentOption == 21) {
                    Game2.graphics.drawRegion(MenuList.headerSprite,
                            0, headerY, 0, 0,
                            MenuList.headerSprite.width,
                            MenuList.headerSprite.height, 0, 1);
                }
                menu.draw(currentOption, elapsedMillis, false);
                // The field-set menu centres the preview horizontally and vertically inside the
                // menu bounds.
                if (currentOption == 5) {
                    Rect menuBounds = menu.getBounds();
                    drawFieldSet((Game2.screenWidth - game.previewSize
                            .getWidth()) >> 1, (menuBounds.y
                            + ((menu.bounds.height - game.previewSize
                                .getHeight()) >> 1)));
                } else if (currentOption == 21) {
                    // Fills the gap between the header and the menu with the menu's light fill
                    // before the duck animation is drawn.
                    Game2.graphics.fillRect(0, headerY
                            + MenuList.headerSprite.height,
                            Game2.screenWidth, menu.getBounds().y - headerY
                                    - MenuList.headerSprite.height,
                            0xffe5e8eb, true);
                    drawDuck(elapsedMillis);
                }
            }
        } else if (state != 0) {
            // No menu is open: the hint bar advances. When no left softkey is set (and not in the
            // lesson), a black box with a glyph is drawn bottom-left, and the right softkey 6
            // appears only while the pause overlay is up.
            Game2.hintBar.update(elapsedMillis);
            if (leftSoftkey == -1 && state != 10) {
                Rect softkeyRect = new Rect();
                byte arrowGlyph[] = new byte[1];
                arrowGlyph[0] = -78;
                softkeyRect.set(
                        0,
                        Game2.screenHeight - Game2.softKeyHeight(),
                        Game2.font.measure(arrowGlyph, 0)
                                + Game2.font.getHeight(),
                        Game2.softKeyHeight());
                Game2.graphics.fillRect(softkeyRect, 0xff000000, true);
                Game2.setFont(Game2.font, Game2.fontRef);
                Game2.setFont(Game2.font, 0, 0xffffffff);
                Game2.font.drawText(Game2.graphics,
                        Game2.font.getHeight() >> 1, Game2.screenHeight
                                - Game2.font.getHeight(), arrowGlyph, 0, TextRenderer.LEFT);
                if (Game2.overlayVisible) {
                    rightSoftkey = 6;
                } else {
                    rightSoftkey = -1;
                }
            }
            // The scorecard pages offer only the right softkey.
            if (currentOption == 3 || currentOption == 2
                    || currentOption == 4) {
                leftSoftkey = -1;
                rightSoftkey = 6;
            }
            Game2.drawSoftkeys(leftSoftkey, rightSoftkey, false, Game2.graphics);
        }


        // After the save confirmation, the save prompt moves on to its row's value by itself once
        // two timer units have passed; saveGame reset the timer at the confirmation.
        if (currentOption == 20) {
            if (endRequested) {
                if (Game2.timer.getProgress() >= 2.0F
                        && menu.hasAnyValue(currentOption)) {
                    int nextOption = menu.getValue(currentOption);
                    activateOption(nextOption, nextOption != currentOption);
                }
            }
        } else if (currentOption == 15
                && (animator.isFinished(homeTossTrack) || animator.isFinished(awayCallTrack))
                && menu.hasAnyValue(currentOption)) {
            // The toss moves on to its next option once either toss track has finished.
            int nextOption = menu.getValue(currentOption);
            activateOption(nextOption, nextOption != currentOption);
        }
        // the charts are reached from the over's end too, not only from the scorecards menu (option 8)
        if ((currentOption == 22 || currentOption == 23) && (charts.wheelImage == null || charts.pitchImage == null)) {
            charts.loadImages();
        }
        // Chart pages 22 to 25 are drawn over whatever the menu left. Pages 22 and 23 also draw
        // their softkeys: left key 2 when backRequested is set, right key 6 otherwise.
        if (currentOption == 22) {
            charts.drawFirstPage();
        } else if (currentOption == 23) {
            charts.drawSecondPage();
        } else if (currentOption == 24) {
            charts.drawThirdPage();
        } else if (currentOption == 25) {
            charts.drawFourthPage();
        }
        if (currentOption == 22 || currentOption == 23) {
            if (backRequested) {
                Game2.drawSoftkeys(2, -1, false, Game2.graphics);
            } else {
                Game2.drawSoftkeys(-1, 6, false, Game2.graphics);
            }
        }

    }

    /**
     * Draws the banner of the last ball on the field board. Only one banner is drawn, with four
     * first, then six, caught and run out. Nothing is drawn in the lesson, in the batting view, or
     * at the end of an innings or match. Each four-element array holds a source x, y, width and
     * height in bannerImage; each XY pair is a board position that the view offset turns into
     * screen coordinates.
     */
    public void drawBoardBanner() {
        if (state == 10 || batsmanView || game.gameState.hasFlag(MatchState.END_OF_INNINGS) || game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
            return;
        }

        int[] fourBanner = new int[]{0xd3, 0x42, 0x49, 0xc};
        int[] sixBanner = new int[]{0x8e, 0x38, 0x2a, 0xc};
        int[] caughtBanner = new int[]{0x4f, 0x38, 0x3f, 0xc};
        int[] runOutBanner = new int[]{0x11c, 0x42, 0x43, 0xc};

        int[] fourBannerXY = new int[]{0x139, 0x62};
        int[] sixBannerXY = new int[]{0x148, 0x62};
        int[] caughtBannerXY = new int[]{0x13f, 0x62};
        int[] runOutBannerXY = new int[]{0x13c, 0x61};

        if (game.gameState.hasFlag(MatchState.FOUR)) {
            Game2.graphics.drawRegion(bannerImage, fourBannerXY[0] - Game.viewOffset.x, fourBannerXY[1] - Game.viewOffset.y,
                    fourBanner[0], fourBanner[1], fourBanner[2], fourBanner[3], 0, 1);
        } else if (game.gameState.hasFlag(MatchState.SIX)) {
            Game2.graphics.drawRegion(bannerImage, sixBannerXY[0] - Game.viewOffset.x, sixBannerXY[1] - Game.viewOffset.y,
                    sixBanner[0], sixBanner[1], sixBanner[2], sixBanner[3], 0, 1);
        } else if (game.gameState.hasFlag(MatchState.CAUGHT)) {
            Game2.graphics.drawRegion(bannerImage, caughtBannerXY[0] - Game.viewOffset.x, caughtBannerXY[1] - Game.viewOffset.y,
                    caughtBanner[0], caughtBanner[1], caughtBanner[2], caughtBanner[3], 0, 1);
        } else if (game.gameState.hasFlag(MatchState.RUN_OUT)) {
            Game2.graphics.drawRegion(bannerImage, runOutBannerXY[0] - Game.viewOffset.x, runOutBannerXY[1] - Game.viewOffset.y,
                    runOutBanner[0], runOutBanner[1], runOutBanner[2], runOutBanner[3], 0, 1);
        }
    }


    /**
     * Champions screen frame. While play is not frozen, it advances the blink counter, sparks,
     * trophy and flakes, and starts sliding the name once the trophy ends. The name is drawn
     * steadily while it slides, then blinks 500 ms in every 1000. Precedence makes the test x <
     * (screenWidth - nameWidth) >> 1: on a 240 screen a 100-pixel name is in place at x 70.
     */
    public void updateChampions(long elapsedMillis) {
        if (!disabled) {
            nameBlinkTime += elapsedMillis;
            drawSparks(elapsedMillis);
            trophySprite.advance(elapsedMillis, 0);
            updateFlakes();
            if (trophySprite.isFinished(0)) {
                slideTeamBanner();
            }
        }
        drawFlakes();
        trophySprite.draw(0);
        if (championNameRect.x < Game2.screenWidth - championNameWidth >> 1) {
            Game2.textBox.draw(Game2.graphics);
        } else {
            nameInPlace = true;
            if (nameBlinkTime <= 500L) {
                Game2.textBox.draw(Game2.graphics);
            } else if (nameBlinkTime >= 1000L) {
                nameBlinkTime = 0L;
            }
        }
        if (nameInPlace) {
            Game2.drawSoftkeys(menu.rows[currentOption].leftCommand, menu.rows[currentOption].rightCommand, false, Game2.graphics);
        }
    }

    // the bat meets the ball: the hint goes and the field view starts from the batsman
    public void beginSwing() {
        stopHint();
        resetCamera();
    }

    /**
     * Rewinds the hint sprite to frame 0 and hides it if it is visible, so the next startHint
     * begins from the first frame.
     */
    public void stopHint() {
        hintSprite.refresh(0);
        if (hintSprite.isVisible()) {
            hintSprite.start(0, 0, hintPosition.x, hintPosition.y,
                    (byte) TextRenderer.LEFT);
            hintSprite.setPlaying(false);
            hintSprite.setVisible(false);
        }
    }

    /**
     * Restarts the hint at frame 0 at hintPosition and shows it.
     */
    public void startHint() {
        hintSprite.start(0, 0, hintPosition.x, hintPosition.y,
                (byte) TextRenderer.LEFT);
        hintSprite.setVisible(true);
        hintSprite.setPlaying(true);
    }

    /**
     * Advances the hint sprite while play runs and hides it when it ends. It is drawn either way,
     * so a frozen hint stays on screen.
     */
    public void updateFade(long elapsedMillis) {
        if (!disabled) {
            hintSprite.advance(elapsedMillis, 0);
            if (hintSprite.isFinished(0)) {
                hintSprite.setPlaying(false);
                hintSprite.setVisible(false);
            }
        }
        hintSprite.draw(0);
    }

    /**
     * Draws the field-set chooser. A light band above the preview holds the selected set's name
     * between two arrow glyphs, the preview is drawn at (startX, startY), and the set in use, from
     * texts[195 + Game.fieldSet], is written below it.
     */
    public void drawFieldSet(int startX, int startY) {
        int fontId = 0;
        Game2.setFont(Game2.font, fontId, 0xff000000);
        int lineHeight = Game2.font.getHeight(fontId);
        byte leftArrow[] = new byte[2];
        leftArrow[0] = -77;
        leftArrow[1] = 32;
        byte rightArrow[] = new byte[2];
        rightArrow[0] = 32;
        rightArrow[1] = -76;
        byte setName[] = Game2.texts[menu.itemSlots[menu.rows[currentOption].index].id]
                .getBytes();
        // The label is assembled from three byte runs: the two-byte left arrow, the name bytes,
        // then the two-byte right arrow.
        byte label[] = new byte[(leftArrow.length + setName.length + rightArrow.length)];
        ByteUtil.copy(label, leftArrow, 0);
        int offset = leftArrow.length;
        ByteUtil.copy(label, setName, offset);
        offset += setName.length;
        ByteUtil.copy(label, rightArrow, offset);
        offset += rightArrow.length;


        Rect rect = new Rect();
        rect.x = 0;
        rect.width = Game2.screenWidth;
        rect.height = lineHeight;
        rect.y = (startY - (game.previewSize.getHeight() >> 1));
        Game2.graphics.fillRect(rect, 0xffe5e8eb, true);
        Game2.font.drawText(Game2.graphics, 0, startY
                        - (game.previewSize.getHeight() >> 1), label, 0,
                TextRenderer.HCENTER);
        game.drawFieldSetPreview(startX, startY);
        String fieldSetText = new StringBuffer("CURRENT FIELD SET: ").append(
                Game2.texts[(195 + Game.fieldSet)])
                .toString();
        Game2.font.drawText(Game2.graphics, 0, startY
                        + game.previewSize.getHeight() + 1,
                fieldSetText.getBytes(), 0, TextRenderer.HCENTER);
    }
	/**
	 * Board image. The board is two copies side by side with the second mirrored, so the board is
	 * twice this bitmap's width.
	 */
	public Bitmap				fieldImage;
	/**
	 * Status message bytes built by showStatusMessage with a spare zero byte at the end; null when
	 * no message shows.
	 */
	public byte[]				messageBytes;
	/**
	 * Band the message is drawn in, sized by layoutMessage.
	 */
	public Rect					messageBand;

	public int					homeWaitingTrack		= 0;
	public int					awayWaitingTrack	= 1;
	/**
	 * Selects the blinking way of drawing the message instead of the sliding one; clearState
	 * clears it.
	 */
	public boolean				isPlaying;
	/**
	 * Becomes true once the versus scroll has passed half the field width; from then on the
	 * walk-out animation runs.
	 */
	public boolean				hasCrossed;

	/**
	 * Top of the first visible scorecard row, set by drawTeamHeader.
	 */
	public int					listY;
	public int					labelX		= 19;
	public int					rightMargin	= 10;
	public int					iconOffsetX	= 2;

	// list area height, number of visible rows and index of the first visible row
	public int					listSpace, visibleRows, firstRow;

	/**
	 * Versus walk-out frame (option 17). The menu scrolls the board and the view offset follows
	 * the negated scroll; once the scroll passes half the field width, the players start walking
	 * out. The game is updated and animated, the fielders drawn and the walk-out checked for its
	 * end, then the corner badge, text and softkeys are drawn.
	 */
	public void updateFrame(float delta, long elapsedMillis)
	{
		menu.drawScrollBackground(fieldImage, topImage);
		Point scrollCopy = menu.getScrollCopy();
		Game.viewOffset.set(-scrollCopy.x, -scrollCopy.y);

		if (!hasCrossed)
		{
			if (-scrollCopy.x >= fieldImage.getWidth() >> 1)
			{
				hasCrossed = true;
			}
		}
		else
		{
			game.startWalkOut(delta, elapsedMillis);
		}

		game.update(delta, elapsedMillis);
		game.animate(delta, elapsedMillis);

		game.drawFielders();
		game.checkWalkOutDone();

		drawCorner();

		Game2.textBox.draw(Game2.graphics);
		Game2.drawSoftkeys(menu.rows[currentOption].leftCommand, menu.rows[currentOption].rightCommand, false, Game2.graphics);
	}

	/**
	 * Draws the corner image 2 pixels in from the top-right edge, except in the lesson.
	 */
	public static void drawCorner()
	{
		if (state == 10)
			return;

		int offset = 2;
		Game2.graphics.drawRegion(Game2.cornerImage, Game2.screenWidth - Game2.cornerImage.getWidth() - offset, offset, 0, 0,
				Game2.cornerImage.getWidth(), Game2.cornerImage.getHeight(), 0, 1);
	}

	/**
	 * Draws the toss dialog (options 15 and 16). It shows the corner image, both sides' waiting or
	 * tossing animations placed by the two anchors, the scoreboard and message panel, and the
	 * result once the toss track has ended. The header, the menu and the two choice labels come
	 * last.
	 */
	public void updateDialog(long elapsedMillis)
	{
		game.fieldLayer.clearFrame();

		int offsetX = 2;
		Game2.graphics.drawRegion(Game2.cornerImage, Game2.screenWidth - Game2.cornerImage.getWidth() - offsetX, offsetX, 0, 0,
				Game2.cornerImage.getWidth(), Game2.cornerImage.getHeight(), 0, 1);

		if (!tossCalled)
		{
			animator.setAnchor(Game2.primaryAnchor);
			animator.draw(awayWaitingTrack);

			animator.setAnchor(Game2.secondaryAnchor);
			animator.draw(homeWaitingTrack);
		}
		else
		{
			animator.setAnchor(Game2.primaryAnchor);
			animator.draw(awayCallTrack);

			animator.setAnchor(Game2.secondaryAnchor);
			animator.draw(homeTossTrack);
		}

		game.gameState.scoreboard.draw(0);
		game.messagePanel.draw(0);

		// the toss result, won or lost, once the toss has been made
		if (animator.isFinished(homeTossTrack))
		{
			if (playerWonToss)
				animator.draw(tossWonTrack);
			else
				animator.draw(tossLostTrack);
		}

		// draw top box with option name
		Rect bounds = menu.getBounds();
		Game2.graphics.drawRegion(MenuList.headerSprite, 0, bounds.y - MenuList.headerSprite.height, 0, 0,
				MenuList.headerSprite.width, MenuList.headerSprite.height, 0, 1);

		menu.draw(currentOption, elapsedMillis, false);

		Rect dest = new Rect();
		int boxPaddingX = 2;
		int textIdA = -1;
		int textIdB = -1;
		int labelState = -1;

		// options 15 and 16 show two labels to choose between
		if (currentOption == 15)
		{
			textIdA = 42;
			textIdB = 43;
		}
		else if (currentOption == 16)
		{
			if (playerWonToss)
			{
				textIdA = 44;
				textIdB = 45;
			}
			else
				labelState = -2; // nothing is drawn
		}

		// The labels sit either side of a gap of a quarter of the screen around the centre: A ends
		// at (width - width/4)/2 and B starts at (width + width/4)/2, so on a 240 screen A ends at
		// 90 and B starts at 150. The selected label gets a dark box and white text, the other
		// black text.
		if (labelState == -1)
		{
			int textHeight = Game2.font.getHeight(MenuList.fontBody);
			// Centres the label text vertically in the menu bounds.
			int textY = bounds.y + (bounds.height - textHeight >> 1);
			int thirdPadding = Game2.screenWidth >> 2;
			Game2.graphics.fillRect(bounds, menu.fillColor, true);
			// the labels are measured in the body font; menu.draw left the title font set
			Game2.setFont(Game2.font, MenuList.fontBody);

			if (textIdA != -1)
			{
				byte[] labelA = Game2.texts[textIdA].getBytes();

				int textWidth = Game2.font.getWidth(labelA, MenuList.fontBody);
				int textEndX = (Game2.screenWidth - thirdPadding >> 1) - textWidth;

				if (menu.getSelectedIndex(currentOption) == 0)
				{
					// draw background on the selected label
					dest.set(textEndX - boxPaddingX, textY, textWidth + (boxPaddingX << 1), textHeight);

					Game2.graphics.fillRect(dest, -13421773, true);
					Game2.setFontColor(Game2.font, -1);
				}
				else
					Game2.setFontColor(Game2.font, -16777216);

				Game2.font.drawText(Game2.graphics, textEndX, textY, labelA, 0, TextRenderer.LEFT);
			}

			if (textIdB != -1)
			{
				byte[] labelB = Game2.texts[textIdB].getBytes();

				int textWidth = Game2.font.getWidth(labelB, MenuList.fontBody);
				int textEndX = Game2.screenWidth + thirdPadding >> 1;

				if (menu.getSelectedIndex(currentOption) == 1)
				{
					// draw background on the selected label
					dest.set(textEndX - boxPaddingX, textY, textWidth + (boxPaddingX << 1), textHeight);

					Game2.graphics.fillRect(dest, -13421773, true);
					Game2.setFontColor(Game2.font, -1);
				}
				else
					Game2.setFontColor(Game2.font, -16777216);

				Game2.font.drawText(Game2.graphics, textEndX, textY, labelB, 0, TextRenderer.LEFT);
			}
		}
	}

	/**
	 * Draws the frame shared by the three scorecard pages and computes the list layout they use,
	 * so it must run before their row loops. It writes the title, a black bar with the team flag
	 * and name, a black footer with overs, extras and total, the softkeys and the scroll arrows,
	 * and it sets listSpace, visibleRows and listY.
	 */
	public void drawTeamHeader(int teamIdx, String sectionName)
	{
		String teamName = Game2.texts[175 + teamIdx];

		// area between the title bar and the softkey bar
		Rect bounds = new Rect();
		bounds.x = 0;
		bounds.width = Game2.screenWidth;
		// The list area starts one and a half header heights below headerY and stops one and a
		// half softkey bar heights above the bottom.
		bounds.y = MenuList.headerY + 3 * MenuList.headerSprite.height / 2;
		bounds.height = Game2.screenHeight - bounds.y - Game2.softkeyBar.height * 3 / 2;

		Game2.setFont(Game2.font, MenuList.fontTitle, -1);
		Game2.font.drawText(Game2.graphics, MenuList.titleX,
				MenuList.headerY + MenuList.headerSprite.height - Game2.font.getHeight(MenuList.fontTitle) - 1,
				sectionName.getBytes(), 0, TextRenderer.LEFT);

		Game2.setFont(Game2.font, MenuList.fontBody, -1);

		// The flag image is a strip of equal frames, one per team, so team n's flag starts at n
		// times the frame width.
		int iconWidth = Game2.flagsImage.width / TeamDB.TEAM_COUNT;
		int iconHeight = Game2.flagsImage.height;

		// team header bar with flag and name
		Rect dest = new Rect();
		dest.x = bounds.x;
		dest.y = bounds.y - 5;
		dest.width = bounds.width;
		dest.height = iconHeight + 2;

		Game2.graphics.fillRect(dest, -16777216, true);

		int margin = 3;
		int nameX = iconWidth + 3 * margin;
		int textY = dest.y + (dest.height - Game2.font.getHeight(MenuList.fontBody) >> 1);

		Game2.graphics.drawRegion(Game2.flagsImage, margin, dest.y + 1, iconWidth * teamIdx, 0, iconWidth, iconHeight, 0, 1);
		Game2.font.drawText(Game2.graphics, nameX, textY, teamName.getBytes(), 0, TextRenderer.LEFT);

		int vShift = 2;
		Game2.setFont(Game2.font, MenuList.fontExtra, -1);

		// bottom bar for OVERS, EXTRAS and TOTAL
		Rect footer = new Rect();
		footer.x = 0;
		footer.height = 2 * Game2.font.getHeight(MenuList.fontExtra) + 3 * vShift;
		footer.width = Game2.screenWidth;
		footer.y = bounds.y + bounds.height - footer.height;

		Game2.graphics.fillRect(footer, -16777216, true);

		String overString;

		// Overs show as "OVERS: 3.2" mid-over and as "OVERS: 3" at an over boundary.
		if (game.gameState.getBalls() > 0)
			overString = new StringBuffer("OVERS: ")
					.append(game.gameState.getOvers()).append(".").append(game.gameState.getBalls()).toString();
		else
			overString = new StringBuffer("OVERS: ").append(game.gameState.getOvers()).toString();

		Game2.font.drawText(Game2.graphics, iconWidth >> 1, footer.y + vShift, overString.getBytes(), 0, TextRenderer.LEFT);

		int extrasY = footer.y + 2 * vShift + Game2.font.getHeight(MenuList.fontBody);

		String extrasText = new StringBuffer("EXTRAS: ").append(innings.scorecard.extras).toString();

		Game2.font.drawText(Game2.graphics, iconWidth >> 1, extrasY, extrasText.getBytes(), 0, TextRenderer.LEFT);

		String totalText = new StringBuffer("TOTAL: ").append(game.gameState.runs()).toString();

		// The wicket count is left off once all wickets have fallen.
		if (game.gameState.getWickets() != MatchState.WICKETS)
		{
			totalText += "/" + game.gameState.getWickets();
		}

		// (-iconWidth) >> 1 with right alignment places the total half a flag width in from the
		// right edge.
		Game2.font.drawText(Game2.graphics, -iconWidth >> 1,
				footer.y + (footer.height - Game2.font.getHeight(MenuList.fontBody) >> 1),
				totalText.getBytes(), 0, TextRenderer.RIGHT);

		// At an innings or match end only the left softkey (2) is offered, otherwise only the
		// right one (6).
		if (game.gameState.hasFlag(MatchState.END_OF_INNINGS) || game.gameState.hasFlag(MatchState.END_OF_MATCH))
		{
			Game2.drawSoftkeys(2, -1, false, Game2.graphics);
		}
		else
		{
			Game2.drawSoftkeys(-1, 6, false, Game2.graphics);
		}

		// The list has Team.SIZE batters, or bowlerCount rows on the bowling page (option 4).
		int maxLines = Team.SIZE;

		if (currentOption == 4)
			maxLines = innings.scorecard.bowlerCount;

		// height left for the rows between the header and the bottom bar
		listSpace = footer.y - dest.y - dest.height;

		// calculate number of lines we have
		visibleRows = listSpace / (MenuList.selectedSprite.height + vShift);
		// Each row takes the selected sprite's height plus 2. A 150-pixel area with 18-pixel rows
		// gives 150 / 20 = 7 rows, capped at the list length.
		if (visibleRows > maxLines)
			visibleRows = maxLines;

		// In that example the 10 pixels left over are split, which moves the list down by 5.
		int gap = listSpace - visibleRows * (MenuList.selectedSprite.height + vShift);
		listY = dest.y + dest.height + (gap >> 1);

		// scroll arrows
		byte[] upArrow = { 32, -79 };
		byte[] downArrow = { -78, 32 };

		// An up arrow shows while rows are hidden above, and a down arrow while firstRow plus the
		// visible rows falls short of the list length.
		Game2.setFont(Game2.font, MenuList.fontExtra, -16777216);

		// if the line list is scrollable...
		if (firstRow > 0)
			Game2.font.drawText(Game2.graphics, iconOffsetX,
					footer.y - Game2.font.getHeight(MenuList.fontExtra) + iconOffsetX,
					upArrow, 0, TextRenderer.HCENTER);

		if (firstRow + visibleRows < maxLines)
			Game2.font.drawText(Game2.graphics, -iconOffsetX,
					footer.y - Game2.font.getHeight(MenuList.fontExtra) + iconOffsetX,
					downArrow, 0, TextRenderer.HCENTER);
	}

	/**
	 * Batting page (option 2). Each visible row draws the batter's name on the left. Batsmen who
	 * have batted or are at the crease also get balls faced in brackets, runs right-aligned before
	 * that column, and the dismissal text. The two at the crease get the highlighted sprite unless
	 * out, and the striker, if not out, gets a star.
	 */
	public void drawBatterList()
	{
		Game2.clearScreen();

		String sectionName = Game2.texts[27];
		drawTeamHeader(game.gameState.battingTeam, sectionName);

		int spacing = MenuList.selectedSprite.height + 2;

		Game2.setFont(Game2.font, MenuList.fontSmall, -1);

		// width of the balls column
		int countWidth = Game2.font.getWidth("(444)".getBytes(), MenuList.fontSmall);
		// start of the balls column
		int countX = Game2.screenWidth - rightMargin - countWidth;
		// Runs are right-aligned 2 pixels left of the balls column, measured from the right edge.
		int runsRightOffset = Game2.screenWidth - countX + 2;
		// start of the dismissal column
		int causeX = Game2.screenWidth - rightMargin
				- Game2.font.getWidth("NOTOUT 444(444)".getBytes(), MenuList.fontSmall);

		for (int i = firstRow; i < firstRow + visibleRows; i++)
		{
			int rowY = listY + (i - firstRow) * spacing;

			int textY = rowY + (MenuList.selectedSprite.height - Game2.font.getHeight(MenuList.fontSmall) >> 1) - 1;

			// Names come from the squad that getTeamIndex(2, role) names, indexed by each batter's
			// playerIndex.
			byte[] nameBytes = Game2.teams.squads[host.getTeamIndex(2, game.getUserRole())]
					.players[innings.scorecard.batters[i].playerIndex].name;
			byte[] ballsBytes = new StringBuffer("[")
					.append(innings.scorecard.batters[i].ballsFaced).append("]").toString().getBytes();
			byte[] runsBytes = new StringBuffer(String.valueOf(innings.scorecard.batters[i].runs)).toString().getBytes();
			byte[] dismissalBytes = Game2.texts[innings.scorecard.batters[i].dismissal].getBytes();

			if (i != innings.scorecard.striker && i != innings.scorecard.nonStriker)
				Game2.graphics.drawRegion(MenuList.rowSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else if (innings.scorecard.batters[i].dismissal == MatchState.TEXT_NOT_OUT)
				Game2.graphics.drawRegion(MenuList.selectedSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else
				Game2.graphics.drawRegion(MenuList.rowSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);

			// name or shortened name
			String stringName = ByteUtil.toText(nameBytes);

			// A name that reaches past the dismissal column, less half the balls column width, is
			// shortened by truncateText. The striker loses one character more, to leave room for
			// the star.
			if (labelX + Game2.font.getWidth(nameBytes, MenuList.fontSmall) - causeX + (countWidth >> 1) > 0)
			{
				if (i == innings.scorecard.striker)
					stringName = truncateText(stringName, causeX - (countWidth >> 1), true);
				else
					stringName = truncateText(stringName, causeX - (countWidth >> 1), false);
			}

			if (i == innings.scorecard.striker && innings.scorecard.batters[i].dismissal == MatchState.TEXT_NOT_OUT)
				stringName = new StringBuffer(String.valueOf(stringName)).append("*").toString();

			Game2.font.drawText(Game2.graphics, labelX, textY, stringName.getBytes(), 0, TextRenderer.LEFT);

			// Batsmen still to bat show no figures.
			if (innings.scorecard.batters[i].dismissal != MatchState.TEXT_NOT_OUT || i == innings.scorecard.striker
					|| i == innings.scorecard.nonStriker)
			{
				Game2.font.drawText(Game2.graphics, countX, textY, ballsBytes, 0, TextRenderer.LEFT);
				Game2.font.drawText(Game2.graphics, -runsRightOffset, textY, runsBytes, 0, TextRenderer.RIGHT);

				if (innings.scorecard.batters[i].dismissal != MatchState.TEXT_NOT_OUT)
				{
					Game2.font.drawText(Game2.graphics, causeX, textY, dismissalBytes, 0, TextRenderer.LEFT);
				}
			}
		}
	}

	// helper to truncate out-of-bounds text
	public String truncateText(String s, int maxWidth, boolean onStrike)
	{
		String output = "";
		int slice = 2;

		// leave room for the striker's marker
		if (onStrike)
			slice++;

		for (int i = 0; i < s.length(); i++)
		{
			if (i > 0)
			{
				output = s.substring(0, i);
				if (labelX + Game2.font.getWidth(output.getBytes(), MenuList.fontSmall) >= maxWidth - 1)
				{
					output = output.substring(0, Math.max(0, i - slice));
					break;
				}
			}
		}

		return output;
	}

	/**
	 * Batting figures page (option 3). It has the same rows as the batter list, with four
	 * right-aligned columns for balls, runs, fours and sixes under headings drawn level with the
	 * team bar.
	 */
	public void drawBatterStats()
	{
		Game2.clearScreen();

		String sectionName = Game2.texts[28];
		drawTeamHeader(game.gameState.battingTeam, sectionName);

		int spacing = MenuList.selectedSprite.height + 2;

		Game2.setFont(Game2.font, MenuList.fontSmall, -1);

		int countWidth = Game2.font.getWidth("(444)".getBytes(), MenuList.fontSmall);
		int boundaryWidth = Game2.font.getWidth("(4's)".getBytes(), MenuList.fontSmall);
		int gap = 2;

		// right-aligned column offsets, from the right edge inwards
		int foursX = rightMargin + boundaryWidth + gap;
		int ballsX = foursX + boundaryWidth + gap;
		int runsX = ballsX + countWidth + gap;

		// column headings
		int headingY = MenuList.headerY + 3 * MenuList.headerSprite.height / 2
				+ (Game2.flagsImage.height - Game2.font.getHeight(MenuList.fontSmall)) / 2 - 4;
		Game2.font.drawText(Game2.graphics, -ballsX, headingY, "B'S".getBytes(), 0, TextRenderer.RIGHT);
		Game2.font.drawText(Game2.graphics, -runsX, headingY, "R'S".getBytes(), 0, TextRenderer.RIGHT);
		Game2.font.drawText(Game2.graphics, -foursX, headingY, "4'S".getBytes(), 0, TextRenderer.RIGHT);
		Game2.font.drawText(Game2.graphics, -rightMargin, headingY, "6'S".getBytes(), 0, TextRenderer.RIGHT);

		for (int i = firstRow; i < firstRow + visibleRows; i++)
		{
			int rowY = listY + (i - firstRow) * spacing;

			int textY = rowY + (MenuList.selectedSprite.height - Game2.font.getHeight(MenuList.fontSmall) >> 1) - 1;

			byte[] nameBytes = Game2.teams.squads[host.getTeamIndex(2, game.getUserRole())]
					.players[innings.scorecard.batters[i].playerIndex].name;
			byte[] ballsBytes = new StringBuffer(String.valueOf(innings.scorecard.batters[i].ballsFaced)).toString().getBytes();
			byte[] runsBytes = new StringBuffer(String.valueOf(innings.scorecard.batters[i].runs)).toString().getBytes();
			byte[] foursBytes = new StringBuffer(String.valueOf(innings.scorecard.batters[i].fours)).toString().getBytes();
			byte[] sixesBytes = new StringBuffer(String.valueOf(innings.scorecard.batters[i].sixes)).toString().getBytes();

			if (i != innings.scorecard.striker && i != innings.scorecard.nonStriker)
				Game2.graphics.drawRegion(MenuList.rowSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else if (innings.scorecard.batters[i].dismissal == MatchState.TEXT_NOT_OUT)
				Game2.graphics.drawRegion(MenuList.selectedSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else
				Game2.graphics.drawRegion(MenuList.rowSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);

			// name or shortened name
			String stringName = ByteUtil.toText(nameBytes);

			// Names that would reach the runs column are shortened.
			if (labelX + Game2.font.getWidth(nameBytes, MenuList.fontSmall) - runsX > 0)
			{
				if (i == innings.scorecard.striker)
					stringName = truncateText(stringName, runsX, true);
				else
					stringName = truncateText(stringName, runsX, false);
			}

			if (i == innings.scorecard.striker && innings.scorecard.batters[i].dismissal == MatchState.TEXT_NOT_OUT)
				stringName = new StringBuffer(String.valueOf(stringName)).append("*").toString();

			Game2.font.drawText(Game2.graphics, labelX, textY, stringName.getBytes(), 0, TextRenderer.LEFT);

			if (innings.scorecard.batters[i].dismissal != MatchState.TEXT_NOT_OUT || i == innings.scorecard.striker
					|| i == innings.scorecard.nonStriker)
			{
				Game2.font.drawText(Game2.graphics, -ballsX, textY, ballsBytes, 0, TextRenderer.RIGHT);
				Game2.font.drawText(Game2.graphics, -runsX, textY, runsBytes, 0, TextRenderer.RIGHT);
				Game2.font.drawText(Game2.graphics, -foursX, textY, foursBytes, 0, TextRenderer.RIGHT);
				Game2.font.drawText(Game2.graphics, -rightMargin, textY, sixesBytes, 0, TextRenderer.RIGHT);
			}
		}
	}

	/**
	 * Fills order with the scorecard indexes of the visible bowler rows. Bowlers who have bowled
	 * any ball, wide or no-ball come first, together with the current bowler, then the rest, each
	 * group in index order. For rows 0 to 3 where only 0 and 2 have bowled, the result is 0, 2, 1,
	 * 3. The array must hold visibleRows entries.
	 */
	public int[] sortRowOrder(int[] order)
	{
		// bowlers who have bowled, and the current bowler, come first
		int count = 0;

		for (int c = firstRow; c < firstRow + visibleRows; c++)
		{
			if (innings.scorecard.bowlers[c].balls +
					innings.scorecard.bowlers[c].wides + innings.scorecard.bowlers[c].noBalls > 0)
				order[count++] = c;
			else if (c == innings.scorecard.bowlerIndex)
				order[count++] = c;
		}

		// then the rest
		for (int c = firstRow; c < firstRow + visibleRows; c++)
		{
			if (innings.scorecard.bowlers[c].balls +
					innings.scorecard.bowlers[c].wides + innings.scorecard.bowlers[c].noBalls <= 0
					&& c != innings.scorecard.bowlerIndex)
				order[count++] = c;
		}

		return order;
	}

	/**
	 * Bowling page (option 4). Rows follow the order sortRowOrder gives. Overs, runs conceded and
	 * wickets are right-aligned for bowlers who have bowled or are bowling. The current bowler is
	 * highlighted, except once the innings or match has ended.
	 */
	public void drawBowlingList()
	{
		Game2.clearScreen();

		String sectionName = Game2.texts[29];
		drawTeamHeader(game.gameState.fieldingTeam, sectionName);

		int spacing = MenuList.selectedSprite.height + 2;

		Game2.setFont(Game2.font, MenuList.fontSmall, -1);

		int headingY = MenuList.headerY + 3 * MenuList.headerSprite.height / 2
				+ (Game2.flagsImage.height - Game2.font.getHeight(MenuList.fontSmall)) / 2 - 4;

		int countWidth = Game2.font.getWidth("(444)".getBytes(), MenuList.fontSmall);
		int wicketsWidth = Game2.font.getWidth("(44)".getBytes(), MenuList.fontSmall);
		int gap = 2;

		// right-aligned column offsets, from the right edge inwards
		int runsX = rightMargin + wicketsWidth + gap;
		int oversX = runsX + countWidth + gap;

		Game2.font.drawText(Game2.graphics, -oversX, headingY, "O".getBytes(), 0, TextRenderer.RIGHT);
		Game2.font.drawText(Game2.graphics, -runsX, headingY, "R".getBytes(), 0, TextRenderer.RIGHT);
		Game2.font.drawText(Game2.graphics, -rightMargin, headingY, "W".getBytes(), 0, TextRenderer.RIGHT);

		int[] sortedLineOrder = sortRowOrder(new int[visibleRows]);

		for (int i = firstRow; i < firstRow + visibleRows; i++)
		{
			int id = sortedLineOrder[i - firstRow];

			int rowY = this.listY + (i - firstRow) * spacing;

			int textY = rowY + (MenuList.selectedSprite.height - Game2.font.getHeight(MenuList.fontSmall) >> 1) - 1;

			boolean isCurrent = false;

			// Balls become overs: 14 balls at 6 per over give 2 complete overs and 2 balls, shown
			// "2.2"; 12 balls show "2".
			int ballsInOver = innings.scorecard.bowlers[id].balls % game.gameState.ballsPerOver;
			int completedOvers = innings.scorecard.bowlers[id].balls / game.gameState.ballsPerOver;

			String overs;
			if (ballsInOver > 0)
				overs = new StringBuffer(String.valueOf(completedOvers)).append(".").append(ballsInOver).toString();
			else
				overs = new StringBuffer(String.valueOf(completedOvers)).toString();

			// highlight the current bowler
			if (id == innings.scorecard.bowlerIndex)
				isCurrent = true;

			if (game.gameState.hasFlag(MatchState.END_OF_INNINGS) || game.gameState.hasFlag(MatchState.END_OF_MATCH))
				isCurrent = false;

			byte[] nameBytes = Game2.teams.squads[host.getTeamIndex(1, game.getUserRole())]
					.players[innings.scorecard.bowlers[id].playerIndex].name;
			byte[] oversBytes = overs.getBytes();
			byte[] runsBytes = new StringBuffer(String.valueOf(innings.scorecard.bowlers[id].runsConceded)).toString().getBytes();
			byte[] wicketsBytes = new StringBuffer(String.valueOf(innings.scorecard.bowlers[id].wickets)).toString().getBytes();

			if (isCurrent)
				Game2.graphics.drawRegion(MenuList.selectedSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else
				Game2.graphics.drawRegion(MenuList.rowSprite, 0, rowY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);

			String stringName = ByteUtil.toText(nameBytes);

			Game2.font.drawText(Game2.graphics, labelX, textY, stringName.getBytes(), 0, TextRenderer.LEFT);
			if (innings.scorecard.bowlers[id].balls + innings.scorecard.bowlers[id].wides
					+ innings.scorecard.bowlers[id].noBalls > 0 || isCurrent)
			{
				Game2.font.drawText(Game2.graphics, -oversX, textY, oversBytes, 0, TextRenderer.RIGHT);
				Game2.font.drawText(Game2.graphics, -runsX, textY, runsBytes, 0, TextRenderer.RIGHT);
				Game2.font.drawText(Game2.graphics, -rightMargin, textY, wicketsBytes, 0, TextRenderer.RIGHT);
			}
		}
	}

	/**
	 * Draws the table screen (option 18): the menu fill, a line at the top, and the menu's rows in
	 * two columns, the first half on the left and the rest from mid-screen. Rows that start a
	 * group get the body text colour, and in the left column a black band. Groups start at rows 4,
	 * 8 and 12 when there are more than eight teams, and at 3, 6 and 9 otherwise.
	 */
	public void drawSummaryBackground()
	{
		Rect bounds = menu.getBounds();
		Game2.setFont(Game2.font, Game2.defaultFace);

		int lineHeight = Game2.font.getHeight(MenuList.fontBody);
		int row = 2;
		int totalFrame = 1;
		int rowGap = row + totalFrame;
		int w = Game2.font.getWidth(" ".getBytes(), MenuList.fontBody);
		int x = bounds.x + w;
		// top of a block of eight rows centred in the bounds
		int y = (bounds.height >> 1) + (-((lineHeight + rowGap) * 8 - rowGap) >> 1) + bounds.y;

		// The block of eight rows is centred in the bounds: with 12-pixel lines and a 3-pixel gap
		// it is 117 pixels tall and starts 59 above the middle.
		Game2.graphics.fillRect(bounds, menu.fillColor, true);

		Rect band = new Rect();

		Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, y - (row >> 1) - totalFrame, menu.outlineColor);
		// The left column takes count / 2 rows, and the right column takes the rest.
		int count = menu.getRowCount(currentOption);

		// left column: first half of the entries
		for (int o = 0; o <= (count >> 1) - 1; o++)
		{
			Game2.setFont(Game2.font, MenuList.fontBody, menu.outlineColor);
			int groupStart = 0;

			// entries that start a new group
			if (Game2.tournament.getNodeCount() > 8)
			{
				switch (o)
				{
					case 4:
						groupStart = 1;
						break;
					case 8:
						groupStart = 1;
						break;
					case 12:
						groupStart = 1;
						break;
				}
			}
			else if (Game2.tournament.getNodeCount() <= 8)
			{
				switch (o)
				{
					case 3:
						groupStart = 1;
						break;
					case 6:
						groupStart = 1;
						break;
					case 9:
						groupStart = 1;
						break;
				}
			}

			if (groupStart != 0 || o == 0)
			{
				Game2.setFont(Game2.font, MenuList.fontBody, menu.textColor);

				band.set(0, y, Game2.screenWidth, lineHeight);
				Game2.graphics.fillRect(band, -16777216, true);
			}

			Game2.font.drawText(Game2.graphics, x, y, menu.getItemData(currentOption, o), 0, TextRenderer.LEFT);
			Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, y + lineHeight + (row >> 1), menu.outlineColor);
			y += lineHeight + rowGap;
		}

		w = (Game2.screenWidth >> 1) + 2;
		x = bounds.x + w;
		y = (bounds.height >> 1) + (-((lineHeight + rowGap) * 8 - rowGap) >> 1) + bounds.y;

		// right column: second half of the entries
		for (int n = count >> 1; n <= count - 1; n++)
		{
			Game2.setFont(Game2.font, MenuList.fontBody, menu.outlineColor);
			int groupStart = 0;

			if (Game2.tournament.getNodeCount() > 8)
			{
				switch (n)
				{
					case 4:
						groupStart = 1;
						break;
					case 8:
						groupStart = 1;
						break;
					case 12:
						groupStart = 1;
						break;
				}
			}
			else if (Game2.tournament.getNodeCount() <= 8)
			{
				switch (n)
				{
					case 3:
						groupStart = 1;
						break;
					case 6:
						groupStart = 1;
						break;
					case 9:
						groupStart = 1;
						break;
				}
			}

			if (groupStart != 0 || n == 0)
			{
				Game2.setFont(Game2.font, MenuList.fontBody, menu.textColor);

				band.set(0, y, Game2.screenWidth, lineHeight);
			}

			Game2.font.drawText(Game2.graphics, x, y, menu.getItemData(currentOption, n), 0, TextRenderer.LEFT);
			y += lineHeight + rowGap;
		}
	}

	/**
	 * Drops the status message and resets its band, auto close, blink mode and blink time. It runs
	 * before every new message and whenever a state leaves the message.
	 */
	public void clearState()
	{
		if (messageBytes != null)
			messageBytes = null;
		messageBand.reset();
		autoClose = false;
		isPlaying = false;
		elapsedTime = 0L;
	}
   /**
    * The wipe's moving rectangle. It starts a screen width to the right, slides left until it
    * covers the screen, then keeps sliding left to uncover it.
    */
   public Rect transitionRect;
   /**
    * Panel rectangle copied from the bounds given to resetTo, otherwise the full screen.
    */
   public Rect bottomPanelRect;
   /**
    * Script of the current lesson step. Its values pick view sprite tracks, highlighted keys and
    * hint texts (texts[220 + value]).
    */
   public int[] lessonScript;
   /**
    * Position in lessonScript.
    */
   public int scriptIndex;
   /**
    * Keypad tile blinked in the lesson: 0 to 8 in the 3 by 3 grid, or -1 for none.
    */
   public int highlightIndex;
   /**
    * Lesson step, 0 to 7. changeState(10) sets up each step and updateLesson moves between them.
    */
   public int lessonStep;
   /**
    * Milliseconds spent in the current lesson step, or in the current script entry for the aiming
    * step.
    */
   public int elapsed;
   /**
    * Start point of the replay clip, set by resetReplay.
    */
   public Point replayPosition;
   /**
    * Whether the wipe runs; changeState(0) sets it and resetState clears it.
    */
   public boolean active;
   /**
    * x of the sliding status message, starting at the screen width.
    */
   public int messageX = 0;
   /**
    * Second slide counter of the message. After messageX arrives, this one shrinks the same way
    * and lengthens the black edge lines.
    */
   public int scrollOffset = 0;

   /**
    * Builds the status message for the end of an over, innings or match, or returns null when none
    * of those flags is set. A colour switch is three characters: '\f', the colour code as a char,
    * then '='. A match result names the player's team with "Won" or "Lost" and a margin; a tie
    * uses texts[124] alone.
    */
   public byte[] buildStatusText() {
      String byText = "";
      String ordinalSuffix = "";
      // colour codes follow the '\f' marker in the text stream
      int highlightColor = 1;
      int normalColor = 0;
      String indent = "          ";
      // Overs 1, 21 and 31 take texts[134], 2 and 22 take texts[135], 3 and 23 take texts[136],
      // and the rest take texts[137].
      if (game.gameState.hasFlag(MatchState.END_OF_OVER)) {
         // 11, 12 and 13 take "TH"
         switch(game.gameState.getOvers() % 100 / 10 == 1 ? 0 : game.gameState.getOvers() % 10) {
         case 1:
            ordinalSuffix = Game2.texts[134];
            break;
         case 2:
            ordinalSuffix = Game2.texts[135];
            break;
         case 3:
            ordinalSuffix = Game2.texts[136];
            break;
         default:
            ordinalSuffix = Game2.texts[137];
         }
      }

      StringBuffer text;
      if (game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
         // Margins are the wickets left out of MatchState.WICKETS and the runs from the current
         // total to the target; a margin of one drops the plural.
         int wicketsLeft = MatchState.WICKETS - game.gameState.getWickets();
         int runsLeft = game.gameState.target - game.gameState.runs();
         byText = "";
         text = (new StringBuffer("")).append('\f').append((char) highlightColor).append("=").append(Game2.texts[120]);
         String runsWord = " Runs";
         String wicketsWord = " Wickets";
         if (wicketsLeft == 1) {
            wicketsWord = " Wicket";
         }

         if (runsLeft == 1) {
            runsWord = " Run";
         }

         // On a loss the margin is given in runs when the user's role is 0 and in wickets when it
         // is 1; on a win it is the other way round.
         if (game.gameState.isResult((short)MatchState.RESULT_LOST)) {
            if (game.getUserRole() == 0) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(runsLeft).append(runsWord).toString();
            } else if (game.getUserRole() == 1) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(wicketsLeft).append(wicketsWord).toString();
            }

            text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + Game2.playerTeam]).append('\f').append((char) normalColor).append("=").append(" Lost ").append(byText);
         } else if (game.gameState.isResult((short)MatchState.RESULT_WON)) {
            if (game.getUserRole() == 1) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(runsLeft).append(runsWord).toString();
            } else if (game.getUserRole() == 0) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(wicketsLeft).append(wicketsWord).toString();
            }

            text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + Game2.playerTeam]).append('\f').append((char) normalColor).append("=").append(" Won ").append(byText);
         } else if (game.gameState.isResult((short)MatchState.RESULT_TIE)) {
            text = (new StringBuffer("")).append('\f').append((char) highlightColor).append("=").append(Game2.texts[124]);
         }
      } else if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
         // Innings end: texts[119], then the batting team and its score, with "/ wickets" unless
         // all are out.
         String wicketsText = (new StringBuffer(" / ")).append(game.gameState.getWickets()).toString();
         if (game.gameState.getWickets() == MatchState.WICKETS) {
            wicketsText = "";
         }

         text = (new StringBuffer("")).append('\f').append((char) highlightColor).append("=").append(Game2.texts[119]);
         text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + game.gameState.battingTeam]).append('\f').append((char) normalColor).append("=").append(" ").append(game.gameState.runs()).append(wicketsText);
      } else {
         // Over end: texts[128], the over number with its suffix and texts[129], then the batting
         // team, texts[130] and the score.
         if (!game.gameState.hasFlag(MatchState.END_OF_OVER)) {
            return null;
         }

         String wicketsText = (new StringBuffer(" / ")).append(game.gameState.getWickets()).toString();
         if (game.gameState.getWickets() == MatchState.WICKETS) {
            wicketsText = "";
         }

         text = (new StringBuffer("")).append('\f').append((char) normalColor).append("=").append(Game2.texts[128]).append(" ").append(game.gameState.getOvers()).append(ordinalSuffix).append(" ").append(Game2.texts[129]);
         text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + game.gameState.battingTeam]).append('\f').append((char) normalColor).append("=").append(" ").append(Game2.texts[130]).append(" ").append(game.gameState.runs()).append(wicketsText);
      }

      return text.toString().getBytes();
   }

   /**
    * Shows the end-of-over, innings or match message. It clears the previous message, copies the
    * built text into a buffer one byte longer than the text, starts it sliding from the right edge
    * and lays out its band. The left softkey is 7 mid-over and 2 at an over, innings or match end.
    * With no text nothing is shown and messageBytes stays null.
    */
   public void showStatusMessage(boolean autoClose) {
      this.clearState();
      game.messageText = "";
      this.autoClose = autoClose;
      int length = 0;
      byte[] statusText = this.buildStatusText();
      if (statusText != null) {
         Game2.hintBar.reset();
         length += statusText.length + 1;
      }

      if (length > 0) {
         this.messageX = Game2.screenWidth;
         this.scrollOffset = this.messageX;
         this.messageBytes = new byte[length];
         // Clearing first leaves the extra last byte zero after the copy.
         ByteUtil.clear(this.messageBytes);
         int offset = 0;
         if (statusText != null) {
            ByteUtil.copy(this.messageBytes, statusText, offset);
         }

         if (!game.gameState.hasFlag(MatchState.END_OF_OVER) && !game.gameState.hasFlag(MatchState.END_OF_INNINGS) && !game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
            this.leftSoftkey = 7;
         } else {
            this.leftSoftkey = 2;
         }

         this.rightSoftkey = -1;
         this.layoutMessage();
      }

   }

   /**
    * Sizes the message band: full width, one line height plus the measured text height, and
    * centred vertically, because - binds tighter than >>.
    */
   public void layoutMessage() {
      if (this.messageBytes != null && this.messageBytes.length != 0) {
         Game2.setClip(Game2.font, Game2.fullRect);
         Game2.setFont(Game2.font, 0, -1);
         int charCount = ByteUtil.length(this.messageBytes);
         int lineHeight = Game2.font.getHeight();
         int textHeight = Game2.font.measureText(this.messageBytes, 0, charCount);
         this.messageBand.x = 0;
         this.messageBand.width = Game2.screenWidth;
         this.messageBand.height = lineHeight + textHeight;
         // centre the message band vertically
         this.messageBand.y = Game2.screenHeight - this.messageBand.height >> 1;
      }

   }

   /**
    * Draws the message band in white with 10-pixel white strips above and below, marks the result
    * as shown, and draws the text either blinking or sliding.
    */
   public void drawMessage() {
      if (this.messageBytes != null && this.messageBytes.length != 0) {
         Rect border = new Rect();
         int borderSize = 5;
         game.setResultShown(true);
         Game2.setClip(Game2.font, this.messageBand);
         Game2.setFont(Game2.font, 0, -1);
         Game2.graphics.fillRect(this.messageBand, -1, true);
         border.set(this.messageBand.x, this.messageBand.y - (borderSize << 1), this.messageBand.width, borderSize << 1);
         Game2.graphics.fillRect(border, -1, true);
         border.set(this.messageBand.x, this.messageBand.y + this.messageBand.height, this.messageBand.width, borderSize << 1);
         Game2.graphics.fillRect(border, -1, true);
         Game2.setFont(Game2.font, 0, -16777216);
         if (this.isPlaying) {
            // blink: visible for the first half of each second
            if (this.elapsedTime <= 500L) {
               Game2.font.drawText(Game2.graphics, 0, 0, this.messageBytes, 0, TextRenderer.WRAP|TextRenderer.HCENTER|TextRenderer.VCENTER);
            } else if (this.elapsedTime >= 1000L) {
               this.elapsedTime = 0L;
            }
         } else {
            // The text slides left by an eighth of the screen per frame; on a 240 screen it goes
            // 240, 210 and so on down to 30 in seven frames. scrollOffset then runs down the same
            // way, lengthening the black lines at the band edges from opposite sides.
            if (this.messageX > Game2.screenWidth >> 3) {
               this.messageX -= Game2.screenWidth >> 3;
            } else if (this.scrollOffset > Game2.screenWidth >> 3) {
               this.scrollOffset -= Game2.screenWidth >> 3;
            }

            Game2.font.drawText(Game2.graphics, this.messageX, 0, this.messageBytes, 0, TextRenderer.WRAP|TextRenderer.VCENTER);
            // Beside the text the flag of the batting team, or of the player's team at the match
            // end, is drawn unless the match was tied.
            if (!game.gameState.isResult((short)MatchState.RESULT_TIE)) {
               int frameWidth = Game2.flagsImage.getWidth() / TeamDB.TEAM_COUNT;
               int frameHeight = Game2.flagsImage.getHeight();
               int frame = game.gameState.battingTeam;
               if (game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
                  frame = Game2.playerTeam;
               }

               Game2.graphics.drawRegion(Game2.flagsImage, this.messageX, this.messageBand.y + (this.messageBand.height >> 1), frameWidth * frame, 0, frameWidth, frameHeight, 0, 0);
            }
         }

         border.set(this.messageBand.x, this.messageBand.y - 2, Game2.screenWidth - this.scrollOffset, 2);
         Game2.graphics.fillRect(border, -16777216, true);
         border.set(this.scrollOffset, this.messageBand.y + this.messageBand.height, Game2.screenWidth - this.scrollOffset, 2);
         Game2.graphics.fillRect(border, -16777216, true);
      }

   }

   /**
    * Puts the replay back on track 0 at its start point, stops a clip that is still playing, and
    * sets anchor so the view starts centred on the seam between the board's two halves.
    */
   public void resetReplay() {
      this.replayTrack = 0;
      this.replayPosition.set(297, 7);
      this.anchor.set(this.fieldImage.getWidth() - (Game2.screenWidth >> 1), 0);
      if (this.replayClip.isPlaying()) {
         this.replayClip.start(0, 0, this.replayPosition.x, this.replayPosition.y);
         this.replayClip.setPlaying(false);
      }

   }

   /**
    * Rewinds the chosen replay track to its first frame at the start point and leaves it stopped;
    * state 7 starts it playing.
    */
   public void selectReplay(int replayTrack) {
      this.replayTrack = replayTrack;
      this.replayClip.start(this.replayTrack, 0, this.replayPosition.x, this.replayPosition.y);
      this.replayClip.setPlaying(false);
   }

   /**
    * Steps the wipe. While covering, the rectangle's left edge moves left by a quarter of its x,
    * but at least 10. From 240 it goes 180, 135, 102, 77, 58, 44, 33, 23, 13, 3, and the screen
    * then counts as covered.
    */
   public void updateTransition() {
      if (this.active) {
         int minStep = 10;
         int shift = 2;
         if (!this.transitionCovered) {
            int step = this.transitionRect.x >> shift;
            if (step < minStep) {
               step = minStep;
            }

            if (this.transitionRect.x >= step) {
               this.transitionRect.x -= step;
            } else {
               // When covered, the target state's entry work runs under cover, but state is forced
               // back to 0 so the wipe keeps running until it uncovers.
               this.transitionRect.copyFrom(Game2.fullRect);
               this.transitionCovered = true;
               if (this.targetState != -1) {
                  this.changeState(this.targetState);
               }

               state = 0;
            }
         } else {
            // Uncovering steps the right edge the same way. Once the edge is under one step, the
            // target state takes over without a second changeState, the wipe is reset and the
            // timer restarts.
            int step = this.transitionRect.x + this.transitionRect.width >> shift;
            if (step < minStep) {
               step = minStep;
            }

            if (this.transitionRect.x + this.transitionRect.width >= step) {
               this.transitionRect.x -= step;
            } else {
               state = this.targetState;
               this.resetState();
               Game2.hintBar.setActive(true);
               Game2.timer.reset();
            }
         }
      }

   }

   /**
    * Resets the wipe, optionally with a panel rectangle, and names the state the wipe leads to.
    */
   public void resetTo(Rect bounds, int targetState) {
      this.resetState();
      if (bounds != null) {
         this.bottomPanelRect.copyFrom(bounds);
      }

      this.targetState = targetState;
   }

   /**
    * Stops the wipe and parks the rectangle a screen width to the right, ready to slide in.
    */
   public void resetState() {
      this.active = false;
      this.transitionCovered = false;
      this.targetState = -1;
      this.transitionRect.set(Game2.screenWidth, 0, Game2.screenWidth, Game2.screenHeight);
      this.bottomPanelRect.copyFrom(Game2.fullRect);
   }

   public void clearHook() {
   }

   /**
    * Draws one frame of the lesson (state 10) and moves it through its steps. Steps 0 to 3 play
    * view sprite scripts with a highlighted key, step 4 steers an aim marker, steps 5 and 6 run
    * the beat and speed meters, and step 7 waits for the fielder panel. Each frame draws the play,
    * a title bar, a 3 by 3 keypad with the active tiles lit and one blinking, and either the
    * step's hint or the text box. Step changes go through changeState(10), which sets up the next
    * step.
    */
   public void updateLesson(float delta, long elapsedMillis) {
      Rect messageRect = new Rect();
      int nextState = -1;
      int tileCount = 10;
      int tileWidth = this.keypadImage.getWidth() / tileCount;
      int tileHeight = this.keypadImage.getHeight();
      boolean messageShown = false;
      // The hint area starts 5 pixels right of the three-tile-wide keypad and is three tiles tall,
      // sitting above the softkeys.
      messageRect.set(tileWidth * 3 + 5, 0, 0, tileHeight * 3);
      messageRect.y = Game2.screenHeight - Game2.softKeyHeight() - messageRect.height;
      messageRect.width = Game2.screenWidth - messageRect.x;
      this.elapsed = (int)(this.elapsed + elapsedMillis);
      Rect panelRect = new Rect();
      panelRect.set(0, 0, Game2.screenWidth, Game2.font.getHeight() + 3);
      game.fieldLayer.clearFrame();
      game.draw(0);
      byte[] titleBytes;
      // Steps up to 3 use texts[90] in the title, later steps use texts[91].
      if (this.lessonStep <= 3) {
         titleBytes = (new StringBuffer(String.valueOf(Game2.texts[90]))).append(" ").append(Game2.texts[65]).toString().getBytes();
      } else {
         titleBytes = (new StringBuffer(String.valueOf(Game2.texts[91]))).append(" ").append(Game2.texts[65]).toString().getBytes();
      }

      Game2.setFont(Game2.font, 1, -1);
      Game2.graphics.fillRect(panelRect, -16777216, true);
      Game2.font.drawText(Game2.graphics, 0, 0, titleBytes, 0, TextRenderer.HCENTER);
      // The fielder panel updates in steps 1, 2, 3, 5 and 6.
      switch(this.lessonStep) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
         this.fielderScreen.update(delta);
         break;
      default:
         break;
      }

      panelRect.set(0, 0, Game2.screenWidth, tileHeight * 3);
      panelRect.y = Game2.screenHeight - Game2.softKeyHeight() - panelRect.height;
      Game2.graphics.fillRect(panelRect, -1973791, true);
      panelRect.width = tileWidth * 3;
      int sourceX = 0;
      int sourceY = 0;
      int offsetX = 0;
      int offsetY = 0;
      // 3x3 grid of control tiles
      int[] tileX = new int[]{panelRect.x, panelRect.x + tileWidth, panelRect.x + tileWidth + tileWidth, panelRect.x, panelRect.x + tileWidth, panelRect.x + tileWidth + tileWidth, panelRect.x, panelRect.x + tileWidth, panelRect.x + tileWidth + tileWidth};
      int[] tileY = new int[]{panelRect.y, panelRect.y, panelRect.y, panelRect.y + tileHeight, panelRect.y + tileHeight, panelRect.y + tileHeight, panelRect.y + tileHeight + tileHeight, panelRect.y + tileHeight + tileHeight, panelRect.y + tileHeight + tileHeight};
      // The nine grid tiles are drawn dimmed first, using the first nine tiles of the ten-tile
      // strip in row-major order: tile 1 is top-middle, 3 middle-left, 4 centre, 5 middle-right
      // and 7 bottom-middle.
      this.keypadImage.setMode(Bitmap.MODE_DIMMED);

      for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
         int tile = tileCount - 2 - remaining;
         Game2.graphics.drawRegion(this.keypadImage, tileX[tile], tileY[tile], sourceX, sourceY, tileWidth, tileHeight, 0, 1);
         sourceX += tileWidth;
      }

      // Right softkey 7 is offered throughout the lesson.
      this.leftSoftkey = -1;
      this.rightSoftkey = 7;
      // hide the tiles that are not active in the current step
      switch(this.lessonStep) {
      // Tiles the step does not use get -1 positions and stay dimmed. Step 0 lights the centre
      // under simple controls, or else 3 and 5; steps 1 to 3 light the centre or 1, 3, 5 and 7;
      // step 4 lights those four and the centre; steps 5 and 6 the centre; step 7 none.
      case 0:
         for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
            int tile = tileCount - 2 - remaining;
            boolean visible = false;
            if (Game.simpleControls) {
               switch(tile) {
               case 4:
                  visible = true;
                  break;
               default:
                  break;
               }
            } else {
               switch(tile) {
               case 3:
               case 5:
                  visible = true;
                  break;
               default:
                  break;
               }
            }

            if (!visible) {
               tileX[tile] = -1;
               tileY[tile] = -1;
            }
         }
         break;
      case 1:
      case 2:
      case 3:
         for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
            int tile = tileCount - 2 - remaining;
            boolean visible = false;
            if (Game.simpleControls) {
               switch(tile) {
               case 4:
                  visible = true;
                  break;
               default:
                  break;
               }
            } else {
               switch(tile) {
               case 1:
               case 3:
               case 5:
               case 7:
                  visible = true;
                  break;
               default:
                  break;
               }
            }

            if (!visible) {
               tileX[tile] = -1;
               tileY[tile] = -1;
            }
         }
         break;
      case 4:
         for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
            int tile = tileCount - 2 - remaining;
            boolean visible = false;
            switch(tile) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
               visible = true;
               break;
            default:
               break;
            }

            if (!visible) {
               tileX[tile] = -1;
               tileY[tile] = -1;
            }
         }
         break;
      case 5:
      case 6:
         for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
            int tile = tileCount - 2 - remaining;
            boolean visible = false;
            switch(tile) {
            case 4:
               visible = true;
               break;
            default:
               break;
            }

            if (!visible) {
               tileX[tile] = -1;
               tileY[tile] = -1;
            }
         }
         break;
      case 7:
         for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
            tileX[remaining] = -1;
            tileY[remaining] = -1;
         }
         break;
      default:
         break;
      }

      // Lit copies are drawn over the dimmed grid for the active tiles. After the loop litSourceX
      // points at the tenth strip tile, which the blinking highlight uses.
      this.keypadImage.setMode(Bitmap.MODE_NORMAL);
      int litSourceX = 0;

      for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
         int tile = tileCount - 2 - remaining;
         if (tileX[tile] != -1 && tileY[tile] != -1) {
            Game2.graphics.drawRegion(this.keypadImage, tileX[tile], tileY[tile], litSourceX, sourceY, tileWidth, tileHeight, 0, 1);
         }

         litSourceX += tileWidth;
      }

      // Highlight for steps 4 to 7. In step 4, script values 1, 2, 5 and 6 light tiles 1, 3, 5 and
      // 7 and set a 5-pixel aim step up, left, right or down; value 8 lights the centre and, the
      // first time, hides the ball and starts its marker at the aimed pitch point.
      if (this.lessonStep != 0 && this.lessonStep != 1 && this.lessonStep != 2 && this.lessonStep != 3) {
         if (this.lessonStep == 4) {
            switch(this.lessonScript[this.scriptIndex]) {
            case -1:
               this.highlightIndex = -1;
               break;
            case 1:
               this.highlightIndex = 1;
               offsetY = -5;
               break;
            case 2:
               this.highlightIndex = 3;
               offsetX = -5;
               break;
            case 5:
               this.highlightIndex = 5;
               offsetX = 5;
               break;
            case 6:
               this.highlightIndex = 7;
               offsetY = 5;
               break;
            case 8:
               if (!game.ball.ballHidden) {
                  game.ball.ballHidden = true;
                  Rect frame = game.ball.sprites.frameBounds(1, 0);
                  game.ball.sprites.start(1, 0, game.field.pitchOrigin.x + game.ball.aimOffset.x - (frame.width >> 1), game.field.pitchOrigin.y + game.ball.aimOffset.y - (frame.height >> 1));
               }

               this.highlightIndex = 4;
               break;
            default:
               break;
            }
         } else if (this.lessonStep == 5) {
            this.highlightIndex = -1;
            if (this.elapsed >= 3000) {
               this.meters.setPlaying(false);
               this.highlightIndex = 4;
               if (this.elapsed >= 5000) {
                  this.scriptIndex = 0;
                  this.lessonStep = 6;
                  this.meters.start(2, 0, this.meterAnchor.x, this.meterAnchor.y);
                  nextState = 10;
               }
            }
         } else if (this.lessonStep == 6) {
            this.highlightIndex = -1;
            if (this.elapsed >= 3000) {
               this.meters.setPlaying(false);
               this.highlightIndex = 4;
               if (this.elapsed >= 5000) {
                  this.highlightIndex = -1;
                  this.scriptIndex = 0;
                  this.lessonStep = 7;
                  nextState = 10;
               }
            }
         } else if (this.lessonStep == 7 && this.fielderScreen.fieldPanel.bounds.y < this.fielderScreen.limitY) {
            // Step 7 ends, and play starts in state 1, once the fielder panel has risen above its
            // limit.
            nextState = 1;
         }
      } else {
         // Steps 0 to 3 map script values to keys: 1, 5, 8 and 11 to the right tile, 2, 4, 9 and
         // 10 to the left, 3 and 6 to the bottom, 7 to the top, and 0 to none. Simple controls
         // light the centre for any non-zero value.
         switch(this.lessonScript[this.scriptIndex]) {
         case 0:
            this.highlightIndex = -1;
            break;
         case 1:
         case 5:
         case 8:
         case 11:
            this.highlightIndex = 5;
            break;
         case 2:
         case 4:
         case 9:
         case 10:
            this.highlightIndex = 3;
            break;
         case 3:
         case 6:
            this.highlightIndex = 7;
            break;
         case 7:
            this.highlightIndex = 1;
            break;
         default:
            break;
         }

         if (Game.simpleControls && this.lessonScript[this.scriptIndex] != 0) {
            this.highlightIndex = 4;
         }
      }

      // blink the highlighted tile
      this.timeMark += delta;
      // The highlight is drawn only on the frame when the accumulator reaches 0.25 timer units,
      // and the accumulator then restarts, so the key flashes.
      if (this.highlightIndex < tileCount - 1 && this.timeMark >= 0.25F) {
         this.timeMark = 0.0F;
         if (this.highlightIndex != -1 && tileX[this.highlightIndex] != -1 && tileY[this.highlightIndex] != -1) {
            Game2.graphics.drawRegion(this.keypadImage, tileX[this.highlightIndex], tileY[this.highlightIndex], litSourceX, sourceY, tileWidth, tileHeight, 0, 1);
         }
      }

      // Step 0 plays the view sprite track named by the script. When it ends, the view moves to
      // the next track's target: the view anchor for tracks 10 and 11, otherwise Game.viewTarget
      // shifted by the field offset.
      if (this.lessonStep == 0) {
         game.view.sprites.advance(elapsedMillis, this.lessonScript[this.scriptIndex]);
         game.view.sprites.draw(this.lessonScript[this.scriptIndex]);
         if (game.view.sprites.isFinished(this.lessonScript[this.scriptIndex])) {
            Point target;
            if (this.lessonScript[this.scriptIndex] != 11 && this.lessonScript[this.scriptIndex] != 10) {
               target = new Point();
               target.copyFrom(Game.viewTarget);
               target.add(game.field.offset);
            } else {
               target = game.view.getAnchor();
            }

            ++this.scriptIndex;
            // Past the end the index stays on the last entry, and step 0 moves on to step 1
            // through state 10.
            if (this.scriptIndex >= this.lessonScript.length) {
               this.scriptIndex = this.lessonScript.length - 1;
               if (this.lessonStep < 1) {
                  this.scriptIndex = 0;
                  this.elapsed = 0;
                  this.timeMark = 0.0F;
                  ++this.lessonStep;
                  nextState = 10;
               }
            }

            game.view.moveTo(0, target, target, 2, this.lessonScript[this.scriptIndex], 0);
         }
      } else if (this.lessonStep != 1 && this.lessonStep != 2 && this.lessonStep != 3) {
         // Step 4: every 300 ms the aim marker moves in the highlighted direction and the script
         // advances, and the ball sprite follows the aim while it is visible. After the last
         // entry, step 5 starts with beat meter track 1.
         if (this.lessonStep == 4) {
            if (this.highlightIndex < tileCount - 1) {
               if (this.elapsed >= 300) {
                  game.ball.aimOffset.x += offsetX;
                  game.ball.aimOffset.y += offsetY;
                  this.elapsed = 0;
                  ++this.scriptIndex;
               }

               if (!game.ball.ballHidden) {
                  Rect frame = game.ball.sprites.frameBounds(0, game.ball.sprites.getFrame(0));
                  game.ball.sprites.setPosition(0, game.field.hitOrigin.x + game.ball.aimOffset.x - (frame.width >> 1), game.field.hitOrigin.y + game.ball.aimOffset.y - (frame.height >> 1));
                  game.ball.sprites.advance(elapsedMillis, 0);
               } else {
                  game.ball.sprites.advance(elapsedMillis, 1);
               }

               if (this.scriptIndex >= this.lessonScript.length) {
                  this.scriptIndex = 0;
                  this.lessonStep = 5;
                  this.meters.start(1, 0, this.meterAnchor.x, this.meterAnchor.y);
                  nextState = 10;
               }
            }

            game.ball.draw();
         } else if (this.lessonStep == 5) {
            // Step 5 loops the beat meter and counts the loops, wrapping past Settings.MAX_BEATS.
            this.meters.advance(elapsedMillis, 1);
            if (this.meters.isFinished(1)) {
               ++this.beatCount;
               if (this.beatCount > Settings.MAX_BEATS) {
                  this.beatCount = 0;
               }

               this.meters.start(1, 0, this.meterAnchor.x, this.meterAnchor.y);
            }
         } else if (this.lessonStep == 6) {
            // Step 6 loops the speed meter and draws its speed label.
            this.meters.advance(elapsedMillis, 2);
            this.meters.draw(2);
            this.drawSpeedLabel();
            if (this.meters.isFinished(2)) {
               this.meters.start(2, 0, this.meterAnchor.x, this.meterAnchor.y);
            }
         } else if (this.lessonStep == 7) {
            // Step 7 runs and draws the fielder panel.
            this.fielderScreen.fieldPanel.update(delta);
            this.fielderScreen.fieldPanel.draw(Game2.graphics);
         }
      } else {
         // Steps 1 to 3 play their scripts the same way as step 0. After the last entry, steps 1
         // and 2 advance and step 3 starts play in state 1. The ball marker plays alongside.
         game.view.sprites.advance(elapsedMillis, this.lessonScript[this.scriptIndex]);
         game.view.sprites.draw(this.lessonScript[this.scriptIndex]);
         if (game.view.sprites.isFinished(this.lessonScript[this.scriptIndex])) {
            Point target;
            if (this.lessonScript[this.scriptIndex] != 11 && this.lessonScript[this.scriptIndex] != 10) {
               target = new Point();
               target.copyFrom(Game.viewTarget);
               target.add(game.field.offset);
            } else {
               target = game.view.getAnchor();
            }

            ++this.scriptIndex;
            if (this.scriptIndex >= this.lessonScript.length) {
               this.scriptIndex = this.lessonScript.length - 1;
               if (this.lessonStep < 3) {
                  this.scriptIndex = 0;
                  this.elapsed = 0;
                  this.timeMark = 0.0F;
                  ++this.lessonStep;
                  nextState = 10;
               } else {
                  nextState = 1;
               }
            }

            game.view.moveTo(0, target, target, 2, this.lessonScript[this.scriptIndex], 0);
         }

         game.ball.sprites.advance(elapsedMillis, 1);
         game.ball.sprites.draw(1);
         // The beat meter runs until beatCount reaches delivery.beatTarget. After that the speed
         // meter is restarted at its current frame every frame and advanced until it reaches
         // frameTarget, where it stops.
         if (this.beatCount < this.delivery.beatTarget) {
            this.meters.advance(elapsedMillis, 1);
            if (this.meters.isFinished(1)) {
               ++this.beatCount;
               if (this.beatCount > Settings.MAX_BEATS) {
                  this.beatCount = 0;
               }
            }
         } else {
            this.meters.start(2, this.meters.getFrame(2), this.meterAnchor.x, this.meterAnchor.y);
            if (this.meters.getFrame(2) < this.delivery.frameTarget) {
               this.meters.advance(elapsedMillis, 2);
            } else {
               this.meters.setPlaying(false);
            }

            this.meters.draw(2);
            this.drawSpeedLabel();
         }

         // A non-zero script entry shows texts[220 + entry] in the hint area, and the text box is
         // then not drawn on this frame.
         if (this.lessonScript[this.scriptIndex] != 0) {
            Game2.textBox.reset();
            messageShown = true;
            byte[] hintBytes = Game2.texts[220 + this.lessonScript[this.scriptIndex]].getBytes();
            Game2.setClip(Game2.font, messageRect);
            Game2.setFont(Game2.font, MenuList.fontSmall, -16777216);
            Game2.font.drawText(Game2.graphics, 0, 0, hintBytes, 0, 34);
         }
      }

      if (!messageShown) {
         Game2.textBox.draw(Game2.graphics);
      }

      if (nextState != -1) {
         this.changeState(nextState);
      }

   }

   /**
    * Moves the scorecard window up one row when the list is longer than the window and not already
    * at the top.
    */
   public void scrollListUp() {
      int rowCount = Team.SIZE;
      if (currentOption == 4) {
         rowCount = innings.scorecard.bowlerCount;
      }

      if (rowCount - this.visibleRows > 0 && this.firstRow > 0) {
         --this.firstRow;
      }

   }

   /**
    * Moves the window down while rows remain hidden below: with 11 rows and 7 visible, firstRow
    * runs from 0 to 4.
    */
   public void scrollListDown() {
      int rowCount = Team.SIZE;
      if (currentOption == 4) {
         rowCount = innings.scorecard.bowlerCount;
      }

      int remaining = rowCount - this.visibleRows;
      if (remaining > 0 && this.firstRow < remaining) {
         ++this.firstRow;
      }

   }
	/**
	 * Set when a saved match resumes with the player fielding. The next changeBowler then switches
	 * the user role to 1, marks the bowler as changed and clears this flag.
	 */
	public boolean forceStart = false;
	/**
	 * Static. When full, the player's next stroke is stronger (see shootBall), or, while fielding,
	 * the camera zoom shifts on the next live ball.
	 */
	public static boolean momentumFull;
	/**
	 * Runs the opposing batsmen have added since the last wicket, measured against a threshold set
	 * by the computer's level.
	 */
	public int momentumRuns;
	/**
	 * Consecutive dot balls faced by the player's batsmen; three of them fill the bar.
	 */
	public int momentumDots;
	/**
	 * Static factor that shootBall sets around camera.shoot and puts back to 1 straight after.
	 */
	public static float shotPowerScale;
	/**
	 * Font of the score bar and ticker; reset() sets it to 3.
	 */
	public byte scoreBarFont;
	/**
	 * Set when an over starts under a power play; changeState(1) then posts powerPlayText.
	 */
	public boolean announcePowerPlay;
	public boolean flagA;
	public static Bitmap scoreBarImage;
	/**
	 * Shot line: the camera's start and end points, turned by orbitPoint and moved onto the crease
	 * by linkPoints.
	 */
	public Pair startPoint;
	public Pair endPoint;
	/**
	 * Screen centre that orbitPoint turns points about.
	 */
	public Pair centerPoint;
	/**
	 * Static area of the score bar image, placed by reset() directly above the hint bar.
	 */
	public static Rect scoreBarRect;
	public Point cursor;
	public int scrollX;
	public float angle;
	public float angleVel;
	public float fallAccum;
	public int columnCount;
	public int bonusPoints;
	public int comboCount;
	public int delayTicks;
	public boolean blinkOn;
	public boolean isExpanded;
	public boolean isRestarting;
	/**
	 * Static. In debug builds, key 17 sets it and key 19 clears it during play; the scripted
	 * simulation reads it.
	 */
	public static boolean debugMode;

	/**
	 * Routes one key. While a menu is open, keys move, select or back out in it; otherwise they go
	 * to the current play state. The pause overlay takes the right softkey to close itself and
	 * swallows the select keys 21 and 8 entirely.
	 */
	public void handleKey(int key) {
		if (Game2.overlayVisible) {
			if (key == 21 || key == 8) {
				return;
			} else if (key == GameCanvas.KEY_RIGHT_SOFT) {
				Game2.overlayVisible = false;
			}
		}
		// Menu keys: 20 and 2 move left, 24 and 6 select the next row, 18 and 1 the previous one,
		// 22 and 5 move right. The right softkey follows the row's secondary value, and 21, 8 and
		// the left softkey select.
		if (currentOption != -1) {
			switch (key) {
				case 20:
				case 2:
					boolean dpadSkip = false;
					// While the toss animation plays, left and right are ignored on option 15.
					if (currentOption == 15 && animator.isPlaying()) {
						dpadSkip = true;
					}
					if (!dpadSkip) {
						menu.moveLeft(currentOption);
						if (currentOption == 5) {
							// view-mode labels start at id 195
							int previewMode = menu.itemSlots[menu.rows[currentOption].index].id
									- 195;
							game.view.setViewMode(previewMode);
							game.refresh();
						}
					}
					break;
				case 24:
				case 6:
					boolean focusSkip = false;
					menu.selectNext(currentOption);
					// Options 16, 15, 8 and 1 show no new hint when the row changes, and the
					// scorecard pages also scroll their list.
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
							scrollListDown();
							break;
					}
					if (!focusSkip && menu.getVisibleRowCount() > 0) {
						showOptionHint(currentOption);
					}
					break;
				case 18:
				case 1:
					boolean keySkip = false;
					menu.selectPrevious(currentOption);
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
							scrollListUp();
							break;
					}
					if (!keySkip && menu.getVisibleRowCount() > 0) {
						showOptionHint(currentOption);
					}
					break;
				case 22:
				case 5:
					boolean skipRight = false;
					if (currentOption == 15 && animator.isPlaying()) {
						skipRight = true;
					}
					if (!skipRight) {
						menu.moveRight(currentOption);
						if (currentOption == 5) {
							int previewMode = menu.itemSlots[menu.rows[currentOption].index].id
									- 195;
							game.view.setViewMode(previewMode);
							game.refresh();
						}
					}
					break;
				case GameCanvas.KEY_RIGHT_SOFT:
					// The right softkey follows the secondary value. On option 20 before the save
					// is confirmed it passes true, so the target row is reset; on the field-set
					// menu it first restores the set in use.
					boolean cancelKey = false;
					if (currentOption == 20) {
						if (!endRequested) {
							cancelKey = true;
						}
					} else if (currentOption == 5) {
						game.view.setViewMode(Game.fieldSet);
						game.refresh();
					}
					if (menu.hasSecondaryValue(currentOption)) {
						activateOption(menu.getSecondaryValue(currentOption), cancelKey);
					}
					break;
				case 21:
				case 8:
				case GameCanvas.KEY_LEFT_SOFT:
					boolean centerSkip = false;
					// Pause menu item 24 toggles wicketSide between 0 and 1, closes the menu
					// without following a row, and restarts the over in state 1.
					if (currentOption == 0) {
						int itemId = menu.itemSlots[menu.rows[currentOption].index].id;
						switch (itemId) {
							case 24:
								switch (game.wicketSide) {
									case 0:
										game.wicketSide = 1;
										break;
									case 1:
										game.wicketSide = 0;
										break;
								}
								centerSkip = true;
								setSuppressed(false);
								Game2.inputQueue.reset();
								returnOption = -1;
								currentOption = -1;
								game.gameState.started = true;
								changeState(1);
								break;
						}
					} else if (currentOption == 6) {
						// Settings: each row shows one of a pair of ids, and selecting it applies
						// that id and stores the other. 20 turns sound on and stores 19; 19 turns
						// it off and stores 20. Hint and control changes are saved at once;
						// vibration id 52 turns vibration on and 51 turns it off.
						boolean saveNeeded = false;
						int itemId = menu.itemSlots[menu.rows[currentOption].index].id;
						switch (itemId) {
							case 20:
								Game2.OPTIONS_SOUND = 19;
								SoundManager.soundOn = true;
								host.m_Audio.playSound((byte) 3);
								break;
							case 19:
								Game2.OPTIONS_SOUND = 20;
								SoundManager.soundOn = false;
								host.m_Audio.stopPlayback();
								break;
							case 22:
								Game2.OPTIONS_HINTS = 21;
								saveNeeded = true;
								break;
							case 21:
								Game2.OPTIONS_HINTS = 22;
								saveNeeded = true;
								break;
							case 49:
								Game.simpleControls = true;
								Game2.OPTIONS_CONTROLS = 48;
								saveNeeded = true;
								break;
							case 48:
								Game.simpleControls = false;
								Game2.OPTIONS_CONTROLS = 49;
								saveNeeded = true;
								break;
							case 51:
								DrawHelper.vibrationOn = false;
								Game2.OPTIONS_VIBRATION = 52;
								break;
							case 52:
								DrawHelper.vibrationOn = true;
								Game2.OPTIONS_VIBRATION = 51;
								DrawHelper.getInstance().refresh();
								break;
						}
						if (saveNeeded) {
							Game2.storage.saveSettings();
						}
					} else if (currentOption == 16 && playerWonToss) {
						// After a won toss, row 0 makes the player's team bat and row 1 makes it
						// bowl.
						if (menu.rows[currentOption].index == 0) {
							Game2.battingTeam = Game2.playerTeam;
							Game2.bowlingTeam = Game2.opponentTeam;
						} else if (menu.rows[currentOption].index == 1) {
							Game2.battingTeam = Game2.opponentTeam;
							Game2.bowlingTeam = Game2.playerTeam;
						}
						game.gameState.setBattingTeam(Game2.battingTeam);
						game.gameState.setBowlingTeam(Game2.bowlingTeam);
					} else if (currentOption == 20) {
						// On the save prompt only the left softkey confirms: it sets endRequested
						// and saves, and update then moves on after two timer units. Keys 21 and 8
						// do nothing here.
						if (endRequested) {
							centerSkip = true;
						}
						if (key == 21 || key == 8) {
							centerSkip = true;
						}
						if (!endRequested && !centerSkip) {
							endRequested = true;
							saveGame();
						}
					} else if (currentOption == 1) {
						// The selected row becomes the next bowler.
						changeBowler();
					} else if (currentOption == 15) {
						// The toss call starts the animation without leaving the option; update
						// moves on when the animation ends.
						tossCalled = true;
						centerSkip = true;
						animator.setVisible(true);
						animator.setPlaying(true);
					} else if (currentOption == 7 || currentOption == 30
							|| currentOption == 32) {
						// On these result prompts only the left softkey follows the row.
						if (key == 21 || key == 8) {
							centerSkip = true;
						}
					} else if (currentOption == 5) {
						// The selected row's id less 195 becomes the field set in use.
						Game.fieldSet = menu.itemSlots[menu.rows[currentOption].index].id
								- 195;
						game.view.setViewMode(Game.fieldSet);
						game.refresh();
					} else if (currentOption == 14) {
						// On the champions screen, select works only once the name has arrived.
						if (nameInPlace) {
							centerSkip = false;
						} else if (!nameInPlace) {
							centerSkip = true;
						}
					} else if (backRequested) {
						// On a chart page after the over-end message, select leads to the save
						// prompt.
						backRequested = false;
						activateOption(20, true);
						return;
					}
					// Otherwise select follows the row's value, resetting the target row when it
					// is a different option.
					if (!centerSkip) {
						if (menu.hasAnyValue(currentOption)) {
							int next = menu.getValue(currentOption);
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
			// With no menu open, the left softkey opens the pause menu, except during the wipe or
			// the lesson, while exit is blocked, or while a result message is up.
			if (currentOption == -1) {
				if (!DrawHelper.exitBlocked) {
					if (messageBytes == null) {
						if (key == GameCanvas.KEY_LEFT_SOFT) {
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
					// In setup, the meters and the run-up, keys other than the select keys go to
					// the game when the user's role is 0 without simple controls. Role 1 aims in
					// state 1 and stops the meters with the select keys in states 3 and 4. The
					// overlay key toggles the pause overlay where the game allows it.
					case 1:
						if (game.getUserRole() == 0 && !game.passed && !Game.simpleControls
								&& key != 8 && key != 21 && key != GameCanvas.KEY_LEFT_SOFT) {
							game.onKey(key);
						}
						if (game.getUserRole() == 1 && !game.passed) {
							game.aimControl.onKey(key);
						}
						if (key == GameCanvas.KEY_OVERLAY && game.gameState.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 3:
						if (game.getUserRole() == 0 && !game.passed && !Game.simpleControls
								&& key != 8 && key != 21 && key != GameCanvas.KEY_LEFT_SOFT) {
							game.onKey(key);
						}
						switch (key) {
							case 8:
							case 21:
							case GameCanvas.KEY_LEFT_SOFT:
								if (game.getUserRole() == 1 && !game.passed && !Game2.overlayVisible) {
									changeState(4);
								}
								break;
						}
						if (key == GameCanvas.KEY_OVERLAY && game.gameState.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 4:
						if (game.getUserRole() == 0 && !game.passed && !Game.simpleControls
								&& key != 8 && key != 21 && key != GameCanvas.KEY_LEFT_SOFT) {
							game.onKey(key);
						}
						switch (key) {
							case 8:
							case 21:
							case GameCanvas.KEY_LEFT_SOFT:
								if (game.getUserRole() == 1 && !game.passed && !Game2.overlayVisible) {
									changeState(5);
								}
								if (finished) {
									finished = false;
								}
								break;
						}
						if (key == GameCanvas.KEY_OVERLAY && game.gameState.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 5:
						if (game.getUserRole() == 0 && !game.passed && !Game.simpleControls) {
							game.onKey(key);
						}
						if (key == GameCanvas.KEY_OVERLAY && game.gameState.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					case 6:
						// Live ball: in the field view the select keys call a run for role 0.
						// Action keys go to the game; under simple controls only the select keys
						// do.
						if (!batsmanView) {
							switch (key) {
								case 21:
								case 8:
									if (game.getUserRole() == 0 && !batsmanView && !Game2.overlayVisible) {
										game.callRun();
										finished = false;
									}
									break;
							}
						}
						if (Game.simpleControls && (key == 21 || key == 8)) {
							if (!Game2.overlayVisible) {
								game.onActionKey(key);
							}
						} else if (!Game.simpleControls && !Game2.overlayVisible) {
							game.onActionKey(key);
						}
						if (key == GameCanvas.KEY_OVERLAY && game.gameState.canPause) {
							Game2.overlayVisible = !Game2.overlayVisible;
						}
						break;
					// Message: the select keys close it and choose what follows.
					case 8:
						switch (key) {
							case 21:
							case 8:
							case GameCanvas.KEY_LEFT_SOFT:
								clearState();
								if (game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
									isPendingInput = false;
									if (host.selectedMode == 2) {
										DrawHelper.exitBlocked = true;
										// Mode 2 win. Beating level 19 saves lastLevelWon and
										// shows option 33. Otherwise the next level unlocks if
										// this was the furthest one, the selected level moves up
										// (to at most 19), settings are saved and option 32 shows.
										// A loss shows option 30.
										if (game.gameState.result == MatchState.RESULT_WON) {
											if (LevelProgress.selectedLevel == 19) {
												LevelProgress.lastLevelWon = true;
												Game2.storage.saveSettings();
												activateOption(33, true);
											} else {
												if (LevelProgress.selectedLevel >= LevelProgress.lastUnlockedLevel) {
													LevelProgress.lastUnlockedLevel = (byte) (LevelProgress.selectedLevel + 1);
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
								} else if (!game.gameState.hasFlag(MatchState.END_OF_OVER)
										&& !game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
									// A plain ball goes to the next over through the wipe, and so
									// does an over or innings end in mode 2.
									changeState(0);
								} else if (host.selectedMode == 2) {
									changeState(0);
								} else {
									// Otherwise the over end goes to a chart page with
									// backRequested set: page 22 when the user's role is 0 or at
									// an innings end, page 23 otherwise. After a simulation
									// (options 27 to 29) it goes straight to the save prompt
									// instead.
									endRequested = false;
									backRequested = true;
									if (returnOption == 27
											|| returnOption == 28
											|| returnOption == 29) {
										backRequested = false;
										activateOption(20, true);
									} else if (game.getUserRole() == 0
											|| game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
										activateOption(22, true);
									} else {
										activateOption(23, true);
									}
								}
								// Momentum resets whenever a select key closes the message.
								clearMomentum();
								break;
						}
						break;
					// Lesson: up and down scroll the text box, and the right softkey skips to
					// play.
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
							case GameCanvas.KEY_RIGHT_SOFT:
								changeState(1);
								break;
						}
						break;
				}
				// In debug builds, keys 17 and 19 switch debugMode during play.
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

	/**
	 * Resets the three power-play trackers to the match length, and makes the first tracker's
	 * phase the field restriction and overlay.
	 */
	public void resetPowerPlays() {
		game.primaryTracker.reset();
		game.secondaryTracker.reset();
		game.tertiaryTracker.reset();
		game.primaryTracker.setLength(Game2.matchLength);
		game.secondaryTracker.setLength(Game2.matchLength);
		game.tertiaryTracker.setLength(Game2.matchLength);
		PieceSource.setMode(game.primaryTracker.phase);
		game.primaryTracker.active = true;
		game.view.setOverlay(game.primaryTracker.phase);
		game.refresh();
	}

	/**
	 * Counts an over of power play in mode 1. When the count reaches the target, the tracker
	 * completes and the restriction is lifted, with the overlay cleared for role 0.
	 */
	public void advancePowerPlay() {
		switch (PieceSource.mode) {
			default:
				break;
			case 1:
				game.primaryTracker.progress++;
				if (game.primaryTracker.target == game.primaryTracker.progress) {
					game.primaryTracker.complete = true;
					PieceSource.setMode(PieceSource.NO_RESTRICTION);
					if (game.getUserRole() == 0) {
						game.view.setOverlay(PieceSource.NO_RESTRICTION);
					}
					game.refresh();
					break;
				}
		}
	}

	/**
	 * Keeps the first tracker's restriction while match progress is below its start plus its
	 * target, and asks for the announcement. Otherwise it lifts the restriction, clearing the
	 * overlay when wicketSide equals the opponent team.
	 */
	public void checkPowerPlay() {
		if (game.gameState.progress < game.primaryTracker.start + game.primaryTracker.target) {
			PieceSource.setMode(game.primaryTracker.phase);
			game.primaryTracker.active = true;
			if (game.getUserRole() == 0) {
				game.view.setOverlay(game.primaryTracker.phase);
			}
			game.refresh();
			announcePowerPlay = true;
		} else {
			PieceSource.setMode(PieceSource.NO_RESTRICTION);
			if (game.wicketSide == Game2.opponentTeam) {
				game.view.setOverlay(PieceSource.NO_RESTRICTION);
			}
			game.refresh();
		}
	}

	/**
	 * Returns texts[127] followed by the restriction mode number, or null when there is no
	 * restriction.
	 */
	public byte[] powerPlayText() {
		if (PieceSource.mode != PieceSource.NO_RESTRICTION) {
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

	/**
	 * Puts the screen and match back to the start of a match. It clears flags and menus, resets
	 * the camera, innings, replay, wipe and message, restarts the power plays, restyles the menu
	 * and hint bar, and places the score bar and hint sprite. state becomes -1, so the first
	 * changeState records previousState as -1.
	 */
	public void reset() {
		Game2.overlayVisible = false;
		// set when a challenge match ends; the next match may pause again
		DrawHelper.exitBlocked = false;
		forceStart = false;
		finished = false;
		announcePowerPlay = false;
		isRestarting = false;
		endRequested = false;
		playerWonToss = false;
		flagA = false;
		isPendingInput = true;
		game.gameState.started = false;
		disabled = false;
		currentOption = -1;
		returnOption = -1;
		bonusPoints = 0;
		comboCount = 0;
		delayTicks = 0;
		blinkOn = false;
		batsmanView = true;
		angle = 35;
		angleVel = 0;
		columnCount = -1;
		fallAccum = 0;
		centerPoint.set(Game2.screenWidth >> 1,
				Game2.screenHeight >> 1);
		startPoint.set(121f, 223f);
		endPoint.set(121f, 67f);
		// The camera and innings are reset before attach hands them to the game.
		camera.reset();
		innings.reset();
		game.attach(camera, innings.record);
		isExpanded = false;
		game.passed = false;
		resetReplay();
		scrollX = 1;
		resetState();
		clearState();
		resetDuck();
		cursor.set(Game2.screenWidth >> 1,
				Game2.screenHeight >> 1);
		scoreBarFont = 3;
		game.primaryTracker.reset();
		game.secondaryTracker.reset();
		game.tertiaryTracker.reset();
		game.primaryTracker.setLength(Game2.matchLength);
		game.secondaryTracker.setLength(Game2.matchLength);
		game.tertiaryTracker.setLength(Game2.matchLength);
		PieceSource.setMode(game.primaryTracker.phase);
		game.primaryTracker.active = true;
		game.view.setOverlay(game.primaryTracker.phase);
		game.refresh();
		Game2.resetWidget(Game2.font);
		Game2.resetWidget(Game2.textBox);
		menu.setSpeed(1);
		menu.setLayoutMode(0);
		menu.setFonts((byte) 1, (byte) 0, (byte) 0);
		menu.setColors(-2241903, -1, -1709845, -1, -16777216);
		state = -1;
		previousState = -1;
		game.wicketSide = -1;
		// The hint bar takes the softkey strip at the bottom, and the score bar sits directly
		// above it.
		Game2.hintBar.setBounds(0, Game2.screenHeight
				- Game2.softKeyHeight(), Game2.screenWidth,
				Game2.softKeyHeight());
		Game2.hintBar.setBackground(-16777216);
		Game2.hintBar.setStyle((byte) 3,
				-1);
		scoreBarRect.set(0,
				Game2.screenHeight
						- scoreBarImage.getHeight()
						- Game2.hintBar.bounds.height,
				Game2.screenWidth,
				scoreBarImage
						.getHeight());
		// The hint sprite is centred horizontally, 5 pixels above the bottom edge.
		Rect hintFrame = hintSprite.currentRect(0);
		hintPosition
				.set(Game2.screenWidth
						- hintFrame.width >> 1,
						Game2.screenHeight
								- (hintFrame.height + 5));
		stopHint();
		lessonStep = 0;
		elapsed = 0;
		Game2.eliminated = false;
		ShotTracker.clearPaths();
	}

	/**
	 * Loads a saved match. It clears the stroke paths, loads the quick (mode 0) or series (mode 1)
	 * save into the innings record and game state, reselects both squads, and restores the pitch,
	 * weather and field set. Clearing m_bContinueGame makes the save load only once.
	 */
	public void restoreGame() {
		ShotTracker.strokes.removeAllElements();
		ShotTracker.ballPath.removeAllElements();
		host.m_bContinueGame = false;
		switch (host.selectedMode) {
			default:
				break;
			case 0:
				Game2.storage.loadQuick(
						innings.record, game.gameState);
				break;
			case 1:
				Game2.storage.loadSeries(
						innings.record, game.gameState, Game2.tournament);
				break;
		}
		Game2.teams.select(0, Game2.playerTeam);
		Game2.teams.select(1, Game2.opponentTeam);
		innings.pitchSetting = Game2.pitchSetting;
		innings.weatherSetting = Game2.weatherSetting;
		game.view.setViewMode(Game2.savedViewMode);
		Game.fieldSet = Game2.savedViewMode;
		// the saved match's type, and its sky (a day-night match plays its second innings under lights)
		topImage.load(Game.matchType == 1 || Game.matchType == 2 && game.gameState.inningsNumber == 1 ? NIGHT_SKY_IMAGE : DAY_SKY_IMAGE, null);
	}

	/**
	 * Saves the match in the slot of the current mode, together with the field set in use.
	 * Resetting the timer starts the two-unit wait of the save prompt.
	 */
	public void saveGame() {
		Game2.savedViewMode = Game.fieldSet;
		switch (host.selectedMode) {
			default:
				break;
			case 0:
				Game2.storage.saveQuick(
						innings.record, game.gameState);
				break;
			case 1:
				Game2.storage.saveSeries(
						innings.record, game.gameState, Game2.tournament);
				break;
		}
		Game2.timer.reset();
		Game2.storage.saveSettings();
	}

	/**
	 * Empties both momentum counts and puts the shot factor back to 1.
	 */
	public void clearMomentum() {
		momentumFull = false;
		momentumDots = 0;
		momentumRuns = 0;
		shotPowerScale = 1;
	}

	/**
	 * Updates the momentum bar after a ball; simulated balls clear it. When the player's team
	 * bats, a dot ball or a single run off a no-ball counts a dot, any other scoring ball except a
	 * wide resets the count, and three dots fill the bar. When the player's team fields, a dot
	 * ball on a full bar clears it; otherwise runs add up, a wicket resets them, and the bar fills
	 * at (3 + computer level) times 4 runs, 20 at level 2.
	 */
	public void updateMomentum(int runs, boolean wasOut) {
		if (currentOption == 29 || currentOption == 27 || currentOption == 28) {
			clearMomentum();
			return;
		}
		if (game.gameState.battingTeam == Game2.playerTeam) {
			if (runs == 0 || (runs == 1 && game.gameState.hasFlag(MatchState.NO_BALL))) {
				momentumDots++;
			} else if (runs > 0 && !game.gameState.hasFlag(MatchState.WIDE)) {
				momentumDots = 0;
			}
			if (momentumDots >= 3) {
				momentumFull = true;
			}
		} else if (game.gameState.fieldingTeam == Game2.playerTeam) {
			if (momentumFull && runs == 0) {
				clearMomentum();
				return;
			}
			int threshold = (3 + game.cpuLevel.getLevel()) << 2;
			momentumRuns += runs;
			if (wasOut) {
				momentumRuns = 0;
			}
			if (momentumRuns >= threshold) {
				momentumFull = true;
			}
		}
	}

	/**
	 * Draws the momentum bar in the batting view. With the player's team batting, in states 1 to
	 * 7, it draws a cap and an empty bar, then a fill of (26 + 2) / 3 = 9 pixels per dot, or the
	 * whole bar when full. With the player fielding, in states 2 to 7 without the overlay, a
	 * vertical bar beside the active meter fills from the bottom.
	 */
	public void drawMomentumBars() {
		if (!batsmanView) {
			return;
		}
		if (game.gameState.battingTeam == Game2.playerTeam && state < 8 && state > 0) {
			// left piece, right piece, then the fill growing with momentumDots
			int[] srcX = new int[3];
			int[] srcY = new int[3];
			srcY[0] = 21;
			srcY[2] = 11;
			int[] widths = {23, 26, 26};
			int fillPad = 2;
			int[] heights = {24, 10, 10};
			Game2.graphics.drawRegion(momentumImage, heights[1] + heights[0], heights[1] >> 1,
					srcX[0], srcY[0], widths[0], heights[0], 0, 1);
			Game2.graphics.drawRegion(momentumImage, heights[1] >> 1, heights[1],
					srcX[2], srcY[2], widths[2], heights[2], 0, 1);
			if (momentumFull) {
				Game2.graphics.drawRegion(momentumImage, heights[1] >> 1, heights[1],
						srcX[1], srcY[1], widths[1], heights[1], 0, 1);
			} else {
				int fillWidth = (widths[1] + fillPad) / 3 * momentumDots;
				Game2.graphics.drawRegion(momentumImage, heights[1] >> 1, heights[1],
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
				// Pixels per run use integer division: at level 2, 49 / 20 gives 2 pixels per run.
				int fill = h / ((3 + game.cpuLevel.getLevel()) * 4) * momentumRuns;
				int x = meters.getPosition(2).x + offsetX;
				int top = meters.getPosition(2).y + offsetY;
				if (state == 2) {
					x = meters.getPosition(0).x + offsetX;
					top = meters.getPosition(0).y + offsetY;
				}
				if (state == 3) {
					x = meters.getPosition(1).x + offsetX;
					top = meters.getPosition(1).y + offsetY;
				}
				int fillTop = top + h - fill;
				// The bar is drawn only while its meter sits below the top edge.
				if (top > offsetY) {
					Game2.graphics.drawRegion(momentumImage,
							x, top, srcX[1], srcY[1], w, h, 0, 1);
					if (momentumFull) {
						Game2.graphics.drawRegion(momentumImage,
								x, top, srcX[0], srcY[0], w, h, 0, 1);
					} else {
						Game2.graphics.drawRegion(momentumImage,
								x, fillTop, srcX[0], srcY[0] + h - fill, w, fill, 0, 1);
					}
				}
			}
		}
	}

	/**
	 * Starts or resumes a match after enter(), resetting everything first. A resumed save
	 * continues with the lesson at an innings end, or else a new over, with the bowler choice
	 * first when the player fields. A new match starts with the tournament draw (mode 1), the
	 * versus screen (mode 2) or the toss.
	 */
	public void beginPlay() {
		clearMomentum();
		menu.setup(19, 34);
		reset();
		if (Game2.debugEnabled) {
			applyDebugLevel();
		}
		if (host.m_bContinueGame) {
			restoreGame();
			if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
				// At an innings end the lesson step follows the same rule as changeState(0): step
				// 4 when the player's team was batting, step 0 otherwise.
				if (game.gameState.battingTeam == Game2.playerTeam) {
					lessonStep = 4;
				} else {
					lessonStep = 0;
				}
				elapsed = 0;
				changeState(10);
			} else {
				changeState(1);
				if (game.gameState.fieldingTeam == Game2.playerTeam) {
					innings.record.count = 0;
					Game.record.count = 0;
					forceStart = true;
					// as at the over's end: the bowler of the last over is not offered
					innings.scorecard.bowlerIndex = game.gameState.lastBowler;
					activateOption(1, true);
				}
			}
		} else {
			if (host.selectedMode == 1) {
				// Series: the next fixture decides the opponent, and when the player's team is on
				// neither side the player is marked eliminated.
				Game2.opponentTeam = Game2.tournament.advance();
				Edge fixture = Game2.tournament.currentEdge();
				if (fixture.nodeA != Game2.playerTeam && fixture.nodeB != Game2.playerTeam) {
					Game2.eliminated = true;
				}
				Game2.teams.select(1, Game2.opponentTeam);
			}
			if (host.selectedMode == 2) {
				Game2.tournament.prepareRound();
				Game2.tournament.startMatch();
				activateOption(17, true);
			} else {
				activateOption(15, true);
			}
		}
	}

	/**
	 * Turns on scripted simulation outcomes.
	 */
	public void applyDebugLevel() {
		Game2.scriptedMode = true;
	}
    public int[] hitPatternAlt;

    public int approachSteps;
    public int orientation;

	/**
	 * Enters a play state: it does the state's entry work, then posts ticker text. It returns at
	 * once while play is frozen, or for -1. Every entry records previousState, restores black
	 * panel text, puts the hint bar on the softkey strip, flushes queued input, clears the
	 * softkeys and unfreezes the game. The timer is reset at the end, so each state measures
	 * progress from its start.
	 */
	public void changeState(int newState) {
		if (disabled || newState == -1) {
			return;
		}
		byte[] textBytes = null;
		String textStr = null;
		int textIndex1 = -1;
		int textIndex2 = -1;
		boolean scroll = true;
		previousState = state;
		state = newState;
		Game2.font.getStyle(Game2.panelStyle);
		Game2.panelStyle.textColor = -16777216;
		Game2.font.setStyle(Game2.panelStyle);
		Game2.hintBar.setBounds(0, Game2.screenHeight - Game2.softKeyHeight(), Game2.screenWidth, Game2.softKeyHeight());
		Game2.hintBar.setActive(true);
		Game2.inputQueue.reset();
		leftSoftkey = -1;
		rightSoftkey = -1;
		setSuppressed(false);
		switch (state) {
			case 0:
				clearState();
				// Only when no target is set yet: at an innings end the lesson follows (step 4 if
				// the player's team batted, 0 otherwise), else the next over.
				if (targetState == -1) {
					if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
						if (game.gameState.battingTeam == Game2.playerTeam) {
							lessonStep = 4;
						} else {
							lessonStep = 0;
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
				announcePowerPlay = false;

				// pendingSetup is cleared at the end of this case, so this part runs once per
				// setup. The first ball of an innings clears selections and sets teams and kits.
				// An innings end swaps the sides, restarts power plays and, for match type 2,
				// switches to the night sky. An over end advances the power play.
				if (!game.gameState.pendingSetup) {
					// 0 runs, 0 balls and 0 wickets mark the very start of an innings.
					if (game.gameState.runs() == 0 && game.gameState.balls == 0 && game.gameState.getWickets() == 0) {
						if (!game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
							Game2.selectedHome = -1;
							Game2.selectedAway = -1;
							innings.markedHome = -1;
							innings.previousHome = -1;
							innings.markedAway = -1;
							innings.previousAway = -1;
							innings.pendingHome = -1;
							innings.pendingAway = -1;
							innings.queuedHome = -1;
							innings.queuedAway = -1;
						}
						innings.setTeams(game.gameState.battingTeam, game.gameState.fieldingTeam);

						BattingScreen.setTeamKits(game.gameState.battingTeam, game.gameState.fieldingTeam);
						announcePowerPlay = true;
					} else if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
						innings.setTeams(game.gameState.fieldingTeam, game.gameState.battingTeam);

						resetPowerPlays();
						game.activeRunner = -1;
						BattingScreen.setTeamKits(game.gameState.fieldingTeam, game.gameState.battingTeam);

						if (Game.matchType == 2) {
							topImage.load(BattingScreen.NIGHT_SKY_IMAGE, null);
							Music.stop();
						}
						ShotTracker.clearPaths();
						announcePowerPlay = true;
					} else if (game.gameState.hasFlag(MatchState.END_OF_OVER)) {
						advancePowerPlay();
						checkPowerPlay();
						ShotTracker.clearPaths();

						game.activeRunner = -1;
					}
				}
				Game2.resetWidget(Game2.font);

				Game2.resetWidget(Game2.textBox);
				isPendingInput = true;
				endRequested = false;
				innings.animating = false;

				resetDuck();
				layoutMeters();

				batsmanView = true;

				fielderScreen.reset();

				delivery.reset();
				game.reset();
				game.ball.setPower(game.batter.getLevel());
				Flags.mode = 8;

				game.resetRunners();
				game.resetFielders();

				// Per over, the meters, fielder screen, delivery, game, runners, fielders and
				// camera are reset, and the ball gets spin -1 when the role is 0 or autoPlay.
				camera.reset();
				camera.recenter();
	            if (game.getUserRole() == 0 || game.autoPlay) {
	                game.ball.setSpin(-1);
	            }
				game.setButtonEnabled(0, false);
				game.setButtonEnabled(1, false);
				game.setButtonVisible(1, false);
				game.gameState.setPhase(MatchState.PHASE_SETUP);
				delivery.configure(50.0f, 45.0f, 0.0f, 3.0f);
				clearScrollText();
				// The recap and then the power-play notice take the ticker; the later one wins,
				// since each clears the ticker first.
				if (game.gameState.showRecap) {
					clearState();
					clearScrollText();
					setScrollText(game.gameState.flagText(MatchState.RECAP));
				}
				if (announcePowerPlay) {
					clearState();
					clearScrollText();
					setScrollText(powerPlayText());
				}
				scroll = false;
	            // The hint bar shows "BOWLER TO BATTER". Squad 1 bowls and squad 0 bats when the
	            // player's team bats, the other way round otherwise; the buffer holds both names
	            // and the four bytes between them.
	            if (game.gameState.battingTeam == Game2.playerTeam) {
	                textBytes = new byte[Game2.teams.squads[1].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].name.length
	                        + Game2.teams.squads[0].players[innings.scorecard.batters[innings.scorecard.striker].playerIndex].name.length + 4];
	                ByteUtil.clear(textBytes);
	                int pos = 0;
	                ByteUtil.copy(textBytes, Game2.teams.squads[1].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].name, pos);
	                pos += Game2.teams.squads[1].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].name.length;
	                // " TO "
	                textBytes[pos++] = 32;
	                textBytes[pos++] = 84;
	                textBytes[pos++] = 79;
	                textBytes[pos++] = 32;
	                ByteUtil.copy(textBytes, Game2.teams.squads[0].players[innings.scorecard.batters[innings.scorecard.striker].playerIndex].name, pos);
	            } else {
	                textBytes = new byte[Game2.teams.squads[0].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].name.length
	                        + Game2.teams.squads[1].players[innings.scorecard.batters[innings.scorecard.striker].playerIndex].name.length + 4];
	                ByteUtil.clear(textBytes);
	                int pos = 0;
	                ByteUtil.copy(textBytes, Game2.teams.squads[0].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].name, pos);
	                pos += Game2.teams.squads[0].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].name.length;
	                // " TO "
	                textBytes[pos++] = 32;
	                textBytes[pos++] = 84;
	                textBytes[pos++] = 79;
	                textBytes[pos++] = 32;
	                ByteUtil.copy(textBytes, Game2.teams.squads[1].players[innings.scorecard.batters[innings.scorecard.striker].playerIndex].name, pos);
	            }
	            game.gameState.pendingSetup = false;
	            break;
	        // Delivery path from the batter's spot (the foot of his frame) to the ball position.
	        // The trail and the fielder screen get it, with the flight peak measured above the
	        // field offset.
	        case 2:
	            {
		            Point point = game.ball.getPosition();
		            layoutMeters();
		            Pair start = new Pair();
		            Pair end = new Pair();
		            Rect batterFrame = game.batter.sprites.frameBounds(game.batter.getPose(), 0);
		            start.set(Game.batterSpot.x, Game.batterSpot.y + batterFrame.height);
		            end.set(point.x, point.y);
		            game.view.sprites.frameBounds(0, 0);
		            Object path = game.computePath(point, game.batter.getSkill());
		            game.trail.setPath(path);
		            fielderScreen.launch(start, end, delivery, path, (int) (Game.physics.flight.peakY - game.field.offset.y));
		            fielderScreen.ballMarker.setActive(true);
		            fielderScreen.ballMarker.setVisible(true);
		            batterFrame = null;
		            start = null;
		            end = null;
		            point = null;
		            path = null;
		            game.setButtonEnabled(0, false);
		            game.setButtonEnabled(1, false);
		            game.setButtonVisible(1, false);
	            }
	            break;
	        // Beat meter from frame 0. timeMark 5 lets it run for at most five timer units, and
	        // the computer draws a timing from 0 to 4.
	        case 3:
	            meters.start(1, 0, meterAnchor.x, meterAnchor.y);
	            timeMark = 5.0f;
	            if (game.getUserRole() == 0 || game.autoPlay) {
	                delivery.timing = Game2.random(0, 4);
	            }
	            game.setButtonEnabled(0, false);
	            game.setButtonEnabled(1, false);
	            game.setButtonVisible(1, false);
	            break;
	        case 4:
	            // Timing is derived from the counted beats and the batter's skill.
	            delivery.timing = Settings.timingFor(beatCount, game.batter.getSkill());
	            meters.start(2, 0, meterAnchor.x, meterAnchor.y);
	            timeMark = 5.0f;
	            if (game.getUserRole() == 0 || game.autoPlay) {
	                // The computer picks a random speed frame. From frame 14 on it is reduced by a
	                // random 0 to 3 and then by 4, 6, 2 or nothing, so 16 with draws of 1 and 1
	                // becomes 9.
	                int swingFrame = Game2.random(0, meters.frameCount(2));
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
	                delivery.frame = swingFrame;
	            }
	            fielderScreen.focus(fielderScreen.batMarker);
	            fielderScreen.batMarker.setActive(true);
	            fielderScreen.batMarker.setVisible(true);
	            game.setButtonEnabled(0, false);
	            game.setButtonEnabled(1, false);
	            game.setButtonVisible(1, false);
	            break;
	        // Locks the delivery from the meters: timing from the beats, frame from the speed
	        // meter, height from the ball's speed and position, and lean from the height. The
	        // run-up then starts.
	        case 5:
	            delivery.timing = Settings.timingFor(beatCount, game.batter.getSkill());
	            delivery.frame = Settings.frameFor(meters.getFrame(2), game.batter.getSkill());
	            delivery.height = Settings.heightFor(game.ball.getSpeed(), game.ball.getPosition().y, game.batter.getSkill());
	            delivery.lean = Settings.leanFor(delivery.height);
	            delivery.setLocked(true);
	            game.makeDelivery(delivery);
	            game.startRunUp();
	            game.setButtonEnabled(0, false);
	            game.setButtonEnabled(1, false);
	            game.setButtonVisible(1, false);
	            break;
	        // Live ball: the fielder screen resets and the match goes live; only button 1 is
	        // enabled and visible.
	        case 6:
	            clearScrollText();
	            isPendingInput = true;
	            transitionCovered = false;
	            innings.animating = false;

	            fielderScreen.reset();
	            Game2.font.getStyle(Game2.panelStyle);
	            Game2.panelStyle.textColor = -16777216;
	            Game2.font.setStyle(Game2.panelStyle);
	            game.gameState.setPhase(MatchState.PHASE_LIVE);
	            // Speed frames above 13 raise the batter 3 pixels per frame over 13, so frame 16
	            // lifts him 9 pixels and marks the ball high and far.
	            if (meters.getFrame(2) > 13) {
	                Point batterPos = new Point();
	                batterPos.copyFrom(game.batter.getPosition());
	                game.gameState.raisedHigh = true;
	                game.gameState.raisedFar = true;
	                batterPos.y -= 3 * (meters.getFrame(2) - 13);
	                game.batter.setPose(Actor.BUSY, game.batter.getPose(), batterPos);
	            } else {
	                game.batter.setPose(Actor.BUSY, game.batter.getPose(), Game.batterSpot);
	            }
	            // With full momentum while the player fields, the camera zoom shifts by (3 -
	            // level) * 1.3, or by a quarter of that in the other direction when below the
	            // default zoom: 2.6 or -0.65 at level 1.
	            if (momentumFull && game.gameState.fieldingTeam == Game2.playerTeam) {
	                float zoom = camera.getZoom();
	                float zoomStep = (3 - game.batter.getLevel()) * 1.3f;
	                if (zoom < BoardGrid.DEFAULT_ZOOM) {
	                    zoomStep *= -0.25f;
	                }
	                camera.setZoom(zoom + zoomStep);
	            }
	            game.setButtonEnabled(0, false);
	            game.setButtonEnabled(1, true);
	            game.setButtonVisible(1, true);
	            break;
	        // Picks the replay by result, pulses the rumble when sound is on (pulse 2 for a catch
	        // or run-out when the role is 0, pulse 1 otherwise), and picks a hint line. Without
	        // any of these results it goes straight on to state 11.
	        case 7:
	            resetReplay();
	            if (game.gameState.hasFlag(MatchState.FOUR)) {
	                selectReplay(0);
	                if (SoundManager.soundOn) {
	                    host.rumble.pulse((byte) 1);
	                }
	                textIndex1 = 27 + Game2.random(0, 2);
	            } else if (game.gameState.hasFlag(MatchState.SIX)) {
	                selectReplay(1);
	                if (SoundManager.soundOn) {
	                    host.rumble.pulse((byte) 1);
	                }
	                textIndex1 = 24 + Game2.random(0, 2);
	            } else if (game.gameState.hasFlag(MatchState.CAUGHT)) {
	                selectReplay(2);
	                if (game.getUserRole() == 0 && SoundManager.soundOn) {
	                    host.rumble.pulse((byte) 2);
	                }
	                if (game.getUserRole() == 1 && SoundManager.soundOn) {
	                    host.rumble.pulse((byte) 1);
	                }
	            } else if (game.gameState.hasFlag(MatchState.RUN_OUT)) {
	                selectReplay(3);
	                if (game.getUserRole() == 0 && SoundManager.soundOn) {
	                    host.rumble.pulse((byte) 2);
	                }
	                if (game.getUserRole() == 1 && SoundManager.soundOn) {
	                    host.rumble.pulse((byte) 1);
	                }
	            } else {
	                changeState(11);
	            }
	            break;
	        // Result message. At the match end a series records the result (0 lost, 1 tie, 2
	        // otherwise) and a quick match deletes its save. A ball that ends no over or innings
	        // goes straight back to state 0, and so does an empty message.
	        case 8:
	            game.setResultShown(true);
	            if (game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
	                if (host.selectedMode == 1) {
	                    int outcome = -1;
	                    if (game.gameState.isResult((short) MatchState.RESULT_LOST)) {
	                        outcome = 0;
	                    } else if (game.gameState.isResult((short) MatchState.RESULT_TIE)) {
	                        outcome = 1;
	                    } else {
	                        outcome = 2;
	                    }
	                    Game2.tournament.recordResult(Game2.playerTeam, Game2.opponentTeam, outcome);
	                } else if (host.selectedMode == 0) {
	                    Game2.storage.deleteGame(0);
	                }
	                showStatusMessage(false);
	                clearScrollText();
	                setScrollText(game.gameState.flagText(MatchState.CHASE_UPDATE));
	                if (game.gameState.hasFlag(MatchState.CHASE_UPDATE)) {
	                    textIndex1 = 36 + Game2.random(0, 2);
	                }
	            } else if (!game.gameState.hasFlag(MatchState.END_OF_OVER) && !game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
	                changeState(0);
	            } else {
	                showStatusMessage(false);
	                clearScrollText();
	                setScrollText(game.gameState.flagText(MatchState.CHASE_UPDATE));
	                if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
	                    textIndex1 = 42;
	                } else if (game.gameState.hasFlag(MatchState.CHASE_UPDATE)) {
	                    textIndex1 = 36 + Game2.random(0, 2);
	                }
	            }
	            if (!game.gameState.hasFlag(MatchState.END_OF_MATCH) && this.messageBytes != null && this.messageBytes.length == 0) {
	                changeState(0);
	            }
	            break;
	        // Lesson step setup. It resets the field, ball and pitch, places the markers for steps
	        // 0 to 3, styles the text box to the right of the keypad, dresses the teams, and sets
	        // each step's text and script.
	        case 10:
	            {
				Game2.hintBar.reset();
				game.field.reset();
				if (lessonStep != 4 && lessonStep != 5 && lessonStep != 6 && lessonStep != 7) {
					game.field.origin.copyFrom(game.field.offset);
					game.field.scrollStart.copyFrom(game.field.offset);
					game.field.sprites.start(0, game.field.sprites.frameCount(0), game.field.creasePosition.x + game.field.offset.x, game.field.creasePosition.y + game.field.offset.y);
				}
	            game.ball.reset();
	            game.pitch.reset();
				if (lessonStep != 4 && lessonStep != 5 && lessonStep != 6 && lessonStep != 7) {
					game.pitch.leftMarker.start(0, 0, game.pitch.leftBase.x + game.field.offset.x, game.pitch.leftBase.y + game.field.offset.y, (byte) TextRenderer.LEFT);
					game.pitch.rightMarker.start(1, 0, game.pitch.rightBase.x + game.field.offset.x, game.pitch.rightBase.y + game.field.offset.y, (byte) TextRenderer.LEFT);
				}
				game.clearLayer(2);
				game.clearLayer(1);
				Game.viewTarget.set(game.pitch.leftBase.x + (game.pitch.area.width >> 2), 12);
				Game2.setFont(Game2.font, MenuList.fontSmall, -1);
				timeMark = 0.0f;
				orientation = -1;
				approachSteps = 0;
				lessonScript = null;
				scriptIndex = 0;
				hitPatternAlt = null;
				Rect rect = new Rect();
				// Hint area: right of the three keypad tiles plus 5 pixels, three tiles tall above
				// the softkeys, less a 3-pixel top inset.
				rect.set(this.keypadImage.getWidth() / 10 * 3 + 5, 0, 0, this.keypadImage.getHeight() * 3);
				rect.y = (Game2.screenHeight - Game2.softKeyHeight()) - rect.height;
				rect.width = Game2.screenWidth - rect.x;
				rect.y += 3;
				rect.height -= 3;
				Game2.textBox.style.copyTo(Game2.panelStyle);
				Game2.panelStyle.font = MenuList.fontSmall;
				Game2.panelStyle.textColor = -16777216;
				Game2.panelStyle.innerAreaColor = 0;
				Game2.panelStyle.area.copyFrom(rect);
				Game2.textBox.style.copyFrom(Game2.panelStyle);
				Game2.textBox.copyFrameTo(Game2.winShadow);
				Game2.winShadow.flags = 136;
				Game2.winShadow.thickness = 6;
				Game2.winShadow.outerAreaColor = -16777216;
				Game2.winShadow.innerAreaColor = -1973791;
				Game2.winShadow.autoScroll = false;
				Game2.winShadow.loopScroll = false;
				Game2.textBox.copyFrameFrom(Game2.winShadow);
				elapsed = 0;
	            // At an innings end the kits are swapped, matching the sides of the coming
	            // innings.
	            if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
					BattingScreen.setTeamKits(game.gameState.fieldingTeam, game.gameState.battingTeam);
				} else {
					BattingScreen.setTeamKits(game.gameState.battingTeam, game.gameState.fieldingTeam);
				}
				textBytes = null;
				switch (lessonStep) {
					case 0:
						textBytes = Game2.texts[209].getBytes();
						if (Game.simpleControls) {
							textBytes = Game2.texts[215].getBytes();
						}
						lessonScript = new int[]{0, 11, 0, 10};
						break;
					case 1:
					case 2:
					case 3:
						{
						layoutMeters();
						fielderScreen.reset();
						delivery.reset();
						game.ball.setPower(game.batter.getLevel());
						Pair start = new Pair();
						Pair end = new Pair();
						Point aimPoint = new Point();
						// Steps 1 to 3 aim the ball at a fixed share of the screen; on a 240 by
						// 320 screen, step 1 aims at (117, 86) plus the field origin.
						if (lessonStep == 1) {
							int aimX = Game2.screenWidth * 49 / 100;
							int aimY = Game2.screenHeight * 27 / 100;
							aimPoint.set(aimX + game.field.origin.x, aimY + game.field.origin.y);
							delivery.timing = 4.0f;
							delivery.frame = 6.0f;
						} else if (lessonStep == 2) {
							int aimX = Game2.screenWidth * 48 / 100;
							int aimY = Game2.screenHeight * 34 / 100;
							aimPoint.set(aimX + game.field.origin.x, aimY + game.field.origin.y);
							delivery.timing = 4.0f;
							delivery.frame = 6.0f;
						} else {
							int aimX = Game2.screenWidth * 42 / 100;
							int aimY = Game2.screenHeight * 34 / 100;
							aimPoint.set(aimX + game.field.origin.x, aimY + game.field.origin.y);
							delivery.timing = 0.0f;
							delivery.frame = 6.0f;
						}
						game.ball.target.copyFrom(aimPoint);
						Rect ballFrame = game.ball.sprites.frameBounds(1, 0);
						game.ball.sprites.start(1, 0, game.ball.target.x - (ballFrame.width >> 1), game.ball.target.y - (ballFrame.height >> 1));
						Rect batterFrame = game.batter.sprites.frameBounds(game.batter.getPose(), 0);
						start.set(Game.batterSpot.x + game.field.offset.x, (Game.batterSpot.y + game.field.offset.y) + batterFrame.height);
						end.set(aimPoint.x, aimPoint.y);
						Object path = game.computePath(aimPoint, game.batter.getSkill());
						game.trail.setPath(path);
						beatCount = 0;
						fielderScreen.launch(start, end, delivery, path, (int) Game.physics.flight.peakY);
						fielderScreen.ballMarker.setActive(true);
						fielderScreen.ballMarker.setVisible(true);
						batterFrame = null;
						start = null;
						end = null;
						aimPoint = null;
						path = null;
						textBytes = Game2.texts[211].getBytes();
						if (lessonStep == 1) {
							lessonScript = new int[]{0, 0, 0, 6, 0, 11, 3, 0, 11, 11, 9, 0, 1, 0, 10, 10, 5, 0, 11, 11, 4};
						} else if (lessonStep == 2) {
							lessonScript = new int[]{0, 10, 10, 8};
						} else {
							lessonScript = new int[]{0, 11, 11, 2, 0};
						}
	                    break;
						}
	                case 4:
	                    textBytes = Game2.texts[212].getBytes();
	                    lessonScript = new int[]{-1, -1, 1, 1, 2, 2, 5, 5, 5, 6, 6, 8, 8, 8};
	                    break;
	                case 5:
	                    {
	                    layoutMeters();
	                    fielderScreen.reset();
	                    delivery.reset();
	                    game.ball.setPower(game.batter.getLevel());
	                    Pair start = new Pair();
	                    Pair end = new Pair();
	                    Point ballPos = game.ball.getPosition();
	                    Rect batterFrame = game.batter.sprites.frameBounds(game.batter.getPose(), 0);
	                    start.set(Game.batterSpot.x, Game.batterSpot.y + batterFrame.height);
	                    end.set(ballPos.x, ballPos.y);
	                    Object path = game.computePath(ballPos, game.batter.getSkill());
	                    game.trail.setPath(path);
	                    fielderScreen.launch(start, end, delivery, path, (int) (Game.physics.flight.peakY - game.field.offset.y));

	                    fielderScreen.ballMarker.setActive(true);
	                    fielderScreen.ballMarker.setVisible(true);

	                    beatCount = 0;

	                    batterFrame = null;
	                    start = null;
	                    end = null;
	                    ballPos = null;
	                    path = null;
	                    meters.start(1, 0, meterAnchor.x, meterAnchor.y);
	                    textBytes = Game2.texts[213].getBytes();
	                    lessonScript = new int[]{-1, 8};
	                    break;
	                    }
	                case 6:
	                    meters.start(2, 0, meterAnchor.x, meterAnchor.y);
	                    fielderScreen.focus(fielderScreen.batMarker);
	                    fielderScreen.batMarker.setActive(true);
	                    fielderScreen.batMarker.setVisible(true);
	                    textBytes = Game2.texts[214].getBytes();
	                    lessonScript = new int[]{-1, 8};
	                    break;
	                case 7:
	                    System.out.println("velocity reset");
	                    fielderScreen.focus(fielderScreen.batMarker);
	                    fielderScreen.batMarker.setVelocity(-1, 0, 0);
	                    lessonScript = new int[]{-1, 8};
	                    break;
	                default:
	                    break;
	            }
	            rect = null;
	            // textBytes is cleared once it is on the text box, so the lesson text does not
	            // also go to the hint bar.
	            if (textBytes != null) {
	                Game2.textBox.setText(textBytes, null);
					textBytes = null;
				}
				Point viewPoint = new Point();
				viewPoint.copyFrom(Game.viewTarget);
				viewPoint.add(game.field.offset);
				// The view jumps straight to the lesson's view target.
				game.view.moveTo(0, viewPoint, viewPoint, 0, 0, 0);
				viewPoint = null;
				Game2.inputQueue.reset();
				break;
	            }
	        // After a ball: award picks at an innings or match end, an extras hint, then
	        // milestones. Without a milestone it shows the dismissal card or the result message.
	        case 11:
	            leftSoftkey = -1;
	            rightSoftkey = -1;
	            milestoneTrack = -1;
	            nextMilestoneTrack = -1;
	            milestoneBatter = -1;
	            if (game.gameState.hasFlag(MatchState.END_OF_INNINGS) || game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
	                pickManOfTheMatch();
	            }
	            if (game.gameState.hasFlag(MatchState.NO_BALL)) {
	                textIndex1 = 15 + Game2.random(0, 2);
	            } else if (game.gameState.hasFlag(MatchState.WIDE)) {
	                textIndex1 = 18 + Game2.random(0, 2);
	            }
	            // Look for every multiple of 50 reached since the previous tally
	            for (int milestone = 11; milestone >= 1; milestone--) {
	                // Team score: thresholds are walked from 550 down, so the lowest one crossed
	                // ends up in milestoneTrack. A score going from 95 to 103 crosses 100 and
	                // gives track 2.
	                int threshold = milestone * 50;
	                if (innings.scorecard.previousScore < threshold && innings.scorecard.score >= threshold) {
	                    milestoneTrack = milestone;
	                    textStr = new StringBuffer(String.valueOf(Game2.hints[49])).append(" ").append(innings.scorecard.score).append(".").toString();
	                }
	                // A batsman crossing a threshold takes the track if none is set yet, and
	                // otherwise queues as the next one.
	                if (innings.scoringBatsman != -1 && innings.scorecard.batters[innings.scoringBatsman].previousTally < threshold && innings.scorecard.batters[innings.scoringBatsman].runs >= threshold) {
	                    if (milestoneTrack == -1) {
	                        milestoneTrack = milestone;
	                        if (innings.scorecard.batters[innings.scoringBatsman].previousTally <= 50) {
	                            textIndex1 = 39 + Game2.random(0, 1);
	                        } else if (innings.scorecard.batters[innings.scoringBatsman].previousTally <= 100) {
	                            textIndex1 = 41;
	                        }
	                    } else {
	                        nextMilestoneTrack = milestone;
	                        if (innings.scorecard.batters[innings.scoringBatsman].previousTally <= 50) {
	                            textIndex2 = 39 + Game2.random(0, 1);
	                        } else if (innings.scorecard.batters[innings.scoringBatsman].previousTally <= 100) {
	                            textIndex2 = 41;
	                        }
	                    }
	                    milestoneBatter = innings.scoringBatsman;
	                }
	            }
	            // A maiden takes track 0, or queues if a milestone is already set.
	            if (game.gameState.hasFlag(MatchState.MAIDEN)) {
	                if (milestoneTrack == -1) {
	                    milestoneTrack = 0;
	                    textIndex1 = 50;
	                } else {
	                    nextMilestoneTrack = 0;
	                    textIndex2 = 50;
	                }
	            }
	            if (milestoneTrack > 11) {
	                milestoneTrack = -1;
	                milestoneBatter = -1;
	                textIndex1 = -1;
	                textIndex2 = -1;
	            }
	            if (milestoneTrack != -1) {
	                layoutMilestone(milestoneTrack);
	                break;
	            }
	            if (game.gameState.hasDismissal()) {
	                activateOption(21, true);
	                break;
	            }
	            changeState(8);
	            break;
	        default:
	            break;
	    }

	    // Ticker: a team milestone's text comes first, with the queued hint appended. Failing
	    // that, the hint indexes are used, and otherwise raw bytes such as "BOWLER TO BATTER".
	    Game2.timer.reset();
	    if (textStr != null && textStr.length() > 0) {
	        Game2.hintBar.reset();
	        Game2.hintBar.show(textStr, scroll);
	        textStr = null;
	        // a batsman's fifty or hundred on the ball the team passes a fifty follows the team's message
	        if (textIndex2 != -1) {
	            Game2.hintBar.appendText(Game2.hints[textIndex2]);
	        }
	    } else if (textBytes == null || textBytes.length <= 0) {
	        if (textIndex1 != -1) {
	            Game2.hintBar.reset();
	            Game2.hintBar.show(Game2.hints[textIndex1], scroll);
	        }
	        if (textIndex2 != -1) {
	            Game2.hintBar.appendText(Game2.hints[textIndex2]);
	        }
	    } else {
	        Game2.hintBar.reset();
	        Game2.hintBar.showBytes(textBytes, scroll);
	    }
	}

    /**
     * Centres the background card, allowing for its frame box offset, and places the milestone
     * sprite at the right edge, vertically centred, hidden and stopped until the card finishes.
     */
    public void layoutMilestone(int index) {
        Rect rect = milestoneBackSprite.frameBox(0, milestoneBackSprite.getFrame(0), 0);
        int xOff = rect.x;
        int yOff = rect.y;
        rect = milestoneBackSprite.frameBounds(0, milestoneBackSprite.getFrame(0));
        milestoneBackSprite.setPosition(0, 0, (Game2.screenWidth - rect.width >> 1) - xOff, (Game2.screenHeight - rect.height >> 1) - yOff);
        rect = milestoneSprite.frameBounds(index, 0);
        milestoneSprite.setPosition(index, 0, Game2.screenWidth - rect.width, Game2.screenHeight - rect.height >> 1);
        milestoneSprite.setPlaying(false);
        milestoneSprite.setVisible(false);
        rect = null;
    }

    /**
     * Puts the duck animation back on track 0. A card still playing is moved to the right edge
     * above two softkey heights and stopped.
     */
    public void resetDuck() {
        duckTrack = 0;
        Rect rect = duckSprite.currentRect(duckTrack);
        if (rect != null && duckSprite.isPlaying()) {
            duckSprite.setPosition(duckTrack, 0, Game2.screenWidth - rect.width, Game2.screenHeight - rect.height * 2 - (Game2.softKeyHeight() << 1));
            duckSprite.setVisible(false);
            duckSprite.setPlaying(false);
        }
    }

    /**
     * Advances the duck animation. After track 0 ends, track 1 plays from the same spot; it is
     * restarted while any of its last frame is on screen, then hidden.
     */
    public void drawDuck(long worldMs) {
        duckSprite.advance(worldMs, duckTrack);
        if (duckSprite.isFinished(0) && duckTrack == 0) {
            Point pos = duckSprite.getPosition(0);
            duckTrack = 1;
            duckSprite.setPosition(duckTrack, 0, pos.x, pos.y);
        } else if (duckSprite.isFinished(1) && duckTrack == 1) {
            Point pos = duckSprite.getPosition(1);
            // keep sliding while any part of the frame is still on screen
            if (duckSprite.frameBounds(1, duckSprite.lastFrame(1)).width + pos.x > 0) {
                duckSprite.setPosition(duckTrack, 0, pos.x, pos.y);
            } else {
                duckSprite.setVisible(false);
                duckSprite.setPlaying(false);
            }
        }
        duckSprite.draw(duckTrack);
    }

    /**
     * Rewinds all three meter tracks, zeroes beatCount and places track 0 at the meter anchor.
     */
    public void layoutMeters() {
        meters.setFrame(0, 0);
        meters.setFrame(1, 0);
        meters.setFrame(2, 0);
        beatCount = 0;
        Rect statusRect = meters.frameBounds(0, 0);
        if (game.getUserRole() == 0) {
            meterAnchor.set(2, game.fieldLayer.position.y + (game.fieldLayer.bounds.height >> 1) - statusRect.height);
        } else {
            meterAnchor.set(15, game.fieldLayer.position.y + (game.fieldLayer.bounds.height >> 1) - statusRect.height);
        }
        meters.setPosition(0, 0, meterAnchor.x, meterAnchor.y);
        statusRect = null;
    }

    /**
     * Turns point about centerPoint by angleOffset, keeping its distance, then flattens the result
     * to half the horizontal offset and 5 percent of the vertical one, with y flipped. Each call
     * also halves angleVel.
     */
    public void orbitPoint(Pair point, float angleOffset) {
        float angle = BoardGrid.angleBetween(centerPoint, point);
        float distance = BoardGrid.distance(centerPoint, point);
        point.x = distance * MathUtil.cos(angle + angleOffset);
        point.y = distance * MathUtil.sin(angle + angleOffset);
        // flatten the rotated point around the center
        point.x = centerPoint.x + point.x * 0.5f;
        point.y = centerPoint.y - point.y * 0.05f;
        angleVel *= 0.5f;
    }

    /**
     * Draws the batting view (0) or the field view (1).
     */
    public void drawView(int view) {
        switch (view) {
            case 0:
                game.fieldLayer.clearFrame();
                game.draw(0);
                // The speed meter shows over the batting view outside the wipe.
                if (!transitionCovered && state != 0) {
                    meters.draw(2);
                    drawSpeedLabel();
                }
                // A status hint is drawn when no menu is open, the state is not 8, OPTIONS_HINTS
                // holds 21, the match is still on, the role is 0, and the game is enabled and
                // ready.
                if (currentOption == -1 && state != 8 && Game2.OPTIONS_HINTS == 21 && !game.gameState.hasFlag(MatchState.END_OF_MATCH) && game.getUserRole() == 0 && !game.isDisabled() && game.isReady()) {
                    byte[] statusBytes = game.getStatusText().getBytes();
                    Game2.setFont(Game2.font, Game2.overlayFont);
                    Game2.setFontColor(Game2.font, -16777216);
                    Game2.font.drawText(Game2.graphics, 0, 0, statusBytes, 0, 34);
                }
                break;
            case 1:
                drawBackground();
                game.draw(1);
                drawPitchInset();
                break;
        }
    }

    // Scrolls the view when the touch point leaves the central zone, kept inside the board.
    public void clampViewport() {
        int dx = 0;
        int dy = 0;
        // The view moves only when the point leaves the box from x 280 to 405 and y 175 to 275,
        // and no clamp has happened since resetCamera (or freeCamera is on). The offset is the
        // default 250, 121 plus the overshoot, so a point at x 430 gives offset x 275. It is then
        // held inside the board, two field widths wide and field plus sky tall.
        if (camera.drawPoint.x != 0 && camera.drawPoint.y != 0 && (!cameraClamped || Flags.freeCamera) && (!Game.intersects(camera.drawPoint.x, camera.drawPoint.y, 2, 2, 280, 175, 125, 100) || Flags.freeCamera)) {
            if (camera.drawPoint.x < 280) {
                dx = camera.drawPoint.x - 280;
            }
            if (camera.drawPoint.x > 405) {
                dx = camera.drawPoint.x - 405;
            }
            if (camera.drawPoint.y < 175) {
                dy = camera.drawPoint.y - 175;
            }
            if (camera.drawPoint.y > 275) {
                dy = camera.drawPoint.y - 275;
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
            int vh = fieldImage.height + topImage.height;
            if (Game.viewOffset.x + Game2.screenWidth > 2 * fieldImage.getWidth()) {
                Game.viewOffset.x = 2 * fieldImage.getWidth() - Game2.screenWidth;
                cameraClamped = true;
            }
            if (Game.viewOffset.y + Game2.screenHeight > vh) {
                Game.viewOffset.y = vh - Game2.screenHeight;
                cameraClamped = true;
            }
        }
    }

    /**
     * Draws the sky and field twice, the second copy mirrored at the field width, shifted by the
     * view offset, then the corner image and the crease markers.
     */
    public void drawBackground() {
        Game2.graphics.drawRegion(topImage, -Game.viewOffset.x, -Game.viewOffset.y, 0, 0, topImage.width, topImage.height, 0, 0);
        Game2.graphics.drawRegion(topImage, fieldImage.width - Game.viewOffset.x, -Game.viewOffset.y, 0, 0, topImage.width, topImage.height, 1, 0);
        Game2.graphics.drawRegion(fieldImage, -Game.viewOffset.x, -Game.viewOffset.y + topImage.height, 0, 0, fieldImage.width, fieldImage.height, 0, 0);
        Game2.graphics.drawRegion(fieldImage, fieldImage.width - Game.viewOffset.x, -Game.viewOffset.y + topImage.height, 0, 0, fieldImage.width, fieldImage.height, 1, 0);
        drawCorner();
        drawMarkers(Game.viewOffset.x, Game.viewOffset.y);
    }

    // Draws the marker line and its mirror on the other half of the board.
    public void drawMarkers( int dx, int dy) {
        Rect markRect = new Rect();
        markRect.set((int)(Game.creasePosition.x - dx), (int)(Game.creasePosition.y - dy), 1, 9);
        Game2.graphics.fillRect(markRect, -10092544, true);
        // The mirrored mark lands at twice the field width less the crease x, minus the view
        // offset: for width 300 and crease 280 at offset 0, the marks are at 280 and 320.
        markRect.x += ((int)(fieldImage.getWidth() - Game.creasePosition.x) << 1) + dx;
        markRect.x -= dx;
        Game2.graphics.fillRect(markRect, -10092544, true);
        markRect = null;
    }

    /**
     * When the view is away from the pitch, draws a 126 by 46 inset in the top-left corner. The
     * inset holds the pitch region in two 63-pixel halves (the second mirrored), a white outline,
     * the crease markers and the two players, all relative to the inset's board origin. Nothing is
     * drawn after the player's stroke, while finished is set.
     */
    public void drawPitchInset() {
        if (finished) {
            return;
        }
        if (Game.viewOffset.x < 161 || Game.viewOffset.x > 301 || Game.viewOffset.y > 247) {
            Rect insetRect = new Rect(); 
            Game2.graphics.drawRegion(fieldImage, 0, 0, 287, 246 - topImage.height, 63, 46, 0, 0);
            Game2.graphics.drawRegion(fieldImage, 63, 0, 287, 246 - topImage.height, 63, 46, 1, 0);
            insetRect.set(0, 0, 126, 46);
            Game2.graphics.fillRect(insetRect, -1, false);
            drawMarkers(287, 246);
            for (int i = 0; i < 2; ++i) {
                int x = (int)(game.players[i].position.x - game.players[i].width / 2.0f - 287.0f);
                int y = (int)(game.players[i].position.y - game.players[i].height / 2.0f - 244.0f);
                game.players[i].sprite.drawFrame(game.players[i].frame, x, y);
                game.players[i].draw();
            }
            insetRect = null;
        }
    }

    /**
     * Fires the struck ball. It takes the camera's start and end points, turns both a quarter turn
     * about the centre, moves the line onto the crease and uses 0.7 of the camera angle. The
     * charts get the start point as the hit position.
     */
    public void shootBall() {
        finished = false;
        startPoint.set(camera.getStart());
        endPoint.set(camera.getEnd());
        orbitPoint(startPoint, 90.0f);
        orbitPoint(endPoint, 90.0f);
        linkPoints(startPoint, endPoint);
        angle = camera.getAngle() * 0.7f;
        charts.hitX = startPoint.x;
        charts.hitY = startPoint.y;
        System.out.println(new StringBuffer(" sX ").append(startPoint.x).append(" sY ").append(startPoint.y).append(" dX ").append(endPoint.x).append(" dY ").append(endPoint.y).append(" theta ").append(angle).toString());
        shotPowerScale = 1f;
        // The shot factor is 1.09 under simple controls and 1.5 with full momentum when the
        // player's team bats, and it stays set only for the shoot call.
        if (game.gameState.battingTeam == Game2.playerTeam) {
            if (Game.simpleControls) {
                shotPowerScale = 1.09f;
            }
            if (momentumFull) {
                shotPowerScale = 1.5f;
            }
        }
        camera.shoot(startPoint, endPoint, angle, 0.0f);
        shotPowerScale = 1f;
        // Full momentum is used up by the stroke, and finished marks the player's stroke for the
        // run prompt.
        if (game.gameState.battingTeam == Game2.playerTeam) {
            if (momentumFull) {
                clearMomentum();
            }
            if (!finished) {
                finished = true;
            }
        }
        // Simulated balls (options 27 to 29) are not added to the strokes.
        if (!(currentOption == 27 || currentOption == 28 || currentOption == 29)) {
            ShotTracker.addStroke(angle, camera.getPower());
        }
        camera.setActive(true);
        camera.setVisible(true);
    }

    // the ball on the momentum meter and the charts: the delivery on the pitch map, a stroke on the wagon wheel
    public void recordCharts() {
        if (game.gameState.outcome < 0) {
            return;
        }
        // The ball's runs are the change in score. Momentum, the pitch map and the ball colour use
        // them, and a stroke is finished only when a hit position was recorded.
        int runs = innings.scorecard.score - innings.scorecard.previousScore;
        updateMomentum(runs, game.gameState.wasOut);
        game.recordDelivery(charts);
        charts.setBallColour(runs);
        if (charts.hitX != 0.0f) {
            charts.finishStroke(runs);
        }
    }

    /**
     * Moves the line from → to so it starts at the crease, keeping its direction and length: (10,
     * 5) to (30, 25) with the crease at (100, 200) becomes (100, 200) to (120, 220).
     */
    public void linkPoints(Pair from, Pair to) {
        to.subtract(from);
        from.set(Game.creasePosition);
        to.add(Game.creasePosition);
    }

    /**
     * Sets the view to its default offset (250, 121) and lets clampViewport move it again.
     */
    public void resetCamera() {
        Game.viewOffset.x = 250;
        Game.viewOffset.y = 121;
        cameraClamped = false;
    }

    /**
     * Puts text in the shared text box in the small font and menu colours, with the given layout
     * flags. It is framed with a 6-pixel border or borderless, and it does not scroll.
     */
    public void showWindowText(byte[] text,  boolean framed, int layout) {
        Game2.textBox.style.copyTo(Game2.panelStyle);
        Game2.panelStyle.font = MenuList.fontSmall;
        Game2.panelStyle.textColor = menu.outlineColor;
        Game2.panelStyle.innerAreaColor = menu.fillColor;
        Game2.textBox.style.copyFrom(Game2.panelStyle);
        Game2.textBox.copyFrameTo(Game2.winShadow);
        Game2.winShadow.flags = layout;
        if (framed) {
            Game2.winShadow.thickness = 6;
            Game2.winShadow.outerAreaColor = -16777216;
            Game2.winShadow.innerAreaColor = menu.fillColor;
        } else {
            Game2.winShadow.outerAreaColor = 0;
            Game2.winShadow.innerAreaColor = 0;
            Game2.winShadow.thickness = 0;
        }
        Game2.winShadow.loopScroll = false;
        Game2.winShadow.autoScroll = false;
        Game2.textBox.copyFrameFrom(Game2.winShadow);
        Game2.textBox.setText(text, null);
    }

    /**
     * Animation shown on the batsman card when the batsman is out with no runs.
     */
    public Animator duckSprite;

    /**
     * 0 while the duck animation arrives, 1 while it slides out.
     */
    public int duckTrack;

    /**
     * Set by clampViewport once the view hits the board edge; it blocks further moves until
     * resetCamera.
     */
    public boolean cameraClamped;
    /**
     * Result of the toss draw, kept when option 16 is reopened without fresh.
     */
    public boolean tossWon;
    /**
     * The opponent's choice after the player lost the toss, drawn when option 16 opens fresh.
     */
    public boolean opponentBats;
    public boolean returnToEnd;
    public boolean animationDone = false;
    public int previousOption;
    public static boolean suppressed;
    /**
     * Teams of the knockout stage, two per match in match order.
     */
    public int[] matchTeams;
    /**
     * Team ids in group order once stage 1 starts, two per group.
     */
    public int[] groupTeams;
    public int dragStartX;

    /**
     * Opens overlay option number option and builds its menu row, or closes menus when option is
     * out of range; fresh resets the row's selection. Each option sets the row's title, item ids,
     * targets, next and back options and softkeys, and some act at once and chain to another
     * option. Play is frozen through setSuppressed unless an option resumes it, and the option's
     * hint shows at the end.
     */
    public void activateOption(int option, boolean fresh) {
        boolean skipHint = false;
        if (option != -1 && option >= 0 && option < menu.rowCount) {
            // The pause menu cannot open during the wipe or the lesson.
            if (option == 0 && (state == 0 || state == 10)) {
                return;
            }

            previousOption = currentOption;
            // returnOption records the option being left only on a real change, so reopening the
            // same option keeps its return point.
            if (option != currentOption) {
                returnOption = currentOption;
            }

            SoundManager.activeSound = -1;
            currentOption = option;
            Game2.resetWidget(Game2.font);
            Game2.resetWidget(Game2.textBox);
            menu.setSpeed(1);
            menu.setLayoutMode(0);
            menu.setFonts((byte) 1, (byte) 0, (byte) 0);
            menu.setColors(-2241903, -1, -1709845, -1, -16777216);
            if (fresh) {
                menu.rows[option].reset();
            }

            setSuppressed(true);
            menu.layoutRows(5, false);
            switch (option) {
                // Pause menu. For role 1, eight items are offered with their target options, and
                // items are removed by marking both arrays -1. Ids 24 and 46 go outside states 1
                // to 4, id 26 outside the batting view, and id 92 in a replay after an innings or
                // match end; mode 2 removes 92 and 26; id 46 also goes when the game is locked
                // with no other batsman selected.
                case 0:
                    Game2.tickerVisible = false;
                    host.m_Audio.stopPlayback();
                    setSuppressed(true);
                    if (game.getUserRole() == 1) {
                        int[] itemIds = {23, 24, 46, 92, 26, 15, 16, 38};
                        int[] itemTargets = {9, -1, 5, 26, 8, 6, 11, 7};
                        int removed = 0;
                        switch (state) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                break;
                            default:
                                if (itemIds[1] != -1) {
                                    itemIds[1] = -1;
                                    itemTargets[1] = -1;
                                    ++removed;
                                }

                                if (itemIds[2] != -1) {
                                    itemIds[2] = -1;
                                    itemTargets[2] = -1;
                                    ++removed;
                                }

                                if (!batsmanView && itemIds[4] != -1) {
                                    itemIds[4] = -1;
                                    itemTargets[4] = -1;
                                    ++removed;
                                }

                                if (state == 7 && (game.gameState.hasFlag(MatchState.END_OF_INNINGS) || game.gameState.hasFlag(MatchState.END_OF_MATCH)) && itemIds[3] != -1) {
                                    itemIds[3] = -1;
                                    itemTargets[3] = -1;
                                    ++removed;
                                }
                                break;
                        }
                        if (host.selectedMode == 2) {
                            if (itemIds[3] != -1) {
                                itemIds[3] = -1;
                                itemTargets[3] = -1;
                                ++removed;
                            }

                            if (itemIds[4] != -1) {
                                itemIds[4] = -1;
                                itemTargets[4] = -1;
                                ++removed;
                            }
                        }

                        if (game.gameState.locked && (innings.selectedBatsman == -1 || innings.selectedBatsman == innings.scorecard.striker) && itemIds[2] != -1) {
                            itemIds[2] = -1;
                            itemTargets[2] = -1;
                            ++removed;
                        }

                        // The row is laid out for the remaining count but given every slot;
                        // setMinHeight keeps that height.
                        int itemCount = itemIds.length;
                        menu.clearMinHeight();
                        menu.layoutRows(itemCount - removed, false);
                        menu.setRow(option, itemIds, itemTargets, 66, -1, itemCount, -1, -1, 1, -1);
                        menu.setRowOptions(option, itemIds, itemCount);
                        menu.setMinHeight(menu.getBounds().height);
                    } else {
                        int[] itemIds = {23, 92, 26, 15, 16, 38};
                        int[] itemTargets = {9, 26, 8, 6, 11, 7};
                        int removed = 0;
                        if (!batsmanView && itemIds[2] != -1) {
                            itemIds[2] = -1;
                            itemTargets[2] = -1;
                            ++removed;
                        }

                        if (state == 7 && (game.gameState.hasFlag(MatchState.END_OF_INNINGS) || game.gameState.hasFlag(MatchState.END_OF_MATCH)) && itemIds[1] != -1) {
                            itemIds[1] = -1;
                            itemTargets[1] = -1;
                            ++removed;
                        }
                        if (host.selectedMode == 2) {
                            if (itemIds[1] != -1) {
                                itemIds[1] = -1;
                                itemTargets[1] = -1;
                                ++removed;
                            }

                            if (itemIds[2] != -1) {
                                itemIds[2] = -1;
                                itemTargets[2] = -1;
                                ++removed;
                            }
                        }
                        int itemCount = itemIds.length;
                        menu.layoutRows(itemCount - removed, false);
                        menu.setRow(option, itemIds, itemTargets, 66, -1, itemCount, -1, -1, 1, -1);
                        menu.setRowOptions(option, itemIds, itemCount);
                        menu.setMinHeight(menu.getBounds().height);
                    }

                    // Chart images are released while the pause menu is open.
                    charts.releaseImages();
                    break;
                // Bowler choice. It offers bowlers other than the current one whose completed
                // overs are below chosenOvers * 2 / 10: 20 overs allow 4, 5 overs allow 1. Rows
                // are name bytes followed by style bytes in scorecard order, and changeBowler uses
                // the same order to map the chosen row back. The array has a slot for every bowler
                // except the current one.
                case 1: {
                    returnToEnd = false;
                    byte[][] bowlerRows = new byte[innings.scorecard.bowlerCount - 1][];
                    // only bowlers below this share of the overs are offered
                    int lead = Game2.chosenOvers * 2 / 10;
                    int offered = 0;

                    for (int k = innings.scorecard.bowlerCount - 1; k >= 0; --k) {
                        int j = innings.scorecard.bowlerCount - 1 - k;
                        if (innings.scorecard.bowlers[j].playerIndex != -1 && j != innings.scorecard.bowlerIndex && innings.scorecard.bowlers[j].balls / game.gameState.ballsPerOver < lead) {
                            String style;
                            if (Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].hasFlag(TeamPlayer.LEFT_HANDED)) {
                                style = "";
                            } else {
                                style = "";
                            }

                            if (Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].hasFlag(TeamPlayer.MEDIUM)) {
                                style = new StringBuffer(String.valueOf(style)).append("").toString();
                            } else if (Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].hasFlag(TeamPlayer.FAST)) {
                                style = new StringBuffer(String.valueOf(style)).append("").toString();
                            } else if (Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].hasFlag(TeamPlayer.OFF_SPIN)) {
                                style = new StringBuffer(String.valueOf(style)).append("").toString();
                            } else if (Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].hasFlag(TeamPlayer.LEG_SPIN)) {
                                style = new StringBuffer(String.valueOf(style)).append("").toString();
                            }

                            byte[] styleBytes = style.getBytes();
                            int offset = 0;
                            bowlerRows[offered] = new byte[Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].name.length + styleBytes.length];
                            ByteUtil.copy(bowlerRows[offered], Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].name, offset);
                            int pos = offset + Game2.teams.squads[0].players[innings.scorecard.bowlers[j].playerIndex].name.length;
                            ByteUtil.copy(bowlerRows[offered++], styleBytes, pos);
                        }
                    }

                    lead = offered;
                    menu.layoutRows(lead, false);
                    menu.setRow(option, null, null, 73, -1, lead, 9, -1, 1, -1);
                    menu.setRowOptions(option, null, lead);
                    menu.setItemData(bowlerRows);
                    break;
                }
                // Scorecard pages chain 2, 3, 4, then 9 (or 12 at the match end) when reached from
                // play; opened from option 8, each page returns to 8 instead. Option 2 reached
                // from play also clears the stroke paths, and each page starts at the top.
                case 2: {
                    returnToEnd = false;
                    Game2.hintBar.setActive(false);
                    menu.setFonts((byte) 1, (byte) 0, (byte) 3);
                    int next = -1;
                    int back = -1;
                    int nextKey = -1;
                    int backKey = -1;
                    if (returnToEnd) {
                        next = 20;
                        nextKey = 2;
                    } else if (returnOption == 8) {
                        back = 8;
                        backKey = 6;
                    } else {
                        ShotTracker.strokes.removeAllElements();
                        next = 3;
                        nextKey = 2;
                    }

                    firstRow = 0;
                    menu.setRow(option, null, null, 68, -2, 0, next, back, nextKey, backKey);
                    break;
                }
                case 3: {
                    returnToEnd = false;
                    Game2.hintBar.setActive(false);
                    if (previousState == 8) {
                        returnToEnd = false;
                    }

                    menu.setFonts((byte) 1, (byte) 0, (byte) 3);
                    int next = -1;
                    int back = -1;
                    int nextKey = -1;
                    int backKey = -1;
                    if (returnToEnd) {
                        next = 20;
                        nextKey = 2;
                    } else if (returnOption == 8) {
                        back = 8;
                        backKey = 6;
                    } else if (returnOption == 2) {
                        next = 4;
                        nextKey = 2;
                    }

                    firstRow = 0;
                    menu.setRow(option, null, null, 69, -2, 0, next, back, nextKey, backKey);
                    break;
                }
                case 4: {
                    returnToEnd = false;
                    Game2.hintBar.setActive(false);
                    menu.setFonts((byte) 1, (byte) 0, (byte) 3);
                    if (previousState == 8) {
                        returnToEnd = false;
                    }

                    int next = -1;
                    int back = -1;
                    int nextKey = -1;
                    int backKey = -1;
                    if (returnToEnd) {
                        next = 20;
                        nextKey = 2;
                    } else if (returnOption == 8) {
                        back = 8;
                        backKey = 6;
                    } else if (returnOption == 3) {
                        if (game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
                            next = 12;
                        } else {
                            next = 9;
                        }

                        nextKey = 2;
                    }

                    firstRow = 0;
                    menu.setRow(option, null, null, 70, -2, 0, next, back, nextKey, backKey);
                    break;
                }
                // Field-set menu with six sets, ids 195 to 200. The first three are hidden except
                // in mode 2 or on device type 4. In mode 2 the menu also extends over the softkey
                // strip, and the preview switches to the selected row.
                case 5: {
                    int[] fIds = new int[]{195, 196, 197, 198, 199, 200};
                    int count = fIds.length;
                    if (host.selectedMode != 2 && PieceSource.deviceType != 4) {
                        fIds[0] = -1;
                        fIds[1] = -1;
                        fIds[2] = -1;
                    }

                    if (host.selectedMode == 2) {
                        Rect bounds = menu.getBounds();
                        bounds.y -= Game2.softKeyHeight();
                        bounds.height += Game2.softKeyHeight();
                        menu.setBoundsRect(bounds);
                        menu.setRowOptions(option, fIds, count);
                        menu.setMinHeight(menu.getBounds().height);
                    }

                    menu.setLayoutMode(1);
                    menu.setRow(option, fIds, null, 71, -1, count, 0, 0, 1, 6);
                    int viewMode = menu.itemSlots[menu.rows[currentOption].index].id - 195;
                    game.view.setViewMode(viewMode);
                    game.refresh();
                    break;
                }
                // Settings menu with sound, hints, vibration and controls rows showing the stored
                // ids. Vibration is hidden when the device cannot vibrate, and while the player
                // fields the slot at index code is hidden and counted off. The controls id is
                // refreshed from simpleControls.
                case 6: {
                    int code = 3;
                    int[] fIds = new int[]{Game2.OPTIONS_SOUND, Game2.OPTIONS_HINTS, Game2.OPTIONS_VIBRATION, Game2.OPTIONS_CONTROLS};
                    int count = fIds.length;
                    if (!DrawHelper.canVibrate) {
                        fIds[2] = -1;
                        --code;
                    }

                    if (game.gameState.fieldingTeam == Game2.playerTeam) {
                        fIds[code] = -1;
                        --count;
                    }

                    if (Game.simpleControls) {
                        Game2.OPTIONS_CONTROLS = 48;
                    } else {
                        Game2.OPTIONS_CONTROLS = 49;
                    }

                    menu.setRow(option, fIds, null, 56, -1, count, 6, 0, 1, 6);
                    menu.setRowOptions(option, fIds, count);
                    break;
                }
                // Confirmation text texts[98], with 10 as the next option and the previous option
                // (or 0) as back.
                case 7: {
                    Game2.hintBar.setActive(false);
                    int back = 0;
                    if (returnOption != -1) {
                        back = returnOption;
                    }

                    byte[] message = Game2.texts[98].getBytes();
                    showWindowText(message, false, 162);
                    menu.clearMinHeight();
                    menu.setFooterText(message, 5);
                    menu.setRow(option, null, null, 72, -2, 0, 10, back, 3, 4);
                    message = null;
                    break;
                }
                // Scorecards menu: three scorecard pages and two chart pages. The chart images are
                // loaded here.
                case 8: {
                    returnToEnd = false;
                    int[] fIds = new int[]{27, 28, 29, 201, 202};
                    int[] flags = new int[]{2, 3, 4, 22, 23, 24, 25};
                    int count = fIds.length;
                    menu.clearMinHeight();
                    menu.layoutRows(count, false);
                    charts.loadImages();
                    menu.setRow(option, fIds, flags, 67, -1, count, -1, 0, 1, 6);
                    menu.setRowOptions(option, fIds, count);
                    menu.setMinHeight(menu.getBounds().height);
                    break;
                }
                // Closes menus and resumes play. After the versus screen the match restarts with
                // the lesson for a fresh match (step 0 when the player's team bats first, 4
                // otherwise), or else with a new over. After the batsman card or a simulation the
                // result message follows. From the pause menu nothing else happens, so play
                // resumes where it stopped; other options restart the over through the wipe.
                case 9:
                    menu.setRow(option, null, null, -1, -1, 0, -1, -1, -1, -1);
                    setSuppressed(false);
                    Game2.textBox.reset();
                    Game2.hintBar.setBounds(0, Game2.screenHeight - Game2.softKeyHeight(), Game2.screenWidth, Game2.softKeyHeight());
                    Game2.hintBar.setActive(true);
                    Game2.hintBar.reset();
                    skipHint = true;
                    if (returnOption != 0) {
                        if (returnOption == 17) {
                            returnOption = -1;
                            currentOption = -1;
                            reset();
                            if (game.gameState.runs() == 0 && game.gameState.balls == 0 && game.gameState.getWickets() == 0) {
                                if (game.gameState.battingTeam == Game2.playerTeam) {
                                    lessonStep = 0;
                                } else {
                                    lessonStep = 4;
                                }

                                elapsed = 0;
                                changeState(10);
                                setTeamKits(game.gameState.battingTeam, game.gameState.fieldingTeam);
                            } else {
                                changeState(1);
                            }
                        } else if (returnOption == 21) {
                            returnOption = -1;
                            currentOption = -1;
                            changeState(8);
                        } else if (returnOption != 29 && returnOption != 27 && returnOption != 28) {
                            returnOption = -1;
                            currentOption = -1;
                            changeState(0);
                        } else {
                            returnOption = -1;
                            currentOption = -1;
                            changeState(8);
                        }
                    } else {
                        returnOption = -1;
                        currentOption = -1;
                    }
                    break;
                // Quits to the main menu. It resets the match and tournament, starts the
                // transition and stops audio; currentOption is set back to 10 so that update
                // switches screens half a timer unit later.
                case 10:
                    returnOption = -1;
                    currentOption = -1;
                    menu.setRow(option, null, null, -1, -1, 0, -1, -1, -1, -1);
                    Game2.textBox.reset();
                    Game2.totalRuns = 0;
                    Game2.totalWickets = 0;
                    reset();
                    Game2.tournament.reset();
                    DrawHelper.m_bTransition = true;
                    DrawHelper.transitionKind = 2;
                    host.m_Audio.stopPlayback();
                    currentOption = 10;
                    break;
                // Shows texts[153] in a framed window.
                case 11: {
                    showWindowText(Game2.texts[153].getBytes(), true, 136);
                    menu.setRow(option, null, null, 57, -2, 0, -1, 0, -1, 6);
                    break;
                }
                // Match award. It clears the field, then picks what follows. A quick match quits
                // (10). A series outside the final stages shows the table (18) after the first
                // stage while the player is still in, otherwise the next toss (15), or the versus
                // screen (19) once the round is finished. At the final the series ends (stage 4,
                // save deleted) with the series award (13).
                case 12: {
                    game.ball.reset();
                    game.pitch.reset();
                    game.clearLayer(Game.LAYER_BALL);
                    game.clearLayer(Game.LAYER_PLAYERS);
                    game.clearLayer(Game.LAYER_FIELDERS);
                    game.clearLayer(Game.LAYER_RUNNERS);
                    int next = -1;
                    if (host.selectedMode == 0) {
                        next = 10;
                    } else if (host.selectedMode == 1) {
                        if (Game2.eliminated && !Game2.tournament.isFinished()) {
                            Game2.tournament.recordResult(Game2.playerTeam, Game2.opponentTeam, -1);
                        }
                        if (Game2.tournament.getStage() != 3 && Game2.tournament.getStage() != 4) {
                            if (Game2.tournament.getStage() <= 1 && !Game2.eliminated) {
                                next = 18;
                            } else {
                                next = 15;
                            }

                            Game2.opponentTeam = Game2.tournament.advance();
                            if (next == 15 && Game2.tournament.isFinished()) {
                                next = 19;
                            }
                        } else {
                            if (Game2.eliminated) {
                                innings.awardTeam = Game2.tournament.nodes[Game2.tournament.nodes[1].score > Game2.tournament.nodes[0].score ? 1 : 0].id;
                            }
                            Game2.tournament.setStage(4);
                            Game2.storage.deleteGame(1);
                            next = 13;
                        }
                    }

                    // The award names a player from squad 0 when the award team is the player's,
                    // from squad 1 otherwise.
                    int squad;
                    if (innings.awardTeam == Game2.playerTeam) {
                        squad = 0;
                    } else {
                        squad = 1;
                    }

                    int padding = 5;
                    int offset = 0;
                    // The buffer holds the name, the team text and 5 more bytes for " ( " and "
                    // )".
                    byte[] award = new byte[padding + Game2.texts[161 + innings.awardTeam].length() + Game2.teams.squads[squad].players[innings.awardPlayer].name.length];
                    ByteUtil.clear(award);
                    ByteUtil.copy(award, Game2.teams.squads[squad].players[innings.awardPlayer].name, offset);
                    int pos = offset + Game2.teams.squads[squad].players[innings.awardPlayer].name.length;
                    // player name followed by " ( team )"
                    award[pos++] = 32;
                    award[pos++] = 40;
                    award[pos++] = 32;
                    ByteUtil.copy(award, Game2.texts[161 + innings.awardTeam].getBytes(), pos);
                    pos += Game2.texts[161 + innings.awardTeam].length();
                    award[pos++] = 32;
                    award[pos++] = 41;
                    menu.clearMinHeight();
                    showWindowText(award, false, 162);
                    menu.setFooterText(award, Game2.font.getHeight(MenuList.fontSmall));
                    menu.setRow(option, null, null, 74, -2, 0, next, -1, 2, -1);
                    award = null;
                    if (Game2.opponentTeam != -1) {
                        Game2.teams.select(1, Game2.opponentTeam);
                    }

                    // An eliminated player in stage 2 skips the award screen.
                    if (Game2.eliminated && Game2.tournament.getStage() == 2) {
                        activateOption(next, true);
                    }
                    break;
                }
                // Series award: a random player of the opponent team, picked once when opened
                // fresh and shown like the match award. Next is the champions screen.
                case 13: {
                    game.ball.reset();
                    game.pitch.reset();
                    game.clearLayer(Game.LAYER_BALL);
                    game.clearLayer(Game.LAYER_PLAYERS);
                    game.clearLayer(Game.LAYER_FIELDERS);
                    game.clearLayer(Game.LAYER_RUNNERS);
                    if (fresh) {
                        innings.seriesTeam = Game2.opponentTeam;
                        innings.seriesPlayer = Game2.random(Team.SIZE);
                    }

                    int squad;
                    if (innings.seriesTeam == Game2.playerTeam) {
                        squad = 0;
                    } else {
                        squad = 1;
                    }

                    int padding = 5;
                    int offset = 0;
                    byte[] award = new byte[padding + Game2.texts[161 + innings.seriesTeam].length() + Game2.teams.squads[squad].players[innings.seriesPlayer].name.length];
                    ByteUtil.clear(award);
                    ByteUtil.copy(award, Game2.teams.squads[squad].players[innings.seriesPlayer].name, offset);
                    int pos = offset + Game2.teams.squads[squad].players[innings.seriesPlayer].name.length;
                    award[pos++] = 32;
                    award[pos++] = 40;
                    award[pos++] = 32;
                    ByteUtil.copy(award, Game2.texts[161 + innings.seriesTeam].getBytes(), pos);
                    pos += Game2.texts[161 + innings.seriesTeam].length();
                    award[pos++] = 32;
                    award[pos++] = 41;
                    menu.clearMinHeight();
                    showWindowText(award, false, 162);
                    menu.setFooterText(award, Game2.font.getHeight(MenuList.fontSmall));
                    menu.setRow(option, null, null, 78, -2, 0, 14, -1, 2, -1);
                    award = null;
                    break;
                }
                // Champions. It unfreezes play for the animations, clips the trophy and places the
                // view. The winner is the player's team after a win or tie and the opponent
                // otherwise, or the award team once the player is eliminated. The name starts
                // twice its width off the left edge, and the flakes start.
                case 14: {
                    disabled = false;
                    suppressed = false;
                    dragStartX = 0;
                    trophySprite.setClip(0, 0, 185, 220, (byte) 1);
                    Game.viewOffset.copyFrom(anchor);
                    Game.viewOffset.y = 30;
                    int teamId;
                    if (!Game2.eliminated) {
                        if (!game.gameState.isResult((short) MatchState.RESULT_TIE) && !game.gameState.isResult((short) MatchState.RESULT_WON)) {
                            teamId = Game2.opponentTeam;
                        } else {
                            teamId = Game2.playerTeam;
                        }
                    } else {
                        teamId = innings.awardTeam;
                    }

                    int offset = 0;
                    byte[] teamName = new byte[new StringBuffer(String.valueOf(Game2.texts[161 + teamId])).append("").toString().length()];
                    ByteUtil.clear(teamName);
                    ByteUtil.copy(teamName, new StringBuffer(String.valueOf(Game2.texts[161 + teamId])).append("").toString().getBytes(), offset);
                    championNameWidth = Game2.font.getWidth(teamName, MenuList.fontTitle);
                    int lineHeight = Game2.font.getHeight(MenuList.fontTitle);
                    championNameRect = new Rect();
                    championNameRect.x = 0 - (championNameWidth << 1);
                    championNameRect.height = 38;
                    championNameRect.y = Game2.screenHeight - (championNameRect.height + lineHeight >> 1) * 4;
                    championNameRect.width = Game2.screenWidth - 20;
                    Game2.textBox.style.copyTo(Game2.panelStyle);
                    Game2.panelStyle.font = MenuList.fontTitle;
                    Game2.panelStyle.textColor = -1;
                    Game2.panelStyle.innerAreaColor = 0;
                    Game2.panelStyle.area.copyFrom(championNameRect);
                    Game2.textBox.style.copyFrom(Game2.panelStyle);
                    Game2.textBox.copyFrameTo(Game2.winShadow);
                    Game2.winShadow.flags = 8;
                    Game2.winShadow.thickness = 0;
                    Game2.winShadow.outerAreaColor = 0;
                    Game2.winShadow.innerAreaColor = 0;
                    Game2.winShadow.loopScroll = false;
                    Game2.winShadow.autoScroll = false;
                    Game2.textBox.copyFrameFrom(Game2.winShadow);
                    Game2.textBox.setText(teamName, null);
                    menu.setRow(option, null, null, 79, -2, 0, 10, -1, 2, -1);
                    trophySprite.setLooping(true);
                    trophySprite.setVisible(true);
                    initFlakes();
                    break;
                }
                // Toss. It picks the sky (night unless match type 0 or 2), and skips to the award
                // when the player is out of the series. Otherwise it lays out heads and tails,
                // puts the scoreboard above the pitch area and both sides' sprites either side of
                // it with random jitter, and centres the results above the menu, 5 pixels higher
                // on screens taller than 300.
                case 15:
                    ShotTracker.strokes.removeAllElements();
                    game.ball.reset();
                    game.pitch.reset();
                    if (Game.matchType != 2 && Game.matchType != 0) {
                        topImage.load(BattingScreen.NIGHT_SKY_IMAGE, null);
                    } else {
                        topImage.load(BattingScreen.DAY_SKY_IMAGE, null);
                    }

                    if (host.selectedMode == 1 && Game2.eliminated) {
                        activateOption(12, true);
                    } else {
                        int count = 2; // HEADS, TAILS
                        menu.clearMinHeight();
                        menu.layoutRows(1, true);
                        menu.setLayoutMode(1);
                        menu.setRow(option, null, null, 62, -1, count, 16, -1, 1, -1);
                        menu.setRowOptions(option, null, count);
                        Game2.layoutText(Game2.font, menu.contentBounds, MenuList.fontBody);
                        int boardWidth = game.gameState.scoreboard.frameBounds(0, 0).width;
                        int boardHeight = game.gameState.scoreboard.frameBounds(0, 0).height;
                        int boardX = Game2.screenWidth - boardWidth >> 1;
                        int boardY = game.pitch.area.y - game.pitch.area.height - boardHeight;
                        game.gameState.scoreboard.setPosition(0, boardX, boardY);
                        int spriteHeight = animator.frameBounds(homeWaitingTrack, 0).height;
                        int leftX = boardX - animator.frameBounds(homeWaitingTrack, 0).width - Game2.random(10);
                        int leftY = boardY - (spriteHeight >> 1) - Game2.random(10);
                        int rightX = boardX + boardWidth + Game2.random(-10, 10);
                        int rightY = leftY - Game2.random(-10, 10);
                        int centerX = Game2.screenWidth - animator.frameBounds(tossWonTrack, 0).width >> 1;
                        int centerY = (Game2.screenHeight - animator.frameBounds(tossWonTrack, 0).height - menu.getBounds().height >> 1) - 2;
                        if (Game2.screenHeight > 300) {
                            centerY -= 5;
                        }

                        animator.setFramePosition(homeWaitingTrack, 0, leftX, leftY);
                        animator.setFramePosition(awayWaitingTrack, 0, rightX, rightY);
                        animator.setFramePosition(homeTossTrack, 0, leftX, leftY);
                        animator.setFramePosition(awayCallTrack, 0, rightX, rightY);
                        animator.setFramePosition(tossWonTrack, 0, centerX, centerY);
                        animator.setFramePosition(tossLostTrack, 0, centerX, centerY);
                        animator.setLooping(false);
                        animator.setVisible(true);
                        animationDone = false;
                    }
                    break;
                // Toss result, drawn only when opened fresh: the toss is won when the random value
                // modulo 8 is even. A winner chooses to bat or bowl. A loser sees the opponent's
                // choice, drawn the same way, and the batting and bowling teams are set at once.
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
                                if (DrawHelper.vibrationOn) {
                                    DrawHelper.getInstance().vibrate();
                                }
                                break;
                            default:
                                tossWon = false;
                                break;
                        }
                    }
                    int count = 2; // BAT, BOWL
                    // the toss dialog (updateDialog) and its keys read playerWonToss
                    playerWonToss = tossWon;
                    if (tossWon) {
                        menu.clearMinHeight();
                        menu.layoutRows(1, true);
                        menu.setLayoutMode(1);
                        menu.setRow(option, null, null, 63, -1, count, 17, -1, 1, -1);
                        menu.setRowOptions(option, null, count);
                        Game2.layoutText(Game2.font, menu.contentBounds, MenuList.fontBody);
                    } else {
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

                        game.gameState.setBattingTeam(Game2.battingTeam);
                        game.gameState.setBowlingTeam(Game2.bowlingTeam);
                        byte[] message = new StringBuffer(String.valueOf(Game2.texts[161 + Game2.opponentTeam])).append(" ").append(Game2.texts[textId]).toString().getBytes();
                        menu.clearMinHeight();
                        menu.layoutRows(1, true);
                        showWindowText(message, false, 162);
                        Game2.layoutText(Game2.font, menu.contentBounds, MenuList.fontSmall);
                        menu.setRow(option, null, null, 64, -2, 0, 17, -1, 2, -1);
                        message = null;
                    }
                    break;
                }
                // Versus screen before play. It shows "PLAYER VS OPPONENT" in the dialog, scrolls
                // the board from anchor at y 118 at speed 2, resets the walk-out and dresses the
                // teams. Next is 9, or 12 for an eliminated series player.
                case 17: {
                    int playerTextId = Game2.playerTeam + 161;
                    int opponentTextId = Game2.opponentTeam + 161;
                    int textId = -1;
                    byte[] versusText = new StringBuffer(String.valueOf(Game2.texts[playerTextId])).append(" VS ").append(Game2.texts[opponentTextId]).toString().getBytes();
                    menu.setBoundsRect(Game2.dialogRect);
                    menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                    showWindowText(versusText, false, 162);
                    int next = 9;
                    if (host.selectedMode == 1 && Game2.eliminated) {
                        next = 12;
                    }

                    menu.setRow(option, null, null, textId, -2, 0, next, -1, 2, -1);
                    menu.resetScroll();
                    Game.viewOffset.copyFrom(anchor);
                    Game.viewOffset.y = 118;
                    menu.setScroll(-Game.viewOffset.x, -Game.viewOffset.y);
                    menu.setSpeed(2);
                    Game2.configure(Game2.textBox.style, 2, -1, (byte) 2);
                    Game2.fitTo(Game2.textBox.style, Game2.dialogRect);
                    versusText = null;
                    hasCrossed = false;
                    game.resetField();
                    game.setAction(game.actors[0], 7);
                    setTeamKits(Game2.battingTeam, Game2.bowlingTeam);
                    break;
                }
                // Group table: a heading row, group headings, and one row per team with its padded
                // score. Group headings come before teams 3, 6 and 9 when there are more than
                // eight teams and before 2, 4 and 6 otherwise, so there are up to teamCount + 4
                // rows. Next is the toss, or the versus screen once the round is finished.
                case 18: {
                    Game2.hintBar.setActive(false);
                    menu.setFonts((byte) 1, (byte) 0, (byte) 0);
                    int teamCount = Game2.tournament.getNodeCount();
                    int length = teamCount + 4;
                    byte[][] tableRows = new byte[length][];
                    char maxWidth = (char) ((char) Game2.font.getWidth("".getBytes(), MenuList.fontBody) - Game2.font.getWidth("".getBytes(), MenuList.fontBody));
                    String prefix = new StringBuffer("").append(maxWidth).append("").append("").append(maxWidth).append("").toString();

                    String[] scores = new String[teamCount];
                    for (int k = teamCount - 1; k >= 0; --k) {
                        int team = teamCount - 1 - k;
                        if (Game2.tournament.nodes[team].id != -1) {
                            char scorePad = (char) ((char) Game2.font.getWidth("0000".getBytes(), MenuList.fontBody) - Game2.font.getWidth(new StringBuffer().append(Game2.tournament.nodes[team].score).toString().getBytes(), MenuList.fontBody));
                            scores[team] = new StringBuffer("").append(scorePad).append("").append(Game2.tournament.nodes[team].score).append("").append(scorePad).append("").toString();
                        }
                    }

                    int row = 0;
                    byte[] heading = new StringBuffer(String.valueOf(Game2.texts[189])).append(prefix).toString().getBytes();
                    tableRows[row] = new byte[heading.length];
                    ByteUtil.copy(tableRows[row++], heading, 0);
                    int group = 0;

                    // a group heading goes before every few rows of the table
                    for (int j = teamCount - 1; j >= 0; --j) {
                        int team = teamCount - 1 - j;
                        boolean newGroup = false;
                        if (teamCount > 8) {
                            if (team == 3) {
                                group = 1;
                                newGroup = true;
                            } else if (team == 6) {
                                group = 2;
                                newGroup = true;
                            } else if (team == 9) {
                                group = 3;
                                newGroup = true;
                            }
                        } else if (teamCount <= 8) {
                            if (team == 2) {
                                group = 1;
                                newGroup = true;
                            } else if (team == 4) {
                                group = 2;
                                newGroup = true;
                            } else if (team == 6) {
                                group = 3;
                                newGroup = true;
                            }
                        }

                        if (newGroup) {
                            byte[] groupHeading = new StringBuffer(String.valueOf(Game2.texts[189 + group])).append(prefix).toString().getBytes();
                            tableRows[row] = new byte[groupHeading.length];
                            ByteUtil.copy(tableRows[row++], groupHeading, 0);
                        }

                        if (Game2.tournament.nodes[team].id != -1) {
                            byte[] teamRow;
                            if (Game2.tournament.nodes[team].id == Game2.playerTeam) {
                                teamRow = new StringBuffer(String.valueOf(Game2.texts[175 + Game2.tournament.nodes[team].id])).append("").append(scores[team]).toString().getBytes();
                            } else {
                                teamRow = new StringBuffer(String.valueOf(Game2.texts[175 + Game2.tournament.nodes[team].id])).append(scores[team]).toString().getBytes();
                            }

                            tableRows[row] = new byte[teamRow.length];
                            ByteUtil.copy(tableRows[row++], teamRow, 0);
                        }
                    }

                    for (int j = teamCount - 1; j >= 0; --j) {
                        scores[j] = null;
                    }

                    int next;
                    if (Game2.tournament.isFinished()) {
                        next = 19;
                    } else {
                        next = 15;
                    }

                    menu.setVisibleCount(length);
                    if (teamCount > 8) {
                        menu.layoutRows(length - 8, true);
                    } else if (teamCount <= 8) {
                        menu.layoutRows(length - 4, true);
                    }

                    menu.bounds.y = 70;
                    menu.setRow(option, null, null, 77, -1, length, next, -1, 2, -1);
                    menu.setRowOptions(option, null, length);
                    menu.setItemData(tableRows);
                    break;
                }
                // Next stage. When the round is finished and the series is not over, the stage
                // advances and the next fixture decides the opponent and possibly elimination.
                // Stage 1 sorts and records the groups; later stages record the paired teams of
                // each match. An eliminated player watches the next fixture as its batting side,
                // and the award goes to the leader found by comparing the first and the
                // middle-ranked node.
                case 19: {
                    if (Game2.tournament.isFinished() && Game2.tournament.getStage() != 4) {
                        Game2.tournament.setStage(Game2.tournament.getStage() + 1);
                        Game2.opponentTeam = Game2.tournament.advance();
                        Edge match = Game2.tournament.currentEdge();
                        if (!Game2.eliminated && match.nodeA != Game2.playerTeam && match.nodeB != Game2.playerTeam) {
                            Game2.eliminated = true;
                            Game2.storage.deleteGame(1);
                        }

                        Edge[] matches = Game2.tournament.getEdges();
                        int slot = 0;
                        if (Game2.tournament.getStage() == 1) {
                            Game2.tournament.sortNodes(4);
                            groupTeams = new int[Game2.tournament.getNodeCount()];
                            for (int k = 0; k < Game2.tournament.getNodeCount(); ++k) {
                                groupTeams[slot++] = Game2.tournament.nodes[k].id;
                            }
                        } else if (Game2.tournament.getStage() >= 2) {
                            for (int k = 0; k < Game2.tournament.getEdgeCount(); ++k) {
                                matchTeams[slot++] = matches[k].nodeA;
                                matchTeams[slot++] = matches[k].nodeB;
                            }
                        }

                        if (Game2.eliminated) {
                            Game2.battingTeam = match.nodeA;
                            Game2.bowlingTeam = match.nodeB;
                            Game2.playerTeam = Game2.battingTeam;
                            Game2.opponentTeam = Game2.bowlingTeam;
                            innings.setTeams(Game2.battingTeam, Game2.bowlingTeam);
                            Game2.teams.select(0, Game2.playerTeam);
                            Node[] ranked = Game2.tournament.getNodes();
                            int leader;
                            if (ranked[0].score >= ranked[Game2.tournament.getNodeCount() >> 1].score) {
                                leader = ranked[0].id;
                            } else {
                                leader = ranked[Game2.tournament.getNodeCount() >> 1].id;
                            }

                            if (leader != -1) {
                                innings.awardTeam = leader;
                            } else {
                                innings.awardTeam = Game2.opponentTeam;
                            }

                            innings.awardPlayer = Game2.random(Team.SIZE);
                        }
                    }

                    Game2.teams.select(1, Game2.opponentTeam);
                    int next = 15;
                    // The row title is text 32 plus the stage, with stage 4 shown as 3.
                    if (Game2.eliminated && Game2.tournament.getStage() == 1) {
                        next = 19;
                    }
                    int textId = Game2.tournament.getStage();
                    if (textId == 4) {
                        textId = 3;
                    }
                    textId += 32;
                    menu.setRow(option, null, null, textId, -1, 0, next, -1, 2, -1);
                    break;
                }
                // Save prompt at an over end. Before confirmation it shows texts[99], with back
                // leading to the batter list at an innings end, to the bowler choice for role 1,
                // or else to play. After confirmation it shows texts[100] with those same options
                // as next and no keys; update reaches them after two timer units.
                case 20: {
                    game.ball.reset();
                    game.pitch.reset();
                    game.clearLayer(Game.LAYER_BALL);
                    game.clearLayer(Game.LAYER_PLAYERS);
                    game.clearLayer(Game.LAYER_FIELDERS);
                    game.clearLayer(Game.LAYER_RUNNERS);
                    Game2.hintBar.setActive(false);
                    int nextKey = 3;
                    int backKey = 4;
                    int textId = 99;
                    int next = 20;
                    int back;
                    if (!endRequested) {
                        if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
                            back = 2;
                        } else if (game.getUserRole() == 1) {
                            back = 1;
                        } else {
                            back = 9;
                        }
                    } else {
                        textId = 100;
                        nextKey = -1;
                        backKey = -1;
                        back = -1;
                        if (game.gameState.hasFlag(MatchState.END_OF_INNINGS)) {
                            next = 2;
                        } else if (game.getUserRole() == 1) {
                            next = 1;
                        } else {
                            next = 9;
                        }
                    }

                    byte[] message = Game2.texts[textId].getBytes();
                    showWindowText(message, false, 162);
                    menu.clearMinHeight();
                    menu.setFooterText(message, 5);
                    menu.setRow(option, null, null, 89, -2, 0, next, back, nextKey, backKey);
                    message = null;
                    break;
                }
                // Batsman card after a dismissal or a milestone, for the dismissed batsman or else
                // the milestone batsman, with the duck animation when he has no runs. The message
                // is the dismissal text, then a line of runs, balls, fours and sixes; the title is
                // his name from the batting squad.
                case 21: {
                    resetDuck();
                    byte[] dismissalText = null;
                    byte[] playerName = null;
                    int offset = 0;
                    int playerIndex = -1;

                    int batsman = game.gameState.dismissedBatsman();
                    if (batsman == -1) {
                        batsman = milestoneBatter;
                    }

                    if (batsman != -1) {
                        if (innings.scorecard.batters[batsman].runs == 0) {
                            duckSprite.setLooping(true);
                            duckSprite.setVisible(true);
                        }

                        playerIndex = innings.scorecard.batters[batsman].playerIndex;
                    }

                    int squad;
                    if (game.gameState.battingTeam == Game2.playerTeam) {
                        squad = 0;
                    } else {
                        squad = 1;
                    }

                    if (playerIndex != -1) {
                        dismissalText = new StringBuffer(String.valueOf(Game2.texts[innings.scorecard.batters[batsman].dismissal])).append("").toString().getBytes();
                        ByteUtil.clear(dismissalText);
                        ByteUtil.copy(dismissalText, new StringBuffer(String.valueOf(Game2.texts[innings.scorecard.batters[batsman].dismissal])).append("").toString().getBytes(), 0);
                        playerName = new byte[Game2.teams.squads[squad].players[playerIndex].name.length];
                        ByteUtil.clear(playerName);
                        ByteUtil.copy(playerName, Game2.teams.squads[squad].players[playerIndex].name, 0);
                    }

                    char columnWidth = (char) Game2.font.getWidth("".getBytes(), MenuList.fontSmall);
                    char runsPad = (char) (columnWidth - Game2.font.getWidth("".getBytes(), MenuList.fontSmall));
                    char ballsPad = (char) (columnWidth - Game2.font.getWidth("".getBytes(), MenuList.fontSmall));
                    char foursPad = (char) (columnWidth - Game2.font.getWidth("".getBytes(), MenuList.fontSmall));
                    char sixesPad = (char) (columnWidth - Game2.font.getWidth("".getBytes(), MenuList.fontSmall));
                    byte[] header = new byte[0];
                    byte[] stats = null;
                    if (batsman != -1) {
                        char runsGap = (char) (columnWidth - Game2.font.getWidth(new StringBuffer().append(innings.scorecard.batters[batsman].runs).toString().getBytes(), MenuList.fontBody));
                        char ballsGap = (char) (columnWidth - Game2.font.getWidth(new StringBuffer().append(innings.scorecard.batters[batsman].ballsFaced).toString().getBytes(), MenuList.fontBody));
                        char foursGap = (char) (columnWidth - Game2.font.getWidth(new StringBuffer().append(innings.scorecard.batters[batsman].fours).toString().getBytes(), MenuList.fontBody));
                        char sixesGap = (char) (columnWidth - Game2.font.getWidth(new StringBuffer().append(innings.scorecard.batters[batsman].sixes).toString().getBytes(), MenuList.fontBody));
                        stats = new StringBuffer("\nR'S ").append(innings.scorecard.batters[batsman].runs).append("  B'S ").append(innings.scorecard.batters[batsman].ballsFaced).append("  4'S ").append(innings.scorecard.batters[batsman].fours).append("  6'S ").append(innings.scorecard.batters[batsman].sixes).toString().getBytes();
                    }

                    byte[] message = new byte[dismissalText.length + header.length + stats.length + 1];
                    ByteUtil.clear(message);
                    ByteUtil.copy(message, header, offset);
                    int pos = offset + header.length;
                    header = null;
                    ByteUtil.copy(message, dismissalText, pos);
                    pos += dismissalText.length;
                    dismissalText = null;
                    ByteUtil.copy(message, stats, pos);
                    stats = null;
                    menu.clearMinHeight();
                    menu.setFooterText(message, 2);
                    showWindowText(message, false, 8);
                    menu.setRow(option, null, null, -2, -2, 0, 9, -1, 2, -1);
                    menu.setRowTitle(playerName, option);
                    playerName = null;
                    break;
                }
                // Chart pages 22 to 25 go back to the scorecards menu (8) and use titles 201 to
                // 204.
                case 22: {
                    if (previousState == 8) {
                        returnToEnd = false;
                    }

                    int back = 8;
                    int next = -1;
                    if (returnToEnd) {
                        back = -1;
                        next = 20;
                        charts.loadImages();
                    }

                    menu.setRow(option, null, null, 201, -2, 0, next, back, -1, 6);
                    break;
                }
                case 23: {
                    if (previousState == 8) {
                        returnToEnd = false;
                    }

                    int back = 8;
                    int next = -1;
                    if (returnToEnd) {
                        back = -1;
                        next = 20;
                        charts.loadImages();
                    }

                    menu.setRow(option, null, null, 202, -2, 0, next, back, -1, 6);
                    break;
                }
                case 24: {
                    if (previousState == 8) {
                        returnToEnd = false;
                    }

                    int back = 8;
                    int next = -1;
                    if (returnToEnd) {
                        back = -1;
                        next = 20;
                        charts.loadImages();
                    }

                    menu.setRow(option, null, null, 203, -2, 0, next, back, -1, 6);
                    break;
                }
                case 25: {
                    if (previousState == 8) {
                        returnToEnd = false;
                    }

                    int back = 8;
                    int next = -1;
                    if (returnToEnd) {
                        back = -1;
                        next = 20;
                        charts.loadImages();
                    }

                    menu.setRow(option, null, null, 204, -2, 0, next, back, -1, 6);
                    break;
                }
                // Simulation menu: three choices leading to options 27, 28 and 29.
                case 26: {
                    int[] fIds = new int[]{138, 139, 140};
                    int[] flags = new int[]{27, 28, 29};
                    int count = fIds.length;
                    menu.setRow(option, fIds, flags, 92, -1, count, -1, 0, 1, 6);
                    menu.setRowOptions(option, fIds, count);
                    break;
                }
                // Simulates balls until the chosen stop. Option 27 stops at the end of the over,
                // 28 at a wicket flag other than ORDINARY, and 29 changes the bowler at each over
                // end, as 28 also does. Every option stops at an innings or match end. Each ball
                // resets the state, draws its outcome and flags, and is scored like a played ball;
                // option 9 then resumes.
                case 27:
                case 28:
                case 29: {
                    int[] ballFlags = new int[]{1, 2, 4, 8, 32, 64, 128};
                    boolean repeat = true;

                    // simulate balls until the chosen stop condition is met
                    while (repeat) {
                        game.gameState.reset();
                        game.gameState.flags = 0;
                        game.gameState.wicketTaken = false;
                        game.gameState.boundaryHit = false;
                        innings.extraBall = false;
                        game.gameState.ballLive = true;
                        game.gameState.resultFinal = true;
                        game.autoPlay = false;
                        // The outcome is a random draw divided by 100, so 452 gives 4. While it is
                        // 4 or more it is redrawn from random(600), at most attack + 1 times.
                        game.gameState.outcome = Game2.random(699) / 100;
                        int attack = Game2.teams.squads[host.getTeamIndex(2, state)].players[innings.scorecard.batters[innings.scorecard.striker].playerIndex].attack;

                        for (int k = 0; k < attack + 1 && game.gameState.outcome >= 4; ++k) {
                            game.gameState.outcome = Game2.random(600) / 100;
                        }

                        if (Game2.scriptedMode) {
                            if (game.gameState.battingTeam == Game2.playerTeam) {
                                if (debugMode) {
                                    game.gameState.outcome = 6;
                                } else {
                                    game.gameState.outcome = 0;
                                }
                            } else if (game.gameState.fieldingTeam == Game2.playerTeam) {
                                if (debugMode) {
                                    game.gameState.outcome = 0;
                                } else {
                                    game.gameState.outcome = 6;
                                }
                            }
                        }

                        // 4 and 5 both count as a four, and 6 as a six.
                        if (game.gameState.outcome != 4 && game.gameState.outcome != 5) {
                            if (game.gameState.outcome == 6) {
                                game.gameState.flags |= MatchState.SIX;
                            }
                        } else {
                            game.gameState.flags |= MatchState.FOUR;
                            game.gameState.outcome = 4;
                        }

                        int defence = Game2.teams.squads[host.getTeamIndex(1, state)].players[innings.scorecard.bowlers[innings.scorecard.bowlerIndex].playerIndex].defence;
                        int roll = Game2.random(100);
                        if (roll > 50 && roll < 50 + (30 - defence * 7) && game.gameState.outcome < 2) {
                            game.gameState.flags |= ballFlags[Game2.random(ballFlags.length - 1)];
                            if ((game.gameState.flags & 0x40) == 64) {
                                game.gameState.caught = true;
                            } else if ((game.gameState.flags & 0x80) == 128) {
                                game.gameState.runOut = true;
                            } else if ((game.gameState.flags & MatchState.ORDINARY) != MatchState.ORDINARY && option == 28) {
                                repeat = false;
                            }
                        } else {
                            game.gameState.flags |= MatchState.ORDINARY;
                        }

                        game.gameState.update(0L);
                        innings.recordBall(game.gameState.outcome, game.gameState.ballStriker, game.gameState.ballNonStriker, game.gameState.ballBowler);
                        // the pitch map names the over's bowler
                        charts.bowlerIndex = innings.scorecard.bowlerIndex;
                        game.gameState.settle();
                        innings.movePlayersOn(game.gameState.ballStriker, game.gameState.ballNonStriker, game.gameState.ballBowler);
                        if ((game.gameState.flags & MatchState.END_OF_OVER) == 1024) {
                            if (option == 27) {
                                repeat = false;
                            } else {
                                changeBowler();
                            }
                        }

                        if ((game.gameState.flags & MatchState.END_OF_INNINGS) == 2048 || (game.gameState.flags & MatchState.END_OF_MATCH) == 4096) {
                            pickManOfTheMatch();
                            repeat = false;
                        }
                    }

                    activateOption(9, true);
                    break;
                }
                case 30: {
                    DrawHelper.m_bTransition = false;
                    Game2.hintBar.setActive(false);
                    int next = 31;
                    int back = 10;
                    if (returnOption != -1) {
                        back = returnOption;
                    }

                    byte[] message = Game2.texts[104].getBytes();
                    showWindowText(message, false, 162);
                    menu.clearMinHeight();
                    menu.setFooterText(message, 5);
                    menu.setRow(option, null, null, 10, -2, 0, next, back, 3, 4);
                    message = null;
                    break;
                }
                case 31:
                    currentOption = -1;
                    returnOption = -1;
                    Game2.storage.clearRecords();
                    Game2.storage.saveSettings();
                    Game2.tournament.prepareRound();
                    Game2.tournament.startMatch();
                    activateOption(17, true);
                    break;
                case 32: {
                    DrawHelper.m_bTransition = false;
                    Game2.hintBar.setActive(false);
                    int next = 31;
                    int back = 10;
                    if (returnOption != -1) {
                        back = returnOption;
                    }

                    byte[] message = Game2.texts[105].getBytes();
                    showWindowText(message, false, 162);
                    menu.clearMinHeight();
                    menu.setFooterText(message, 5);
                    menu.setRow(option, null, null, 63, -2, 0, next, back, 3, 4);
                    message = null;
                    break;
                }
                case 33: {
                    DrawHelper.m_bTransition = false;
                    Game2.hintBar.setActive(false);
                    int next = 10;
                    int back = -1;
                    if (returnOption != -1) {
                        back = returnOption;
                    }

                    byte[] message = Game2.texts[106].getBytes();
                    showWindowText(message, false, 162);
                    menu.clearMinHeight();
                    menu.setFooterText(message, 5);
                    menu.setRow(option, null, null, 142, -2, 0, next, back, 2, -1);
                    message = null;
                    break;
                }
                default:
                    break;
            }

            if (!skipHint) {
                showOptionHint(option);
            }
            return;
        }
        currentOption = -1;
        returnOption = -1;
        bonusPoints = 0;
    }
  public Bitmap sparksImage;
  public byte[] scrollText;
  public Point scrollPos;
  public int scrollTextWidth;
  public long scrollBlinkTime;
  public long scrollShownTime;
  
  private void changeBowler()
  {
    int target = 0;
    // bowlers at or above this many overs are skipped
    int threshold = Game2.chosenOvers * 2 / 10;
    int depth = 0;
    for (boolean found = false; !found;)
    {
      depth++;
      int eligible = 0;
      for (int j = this.innings.scorecard.bowlerCount - 1; j >= 0; j--)
      {
        int idx = this.innings.scorecard.bowlerCount - 1 - j;
        if ((this.innings.scorecard.bowlers[idx].playerIndex != -1) && (idx != this.innings.scorecard.bowlerIndex) && (this.innings.scorecard.bowlers[idx].balls / this.game.gameState.ballsPerOver < threshold))
        {
          if (eligible == this.menu.rows[this.currentOption].index)
          {
            target = idx;
            found = true;
          }
          eligible++;
        }
      }
      if (depth >= this.innings.scorecard.bowlerCount) {
        break;
      }
    }
    int swapSlot = -1;
    int targetSlot = -1;
    for (int j = this.innings.bowlingOrderLength() - 1; j >= 0; j--)
    {
      int idx = this.innings.bowlingOrderLength() - 1 - j;
      int bowler = this.innings.scorecard.bowlingOrder[idx];
      if ((swapSlot == -1) && ((this.innings.scorecard.bowlers[bowler].balls == 0) || (bowler == target)) && (bowler != this.innings.scorecard.bowlerIndex) && (this.innings.scorecard.bowlers[bowler].balls / this.game.gameState.ballsPerOver < threshold)) {
        swapSlot = idx;
      }
      if ((targetSlot == -1) && (bowler == target)) {
        targetSlot = idx;
      }
      if ((swapSlot != -1) && (targetSlot != -1)) {
        break;
      }
    }
    this.host.swapEntries(this.innings.scorecard.bowlingOrder, swapSlot, targetSlot);
    this.game.gameState.setBowler(target);
    if (this.forceStart)
    {
      this.game.setUserRole(1);
      this.game.gameState.bowlerChanged = true;
      this.forceStart = false;
    }
    this.innings.setPlayers(this.game.gameState.strikerIndex, this.game.gameState.nonStrikerIndex, this.game.gameState.bowlerIndex);
    if (this.endRequested) {
      saveGame();
    }
  }
  
  public void showOptionHint(int option)
  {
    if (option == -1) {
      return;
    }
    boolean mute = false;
    boolean scroll = true;
    int hint = -1;
    int itemId = this.menu.itemSlots[this.menu.rows[option].index].id;
    switch (option)
    {
    case 0: 
      switch (itemId)
      {
      case 15: 
        hint = 3;
        break;
      case 16: 
        hint = 4;
        break;
      case 24: 
        hint = 43;
        break;
      case 38: 
        hint = 56;
        break;
      case 46: 
        hint = 52;
        break;
      case 26: 
        hint = 53;
        break;
      case 23: 
        hint = 51;
        break;
      case 92: 
        hint = 63;
        break;
      }
      break;
    case 1: 
      hint = 58;
      break;
    case 5: 
      hint = 59;
      break;
    case 6: 
      switch (itemId)
      {
      case 19: 
      case 20: 
        this.delayTicks = 0;
        hint = 45;
        break;
      case 21: 
      case 22: 
        this.delayTicks = 1;
        hint = 46;
        break;
      case 48: 
      case 49: 
        this.delayTicks = 2;
        hint = 60;
        break;
      case 51: 
      case 52: 
        this.delayTicks = 3;
        hint = 62;
        break;
      }
      break;
    case 8: 
      hint = 53;
      break;
    case 9: 
      Game2.hintBar.reset();
      break;
    case 10: 
      hint = 56;
      break;
    case 11: 
      hint = 4;
      break;
    case 15: 
      if (!Game2.eliminated) {
        hint = 10;
      }
      break;
    case 16: 
      if (this.playerWonToss) {
        hint = 11;
      } else if (Game2.battingTeam == Game2.playerTeam) {
        hint = 54;
      } else {
        hint = 55;
      }
      break;
    case 21: 
      if (this.game.gameState.hasFlag(MatchState.BOWLED)) {
        hint = 12 + Game2.random(0, 2);
      } else if (this.game.gameState.hasFlag(MatchState.CAUGHT)) {
        hint = 33 + Game2.random(0, 2);
      } else if (this.game.gameState.hasFlag(MatchState.RUN_OUT)) {
        hint = 30 + Game2.random(0, 2);
      }
      if (this.game.gameState.hasFlag(MatchState.LBW)) {
        hint = 64 + Game2.random(0, 2);
      }
      break;
    case 26: 
      switch (itemId)
      {
      case 138: 
        hint = 67;
        break;
      case 139: 
        hint = 68;
        break;
      case 140: 
        hint = 69;
        break;
      }
      break;
    }
    if (!mute)
    {
      Game2.hintBar.reset();
      Game2.hintBar.setBounds(0, Game2.screenHeight - this.menu.getFooterHeight(), Game2.screenWidth, Game2.softKeyHeight());
      if (hint != -1) {
        Game2.hintBar.show(Game2.hints[hint], scroll);
      }
    }
  }
  
  public static void setTeamKits(int battingTeam, int fieldingTeam)
  {
    game.keeper.sprites.setFrame(fieldingTeam);
    game.bowler.sprites.setFrame(fieldingTeam);
    game.nonStriker.sprites.setFrame(battingTeam);
    game.battingAnim.setFrame(battingTeam);
    for (int i = 1; i >= 0; i--) {
      game.batsmen[i].sprites.setFrame(battingTeam);
    }
    for (int i = 10; i >= 0; i--) {
      game.fieldActors[i].sprites.setFrame(fieldingTeam);
    }
  }
  
  public static void setSuppressed(boolean suppressed)
  {
    disabled = suppressed;
    game.setDisabled(suppressed);
  }
  
  public void clearScrollText()
  {
    if (this.scrollText != null) {
      this.scrollText = null;
    }
    this.scrollTextWidth = 0;
    this.scrollBlinkTime = 0L;
    this.scrollShownTime = 0L;
  }
  
  public void setScrollText(byte[] bytes)
  {
    if (bytes != null)
    {
      this.scrollText = bytes;
      this.scrollTextWidth = Game2.font.getWidth(this.scrollText, this.scoreBarFont);
      this.scrollPos.x = (Game2.screenWidth + this.scrollTextWidth);
      this.scrollBlinkTime = 0L;
      this.scrollShownTime = 0L;
    }
  }
  
  public void loadScrollText()
  {
    if ((this.scrollText == null) && (this.scrollShownTime == 0L))
    {
      if (this.scrollText == null) {
        this.scrollText = this.game.gameState.flagText(64);
      }
      if (this.scrollText == null) {
        this.scrollText = this.game.gameState.flagText(128);
      }
      setScrollText(this.scrollText);
    }
  }
  
  public void drawOverlay(long time)
  {
    Game2.resetDrawState();
    drawMomentumBars();
    if (this.isPendingInput)
    {
      Rect rect = new Rect();
      
      Game2.setFont(Game2.font, this.scoreBarFont, -1);
      
      int marginW = 5;
      
      int boxH = 8;
      
      int marginH = 2;
      
      int h = Game2.font.getHeight(this.scoreBarFont);
      
      int barY = (this.scoreBarRect.y + this.scoreBarRect.height - boxH - 1 - (boxH >> 1) - (marginH << 1) - 1);
      
      int barHeight = boxH + (marginH << 1);
      
      rect.set(0, barY, Game2.screenWidth, barHeight);
      if (Game2.showTopLine) {
        Game2.graphics.fillRect(0, rect.y - 1, Game2.screenWidth, 1, -16777216, true);
      }
      Game2.graphics.fillRect(rect, -1, true);
      
      Game2.graphics.drawRegion(this.scoreBarImage, 0, this.scoreBarRect.y, 0, 0, this.scoreBarImage.getWidth(), this.scoreBarImage.getHeight(), 0, 1);
      
      int x = this.scoreBarRect.x + marginW;
      
      int textY = this.scoreBarRect.y + (this.scoreBarRect.height - h + (h >> 1) >> 1);
      
      int teamNameW = Game2.font.getWidth("AUS".getBytes(), this.scoreBarFont);
      
      int scoreW = Game2.font.getWidth("999  ".getBytes(), this.scoreBarFont);
      
      int teamScoreW = Game2.font.getWidth("10".getBytes(), this.scoreBarFont);
      
      int oversW = Game2.font.getWidth("OVER: 99.9".getBytes(), this.scoreBarFont);
      
      this.scrollPos.y = textY;
      
      byte[] text = Game2.texts[(this.game.gameState.battingTeam + 175)].getBytes();
      
      Game2.font.drawText(Game2.graphics, x + teamNameW - (marginW >> 1), textY, text, 0, 8);
      
      Game2.setFont(Game2.font, this.scoreBarFont, -16777216);
      
      text = new StringBuffer().append(this.game.gameState.runs()).toString().getBytes();
      
      x += teamNameW + (marginW << 1) + marginW;
      
      Rect clip = new Rect();
      clip.set(x, textY, scoreW, h);
      Game2.setClip(Game2.font, clip);
      
      Game2.font.drawText(Game2.graphics, 0, 0, text, 0, 16);
      
      Game2.setClip(Game2.font, Game2.fullRect);
      
      String wicketsText = "";
      if (this.game.gameState.getWickets() < MatchState.WICKETS) {
        wicketsText = new StringBuffer(" /").append(this.game.gameState.getWickets()).toString();
      }
      byte[] wicketsBytes = wicketsText.getBytes();
      
      x += teamScoreW + (marginW << 1) + 1;
      Game2.font.drawText(Game2.graphics, x, textY, wicketsBytes, 0, 8);
      
      Game2.setFont(Game2.font, this.scoreBarFont, -16777216);
      if (this.scrollText == null)
      {
        String oversText = "";
        if (this.game.gameState.getBalls() > 0) {
          oversText = new StringBuffer("OVER: ").append(this.game.gameState.getOvers()).append(".").append(this.game.gameState.getBalls()).toString();
        } else {
          oversText = new StringBuffer("OVER: ").append(this.game.gameState.getOvers()).toString();
        }
        byte[] oversBytes = oversText.getBytes();
        
        x += scoreW + (marginW << 1) - marginW;
        
        Game2.font.drawText(Game2.graphics, x, textY - (boxH >> 1) - marginH, oversBytes, 0, 8);
      }
      if ((this.game.gameState.chasing) && (this.scrollText == null))
      {
        Game2.setFont(Game2.font, this.scoreBarFont, -16777216);
        String targetText = new StringBuffer("TAR: ").append(this.game.gameState.target + 1).toString();
        byte[] targetBytes = targetText.getBytes();
        
        Game2.font.drawText(Game2.graphics, x + oversW + (marginW << 1), textY - (boxH >> 1) - marginH, targetBytes, 0, 8);
      }
      if (this.scrollText != null)
      {
        int step = this.scrollTextWidth >> 3;
        Game2.setFont(Game2.font, this.scoreBarFont, -16777216);
        this.scrollShownTime += time;
        if (this.scrollShownTime <= 3000L)
        {
          if (this.scrollPos.x > Game2.screenWidth - this.scrollTextWidth - (this.scrollTextWidth >> 2))
          {
            this.scrollPos.x -= step;
            Game2.font.drawText(Game2.graphics, this.scrollPos.x, this.scrollPos.y - (boxH >> 1) - marginH, this.scrollText, 0, 8);
          }
          else
          {
            this.scrollBlinkTime += time;
            if (this.scrollBlinkTime <= 300L) {
              Game2.font.drawText(Game2.graphics, this.scrollPos.x, this.scrollPos.y - (boxH >> 1) - marginH, this.scrollText, 0, 8);
            } else if (this.scrollBlinkTime >= 600L) {
              this.scrollBlinkTime = 0L;
            }
          }
        }
        else if (this.scrollPos.x <= Game2.screenWidth)
        {
          this.scrollPos.x += step;
          Game2.font.drawText(Game2.graphics, this.scrollPos.x, this.scrollPos.y - (boxH >> 1) - marginH, this.scrollText, 0, 8);
        }
        else
        {
          this.scrollText = null;
        }
      }
      rect.set(this.scoreBarRect.x, this.scoreBarRect.y + this.scoreBarRect.height, this.scoreBarRect.width, Game2.screenHeight - (this.scoreBarRect.y + this.scoreBarRect.height));
      Game2.graphics.fillRect(rect, -16777216, true);
    }
  }
  
  public void drawSparks(long phase)
  {
    if (!this.disabled)
    {
      Rect sparkArea = new Rect();
      
      int blinkSpeed = 2;
      
      sparkArea.width = 32;
      sparkArea.height = 60;
      sparkArea.y = (this.anchor.y + sparkArea.height + (sparkArea.height >> 2));
      if (this.currentOption == 14)
      {
        sparkArea.y = (this.replayPosition.y + this.replayPosition.y);
        blinkSpeed = 1;
      }
      int w = 13;
      
      int frame = Game2.random(3);
      
      int x = Game2.random(sparkArea.width);
      
      int y = sparkArea.y + Game2.random(sparkArea.height);
      if (phase % blinkSpeed == 0L)
      {
        Game2.graphics.drawRegion(this.sparksImage, x, y, frame * w, 0, w, w, 0, 1);
        
        x = Game2.screenWidth - sparkArea.width + Game2.random(sparkArea.width);
        
        Game2.graphics.drawRegion(this.sparksImage, x, y, frame * w, 0, w, w, 0, 1);
      }
    }
  }
  
  public void drawSpeedLabel()
  {
    Rect labelBox = new Rect();
    
    int base = 0;
    int scale = 0;
    if (this.game.bowler.getBowlingStyle() == TeamPlayer.STYLE_PACE)
    {
      base = 80;
      scale = 5;
    }
    else
    {
      base = 50;
      scale = 5;
    }
    Rect frameRect = this.meters.frameBounds(2, 0);
    
    Point iconPos = this.meters.getPosition(2);
    
    labelBox.set(iconPos.x + 2, iconPos.y + frameRect.height - 10, 36, 10);
    Game2.setFont(Game2.font, this.scoreBarFont, -1);
    Game2.setClip(Game2.font, labelBox);
    
    int unitW = Game2.font.getWidth("KM".getBytes(), MenuList.fontSmall);
    
    String speedText = new StringBuffer().append(base + scale * this.meters.getFrame(2)).append("KM").toString();
    byte[] speedBytes = speedText.getBytes();
    
    Game2.font.drawText(Game2.graphics, 0 - unitW / 2, 0, speedBytes, 0, 34);
    
    Game2.setClip(Game2.font, Game2.fullRect);
  }
  
  public void pickManOfTheMatch()
  {
    int topRuns = 0;
    int topWickets = 0;
    int topBatsman = -1;
    int topBowler = -1;
    int battingTeam = this.game.gameState.battingTeam;
    for (int n = this.innings.scorecard.batsmanCount - 1; n >= 0; n--) {
      if (this.innings.scorecard.batters[n].runs >= topRuns)
      {
        topRuns = this.innings.scorecard.batters[n].runs;
        topBatsman = this.innings.scorecard.batters[n].playerIndex;
      }
    }
    int bowlingTeam = this.game.gameState.fieldingTeam;
    for (int n = this.innings.scorecard.bowlerCount - 1; n >= 0; n--) {
      if (this.innings.scorecard.bowlers[n].wickets >= topWickets)
      {
        topWickets = this.innings.scorecard.bowlers[n].wickets;
        topBowler = this.innings.scorecard.bowlers[n].playerIndex;
      }
    }
    // the best bowler is chosen once he reached five, otherwise the best batsman
    if (this.innings.firstAwardTeam == -1)
    {
      if (topWickets >= 5)
      {
        this.innings.firstAwardTeam = bowlingTeam;
        this.innings.firstAwardPlayer = topBowler;
      }
      else
      {
        this.innings.firstAwardTeam = battingTeam;
        this.innings.firstAwardPlayer = topBatsman;
      }
      Game2.pendingAwardTeam = this.innings.firstAwardTeam;
      Game2.pendingAwardPlayer = this.innings.firstAwardPlayer;
    }
    else
    {
      if (topWickets >= 5)
      {
        this.innings.secondAwardTeam = bowlingTeam;
        this.innings.secondAwardPlayer = topBowler;
      }
      else
      {
        this.innings.secondAwardTeam = battingTeam;
        this.innings.secondAwardPlayer = topBatsman;
      }
      if ((this.innings.firstAwardTeam != -1) && (this.innings.secondAwardTeam != -1)) {
        if ((!this.game.gameState.isResult((short)MatchState.RESULT_TIE)) && (!this.game.gameState.isResult((short)MatchState.RESULT_WON)))
        {
          this.innings.awardTeam = Game2.opponentTeam;
          if (this.innings.firstAwardTeam == Game2.opponentTeam) {
            this.innings.awardPlayer = this.innings.firstAwardPlayer;
          } else {
            this.innings.awardPlayer = this.innings.secondAwardPlayer;
          }
        }
        else
        {
          this.innings.awardTeam = Game2.playerTeam;
          if (this.innings.firstAwardTeam == Game2.playerTeam) {
            this.innings.awardPlayer = this.innings.firstAwardPlayer;
          } else {
            this.innings.awardPlayer = this.innings.secondAwardPlayer;
          }
        }
      }
      Game2.pendingAwardTeam = -1;
      Game2.pendingAwardPlayer = -1;
      this.innings.firstAwardTeam = -1;
      this.innings.secondAwardTeam = -1;
      this.innings.firstAwardPlayer = -1;
      this.innings.secondAwardPlayer = -1;
    }
  }
  
  public void drawVersusScreen()
  {
    drawBackground();
    if ((Game2.tournament.getStage() == 2) || (Game2.tournament.getStage() == 3))
    {
      Rect middleBox = new Rect();
      
      int middleH = 2;
      
      int bodyH = Game2.font.getHeight((byte)0);
      int rowH = Game2.font.getHeight((byte)1);
      
      int flagW = Game2.flagsImage.getWidth() / TeamDB.TEAM_COUNT;
      int flagH = Game2.flagsImage.getHeight();
      
      int boxH = bodyH * 3 + rowH * 2 + flagH * 4 + middleH * 9;
      
      int round;
      if (this.menu.rows[this.currentOption].textId == 34) {
        round = 0;
      } else {
        round = 1;
      }
      middleBox.set(0, Game2.screenHeight - boxH >> 1, Game2.screenWidth, boxH);
      
      Game2.graphics.fillRect(middleBox, -1709845, true);
      
      Rect lineRect = new Rect();
      
      int contentY = middleBox.y + middleH * 3;
      
      int hbarY = contentY - MenuList.headerSprite.height;
      
      Game2.graphics.drawRegion(MenuList.headerSprite, 0, hbarY, 0, 0, MenuList.headerSprite.width, MenuList.headerSprite.height, 0, 1);
      
      Game2.setFont(Game2.font, MenuList.fontTitle, -1);
      if (round == 0) {
        Game2.font.drawText(Game2.graphics, MenuList.titleX, hbarY + (bodyH >> 1), Game2.texts[34].getBytes(), 0, 8);
      } else if (round != 0) {
        Game2.font.drawText(Game2.graphics, MenuList.titleX, hbarY + (bodyH >> 1), Game2.texts[35].getBytes(), 0, 8);
      }
      Rect groupRect = new Rect();
      Rect groupRect2 = new Rect();
      
      Game2.setFont(Game2.font, 1, -16777216);
      Game2.font.getHeight();
      
      groupRect.set(middleBox.x, contentY, middleBox.width >> 1, boxH);
      groupRect2.set(middleBox.width >> 1, contentY, middleBox.width >> 1, boxH);
      
      Game2.setFont(Game2.font, 0, -16777216);
      int fontHeight = Game2.font.getHeight();
      
      Game2.setClip(Game2.font, groupRect);
      
      int textY = 0;
      if (round == 0)
      {
        textY = fontHeight;
        
        Game2.setClip(Game2.font, groupRect);
        Game2.font.drawText(Game2.graphics, 0, textY, "GROUP A".getBytes(), 0, 32);
        
        Game2.setClip(Game2.font, groupRect2);
        Game2.font.drawText(Game2.graphics, 0, textY, "GROUP B".getBytes(), 0, 32);
        
        lineRect.set(0, contentY + textY + fontHeight, Game2.screenWidth, middleH >> 1);
        Game2.graphics.fillRect(lineRect, -16777216, true);
      }
      Game2.setFont(Game2.font, 1, -16777216);
      int lineH = Game2.font.getHeight();
      
      // matchTeams holds two teams per match: index side + teamImg picks each one
      int teamImg = 0;
      for (int side = 0; side < 2; side++)
      {
        int teamOffset;
        if (round == 0)
        {
          teamOffset = textY + lineH + flagH;
          if (side == 1) {
            teamImg = 1;
          }
        }
        else
        {
          teamOffset = groupRect.height - (rowH + flagH + (middleH << 1)) >> 1;
          if (side == 1) {
            break;
          }
        }
        Game2.graphics.drawRegion(Game2.flagsImage, groupRect.x + (groupRect.width - flagW >> 1), groupRect.y + teamOffset, flagW * this.matchTeams[(side + teamImg++)], 0, flagW, flagH, 0, 1);
        
        Game2.graphics.drawRegion(Game2.flagsImage, groupRect2.x + (groupRect2.width - flagW >> 1), groupRect.y + teamOffset, flagW * this.matchTeams[(side + teamImg--)], 0, flagW, flagH, 0, 1);
        
        Game2.setClip(Game2.font, middleBox);
        Game2.font.drawText(Game2.graphics, 0, groupRect.y - middleBox.y + teamOffset, "Vs".getBytes(), 0, 32);
        
        textY = teamOffset + lineH + (middleH << 1);
        
        Game2.setClip(Game2.font, groupRect);
        Game2.font.drawText(Game2.graphics, 0, textY, Game2.texts[(161 + this.matchTeams[(side + teamImg++)])].getBytes(), 0, 32);
        Game2.setClip(Game2.font, groupRect2);
        Game2.font.drawText(Game2.graphics, 0, textY, Game2.texts[(161 + this.matchTeams[(side + teamImg--)])].getBytes(), 0, 32);
      }
      lineRect.set(0, (Game2.screenHeight - boxH >> 1) - 7 * middleH, middleBox.width, middleH);
      
      Game2.graphics.fillRect(lineRect, -16777216, true);
      
      lineRect.set(0, (Game2.screenHeight - boxH >> 1) + boxH, middleBox.width, middleH);
      
      Game2.graphics.fillRect(lineRect, -16777216, true);
    }
    else if (Game2.tournament.getStage() == 1)
    {
      Game2.clearScreen();
      drawTeamList();
      Game2.setFont(Game2.font, MenuList.fontTitle, -1);
      Game2.font.drawText(Game2.graphics, 35, 44, Game2.texts[141].getBytes(), 0, 8);
    }
    Game2.drawSoftkeys(this.menu.rows[this.currentOption].leftCommand, this.menu.rows[this.currentOption].rightCommand, false, Game2.graphics);
  }
  
  public void drawTeamList()
  {
    Rect infoBox = this.menu.getBounds();
    Rect selBar = this.menu.getContentBounds();
    int entryH = Game2.font.getHeight(MenuList.fontSmall);
    int groupCount = 4;
    int tableSpacing = 4;
    int rowGap = tableSpacing + 1;
    int flagMargin = 5;
    int topY = 75;
    int curY = topY;
    infoBox.y = (topY + 5);
    
    int flagW = Game2.flagsImage.getWidth() / TeamDB.TEAM_COUNT;
    int flagH = Game2.flagsImage.getHeight();
    
    int flagX = infoBox.x + (flagMargin >> 1);
    int textX = infoBox.x + flagMargin + flagW + 1;
    
    infoBox.y -= 15;
    infoBox.height += 30;
    Game2.graphics.fillRect(infoBox, this.menu.fillColor, true);
    
    Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, infoBox.y, -16777216);
    Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, infoBox.y + infoBox.height, -16777216);
    
    Rect rect = new Rect();
    Rect rowRect = new Rect();
    // left column: first half of the groups, two teams each
    for (int i = 0; i < groupCount >> 1; i++)
    {
      Game2.setFont(Game2.font, MenuList.fontSmall, this.menu.textColor);
      
      rect.set(0, curY, Game2.screenWidth, entryH);
      Game2.graphics.fillRect(rect, -16777216, true);
      Game2.font.drawText(Game2.graphics, textX, curY, Game2.texts[(189 + i)].getBytes(), 0, 8);
      
      curY += entryH + rowGap;
      
      Game2.setFont(Game2.font, MenuList.fontSmall, this.menu.outlineColor);
      for (int j = i * 2; j < i * 2 + 2; j++)
      {
        Game2.graphics.drawRegion(MenuList.selectedSprite, selBar.x, curY, 0, 0, MenuList.selectedSprite.getWidth(), entryH, 0, 0);
        
        rowRect.set(selBar.x, curY, Game2.screenWidth, entryH);
        Game2.graphics.fillRect(rowRect, this.menu.fillColor, true);
        if ((this.groupTeams[j] == Game2.playerTeam) && (!Game2.eliminated)) {
          Game2.font.drawText(Game2.graphics, textX, curY, new StringBuffer(String.valueOf(Game2.texts[(175 + this.groupTeams[j])])).append("*").toString().getBytes(), 0, 8);
        } else {
          Game2.font.drawText(Game2.graphics, textX, curY, Game2.texts[(175 + this.groupTeams[j])].getBytes(), 0, 8);
        }
        Game2.graphics.drawRegion(Game2.flagsImage, flagX, curY - (tableSpacing >> 1), this.groupTeams[j] * flagW, 0, flagW, flagH, 0, 0);
        
        curY += entryH + rowGap;
      }
    }
    int rightFlagX = Game2.screenWidth >> 1;
    
    int rightTextX = (Game2.screenWidth >> 1) + flagMargin + flagW - 1;
    
    curY = topY;
    // right column: second half of the groups
    for (int i = groupCount >> 1; i < groupCount; i++)
    {
      Game2.setFont(Game2.font, MenuList.fontSmall, this.menu.textColor);
      
      rect.set(0, curY, Game2.screenWidth, entryH);
      
      Game2.font.drawText(Game2.graphics, rightTextX, curY, Game2.texts[(189 + i)].getBytes(), 0, 8);
      
      curY += entryH + rowGap;
      
      Game2.setFont(Game2.font, MenuList.fontSmall, this.menu.outlineColor);
      for (int j = i * 2; j < i * 2 + 2; j++)
      {
        rowRect.set(selBar.x, curY, Game2.screenWidth, entryH);
        if ((this.groupTeams[j] == Game2.playerTeam) && (!Game2.eliminated)) {
          Game2.font.drawText(Game2.graphics, rightTextX, curY, new StringBuffer(String.valueOf(Game2.texts[(175 + this.groupTeams[j])])).append("*").toString().getBytes(), 0, 8);
        } else {
          Game2.font.drawText(Game2.graphics, rightTextX, curY, Game2.texts[(175 + this.groupTeams[j])].getBytes(), 0, 8);
        }
        Game2.graphics.drawRegion(Game2.flagsImage, rightFlagX, curY - (tableSpacing >> 1), this.groupTeams[j] * flagW, 0, flagW, flagH, 0, 0);
        
        curY += entryH + rowGap;
      }
    }
  }

    public Bitmap flakesImage;

    public int flakeSrcX[];
    public int flakeSrcY[];
    public int flakeWidths[];
    public int flakeHeights[];

    public int frameCount;
    public int fallSpeeds[];
    public int driftSpeeds[];
    public int flakeShapes[];
    public int flakeXs[];
    public int flakeYs[];
    public static int flakeCount = 150;
    public static int flakeShapeCount = 15;
    public static int minDrift = -2;
    public static int maxDrift = 2;
    public static int minFallSpeed = 2;
    public static int maxFallSpeed = 4;
    public static int gustFrameA = 10;
    public static int gustFrameB = 20;
    public static int gustFrameC = 30;
    public int flakeAreaX;
    public int flakeAreaY;

    public void initFlakes() {
        frameCount = 0;
        flakeAreaX = 0;
        flakeAreaY = 0;
        fallSpeeds = new int[flakeCount];
        driftSpeeds = new int[flakeCount];
        flakeShapes = new int[flakeCount];
        flakeXs = new int[flakeCount];
        flakeYs = new int[flakeCount];

        for (int index = 0; index < flakeCount; index++) {
            fallSpeeds[index] = Game2.random(minFallSpeed, maxFallSpeed);
            driftSpeeds[index] = Game2.random(minDrift, maxDrift);
            flakeShapes[index] = Game2.random(0, flakeShapeCount - 1);
            flakeXs[index] = Game2.random(flakeAreaX, flakeAreaX + Game2.screenWidth);
            flakeYs[index] = Game2.random(flakeAreaY, flakeAreaY + Game2.screenHeight);
        }
    }

    public void drawFlakes() {
        for (int index = flakeCount - 1; index >= 0; index--) {
            Game2.graphics.drawRegion(flakesImage, flakeXs[index], flakeYs[index], flakeSrcX[flakeShapes[index]], flakeSrcY[flakeShapes[index]], flakeWidths[flakeShapes[index]], flakeHeights[flakeShapes[index]], 0, 1);
        }
    }

    public void updateFlakes() {
        frameCount++;
        for (int index = 0; index < flakeCount; index++) {
            // bounce horizontally off the screen edges
            if (flakeXs[index] < 0) {
                driftSpeeds[index] = maxDrift;
            } else if (flakeXs[index] + flakeWidths[flakeShapes[index]] > Game2.screenWidth) {
                driftSpeeds[index] = minDrift;
            }

            // wrap back above the top once past the bottom
            if (flakeYs[index] > Game2.screenHeight) {

                flakeYs[index] = -flakeHeights[flakeShapes[index]];
            }
            flakeXs[index] += driftSpeeds[index];
            flakeYs[index] += fallSpeeds[index];
        }

        // periodically re-randomize the drift of a random range of flakes
        if (frameCount == gustFrameA) {
            int start = Game2.random(0, flakeCount / 2);
            int end = Game2.random(flakeCount / 2, flakeCount);
            for (int index = start; index < end; index++) {
                driftSpeeds[index] = Game2.random(minDrift, maxDrift);
            }
        } else if (frameCount == gustFrameB) {
            int start = Game2.random(flakeCount / 4, flakeCount / 2);
            int end = Game2.random(flakeCount / 2 + flakeCount / 4, flakeCount);
            for (int index = start; index < end; index++) {
                driftSpeeds[index] = Game2.random(minDrift, maxDrift);
            }
        } else if (frameCount == gustFrameC) {
            int start = Game2.random(0, flakeCount / 2);
            int end = Game2.random(flakeCount / 2 + flakeCount / 4, flakeCount);
            for (int index = start; index < end; index++) {
                driftSpeeds[index] = Game2.random(minDrift, maxDrift);
            }
            frameCount = 0;
        }
    }

    public void slideTeamBanner() {
        int titleHeight = Game2.font.getHeight(MenuList.fontTitle);
        championNameRect.width = Game2.screenWidth - 20;
        if (championNameRect.x < Game2.screenWidth - championNameWidth >> 1) {
            championNameRect.x += 10;
        }
        championNameRect.height = 38;
        championNameRect.y = Game2.screenHeight - ((championNameRect.height + titleHeight) >> 1) * 2;
        Game2.textBox.style.copyTo(Game2.panelStyle);
        Game2.panelStyle.area.copyFrom(championNameRect);
        Game2.textBox.style.copyFrom(Game2.panelStyle);
    }

    // images the screen draws: the field (two mirrored halves under the sky), the skies of match
    // types 0/2 and 1, the lesson keypad (10 tiles), the momentum bars, the replay's lower bar,
    // the banners on the field board, the score bar, the sparks of the banners and the champions' flakes
    public static final int FIELD_IMAGE = 27648;
    public static final int DAY_SKY_IMAGE = 27649;
    public static final int NIGHT_SKY_IMAGE = 27650;
    public static final int KEYPAD_IMAGE = 27651;
    public static final int MOMENTUM_IMAGE = 27652;
    public static final int REPLAY_BAR_IMAGE = 27653;
    public static final int BANNER_IMAGE = 27654;
    public static final int SCORE_BAR_IMAGE = 27655;
    public static final int SPARKS_IMAGE = 27656;
    public static final int FLAKES_IMAGE = 27657;

    // enter callback: a fresh enter creates the parts of the match in the mode the menus chose and
    // starts it (beginPlay); a resume after a pause loads the images again
    public void enter(boolean keepState) {
        host = getGame();
        if (keepState && game != null) {
            loadImages();
            return;
        }
        if (host.selectedMode == 2) {
            Game2.tournament.prepareRound();
        }
        Game2.teams.select(0, Game2.playerTeam);
        Game2.teams.select(1, Game2.opponentTeam);
        menu = new MenuList();
        innings = new InningsData();
        game = new Game();
        camera = new BoardGrid();
        fielderScreen = new FielderScreen();
        delivery = new Settings();
        charts = new ShotTracker(this);
        meters = new Animator(Animator.METERS);
        animator = new Animator(Animator.TOSS);
        // the toss board waits for the call (setSelected starts it)
        animator.setPlaying(false);
        replayClip = new Animator(Animator.REPLAY);
        trophySprite = new Animator(Animator.CHAMPIONS);
        milestoneBackSprite = new Animator(Animator.MILESTONE_BACK);
        milestoneSprite = new Animator(Animator.MILESTONE);
        hintSprite = new Animator(Animator.HINT);
        duckSprite = new Animator(Animator.OUT_CARD);
        hintPosition = new Point();
        anchor = new Point();
        meterAnchor = new Point();
        replayPosition = new Point();
        cursor = new Point();
        scrollPos = new Point();
        messageBand = new Rect();
        transitionRect = new Rect();
        bottomPanelRect = new Rect();
        scoreBarRect = new Rect();
        startPoint = new Pair();
        endPoint = new Pair();
        centerPoint = new Pair();
        matchTeams = new int[16];
        // the bat can meet the ball in the lower half of the batting view
        swingZone = new Rect();
        swingZone.set(0, Game2.screenHeight >> 1, Game2.screenWidth, Game2.screenHeight >> 1);
        fieldImage = new Bitmap();
        topImage = new Bitmap();
        keypadImage = new Bitmap();
        momentumImage = new Bitmap();
        bottomImage = new Bitmap();
        bannerImage = new Bitmap();
        scoreBarImage = new Bitmap();
        sparksImage = new Bitmap();
        flakesImage = new Bitmap();
        topImage.id = Game.matchType == 1 ? NIGHT_SKY_IMAGE : DAY_SKY_IMAGE;
        loadImages();
        // fifteen flakes of 2 to 4 pixels side by side in the flakes strip
        flakeSrcX = new int[flakeShapeCount];
        flakeSrcY = new int[flakeShapeCount];
        flakeWidths = new int[flakeShapeCount];
        flakeHeights = new int[flakeShapeCount];
        for (int i = 0; i < flakeShapeCount; i++) {
            flakeSrcX[i] = i << 2;
            flakeWidths[i] = 2 + i % 3;
            flakeHeights[i] = flakeWidths[i];
        }
        state = -1;
        currentOption = -1;
        disabled = false;
        Game2.timer.reset();
        beginPlay();
        // the replay clip is placed on the field board; the replay shows the board from anchor
        replayClip.setAnchor(new Point(-anchor.x, -anchor.y));
        ((CanvasDrawHelper) DrawHelper.getInstance()).refresh();
        DrawHelper.m_bTransition = false;
    }

    public void loadImages() {
        fieldImage.load(FIELD_IMAGE, null);
        topImage.load(topImage.id, null);
        keypadImage.load(KEYPAD_IMAGE, null);
        momentumImage.load(MOMENTUM_IMAGE, null);
        bottomImage.load(REPLAY_BAR_IMAGE, null);
        bannerImage.load(BANNER_IMAGE, null);
        scoreBarImage.load(SCORE_BAR_IMAGE, null);
        sparksImage.load(SPARKS_IMAGE, null);
        flakesImage.load(FLAKES_IMAGE, null);
    }

    // leave callback: the images go; the parts are made again on the next enter
    public void releaseImages(boolean keepState) {
        if (fieldImage == null) {
            return;
        }
        fieldImage.destroy();
        topImage.destroy();
        keypadImage.destroy();
        momentumImage.destroy();
        bottomImage.destroy();
        bannerImage.destroy();
        scoreBarImage.destroy();
        sparksImage.destroy();
        flakesImage.destroy();
        charts.releaseImages();
        host.m_Audio.stopPlayback();
    }
}
