/*
 * Runs the front-end menus on one shared MenuList. switchMenu builds a numbered menu, setting its
 * rows, title, hint bar and where forward and back lead. handleKey turns key codes into selection
 * moves, value changes, onSelect or onBack. update redraws each frame, adds the group table or the
 * team picker for some menus, and moves to the match screen once the menu 14 transition timer
 * reaches half. State is shared through statics: currentMenu, Game2's team and option fields,
 * Game.simpleControls and matchType, and LevelProgress. enter must run before drawing, since it
 * loads the bitmaps and opens the starting menu; releaseImages undoes it.
 */
package unnamed;

import Default.CricketMidlet;

public class MainMenuScreen extends BaseScreen {

   /**
    * Taken once from getGame in the constructor and used for audio, selectedMode, the continue
    * flag and the highscore text.
    */
   public Game2 host;

   /**
    * Static index into menuView.rows for the menu being shown; reset sets it to -1, which
    * applySelection treats as no menu.
    */
   public static int currentMenu;

   /**
    * Receives the menu that was active before each switchMenu call; reset sets it to -1.
    */
   public int previousMenu;
   /**
    * Set by applySelection from the selected item: 0, 1 or 2 for the sound, hints and vibration
    * pairs in menu 5, and 0 or 1 for the rows of menu 13.
    */
   public int m_iSelected;

   public MenuList menuView;
   public Bitmap panelImage;
   public Bitmap arrowImage;
   public Bitmap iconImage;
   public Bitmap titleImage;
   public Bitmap cursorImage;
   /**
    * These four are rewritten by drawTeamPicker every frame from the current row index and
    * teamItemIds.
    */
   public int m_iSelectedFrame_Prev = -1;
   public int m_iSelectedFrame = -1;
   public int selectedTeamSlot = -1;
   public int m_iValueCount = -1;
   public int[] m_values_disp;
   /**
    * Item ids of the current row as given by menuView.getItemIds; drawTeamPicker reads its length
    * and uses each id minus 161 as a flag frame, so refreshItemIds must run when menus 9 and 12
    * are built.
    */
   public int[] teamItemIds;
   /**
    * Set when sound is switched on in options; the next build of menu 5 or 13 plays sound 3 once
    * and clears it.
    */
   public boolean m_playSecondarySound;
   /**
    * Last four key codes seen while the highscore menu is open, oldest first; starts as four
    * zeros.
    */
   public int[] m_nCheatKeyCombination = new int[4];
   /**
    * One row of five values per team, twelve rows, indexed by team number (item id minus 161);
    * drawTeamPicker draws one bar per value.
    */
   public static int[][] teamRatings;
   /**
    * Which name may blink in drawTeamPicker; left is the player team, and right is the opponent
    * when menu 12 is shown.
    */
   public boolean m_bLeftCanBlink = false;
   public boolean m_bRightCanBlink = false;
   /**
    * Frame counter for blinking: it runs 1 to 50 and then drops to 0, and a name shows while the
    * count mod 10 is below 5, i.e. five frames on, five off.
    */
   public int m_iBlinkingIndex = 0;

   /**
    * Sets global frame pacing to 30 ms with limiting on, and creates empty bitmaps that enter
    * loads later. backSelectedIndex is zeroed so enter restores the first row unless something
    * else sets it.
    */
   public MainMenuScreen() {
      Timing.frameDelay = 30L;
      Timing.limitFrameRate = true;
      this.host = this.getGame();
      this.menuView = new MenuList();
      Game2.backSelectedIndex = 0;
      this.panelImage = new Bitmap();
      this.arrowImage = new Bitmap();
      this.iconImage = new Bitmap();
      this.titleImage = new Bitmap();
      this.cursorImage = new Bitmap();
      this.teamItemIds = null;
      this.m_values_disp = null;
      this.m_iSelected = 0;
      this.m_playSecondarySound = false;
   }
   
   /**
    * Frees only the menu view; the bitmaps are released in releaseImages.
    */
   public void destroy(){
	   menuView.destroy();
   }

   public void refreshItemIds() {
      this.teamItemIds = this.menuView.getItemIds();
   }

   /**
    * Styles the shared text box through scratch objects: the style is copied out to panelStyle,
    * given the small font and the menu's outline and background colors, and copied back; the frame
    * goes the same way through winShadow, with layout stored as its flags. Callers set the text
    * again after this call.
    */
   public void drawMessage(byte[] text, boolean framed, int layout) {
      Game2.textBox.style.copyTo(Game2.panelStyle);
      Game2.panelStyle.font = MenuList.fontSmall;
      Game2.panelStyle.textColor = this.menuView.outlineColor;
      Game2.panelStyle.innerAreaColor = this.menuView.bgColor;
      Game2.textBox.style.copyFrom(Game2.panelStyle);
      Game2.textBox.copyFrameTo(Game2.winShadow);
      Game2.winShadow.flags = layout;
      // A framed message gets a 6-pixel border with the menu background inside; an unframed one
      // gets zero thickness and zero colors.
      if(framed) {
         Game2.winShadow.thickness = 6;
         Game2.winShadow.outerAreaColor = -16777216;
         Game2.winShadow.innerAreaColor = this.menuView.bgColor;
      } else {
         Game2.winShadow.outerAreaColor = 0;
         Game2.winShadow.innerAreaColor = 0;
         Game2.winShadow.thickness = 0;
      }

      // Messages here are static, so looping and automatic scrolling are turned off.
      Game2.winShadow.loopScroll = false;
      Game2.winShadow.autoScroll = false;
      Game2.textBox.copyFrameFrom(Game2.winShadow);
      Game2.textBox.setText(text, null);
   }

