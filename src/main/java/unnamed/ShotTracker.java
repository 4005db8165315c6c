/*
 * Records each batted stroke and each delivery as a group of four entries in the shared static
 * Vectors strokes and ballPath. It then replays every group through a BoardGrid flight, one small
 * step at a time, to plot dotted trails on two chart pages; two further pages show the run rate
 * and the batsmen at the crease as centred text. Each recording is built in two steps: addStroke
 * or addBallPath appends a group ending in a -10 placeholder, and finishStroke or setBallColour
 * later rewrites the tail of that last group, so each must follow its partner. All four recording
 * methods return at once while owner.host.selectedMode is 2, and clearPaths decides when the lists
 * are emptied. The chart pages need loadImages to have run first.
 */
package unnamed;

import java.util.Vector;

public class ShotTracker
{
    public final byte minState;
    public final byte maxState;
    public final byte midState;
    /**
     * Static, so the screen passed to the most recent constructor is the one every method consults
     * for selectedMode, the static ones included.
     */
    private static BattingScreen owner;
    public Bitmap wheelImage;
    public Bitmap pitchImage;
    /**
     * Indexed by the colour value finishStroke stores, for example 4 for a four and 7 for a catch
     * or run out; drawFirstPage only plots values above zero.
     */
    public int[] wheelColors;
    /**
     * Indexed by the colour setBallColour stores for each delivery.
     */
    public int[] pitchColors;
    /**
     * Screen point every stroke trail starts from; drawFirstPage sets it again on each call,
     * relative to where the chart is drawn.
     */
    public Pair strokeOrigin;
    // Groups of four: x, y, speed, colour index
    public static Vector strokes;
    /**
     * Point where the ball was struck; finishStroke pairs it with endX/endY to get the stroke's
     * length and direction, then zeroes all four.
     */
    public float hitX;
    public float hitY;
    public static float endX;
    public static float endY;
    // Groups of four: start point, end point, speed, colour index
    public static Vector ballPath;
    public boolean active;
    /**
     * Scorecard index of the bowler of the latest recorded delivery, named in the header of
     * drawSecondPage unless that method refreshes it from the scorecard first.
     */
    public int bowlerIndex;
    
    /**
     * Replaces the static lists and owner, so building a new tracker discards every stroke and
     * delivery recorded through an earlier one.
     */
    public ShotTracker(final BattingScreen owner) {
        this.maxState = 7;
        this.minState = 2;
        this.midState = 3;
        this.wheelColors = new int[] { -16777216, -526591, -1, -392998, -16711690, -1, -16773889, -6029312 };
        this.pitchColors = new int[] { -16711690, -16773889, -1, -392998, -6029312, -1, -16773889, -6029312 };
        ShotTracker.owner = owner;
        this.active = false;
        ShotTracker.strokes = new Vector();
        ShotTracker.ballPath = new Vector();
        this.strokeOrigin = new Pair();
    }
    
    /**
     * Each image is loaded only while its field is null, so repeated calls keep the existing
     * bitmaps; both must be present before drawFirstPage or drawSecondPage reads their sizes.
     */
    public void loadImages() {
        if (this.wheelImage == null) {
            this.wheelImage = new Bitmap();
            this.wheelImage.load(48129, null);
        }
        if (this.pitchImage == null) {
            this.pitchImage = new Bitmap();
            this.pitchImage.load(48128, null);
        }
        Music.collectGarbage();
    }
    
    /**
     * Destroying and nulling both fields makes the next loadImages call load them afresh; with
     * both already null only the Music.collectGarbage call runs.
     */
    public void releaseImages() {
        if (this.wheelImage != null) {
            this.wheelImage.destroy();
            this.wheelImage = null;
        }
        if (this.pitchImage != null) {
            this.pitchImage.destroy();
            this.pitchImage = null;
        }
        Music.collectGarbage();
    }
    
