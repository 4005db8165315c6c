/*
 * Keeps the standings and play schedule of a staged competition among numbered nodes: each edge
 * pairs two node ids, and edgeOrder gives the order in which edges are played. setStage builds
 * each stage from the one before it: twelve nodes in four groups of three, then the top two of
 * each group, then the top four, then the top two. Stages 1 to 3 read the ranked nodes before
 * clear drops them. advance moves a cursor through edgeOrder, recording pseudo-random results
 * through recordResult for each edge without Game2.playerTeam and stopping at the next edge that
 * has it, while sortNodes reorders nodes by score within runs. copyFrom, copyTo and initStage
 * snapshot a state by rebuilding arrays shaped for its stage and copying values, and two
 * challenge-mode methods set the player's pairing and batting order in Game2's static fields.
 */
package unnamed;

/**
 * One instance holds one stage at a time; moving to another stage replaces the edges and nodes
 * arrays instead of reusing them.
 */
public class SearchState
{
    /**
     * -1 when no stage is built; setStage uses 0 to 4, and initStage turns any other value into
     * -1.
     */
    public int stage;
    /**
     * Number of used entries in edges; every loop and range test uses this count, not
     * edges.length.
     */
    public int edgeCount;
    /**
     * Number of used entries in nodes; sortNodes divides it into runs, so its value decides the
     * run sizes.
     */
    public int nodeCount;
    /**
     * Position in edgeOrder of the current edge, not an index into edges; the constructor's reset
     * sets it to -1, so the first advance moves it to 0.
     */
    public int cursor = 0;
    /**
     * Set only by advance, once no edge with the player's node remains; clear, reset and
     * setStage's default case set it back to false.
     */
    public boolean finished;

    /**
     * Entries are indexed by edge number and store node ids, not positions in nodes, so reordering
     * nodes never changes them.
     */
    public Edge[] edges = null;
    /**
     * Order changes whenever sortNodes runs, so code that needs a particular node searches by id,
     * as recordResult does.
     */
    public Node[] nodes = null;
    /**
     * Always twelve slots whatever the stage: stage 0 fills them with 0 to 11, later stages put
     * the ids carried forward at the front and leave -1 in the rest.
     */
    public int[] nodeIds = new int[12];
    /**
     * Maps play position to an index in edges; clear and reset set every slot to -1, and only the
     * first edgeCount slots are filled by setStage.
     */
    public int[] edgeOrder = new int[12];
    // grows by 4 bytes for every int or boolean field written
    public int byteSize;

    public SearchState()
    {
        // On a new object edges and nodes are still null, so the clear inside reset has nothing to
        // drop; the result is stage -1, empty counts and byteSize 116.
        reset();
    }

    /**
     * Calls clear first, which nulls edges and nodes, so the zero counts set below match the empty
     * arrays; byteSize ends at 29 ints times 4, that is 5 fields plus 12 nodeIds plus 12 edgeOrder
     * slots, giving 116.
     */
    public void reset()
    {
        clear();

        byteSize = 0;
        stage = -1;
        byteSize += Integer.SIZE / 8;
        edgeCount = 0;
        byteSize += Integer.SIZE / 8;
        nodeCount = 0;
        byteSize += Integer.SIZE / 8;
        cursor = -1;
        byteSize += Integer.SIZE / 8;
        finished = false;
        byteSize += Integer.SIZE / 8;

        // Every slot becomes -1 so an unused slot never reads as node 0.
        for (int i = nodeIds.length - 1; i >= 0; i--)
        {
            nodeIds[i] = -1;
            byteSize += Integer.SIZE / 8;
        }

        for (int i = edgeOrder.length - 1; i >= 0; i--)
        {
            edgeOrder[i] = -1;
            byteSize += Integer.SIZE / 8;
        }
    }