   /**
    * Builds menu `menu` on the shared MenuList. Common defaults are applied first: 7 visible rows,
    * layout 0, fonts, colors and a bottom layout of 6. Each case then overrides only what it
    * needs, and the shared tail places the hint bar and calls applySelection. When a case calls
    * switchMenu again, the tail runs for the inner call and again for this one, both times with
    * the new currentMenu.
    */
   public void switchMenu(int menu, boolean reset) {
      // -1 opens the main menu with a forced reset of its row.
      if(menu == -1) {
         this.previousMenu = 0;
         menu = 0;
         currentMenu = 0;
         reset = true;
      }

      this.previousMenu = currentMenu;
      currentMenu = menu;
      Game2.resetWidget(Game2.font);
      Game2.resetWidget(Game2.textBox);
      this.menuView.setVisibleCount(7);
      this.menuView.setLayoutMode(0);
      this.menuView.setFonts((byte)1, (byte)0, (byte)0);
      this.menuView.setColors(-2241903, -1, -1709845, -1, -16777216);
      this.menuView.setAnimated(false);
      // onSelect asks for a reset only when the target differs from the current menu, and onBack
      // never does, so going back keeps the earlier selection.
      if(reset) {
         this.menuView.rows[menu].reset();
      }

      MenuList.focusFlag = false;
      this.menuView.layoutBottom(6);
      this.m_bLeftCanBlink = false;
      this.m_bRightCanBlink = false;
      this.m_iBlinkingIndex = 0;
      Game2.hintBar.setActive(false);
      // Leaving for any menu but 0 stops playback and clears activeSound; menu 0 restarts sound 0
      // instead when sound is on.
      if(menu != 0) {
         this.host.m_Audio.stopPlayback();
         SoundManager.activeSound = -1;
      }

      int[] slotids = null;
      int[] iconIds = null;
      int count = -1;
      int titleId = -1;
      int nextMenu = -1;
      int backMenu = -1;
      byte[] info = null;
      switch(menu) {
      case 0:
         MenuList.focusFlag = true;
         if(SoundManager.soundOn) {
            this.host.m_Audio.stopPlayback();
            this.host.m_Audio.playSound((byte)0);
         }

         // Seven main menu items with their icon ids in a parallel array; the bottom layout is
         // sized to their count.
         slotids = new int[]{14, 31, 50, 15, 16, 17, 18};
         iconIds = new int[]{6, 6, 10, 5, 2, 3, 4};
         count = slotids.length;
         this.menuView.layoutBottom(count);
         // Cleared so onSelect sets the mode from the item chosen next.
         this.host.selectedMode = -1;
         this.menuView.setRow(menu, slotids, iconIds, 54, -1, count, -1, -1, 1, -1);
         this.menuView.setRowOptions(menu, slotids, count);
         this.menuView.setMinHeight(this.menuView.getBounds().height);
         this.m_iSelectedFrame = -1;
         // Computed once, while still 0, from the title position, title font height and header
         // sprite; drawTeamPicker places its layout from it.
         if(MenuList.headerY == 0) {
            MenuList.headerY = this.menuView.titlePos.y + Game2.font.getHeight(MenuList.fontTitle) - MenuList.headerSprite.height - 5;
         }
         break;
      default:
         break;
      // Menus 2, 3 and 4 show only a message in the text box, with a row that has no items.
      case 2:
         info = Game2.texts[153].getBytes();
         this.drawMessage(info, true, 136);
         Game2.textBox.setText(info, null);
         this.menuView.setRow(menu, null, null, 57, -2, 0, -1, 0, -1, 6);
         break;
      case 3://рекорды
         // Highscore text is holder name, a text entry, the score and another text entry, joined
         // in that order.
         String highscoreText = (new StringBuffer(String.valueOf(this.host.m_strHighscoreHolderName))).append(Game2.texts[155]).append(this.host.m_iHighscore).append(Game2.texts[156]).toString();
         info = highscoreText.getBytes();
         this.drawMessage(info, true, 136);
         Game2.textBox.setText(info, null);
         this.menuView.setRow(menu, null, null, 58, -2, 0, -1, 0, -1, 6);
         break;
      case 4://выход
         // The exit prompt is drawn without a frame.
         this.drawMessage(Game2.texts[96].getBytes(), false, 162);
         this.menuView.setRow(menu, null, null, 59, -2, 0, -1, 0, 3, 4);
         break;
      case 5://опции
         this.host.m_Audio.stopPlayback();
         SoundManager.activeSound = -1;
         if(this.m_playSecondarySound) {
            this.host.m_Audio.playSound((byte)3);
            this.m_playSecondarySound = false;
         }

         // The OPTIONS_* fields hold the item id currently shown for each setting, and onSelect
         // swaps each between its pair (sound 19/20, hints 21/22, vibration 51/52). Without
         // vibration the third slot becomes -1 and count drops to 2.
         slotids = new int[]{Game2.OPTIONS_SOUND, Game2.OPTIONS_HINTS, Game2.OPTIONS_VIBRATION};
         count = slotids.length;
         if(!DrawHelper.canVibrate) {
            --count;
            slotids[2] = -1;
         }

         this.menuView.setRow(menu, slotids, null, 56, -1, count, 5, 0, 1, 6);
         this.menuView.setRowOptions(menu, slotids, count);
         break;
      case 6:
         // With no save for the selected mode this menu is skipped: mode 0 goes straight to team
         // choice (9), and mode 1 resets the tournament stage and goes to 7. For any other mode
         // nothing is set up here.
         if(!Game2.storage.hasSavedGame(this.host.selectedMode)) {
            this.host.m_bContinueGame = false;
            if(this.host.selectedMode == 0) {
               this.switchMenu(9, true);
            } else if(this.host.selectedMode == 1) {
               Game2.tournament.setStage(0);
               this.switchMenu(7, true);
            }
            break;
         }
         
         // Two items; onSelect clears m_bContinueGame for 39 and sets it for 40.
         slotids = new int[]{39, 40};
         count = slotids.length;
         if(!Game2.storage.hasSavedGame(this.host.selectedMode)) {
            slotids[1] = -1;
         }

         this.host.m_bContinueGame = false;
         // Mode 0 leads on to team choice (9) and mode 1 to the tournament menu (7), each with its
         // own title.
         if(this.host.selectedMode == 0) {
            nextMenu = 9;
            titleId = 55;
         } else if(this.host.selectedMode == 1) {
            nextMenu = 7;
            titleId = 75;
         }

         this.menuView.setRow(menu, slotids, null, titleId, -1, count, nextMenu, 0, 2, 6);
         this.menuView.setRowOptions(menu, slotids, count);
         break;
      // When continuing a saved game this message is skipped and the match starts at once;
      // otherwise back leads to the main menu, or to menu 6 when a save exists.
      case 7:
         info = Game2.texts[158].getBytes();
         this.drawMessage(info, true, 136);
         Game2.textBox.setText(info, null);
         if(!this.host.m_bContinueGame) {
            if(!Game2.storage.hasSavedGame(this.host.selectedMode)) {
               backMenu = 0;
            } else {
               backMenu = 6;
            }

            this.menuView.setRow(menu, null, null, 88, -2, -1, 9, backMenu, 2, 6);
            break;
         }

         this.switchMenu(14, false);
         break;
      case 8:
         // Resets the fourteen category entries to the identity order 0..13.
         for(int category = 13; category >= 0; --category) {
            Game2.m_LENGTH_MOV_CATEGORY[category] = category;
         }

         // Nine visible rows pushed 25 pixels down; update draws the group table over this menu.
         this.menuView.setVisibleCount(9);
         this.menuView.layoutBottom(9);
         this.menuView.bounds.y += 25;
         this.menuView.setRow(menu, null, null, 76, -2, 0, 13, 9, 2, 6);
         break;
      // Player team choice. Items 161..172 are the twelve teams, and the team number is the id
      // minus 161. Mode 0 leads to the opponent picker (12), going back to 0 or, with a save, to
      // 6. Mode 1 leads to 8 and goes back to 7. Continuing a game skips straight to the match.
      case 9:
         if(!this.host.m_bContinueGame) {
            for(int category = 13; category >= 0; --category) {
               Game2.m_LENGTH_MOV_CATEGORY[category] = category;
            }

            slotids = new int[]{161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172};
            count = slotids.length;
            if(!Game2.storage.hasSavedGame(this.host.selectedMode)) {
               if(this.host.selectedMode == 0) {
                  nextMenu = 12;
                  backMenu = 0;
               } else if(this.host.selectedMode == 1) {
                  nextMenu = 8;
                  backMenu = 7;
               }
            } else if(this.host.selectedMode == 0) {
               nextMenu = 12;
               backMenu = 6;
            } else if(this.host.selectedMode == 1) {
               nextMenu = 8;
               backMenu = 7;
            }

            this.menuView.setLayoutMode(1);
            this.menuView.setRow(menu, slotids, null, 60, -1, count, nextMenu, backMenu, 2, 6);
            this.menuView.setRowOptions(menu, slotids, count);
            // Must run before drawTeamPicker reads teamItemIds in update.
            this.refreshItemIds();
            // playerTeam follows the row's current selection so the preview and picker show it at
            // once.
            Game2.playerTeam = this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id - 161;
            Game2.m_CategoryPreview.setTeam(0, Game2.playerTeam);
         } else {
            this.switchMenu(14, false);
         }
         break;
      // Level list of 20 rows, all using item 50. headerFocused starts true, so vertical keys are
      // ignored and left/right toggle simple controls until select moves focus into the list.
      case 10:
         this.host.m_bContinueGame = false;
         LevelProgress.headerFocused = true;
         slotids = new int[20];

         for(int slot = 0; slot < slotids.length; ++slot) {
            slotids[slot] = 50;
         }

         count = slotids.length;
         nextMenu = 14;
         titleId = 50;
         this.menuView.layoutBottom(count);
         this.menuView.setRow(menu, slotids, null, titleId, -1, count, nextMenu, 0, 2, 6);
         this.menuView.setRowOptions(menu, slotids, count);
         int selected = this.menuView.rows[currentMenu].index;
         // Scrolls so the restored selection is the bottom visible row; e.g. 7 visible rows and
         // index 10 give visibleIndex 4..10.
         if(selected >= this.menuView.visibleRowCount) {
            int first = selected - (this.menuView.visibleRowCount - 1);

            // first advances in the loop header and slot in the body, so the two step together.
            for(int slot = 0; slot < this.menuView.visibleRowCount; ++first) {
               this.menuView.visibleIndex[slot] = first;
               ++slot;
            }
         }
         break;
      case 12:
         for(int category = 13; category >= 0; --category) {
            Game2.m_LENGTH_MOV_CATEGORY[category] = category;
         }

         // The player's own team slot is set to -1; handleKey moves a second time when left or
         // right lands on it. For example, playerTeam 3 blanks slotids[3].
         slotids = new int[]{161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172};
         slotids[Game2.playerTeam] = -1;
         count = slotids.length;
         nextMenu = -1;
         backMenu = -1;
         // Only mode 0 gets forward 13 and back 9; other modes leave both at -1.
         if(this.host.selectedMode == 0) {
            nextMenu = 13;
            backMenu = 9;
         }

         this.menuView.setLayoutMode(1);
         this.menuView.setRow(menu, slotids, null, 60, -1, count, nextMenu, backMenu, 2, 6);
         this.menuView.setRowOptions(menu, slotids, count);
         this.refreshItemIds();
         Game2.opponentTeam = this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id - 161;
         Game2.m_CategoryPreview.setTeam(1, Game2.opponentTeam);
         break;
      // Each entry resets the match settings to simple controls, match type 0 and 5 overs, and
      // plays sound 3 once if sound was just switched on.
      case 13://настройки игры
         this.host.m_Audio.stopPlayback();
         SoundManager.activeSound = -1;
         Game.simpleControls = true;
         Game.matchType = 0;
         Game2.chosenOvers = 5;
         if(this.m_playSecondarySound) {
            this.host.m_Audio.playSound((byte)3);
            this.m_playSecondarySound = false;
         }

         nextMenu = 14;
         backMenu = 12;
         // Back returns to the opponent picker (12), or to 8 in tournament mode.
         if(this.host.selectedMode == 1) {
            backMenu = 8;
         }

         // Rows are cycled by left/right in handleKey: 41 changes overs, 47 toggles controls, 232
         // changes match type.
         slotids = new int[]{41, 47, 232};
         count = slotids.length;
         this.menuView.setRow(menu, slotids, null, 15, -1, count, nextMenu, backMenu, 2, 6);
         this.menuView.setRowOptions(menu, slotids, count);
         break;
      case 14://игра
         // Starts the transition and resets the timer; update changes to the match screen once
         // timer progress reaches 0.5.
         DrawHelper.m_bTransition = true;
         DrawHelper.transitionKind = 1;
         this.host.m_Audio.stopPlayback();
         Game2.timer.reset();
         break;
      }

      // The hint bar sits in the footer strip; applySelection may move it when it shows a hint.
      Game2.hintBar.setBounds(0, Game2.screenHeight - this.menuView.getFooterHeight(), Game2.screenWidth, Game2.softKeyHeight());
      Game2.hintBar.setBackground(-16777216);
      Game2.hintBar.setStyle((byte)3, -1);
      this.applySelection(currentMenu);
   }

