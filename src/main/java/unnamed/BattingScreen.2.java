package unnamed;

public class BattingScreen extends BaseScreen
{
	public Game2				encoder;
	public boolean				altOpen;
	public static MenuList		game;
	public static InningsData			battleInfo;
	public static Game			game2;
	public Bitmap				backBuffer;
	public static Bitmap		topImage;
	public Bitmap				hud;
	public byte[]				cachedBytes;
	public Rect					clipRect;
	public long					elapsedTime;
	public Animator				animator;

	public int					mode		= 0;
	public int					modeSecond	= 1;

	public int					beatIndexA	= 2;
	public int					beatIndexB	= 3;
	public int					beatIndexC	= 4;
	public int					beatIndexD	= 5;

	public boolean				dialogOpen	= false;

	public static int			state;
	public static int			currentOption;

	public boolean				finished2;
	public boolean				isPlaying;
	public boolean				hasCrossed;

	public int					listY;
	public int					labelX		= 19;
	public int					maxColumns	= 10;
	public int					iconOffsetX	= 2;

	// list area height, number of visible rows and index of the first visible row
	public int					listSpace, ballsBowled, bonusBalls;

	public void updateFrame(float f, long timeNow)
	{
		game.drawScrollBackground(backBuffer, topImage);
		Point scrollCopy = game.getScrollCopy();
		Game.viewOffset.set(-scrollCopy.x, -scrollCopy.y);

		if (!hasCrossed)
		{
			if (-scrollCopy.x >= backBuffer.getWidth() >> 1)
			{
				hasCrossed = true;
			}
		}
		else
		{
			game2.updateAfterScroll(f, timeNow);
		}

		game2.update(f, timeNow);
		game2.animate(f, timeNow);

		game2.applyChanges();
		game2.cleanUp();

		drawCorner();

		Game2.textBox.draw(Game2.graphics);
		Game2.drawSoftkeys(game.rows[currentOption].leftCommand, game.rows[currentOption].rightCommand, false, Game2.graphics);
	}

	public static void drawCorner()
	{
		if (state == 10)
			return;

		int offset = 2;
		Game2.graphics.drawRegion(Game2.cornerImage, Game2.screenWidth - Game2.cornerImage.getWidth() - offset, offset, 0, 0,
				Game2.cornerImage.getWidth(), Game2.cornerImage.getHeight(), 0, 1);
	}

	public void updateDialog(long timeNow)
	{
		game2.scene.clearFrame();

		int offsetX = 2;
		Game2.graphics.drawRegion(Game2.cornerImage, Game2.screenWidth - Game2.cornerImage.getWidth() - offsetX, offsetX, 0, 0,
				Game2.cornerImage.getWidth(), Game2.cornerImage.getHeight(), 0, 1);

		if (!dialogOpen)
		{
			animator.setAnchor(Game2.primaryAnchor);
			animator.play(modeSecond);

			animator.setAnchor(Game2.secondaryAnchor);
			animator.play(mode);
		}
		else
		{
			animator.setAnchor(Game2.primaryAnchor);
			animator.play(beatIndexB);

			animator.setAnchor(Game2.secondaryAnchor);
			animator.play(beatIndexA);
		}

		game2.gameState.scoreboard.play(0);
		game2.messagePanel.draw(0);

		// turn dialog arrows, if present
		if (animator.isFinished(beatIndexA))
		{
			if (altOpen)
				animator.play(beatIndexC);
			else
				animator.play(beatIndexD);
		}

		// draw top box with option name
		Rect bounds = game.getBounds();
		Game2.graphics.drawRegion(MenuList.headerSprite, 0, bounds.y - MenuList.headerSprite.height, 0, 0,
				MenuList.headerSprite.width, MenuList.headerSprite.height, 0, 1);

		game.draw(currentOption, timeNow, false);

		Rect dest = new Rect();
		int boxPaddingX = 2;
		int spriteIdA = -1;
		int spriteIdB = -1;
		int labelState = -1;

		// options 15 and 16 show two labels to choose between
		if (currentOption == 15)
		{
			spriteIdA = 42;
			spriteIdB = 43;
		}
		else if (currentOption == 16)
		{
			if (altOpen)
			{
				spriteIdA = 44;
				spriteIdB = 45;
			}
			else
				labelState = -2; // nothing is drawn
		}

		if (labelState == -1)
		{
			int textHeight = Game2.font.getHeight(MenuList.fontBody);
			int textY = bounds.y + (bounds.height - textHeight >> 1);
			int thirdPadding = Game2.screenWidth >> 2;
			Game2.graphics.fillRect(bounds, game.fillColor, true);

			if (spriteIdA != -1)
			{
				byte[] iconA = Game2.strings[spriteIdA].getBytes();

				int textWidth = Game2.font.getWidth(iconA, MenuList.fontBody);
				int textEndX = (Game2.screenWidth - thirdPadding >> 1) - textWidth;

				if (game.getRowScroll(currentOption) == 0)
				{
					// draw background on the selected label
					dest.set(textEndX - boxPaddingX, textY, textWidth + (boxPaddingX << 1), textHeight);

					Game2.graphics.fillRect(dest, -13421773, true);
					Game2.setFontColor(Game2.font, -1);
				}
				else
					Game2.setFontColor(Game2.font, -16777216);

				Game2.font.drawText(Game2.graphics, textEndX, textY, iconA, 0, 8);
			}

			if (spriteIdB != -1)
			{
				byte[] iconB = Game2.strings[spriteIdB].getBytes();

				int textWidth = Game2.font.getWidth(iconB, MenuList.fontBody);
				int textEndX = Game2.screenWidth + thirdPadding >> 1;

				if (game.getRowScroll(currentOption) == 1)
				{
					// draw background on the selected label
					dest.set(textEndX - boxPaddingX, textY, textWidth + (boxPaddingX << 1), textHeight);

					Game2.graphics.fillRect(dest, -13421773, true);
					Game2.setFontColor(Game2.font, -1);
				}
				else
					Game2.setFontColor(Game2.font, -16777216);

				Game2.font.drawText(Game2.graphics, textEndX, textY, iconB, 0, 8);
			}
		}
	}