    /**
     * Rebuilds this object in the shape of state's stage and copies each value; state must be
     * non-null, and its edgeCount and nodeCount must not exceed the sizes initStage gives for its
     * stage, or indexing edges or nodes throws ArrayIndexOutOfBoundsException.
     */
    public void copyFrom(SearchState state)
    {
        byteSize = 0;
        // initStage runs reset, so byteSize is 116 after this call and the steps below add to it;
        // a fresh stage-0 source gives 116 + 20 + 12 edges of 8 + 12 nodes of 32 + 48 + 48 + 4 =
        // 716.
        initStage(state.stage);
        byteSize += Integer.SIZE / 8;
        this.stage = state.stage;
        byteSize += Integer.SIZE / 8;
        this.edgeCount = state.edgeCount;
        byteSize += Integer.SIZE / 8;
        this.nodeCount = state.nodeCount;
        byteSize += Integer.SIZE / 8;
        this.finished = state.finished;
        byteSize += Integer.SIZE / 8;

        // copy edges
        for (int i = state.edgeCount - 1; i >= 0; i--)
        {
            // i counts down but j = count - 1 - i counts up, so the edges are copied in ascending
            // order 0, 1, 2 and so on.
            int j = state.edgeCount - 1 - i;
            // The target edge was just created by initStage; copyFrom copies both endpoints and
            // the source's byteSize, which is then added here.
            edges[j].copyFrom(state.edges[j]);
            byteSize += edges[j].byteSize;
        }

        // copy nodes
        for (int i = state.nodeCount - 1; i >= 0; i--)
        {
            int j = state.nodeCount - 1 - i;
            // Positions are copied one to one, so the target keeps the source's sorted order and
            // its sortIndex values.
            nodes[j].copyFrom(state.nodes[j]);
            byteSize += nodes[j].byteSize;
        }

        // copy nodeIds
        for (int i = state.nodeIds.length - 1; i >= 0; i--)
        {
            int j = state.nodeIds.length - 1 - i;
            // All twelve slots are copied, including the -1 entries, because later stages of
            // setStage read nodeIds.
            nodeIds[j] = state.nodeIds[j];
            byteSize += Integer.SIZE / 8;
        }

        // copy edgeOrder
        for (int i = state.edgeOrder.length - 1; i >= 0; i--)
        {
            int j = state.edgeOrder.length - 1 - i;
            edgeOrder[j] = state.edgeOrder[j];
            byteSize += Integer.SIZE / 8;
        }

        // Must come after initStage, whose clear sets cursor to -1.
        this.cursor = state.cursor;
        byteSize += Integer.SIZE / 8;
    }

    /**
     * Mirror of copyFrom that writes into state: state.initStage sizes its arrays for this
     * object's stage before the copies, with the same precondition that the counts fit those
     * sizes.
     */
    public void copyTo(SearchState state)
    {
        state.initStage(this.stage);
        state.stage = this.stage;
        state.edgeCount = this.edgeCount;
        state.nodeCount = this.nodeCount;

        // copy edges
        for (int i = this.edgeCount - 1; i >= 0; i--)
        {
            int j = this.edgeCount - 1 - i;
            // The target's edges are fresh objects from initStage, so writing into them leaves
            // this object's edges untouched.
            state.edges[j].copyFrom(this.edges[j]);
        }

        // copy nodes
        for (int i = this.nodeCount - 1; i >= 0; i--)
        {
            int j = this.nodeCount - 1 - i;
            state.nodes[j].copyFrom(this.nodes[j]);
        }

        // copy nodeIds
        for (int i = this.nodeIds.length - 1; i >= 0; i--)
        {
            int j = this.nodeIds.length - 1 - i;
            state.nodeIds[j] = this.nodeIds[j];
        }

        // copy edgeOrder
        for (int i = this.edgeOrder.length - 1; i >= 0; i--)
        {
            int j = this.edgeOrder.length - 1 - i;
            state.edgeOrder[j] = this.edgeOrder[j];
        }

        state.cursor = this.cursor;
        state.finished = this.finished;
        // Copies byteSize as it stands instead of recounting, so the target reports this object's
        // figure rather than what its own initStage produced.
        state.byteSize = this.byteSize;
    }

    /**
     * Leaves stage, edgeCount, nodeCount and nodeIds as they are, so right after clear the counts
     * can be nonzero while edges and nodes are null; setStage and initStage assign new counts and
     * arrays straight after calling it.
     */
    public void clear()
    {
        cursor = -1;
        finished = false;

        // Each slot is nulled before the array itself is dropped; nodes and edges may already be
        // null, hence the checks.
        if (edges != null)
        {
            for (int i = edges.length - 1; i >= 0; i--)
            {
                if (edges[i] != null)
                {
                    edges[i] = null;
                }
            }
            edges = null;
        }

        if (nodes != null)
        {
            for (int i = nodes.length - 1; i >= 0; i--)
            {
                if (nodes[i] != null)
                {
                    nodes[i] = null;
                }
            }
            nodes = null;
        }

        // Unlike edges and nodes, edgeOrder is kept and only filled with -1, so its twelve slots
        // stay allocated.
        if (edgeOrder != null)
        {
            for (int i = edgeOrder.length - 1; i >= 0; i--)
            {
                edgeOrder[i] = -1;
            }
        }
    }