   /**
    * Maps the selected item of `menu` to an index into Game2.hints and shows it four soft-key
    * heights above the bottom; with a soft-key height of 20 the bar sits at screenHeight minus 80.
    * Menus 0, 10 and 13 set skipHint, so their bar is neither reset nor shown. Both ids of a
    * toggle pair give the same hint and m_iSelected value.
    */
   public void applySelection(int menu) {
      if(menu != -1) {
         int skipHint = 0;
         boolean showHint = true;
         int hintId = -1;
         // The row index must point into itemSlots; menus built with no items still read the slot
         // at their index.
         int itemId = this.menuView.itemSlots[this.menuView.rows[menu].index].id;
         switch(menu) {
         case 0:
            switch(itemId) {
            case 14:
               hintId = 1;
               break;
            case 15:
               hintId = 3;
               break;
            case 16:
               hintId = 4;
               break;
            case 17:
               hintId = 5;
               break;
            case 18:
               hintId = 6;
               break;
            case 31:
               hintId = 2;
               break;
            }

            // A hint id is chosen for the main menu, but skipHint keeps it from being shown.
            skipHint = 1;
            break;
         case 10:
            skipHint = 1;
            break;
         case 2:
            hintId = 4;
            break;
         case 3:
            hintId = 5;
            break;
         case 4:
            hintId = 6;
            break;
         case 5:
            switch(itemId) {
            case 19:
            case 20:
               this.m_iSelected = 0;
               hintId = 45;
               break;
            case 21:
            case 22:
               this.m_iSelected = 1;
               hintId = 46;
               break;
            case 51:
            case 52:
               this.m_iSelected = 2;
               hintId = 62;
               break;
            }
            break;
         case 6:
            switch(itemId) {
            case 39:
               hintId = 47;
               break;
            case 40:
               hintId = 48;
               break;
            }
            break;
         case 7:
            hintId = 44;
            break;
         case 8:
            hintId = 57;
            break;
         case 9:
            hintId = 7;
            break;
         case 12:
            hintId = 8;
            break;
         case 13:
            switch(itemId) {
            case 41:
               this.m_iSelected = 1;
               hintId = 45;
               break;
            case 47:
               this.m_iSelected = 0;
               hintId = 45;
               break;
            case 232:
               this.m_iSelected = 1;
               hintId = 45;
               break;
            }

            skipHint = 1;
            break;
         }

         // The bar is reset even when no hint applies, so the previous hint disappears.
         if(skipHint == 0) {
            Game2.hintBar.reset();
            if(hintId != -1) {
               Game2.hintBar.setBounds(0, Game2.screenHeight - (Game2.softKeyHeight() << 2), Game2.screenWidth, Game2.softKeyHeight());
               Game2.hintBar.setBackground(-16777216);
               Game2.hintBar.setStyle((byte)3, -1);
               Game2.hintBar.show(Game2.hints[hintId], showHint);
            }
         }

      }
   }