	public void drawTeamHeader(int teamIdx, String sectionName)
	{
		String teamName = Game2.strings[175 + teamIdx];

		// area between the title bar and the softkey bar
		Rect bounds = new Rect();
		bounds.x = 0;
		bounds.width = Game2.screenWidth;
		bounds.y = MenuList.headerY + 3 * MenuList.headerSprite.height / 2;
		bounds.height = Game2.screenHeight - bounds.y - Game2.softkeyBar.height * 3 / 2;

		Game2.setFont(Game2.font, MenuList.fontTitle, -1);
		Game2.font.drawText(Game2.graphics, MenuList.valueX,
				MenuList.headerY + MenuList.headerSprite.height - Game2.font.getHeight(MenuList.fontTitle) - 1,
				sectionName.getBytes(), 0, 8);

		Game2.setFont(Game2.font, MenuList.fontBody, -1);

		int iconWidth = Game2.m_temp.width / 12;
		int iconHeight = Game2.m_temp.height;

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

		Game2.graphics.drawRegion(Game2.m_temp, margin, dest.y + 1, iconWidth * teamIdx, 0, iconWidth, iconHeight, 0, 1);
		Game2.font.drawText(Game2.graphics, nameX, textY, teamName.getBytes(), 0, 8);

		int vShift = 2;
		Game2.setFont(Game2.font, MenuList.fontExtra, -1);

		// bottom bar for OVERS, EXTRAS and TOTAL
		Rect c2 = new Rect();
		c2.x = 0;
		c2.height = 2 * Game2.font.getHeight(MenuList.fontExtra) + 3 * vShift;
		c2.width = Game2.screenWidth;
		c2.y = bounds.y + bounds.height - c2.height;

		Game2.graphics.fillRect(c2, -16777216, true);

		String overString;

		if (game2.gameState.getBalls() > 0)
			overString = new StringBuffer("OVERS: ")
					.append(game2.gameState.getOvers()).append(".").append(game2.gameState.getBalls()).toString();
		else
			overString = new StringBuffer("OVERS: ").append(game2.gameState.getOvers()).toString();

		Game2.font.drawText(Game2.graphics, iconWidth >> 1, c2.y + vShift, overString.getBytes(), 0, 8);

		int bottom2 = c2.y + 2 * vShift + Game2.font.getHeight(MenuList.fontBody);

		String overTwo = new StringBuffer("EXTRAS: ").append(battleInfo.scorecard.extras).toString();

		Game2.font.drawText(Game2.graphics, iconWidth >> 1, bottom2, overTwo.getBytes(), 0, 8);

		String overThree = new StringBuffer("TOTAL: ").append(game2.gameState.runs()).toString();

		if (game2.innings.getWickets() != 10)
		{
			overThree += "/" + game2.innings.getWickets();
		}

		Game2.font.drawText(Game2.graphics, -iconWidth >> 1,
				c2.y + (c2.height - Game2.font.getHeight(MenuList.fontBody) >> 1),
				overThree.getBytes(), 0, 16);

		if (game2.innings.hasFlag(2048) || game2.innings.hasFlag(4096))
		{
			Game2.drawSoftkeys(2, -1, false, Game2.graphics);
		}
		else
		{
			Game2.drawSoftkeys(-1, 6, false, Game2.graphics);
		}

		int maxLines = 11;

		if (currentOption == 4)
			maxLines = battleInfo.scorecard.bowlerCount;

		// height left for the rows between the header and the bottom bar
		listSpace = c2.y - dest.y - dest.height;

		// calculate number of lines we have
		ballsBowled = listSpace / (MenuList.selectedSprite.height + vShift);
		if (ballsBowled > maxLines)
			ballsBowled = maxLines;

		int gap = listSpace - ballsBowled * (MenuList.selectedSprite.height + vShift);
		listY = dest.y + dest.height + (gap >> 1);

		// scroll arrows
		byte[] iconBytesB = { 32, -79 };
		byte[] iconBytesF = { -78, 32 };

		Game2.setFont(Game2.font, MenuList.fontExtra, -16777216);

		// if the line list is scrollable...
		if (bonusBalls > 0)
			Game2.font.drawText(Game2.graphics, iconOffsetX,
					c2.y - Game2.font.getHeight(MenuList.fontExtra) + iconOffsetX,
					iconBytesB, 0, 32);

		if (bonusBalls + ballsBowled < maxLines)
			Game2.font.drawText(Game2.graphics, -iconOffsetX,
					c2.y - Game2.font.getHeight(MenuList.fontExtra) + iconOffsetX,
					iconBytesF, 0, 32);
	}

