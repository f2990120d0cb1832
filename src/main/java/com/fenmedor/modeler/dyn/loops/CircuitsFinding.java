package com.fenmedor.modeler.dyn.loops;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.ModelElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;

/**
 * Finds the circuits (elementary cycles) of a directed graph of factors.
 */
public final class CircuitsFinding {

	/** Time after which a search that is not a full search is stopped (ms). */
	private static final long SEARCH_TIME = 30000;

	/** Time after which a full search is stopped (ms). */
	private static final long FULL_SEARCH_TIME = 300000;

	/**
	 * Search of the elementary cycles of a graph with the algorithm of Donald B. Johnson
	 * ("Finding all the elementary circuits of a directed graph", SIAM J. Comput. 4, 1975).
	 * <p>
	 * A cycle is given as the list of its factors, starting at the factor with the
	 * smallest index in the graph (or at the home factor); every factor has an edge to the
	 * next one and the last factor to the first.
	 */
	public class ElementaryCyclesSearch {

		private final Factor[] graphNodes;
		private final int[][] successors;
		private final int[][] predecessors;
		private final int homeIndex;
		private final boolean onlyWithoutDelay;
		private final boolean fullSearch;
		private final BidiMap<String, ModelElement> idMap;

		/**
		 * Results are sorted by length unless stopSorting is called.
		 */
		private boolean sorting = true;
		private boolean stopped;
		private long deadline;
		private List<List<Factor>> cycles;

		// state of the search from one start node
		private int start;
		private boolean[] inComponent;
		private boolean[] blocked;
		private List<Set<Integer>> blockedBy;
		private List<Factor> stack;

		/**
		 * @param adjMatrix
		 *            adjMatrix[i][j] is true if there is an edge from graphNodes[i] to graphNodes[j]
		 * @param graphNodes
		 *            the factors of the graph
		 * @param homeFactor
		 *            if not null, only the cycles through this factor are searched
		 * @param onlyWithoutDelay
		 *            if true, only the cycles without any delay are kept, see {@link #hasDelay(List)}
		 * @param fullSearch
		 *            if true, the search may take up to {@link CircuitsFinding#FULL_SEARCH_TIME}
		 *            instead of {@link CircuitsFinding#SEARCH_TIME}
		 * @param idMap
		 *            maps the ids used in formulas to the elements; if null, delays in formulas are
		 *            not taken into account
		 */
		public ElementaryCyclesSearch(boolean[][] adjMatrix, Factor[] graphNodes, Factor homeFactor,
				boolean onlyWithoutDelay, boolean fullSearch, BidiMap<String, ModelElement> idMap) {
			this.graphNodes = graphNodes;
			this.onlyWithoutDelay = onlyWithoutDelay;
			this.fullSearch = fullSearch;
			this.idMap = idMap;

			int n = graphNodes.length;
			successors = new int[n][];
			predecessors = new int[n][];
			for (int i = 0; i < n; i++) {
				successors[i] = neighbours(adjMatrix, i, true);
				predecessors[i] = neighbours(adjMatrix, i, false);
			}

			int index = -1;
			// Matching is by identity, and if the factor appears twice the last index wins.
			for (int i = 0; homeFactor != null && i < n; i++) {
				if (graphNodes[i] == homeFactor) {
					index = i;
				}
			}
			homeIndex = index;
			// Presetting an empty list means search never runs: no cycles are returned and
			// isStopped is false.
			if (homeFactor != null && homeIndex < 0) {
				// the home factor is not part of the graph, so it is in no cycle
				cycles = new ArrayList<List<Factor>>();
			}
		}

		/**
		 * The cycles are returned in the order they are found, not sorted by their length.
		 */
		public void stopSorting() {
			sorting = false;
		}

		/**
		 * @return the elementary cycles, the shortest first unless {@link #stopSorting()} was called
		 */
		public List<List<Factor>> getElementaryCycles() {
			if (cycles == null) {
				search();
			}
			if (sorting) {
				// Sorts the live list in place on every call. The sort is stable, so cycles of
				// equal length keep the order they were found in.
				Collections.sort(cycles, new Comparator<List<Factor>>() {
					@Override
					public int compare(List<Factor> c1, List<Factor> c2) {
						return c1.size() - c2.size();
					}
				});
			}
			return cycles;
		}

		/**
		 * @return true if every cycle found has a delay
		 */
		public boolean hasCorrectCycles() {
			for (List<Factor> cycle : getElementaryCycles()) {
				if (!hasDelay(cycle)) {
					return false;
				}
			}
			return true;
		}

		/**
		 * @return true if the search was stopped because it took too long, so not all
		 *         cycles were found
		 */
		public boolean isStopped() {
			if (cycles == null) {
				search();
			}
			return stopped;
		}