   /**
    * Back to no menu; the next enter or switchMenu rebuilds the row.
    */
   public void reset() {
      this.previousMenu = -1;
      currentMenu = -1;
      this.menuView.reset();
   }

   /**
    * Keys 1/18 and 6/24 move to the previous and next row, 2/20 and 5/22 change the current value,
    * 8/21 and the left soft key select, and the right soft key goes back. On menu 3 each key is
    * also recorded first.
    */
   public void handleKey(int key) {
      if(currentMenu == 3) {
         this.recordKey(key);
      }

      int skipHint;
      int selected;
      switch(key) {
      case 1:
      case 18:
         skipHint = 0;
         if(currentMenu == 10 && LevelProgress.headerFocused)
            return;
         // In the level list, previous from row 0 wraps to the last unlocked level and scrolls so
         // it is the bottom visible row.
         if(currentMenu == 10 && this.menuView.rows[currentMenu].index == 0){
            this.menuView.rows[currentMenu].index = LevelProgress.lastUnlockedLevel;
            selected = this.menuView.rows[currentMenu].index;
            if(selected >= this.menuView.visibleRowCount) {
               int first = selected - (this.menuView.visibleRowCount - 1);

               for(int slot = 0; slot < this.menuView.visibleRowCount; ++first) {
                  this.menuView.visibleIndex[slot] = first;
                  ++slot;
               }
            }
         }
         else{
        	 this.menuView.selectPrevious(currentMenu);
         }

         // The team pickers skip the hint refresh on vertical moves.
         switch(currentMenu) {
         case 9:
         case 12:
            skipHint = 1;
            break;
         }

         if(skipHint == 0 && this.menuView.getVisibleRowCount() > 0) {
            this.applySelection(currentMenu);
            return;
         }
         break;
      case 2:
      case 20:
         // moveLeft runs first, and each menu then reads the new selection or changes its own
         // value.
         this.menuView.moveLeft(currentMenu);
         switch(currentMenu) {
         case 9:
            Game2.playerTeam = this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id - 161;
            Game2.m_CategoryPreview.setTeam(0, Game2.playerTeam);
            break;
         case 10:
            if(LevelProgress.headerFocused) {
               Game.simpleControls = !Game.simpleControls;
            }
            break;
         case 12:
            // Steps past the player's blanked slot so both sides never get the same team.
            if(this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id == -1) {
               this.menuView.moveLeft(currentMenu);
            }

            Game2.opponentTeam = this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id - 161;
            Game2.m_CategoryPreview.setTeam(1, Game2.opponentTeam);
            break;
         case 13:
            selected = this.menuView.rows[currentMenu].index;
            switch(this.menuView.itemSlots[selected].id) {
            case 41:
               // Overs step down by 5 and wrap: 20, 15, 10, 5, then back to 20.
               Game2.chosenOvers -= 5;
               if(Game2.chosenOvers < 5) {
                  Game2.chosenOvers = 20;
               }
               break;
            case 47:
               Game.simpleControls = !Game.simpleControls;
               break;
            case 232:
               // Match type cycles 0, 2, 1, 0 going left.
               --Game.matchType;
               if(Game.matchType < 0) {
                  Game.matchType = 2;
               }
               break;
            default:
               break;
            }

            // Restores the row index saved before, so this row stays selected whatever moveLeft
            // did to it.
            this.menuView.rows[currentMenu].index = selected;
            break;
         }

         // Left returns without syncing OPTIONS_CONTROLS; only the right key does that.
         return;
      case 5:
      case 22:
         this.menuView.moveRight(currentMenu);
         switch(currentMenu) {
         case 9:
            Game2.playerTeam = this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id - 161;
            Game2.m_CategoryPreview.setTeam(0, Game2.playerTeam);
            break;
         case 10:
            if(LevelProgress.headerFocused) {
               Game.simpleControls = !Game.simpleControls;
            }
            break;
         case 12:
            if(this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id == -1) {
               this.menuView.moveRight(currentMenu);
            }

            Game2.opponentTeam = this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id - 161;
            Game2.m_CategoryPreview.setTeam(1, Game2.opponentTeam);
            break;
         case 13:
            selected = this.menuView.rows[currentMenu].index;
            switch(this.menuView.itemSlots[selected].id) {
            case 41:
               // Overs step up by 5 and wrap: 5, 10, 15, 20, then back to 5.
               Game2.chosenOvers += 5;
               if(Game2.chosenOvers > 20) {
                  Game2.chosenOvers = 5;
               }
               break;
            case 47:
               Game.simpleControls = !Game.simpleControls;
               break;
            case 232:
               ++Game.matchType;
               if(Game.matchType >= 3) {
                  Game.matchType = 0;
               }
               break;
            default:
               break;
            }

            this.menuView.rows[currentMenu].index = selected;
            break;
         }

         // Syncs the controls item id with simpleControls, 48 when simple and 49 otherwise, the
         // same pairing onSelect uses.
         Game2.OPTIONS_CONTROLS = 48;
         if(!Game.simpleControls) {
            Game2.OPTIONS_CONTROLS = 49;
         }

         return;
      case 6:
      case 24:
         skipHint = 0;
         if(currentMenu == 10 && LevelProgress.headerFocused)
            return;
         // In the level list, next from the last unlocked level wraps to row 0 and refills the
         // visible window.
         if(currentMenu == 10 && this.menuView.rows[currentMenu].index >= LevelProgress.lastUnlockedLevel){
            this.menuView.rows[currentMenu].index = 0;
            this.menuView.fillVisibleIndex();
         }
		   else{
			   this.menuView.selectNext(currentMenu);
			   if(currentMenu == 10) {
			          selected = this.menuView.rows[currentMenu].index;
			          // Scrolls down once the selection passes the window; e.g. 7 visible rows
			          // starting at 0 and index 7 give rows 1..7.
			          if(selected >= this.menuView.visibleRowCount + this.menuView.visibleIndex[0]) {
			             int first = selected - (this.menuView.visibleRowCount - 1);

			             for(int slot = 0; slot < this.menuView.visibleRowCount; ++first) {
			                this.menuView.visibleIndex[slot] = first;
			                ++slot;
			             }
			          }
			       }
		  }

         switch(currentMenu) {
         case 9:
         case 12:
            skipHint = 1;
            break;
         }

         if(skipHint == 0 && this.menuView.getVisibleRowCount() > 0) {
            this.applySelection(currentMenu);
            return;
         }
         break;
      case 8:
      case 21:
      // The key is passed on so the exit prompt reacts only to the left soft key.
      case GameCanvas.KEY_LEFT_SOFT:
         this.onSelect(key);
         return;
      case GameCanvas.KEY_RIGHT_SOFT:
         this.onBack(key);
      }

   }

