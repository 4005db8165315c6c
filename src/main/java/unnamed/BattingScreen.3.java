package unnamed;

public class BattingScreen extends BaseScreen {
   public Game2 encoder;
   public static boolean altTextMode;
   public short frameTop = -1;
   public short frameBottom = -1;
   public static InningsData battleInfo;
   public Rect pitchRect;
   public Rect bottomPanelRect;
   public static Game game2;
   public Bitmap backBuffer;
   public Bitmap hud;
   public int[] deliveryTypes;
   public int ballIndex;
   public int highlightIndex;
   public int menuChoice;
   public int elapsed;
   public FielderScreen fielderScreen;
   public byte[] cachedBytes;
   public Rect clipRect;
   public long elapsedTime;
   public Animator introTrack;
   public int introIndex;
   public Point altAnchor;
   public Point anchor;
   public Animator headerLayer;
   public Point anchor2;
   public int beatCount;
   public static int state;
   public int blinkTimer;
   public static int currentOption;
   public Settings boardState;
   public float angle2;
   public boolean paused;
   public boolean active;
   public boolean finished2;
   public boolean isPlaying;
   public int ballsBowled;
   public int bonusBalls;
   public int scrollDelta = 0;
   public int scrollOffset = 0;

   public byte[] buildStatusText() {
      String byText = "";
      String ordinalSuffix = "";
      // colour codes follow the '\f' marker in the text stream
      int highlightColor = 1;
      int normalColor = 0;
      String indent = "          ";
      if (game2.gameState.hasFlag(1024)) {
         switch(game2.gameState.getOvers() % 10) {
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
      if (game2.gameState.hasFlag(4096)) {
         int wicketsLeft = 10 - game2.gameState.getWickets();
         int runsLeft = game2.gameState.target - game2.gameState.runs();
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

         if (game2.gameState.isResult((short)4)) {
            if (game2.getState() == 0) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(runsLeft).append(runsWord).toString();
            } else if (game2.getState() == 1) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(wicketsLeft).append(wicketsWord).toString();
            }

            text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + Game2.playerTeam]).append('\f').append((char) normalColor).append("=").append(" Lost ").append(byText);
         } else if (game2.gameState.isResult((short)2)) {
            if (game2.getState() == 1) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(runsLeft).append(runsWord).toString();
            } else if (game2.getState() == 0) {
               byText = (new StringBuffer("by ")).append('\f').append((char) highlightColor).append("=").append(wicketsLeft).append(wicketsWord).toString();
            }

