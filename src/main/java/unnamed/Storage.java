/*
 * Keeps the game's saves in MIDP record stores, one record per store: a settings store, and one
 * saved-match store for each mode. Every format opens with VERSION, and a mismatch makes the load
 * return false. Each reader must take its fields in the same order and types as its writer, so a
 * field added on one side must be added at the same place on the other. saveMatch and loadMatch
 * move static Game2 and Game fields, the match state, the over record or its innings data, the
 * wagon-wheel chart and, when a tournament is passed, the world cup. readRecord and writeRecord do
 * the store access and turn every failure into null or false.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.rms.RecordStore;

// saves over MIDP RecordStore: the settings record, and one saved game per mode (0 quick match, 1 world cup)
public class Storage {
   public static final String SETTINGS = "CricketSettings";
   /**
    * The index is the mode, 0 quick match and 1 world cup; every mode argument is checked against
    * this length.
    */
   public static final String[] SAVES = new String[]{"CricketQuick", "CricketSeries"};
   /**
    * Written first in every record; a load stops with false when the stored value differs, so
    * changing it makes older saves unreadable rather than misread.
    */
   public static final int VERSION = 1;
   public Game2 game;

   public Storage(Game2 game) {
      this.game = game;
   }

   // reads the settings back; with no record the defaults stay
   public boolean loadSettings() {
      byte[] data = readRecord(SETTINGS);
      // With no store or no record this returns before the try, so syncOptionLabels is not called
      // on this path.
      if(data == null) {
         return false;
      }
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         if(in.readInt() != VERSION) {
            return false;
         }
         SoundManager.soundOn = in.readBoolean();
         // The hints option is held as 21 or 22 and stored as a boolean that is true for 21.
         Game2.OPTIONS_HINTS = in.readBoolean() ? 21 : 22;
         // A stored true is dropped on a device that cannot vibrate.
         DrawHelper.vibrationOn = in.readBoolean() && DrawHelper.canVibrate;
         Game.simpleControls = in.readBoolean();
         LevelProgress.lastUnlockedLevel = in.readInt();
         LevelProgress.lastLevelWon = in.readBoolean();
         LevelProgress.selectedLevel = in.readByte();
         // Without a game the high score fields are left unread; they are last, so no later field
         // is misplaced.
         if(this.game != null) {
            this.game.m_strHighscoreHolderName = in.readUTF();
            this.game.m_iHighscore = in.readInt();
         }
         return true;
      } catch (IOException e) {
         return false;
      } finally {
         // Runs on every path once the record was found, even after a version mismatch or a short
         // record, so the labels show whatever fields were set before a failure.
         Game2.syncOptionLabels();
      }
   }

   public void saveSettings() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(VERSION);
         out.writeBoolean(SoundManager.soundOn);
         out.writeBoolean(Game2.OPTIONS_HINTS == 21);
         out.writeBoolean(DrawHelper.vibrationOn);
         out.writeBoolean(Game.simpleControls);
         out.writeInt(LevelProgress.lastUnlockedLevel);
         out.writeBoolean(LevelProgress.lastLevelWon);
         out.writeByte(LevelProgress.selectedLevel);
         // writeUTF cannot take null, so a missing name is stored as the empty string.
         out.writeUTF(this.game != null && this.game.m_strHighscoreHolderName != null ? this.game.m_strHighscoreHolderName : "");
         out.writeInt(this.game != null ? this.game.m_iHighscore : 0);
         out.flush();
         writeRecord(SETTINGS, bytes.toByteArray());
      } catch (IOException e) {
      }
   }

   // a new match of the mode in play starts over: its saved game is forgotten (challenges keep none)
   public void clearRecords() {
      if(this.game != null) {
         // selectedMode indexes SAVES; deleteGame ignores any mode outside 0..1.
         this.deleteGame(this.game.selectedMode);
      }
   }

   public boolean hasSavedGame(int mode) {
      if(mode < 0 || mode >= SAVES.length) {
         return false;
      }
      byte[] data = readRecord(SAVES[mode]);
      // A record written from null data is stored empty and counts as no save.
      return data != null && data.length > 0;
   }

   public byte[] loadGame(int mode) {
      return mode >= 0 && mode < SAVES.length ? readRecord(SAVES[mode]) : null;
   }

   public void deleteGame(int mode) {
      if(mode >= 0 && mode < SAVES.length) {
         try {
            // Failures, such as a store that does not exist, are swallowed.
            RecordStore.deleteRecordStore(SAVES[mode]);
         } catch (Exception e) {
         }
      }
   }

   // ---- saved matches: the record of mode 0 (quick match) or 1 (world cup) ----
   // The match settings and sides (Game2), the match state, the innings data the over record belongs to
   // (cards, record, awards, pitch and weather) and, for the world cup, the tournament.

   public boolean saveQuick(Record record, MatchState match) {
      return this.saveMatch(0, record, match, null);
   }

   public boolean saveSeries(Record record, MatchState match, SearchState cup) {
      return this.saveMatch(1, record, match, cup);
   }

   // true when a saved game was read back; Game2.pitchSetting, weatherSetting and savedViewMode then
   // hold the saved game's values for the match screen to apply
   public boolean loadQuick(Record record, MatchState match) {
      return this.loadMatch(0, record, match, null);
   }

   public boolean loadSeries(Record record, MatchState match, SearchState cup) {
      return this.loadMatch(1, record, match, cup);
   }

   public boolean saveMatch(int mode, Record record, MatchState match, SearchState cup) {
      if(mode < 0 || mode >= SAVES.length || record == null || match == null) {
         return false;
      }
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         // The order of these writes is the save format; loadMatch reads them back in exactly this
         // order.
         out.writeInt(VERSION);
         out.writeInt(Game2.playerTeam);
         out.writeInt(Game2.opponentTeam);
         out.writeInt(Game2.battingTeam);
         out.writeInt(Game2.bowlingTeam);
         out.writeInt(Game2.matchLength);
         out.writeInt(Game2.savedViewMode);
         out.writeInt(Game.matchType);
         out.writeBoolean(Game2.eliminated);
         match.write(out);
         // the innings data writes its record; a record of its own is written alone
         InningsData innings = record.owner;
         // The flag tells the reader which of the two layouts follows.
         out.writeBoolean(innings != null);
         if(innings != null) {
            innings.write(out);
         } else {
            // The count and all CAPACITY codes are written whatever the count, so this block
            // always has the same size.
            out.writeInt(record.count);
            for(int i = 0; i < Record.CAPACITY; ++i) {
               out.writeInt(record.codes[i]);
            }
         }
         // the wagon wheel's strokes of the innings (the pitch map's over is over at a save)
         writeChart(out, ShotTracker.strokes);
         // The tournament is only appended for a world cup; loadMatch reads it only when given a
         // SearchState, so saving and loading must pass one alike.
         if(cup != null) {
            writeTournament(out, cup);
         }
         out.flush();
         return writeRecord(SAVES[mode], bytes.toByteArray());
      } catch (IOException e) {
         return false;
      }
   }

   public boolean loadMatch(int mode, Record record, MatchState match, SearchState cup) {
      byte[] data = this.loadGame(mode);
      if(data == null || data.length == 0 || record == null || match == null) {
         return false;
      }
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         if(in.readInt() != VERSION) {
            return false;
         }
         Game2.playerTeam = in.readInt();
         Game2.opponentTeam = in.readInt();
         Game2.battingTeam = in.readInt();
         Game2.bowlingTeam = in.readInt();
         // chosenOvers is set too, so the overs choice matches the restored match length.
         Game2.chosenOvers = Game2.matchLength = in.readInt();
         Game2.savedViewMode = in.readInt();
         Game.matchType = in.readInt();
         Game2.eliminated = in.readBoolean();
         match.read(in);
         if(in.readBoolean()) {
            // With no innings data attached to the record, a fresh one takes the read and its
            // record is copied over afterwards.
            InningsData innings = record.owner != null ? record.owner : new InningsData();
            innings.read(in);
            // When the record belongs to this innings data, read filled it in place and no copy is
            // needed.
            if(innings.record != record) {
               record.copyFrom(innings.record);
            }
            // Pitch and weather are only restored on this path; with a lone record they keep their
            // current values.
            Game2.pitchSetting = innings.pitchSetting;
            Game2.weatherSetting = innings.weatherSetting;
         } else {
            record.count = in.readInt();
            for(int i = 0; i < Record.CAPACITY; ++i) {
               record.codes[i] = in.readInt();
            }
         }
         readChart(in, ShotTracker.strokes);
         if(cup != null) {
            readTournament(in, cup);
         }
         return true;
      } catch (IOException e) {
         return false;
      }
   }

   // a chart's numbers (ShotTracker keeps them as Floats)
   public static void writeChart(DataOutputStream out, Vector v) throws IOException {
      out.writeInt(v.size());
      for(int i = 0; i < v.size(); ++i) {
         // Every element must be a Float, or the cast throws ClassCastException.
         out.writeFloat(((Float)v.elementAt(i)).floatValue());
      }
   }

   public static void readChart(DataInputStream in, Vector v) throws IOException {
      // The vector is emptied first, so a load replaces the chart rather than adding to it.
      v.removeAllElements();
      for(int i = 0, n = in.readInt(); i < n; ++i) {
         v.addElement(new Float(in.readFloat()));
      }
   }

   // the world cup state, field by field
   public static void writeTournament(DataOutputStream out, SearchState s) throws IOException {
      out.writeInt(s.stage);
      out.writeInt(s.cursor);
      out.writeBoolean(s.finished);
      out.writeInt(s.edgeCount);
      for(int i = 0; i < s.edgeCount; ++i) {
         out.writeInt(s.edges[i].nodeA);
         out.writeInt(s.edges[i].nodeB);
      }
      out.writeInt(s.nodeCount);
      for(int i = 0; i < s.nodeCount; ++i) {
         Node n = s.nodes[i];
         out.writeInt(n.id);
         out.writeInt(n.group);
         out.writeInt(n.playedCount);
         out.writeInt(n.winCount);
         out.writeInt(n.lossCount);
         out.writeInt(n.drawCount);
         out.writeInt(n.score);
         out.writeInt(n.sortIndex);
      }
      // The lengths of nodeIds and edgeOrder are not stored; reading them back needs the arrays to
      // be the same length at load as at save.
      for(int i = 0; i < s.nodeIds.length; ++i) {
         out.writeInt(s.nodeIds[i]);
      }
      for(int i = 0; i < s.edgeOrder.length; ++i) {
         out.writeInt(s.edgeOrder[i]);
      }
   }

   public static void readTournament(DataInputStream in, SearchState s) throws IOException {
      int stage = in.readInt();
      // The stage is applied before the other fields, so the cursor, flag and arrays read next are
      // set after initStage has run.
      s.initStage(stage);
      s.cursor = in.readInt();
      s.finished = in.readBoolean();
      int edges = in.readInt();
      // Every stored pair is read even when it does not fit s.edges, which keeps the stream
      // aligned for the fields after it.
      for(int i = 0; i < edges; ++i) {
         int a = in.readInt();
         int b = in.readInt();
         if(s.edges != null && i < s.edges.length) {
            s.edges[i].setEdge(a, b);
         }
      }
      int nodes = in.readInt();
      for(int i = 0; i < nodes; ++i) {
         // Each node is read into a temporary Node so the stream is consumed in full even when
         // s.nodes is shorter; only entries that fit are copied.
         Node n = new Node();
         n.id = in.readInt();
         n.group = in.readInt();
         n.playedCount = in.readInt();
         n.winCount = in.readInt();
         n.lossCount = in.readInt();
         n.drawCount = in.readInt();
         n.score = in.readInt();
         n.sortIndex = in.readInt();
         if(s.nodes != null && i < s.nodes.length) {
            s.nodes[i].copyFrom(n);
         }
      }
      for(int i = 0; i < s.nodeIds.length; ++i) {
         s.nodeIds[i] = in.readInt();
      }
      for(int i = 0; i < s.edgeOrder.length; ++i) {
         s.edgeOrder[i] = in.readInt();
      }
   }

   public static byte[] readRecord(String name) {
      RecordStore rs = null;
      try {
         // Checking the list first avoids opening a missing store, which with create set to false
         // would throw.
         String[] names = RecordStore.listRecordStores();
         boolean found = false;
         for(int i = 0; names != null && i < names.length; ++i) {
            if(name.equals(names[i])) {
               found = true;
            }
         }
         if(!found) {
            return null;
         }
         rs = RecordStore.openRecordStore(name, false);
         if(rs.getNumRecords() == 0) {
            return null;
         }
         // Only record id 1 is read; writeRecord keeps each store to that single record.
         return rs.getRecord(1);
      } catch (Exception e) {
         return null;
      } finally {
         // close ignores null, so the store is closed on every path, early returns included.
         close(rs);
      }
   }

   public static boolean writeRecord(String name, byte[] data) {
      RecordStore rs = null;
      try {
         rs = RecordStore.openRecordStore(name, true);
         if(data == null) {
            // Null data is stored as an empty record, which hasSavedGame treats as no save.
            data = new byte[0];
         }
         if(rs.getNumRecords() == 0) {
            // An empty store gets its first record added; later writes overwrite record 1 in
            // place.
            rs.addRecord(data, 0, data.length);
         } else {
            rs.setRecord(1, data, 0, data.length);
         }
         return true;
      } catch (Exception e) {
         return false;
      } finally {
         close(rs);
      }
   }

   private static void close(RecordStore rs) {
      if(rs != null) {
         try {
            rs.closeRecordStore();
         } catch (Exception e) {
         }
      }
   }
}