		/**
		 * A cycle has a delay if one of its factors is a level, if one of its
		 * edges has an interaction with a delay or if the formula of a factor
		 * delays the value of its predecessor in the cycle.
		 * 
		 * @param cycle
		 *            the factors of the cycle
		 * @return true if the cycle has a delay
		 */
		public boolean hasDelay(List<Factor> cycle) {
			int size = cycle.size();
			for (int i = 0; i < size; i++) {
				Factor from = cycle.get(i);
				Factor to = cycle.get((i + 1) % size);
				if (from.isLevel()) {
					return true;
				}
				for (Interaction ia : from.getOutgoing()) {
					// Delays on derived interactions do not count.
					if (ia.getTo() == to && InteractionType.DERIVED != ia.getType() && ia.getDelay() > 0) {
						return true;
					}
				}
				if (idMap != null && to.hasDelay0(from, idMap, 0)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Two passes, first counting and then filling, give an exact-size array in ascending index
		 * order. Example: row {F,T,F,T} gives [1,3].
		 */
		private int[] neighbours(boolean[][] adjMatrix, int node, boolean outgoing) {
			int n = adjMatrix.length;
			int count = 0;
			for (int j = 0; j < n; j++) {
				if (outgoing ? adjMatrix[node][j] : adjMatrix[j][node]) {
					count++;
				}
			}
			int[] nodes = new int[count];
			count = 0;
			for (int j = 0; j < n; j++) {
				if (outgoing ? adjMatrix[node][j] : adjMatrix[j][node]) {
					nodes[count++] = j;
				}
			}
			return nodes;
		}

		private void search() {
			int n = graphNodes.length;
			cycles = new ArrayList<List<Factor>>();
			stopped = false;
			// The deadline is checked only on entry to circuit, so the search stops at the next
			// visited node.
			deadline = System.currentTimeMillis() + (fullSearch ? FULL_SEARCH_TIME : SEARCH_TIME);
			blocked = new boolean[n];
			blockedBy = new ArrayList<Set<Integer>>(n);
			for (int i = 0; i < n; i++) {
				blockedBy.add(new HashSet<Integer>());
			}
			stack = new ArrayList<Factor>();

			// Only the home node is used as a start and no index is excluded, so each cycle
			// through it is found once, starting at the home factor.
			if (homeIndex >= 0) {
				// every cycle through the home factor lies in its strong component
				findCycles(homeIndex, 0);
			} else {
				// the cycles whose smallest node is s lie in the strong component of s
				// in the graph of the nodes s .. n-1
				for (int s = 0; s < n && !stopped; s++) {
					// Excluding nodes below s reports each cycle once, from its smallest node.
					findCycles(s, s);
				}
			}
		}

		private void findCycles(int s, int minIndex) {
			inComponent = strongComponent(s, minIndex);
			for (int i = 0; i < graphNodes.length; i++) {
				if (inComponent[i]) {
					// Blocking state is reset only inside the component; circuit never visits
					// nodes outside it.
					blocked[i] = false;
					blockedBy.get(i).clear();
				}
			}
			start = s;
			circuit(s);
		}

		/**
		 * Johnson's CIRCUIT. It returns true if some path from v leads back to start. A blocked
		 * node stays unenterable until a cycle through it is found. If none is found, v is
		 * registered with each successor so that unblocking that successor also unblocks v.
		 */
		private boolean circuit(int v) {
			if (System.currentTimeMillis() > deadline) {
				stopped = true;
			}
			if (stopped) {
				// Once stopped, every pending call returns false without finding more cycles.
				return false;
			}

			boolean found = false;
			stack.add(graphNodes[v]);
			blocked[v] = true;
			for (int w : successors[v]) {
				if (!inComponent[w]) {
					continue;
				}
				if (w == start) {
					List<Factor> cycle = new ArrayList<Factor>(stack);
					if (!onlyWithoutDelay || !hasDelay(cycle)) {
						cycles.add(cycle);
					}
					// A filtered-out cycle still counts as found, so the delay filter does not
					// change blocking.
					found = true;
				} else if (!blocked[w] && circuit(w)) {
					found = true;
				}
			}
			if (found) {
				unblock(v);
			} else {
				for (int w : successors[v]) {
					if (inComponent[w]) {
						blockedBy.get(w).add(v);
					}
				}
			}
			stack.remove(stack.size() - 1);
			return found;
		}

		private void unblock(int u) {
			blocked[u] = false;
			Set<Integer> waiting = blockedBy.get(u);
			// Copied before clearing because the recursive unblock can change these sets.
			List<Integer> nodes = new ArrayList<Integer>(waiting);
			waiting.clear();
			for (int w : nodes) {
				if (blocked[w]) {
					unblock(w);
				}
			}
		}

		/**
		 * The nodes with an index of at least minIndex that can be reached from s
		 * and from which s can be reached, using only such nodes.
		 */
		private boolean[] strongComponent(int s, int minIndex) {
			// Forward reachability among nodes with index >= minIndex, then a backward walk inside
			// that set. The intersection is s's strong component. The list is used as a stack, and
			// the visiting order does not matter.
			int n = graphNodes.length;
			boolean[] forward = new boolean[n];
			List<Integer> queue = new ArrayList<Integer>();
			forward[s] = true;
			queue.add(s);
			while (!queue.isEmpty()) {
				int v = queue.remove(queue.size() - 1);
				for (int w : successors[v]) {
					if (w >= minIndex && !forward[w]) {
						forward[w] = true;
						queue.add(w);
					}
				}
			}

			// walk back along the edges, staying within the forward reachable nodes
			boolean[] component = new boolean[n];
			component[s] = true;
			queue.add(s);
			while (!queue.isEmpty()) {
				int v = queue.remove(queue.size() - 1);
				for (int u : predecessors[v]) {
					// forward holds only nodes with index >= minIndex, so the backward walk needs
					// no separate index check.
					if (forward[u] && !component[u]) {
						component[u] = true;
						queue.add(u);
					}
				}
			}
			return component;
		}
	}
}