    /**
     * ballPath is emptied on every call, while strokes survive unless the mode is 2, the innings
     * or match has ended, or BattingScreen.state is 10, so the stroke chart can build up across
     * calls while the delivery chart starts over each time.
     */
    public static void clearPaths() {
        if (owner.host.selectedMode == 2) {
            ShotTracker.strokes.removeAllElements();
            ShotTracker.ballPath.removeAllElements();
        }
        if (BattingScreen.game.gameState.hasFlag(MatchState.END_OF_INNINGS) || BattingScreen.state == 10) {
            ShotTracker.strokes.removeAllElements();
        }
        ShotTracker.ballPath.removeAllElements();
        if (BattingScreen.game.gameState.hasFlag(MatchState.END_OF_MATCH)) {
            ShotTracker.strokes.removeAllElements();
        }
    }
    
    /**
     * The last two entries are -10 placeholders; loft stays in the first slot only until
     * finishStroke reads it to compute the speed and then overwrites the first two slots with the
     * hit-to-end offsets.
     */
    public static void addStroke(final float loft, final float power) {
        if (owner.host.selectedMode == 2) {
            return;
        }
        ShotTracker.strokes.addElement(new Float(loft));
        ShotTracker.strokes.addElement(new Float(power));
        ShotTracker.strokes.addElement(new Float(-10.0f));
        ShotTracker.strokes.addElement(new Float(-10.0f));
    }
    
    /**
     * Works on the last four entries and assumes they are the group addStroke just appended; a
     * second call with no new addStroke rewrites that same group again.
     */
    public void finishStroke(int runs) {
        if (owner.host.selectedMode == 2) {
            return;
        }
        if (ShotTracker.strokes.size() > 0) {
            // Starts as the runs scored; a no ball takes one off, so 5 runs off a no ball colours
            // as 4, and a run out or catch replaces it with the wicket colour 7.
            float colour = runs;
            if (BattingScreen.game.gameState.hasFlag(MatchState.NO_BALL)) {
                --colour;
            }
            if (BattingScreen.game.gameState.hasFlag(MatchState.RUN_OUT) || BattingScreen.game.gameState.hasFlag(MatchState.CAUGHT)) {
                colour = 7.0f;
            }
            final Pair hit = new Pair(this.hitX, this.hitY);
            final Pair end = new Pair(ShotTracker.endX, ShotTracker.endY);
            // Scale applied to the hit-to-end distance before it becomes a speed. Side factors
            // apply for directions 1, 5, 8 with a left-handed striker and 4, 2, 9 with a
            // right-handed one, other directions take the other factors, and directions 6 and 3
            // then override with the straight ones for either hand. A colour of 4 or 6 picks the
            // 0.5 variant. Example: right-hander, direction 3, 2 runs gives 0.15; the same shot
            // for four gives 0.5.
            float factor = 0.2f;
            float sideFactor = 0.18f;
            float otherFactor = 0.18f;
            float straightFactor = 0.15f;
            float sideBoundaryFactor = 0.5f;
            float otherBoundaryFactor = 0.5f;
            float straightBoundaryFactor = 0.5f;
            // The team index found with argument 2 and the user's role selects the squad whose
            // player at the striker's index is checked for the left-handed flag.
            final int teamIndex = owner.host.getTeamIndex(2, BattingScreen.game.getUserRole());
            if (Game2.teams.squads[teamIndex].players[BattingScreen.innings.scorecard.batters[BattingScreen.innings.scorecard.striker].playerIndex].hasFlag(TeamPlayer.LEFT_HANDED)) {
                if (BattingScreen.game.stroke.direction == 1 || BattingScreen.game.stroke.direction == 5 || BattingScreen.game.stroke.direction == 8) {
                    if (colour == 4.0f || colour == 6.0f) {
                        factor = sideBoundaryFactor;
                    }
                    else {
                        factor = sideFactor;
                    }
                }
                else if (colour == 4.0f || colour == 6.0f) {
                    factor = otherBoundaryFactor;
                }
                else {
                    factor = otherFactor;
                }
            }
            else if (BattingScreen.game.stroke.direction == 4 || BattingScreen.game.stroke.direction == 2 || BattingScreen.game.stroke.direction == 9) {
                if (colour == 4.0f || colour == 6.0f) {
                    factor = sideBoundaryFactor;
                }
                else {
                    factor = sideFactor;
                }
            }
            else if (colour == 4.0f || colour == 6.0f) {
                factor = otherBoundaryFactor;
            }
            else {
                factor = otherFactor;
            }
            if (BattingScreen.game.stroke.direction == 6 || BattingScreen.game.stroke.direction == 3) {
                if (colour == 4.0f || colour == 6.0f) {
                    factor = straightBoundaryFactor;
                }
                else {
                    factor = straightFactor;
                }
            }
            // Speed comes from the scaled distance and the loft still held in the group's first
            // slot, which is read here before being overwritten below; a distance of 100 with
            // factor 0.15 passes 15.
            final float power = BoardGrid.computeSpeed(BoardGrid.distance(hit, end) * factor, ((Float)ShotTracker.strokes.elementAt(ShotTracker.strokes.size() - 4)).floatValue());
            // Dropping the two placeholders and appending speed then colour keeps the group four
            // entries long and in slot order.
            ShotTracker.strokes.removeElementAt(ShotTracker.strokes.size() - 1);
            ShotTracker.strokes.removeElementAt(ShotTracker.strokes.size() - 1);
            ShotTracker.strokes.addElement(new Float(power));
            ShotTracker.strokes.addElement(new Float(colour));
            // the line runs from the batsman towards where the ball went, the bowler's end down the page
            ShotTracker.strokes.setElementAt(new Float(hit.y - end.y), ShotTracker.strokes.size() - 4);
            // The stored pair is (hit.y - end.y, end.x - hit.x), which drawFirstPage passes to
            // BoardGrid.launch as its x and y arguments.
            ShotTracker.strokes.setElementAt(new Float(end.x - hit.x), ShotTracker.strokes.size() - 3);
            // With all four coordinates zeroed, a later call that gets no new points computes a
            // zero distance.
            this.hitX = 0.0f;
            this.hitY = 0.0f;
            ShotTracker.endX = 0.0f;
            ShotTracker.endY = 0.0f;
        }
    }
    