   // keeps the last four key codes and unlocks all levels when they match the sequence
   public void recordKey(int nKeyCode) {
      // Called only while menu 3 is open, so keys pressed elsewhere are not stored, but earlier
      // entries stay.
      int[] sequence = new int[]{17, 20, 24, 17};

      int index;
      // Shifts left, dropping the oldest code, before the new code goes in the last slot.
      for(index = 0; index < sequence.length - 1; ++index) {
         this.m_nCheatKeyCombination[index] = this.m_nCheatKeyCombination[index + 1];
      }

      boolean matched = true;
      this.m_nCheatKeyCombination[sequence.length - 1] = nKeyCode;
      
		// All four entries must match in order; 19 is the last of the 20 rows in the level list.
		for(index = 0; index < sequence.length; ++index) {
		   if(sequence[index] != this.m_nCheatKeyCombination[index]) {
		      matched = false;
		   }
		}
      
      if(matched) {
         Game2.cheatEntered = true;
         Game.m_bCheatEnabled = true;
         LevelProgress.lastUnlockedLevel = 19;
      }

   }

   /**
    * Runs each frame: the timer advances and the menu is drawn unless a transition is running.
    * Menu 8 adds the group table, and menus 9 and 12 draw background and team picker over the
    * menu. Menu 14 keeps the transition on and hands over to the match screen at half progress.
    */
   public void update() {
      Game2.timer.tick();
      long frameTime = Game2.timer.getElapsed();
      if(!DrawHelper.m_bTransition) {
         Game2.graphics.clear(0);
         this.menuView.draw(currentMenu, frameTime, true);
      }

      if(currentMenu != 9 && currentMenu != 12) {
         if(currentMenu == 8) {
            this.drawGroups();
         } else if(currentMenu == 14) {
            DrawHelper.m_bTransition = true;
            if(Game2.timer.getProgress() >= 0.5F) {
               this.changeScreen(Game2.SCREEN_MATCH, true);
            }
         }
      } else {
         Game2.drawBackground();
         this.drawTeamPicker();
      }

   }

   /**
    * Draws four groups of three teams in two columns, groups 0-1 on the left and 2-3 on the right.
    * Each column is eight lines (two headers, six teams), centred in the menu bounds. Team names
    * come from texts[175 + team] with a star on the player's team, and flags are cut from a strip
    * of TEAM_COUNT equal frames.
    */
   public void drawGroups() {
      Rect bounds = this.menuView.getBounds();
      Rect content = this.menuView.getContentBounds();
      int lineHeight = Game2.font.getHeight(MenuList.fontSmall);
      int groupCount = 4;
      int spacing = 4;
      int lineGap = spacing + 1;
      int margin = 20;
      // Block height is 8 × (lineHeight + lineGap) − lineGap; with lineHeight 12 and gap 5 that is
      // 131, and -131 >> 1 is -66, so drawing starts 66 pixels above the middle of bounds.
      int y = (bounds.height >> 1) + (-((lineHeight + lineGap) * 8 - lineGap) >> 1) + bounds.y;
      int iconWidth = Game2.flagsImage.getWidth() / TeamDB.TEAM_COUNT;
      int iconHeight = Game2.flagsImage.getHeight();
      int iconX = bounds.x + (margin >> 1);
      int textX = bounds.x + margin + iconWidth;
      Game2.graphics.fillRect(bounds, this.menuView.selectColor, true);
      Rect headerRect = new Rect();
      Rect itemRect = new Rect();

      // groupCount >> 1 gives the two left-hand groups; group g covers teams 3g to 3g+2.
      for(int group = 0; group < groupCount >> 1; ++group) {
         Game2.setFont(Game2.font, MenuList.fontSmall, this.menuView.textColor);
         headerRect.set(0, y, Game2.screenWidth, lineHeight);
         Game2.graphics.fillRect(headerRect, -16777216, true);
         Game2.font.drawText(Game2.graphics, textX, y, Game2.texts[189 + group].getBytes(), 0, 8);
         y += lineHeight + lineGap;
         int item = group * 3;
         int end = item + 3;
         Game2.setFont(Game2.font, MenuList.fontSmall, this.menuView.outlineColor);

         for(; item < end; ++item) {
            Game2.graphics.drawRegion(MenuList.selectedSprite, content.x, y, 0, 0, MenuList.selectedSprite.getWidth(), lineHeight, 0, 0);
            itemRect.set(content.x, y, Game2.screenWidth, lineHeight);
            Game2.graphics.fillRect(itemRect, this.menuView.selectColor, true);
            if(item == Game2.playerTeam) {
               Game2.font.drawText(Game2.graphics, textX, y, (new StringBuffer(String.valueOf(Game2.texts[175 + item]))).append("*").toString().getBytes(), 0, 8);
            } else {
               Game2.font.drawText(Game2.graphics, textX, y, Game2.texts[175 + item].getBytes(), 0, 8);
            }

            // Flag frame for team `item` starts at item × iconWidth in the strip.
            Game2.graphics.drawRegion(Game2.flagsImage, iconX, y - (spacing >> 2), item * iconWidth, 0, iconWidth, iconHeight, 0, 0);
            y += lineHeight + lineGap;
         }
      }

      // The right column starts at the screen's middle and reuses the same vertical start.
      int iconX2 = (Game2.screenWidth >> 1) + (margin >> 1);
      int textX2 = (Game2.screenWidth >> 1) + margin + iconWidth - 2;
      int y2 = (bounds.height >> 1) + (-((lineHeight + lineGap) * 8 - lineGap) >> 1) + bounds.y;

      for(int group = groupCount >> 1; group < groupCount; ++group) {
         Game2.setFont(Game2.font, MenuList.fontSmall, this.menuView.textColor);
         headerRect.set(0, y2, Game2.screenWidth, lineHeight);
         // Header and item rects are set in this column but not filled; only text and flags are
         // drawn.
         Game2.font.drawText(Game2.graphics, textX2, y2, Game2.texts[189 + group].getBytes(), 0, 8);
         y2 += lineHeight + lineGap;
         int item = group * 3;
         int end = item + 3;
         Game2.setFont(Game2.font, MenuList.fontSmall, this.menuView.outlineColor);

         for(; item < end; ++item) {
            itemRect.set(content.x, y2, Game2.screenWidth, lineHeight);
            if(item == Game2.playerTeam) {
               Game2.font.drawText(Game2.graphics, textX2, y2, (new StringBuffer(String.valueOf(Game2.texts[175 + item]))).append("*").toString().getBytes(), 0, 8);
            } else {
               Game2.font.drawText(Game2.graphics, textX2, y2, Game2.texts[175 + item].getBytes(), 0, 8);
            }

            Game2.graphics.drawRegion(Game2.flagsImage, iconX2, y2 - (spacing >> 2), item * iconWidth, 0, iconWidth, iconHeight, 0, 0);
            y2 += lineHeight + lineGap;
         }
      }

   }