    /**
     * Splits nodes into groupCount runs of nodeCount / groupCount slots and bubble-sorts each run
     * by descending score; groupCount must not be 0 (integer division throws ArithmeticException)
     * and nodes must be non-null. With 12 nodes and 4 groups the runs are 0..2, 3..5, 6..8 and
     * 9..11.
     */
    public void sortNodes(int groupCount)
    {
        boolean bNeedSwap;
        int startIndex;
        int endIndex;
        int stepCount;
        int nodesPerGroup;

        stepCount = 0;
        endIndex = startIndex = 0;
        nodesPerGroup = nodeCount / groupCount;
        // A run length of 1 is widened to 2 slots; with 6 nodes and 4 groups, run 0..1 is sorted
        // and the next run starts at 2 and ends at 2, which stops the loop.
        endIndex = (nodesPerGroup - 1 == 0) ? 1 : (nodesPerGroup - 1);

        // If the first run reaches past the array, nothing is sorted.
        if ((startIndex < 0) || (endIndex >= nodes.length))
        {
            return;
        }

        // Stops after groupCount runs, or earlier when a run would start and end at the same slot.
        while ((stepCount < groupCount) && (startIndex != endIndex))
        {
            // clear the sort indices of the current group
            for (int i = endIndex; i >= startIndex; i--)
            {
                nodes[i].sortIndex = 0;
            }

            // bubble sort the group by descending score
            for (int i = startIndex, n = endIndex; i < n; i++)
            {
                // Each pass walks from the run's last slot down to i, carrying the highest score
                // remaining to slot i; equal scores are not swapped, so they keep their order
                // apart from the player's node.
                for (int j = n; j > i; j--)
                {
                    bNeedSwap = false;

                    // For example, scores 2, 4, 1 in slots 3..5 become 4, 2, 1 after the passes.
                    if (nodes[j].score > nodes[j - 1].score)
                    {
                        bNeedSwap = true;
                    }
                    // on equal score the player's node moves up unless strict ordering is set
                    else if ((nodes[j].id == Game2.playerTeam) && !Game2.strictTieOrder && nodes[j].score == nodes[j - 1].score)
                    {
                        bNeedSwap = true;
                    }
                    // In stage 0, with every score 0 and Game2.playerTeam 4 and strict ordering
                    // off, run 3..5 holding ids 3, 4, 5 becomes 4, 3, 5.
                    if (bNeedSwap)
                    {
                        // The node moving up from slot j stores j, the slot it leaves; a node that
                        // never moves up in this run keeps the 0 set above.
                        nodes[j].sortIndex = j - 1 + 1;
                        Node nTemp = nodes[j];
                        nodes[j] = nodes[j - 1];
                        nodes[j - 1] = nTemp;
                    }
                }
            }
            stepCount++;
            // The next run starts right after this one and ends one run length later; with 8 nodes
            // and 4 groups the runs are 0..1, 2..3, 4..5 and 6..7.
            startIndex = endIndex + 1;
            endIndex += (nodeCount / groupCount);
        }
    }

    /**
     * Adds one result between two node ids: 0 means team2 wins, 1 a draw, 2 team1 wins, and -1
     * asks for a pseudo-random outcome. An id of -1, or the same id twice, changes nothing and
     * skips the sort.
     */
    public void recordResult(int team1, int team2, int result)
    {
        int outcome = result;
        if ((team1 == -1) || (team2 == -1) || (team1 == team2))
        {
            return;
        }

        int node1 = -1;
        int node2 = -1;
        // Nodes are found by id because sorting moves them; an id that is not present leaves its
        // index at -1.
        for (int i = nodeCount - 1; i >= 0; i--)
        {
            if (nodes[i].id == team1)
            {
                node1 = i;
            }
            else if (nodes[i].id == team2)
            {
                node2 = i;
            }
        }
        // Statistics change only when both ids are found; otherwise no node is updated, but the
        // sort below still runs for an explicit result.
        if ((node1 != -1) && (node2 != -1))
        {
            nodes[node1].playedCount++;
            nodes[node2].playedCount++;

            // The pseudo-random value is reduced modulo 3 to choose a case.
            if (outcome == -1)
            {
                outcome = Game2.random(79) % 3;
            }
            // Winner gets 2 points and the loser 0, a draw gives 1 each; a value matching no case
            // adds no points or counts, although playedCount has already been raised for both
            // nodes.
            switch (outcome)
            {
                case 0: // second node wins
                    nodes[node1].score += 0;
                    nodes[node1].lossCount++;
                    nodes[node2].score += 2;
                    nodes[node2].winCount++;
                    break;

                case 1: // draw
                    nodes[node1].score += 1;
                    nodes[node1].drawCount++;
                    nodes[node2].score += 1;
                    nodes[node2].drawCount++;
                    break;

                case 2: // first node wins
                    nodes[node1].score += 2;
                    nodes[node1].winCount++;
                    nodes[node2].score += 0;
                    nodes[node2].lossCount++;
                    break;

                default:
                    break;
            } // switch outcome
        } // nodes both found
        // An explicit result re-sorts at once; for advance's pseudo-random results, the one
        // recorded at the last play position triggers the sort.
        if ((result == -1) && (cursor < edgeCount - 1))
        {
            // random results only sort once the last edge is reached
            return;
        }
        // Four runs, so the ranking is within groups; with 12 nodes each group of three is ordered
        // on its own.
        sortNodes(4);
    }

    /**
     * Returns a new Edge object, so changing it leaves the stored edges unchanged.
     */
    public Edge currentEdge()
    {
        Edge res = new Edge()
        {
            {
                reset();
            }

            @Override
            public void reset()
            {
                byteSize = 0;
                nodeA = -1;
                byteSize += Integer.SIZE / 8;
                nodeB = -1;
                byteSize += Integer.SIZE / 8;
            }

            @Override
            public void copyFrom(Edge edge)
            {
                nodeA = edge.nodeA;
                nodeB = edge.nodeB;
                byteSize = edge.byteSize;
            }

            @Override
            public void setEdge(int nodeA, int nodeB)
            {
                this.nodeA = nodeA;
                this.nodeB = nodeB;
            }
        };
        // Before the first advance cursor is -1, and the returned edge keeps the endpoints -1 and
        // -1 set by its reset.
        if (cursor >= 0 && cursor < edgeCount)
        {
            // cursor is a play position, so edgeOrder turns it into the index of the stored edge.
            res.copyFrom(edges[edgeOrder[cursor]]);
        }
        return res;
    }