    /**
     * Any dismissal flag gives colour 7; otherwise a no ball gives 2 and a wide 3, both zeroing
     * runs. So 4 runs gives 1, 0 runs leaves 0, and a wide with a run still gives 3.
     */
    public void setBallColour(int runs) {
        if (owner.host.selectedMode == 2) {
            return;
        }
        if (ShotTracker.ballPath.size() > 0) {
            float colour = runs;
            if (!BattingScreen.game.gameState.hasFlag(MatchState.CAUGHT) && !BattingScreen.game.gameState.hasFlag(MatchState.LBW) && !BattingScreen.game.gameState.hasFlag(MatchState.CAUGHT) && !BattingScreen.game.gameState.hasFlag(MatchState.RUN_OUT) && !BattingScreen.game.gameState.hasFlag(MatchState.STUMPED)) {
                if (BattingScreen.game.gameState.hasFlag(MatchState.NO_BALL)) {
                    runs = 0;
                    colour = 2.0f;
                }
                else if (BattingScreen.game.gameState.hasFlag(MatchState.WIDE)) {
                    runs = 0;
                    colour = 3.0f;
                }
            }
            else {
                runs = 0;
                colour = 7.0f;
            }
            // Checked last so every scoring ball shares colour 1 however many runs it made, while
            // the runs zeroed above keep extras and wickets from being recoloured.
            if (runs > 0) {
                colour = 1.0f;
            }
            ShotTracker.ballPath.removeElementAt(ShotTracker.ballPath.size() - 1);
            ShotTracker.ballPath.addElement(new Float(colour));
        }
    }
    
