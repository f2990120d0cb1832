package com.fenmedor.modeler.dyn.loops;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.util.ModelFactory;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.BidiMap;

/**
 * Finds the loops (feedback cycles) of a model: the elementary cycles of the graph
 * whose nodes are the factors and whose edges are the interactions, found with
 * Johnson's algorithm ({@link CircuitsFinding.ElementaryCyclesSearch}).
 */
public final class LoopAnalysis extends AbstractLoopAnalysis {

	/**
	 * Replaced by every search, including those run through findAllLoops and findLoopsByJohnson,
	 * so getLoops returns the result of the last search of any kind.
	 */
	private List<Path> loops = new ArrayList<Path>();
	private boolean isForValidation;
	private int maxLoopSize;

	public LoopAnalysis(Model model) {
		super(model);
	}

	/**
	 * @param isForValidation
	 *            if true, a search keeps only the loops that have no delay, as only
	 *            these make a model invalid
	 */
	public void setIsForValidation(boolean isForValidation) {
		this.isForValidation = isForValidation;
	}

	/**
	 * @return the length up to which the last search found all loops: the number of
	 *         factors of the searched graph, or 0 if the search was stopped as it took
	 *         too long
	 */
	public int getMaxLoopSize() {
		return maxLoopSize;
	}

	@Override
	public void searchLoops() {
		// Searches the whole model with derived interactions left out and no delays added; the
		// result stays in loops.
		findLoopsByJohnson(model, null, false, true, null, true);
		markDirtyFalse();
	}

	@Override
	public List<Path> getLoops() {
		return loops;
	}

	/**
	 * Finds the loops formed by the given interactions.
	 * 
	 * @param interactions
	 *            the interactions
	 * @return the loops
	 */
	public List<Path> findAllLoops(List<Interaction> interactions) {
		return findAllLoops(interactions, false, null);
	}

	/**
	 * Finds the loops formed by the given interactions.
	 * 
	 * @param interactions
	 *            the interactions
	 * @param setDelays
	 *            if true, a loop without any delay gets one on its last interaction
	 * @param idMap
	 *            maps the ids used in formulas to the elements, for delays in formulas; may be null
	 * @return the loops
	 */
	public List<Path> findAllLoops(List<Interaction> interactions, boolean setDelays,
			BidiMap<String, ModelElement> idMap) {
		return search(interactions, null, setDelays, true, idMap);
	}

	/**
	 * Finds the loops of a model.
	 * 
	 * @param model
	 *            the model
	 * @param startFactor
	 *            if not null, only the loops through this factor are searched
	 * @param setDelays
	 *            if true, a loop without any delay gets one on its last interaction
	 * @param fullSearch
	 *            if true, the search may take longer before it is stopped
	 * @param idMap
	 *            maps the ids used in formulas to the elements, for delays in formulas; may be null
	 * @param withoutDerived
	 *            if true, derived interactions are left out
	 * @return the loops
	 */
	public List<Path> findLoopsByJohnson(Model model, Factor startFactor, boolean setDelays, boolean fullSearch,
			BidiMap<String, ModelElement> idMap, boolean withoutDerived) {
		List<Interaction> interactions = new ArrayList<Interaction>();
		for (Interaction ia : model.getInteractions()) {
			if (!withoutDerived || InteractionType.DERIVED != ia.getType()) {
				interactions.add(ia);
			}
		}
		return search(interactions, startFactor, setDelays, fullSearch, idMap);
	}

	private List<Path> search(List<Interaction> interactions, Factor startFactor, boolean setDelays,
			boolean fullSearch, BidiMap<String, ModelElement> idMap) {
		// the factors joined by the interactions are the nodes of the graph
		Map<Factor, Integer> indices = new IdentityHashMap<Factor, Integer>();
		// Factors are keyed by identity, so two distinct factors that compare equal still become
		// two nodes. Indices follow first appearance, from-end before to-end.
		List<Factor> factors = new ArrayList<Factor>();
		for (Interaction ia : interactions) {
			// An interaction with an end that is not a factor adds neither a node nor an edge.
			if (ia.getFrom() instanceof Factor && ia.getTo() instanceof Factor) {
				for (Factor f : new Factor[] { (Factor) ia.getFrom(), (Factor) ia.getTo() }) {
					if (!indices.containsKey(f)) {
						indices.put(f, factors.size());
						factors.add(f);
					}
				}
			}
		}

		int n = factors.size();
		boolean[][] adjMatrix = new boolean[n][n];
		Interaction[][] edges = new Interaction[n][n];
		for (Interaction ia : interactions) {
			if (ia.getFrom() instanceof Factor && ia.getTo() instanceof Factor) {
				int from = indices.get(ia.getFrom());
				int to = indices.get(ia.getTo());
				adjMatrix[from][to] = true;
				// Of several interactions between the same two factors, only the first in list
				// order becomes the edge, so a loop runs through that one.
				if (edges[from][to] == null) {
					edges[from][to] = ia;
				}
			}
		}

		// ElementaryCyclesSearch is an inner class and needs an enclosing CircuitsFinding
		// instance.
		CircuitsFinding.ElementaryCyclesSearch ecs = new CircuitsFinding().new ElementaryCyclesSearch(adjMatrix,
			factors.toArray(new Factor[n]), startFactor, isForValidation, fullSearch, idMap);
		List<List<Factor>> cycles = ecs.getElementaryCycles();
		maxLoopSize = ecs.isStopped() ? 0 : n;

		List<Path> result = new ArrayList<Path>(cycles.size());
		for (List<Factor> cycle : cycles) {
			Path loop = ModelFactory.createPath();
			int size = cycle.size();
			for (int i = 0; i < size; i++) {
				int from = indices.get(cycle.get(i));
				// The modulo closes the cycle: for factors [A, B, C] the edges are A→B, B→C and
				// C→A.
				int to = indices.get(cycle.get((i + 1) % size));
				loop.getInteractions().add(edges[from][to]);
			}
			if (setDelays && !ecs.hasDelay(cycle)) {
				// a loop without any delay gets one on its last interaction; the formula of its
				// target reads the source delayed by one step (delay0), so the delay takes effect
				Interaction last = loop.getInteractions().get(size - 1);
				// The delay is twice the step size, e.g. 0.5 for a step of 0.25. The step size
				// comes from this analysis's own model, even when findLoopsByJohnson was given
				// another model. The interaction and factor changed here are the objects in the
				// searched list.
				last.setDelay(2.0 * model.getSimulation().getStepSize());
				((Factor) last.getTo()).setDelay0(last.getFrom(), idMap);
			}
			result.add(loop);
		}

		loops = result;
		return result;
	}
}