    public int getEdgeCount()
    {
        return edgeCount;
    }

    /**
     * Returns null rather than an empty array when there are no edges; the copies come in
     * edge-number order, not play order.
     */
    public Edge[] getEdges()
    {
        Edge[] res = null;
        if (edgeCount > 0)
        {
            res = new Edge[edgeCount];
            for (int i = edgeCount - 1; i >= 0; i--)
            {
                res[i] = new Edge()
                {
                    {
                        reset();
                    }

                    @Override
                    public void reset()
                    {
                        byteSize = 0;
                        nodeA = -1;
                        byteSize += Integer.SIZE / 8;
                        nodeB = -1;
                        byteSize += Integer.SIZE / 8;
                    }

                    @Override
                    public void copyFrom(Edge edge)
                    {
                        nodeA = edge.nodeA;
                        nodeB = edge.nodeB;
                        byteSize = edge.byteSize;
                    }

                    @Override
                    public void setEdge(int nodeA, int nodeB)
                    {
                        this.nodeA = nodeA;
                        this.nodeB = nodeB;
                    }
                };
                // Copies endpoints and byteSize, so each copy reports the same byteSize as its
                // source.
                res[i].copyFrom(edges[i]);
            }
        }
        return res;
    }

    public int getStage()
    {
        return stage;
    }

    public int getNodeCount()
    {
        return nodeCount;
    }