   /**
    * Draws the player versus opponent screen over menus 9 and 12. A black band under the header
    * holds both names, each centred in the strip beside the title image, with the active one
    * blinking. Below it come a cursor image, a panel with one rating bar per teamRatings value,
    * and a row of flags that starts at the selected team and wraps round the list.
    */
   public void drawTeamPicker() {
      Game2.setFont(Game2.font, MenuList.fontTitle, this.menuView.textColor);
      int titleY = MenuList.headerY + MenuList.headerSprite.height - Game2.font.getHeight(MenuList.fontTitle) - 2;
      Game2.font.drawText(Game2.graphics, MenuList.titleX, titleY, Game2.texts[60].getBytes(), 0, 8);
      int frameWidth = Game2.flagsImage.width / TeamDB.TEAM_COUNT;
      int frameHeight = Game2.flagsImage.height;
      int iconWidth = this.iconImage.width / TeamDB.TEAM_COUNT;
      int iconHeight = this.iconImage.height;
      int headerBottom = MenuList.headerY + MenuList.headerSprite.height;
      int bandCenter = headerBottom + (this.titleImage.height >> 1);
      int bandHeight = MenuList.selectedSprite.height;
      int bandY = bandCenter - (bandHeight >> 1);
      int nameY = bandY + (bandHeight - Game2.font.getHeight(MenuList.fontBody));
      Game2.graphics.fillRect(0, bandY, Game2.screenWidth, bandHeight, -16777216, true);
      if(this.host.selectedMode != 1) {
         Game2.graphics.drawRegion(this.titleImage, Game2.screenWidth - this.titleImage.width >> 1, headerBottom, 0, 0, this.titleImage.width, this.titleImage.height, 0, 1);
      }

      String leftName = Game2.texts[161 + Game2.playerTeam];
      String rightName = Game2.texts[161 + Game2.opponentTeam];
      int leftWidth = Game2.font.getWidth(leftName.getBytes(), MenuList.fontBody);
      int rightWidth = Game2.font.getWidth(rightName.getBytes(), MenuList.fontBody);
      // sideWidth is (screenWidth − title width) / 2. With width 240, title 80 and name width 40,
      // leftX = 20 and rightX = (240 + 80 + 80 − 40) / 2 = 180, centring the name in the right
      // strip 160..240.
      int sideWidth = Game2.screenWidth - this.titleImage.width >> 1;
      int leftX = sideWidth - leftWidth >> 1;
      int rightX = Game2.screenWidth + this.titleImage.width + sideWidth - rightWidth >> 1;
      int leftColor = -1;
      int rightColor = -16777216;
      this.m_bLeftCanBlink = true;
      this.m_bRightCanBlink = false;
      // Advances the blink counter once per drawn frame.
      if(this.m_iBlinkingIndex++ >= 50) {
         this.m_iBlinkingIndex = 0;
      }

      this.cursorImage.setFrame(Game2.playerTeam);
      // In the opponent picker the highlight, blinking and cursor frame move to the right-hand
      // team.
      if(currentMenu == 12) {
         leftColor = -5066062;
         rightColor = -1;
         this.m_bLeftCanBlink = false;
         this.m_bRightCanBlink = true;
         this.cursorImage.setFrame(Game2.opponentTeam);
      }

      Game2.setFont(Game2.font, MenuList.fontBody, leftColor);
      if(this.m_bLeftCanBlink) {
         if(this.m_iBlinkingIndex % 10 < 5) {
            Game2.font.drawText(Game2.graphics, leftX, nameY, leftName.getBytes(), 0, 8);
         }
      } else {
         Game2.font.drawText(Game2.graphics, leftX, nameY, leftName.getBytes(), 0, 8);
      }

      Game2.setFont(Game2.font, MenuList.fontBody, rightColor);
      if(this.m_bRightCanBlink) {
         if(this.m_iBlinkingIndex % 10 < 5) {
            Game2.font.drawText(Game2.graphics, rightX, nameY, rightName.getBytes(), 0, 8);
         }
      } else {
         Game2.font.drawText(Game2.graphics, rightX, nameY, rightName.getBytes(), 0, 8);
      }

      // Panel width rounded down to a multiple of 10, minus 10; e.g. 47 gives 30.
      int barWidth = this.panelImage.width / 10 * 10 - 10;
      int gap = (Game2.screenWidth - this.cursorImage.width - this.panelImage.width - barWidth) / 6;
      int cursorY = bandY + bandHeight + 1;
      int cursorX = gap;
      int halfBand = bandHeight >> 1;
      int areaY = headerBottom + this.titleImage.height + halfBand;
      int areaHeight = cursorY + this.cursorImage.height - areaY;
      Rect area = new Rect();
      area.set(0, areaY, Game2.screenWidth, areaHeight);
      Rect inner = new Rect();
      inner.set(0, areaY + halfBand, Game2.screenWidth, areaHeight - halfBand);
      Rect topLine = new Rect();
      Rect bottomLine = new Rect();
      int panelX = cursorX + this.cursorImage.width + 2 * halfBand;
      int panelY = inner.y + (inner.height - this.panelImage.height >> 1);
      int topLineY = panelY - (halfBand >> 1);
      int bottomLineY = panelY + this.panelImage.height;
      topLine.set(0, topLineY - 1, Game2.screenWidth, halfBand >> 1);
      bottomLine.set(0, bottomLineY + 1, Game2.screenWidth, halfBand >> 1);
      int stripHeight = this.arrowImage.height + 2 * halfBand;
      area.height += stripHeight;
      Game2.graphics.fillRect(area, -16777216, true);
      Game2.graphics.fillRect(inner, -12757504, true);
      Game2.graphics.fillRect(topLine, -16777216, true);
      Game2.graphics.fillRect(bottomLine, -16777216, true);
      int barX = panelX + this.panelImage.width + halfBand;
      int barY = panelY + 1;
      int barGap = 2;
      int barCount = teamRatings[0].length;
      // With barGap 2 and five bars, height is (panelHeight − 5) / 5 − 1, so 50 gives 8, and bars
      // are laid out every barHeight + 3 pixels.
      int barHeight = (this.panelImage.height - barCount * (barGap - 1)) / barCount - 1;
      Game2.graphics.drawRegion(this.cursorImage, cursorX, cursorY, 0, 0, this.cursorImage.width, this.cursorImage.height, 0, 1);
      Game2.graphics.drawRegion(this.panelImage, panelX, panelY, 0, 0, this.panelImage.width, this.panelImage.height, 0, 1);
      int team = Game2.playerTeam;
      if(currentMenu == 12) {
         team = Game2.opponentTeam;
      }

      for(int bar = 0; bar < barCount; ++bar) {
         Game2.graphics.fillRect(barX, barY + bar * (barHeight + barGap + 1), barWidth, barHeight, -16777216, true);
         Game2.graphics.fillRect(barX + 1, barY + bar * (barHeight + barGap + 1) + 1, barWidth - 2, barHeight - 2, -1, true);
         // Fill width is the rating times a tenth of the panel width, minus 10.
         Game2.graphics.fillRect(barX + 1, barY + bar * (barHeight + barGap + 1) + 1, teamRatings[team][bar] * (this.panelImage.width / 10) - 10, barHeight - 2, -1275389, true);
      }

      int arrowHeight = this.arrowImage.height;
      int arrowWidth = this.arrowImage.width;
      int stripY = area.y + area.height - (stripHeight + arrowHeight >> 1);
      int leftArrowX = gap + this.cursorImage.width - frameWidth - arrowWidth;
      int rightArrowX = leftArrowX + this.arrowImage.width + frameWidth;
      Game2.graphics.drawRegion(MenuList.selectedSprite, 0, stripY + (halfBand >> 1), 0, 0, MenuList.selectedSprite.width, bandHeight, 0, 1);
      Game2.graphics.drawRegion(this.arrowImage, leftArrowX, stripY, 0, 0, arrowWidth, arrowHeight, 0, 1);
      Game2.graphics.drawRegion(this.arrowImage, rightArrowX, stripY, 0, 0, arrowWidth, arrowHeight, 1, 1);
      int frameX = leftArrowX + arrowWidth;
      int frameY = stripY + (halfBand >> 1);
      int labelX = frameX + (frameWidth - iconWidth >> 1);
      int labelY = frameY + frameHeight + (iconHeight >> 1);
      // The selected row index is the carousel's starting slot.
      this.selectedTeamSlot = this.menuView.rows[currentMenu].index;
      this.m_iSelectedFrame_Prev = this.selectedTeamSlot;
      this.m_iValueCount = this.teamItemIds.length;
      this.m_values_disp = this.teamItemIds;
      int spacingX = arrowWidth >> 1;
      int rightLimit = Game2.screenWidth - frameWidth;

      // A slot after the selection sits k = index − selected places right of the arrows; a slot
      // before it wraps to k = length − selected + index. With 12 slots and selection 10, index 11
      // is at k 1, index 0 at k 2, index 9 at k 11. Flags whose right edge would pass screenWidth
      // − frameWidth are skipped.
      for(int index = 0; index < this.teamItemIds.length; ++index) {
         if(index > this.selectedTeamSlot) {
            int x = rightArrowX - frameWidth + arrowWidth + (index - this.selectedTeamSlot) * frameWidth + (index - this.selectedTeamSlot) * spacingX;
            if(x + frameWidth < rightLimit) {
               Game2.graphics.drawRegion(Game2.flagsImage, x, frameY, frameWidth * (this.teamItemIds[index] - 161), 0, frameWidth, frameHeight, 0, 1);
               Game2.graphics.drawRegion(this.iconImage, labelX + arrowWidth + (index - this.selectedTeamSlot) * frameWidth + (index - this.selectedTeamSlot) * spacingX, labelY, iconWidth * (this.teamItemIds[index] - 161), 0, iconWidth, iconHeight, 0, 1);
            }
         } else if(index < this.selectedTeamSlot) {
            int x = rightArrowX - frameWidth + arrowWidth + (this.teamItemIds.length - this.selectedTeamSlot + index) * frameWidth + (this.teamItemIds.length - this.selectedTeamSlot + index) * spacingX;
            if(x + frameWidth < rightLimit) {
               Game2.graphics.drawRegion(Game2.flagsImage, x, frameY, frameWidth * (this.teamItemIds[index] - 161), 0, frameWidth, frameHeight, 0, 1);
               Game2.graphics.drawRegion(this.iconImage, labelX + arrowWidth + (this.teamItemIds.length - this.selectedTeamSlot + index) * frameWidth + (this.teamItemIds.length - this.selectedTeamSlot + index) * spacingX, labelY, iconWidth * (this.teamItemIds[index] - 161), 0, iconWidth, iconHeight, 0, 1);
            }
         } else {
            int x = frameX + (index - this.selectedTeamSlot) * frameWidth + (index - this.selectedTeamSlot) * spacingX;
            if(x + frameWidth < rightLimit) {
               Game2.graphics.drawRegion(Game2.flagsImage, x, frameY, frameWidth * (this.teamItemIds[index] - 161), 0, frameWidth, frameHeight, 0, 1);
               Game2.graphics.drawRegion(this.iconImage, labelX + (index - this.selectedTeamSlot) * iconWidth + (index - this.selectedTeamSlot) * spacingX, labelY, iconWidth * (this.teamItemIds[index] - 161), 0, iconWidth, iconHeight, 0, 1);
            }
         }
      }

      Game2.drawSoftkeys(1, 6, true, Game2.graphics);
   }

