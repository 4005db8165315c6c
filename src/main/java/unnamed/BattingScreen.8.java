package unnamed;

public class BattingScreen
  extends BaseScreen
{
  public Game2 encoder;
  public boolean forceStart = false;
  public byte fieldPhase;
  public boolean endRequested;
  public boolean altOpen;
  public boolean isPendingInput;
  public static MenuList game;
  public static InningsData battleInfo;
  public static Game game2;
  public static Bitmap frameImage;
  public Bitmap fontTexture;
  public byte[] savedBytes;
  public static Rect anchorRect;
  public Point scrollPos;
  public int animPhase;
  public long pauseTimer;
  public long lastTime;
  public Point altAnchor;
  public Point anchor;
  public Animator headerLayer;
  public static int currentOption;
  public int delayTicks;
  public static boolean disabled;
  public int[] pairCodes;
  public int[] columnColors;
  
  private void rebalanceQueue()
  {
    int target = 0;
    // bowlers at or above this many overs are skipped
    int threshold = Game2.m_iTimerMax * 2 / 10;
    int depth = 0;
    for (boolean found = false; !found;)
    {
      depth++;
      int eligible = 0;
      for (int j = this.battleInfo.lineup.bowlerCount - 1; j >= 0; j--)
      {
        int idx = this.battleInfo.lineup.bowlerCount - 1 - j;
        if ((this.battleInfo.scorecard.bowlers[idx].playerIndex != -1) && (idx != this.battleInfo.scorecard.bowlerIndex) && (this.battleInfo.scorecard.bowlers[idx].balls / this.game2.gameState.ballsPerOver < threshold))
        {
          if (eligible == this.game.rows[this.currentOption].index)
          {
            target = idx;
            found = true;
          }
          eligible++;
        }
      }
      if (depth >= this.battleInfo.lineup.bowlerCount) {
        break;
      }
    }
    int bowlerIdx = -1;
    int rechargeIdx = -1;
    for (int j = this.battleInfo.bowlingOrderLength() - 1; j >= 0; j--)
    {
      int idx = this.battleInfo.bowlingOrderLength() - 1 - j;
      int batterId = this.battleInfo.lineup.bowlingOrder[idx];
      if ((bowlerIdx == -1) && ((this.battleInfo.scorecard.bowlers[batterId].balls == 0) || (batterId == target)) && (batterId != this.battleInfo.scorecard.bowlerIndex) && (this.battleInfo.scorecard.bowlers[batterId].balls / this.game2.gameState.ballsPerOver < threshold)) {
        bowlerIdx = idx;
      }
      if ((rechargeIdx == -1) && (batterId == target)) {
        rechargeIdx = idx;
      }
      if ((bowlerIdx != -1) && (rechargeIdx != -1)) {
        break;
      }
    }
    this.encoder.swapEntries(this.battleInfo.lineup.bowlingOrder, bowlerIdx, rechargeIdx);
    this.game2.match.setBowler(target);
    if (this.forceStart)
    {
      this.game2.setState(1);
      this.game2.match.bowlerChanged = true;
      this.forceStart = false;
    }
    this.battleInfo.setPlayers(this.game2.match.strikerIndex, this.game2.match.nonStrikerIndex, this.game2.match.bowlerIndex);
    if (this.endRequested) {
      loadProgress();
    }
  }
  
  public void playEventSound(int eventType)
  {
    if (eventType == -1) {
      return;
    }
    boolean mute = false;
    boolean interrupt = true;
    int s = -1;
    int ev = this.game.itemSlots[this.game.rows[eventType].index].id;
    switch (eventType)
    {
    case 0: 
      switch (ev)
      {
      case 15: 
        s = 3;
        break;
      case 16: 
        s = 4;
        break;
      case 24: 
        s = 43;
        break;
      case 38: 
        s = 56;
        break;
      case 46: 
        s = 52;
        break;
      case 26: 
        s = 53;
        break;
      case 23: 
        s = 51;
        break;
      case 92: 
        s = 63;
        break;
      }
      break;
    case 1: 
      s = 58;
      break;
    case 5: 
      s = 59;
      break;
    case 6: 
      switch (ev)
      {
      case 19: 
      case 20: 
        this.delayTicks = 0;
        s = 45;
        break;
      case 21: 
      case 22: 
        this.delayTicks = 1;
        s = 46;
        break;
      case 48: 
      case 49: 
        this.delayTicks = 2;
        s = 60;
        break;
      case 51: 
      case 52: 
        this.delayTicks = 3;
        s = 62;
        break;
      }
      break;
    case 8: 
      s = 53;
      break;
    case 9: 
      Game2.eventPlayer.reset();
      break;
    case 10: 
      s = 56;
      break;
    case 11: 
      s = 4;
      break;
    case 15: 
      if (!Game2.eliminated) {
        s = 10;
      }
      break;
    case 16: 
      if (this.altOpen) {
        s = 11;
      } else if (Game2.battingTeam == Game2.playerTeam) {
        s = 54;
      } else {
        s = 55;
      }
      break;
    case 21: 
      if (this.game2.match.hasFlag(2)) {
        s = 12 + Game2.random(0, 2);
      } else if (this.game2.match.hasFlag(4)) {
        s = 33 + Game2.random(0, 2);
      } else if (this.game2.match.hasFlag(8)) {
        s = 30 + Game2.random(0, 2);
      }
      if (this.game2.match.hasFlag(32)) {
        s = 64 + Game2.random(0, 2);
      }
      break;
    case 26: 
      switch (ev)
      {
      case 138: 
        s = 67;
        break;
      case 139: 
        s = 68;
        break;
      case 140: 
        s = 69;
        break;
      }
      break;
    }
    if (!mute)
    {
      Game2.eventPlayer.reset();
      Game2.menuBar.setArea(0, Game2.screenHeight - this.game.getFooterHeight(), Game2.screenWidth, Game2.softKeyHeight());
      if (s != -1) {
        Game2.menuBar.play(Game2.messages[s], interrupt);
      }
    }
  }
  
  public static void updateSlotFrames(int aFrame, int bFrame)
  {
    game2.keeper.animation.setFrame(bFrame);
    game2.bowler.animation.setFrame(bFrame);
    game2.battingSprite.animation.setFrame(aFrame);
    game2.battingAnim.setFrame(aFrame);
    for (int i = 1; i >= 0; i--) {
      game2.batsmen[i].animation.setFrame(aFrame);
    }
    for (int i = 10; i >= 0; i--) {
      game2.fieldActors[i].animation.setFrame(bFrame);
    }
  }
  
  public static void setSuppressed(boolean suppressed)
  {
    disabled = suppressed;
    game2.setDisabled(suppressed);
  }
  
  public void clearScrollText()
  {
    if (this.savedBytes != null) {
      this.savedBytes = null;
    }
    this.animPhase = 0;
    this.pauseTimer = 0L;
    this.lastTime = 0L;
  }
  
  public void setScrollText(byte[] bytes)
  {
    if (bytes != null)
    {
      this.savedBytes = bytes;
      this.animPhase = Game2.font.textWidth(this.savedBytes, this.fieldPhase);
      this.scrollPos.x = (Game2.screenWidth + this.animPhase);
      this.pauseTimer = 0L;
      this.lastTime = 0L;
    }
  }
  
  public void loadScrollText()
  {
    if ((this.savedBytes == null) && (this.lastTime == 0L))
    {
      if (this.savedBytes == null) {
        this.savedBytes = this.game2.gameState.flagText(64);
      }
      if (this.savedBytes == null) {
        this.savedBytes = this.game2.gameState.flagText(128);
      }
      setScrollText(this.savedBytes);
    }
  }
  
  public void drawOverlay(long time)
  {
    Game2.resetDrawState();
    drawDragBars();
    if (this.isPendingInput)
    {
      Rect rect = new Rect();
      
      Game2.setFont(Game2.font, this.fieldPhase, -1);
      
      int marginW = 5;
      
      int boxH = 8;
      
      int marginH = 2;
      
      int h = Game2.font.getHeight(this.fieldPhase);
      
      int scoreOffset = (this.anchorRect.y + this.anchorRect.height - boxH - 1 - (boxH >> 1) - (marginH << 1) - 1);
      
      int boxHeight = boxH + (marginH << 1);
      
      rect.set(0, scoreOffset, Game2.screenWidth, boxHeight);
      if (Game2.showTopLine) {
        Game2.graphics.fillRect(0, rect.y - 1, Game2.screenWidth, 1, -16777216, true);
      }
      Game2.graphics.fillRect(rect, -1, true);
      
      Game2.graphics.drawRegion(this.frameImage, 0, this.anchorRect.y, 0, 0, this.frameImage.getWidth(), this.frameImage.getHeight(), 0, 1);
      
      int x = this.anchorRect.x + marginW;
      
      int charge = this.anchorRect.y + (this.anchorRect.height - h + (h >> 1) >> 1);
      
      int playerNameW = Game2.font.textWidth("AUS".getBytes(), this.fieldPhase);
      
      int scoreW = Game2.font.textWidth("999  ".getBytes(), this.fieldPhase);
      
      int teamScoreW = Game2.font.textWidth("10".getBytes(), this.fieldPhase);
      
      int barW = Game2.font.textWidth("OVER: 99.9".getBytes(), this.fieldPhase);
      
      this.scrollPos.y = charge;
      
      byte[] arr1 = Game2.texts[(this.game2.match.battingTeam + 175)].getBytes();
      
      Game2.font.drawText(Game2.graphics, x + playerNameW - (marginW >> 1), charge, arr1, 0, 8);
      
      Game2.setFont(Game2.font, this.fieldPhase, -16777216);
      
      arr1 = new StringBuffer().append(this.game2.gameState.runs()).toString().getBytes();
      
      x += playerNameW + (marginW << 1) + marginW;
      
      Rect clip = new Rect();
      clip.set(x, charge, scoreW, h);
      Game2.setClip(Game2.font, clip);
      
      Game2.font.drawText(Game2.graphics, 0, 0, arr1, 0, 16);
      
      Game2.setClip(Game2.font, Game2.fullRect);
      
      String over = "";
      if (this.game2.match.getWickets() < 10) {
        over = new StringBuffer(" /").append(this.game2.match.getWickets()).toString();
      }
      byte[] arr3 = over.getBytes();
      
      x += teamScoreW + (marginW << 1) + 1;
      Game2.font.drawText(Game2.graphics, x, charge, arr3, 0, 8);
      
      Game2.setFont(Game2.font, this.fieldPhase, -16777216);
      if (this.savedBytes == null)
      {
        String line1 = "";
        if (this.game2.match.getBalls() > 0) {
          line1 = new StringBuffer("OVER: ").append(this.game2.match.getOvers()).append(".").append(this.game2.match.getBalls()).toString();
        } else {
          line1 = new StringBuffer("OVER: ").append(this.game2.match.getOvers()).toString();
        }
        byte[] line1Arr = line1.getBytes();
        
        x += scoreW + (marginW << 1) - marginW;
        
        Game2.font.drawText(Game2.graphics, x, charge - (boxH >> 1) - marginH, line1Arr, 0, 8);
      }
      if ((this.game2.match.chasing) && (this.savedBytes == null))
      {
        Game2.setFont(Game2.font, this.fieldPhase, -16777216);
        String line2 = new StringBuffer("TAR: ").append(this.game2.gameState.target + 1).toString();
        byte[] line2Arr = line2.getBytes();
        
        Game2.font.drawText(Game2.graphics, x + barW + (marginW << 1), charge - (boxH >> 1) - marginH, line2Arr, 0, 8);
      }
      if (this.savedBytes != null)
      {
        int step = this.animPhase >> 3;
        Game2.setFont(Game2.font, this.fieldPhase, -16777216);
        this.lastTime += time;
        if (this.lastTime <= 3000L)
        {
          if (this.scrollPos.x > Game2.screenWidth - this.animPhase - (this.animPhase >> 2))
          {
            this.scrollPos.x -= step;
            Game2.font.drawText(Game2.graphics, this.scrollPos.x, this.scrollPos.y - (boxH >> 1) - marginH, this.savedBytes, 0, 8);
          }
          else
          {
            this.pauseTimer += time;
            if (this.pauseTimer <= 300L) {
              Game2.font.drawText(Game2.graphics, this.scrollPos.x, this.scrollPos.y - (boxH >> 1) - marginH, this.savedBytes, 0, 8);
            } else if (this.pauseTimer >= 600L) {
              this.pauseTimer = 0L;
            }
          }
        }
        else if (this.scrollPos.x <= Game2.screenWidth)
        {
          this.scrollPos.x += step;
          Game2.font.drawText(Game2.graphics, this.scrollPos.x, this.scrollPos.y - (boxH >> 1) - marginH, this.savedBytes, 0, 8);
        }
        else
        {
          this.savedBytes = null;
        }
      }
      rect.set(this.anchorRect.x, this.anchorRect.y + this.anchorRect.height, this.anchorRect.width, Game2.screenHeight - (this.anchorRect.y + this.anchorRect.height));
      Game2.graphics.fillRect(rect, -16777216, true);
    }
  }
  
  public void updateSelection(long phase)
  {
    if (!this.disabled)
    {
      Rect iconBox = new Rect();
      
      int blinkSpeed = 2;
      
      iconBox.width = 32;
      iconBox.height = 60;
      iconBox.y = (this.anchor.y + iconBox.height + (iconBox.height >> 2));
      if (this.currentOption == 14)
      {
        iconBox.y = (this.altAnchor.y + this.altAnchor.y);
        blinkSpeed = 1;
      }
      int w = 13;
      
      int frame = Game2.random(3);
      
      int x = Game2.random(iconBox.width);
      
      int z = iconBox.y + Game2.random(iconBox.height);
      if (phase % blinkSpeed == 0L)
      {
        Game2.graphics.drawRegion(this.fontTexture, x, z, frame * w, 0, w, w, 0, 1);
        
        x = Game2.screenWidth - iconBox.width + Game2.random(iconBox.width);
        
        Game2.graphics.drawRegion(this.fontTexture, x, z, frame * w, 0, w, w, 0, 1);
      }
    }
  }
  
  public void drawDistanceLabel()
  {
    Rect iconBox = new Rect();
    
    int base = 0;
    int scale = 0;
    if (this.game2.bowler.getBowlingStyle() == 0)
    {
      base = 80;
      scale = 5;
    }
    else
    {
      base = 50;
      scale = 5;
    }
    Rect frameRect = this.headerLayer.getFrameRect(2, 0);
    
    Point iconPos = this.headerLayer.getPosition(2);
    
    iconBox.set(iconPos.x + 2, iconPos.y + frameRect.height - 10, 36, 10);
    Game2.setFont(Game2.font, this.fieldPhase, -1);
    Game2.setClip(Game2.font, iconBox);
    
    int resultW = Game2.font.textWidth("KM".getBytes(), MenuList.fontSmall);
    
    String result = new StringBuffer().append(base + scale * this.headerLayer.getFrameIndex(2)).append("KM").toString();
    byte[] resultBytes = result.getBytes();
    
    Game2.font.drawText(Game2.graphics, 0 - resultW / 2, 0, resultBytes, 0, 34);
    
    Game2.setClip(Game2.font, Game2.fullRect);
  }
  
  public void resolveSelection()
  {
    int highestPitchRatings = 0;
    int highestBatRatings = 0;
    int pitcherIdx = -1;
    int bowlerIdx = -1;
    int battingTeam = this.game2.match.battingTeam;
    for (int n = this.battleInfo.lineup.batsmanCount - 1; n >= 0; n--) {
      if (this.battleInfo.scorecard.batters[n].runs >= highestPitchRatings)
      {
        highestPitchRatings = this.battleInfo.scorecard.batters[n].runs;
        pitcherIdx = this.battleInfo.scorecard.batters[n].playerIndex;
      }
    }
    int bowlingTeam = this.game2.gameState.fieldingTeam;
    for (int n = this.battleInfo.lineup.bowlerCount - 1; n >= 0; n--) {
      if (this.battleInfo.lineup.bowlers[n].wickets >= highestBatRatings)
      {
        highestBatRatings = this.battleInfo.lineup.bowlers[n].wickets;
        bowlerIdx = this.battleInfo.scorecard.bowlers[n].playerIndex;
      }
    }
    // the best bowler is chosen once he reached five, otherwise the best batsman
    if (this.battleInfo.firstAwardTeam == -1)
    {
      if (highestBatRatings >= 5)
      {
        this.battleInfo.firstAwardTeam = bowlingTeam;
        this.battleInfo.firstAwardPlayer = bowlerIdx;
      }
      else
      {
        this.battleInfo.firstAwardTeam = battingTeam;
        this.battleInfo.firstAwardPlayer = pitcherIdx;
      }
      Game2.pendingAwardTeam = this.battleInfo.firstAwardTeam;
      Game2.pendingAwardPlayer = this.battleInfo.firstAwardPlayer;
    }
    else
    {
      if (highestBatRatings >= 5)
      {
        this.battleInfo.secondAwardTeam = bowlingTeam;
        this.battleInfo.secondAwardPlayer = bowlerIdx;
      }
      else
      {
        this.battleInfo.secondAwardTeam = battingTeam;
        this.battleInfo.secondAwardPlayer = pitcherIdx;
      }
      if ((this.battleInfo.firstAwardTeam != -1) && (this.battleInfo.secondAwardTeam != -1)) {
        if ((!this.game2.gameState.isResult((short)1)) && (!this.game2.gameState.isResult((short)2)))
        {
          this.battleInfo.awardTeam = Game2.opponentTeam;
          if (this.battleInfo.firstAwardTeam == Game2.opponentTeam) {
            this.battleInfo.awardPlayer = this.battleInfo.firstAwardPlayer;
          } else {
            this.battleInfo.awardPlayer = this.battleInfo.secondAwardPlayer;
          }
        }
        else
        {
          this.battleInfo.awardTeam = Game2.playerTeam;
          if (this.battleInfo.firstAwardTeam == Game2.playerTeam) {
            this.battleInfo.awardPlayer = this.battleInfo.firstAwardPlayer;
          } else {
            this.battleInfo.awardPlayer = this.battleInfo.secondAwardPlayer;
          }
        }
      }
      Game2.pendingAwardTeam = -1;
      Game2.pendingAwardPlayer = -1;
      this.battleInfo.firstAwardTeam = -1;
      this.battleInfo.secondAwardTeam = -1;
      this.battleInfo.firstAwardPlayer = -1;
      this.battleInfo.secondAwardPlayer = -1;
    }
  }
  
  public void drawVersusScreen()
  {
    drawBackground();
    if ((Game2.tournament.getStage() == 2) || (Game2.tournament.getStage() == 3))
    {
      Rect middleBox = new Rect();
      
      int middleH = 2;
      
      int flagGap = Game2.font.getHeight((byte)0);
      int rowH = Game2.font.getHeight((byte)1);
      
      int flagW = Game2.flagsImage.getWidth() / 12;
      int flagH = Game2.flagsImage.getHeight();
      
      int boxH = flagGap * 3 + rowH * 2 + flagH * 4 + middleH * 9;
      
      int dir;
      if (this.game.rows[this.currentOption].textId == 34) {
        dir = 0;
      } else {
        dir = 1;
      }
      middleBox.set(0, Game2.screenHeight - boxH >> 1, Game2.screenWidth, boxH);
      
      Game2.graphics.fillRect(middleBox, -1709845, true);
      
      Rect lineRect = new Rect();
      
      int x = middleBox.y + middleH * 3;
      
      int hbarY = x - MenuList.headerSprite.height;
      
      Game2.graphics.drawRegion(MenuList.headerSprite, 0, hbarY, 0, 0, MenuList.headerSprite.width, MenuList.headerSprite.height, 0, 1);
      
      Game2.setFont(Game2.font, MenuList.fontTitle, -1);
      if (dir == 0) {
        Game2.font.drawText(Game2.graphics, MenuList.valueX, hbarY + (flagGap >> 1), Game2.texts[34].getBytes(), 0, 8);
      } else if (dir != 0) {
        Game2.font.drawText(Game2.graphics, MenuList.valueX, hbarY + (flagGap >> 1), Game2.texts[35].getBytes(), 0, 8);
      }
      Rect groupRect = new Rect();
      Rect groupRect2 = new Rect();
      
      Game2.setFont(Game2.font, 1, -16777216);
      Game2.font.getHeight();
      
      groupRect.set(middleBox.x, x, middleBox.width >> 1, boxH);
      groupRect2.set(middleBox.width >> 1, x, middleBox.width >> 1, boxH);
      
      Game2.setFont(Game2.font, 0, -16777216);
      int fontHeight = Game2.font.getHeight();
      
      Game2.setClip(Game2.font, groupRect);
      
      int textY = 0;
      if (dir == 0)
      {
        textY = fontHeight;
        
        Game2.setClip(Game2.font, groupRect);
        Game2.font.drawText(Game2.graphics, 0, textY, "GROUP A".getBytes(), 0, 32);
        
        Game2.setClip(Game2.font, groupRect2);
        Game2.font.drawText(Game2.graphics, 0, textY, "GROUP B".getBytes(), 0, 32);
        
        lineRect.set(0, x + textY + fontHeight, Game2.screenWidth, middleH >> 1);
        Game2.graphics.fillRect(lineRect, -16777216, true);
      }
      Game2.setFont(Game2.font, 1, -16777216);
      int lineH = Game2.font.getHeight();
      
      // pairCodes holds two teams per match: index side + teamImg picks each one
      int teamImg = 0;
      for (int side = 0; side < 2; side++)
      {
        int teamOffset;
        if (dir == 0)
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
        Game2.graphics.drawRegion(Game2.flagsImage, groupRect.x + (groupRect.width - flagW >> 1), groupRect.y + teamOffset, flagW * this.pairCodes[(side + teamImg++)], 0, flagW, flagH, 0, 1);
        
        Game2.graphics.drawRegion(Game2.flagsImage, groupRect2.x + (groupRect2.width - flagW >> 1), groupRect.y + teamOffset, flagW * this.pairCodes[(side + teamImg--)], 0, flagW, flagH, 0, 1);
        
        Game2.setClip(Game2.font, middleBox);
        Game2.font.drawText(Game2.graphics, 0, groupRect.y - middleBox.y + teamOffset, "Vs".getBytes(), 0, 32);
        
        textY = teamOffset + lineH + (middleH << 1);
        
        Game2.setClip(Game2.font, groupRect);
        Game2.font.drawText(Game2.graphics, 0, textY, Game2.texts[(161 + this.pairCodes[(side + teamImg++)])].getBytes(), 0, 32);
        Game2.setClip(Game2.font, groupRect2);
        Game2.font.drawText(Game2.graphics, 0, textY, Game2.texts[(161 + this.pairCodes[(side + teamImg--)])].getBytes(), 0, 32);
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
    Game2.drawSoftkeys(this.game.rows[this.currentOption].leftCommand, this.game.rows[this.currentOption].rightCommand, false, Game2.graphics);
  }
  
  public void drawTeamList()
  {
    Rect infoBox = this.game.getBounds();
    Rect selBar = this.game.getContentBounds();
    int entryH = Game2.font.getHeight(MenuList.fontSmall);
    int items = 4;
    int tableSpacing = 4;
    int rowGap = tableSpacing + 1;
    int flagMargin = 5;
    int topY = 75;
    int curY = topY;
    infoBox.y = (topY + 5);
    
    int flagW = Game2.flagsImage.getWidth() / 12;
    int flagH = Game2.flagsImage.getHeight();
    
    int flagX = infoBox.x + (flagMargin >> 1);
    int textX = infoBox.x + flagMargin + flagW + 1;
    
    infoBox.y -= 15;
    infoBox.height += 30;
    Game2.graphics.fillRect(infoBox, this.game.fillColor, true);
    
    Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, infoBox.y, -16777216);
    Game2.graphics.drawHorizontalLine(0, Game2.screenWidth, infoBox.y + infoBox.height, -16777216);
    
    Rect rect = new Rect();
    Rect rowRect = new Rect();
    // left column: first half of the groups, two teams each
    for (int i = 0; i < items >> 1; i++)
    {
      Game2.setFont(Game2.font, MenuList.fontSmall, this.game.textColor);
      
      rect.set(0, curY, Game2.screenWidth, entryH);
      Game2.graphics.fillRect(rect, -16777216, true);
      Game2.font.drawText(Game2.graphics, textX, curY, Game2.texts[(189 + i)].getBytes(), 0, 8);
      
      curY += entryH + rowGap;
      
      Game2.setFont(Game2.font, MenuList.fontSmall, this.game.textColor);
      for (int j = i * 2; j < i * 2 + 2; j++)
      {
        Game2.graphics.drawRegion(MenuList.selectedSprite, selBar.x, curY, 0, 0, MenuList.selectedSprite.getWidth(), entryH, 0, 0);
        
        rowRect.set(selBar.x, curY, Game2.screenWidth, entryH);
        Game2.graphics.fillRect(rowRect, this.game.fillColor, true);
        if ((this.columnColors[j] == Game2.playerTeam) && (!Game2.eliminated)) {
          Game2.font.drawText(Game2.graphics, textX, curY, new StringBuffer(String.valueOf(Game2.texts[(175 + this.columnColors[j])])).append("*").toString().getBytes(), 0, 8);
        } else {
          Game2.font.drawText(Game2.graphics, textX, curY, Game2.texts[(175 + this.columnColors[j])].getBytes(), 0, 8);
        }
        Game2.graphics.drawRegion(Game2.flagsImage, flagX, curY - (tableSpacing >> 1), this.columnColors[j] * flagW, 0, flagW, flagH, 0, 0);
        
        curY += entryH + rowGap;
      }
    }
    int teamY = Game2.screenWidth >> 1;
    
    int rightTextX = (Game2.screenWidth >> 1) + flagMargin + flagW - 1;
    
    curY = topY;
    // right column: second half of the groups
    for (int i = items >> 1; i < items; i++)
    {
      Game2.setFont(Game2.font, MenuList.fontSmall, this.game.textColor);
      
      rect.set(0, curY, Game2.screenWidth, entryH);
      
      Game2.font.drawText(Game2.graphics, rightTextX, curY, Game2.texts[(189 + i)].getBytes(), 0, 8);
      
      curY += entryH + rowGap;
      
      Game2.setFont(Game2.font, MenuList.fontSmall, this.game.textColor);
      for (int j = i * 2; j < i * 2 + 2; j++)
      {
        rowRect.set(selBar.x, curY, Game2.screenWidth, entryH);
        if ((this.columnColors[j] == Game2.playerTeam) && (!Game2.eliminated)) {
          Game2.font.drawText(Game2.graphics, rightTextX, curY, new StringBuffer(String.valueOf(Game2.texts[(175 + this.columnColors[j])])).append("*").toString().getBytes(), 0, 8);
        } else {
          Game2.font.drawText(Game2.graphics, rightTextX, curY, Game2.texts[(175 + this.columnColors[j])].getBytes(), 0, 8);
        }
        Game2.graphics.drawRegion(Game2.flagsImage, teamY, curY - (tableSpacing >> 1), this.columnColors[j] * flagW, 0, flagW, flagH, 0, 0);
        
        curY += entryH + rowGap;
      }
    }
  }
}