    /**
     * Appends the given Pair objects themselves, not copies, then the speed and a -10 colour
     * placeholder for setBallColour; the jitter below moves the caller's own to object.
     */
    public void addBallPath(final Pair from, final Pair to, final float speed) {
        if (owner.host.selectedMode == 2) {
            return;
        }
        // Jitter the end point while it matches an existing path
        for (int i = 0; i < ShotTracker.ballPath.size(); i += 4) {
            final Pair end = (Pair)ShotTracker.ballPath.elementAt(i + 1);
            final Pair start = (Pair)ShotTracker.ballPath.elementAt(i);
            if (end.x == to.x && end.y == to.y && start.x == from.x && start.y == from.y) {
                final int dx = Game2.random(-2, 2);
                final int dy = Game2.random(-2, 2);
                to.x += dx;
                to.y += dy;
                // Setting i to -4 restarts the scan at 0 after the increment, so the moved point
                // is checked against every group again; a draw of 0,0 just repeats the match, and
                // the loop ends only once the pair matches no stored group.
                i = -4;
            }
        }
        ShotTracker.ballPath.addElement(from);
        ShotTracker.ballPath.addElement(to);
        ShotTracker.ballPath.addElement(new Float(speed));
        ShotTracker.ballPath.addElement(new Float(-10.0f));
        // Remembered so the delivery chart's header can name this bowler.
        this.bowlerIndex = BattingScreen.innings.scorecard.bowlerIndex;
    }
    
    public void onEnter() {
    }
    
    public void onExit() {
    }
    
