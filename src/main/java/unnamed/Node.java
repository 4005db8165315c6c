/*
 * Holds one team's id, group, played, win, loss and draw counts, score and sort position. reset
 * returns these to an empty record, and copyFrom duplicates another record field by field.
 */
package unnamed;

// a team's standing in the tournament
public class Node {
   public int id;
   public int group;
   public int playedCount;
   public int winCount;
   public int lossCount;
   public int drawCount;
   public int score;
   public int sortIndex;
   // record size in bytes: 4 for every int written
   public int byteSize;

   public Node() {
      this.reset();
   }

   public void reset() {
      this.byteSize = 0;
      // -1 stands for no id and no group.
      this.id = -1;
      this.group = -1;
      this.playedCount = 0;
      this.winCount = 0;
      this.lossCount = 0;
      this.drawCount = 0;
      this.score = 0;
      this.sortIndex = 0;
      // 32 is the eight int fields above at 4 bytes each.
      this.byteSize = 32;
   }

   /**
    * Copies all nine fields including byteSize; node must not be null.
    */
   public void copyFrom(Node node) {
      this.id = node.id;
      this.group = node.group;
      this.playedCount = node.playedCount;
      this.winCount = node.winCount;
      this.lossCount = node.lossCount;
      this.drawCount = node.drawCount;
      this.score = node.score;
      this.sortIndex = node.sortIndex;
      this.byteSize = node.byteSize;
   }

   public void setId(int id) {
      this.id = id;
   }
}