	public void drawBatterList()
	{
		Game2.clearScreen();

		String sectionName = Game2.strings[27];
		drawTeamHeader(game2.innings.battingTeam, sectionName);

		int spacing = MenuList.selectedSprite.height + 2;

		Game2.setFont(Game2.font, MenuList.fontSmall, -1);

		// width of the balls column
		int countWidth = Game2.font.getWidth("(444)".getBytes(), MenuList.fontSmall);
		// start of the balls column
		int countX = Game2.screenWidth - maxColumns - countWidth;
		int countTollerance = Game2.screenWidth - countX + 2;
		// start of the dismissal column
		int causeX = Game2.screenWidth - maxColumns
				- Game2.font.getWidth("NOTOUT 444(444)".getBytes(), MenuList.fontSmall);

		for (int i = bonusBalls; i < bonusBalls + ballsBowled; i++)
		{
			int mFinalY = listY + (i - bonusBalls) * spacing;

			int fixY = mFinalY + (MenuList.selectedSprite.height - Game2.font.getHeight(MenuList.fontSmall) >> 1) - 1;

			byte[] stringBytes = Game2.teams.squads[encoder.getTeamIndex(2, game2.getState())]
					.players[battleInfo.scorecard.batters[i].playerIndex].name;
			byte[] stringZoneNumber = new StringBuffer("[")
					.append(battleInfo.scorecard.batters[i].ballsFaced).append("]").toString().getBytes();
			byte[] strNumber = new StringBuffer(String.valueOf(battleInfo.scorecard.batters[i].runs)).toString().getBytes();
			byte[] stringZone = Game2.strings[battleInfo.scorecard.batters[i].dismissal].getBytes();

			// dismissal 108 marks a batter who is not out
			if (i != battleInfo.scorecard.striker && i != battleInfo.scorecard.nonStriker)
				Game2.graphics.drawRegion(MenuList.highlightSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else if (battleInfo.scorecard.batters[i].dismissal == 108)
				Game2.graphics.drawRegion(MenuList.selectedSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else
				Game2.graphics.drawRegion(MenuList.highlightSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);

			// name or shortened name
			String stringName = Game2.toText(stringBytes);

			if (labelX + Game2.font.getWidth(stringBytes, MenuList.fontSmall) - causeX + (countWidth >> 1) > 0)
			{
				if (i == battleInfo.scorecard.striker)
					stringName = truncateText(stringName, causeX - (countWidth >> 1), true);
				else
					stringName = truncateText(stringName, causeX - (countWidth >> 1), false);
			}

			if (i == battleInfo.scorecard.striker && battleInfo.scorecard.batters[i].dismissal == 108)
				stringName = new StringBuffer(String.valueOf(stringName)).append("*").toString();

			Game2.font.drawText(Game2.graphics, labelX, fixY, stringName.getBytes(), 0, 8);

			if (battleInfo.scorecard.batters[i].dismissal != 108 || i == battleInfo.scorecard.striker
					|| i == battleInfo.scorecard.nonStriker)
			{
				Game2.font.drawText(Game2.graphics, countX, fixY, stringZoneNumber, 0, 8);
				Game2.font.drawText(Game2.graphics, -countTollerance, fixY, strNumber, 0, 16);

				if (battleInfo.scorecard.batters[i].dismissal != 108)
				{
					Game2.font.drawText(Game2.graphics, causeX, fixY, stringZone, 0, 8);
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

	public void drawBatterStats()
	{
		Game2.clearScreen();

		String sectionName = Game2.strings[28];
		drawTeamHeader(game2.innings.battingTeam, sectionName);

		int spacing = MenuList.selectedSprite.height + 2;

		Game2.setFont(Game2.font, MenuList.fontSmall, -1);

		int countWidth = Game2.font.getWidth("(444)".getBytes(), MenuList.fontSmall);
		int boundaryWidth = Game2.font.getWidth("(4's)".getBytes(), MenuList.fontSmall);
		int gap = 2;
		int maxColumns = this.maxColumns;

		// right-aligned column offsets, from the right edge inwards
		int foursX = maxColumns + boundaryWidth + gap;
		int ballsX = foursX + boundaryWidth + gap;
		int runsX = ballsX + countWidth + gap;

		// column headings
		int name_sY = MenuList.headerY + 3 * MenuList.headerSprite.height / 2
				+ (Game2.m_temp.height - Game2.font.getHeight(MenuList.fontSmall)) / 2 - 4;
		Game2.font.drawText(Game2.graphics, -ballsX, name_sY, "B'S".getBytes(), 0, 16);
		Game2.font.drawText(Game2.graphics, -runsX, name_sY, "R'S".getBytes(), 0, 16);
		Game2.font.drawText(Game2.graphics, -foursX, name_sY, "4'S".getBytes(), 0, 16);
		Game2.font.drawText(Game2.graphics, -maxColumns, name_sY, "6'S".getBytes(), 0, 16);

		for (int i = bonusBalls; i < bonusBalls + ballsBowled; i++)
		{
			int mFinalY = listY + (i - bonusBalls) * spacing;

			int fixY = mFinalY + (MenuList.selectedSprite.height - Game2.font.getHeight(MenuList.fontSmall) >> 1) - 1;

			byte[] stringBytes = Game2.teams.squads[encoder.getTeamIndex(2, game2.getState())]
					.players[battleInfo.scorecard.batters[i].playerIndex].name;
			byte[] stringZone = new StringBuffer(String.valueOf(battleInfo.scorecard.batters[i].ballsFaced)).toString().getBytes();
			byte[] stringNumber = new StringBuffer(String.valueOf(battleInfo.scorecard.batters[i].runs)).toString().getBytes();
			byte[] stringValue = new StringBuffer(String.valueOf(battleInfo.scorecard.batters[i].fours)).toString().getBytes();
			byte[] stringHowValue = new StringBuffer(String.valueOf(battleInfo.scorecard.batters[i].sixes)).toString().getBytes();

			if (i != battleInfo.scorecard.striker && i != battleInfo.scorecard.nonStriker)
				Game2.graphics.drawRegion(MenuList.highlightSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else if (battleInfo.scorecard.batters[i].dismissal == 108)
				Game2.graphics.drawRegion(MenuList.selectedSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else
				Game2.graphics.drawRegion(MenuList.highlightSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);

			// name or shortened name
			String stringName = Game2.toText(stringBytes);

			if (labelX + Game2.font.getWidth(stringBytes, MenuList.fontSmall) - runsX > 0)
			{
				if (i == battleInfo.scorecard.striker)
					stringName = truncateText(stringName, runsX, true);
				else
					stringName = truncateText(stringName, runsX, false);
			}

			if (i == battleInfo.scorecard.striker && battleInfo.scorecard.batters[i].dismissal == 108)
				stringName = new StringBuffer(String.valueOf(stringName)).append("*").toString();

			Game2.font.drawText(Game2.graphics, labelX, fixY, stringName.getBytes(), 0, 8);

			if (battleInfo.scorecard.batters[i].dismissal != 108 || i == battleInfo.scorecard.striker
					|| i == battleInfo.scorecard.nonStriker)
			{
				Game2.font.drawText(Game2.graphics, -ballsX, fixY, stringZone, 0, 16);
				Game2.font.drawText(Game2.graphics, -runsX, fixY, stringNumber, 0, 16);
				Game2.font.drawText(Game2.graphics, -foursX, fixY, stringValue, 0, 16);
				Game2.font.drawText(Game2.graphics, -maxColumns, fixY, stringHowValue, 0, 16);
			}
		}
	}

	public int[] sortRowOrder(int[] irideturo)
	{
		// bowlers who have bowled, and the current bowler, come first
		int o = 0;

		for (int c = bonusBalls; c < bonusBalls + ballsBowled; c++)
		{
			if (battleInfo.scorecard.bowlers[c].balls +
					battleInfo.scorecard.bowlers[c].wides + battleInfo.scorecard.bowlers[c].noBalls > 0)
				irideturo[o++] = c;
			else if (c == battleInfo.scorecard.bowlerIndex)
				irideturo[o++] = c;
		}

		// then the rest
		for (int c = bonusBalls; c < bonusBalls + ballsBowled; c++)
		{
			if (battleInfo.scorecard.bowlers[c].balls +
					battleInfo.scorecard.bowlers[c].wides + battleInfo.scorecard.bowlers[c].noBalls <= 0
					&& c != battleInfo.scorecard.bowlerIndex)
				irideturo[o++] = c;
		}

		return irideturo;
	}

	public void drawBowlingList()
	{
		Game2.clearScreen();

		String sectionName = Game2.strings[29];
		drawTeamHeader(game2.gameState.fieldingTeam, sectionName);

		int spacing = MenuList.selectedSprite.height + 2;

		Game2.setFont(Game2.font, MenuList.fontSmall, -1);

		int name_sY = MenuList.headerY + 3 * MenuList.headerSprite.height / 2
				+ (Game2.m_temp.height - Game2.font.getHeight(MenuList.fontSmall)) / 2 - 4;

		int countWidth = Game2.font.getWidth("(444)".getBytes(), MenuList.fontSmall);
		int countX = Game2.font.getWidth("(44)".getBytes(), MenuList.fontSmall);
		int gap = 2;
		int maxColumns = this.maxColumns;

		// right-aligned column offsets, from the right edge inwards
		int y2 = maxColumns + countX + gap;
		int z2 = y2 + countWidth + gap;

		Game2.font.drawText(Game2.graphics, -z2, name_sY, "O".getBytes(), 0, 16);
		Game2.font.drawText(Game2.graphics, -y2, name_sY, "R".getBytes(), 0, 16);
		Game2.font.drawText(Game2.graphics, -maxColumns, name_sY, "W".getBytes(), 0, 16);

		int[] sortedLineOrder = sortRowOrder(new int[ballsBowled]);

		for (int i = bonusBalls; i < bonusBalls + ballsBowled; i++)
		{
			int id = sortedLineOrder[i - bonusBalls];

			int mFinalY = this.listY + (i - bonusBalls) * spacing;

			int fixY = mFinalY + (MenuList.selectedSprite.height - Game2.font.getHeight(MenuList.fontSmall) >> 1) - 1;

			boolean crossed = false;

			int overs2 = battleInfo.scorecard.bowlers[id].balls % game2.innings.ballsPerOver;
			int overs3 = battleInfo.scorecard.bowlers[id].balls / game2.innings.ballsPerOver;

			String overs;
			if (overs2 > 0)
				overs = new StringBuffer(String.valueOf(overs3)).append(".").append(overs2).toString();
			else
				overs = new StringBuffer(String.valueOf(overs3)).toString();

			// highlight the current bowler
			if (id == battleInfo.scorecard.bowlerIndex)
				crossed = true;

			if (game2.innings.hasFlag(2048) || game2.innings.hasFlag(4096))
				crossed = false;

			byte[] stringBytes = Game2.teams.squads[encoder.getTeamIndex(1, game2.getState())]
					.players[battleInfo.scorecard.bowlers[id].playerIndex].name;
			byte[] stringZone2 = overs.getBytes();
			byte[] stringNumber = new StringBuffer(String.valueOf(battleInfo.scorecard.bowlers[id].runsConceded)).toString().getBytes();
			byte[] stringZone = new StringBuffer(String.valueOf(battleInfo.scorecard.bowlers[id].wickets)).toString().getBytes();

			if (crossed)
				Game2.graphics.drawRegion(MenuList.selectedSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);
			else
				Game2.graphics.drawRegion(MenuList.highlightSprite, 0, mFinalY, 0, 0,
						MenuList.selectedSprite.width, MenuList.selectedSprite.height, 0, 1);

			String stringName = Game2.toText(stringBytes);

			Game2.font.drawText(Game2.graphics, labelX, fixY, stringName.getBytes(), 0, 8);
			if (battleInfo.scorecard.bowlers[id].balls + battleInfo.scorecard.bowlers[id].wides
					+ battleInfo.scorecard.bowlers[id].noBalls > 0 || crossed)
			{
				Game2.font.drawText(Game2.graphics, -z2, fixY, stringZone2, 0, 16);
				Game2.font.drawText(Game2.graphics, -y2, fixY, stringNumber, 0, 16);
				Game2.font.drawText(Game2.graphics, -maxColumns, fixY, stringZone, 0, 16);
			}
		}
	}

	public void drawSummaryBackground()
	{
		Rect bounds = game.getBounds();
		Game2.setFont(Game2.font, Game2.defaultFace);

		int lineHeight = Game2.font.getHeight(MenuList.fontBody);
		int row = 2;
		int totalFrame = 1;
		int rowGap = row + totalFrame;
		int w = Game2.font.getWidth(" ".getBytes(), MenuList.fontBody);
		int x = bounds.x + w;
		// top of a block of eight rows centred in the bounds
		int y = (bounds.height >> 1) + (-((lineHeight + rowGap) * 8 - rowGap) >> 1) + bounds.y;

		Game2.graphics.fillRect(bounds, game.fillColor, true);

		Rect band = new Rect();

		Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, y - (row >> 1) - totalFrame, game.outlineColor);
		int count = game.getRowCount(currentOption);

		// left column: first half of the entries
		for (int o = 0; o <= (count >> 1) - 1; o++)
		{
			Game2.setFont(Game2.font, MenuList.fontBody, game.textColor);
			int ydis = o;
			int offYl = 0;

			// entries that start a new group
			if (Game2.matchSettings.getLimit() > 8)
			{
				switch (ydis)
				{
					case 4:
						offYl = 1;
						break;
					case 8:
						offYl = 1;
						break;
					case 12:
						offYl = 1;
						break;
				}
			}
			else if (Game2.matchSettings.getLimit() <= 8)
			{
				switch (ydis)
				{
					case 3:
						offYl = 1;
						break;
					case 6:
						offYl = 1;
						break;
					case 9:
						offYl = 1;
						break;
				}
			}

			if (offYl != 0 || ydis == 0)
			{
				Game2.setFont(Game2.font, MenuList.fontBody, game.textColor);

				band.set(0, y, Game2.screenWidth, lineHeight);
				Game2.graphics.fillRect(band, -16777216, true);
			}

			Game2.font.drawText(Game2.graphics, x, y, game.getItemData(currentOption, ydis), 0, 8);
			Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, y + lineHeight + (row >> 1), game.outlineColor);
			y += lineHeight + rowGap;
		}

		w = (Game2.screenWidth >> 1) + 2;
		x = bounds.x + w;
		y = (bounds.height >> 1) + (-((lineHeight + rowGap) * 8 - rowGap) >> 1) + bounds.y;

		// right column: second half of the entries
		for (int n = count >> 1; n <= count - 1; n++)
		{
			Game2.setFont(Game2.font, MenuList.fontBody, game.textColor);
			int ydis = n;
			int offYl = 0;

			if (Game2.matchSettings.getLimit() > 8)
			{
				switch (ydis)
				{
					case 4:
						offYl = 1;
						break;
					case 8:
						offYl = 1;
						break;
					case 12:
						offYl = 1;
						break;
				}
			}
			else if (Game2.matchSettings.getLimit() <= 8)
			{
				switch (ydis)
				{
					case 3:
						offYl = 1;
						break;
					case 6:
						offYl = 1;
						break;
					case 9:
						offYl = 1;
						break;
				}
			}

			if (offYl != 0 || ydis == 0)
			{
				Game2.setFont(Game2.font, MenuList.fontBody, game.textColor);

				band.set(0, y, Game2.screenWidth, lineHeight);
			}

			Game2.font.drawText(Game2.graphics, x, y, game.getItemData(currentOption, ydis), 0, 8);
			y += lineHeight + rowGap;
		}
	}

	public void clearState()
	{
		if (cachedBytes != null)
			cachedBytes = null;
		clipRect.reset();
		finished2 = false;
		isPlaying = false;
		elapsedTime = 0L;
	}
}