    /**
     * Draws the stroke chart: the wheel image twice side by side, every stroke trail, then a
     * filled header and footer over them with the batting team, overs, total and colour key.
     */
    public void drawFirstPage() {
        Game2.clearScreen();
        final int titleY = MenuList.headerY + MenuList.headerSprite.height - 1 - Game2.font.getHeight(MenuList.fontTitle);
        Game2.setFont(Game2.font, MenuList.fontTitle);
        Game2.font.drawText(Game2.graphics, MenuList.titleX, titleY, Game2.texts[201].getBytes(), 0, TextRenderer.LEFT);
        final int headerHeight = Game2.font.getHeight(MenuList.fontBody);
        final int smallHeight = Game2.font.getHeight(MenuList.fontSmall);
        final int top = MenuList.headerY + MenuList.headerSprite.height + (headerHeight >> 1);
        // The first copy ends at the screen's middle and the second, drawn with transform 1,
        // starts there, so together they span wheelImage.width * 2 centred.
        final int left = (Game2.screenWidth >> 1) - this.wheelImage.width;
        Game2.graphics.drawRegion(this.wheelImage, left, top, 0, 0, this.wheelImage.width, this.wheelImage.height, 0, 0);
        Game2.graphics.drawRegion(this.wheelImage, left + this.wheelImage.width, top, 0, 0, this.wheelImage.width, this.wheelImage.height, 1, 0);
        final Rect bounds = new Rect();
        // Trails stop at this box, which starts below the header band of 1.5 body-font heights.
        bounds.set(left, top + (headerHeight * 3 >> 1), this.wheelImage.width * 2, this.wheelImage.height - (headerHeight * 3 >> 1));
        final BoardGrid flight = new BoardGrid();
        final int dotWidth = 1;
        final int dotHeight = 1;
        // Every trail starts from this fixed offset into the left image copy.
        this.strokeOrigin.set(left + 97, top + 40);
        try {
            // The whole loop sits inside the try, so an exception while reading or plotting ends
            // plotting for all remaining groups, while the header and footer are still drawn.
            for (int size = ShotTracker.strokes.size(), i = 0; i < size; i += 4) {
                final Float x = (Float)ShotTracker.strokes.elementAt(i);
                final Float y = (Float)ShotTracker.strokes.elementAt(i + 1);
                final Float speed = (Float)ShotTracker.strokes.elementAt(i + 2);
                final Float colour = (Float)ShotTracker.strokes.elementAt(i + 3);
                flight.setOrigin(new Pair(this.strokeOrigin));
                flight.launch(speed.floatValue(), x.floatValue(), y.floatValue(), 0.0f);
                flight.setGravity(false);
                flight.setActive(true);
                flight.setTrail(true);
                int running = 1;
                final Rect dot = new Rect();
                // Colours at or below zero are not plotted: a dot ball's 0, a no ball scoring
                // nothing (-1) and an unfinished -10 placeholder.
                if (colour.intValue() > 0) {
                    while (running != 0) {
                        // Each step advances the flight by 0.005 and plots a one-pixel dot if its
                        // draw point lies between the image's top and bottom edges; the walk ends
                        // once the flight settles or its point leaves bounds.
                        flight.update(0.005f);
                        final int dotY = flight.drawPoint.y - (dotHeight >> 1);
                        if (dotY > top && dotY < top + this.wheelImage.height) {
                            dot.set(flight.drawPoint.x - (dotWidth >> 1), dotY, dotWidth, dotHeight);
                            Game2.graphics.fillRect(dot, this.wheelColors[colour.intValue()], true);
                        }
                        if (!flight.isSettled() && !this.isOutsideBox(flight, bounds)) {
                            continue;
                        }
                        running = 0;
                    }
                }
            }
        }
        catch (Exception ex) {}
        // Drawn after the trails so the band covers any that reached the top of the image.
        final Rect header = new Rect();
        header.x = 0;
        header.y = top;
        header.width = Game2.screenWidth;
        header.height = headerHeight * 3 >> 1;
        Game2.graphics.fillRect(header, -16777216, true);
        final int headerTextY = header.y + (header.height - headerHeight >> 1);
        final byte[] teamName = Game2.texts[161 + BattingScreen.game.gameState.battingTeam].getBytes();
        Game2.setFont(Game2.font, MenuList.fontBody);
        Game2.font.drawText(Game2.graphics, 0, headerTextY, teamName, 0, TextRenderer.HCENTER);
        Game2.setFont(Game2.font, MenuList.fontSmall);
        final int gap = 2;
        final int rows = 3;
        final Rect footer = new Rect();
        footer.x = 0;
        footer.y = top + this.wheelImage.height;
        footer.width = Game2.screenWidth;
        // Three text rows plus four gaps: with a small font height of 10 this is 30 + 8 = 38, and
        // spacing below becomes (38 - 20) / 3 = 6.
        footer.height = smallHeight * rows + gap * (rows + 1);
        Game2.graphics.fillRect(footer, -16777216, true);
        String oversText = "";
        // Whole overs show alone when no balls of the current over have been bowled, as OVERS: 12,
        // and otherwise as OVERS: 12.3.
        if (BattingScreen.game.gameState.getBalls() > 0) {
            oversText = new StringBuffer("OVERS: ").append(BattingScreen.game.gameState.getOvers()).append(".").append(BattingScreen.game.gameState.getBalls()).toString();
        }
        else {
            oversText = new StringBuffer("OVERS: ").append(BattingScreen.game.gameState.getOvers()).toString();
        }
        String totalText = new StringBuffer("TOTAL: ").append(BattingScreen.game.gameState.runs()).toString();
        // The wicket count is appended only below MatchState.WICKETS, so 143 for 7 reads TOTAL:
        // 143/7, and once wickets reach that value only the runs show.
        if (BattingScreen.game.gameState.getWickets() < MatchState.WICKETS) {
            totalText = new StringBuffer(String.valueOf(totalText)).append("/").append(BattingScreen.game.gameState.getWickets()).toString();
        }
        final byte[] totalBytes = totalText.getBytes();
        final byte[] oversBytes = oversText.getBytes();
        final int spacing = (footer.height - smallHeight * 2) / 3;
        final int margin = 5;
        final int textY = footer.y + spacing;
        Game2.font.drawText(Game2.graphics, -margin, textY + smallHeight + spacing, totalBytes, 0, TextRenderer.RIGHT);
        Game2.font.drawText(Game2.graphics, -margin, textY, oversBytes, 0, TextRenderer.RIGHT);
        // Key squares are one small-font height wide with their label two widths to the right; the
        // first column lists colours 1 to 3, and the second, six widths across, lists colours 4, 6
        // and 7.
        final Rect key = new Rect();
        key.x = margin;
        key.y = footer.y + gap;
        key.width = smallHeight;
        key.height = smallHeight;
        Game2.graphics.fillRect(key, this.wheelColors[1], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "1's".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.wheelColors[2], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "2's".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.wheelColors[3], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "3's".getBytes(), 0, TextRenderer.LEFT);
        key.x += 6 * key.width;
        key.y = footer.y + gap;
        Game2.graphics.fillRect(key, this.wheelColors[4], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "4's".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.wheelColors[6], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "6's".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.wheelColors[7], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "WKT".getBytes(), 0, TextRenderer.LEFT);
    }
    