    /**
     * Copies come in the current sorted order, so index 0 is the top of the first run; null when
     * nodeCount is 0.
     */
    public Node[] getNodes()
    {
        Node[] res = null;
        if (nodeCount > 0)
        {
            res = new Node[nodeCount];
            for (int i = nodeCount - 1; i >= 0; i--)
            {
                res[i] = new Node()
                {
                    {
                        reset();
                    }

                    @Override
                    public void reset()
                    {
                        byteSize = 0;
                        id = -1;
                        byteSize += Integer.SIZE / 8;
                        group = -1;
                        byteSize += Integer.SIZE / 8;
                        playedCount = 0;
                        byteSize += Integer.SIZE / 8;
                        winCount = 0;
                        byteSize += Integer.SIZE / 8;
                        lossCount = 0;
                        byteSize += Integer.SIZE / 8;
                        drawCount = 0;
                        byteSize += Integer.SIZE / 8;
                        score = 0;
                        byteSize += Integer.SIZE / 8;
                        sortIndex = 0;
                        byteSize += Integer.SIZE / 8;
                    }

                    @Override
                    public void copyFrom(Node node)
                    {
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

                    @Override
                    public void setId(int id)
                    {
                        this.id = id;
                    }
                };
                // Each copy carries score, counts, group and sortIndex, so the caller can read the
                // standings without touching the stored nodes.
                res[i].copyFrom(nodes[i]);
            }
        }
        return res;
    }

    public boolean isFinished()
    {
        return finished;
    }

    /**
     * Records random results for the edges without the player's node and moves the cursor to the next edge with it.
     *
     * @return the other node id of the player's next edge, or -1 if there is none
     */
    public int advance()
    {
        // Stays -1 unless an edge with the player's node is found.
        int newNodeId = -1;
        boolean bEnd = false;

        // From stage 4 on nothing is played: cursor and finished stay as they are.
        if (stage >= 4)
        {
            return -1;
        }
        // Needs edges and edgeOrder filled by setStage; when cursor is already on the last play
        // position, the state is marked finished.
        if (cursor < edgeCount - 1)
        {
            cursor++;
            // The clamp inside the loop keeps cursor at most edgeCount - 1 before these tests
            // index edgeOrder again.
            while ((edges[edgeOrder[cursor]].nodeA != Game2.playerTeam)
                && (edges[edgeOrder[cursor]].nodeB != Game2.playerTeam)
                && (cursor <= edgeCount - 1))
            {
                // Every edge without the player's node gets a pseudo-random result; advance never
                // records the edge it returns.
                recordResult(edges[edgeOrder[cursor]].nodeA, edges[edgeOrder[cursor]].nodeB, -1);
                cursor++;
                // Past the last position, cursor is held on the last edge, which has just been
                // recorded, and the state is marked finished.
                if (cursor > edgeCount - 1)
                {
                    cursor = edgeCount - 1;
                    bEnd = true;
                    break;
                }
            }

            // Stage 0 with Game2.playerTeam 4: the first call stops at position 0, edge 3 (3, 4),
            // and returns 3; the next call records positions 1 to 7 at random and returns 5 from
            // edge 5 (4, 5) at position 8.
            if (edges[edgeOrder[cursor]].nodeA == Game2.playerTeam)
            {
                newNodeId = edges[edgeOrder[cursor]].nodeB;
            }
            else if (edges[edgeOrder[cursor]].nodeB == Game2.playerTeam)
            {
                newNodeId = edges[edgeOrder[cursor]].nodeA;
            }
            else
            {
                bEnd = true;
            }
        }
        else
        {
            bEnd = true;
        }
        // Finishing also sorts in four runs, so the final standings are ordered even if the last
        // result was not sorted.
        if (bEnd)
        {
            this.finished = true;
            sortNodes(4);
        }
        return newNodeId;
    }

    /**
     * Assigns groups of three consecutive ids: 0-2 to group 0, 3-5 to 1, 6-8 to 2 and 9-11 to 3;
     * for example id 7 gets group 2.
     */
    public void setGroup(Node node)
    {
        switch (node.id)
        {
            case 0:
            case 1:
            case 2:
                node.group = 0;
                break;
            case 3:
            case 4:
            case 5:
                node.group = 1;
                break;
            case 6:
            case 7:
            case 8:
                node.group = 2;
                break;
            case 9:
            case 10:
            case 11:
                node.group = 3;
                break;
            // Any other id, such as the -1 of an unused slot, keeps its current group, which is -1
            // after a node's reset.
            default:
                break;
        }
    }

    /**
     * Only sets the shape of a stage: the counts and new edges and nodes with ids -1, no endpoints
     * and every edgeOrder slot -1. copyFrom and copyTo call it before copying values in.
     */
    public void initStage(int stage)
    {
        final int nEdgeCount;
        final int nNodeCount;
        clear();
        // reset runs clear again, then sets cursor, nodeIds and edgeOrder to -1 and byteSize to
        // 116, so nothing from the previous stage remains.
        reset();
        switch (stage)
        {
            case 0:
                this.stage = 0;
                nEdgeCount = edgeCount = 12;
                nNodeCount = nodeCount = 12;
                break;
            case 1:
                this.stage = 1;
                nEdgeCount = edgeCount = 12;
                nNodeCount = nodeCount = 8;
                break;
            case 2:
                this.stage = 2;
                nEdgeCount = edgeCount = 2;
                nNodeCount = nodeCount = 6;
                break;
            case 3:
                this.stage = 3;
                nEdgeCount = edgeCount = 1;
                nNodeCount = nodeCount = 3;
                break;

            // Same shape as stage 3, because setStage(4) keeps stage 3's arrays and counts.
            case 4:
                this.stage = 4;
                nEdgeCount = edgeCount = 1;
                nNodeCount = nodeCount = 3;
                break;
            // Any other stage gives an empty state with null arrays, so the allocation steps below
            // are skipped.
            default:
                this.stage = -1;
                this.cursor = -1;
                nEdgeCount = edgeCount = 0;
                nNodeCount = nodeCount = 0;
                edges = null;
                nodes = null;
                break;
        }
        if (nEdgeCount > 0)
        {
            edges = new Edge[nEdgeCount];
            for (int i = nEdgeCount - 1; i >= 0; i--)
            {
                // The initializer calls the overriding reset, so every new edge starts with
                // endpoints -1 and byteSize 8; setEdge later changes the endpoints but not
                // byteSize.
                edges[i] = new Edge()
                {
                    {
                        reset();
                    }

                    @Override
                    public void reset()
                    {
                        byteSize = 0;
                        nodeA = -1;
                        byteSize += Integer.SIZE / 8;
                        nodeB = -1;
                        byteSize += Integer.SIZE / 8;
                    }

                    @Override
                    public void copyFrom(Edge edge)
                    {
                        nodeA = edge.nodeA;
                        nodeB = edge.nodeB;
                        byteSize = edge.byteSize;
                    }

                    @Override
                    public void setEdge(int nodeA, int nodeB)
                    {
                        this.nodeA = nodeA;
                        this.nodeB = nodeB;
                    }
                };
            }
        }
        if (nNodeCount > 0)
        {
            nodes = new Node[nNodeCount];
            for (int i = nNodeCount - 1; i >= 0; i--)
            {
                // Each new node starts with id and group -1, zero counts and score, and byteSize
                // 32, that is eight ints of four bytes.
                nodes[i] = new Node()
                {
                    {
                        reset();
                    }

                    @Override
                    public void reset()
                    {
                        byteSize = 0;
                        id = -1;
                        byteSize += Integer.SIZE / 8;
                        group = -1;
                        byteSize += Integer.SIZE / 8;
                        playedCount = 0;
                        byteSize += Integer.SIZE / 8;
                        winCount = 0;
                        byteSize += Integer.SIZE / 8;
                        lossCount = 0;
                        byteSize += Integer.SIZE / 8;
                        drawCount = 0;
                        byteSize += Integer.SIZE / 8;
                        score = 0;
                        byteSize += Integer.SIZE / 8;
                        sortIndex = 0;
                        byteSize += Integer.SIZE / 8;
                    }

                    @Override
                    public void copyFrom(Node node)
                    {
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

                    @Override
                    public void setId(int id)
                    {
                        this.id = id;
                    }
                };
            }
        }
    }

    /**
     * Builds a stage from the current one: stages 1 to 3 rank and read the previous stage's nodes
     * before clear drops them, so calls must go 0, 1, 2, 3, 4 in turn. If nodes is null, as before
     * stage 0, the sortNodes call throws NullPointerException.
     */
    public void setStage(int level)
    {
        // Set before the switch; only the default case replaces it with -1.
        this.stage = level;

        final int nEdgeCount;
        final int nNodeCount;
        switch (level)
        {
            case 0:
                // Level 0
                clear();
                nEdgeCount = edgeCount = 12;
                nNodeCount = nodeCount = 12;
                edges = new Edge[nEdgeCount];
                for (int i = nEdgeCount - 1; i >= 0; i--)
                {
                    edges[i] = new Edge()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            nodeA = -1;
                            byteSize += Integer.SIZE / 8;
                            nodeB = -1;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Edge edge)
                        {
                            nodeA = edge.nodeA;
                            nodeB = edge.nodeB;
                            byteSize = edge.byteSize;
                        }

                        @Override
                        public void setEdge(int nodeA, int nodeB)
                        {
                            this.nodeA = nodeA;
                            this.nodeB = nodeB;
                        }
                    };
                }
                nodes = new Node[nNodeCount];
                for (int i = nNodeCount - 1; i >= 0; i--)
                {
                    nodes[i] = new Node()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            id = -1;
                            byteSize += Integer.SIZE / 8;
                            group = -1;
                            byteSize += Integer.SIZE / 8;
                            playedCount = 0;
                            byteSize += Integer.SIZE / 8;
                            winCount = 0;
                            byteSize += Integer.SIZE / 8;
                            lossCount = 0;
                            byteSize += Integer.SIZE / 8;
                            drawCount = 0;
                            byteSize += Integer.SIZE / 8;
                            score = 0;
                            byteSize += Integer.SIZE / 8;
                            sortIndex = 0;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Node node)
                        {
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

                        @Override
                        public void setId(int id)
                        {
                            this.id = id;
                        }
                    };
                    // Slot i gets id i, so the stage-0 runs used by sortNodes, three slots each,
                    // match the groups setGroup assigns.
                    nodes[i].setId(i);
                    setGroup(nodes[i]);
                    nodeIds[i] = i;
                }

                // All scores are 0 here, so only the player's tie rule can move a node.
                sortNodes(4);

                // CONNECTIONS
                edges[0].setEdge(0, 1);
                // Each group of three ids gets one edge per pair, for example 0-1, 0-2 and 1-2 for
                // group 0, which makes 12 edges.
                edges[1].setEdge(0, 2);
                edges[2].setEdge(1, 2);
                edges[3].setEdge(3, 4);
                edges[4].setEdge(3, 5);
                edges[5].setEdge(4, 5);
                edges[6].setEdge(7, 8);
                edges[7].setEdge(6, 7);
                edges[8].setEdge(6, 8);
                edges[9].setEdge(9, 11);
                edges[10].setEdge(9, 10);
                edges[11].setEdge(10, 11);

                // Each block of four play positions takes one edge from each group: positions 0 to
                // 3 point to edges 3, 9, 6 and 0, in groups 1, 3, 2 and 0.
                edgeOrder[0] = 3;
                edgeOrder[1] = 9;
                edgeOrder[2] = 6;
                edgeOrder[3] = 0;
                edgeOrder[4] = 7;
                edgeOrder[5] = 1;
                edgeOrder[6] = 4;
                edgeOrder[7] = 10;
                edgeOrder[8] = 5;
                edgeOrder[9] = 11;
                edgeOrder[10] = 2;
                edgeOrder[11] = 8;
                break;
            // Sorting the stage-0 nodes in four runs of three puts each group's best at slots 0,
            // 3, 6 and 9 and its second at 1, 4, 7 and 10, which the lines below read.
            case 1:
                // Level 1
                sortNodes(4);
                for (int i = nodeIds.length - 1; i >= 0; i--)
                {
                    nodeIds[i] = -1;
                }
                // The ids must be read before clear, which drops nodes but leaves nodeIds alone.
                nodeIds[0] = nodes[0].id;
                nodeIds[1] = nodes[1].id;
                nodeIds[2] = nodes[3].id;
                nodeIds[3] = nodes[4].id;
                nodeIds[4] = nodes[6].id;
                nodeIds[5] = nodes[7].id;
                nodeIds[6] = nodes[9].id;
                nodeIds[7] = nodes[10].id;
                clear();
                nEdgeCount = edgeCount = 12;
                nNodeCount = nodeCount = 8;
                edges = new Edge[nEdgeCount];
                for (int i = nEdgeCount - 1; i >= 0; i--)
                {
                    edges[i] = new Edge()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            nodeA = -1;
                            byteSize += Integer.SIZE / 8;
                            nodeB = -1;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Edge edge)
                        {
                            nodeA = edge.nodeA;
                            nodeB = edge.nodeB;
                            byteSize = edge.byteSize;
                        }

                        @Override
                        public void setEdge(int nodeA, int nodeB)
                        {
                            this.nodeA = nodeA;
                            this.nodeB = nodeB;
                        }
                    };
                }
                nodes = new Node[nNodeCount];
                for (int i = nNodeCount - 1; i >= 0; i--)
                {
                    nodes[i] = new Node()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            id = -1;
                            byteSize += Integer.SIZE / 8;
                            group = -1;
                            byteSize += Integer.SIZE / 8;
                            playedCount = 0;
                            byteSize += Integer.SIZE / 8;
                            winCount = 0;
                            byteSize += Integer.SIZE / 8;
                            lossCount = 0;
                            byteSize += Integer.SIZE / 8;
                            drawCount = 0;
                            byteSize += Integer.SIZE / 8;
                            score = 0;
                            byteSize += Integer.SIZE / 8;
                            sortIndex = 0;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Node node)
                        {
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

                        @Override
                        public void setId(int id)
                        {
                            this.id = id;
                        }
                    };

                    // New nodes start from score 0, so stage-0 points are not carried into this
                    // stage; setGroup gives each node its stage-0 group again.
                    nodes[i].setId(nodeIds[i]);

                    setGroup(nodes[i]);
                }
                // Runs of two (8 / 4), each holding both nodes from one stage-0 group.
                sortNodes(4);
                // Each of the eight ids appears in exactly three edges, and two ids from the same
                // stage-0 group never meet; nodeIds[0], for instance, meets slots 7, 3 and 4.
                edges[0].setEdge(nodeIds[0], nodeIds[7]);
                edges[1].setEdge(nodeIds[0], nodeIds[3]);
                edges[2].setEdge(nodeIds[0], nodeIds[4]);
                edges[3].setEdge(nodeIds[1], nodeIds[5]);
                edges[4].setEdge(nodeIds[2], nodeIds[6]);
                edges[5].setEdge(nodeIds[2], nodeIds[1]);
                edges[6].setEdge(nodeIds[2], nodeIds[5]);
                edges[7].setEdge(nodeIds[3], nodeIds[7]);
                edges[8].setEdge(nodeIds[4], nodeIds[3]);
                edges[9].setEdge(nodeIds[5], nodeIds[6]);
                edges[10].setEdge(nodeIds[6], nodeIds[1]);
                edges[11].setEdge(nodeIds[7], nodeIds[4]);
                // Every edge appears once among the twelve positions.
                edgeOrder[0] = 0;
                edgeOrder[1] = 8;
                edgeOrder[2] = 3;
                edgeOrder[3] = 4;
                edgeOrder[4] = 1;
                edgeOrder[5] = 11;
                edgeOrder[6] = 9;
                edgeOrder[7] = 5;
                edgeOrder[8] = 2;
                edgeOrder[9] = 7;
                edgeOrder[10] = 6;
                edgeOrder[11] = 10;
                break;
            // One run covering all eight stage-1 nodes (8 / 1, so the run ends at slot 7), then
            // the top four ids are kept.
            case 2:
                // Level 2
                sortNodes(1);
                for (int i = nodeIds.length - 1; i >= 0; i--)
                {
                    nodeIds[i] = -1;
                }
                nodeIds[0] = nodes[0].id;
                nodeIds[1] = nodes[1].id;
                nodeIds[2] = nodes[2].id;
                nodeIds[3] = nodes[3].id;
                clear();
                nEdgeCount = edgeCount = 2;
                // Six node slots for four ids: slots 4 and 5 keep id -1 and group -1, and stay on
                // score 0 since recordResult ignores id -1.
                nNodeCount = nodeCount = 6;
                edges = new Edge[nEdgeCount];
                for (int i = nEdgeCount - 1; i >= 0; i--)
                {
                    edges[i] = new Edge()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            nodeA = -1;
                            byteSize += Integer.SIZE / 8;
                            nodeB = -1;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Edge edge)
                        {
                            nodeA = edge.nodeA;
                            nodeB = edge.nodeB;
                            byteSize = edge.byteSize;
                        }

                        @Override
                        public void setEdge(int nodeA, int nodeB)
                        {
                            this.nodeA = nodeA;
                            this.nodeB = nodeB;
                        }
                    };
                }
                nodes = new Node[nNodeCount];
                for (int i = nNodeCount - 1; i >= 0; i--)
                {
                    nodes[i] = new Node()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            id = -1;
                            byteSize += Integer.SIZE / 8;
                            group = -1;
                            byteSize += Integer.SIZE / 8;
                            playedCount = 0;
                            byteSize += Integer.SIZE / 8;
                            winCount = 0;
                            byteSize += Integer.SIZE / 8;
                            lossCount = 0;
                            byteSize += Integer.SIZE / 8;
                            drawCount = 0;
                            byteSize += Integer.SIZE / 8;
                            score = 0;
                            byteSize += Integer.SIZE / 8;
                            sortIndex = 0;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Node node)
                        {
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

                        @Override
                        public void setId(int id)
                        {
                            this.id = id;
                        }
                    };

                    nodes[i].setId(nodeIds[i]);

                    setGroup(nodes[i]);
                }
                // First plays third and second plays fourth, by stage-1 rank; edgeOrder slots 2 to
                // 11 stay -1 from clear.
                edges[0].setEdge(nodeIds[0], nodeIds[2]);
                edges[1].setEdge(nodeIds[1], nodeIds[3]);
                edgeOrder[0] = 0;
                edgeOrder[1] = 1;
                break;
            // One run over the six stage-2 nodes (6 / 1, so the run ends at slot 5), then the top
            // two ids are kept and the third node slot keeps id -1.
            case 3:
                // Level 3
                sortNodes(1);
                for (int i = nodeIds.length - 1; i >= 0; i--)
                {
                    nodeIds[i] = -1;
                }
                nodeIds[0] = nodes[0].id;
                nodeIds[1] = nodes[1].id;
                clear();
                nEdgeCount = edgeCount = 1;
                nNodeCount = nodeCount = 3;
                edges = new Edge[nEdgeCount];
                for (int i = nEdgeCount - 1; i >= 0; i--)
                {
                    edges[i] = new Edge()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            nodeA = -1;
                            byteSize += Integer.SIZE / 8;
                            nodeB = -1;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Edge edge)
                        {
                            nodeA = edge.nodeA;
                            nodeB = edge.nodeB;
                            byteSize = edge.byteSize;
                        }

                        @Override
                        public void setEdge(int nodeA, int nodeB)
                        {
                            this.nodeA = nodeA;
                            this.nodeB = nodeB;
                        }
                    };
                }
                nodes = new Node[nNodeCount];
                for (int i = nNodeCount - 1; i >= 0; i--)
                {
                    nodes[i] = new Node()
                    {
                        {
                            reset();
                        }

                        @Override
                        public void reset()
                        {
                            byteSize = 0;
                            id = -1;
                            byteSize += Integer.SIZE / 8;
                            group = -1;
                            byteSize += Integer.SIZE / 8;
                            playedCount = 0;
                            byteSize += Integer.SIZE / 8;
                            winCount = 0;
                            byteSize += Integer.SIZE / 8;
                            lossCount = 0;
                            byteSize += Integer.SIZE / 8;
                            drawCount = 0;
                            byteSize += Integer.SIZE / 8;
                            score = 0;
                            byteSize += Integer.SIZE / 8;
                            sortIndex = 0;
                            byteSize += Integer.SIZE / 8;
                        }

                        @Override
                        public void copyFrom(Node node)
                        {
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

                        @Override
                        public void setId(int id)
                        {
                            this.id = id;
                        }
                    };

                    nodes[i].setId(nodeIds[i]);

                    setGroup(nodes[i]);
                }
                // The single edge pairs the two ids ranked highest after stage 2.
                edges[0].setEdge(nodeIds[0], nodeIds[1]);
                edgeOrder[0] = 0;
                break;

            // Only stage changes: arrays, counts, cursor and finished stay from stage 3, and
            // advance returns -1 from now on.
            case 4:
                break;

            // Any other level empties the state; stage is set back to -1 after the assignment at
            // the top.
            default:
                clear();

                this.stage = -1;
                this.finished = false;
                this.edgeCount = 0;
                this.nodeCount = 0;
                this.edges = null;
                this.nodes = null;
                break;
        }
    }

    // challenge mode: the round is the one match of the level picked in the challenge list
    // (LevelProgress.selectedLevel); the level decides the player's team and its opponent
    public void prepareRound()
    {
        int level = LevelProgress.selectedLevel;
        int home = level % TeamDB.TEAM_COUNT;
        // With a TEAM_COUNT of 12, level 3 gives home 3 and away (15 + 7) % 12 = 10; TEAM_COUNT
        // must not be 0.
        int away = (level * 5 + 7) % TeamDB.TEAM_COUNT;
        // A clash moves away one id on, wrapping past the last id to 0.
        if (away == home)
        {
            away = (away + 1) % TeamDB.TEAM_COUNT;
        }
        // Only Game2's static fields change; this object's stage, nodes and edges are not touched.
        Game2.playerTeam = home;
        Game2.opponentTeam = away;
    }

    // challenge mode: the match of prepareRound starts with no toss, the player's team batting first
    // (as a new match on the match screen starts)
    public void startMatch()
    {
        // Relies on prepareRound having stored the pair in Game2.playerTeam and
        // Game2.opponentTeam; any earlier elimination flag is cleared first.
        Game2.eliminated = false;
        Game2.battingTeam = Game2.playerTeam;
        Game2.bowlingTeam = Game2.opponentTeam;
        // Slot 0 receives the player's team and slot 1 the opponent, the same pair as batting and
        // bowling.
        Game2.teams.select(0, Game2.playerTeam);
        Game2.teams.select(1, Game2.opponentTeam);
    }
}