            text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + Game2.playerTeam]).append('\f').append((char) normalColor).append("=").append(" Won ").append(byText);
         } else if (game2.gameState.isResult((short)1)) {
            text = (new StringBuffer("")).append('\f').append((char) highlightColor).append("=").append(Game2.texts[124]);
         }
      } else if (game2.gameState.hasFlag(2048)) {
         String wicketsText = (new StringBuffer(" / ")).append(game2.gameState.getWickets()).toString();
         if (game2.gameState.getWickets() == 10) {
            wicketsText = "";
         }

         text = (new StringBuffer("")).append('\f').append((char) highlightColor).append("=").append(Game2.texts[119]);
         text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + game2.gameState.battingTeam]).append('\f').append((char) normalColor).append("=").append(" ").append(game2.gameState.runs()).append(wicketsText);
      } else {
         if (!game2.gameState.hasFlag(1024)) {
            return null;
         }

         String wicketsText = (new StringBuffer(" / ")).append(game2.gameState.getWickets()).toString();
         if (game2.gameState.getWickets() == 10) {
            wicketsText = "";
         }

         text = (new StringBuffer("")).append('\f').append((char) normalColor).append("=").append(Game2.texts[128]).append(" ").append(game2.gameState.getOvers()).append(ordinalSuffix).append(" ").append(Game2.texts[129]);
         text = text.append('\f').append((char) highlightColor).append("=").append('\n').append(indent).append(Game2.texts[175 + game2.gameState.battingTeam]).append('\f').append((char) normalColor).append("=").append(" ").append(Game2.texts[130]).append(" ").append(game2.gameState.runs()).append(wicketsText);
      }

      return text.toString().getBytes();
   }

   public void handleKeyOff(boolean finished2) {
      this.clearState();
      game2.messageText = "";
      this.finished2 = finished2;
      int length = 0;
      byte[] statusText = this.buildStatusText();
      if (statusText != null) {
         Game2.menuBar.reset();
         length += statusText.length + 1;
      }

      if (length > 0) {
         this.scrollDelta = Game2.screenWidth;
         this.scrollOffset = this.scrollDelta;
         this.cachedBytes = new byte[length];
         Game2.blank(this.cachedBytes);
         int offset = 0;
         if (statusText != null) {
            this.encoder.copyInto(this.cachedBytes, statusText, offset);
            statusText = (byte[])null;
         }

         if (!game2.gameState.hasFlag(1024) && !game2.gameState.hasFlag(2048) && !game2.gameState.hasFlag(4096)) {
            this.frameTop = 7;
         } else {
            this.frameTop = 2;
         }

         this.frameBottom = -1;
         this.layoutMessage();
      }

   }

   public void layoutMessage() {
      if (this.cachedBytes != null && this.cachedBytes.length != 0) {
         Game2.setTarget(Game2.offscreen, Game2.fullRect);
         Game2.setFont(Game2.offscreen, 0, -1);
         int charCount = ByteUtil.countChars(this.cachedBytes);
         int lineHeight = Game2.font.getHeight();
         int textHeight = Game2.offscreen.measureText(this.cachedBytes, 0, charCount);
         this.clipRect.x = 0;
         this.clipRect.width = Game2.screenWidth;
         this.clipRect.height = lineHeight + textHeight;
         // centre the message band vertically
         this.clipRect.y = Game2.screenHeight - this.clipRect.height >> 1;
      }

   }

   public void drawMessage() {
      if (this.cachedBytes != null && this.cachedBytes.length != 0) {
         Rect border = new Rect();
         int borderSize = 5;
         game2.lockScreen(true);
         Game2.setTarget(Game2.offscreen, this.clipRect);
         Game2.setFont(Game2.offscreen, 0, -1);
         Game2.painter.fillRect(this.clipRect, -1, true);
         border.set(this.clipRect.x, this.clipRect.y - (borderSize << 1), this.clipRect.width, borderSize << 1);
         Game2.painter.fillRect(border, -1, true);
         border.set(this.clipRect.x, this.clipRect.y + this.clipRect.height, this.clipRect.width, borderSize << 1);
         Game2.painter.fillRect(border, -1, true);
         Game2.setFont(Game2.offscreen, 0, -16777216);
         if (this.isPlaying) {
            // blink: visible for the first half of each second
            if (this.elapsedTime <= 500L) {
               Game2.offscreen.drawText(Game2.painter, 0, 0, this.cachedBytes, 0, 98);
            } else if (this.elapsedTime >= 1000L) {
               this.elapsedTime = 0L;
            }
         } else {
            if (this.scrollDelta > Game2.screenWidth >> 3) {
               this.scrollDelta -= Game2.screenWidth >> 3;
            } else if (this.scrollOffset > Game2.screenWidth >> 3) {
               this.scrollOffset -= Game2.screenWidth >> 3;
            }

            Game2.offscreen.drawText(Game2.painter, this.scrollDelta, 0, this.cachedBytes, 0, 66);
            if (!game2.gameState.isResult((short)1)) {
               int frameWidth = Game2.m_temp.getWidth() / 12;
               int frameHeight = Game2.m_temp.getHeight();
               int frame = game2.gameState.battingTeam;
               if (game2.gameState.hasFlag(4096)) {
                  frame = Game2.playerTeam;
               }

               Game2.graphics.drawRegion(Game2.m_temp, this.scrollDelta, this.clipRect.y + (this.clipRect.height >> 1), frameWidth * frame, 0, frameWidth, frameHeight, 0, 0);
            }
         }

         border.set(this.clipRect.x, this.clipRect.y - 2, Game2.screenWidth - this.scrollOffset, 2);
         Game2.painter.fillRect(border, -16777216, true);
         border.set(this.scrollOffset, this.clipRect.y + this.clipRect.height, Game2.screenWidth - this.scrollOffset, 2);
         Game2.painter.fillRect(border, -16777216, true);
      }

   }

   public void resetMenu2() {
      this.introIndex = 0;
      this.altAnchor.set(297, 7);
      this.anchor.set(this.backBuffer.getWidth() - (Game2.screenWidth >> 1), 0);
      if (this.introTrack.isReady()) {
         this.introTrack.start(0, 0, this.altAnchor.x, this.altAnchor.y);
         this.introTrack.setEnabled(false);
      }

   }

   public void setSelectedItem(int introIndex) {
      this.introIndex = introIndex;
      this.introTrack.start(this.introIndex, 0, this.altAnchor.x, this.altAnchor.y);
      this.introTrack.setEnabled(false);
   }

   public void updateTransition() {
      if (this.active) {
         int minStep = 10;
         int shift = 2;
         if (!this.paused) {
            int step = this.pitchRect.x >> shift;
            if (step < minStep) {
               step = minStep;
            }

            if (this.pitchRect.x >= step) {
               this.pitchRect.x -= step;
            } else {
               this.pitchRect.setTo(Game2.fullRect);
               this.paused = true;
               if (this.blinkTimer != -1) {
                  this.changeState(this.blinkTimer);
               }

               state = 0;
            }
         } else {
            int step = this.pitchRect.x + this.pitchRect.width >> shift;
            if (step < minStep) {
               step = minStep;
            }

            if (this.pitchRect.x + this.pitchRect.width >= step) {
               this.pitchRect.x -= step;
            } else {
               state = this.blinkTimer;
               this.resetState();
               Game2.menuBar.setActive(true);
               Game2.timer.reset();
            }
         }
      }

   }

   public void resetTo(Rect bounds, int blinkTimer) {
      this.resetState();
      if (bounds != null) {
         this.bottomPanelRect.setTo(bounds);
      }

      this.blinkTimer = blinkTimer;
   }

   public void resetState() {
      this.active = false;
      this.paused = false;
      this.blinkTimer = -1;
      this.pitchRect.set(Game2.screenWidth, 0, Game2.screenWidth, Game2.screenHeight);
      this.bottomPanelRect.setTo(Game2.fullRect);
   }

   public void clearHook() {
   }

   public void updateFrame2(float delta, long elapsedMillis) {
      Rect messageRect = new Rect();
      int nextState = -1;
      int tileCount = 10;
      int tileWidth = this.hud.getWidth() / tileCount;
      int tileHeight = this.hud.getHeight();
      boolean messageShown = false;
      messageRect.set(tileWidth * 3 + 5, 0, 0, tileHeight * 3);
      messageRect.y = Game2.screenHeight - Game2.softKeyHeight() - messageRect.height;
      messageRect.width = Game2.screenWidth - messageRect.x;
      this.elapsed = (int)((long)this.elapsed + elapsedMillis);
      Rect panelRect = new Rect();
      panelRect.set(0, 0, Game2.screenWidth, Game2.font.getHeight() + 3);
      game2.scoreboard.clearFrame();
      game2.dispatch(0);
      byte[] titleBytes;
      if (this.menuChoice <= 3) {
         titleBytes = (new StringBuffer(String.valueOf(Game2.texts[90]))).append(" ").append(Game2.texts[65]).toString().getBytes();
      } else {
         titleBytes = (new StringBuffer(String.valueOf(Game2.texts[91]))).append(" ").append(Game2.texts[65]).toString().getBytes();
      }

      Game2.setFont(Game2.offscreen, 1, -1);
      Game2.painter.fillRect(panelRect, -16777216, true);
      Game2.offscreen.drawText(Game2.painter, 0, 0, titleBytes, 0, 32);
      switch(this.menuChoice) {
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
      Game2.painter.fillRect(panelRect, -1973791, true);
      panelRect.width = tileWidth * 3;
      int sourceX = 0;
      int sourceY = 0;
      int offsetX = 0;
      int offsetY = 0;
      // 3x3 grid of control tiles
      int[] tileX = new int[]{panelRect.x, panelRect.x + tileWidth, panelRect.x + tileWidth + tileWidth, panelRect.x, panelRect.x + tileWidth, panelRect.x + tileWidth + tileWidth, panelRect.x, panelRect.x + tileWidth, panelRect.x + tileWidth + tileWidth};
      int[] tileY = new int[]{panelRect.y, panelRect.y, panelRect.y, panelRect.y + tileHeight, panelRect.y + tileHeight, panelRect.y + tileHeight, panelRect.y + tileHeight + tileHeight, panelRect.y + tileHeight + tileHeight, panelRect.y + tileHeight + tileHeight};
      this.hud.setMode(1);

      for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
         int tile = tileCount - 2 - remaining;
         Game2.graphics.drawRegion(this.hud, tileX[tile], tileY[tile], sourceX, sourceY, tileWidth, tileHeight, 0, 1);
         sourceX += tileWidth;
      }

      this.frameTop = -1;
      this.frameBottom = 7;
      // hide the tiles that are not active in the current step
      switch(this.menuChoice) {
      case 0:
         for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
            int tile = tileCount - 2 - remaining;
            boolean visible = false;
            if (altTextMode) {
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
            if (altTextMode) {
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

      this.hud.setMode(0);
      int litSourceX = 0;

      for(int remaining = tileCount - 2; remaining >= 0; --remaining) {
         int tile = tileCount - 2 - remaining;
         if (tileX[tile] != -1 && tileY[tile] != -1) {
            Game2.graphics.drawRegion(this.hud, tileX[tile], tileY[tile], litSourceX, sourceY, tileWidth, tileHeight, 0, 1);
         }

         litSourceX += tileWidth;
      }

      if (this.menuChoice != 0 && this.menuChoice != 1 && this.menuChoice != 2 && this.menuChoice != 3) {
         if (this.menuChoice == 4) {
            switch(this.deliveryTypes[this.ballIndex]) {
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
               if (!game2.ballSprite.ballHidden) {
                  game2.ballSprite.ballHidden = true;
                  Rect frame = game2.ballSprite.animator.measure(1, 0);
                  game2.ball.sprites.start(1, 0, game2.field.pitchOrigin.x + game2.ball.position.x - (frame.width >> 1), game2.field.pitchOrigin.y + game2.ball.position.y - (frame.height >> 1));
               }

               this.highlightIndex = 4;
               break;
            default:
               break;
            }
         } else if (this.menuChoice == 5) {
            this.highlightIndex = -1;
            if (this.elapsed >= 3000) {
               this.headerLayer.setEnabled(false);
               this.highlightIndex = 4;
               if (this.elapsed >= 5000) {
                  this.ballIndex = 0;
                  this.menuChoice = 6;
                  this.headerLayer.start(2, 0, this.anchor2.x, this.anchor2.y);
                  nextState = 10;
               }
            }
         } else if (this.menuChoice == 6) {
            this.highlightIndex = -1;
            if (this.elapsed >= 3000) {
               this.headerLayer.setEnabled(false);
               this.highlightIndex = 4;
               if (this.elapsed >= 5000) {
                  this.highlightIndex = -1;
                  this.ballIndex = 0;
                  this.menuChoice = 7;
                  nextState = 10;
               }
            }
         } else if (this.menuChoice == 7 && this.fielderScreen.fieldPanel.bounds.y < this.fielderScreen.limitY) {
            nextState = 1;
         }
      } else {
         switch(this.deliveryTypes[this.ballIndex]) {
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

         if (altTextMode && this.deliveryTypes[this.ballIndex] != 0) {
            this.highlightIndex = 4;
         }
      }

      // blink the highlighted tile
      this.angle2 += delta;
      if (this.highlightIndex < tileCount - 1 && this.angle2 >= 0.25F) {
         this.angle2 = 0.0F;
         if (this.highlightIndex != -1 && tileX[this.highlightIndex] != -1 && tileY[this.highlightIndex] != -1) {
            Game2.graphics.drawRegion(this.hud, tileX[this.highlightIndex], tileY[this.highlightIndex], litSourceX, sourceY, tileWidth, tileHeight, 0, 1);
         }
      }

      if (this.menuChoice == 0) {
         game2.audio.soundPlayer.update(elapsedMillis, this.deliveryTypes[this.ballIndex]);
         game2.audio.soundPlayer.play(this.deliveryTypes[this.ballIndex]);
         if (game2.audio.soundPlayer.isFinished(this.deliveryTypes[this.ballIndex])) {
            Point target;
            if (this.deliveryTypes[this.ballIndex] != 11 && this.deliveryTypes[this.ballIndex] != 10) {
               target = new Point();
               target.set(Game.viewTarget);
               target.setTo(game2.field.offset);
            } else {
               target = game2.audio.getAnchor();
            }

            ++this.ballIndex;
            if (this.ballIndex >= this.deliveryTypes.length) {
               this.ballIndex = this.deliveryTypes.length - 1;
               if (this.menuChoice < 1) {
                  this.ballIndex = 0;
                  this.elapsed = 0;
                  this.angle2 = 0.0F;
                  ++this.menuChoice;
                  nextState = 10;
               }
            }

            game2.audio.launch(0, target, target, 2, this.deliveryTypes[this.ballIndex], 0);
         }
      } else if (this.menuChoice != 1 && this.menuChoice != 2 && this.menuChoice != 3) {
         if (this.menuChoice == 4) {
            if (this.highlightIndex < tileCount - 1) {
               if (this.elapsed >= 300) {
                  game2.ballSprite.position.x += offsetX;
                  game2.ballSprite.position.y += offsetY;
                  this.elapsed = 0;
                  ++this.ballIndex;
               }

               if (!game2.ballSprite.ballHidden) {
                  Rect frame = game2.ballSprite.animator.measure(0, game2.ballSprite.animator.getFrame(0));
                  game2.ball.sprites.setPosition(0, game2.field.hitOrigin.x + game2.ball.position.x - (frame.width >> 1), game2.field.hitOrigin.y + game2.ball.position.y - (frame.height >> 1));
                  game2.ballSprite.animator.update(elapsedMillis, 0);
               } else {
                  game2.ballSprite.animator.update(elapsedMillis, 1);
               }

               if (this.ballIndex >= this.deliveryTypes.length) {
                  this.ballIndex = 0;
                  this.menuChoice = 5;
                  this.headerLayer.start(1, 0, this.anchor2.x, this.anchor2.y);
                  nextState = 10;
               }
            }

            game2.ballSprite.refresh();
         } else if (this.menuChoice == 5) {
            this.headerLayer.update(elapsedMillis, 1);
            if (this.headerLayer.isFinished(1)) {
               ++this.beatCount;
               if (this.beatCount > 4) {
                  this.beatCount = 0;
               }

               this.headerLayer.start(1, 0, this.anchor2.x, this.anchor2.y);
            }
         } else if (this.menuChoice == 6) {
            this.headerLayer.update(elapsedMillis, 2);
            this.headerLayer.play(2);
            this.drawDistanceLabel();
            if (this.headerLayer.isFinished(2)) {
               this.headerLayer.start(2, 0, this.anchor2.x, this.anchor2.y);
            }
         } else if (this.menuChoice == 7) {
            this.fielderScreen.fieldPanel.update(delta);
            this.fielderScreen.fieldPanel.draw(Game2.painter);
         }
      } else {
         game2.audio.soundPlayer.update(elapsedMillis, this.deliveryTypes[this.ballIndex]);
         game2.audio.soundPlayer.play(this.deliveryTypes[this.ballIndex]);
         if (game2.audio.soundPlayer.isFinished(this.deliveryTypes[this.ballIndex])) {
            Point target;
            if (this.deliveryTypes[this.ballIndex] != 11 && this.deliveryTypes[this.ballIndex] != 10) {
               target = new Point();
               target.set(Game.viewTarget);
               target.setTo(game2.field.offset);
            } else {
               target = game2.audio.getAnchor();
            }

            ++this.ballIndex;
            if (this.ballIndex >= this.deliveryTypes.length) {
               this.ballIndex = this.deliveryTypes.length - 1;
               if (this.menuChoice < 3) {
                  this.ballIndex = 0;
                  this.elapsed = 0;
                  this.angle2 = 0.0F;
                  ++this.menuChoice;
                  nextState = 10;
               } else {
                  nextState = 1;
               }
            }

            game2.audio.launch(0, target, target, 2, this.deliveryTypes[this.ballIndex], 0);
         }

         game2.ballSprite.animator.update(elapsedMillis, 1);
         game2.ballSprite.animator.play(1);
         if (this.beatCount < this.boardState.beatTarget) {
            this.headerLayer.update(elapsedMillis, 1);
            if (this.headerLayer.isFinished(1)) {
               ++this.beatCount;
               if (this.beatCount > 4) {
                  this.beatCount = 0;
               }
            }
         } else {
            this.headerLayer.start(2, this.headerLayer.getFrame(2), this.anchor2.x, this.anchor2.y);
            if (this.headerLayer.getFrame(2) < this.boardState.frameTarget) {
               this.headerLayer.update(elapsedMillis, 2);
            } else {
               this.headerLayer.setEnabled(false);
            }

            this.headerLayer.play(2);
            this.drawDistanceLabel();
         }

         if (this.deliveryTypes[this.ballIndex] != 0) {
            Game2.textBox.clear(0);
            messageShown = true;
            byte[] hintBytes = Game2.texts[220 + this.deliveryTypes[this.ballIndex]].getBytes();
            Game2.setTarget(Game2.offscreen, messageRect);
            Game2.setFont(Game2.offscreen, MenuList.fontSmall, -16777216);
            Game2.offscreen.drawText(Game2.painter, 0, 0, hintBytes, 0, 34);
         }
      }

      if (!messageShown) {
         Game2.textBox.draw(Game2.graphics);
      }

      if (nextState != -1) {
         this.changeState(nextState);
      }

   }

   public void tickDownBonus() {
      int totalBalls = 11;
      if (currentOption == 4) {
         totalBalls = battleInfo.scorecard.bowlerCount;
      }

      if (totalBalls - this.ballsBowled > 0 && this.bonusBalls > 0) {
         --this.bonusBalls;
      }

   }

   public void tickUpBonus() {
      int totalBalls = 11;
      if (currentOption == 4) {
         totalBalls = battleInfo.scorecard.bowlerCount;
      }

      int remaining = totalBalls - this.ballsBowled;
      if (remaining > 0 && this.bonusBalls < remaining) {
         ++this.bonusBalls;
      }

   }
}