    // the run rate page: runs, balls and runs per over of this innings
    public void drawThirdPage() {
        final MatchState score = BattingScreen.game.gameState;
        final int balls = score.balls;
        // Runs per over in hundredths, using integer division: 45 runs in 40 balls at 6 per over
        // gives 45 * 6 * 100 / 40 = 675, shown as 6.75; with no balls the rate is 0 and reads
        // 0.00.
        final int rate = balls == 0 ? 0 : score.runs() * score.ballsPerOver * 100 / balls;
        // The remainder is padded to two digits, so 605 shows as 6.05 rather than 6.5.
        this.drawTextPage(203, new String[] { Game2.texts[175 + score.battingTeam], score.runs() + " / " + balls, (rate / 100) + "." + (rate % 100 < 10 ? "0" : "") + (rate % 100) });
    }

    // the partnership page: the two batsmen at the crease and their runs
    public void drawFourthPage() {
        final Card card = BattingScreen.innings.scorecard;
        final Batsman a = card.batters[card.striker];
        final Batsman b = card.batters[card.nonStriker];
        // The third line is the sum of the two batsmen's own runs, so 34 and 12 give 46.
        this.drawTextPage(204, new String[] { ByteUtil.toText(Game2.teams.player(card.battingTeam, a.playerIndex).name) + " " + a.runs, ByteUtil.toText(Game2.teams.player(card.battingTeam, b.playerIndex).name) + " " + b.runs, String.valueOf(a.runs + b.runs) });
    }

    /**
     * Draws the title text, then each line centred, the first one body-font height below the
     * header sprite and each next one 1.5 body heights lower, so with height 12 the lines sit 18
     * apart.
     */
    public void drawTextPage(final int titleId, final String[] lines) {
        Game2.clearScreen();
        final int titleY = MenuList.headerY + MenuList.headerSprite.height - 1 - Game2.font.getHeight(MenuList.fontTitle);
        Game2.setFont(Game2.font, MenuList.fontTitle);
        Game2.font.drawText(Game2.graphics, MenuList.titleX, titleY, Game2.texts[titleId].getBytes(), 0, TextRenderer.LEFT);
        Game2.setFont(Game2.font, MenuList.fontBody);
        int y = MenuList.headerY + MenuList.headerSprite.height + Game2.font.getHeight(MenuList.fontBody);
        for (int i = 0; i < lines.length; ++i) {
            Game2.font.drawText(Game2.graphics, 0, y, lines[i].getBytes(), 0, TextRenderer.HCENTER);
            y += Game2.font.getHeight(MenuList.fontBody) * 3 / 2;
        }
    }