   /**
    * Applies the current menu's side effect, then switches to menuView.getValue when the row has
    * one and nothing handled the key; the target is reset only when it differs from the current
    * menu.
    */
   public void onSelect(int key) {
      boolean handled = false;
      switch(currentMenu) {
      case 0:
         // Items 14, 31 and 50 choose modes 0, 1 and 2; any other item clears the mode.
         switch(this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id) {
         case 14:
            this.host.selectedMode = 0;
            break;
         case 31:
            this.host.selectedMode = 1;
            break;
         case 50:
            this.host.selectedMode = 2;
            break;
         default:
            this.host.selectedMode = -1;
         }
         break;
      default:
         break;
      case 4:
         // Exit needs the left soft key; settings are saved before destroyApp, and handled stops
         // the usual switch.
         if(key == GameCanvas.KEY_LEFT_SOFT) {
            handled = true;
            Game2.storage.saveSettings();
            CricketMidlet.getInstance().destroyApp(false);
         }
         break;
      case 5:
         boolean settingsChanged = false;
         // Each setting swaps its stored item id to the other id of its pair. Only control and
         // vibration changes are saved here; sound and hints are not saved in this method.
         switch(this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id) {
         case 19:
            Game2.OPTIONS_SOUND = 20;
            SoundManager.soundOn = false;
            this.host.m_Audio.stopPlayback();
            this.m_playSecondarySound = false;
            break;
         case 20:
            Game2.OPTIONS_SOUND = 19;
            SoundManager.soundOn = true;
            this.m_playSecondarySound = true;
            break;
         case 21:
            Game2.OPTIONS_HINTS = 22;
            break;
         case 22:
            Game2.OPTIONS_HINTS = 21;
            break;
         case 48:
            Game.simpleControls = false;
            Game2.OPTIONS_CONTROLS = 49;
            settingsChanged = true;
            break;
         case 49:
            Game.simpleControls = true;
            Game2.OPTIONS_CONTROLS = 48;
            settingsChanged = true;
            break;
         case 51:
            DrawHelper.vibrationOn = false;
            Game2.OPTIONS_VIBRATION = 52;
            settingsChanged = true;
            break;
         case 52:
            DrawHelper.vibrationOn = true;
            Game2.OPTIONS_VIBRATION = 51;
            DrawHelper.getInstance().vibrate();
            settingsChanged = true;
         }

         if(settingsChanged) {
            Game2.storage.saveSettings();
         }
         break;
      case 6:
         switch(this.menuView.itemSlots[this.menuView.rows[currentMenu].index].id) {
         case 39:
            this.host.m_bContinueGame = false;
            switch(this.host.selectedMode) {
            case 1:
               Game2.tournament.setStage(0);
               break;
            default:
               break;
            }
            break;
         case 40:
            // Continue is kept only when the selected mode has a save; tournament mode resets the
            // stage either way.
            this.host.m_bContinueGame = true;
            switch(this.host.selectedMode) {
            case 1:
               Game2.tournament.setStage(0);
               break;
            default:
               break;
            }
            if(!Game2.storage.hasSavedGame(this.host.selectedMode)) {
               this.host.m_bContinueGame = false;
            }
            break;
         }
         break;
      case 10:
         // Level index is stored as a byte; the first select only moves focus from the header into
         // the list and returns without switching.
         LevelProgress.selectedLevel = (byte)this.menuView.rows[currentMenu].index;
         if(LevelProgress.headerFocused) {
            LevelProgress.headerFocused = false;
            return;
         }
         break;
      }

      if(!handled && this.menuView.hasAnyValue(currentMenu)) {
         int target = this.menuView.getValue(currentMenu);
         boolean resetTarget = target != currentMenu;
         this.switchMenu(target, resetTarget);
      }

   }

