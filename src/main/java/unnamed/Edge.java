package unnamed;

// a fixture between two teams (node ids) of the tournament
public class Edge {
   public int nodeA;
   public int nodeB;
   // record size in bytes: 4 for every int written
   public int byteSize;

   public Edge() {
      this.reset();
   }

   public void reset() {
      this.byteSize = 0;
      this.nodeA = -1;
      this.byteSize += 4;
      this.nodeB = -1;
      this.byteSize += 4;
   }

   public void copyFrom(Edge edge) {
      this.nodeA = edge.nodeA;
      this.nodeB = edge.nodeB;
      this.byteSize = edge.byteSize;
   }

   public void setEdge(int nodeA, int nodeB) {
      this.nodeA = nodeA;
      this.nodeB = nodeB;
   }
}