    /**
     * Draws the delivery chart: the pitch image twice, the field layer's first sprite, every
     * delivery's bouncing flight, then a header with the bowler's name and a footer with overs,
     * total and the delivery key.
     */
    public void drawSecondPage() {
        Game2.clearScreen();
        final int titleY = MenuList.headerY + MenuList.headerSprite.height - 1 - Game2.font.getHeight(MenuList.fontTitle);
        Game2.setFont(Game2.font, MenuList.fontTitle);
        Game2.font.drawText(Game2.graphics, MenuList.titleX, titleY, Game2.texts[202].getBytes(), 0, TextRenderer.LEFT);
        final int headerHeight = Game2.font.getHeight(MenuList.fontBody);
        final int smallHeight = Game2.font.getHeight(MenuList.fontSmall);
        final int top = MenuList.headerY + MenuList.headerSprite.height + (headerHeight >> 1);
        final int offsetY = top + 27;
        final int panelHeight = 90;
        final int spriteY = top + 54;
        final int spriteX = BattingScreen.game.fieldLayer.anchor.x;
        final int left = (Game2.screenWidth >> 1) - this.pitchImage.width;
        Game2.graphics.drawRegion(this.pitchImage, left, top, 0, 0, this.pitchImage.width, this.pitchImage.height, 0, 0);
        Game2.graphics.drawRegion(this.pitchImage, Game2.screenWidth >> 1, top, 0, 0, this.pitchImage.width, this.pitchImage.height, 1, 0);
        // Draw the sprite at the panel position, then put it back
        final int savedY = BattingScreen.game.fieldLayer.sprites.getPosition(0).y;
        final int savedX = BattingScreen.game.fieldLayer.sprites.getPosition(0).x;
        // Restoring the saved position leaves the field layer's own drawing of sprite 0 where it
        // was.
        BattingScreen.game.fieldLayer.sprites.setPosition(0, spriteX, spriteY);
        BattingScreen.game.fieldLayer.sprites.draw(0);
        BattingScreen.game.fieldLayer.sprites.setPosition(0, savedX, savedY);
        new Rect().set(left, top + (headerHeight * 3 >> 1), this.pitchImage.width * 2, this.pitchImage.height - (headerHeight * 3 >> 1));
        final BoardGrid flight = new BoardGrid();
        final int dotWidth = 1;
        final int dotHeight = 1;
        try {
            for (int size = ShotTracker.ballPath.size(), i = 0; i < size; i += 4) {
                final Pair from = (Pair)ShotTracker.ballPath.elementAt(i);
                final Pair to = (Pair)ShotTracker.ballPath.elementAt(i + 1);
                final Float speed = (Float)ShotTracker.ballPath.elementAt(i + 2);
                final Float colour = (Float)ShotTracker.ballPath.elementAt(i + 3);
                // The settings are set again for each group because the one BoardGrid is reused
                // across all deliveries.
                flight.setHeight(0.0f);
                flight.setGravity(true);
                flight.setBounce(true);
                flight.setActive(true);
                flight.launchBetween(from, to, speed.floatValue(), 1.05f);
                final Rect dot = new Rect();
                int running = 1;
                while (running != 0) {
                    flight.update(0.005f);
                    // Simulated points are shifted down by offsetY (top + 27) and kept only inside
                    // the 90-pixel panel below top; unlike the stroke chart there is no box test,
                    // so each walk runs until the flight settles.
                    final int dotY = flight.drawPoint.y - (dotHeight >> 1) + offsetY;
                    if (dotY > top && dotY < top + panelHeight) {
                        dot.set(flight.drawPoint.x - (dotWidth >> 1), dotY, dotWidth, dotHeight);
                        Game2.graphics.fillRect(dot, this.pitchColors[colour.intValue()], true);
                    }
                    if (flight.isSettled()) {
                        running = 0;
                    }
                }
            }
        }
        catch (Exception ex) {}
        final Rect header = new Rect();
        header.x = 0;
        header.y = top;
        header.width = Game2.screenWidth;
        header.height = headerHeight * 3 >> 1;
        Game2.graphics.fillRect(header, -16777216, true);
        final int headerTextY = header.y + (header.height - headerHeight >> 1);
        // When the menu has a value for the current option, the header names the scorecard's
        // current bowler; otherwise it keeps the bowler of the last delivery addBallPath recorded.
        if (BattingScreen.menu.hasAnyValue(BattingScreen.currentOption)) {
            this.bowlerIndex = BattingScreen.innings.scorecard.bowlerIndex;
        }
        // The squad comes from the team index found with argument 1, where finishStroke uses 2 to
        // find the striker's.
        final byte[] name = Game2.teams.squads[owner.host.getTeamIndex(1, BattingScreen.game.getUserRole())].players[BattingScreen.innings.scorecard.bowlers[this.bowlerIndex].playerIndex].name;
        Game2.setFont(Game2.font, MenuList.fontBody);
        Game2.font.drawText(Game2.graphics, 0, headerTextY, name, 0, TextRenderer.HCENTER);
        Game2.setFont(Game2.font, MenuList.fontSmall);
        final int gap = 2;
        final int rows = 3;
        final Rect footer = new Rect();
        footer.x = 0;
        footer.y = top + panelHeight;
        footer.width = Game2.screenWidth;
        footer.height = smallHeight * rows + gap * (rows + 1);
        Game2.graphics.fillRect(footer, -16777216, true);
        String oversText = "";
        if (BattingScreen.game.gameState.getBalls() > 0) {
            oversText = new StringBuffer("OVERS: ").append(BattingScreen.game.gameState.getOvers()).append(".").append(BattingScreen.game.gameState.getBalls()).toString();
        }
        else {
            oversText = new StringBuffer("OVERS: ").append(BattingScreen.game.gameState.getOvers()).toString();
        }
        String totalText = new StringBuffer("TOTAL: ").append(BattingScreen.game.gameState.runs()).toString();
        if (BattingScreen.game.gameState.getWickets() < MatchState.WICKETS) {
            totalText = new StringBuffer(String.valueOf(totalText)).append("/").append(BattingScreen.game.gameState.getWickets()).toString();
        }
        final byte[] totalBytes = totalText.getBytes();
        final byte[] oversBytes = oversText.getBytes();
        final int spacing = (footer.height - smallHeight * 2) / 3;
        final int margin = 5;
        final int textY = footer.y + spacing;
        Game2.font.drawText(Game2.graphics, -margin, textY + smallHeight + spacing, totalBytes, 0, TextRenderer.RIGHT);
        Game2.font.drawText(Game2.graphics, -margin, textY, oversBytes, 0, TextRenderer.RIGHT);
        // The key follows the pitchColors indices: 0 dot, 1 run and 3 wide in the first column,
        // then 2 no ball and 7 wicket five widths across.
        final Rect key = new Rect();
        key.x = margin;
        key.y = footer.y + gap;
        key.width = smallHeight;
        key.height = smallHeight;
        Game2.graphics.fillRect(key, this.pitchColors[0], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "DOT".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.pitchColors[1], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "RUN".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.pitchColors[3], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "WIDE".getBytes(), 0, TextRenderer.LEFT);
        key.x += 5 * key.width;
        key.y = footer.y + gap;
        Game2.graphics.fillRect(key, this.pitchColors[2], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "NO BALL".getBytes(), 0, TextRenderer.LEFT);
        key.y += key.height + gap;
        Game2.graphics.fillRect(key, this.pitchColors[7], true);
        Game2.font.drawText(Game2.graphics, key.x + 2 * key.width, key.y, "WKT".getBytes(), 0, TextRenderer.LEFT);
    }
    
    /**
     * Edges count as inside: for a box at x 10 of width 100, a point at x 110 is inside and one at
     * 111 outside, and the same holds vertically.
     */
    public boolean isOutsideBox(final BoardGrid boardGrid, final Rect rect) {
        boolean outside = false;
        if (!(boardGrid.drawPoint.x < rect.x) && !(boardGrid.drawPoint.x > rect.x + rect.width)) {
            if (boardGrid.drawPoint.y < rect.y || boardGrid.drawPoint.y > rect.y + rect.height) {
                outside = true;
            }
        }
        else {
            outside = true;
        }
        return outside;
    }
}