   /**
    * Applies the current menu's leave step, then switches without reset to
    * menuView.getSecondaryValue when the row has one.
    */
   public void onBack(int key) {
      switch(currentMenu) {
      case 4:
         // Leaving the exit prompt restarts sound 0 when sound is on.
         if(SoundManager.soundOn) {
            this.host.m_Audio.stopPlayback();
            this.host.m_Audio.playSound((byte)0);
         }
         break;
      case 5:
         this.m_playSecondarySound = false;
         break;
      case 10:
         // In the level list, back first returns focus to the header and stays on the menu.
         if(!LevelProgress.headerFocused) {
            LevelProgress.headerFocused = true;
            return;
         }
         break;
      }

      if(this.menuView.hasSecondaryValue(currentMenu)) {
         this.switchMenu(this.menuView.getSecondaryValue(currentMenu), false);
      }

   }

   /**
    * When the display is suspended and state is not kept, only the timer is reset. Otherwise a
    * fresh entry sets up the menu view and opens Game2.backButtonTarget, restoring its row index
    * from backSelectedIndex. Both paths that draw then load the five bitmaps, reset the timer,
    * refresh the canvas helper and clear the transition so update draws the menu again.
    */
   public void enter(boolean keepState) {
      if(DrawHelper.isSuspended() && !keepState) {
         Game2.timer.reset();
      } else {
         if(SoundManager.soundOn && currentMenu == 0) {
            this.host.m_Audio.playSound((byte)0);
         }

         if(!keepState) {
            this.menuView.setup(20, 15);
            this.switchMenu(Game2.backButtonTarget, false);
            this.menuView.rows[Game2.backButtonTarget].index = Game2.backSelectedIndex;
         }

         this.iconImage.load(30721, null);
         this.arrowImage.load(30723, null);
         this.panelImage.load(30724, null);
         this.titleImage.load(21507, null);
         this.cursorImage.load(30722, null);
         Game2.timer.reset();
         ((CanvasDrawHelper)DrawHelper.getInstance()).refresh();
         DrawHelper.m_bTransition = false;
      }

   }

   /**
    * Mirrors enter: the same suspended check, then the five bitmaps are freed, and without
    * keepState the menu state and view are dropped as well.
    */
   public void releaseImages(boolean keepState) {
      if(DrawHelper.isSuspended() && !keepState) {
         Game2.timer.reset();
      } else {
         this.iconImage.destroy();
         this.arrowImage.destroy();
         this.panelImage.destroy();
         this.titleImage.destroy();
         this.cursorImage.destroy();
         if(!keepState) {
            this.reset();
            this.menuView.destroy();
         }

         this.host.m_Audio.stopPlayback();
      }

   }

   static {
      // Twelve teams of five ratings each, in team-number order (item id minus 161); each value
      // scales a bar in drawTeamPicker.
      int[] bars0 = new int[]{8, 7, 7, 8, 7};
      int[] bars1 = new int[]{7, 6, 5, 6, 6};
      int[] bars2 = new int[]{9, 9, 8, 9, 8};
      int[] bars3 = new int[]{8, 7, 7, 8, 7};
      int[] bars4 = new int[]{8, 8, 7, 7, 8};
      int[] bars5 = new int[]{6, 5, 4, 6, 6};
      int[] bars6 = new int[]{8, 8, 7, 8, 9};
      int[] bars7 = new int[]{9, 8, 8, 9, 8};
      int[] bars8 = new int[]{5, 5, 5, 5, 6};
      int[] bars9 = new int[]{7, 7, 6, 7, 7};
      int[] bars10 = new int[]{7, 6, 6, 7, 7};
      int[] bars11 = new int[]{5, 6, 5, 5, 6};
      teamRatings = new int[][]{bars0, bars1, bars2, bars3, bars4, bars5, bars6, bars7, bars8, bars9, bars10, bars11};
   }
	
}
