/*
 * Orders a model's factors so that each one is computed after the values it needs, gives every
 * factor a row index in a SimulationMatrix, and then steps the model through time with a
 * SimpleEulerMethod, writing one matrix column per step. performSimulation calls runSimulation,
 * which rebuilds the order in initFactors and then hands the time loop to a SimulationRunnable,
 * either as a scheduled Eclipse Job or inline on the calling thread. The outer object and the
 * runnable share sortedElements, relatedElements, the min/max category ranges, the matrix and mci.
 * During a run, requestFollowerProcess can insert follower processes into the order and add rows
 * to the matrix. Because extendMatrix and the sorting read idMap, setIdMap has to be called before
 * a run.
 */
package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.PMFactor;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.loops.LoopAnalysis;
import com.fenmedor.modeler.sim.process.ProcessModelerFormulaBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.BidiMap;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * SystemDynamics is really the 'computing kernel'. It creates and runs an async
 * job which then uses an EulerMethod instance to apply the step to the
 * simulation. The Euler method instance then computes a 'future step' using the
 * present step and writes the values to a matrix of values. This matrix is
 * manipulated later by the calling object.
 * 
 */

public class SystemDynamics {

  /**
   * The model to use for computing
   */
  private final Model model;

  /**
   * Minimum index of sorted inputs
   */
  private int minInput;

  /**
   * Maximum index of sorted inputs
   */
  private int maxInput;

  /**
   * Minimum index of sorted levels
   */
  private int minLevel;

  /**
   * Maximum index of sorted levels
   */
  private int maxLevel;

  /**
   * Minimum index of dependent variables
   */
  private int minDependants;

  /**
   * Maximum index of dependent variables - not input and not level
   */
  private int maxDependants;

  /**
   * If set to true the Simulation is running without creation of an own Thread.
   */
  private final boolean avoidOwnThread;

  /**
   * The model context as 'return address' to the calling object.
   */
  private final IModelContext modelContext;

  /**
   * All current factors sorted for their dependencies
   */
  protected List<Factor> sortedElements;

  /**
   * Wall-clock milliseconds, compared with new Date().getTime() in updateTimeSeries. A value above
   * 0 turns on the MAX_TIME limit. The runnable sets it to CANCELLED_TIME when that limit stops a
   * run, and performSimulation returns it.
   */
  protected long starttime = 0;

  /**
   * Set on every performSimulation call. When true, updateTimeSeries computes only one or two
   * steps from the stored simulation time instead of the whole length.
   */
  private boolean isStepwise = false;

  /**
   * The matrix with a matrix representation of the computed values for each time
   * step
   */
  private SimulationMatrix matrix;

  /**
   * The list of delays changed by the loop analysis
   */
  private List<Interaction> changedDelays;

  /**
   * The IDmap to the elements
   */
  private BidiMap<String, ModelElement> idMap;

  /**
   * The mci value which is interesting for the simulations
   */
  private int mci = 0;

  // constants
  /**
   * CANCELLED_TIME is set as starttime when the simulation was cancelled after
   * MAX_TIME timelimit was exceeded.
   */
  public static final long CANCELLED_TIME = -100;

  /**
   * Milliseconds: 1000 * 180 = 180000 ms, so a run is cancelled once 180 seconds of wall time have
   * passed since starttime.
   */
  public static final int MAX_TIME = 1000 * 180;

  /**
   * relatedElments is a quick list always but not always the same with
   * sortedElements
   */
  protected final List<Factor> relatedElements = new ArrayList<Factor>();

  /**
   * Uses a scheduled Job, so performSimulation polls until the job finishes.
   */
  public SystemDynamics(IModelContext modelContext) {
    this(modelContext, false);
  }

  /**
   * The model is read from the context once here. Every later sorting and lookup uses this
   * captured instance.
   */
  public SystemDynamics(IModelContext modelContext, boolean avoidOwnThread) {
    this.modelContext = modelContext;
    this.model = modelContext.getModel();
    this.avoidOwnThread = avoidOwnThread;
  }

  /**
   * mci is passed as the index argument to every per-mci getter and setter on factors, processes
   * and resources, so simulation indices, triggers and resource extensions are kept separately per
   * mci value.
   */
  public SystemDynamics(IModelContext modelContext, boolean avoidOwnThread, int mci) {
    this(modelContext, avoidOwnThread);
    this.mci = mci;
  }

  /**
   * Builds the formula from the current idMap and this object's mci, so setIdMap must have been
   * called first.
   */
  public String createFollowerFormula(final com.fenmedor.modeler.dyn.Process followerProcess) {
    final ProcessModelerFormulaBuilder processBuilder = new ProcessModelerFormulaBuilder(idMap);
    return processBuilder.createProcessFactorFormula(followerProcess, true, mci);
  }

  /**
   * If a matrix is set before runSimulation, that matrix is kept; otherwise runSimulation fetches
   * one from SimulationMatrix.getInstance.
   */
  public void setSimulationMatrix(final SimulationMatrix matrix) {
    this.matrix = matrix;
  }

  public SimulationMatrix getMatrix() {
    return matrix;
  }

  public void setIdMap(final BidiMap<String, ModelElement> nuMap) {
    this.idMap = nuMap;
  }

  public void setStarttime(final long starttime) {
    this.starttime = starttime;
  }

  /**
   * Stores the stepwise flag and sets the simulation time before starting, so a NaN currentTime
   * means a fresh run and a real time means a continuation. In threaded mode this polls every 100
   * ms until the state reaches COMPLETE_STATE, which turns the asynchronous job into a blocking
   * call. Interrupts are ignored and polling goes on. The returned starttime equals CANCELLED_TIME
   * (-100) if the time limit stopped the job.
   */
  public long performSimulation(final boolean isStepwise1, final double currentTime, final int mci) {
    this.isStepwise = isStepwise1;
    final Simulation simu = model.getSimulation();
    simu.setTime(currentTime);
    runSimulation(false, mci);
    // Waits only when the state is at least INITIALIZED_STATE after runSimulation, the lowest
    // state for which a job can have been started.
    if (!avoidOwnThread && (simu.getState() >= Simulation.INITIALIZED_STATE)) {
      // wait for running simulation - if there's no own Thread the
      // simulation is running in this moment
      while (simu.getState() < Simulation.COMPLETE_STATE) {
        try {
          Thread.sleep(100);
        } catch (final InterruptedException e) {
          // nothing to do
        }
      }
    }
    return starttime;
  }

  /**
   * On a first run this clears relatedElements and rebuilds the whole factor order. A second
   * analysis run reuses the order and the matrix from the first run.
   */
  public void runSimulation(final boolean isSecondAnalyseRun, final int mci) {
    final Simulation sim = model.getSimulation();

    if (!isSecondAnalyseRun) {
      relatedElements.clear();
      initFactors(model);
    }

    // With a single Monte Carlo run the state is forced to INITIALIZED_STATE, so the range check
    // below lets the job start. With several runs the caller's state is kept.
    if (sim.getMonteCarloAmount() == 1) {
      sim.setState(Simulation.INITIALIZED_STATE);
    }

    // The matrix is created lazily with one row per factor and columns up to the simulation
    // length. SimulationMatrix.reset is called first only on a fresh start, when the time is NaN.
    if (!isSecondAnalyseRun && matrix == null) {
      if (Double.isNaN(sim.getTime())) {
        SimulationMatrix.reset();
      }
      matrix = SimulationMatrix.getInstance(0, model.findFactors().size(), 0, sim.getSimulationLength());
    }

    // A fresh start or a second analysis run begins at step 1. Any other call is a continuation,
    // and increaseIterationVal moves the start past the current step.
    final boolean shouldInit = Double.isNaN(sim.getTime()) || isSecondAnalyseRun;
    final int state = sim.getState();
    // A runnable is created only when the state lies in the range [INITIALIZED_STATE,
    // PARTIALLY_COMPLETE_STATE).
    if ((Simulation.INITIALIZED_STATE <= state) && (state < Simulation.PARTIALLY_COMPLETE_STATE)) {
      final SimulationRunnable runnable = new SimulationRunnable("", sim, matrix, isSecondAnalyseRun, mci);

      if (!shouldInit) {
        runnable.increaseIterationVal();
      }

      // Inline execution passes a null progress monitor. schedule() hands the job to the Eclipse
      // job manager, which then calls run on another thread.
      if (avoidOwnThread) {
        runnable.run(null);
      } else {
        runnable.schedule();
      }
    }
  }

  /**
   * Returns false for every factor, so the first branch in initFactors is never taken and maxLev
   * stays 0.
   */
  private boolean isLevel(final Factor fac) {
    return false;
  }

  /**
   * Puts the inputs first, then every factor whose zero-delay dependencies are already placed,
   * then the non-follower processes in priority order. Each factor that a process drives with zero
   * delay is then moved behind them. Finally each factor's position becomes its simulation index.
   */
  private void initFactors(final Model model) {
    final List<Factor> factors = new ArrayList<Factor>(model.findFactors());
    relatedElements.addAll(factors);
    int maxLev = 0;

    sortedElements = new ArrayList<Factor>();

    // first: sort the input, the levels and the independent parameters and
    // remove

    final List<com.fenmedor.modeler.dyn.Process> processes = new ArrayList<com.fenmedor.modeler.dyn.Process>();

    // Inputs go straight into sortedElements and leave relatedElements. Non-follower processes are
    // only collected here. Everything else stays in relatedElements for doTheSorting. The input
    // test comes before the Process test, so an input process is placed as an input.
    for (final Factor factor : factors) {
      if (isLevel(factor)) {
        sortedElements.add(maxLev, factor);
        relatedElements.remove(factor);

        maxLev++;
      } else if (factor.isInput()) {
        sortedElements.add(factor);
        relatedElements.remove(factor);
      } else if (factor instanceof com.fenmedor.modeler.dyn.Process) {
        final com.fenmedor.modeler.dyn.Process p = (com.fenmedor.modeler.dyn.Process) factor;
        if (!p.isFollower()) {
          processes.add(p);
        }
      }
    }

    // then sort the rest of the factors
    final List<Interaction> unsortedInteractions = doTheSorting(sortedElements, false);

    // A non-empty result means sorting stalled on a cycle. Loop analysis may then change delays on
    // those interactions, and a second sort continues with the factors still left in
    // relatedElements. The result of that second sort is not checked.
    if (unsortedInteractions.size() > 0) {
      setDelaysByNeed(unsortedInteractions);
      doTheSorting(sortedElements, true);
    }

    // Iterates a copy so that removing processes from sortedElements does not shift the indices of
    // the loop.
    final List<Factor> sortedCopy = new ArrayList<Factor>(sortedElements);
    // remove Process from sortedElements to be added later manually with their priorities
    for (int i = 0; i < sortedCopy.size(); i++) {
      final Factor nextSorted = sortedCopy.get(i);
      if (nextSorted instanceof com.fenmedor.modeler.dyn.Process) {
        sortedElements.remove(nextSorted);
      }
    }

    // Only the non-follower processes collected above are sorted and appended. Follower processes
    // enter sortedElements later, during the run, through requestFollowerProcess.
    final Comparator priorityComparator = ProcessModelerFormulaBuilder.priorityComparator;
    Collections.sort(processes, priorityComparator);
    // A non-null list of wrong process pairs makes fixPriorityDuplicates renumber priorities and
    // sort the processes again before they are appended.
    if (model.getWrongProcesses() != null) { // priority hack
      fixPriorityDuplicates(processes, priorityComparator);
    }
    sortedElements.addAll(processes);

    // Done in priority order, so the factors fed by a later process end up behind those fed by an
    // earlier one.
    for (int i = 0; i < processes.size(); i++) {
      final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(i);
      shiftFactorsBehindProcesses(nextProcess);
    }

    final Simulation sim = model.getSimulation();

    // After indices are assigned, calculateFactorOrder copies sortedElements into relatedElements,
    // so getFactor(i) and the simulation index i refer to the same factor.
    setFactorIndices(sortedElements, sim);
    calculateFactorOrder();
  }

  /**
   * Handles each pair [p1, p2] from the model in list order, sorts the processes again with the
   * new priorities, and prints the resulting names and priorities to standard error.
   */
  private void fixPriorityDuplicates(final List<com.fenmedor.modeler.dyn.Process> processes, final Comparator priorityComparator) {
    final List<com.fenmedor.modeler.dyn.Process[]> wrongProcesses = model.getWrongProcesses();
    for (int i = 0; i < wrongProcesses.size(); i++) {
      final com.fenmedor.modeler.dyn.Process[] nextProcesses = wrongProcesses.get(i);
      fixPriorityDuplicate(nextProcesses[0], nextProcesses[1], processes);
    }
    Collections.sort(processes, priorityComparator);
    System.err.println("-------------After priority hack start--------------------");
    for (int i = 0; i < processes.size(); i++) {
      final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(i);
      System.err.println(nextProcess.getName() + ", " + nextProcess.getPriority());
    }
    System.err.println("--------------After priority hack end-------------------");
  }

  /**
   * Moves p2 one step above p1 and raises every higher priority by one to make room. Example: A=1,
   * B=2 (p1), C=2 (p2), D=3. wrongPrio is 2, so only D becomes 4, then C becomes 3, giving
   * 1,2,3,4. The new priorities are written on the process objects themselves. Nothing changes
   * when p1 has no model.
   */
  private void fixPriorityDuplicate(final com.fenmedor.modeler.dyn.Process p1, final com.fenmedor.modeler.dyn.Process p2, final List<com.fenmedor.modeler.dyn.Process> processes) {
    final Model model = p1.getModel();
    if (model == null) {
      return;
    }
    final int wrongPrio = p1.getPriority();
    for (int i = 0; i < processes.size(); i++) {
      final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(i);
      final int nextPrio = nextProcess.getPriority();
      if (nextPrio > wrongPrio) {
        nextProcess.setPriority(nextPrio + 1);
      }
    }
    p2.setPriority(wrongPrio + 1);
  }

  /*
   * The shift is happening in depth search sense e.g. take the first process in the list,
   * take every of its outgoing interactions, check target -> if it is a factor check if
   * it has zero delay -> then move it behind the process and the shift its outgoing
   * interactions by recursion,
   */
  private void shiftFactorsBehindProcesses(final Factor fac) {
    // Targets that are PMFactor, or not a Factor at all, are skipped. A factor moves only if the
    // interaction delay is 0 and hasDelay0 reports false for this source. remove followed by add
    // moves it to the end of the list.
    final List<Interaction> nextOutgoing = fac.getOutgoing();
    for (int j = 0; j < nextOutgoing.size(); j++) {
      final Interaction nextOutgoingIa = nextOutgoing.get(j);
      final ModelElement nextOutgoingElem = nextOutgoingIa.getTo();
      if (!(nextOutgoingElem instanceof PMFactor)) {
        if (nextOutgoingElem instanceof Factor) {
          final Factor nextOutgoingFac = (Factor) nextOutgoingElem;
          final boolean hasDelay0 = nextOutgoingFac.hasDelay0(fac, idMap, mci);
          if (!hasDelay0) {
            if (nextOutgoingIa.getDelay() == 0) {
              // If an outgoing factor has a zero delay shift them behind
              // the process
              sortedElements.remove(nextOutgoingFac);
              sortedElements.add(nextOutgoingFac);
              shiftFactorsBehindProcesses(nextOutgoingFac);
            }
          }
        }
      }
    }
  }

  /**
   * Records only the first and last position of each category, so every use assumes each category
   * forms one contiguous block. Example: [input, input, level, dependant] gives inputs 0..1,
   * levels 2..2 and dependants 3..3. An empty category keeps min = MAX_VALUE and max = MIN_VALUE,
   * so a loop from min to max runs zero times.
   */
  private void calculateFactorOrder() {
    // Berechne für verschiedene geordnete Mengen die Min- und Max-Werte - wobei
    // die Reihenfolge eingehalten wird
    relatedElements.clear();
    relatedElements.addAll(sortedElements);

    minInput = Integer.MAX_VALUE;
    minLevel = Integer.MAX_VALUE;
    minDependants = Integer.MAX_VALUE;
    maxInput = Integer.MIN_VALUE;
    maxLevel = Integer.MIN_VALUE;
    maxDependants = Integer.MIN_VALUE;

    for (int i = 0; i < relatedElements.size(); i++) {
      final Factor f = relatedElements.get(i);
      // Input factors that are also rates are counted with the dependants.
      if (f.isInput() && !f.isRate()) {
        minInput = Math.min(minInput, i);
        maxInput = Math.max(maxInput, i);
      } else if (f.isLevel()) {
        minLevel = Math.min(minLevel, i);
        maxLevel = Math.max(maxLevel, i);
      } else { // dependants
        minDependants = Math.min(minDependants, i);
        maxDependants = Math.max(maxDependants, i);
      }
    }
  }

  /**
   * Same as calculateFactorOrder, but a follower process counts as a dependant even when it is an
   * input. Called after requestFollowerProcess has inserted a follower during a run.
   */
  private void calculateFactorOrderWithFollowerProcess() {
    // Berechne für verschiedene geordnete Mengen die Min- und Max-Werte - wobei
    // die Reihenfolge eingehalten wird
    relatedElements.clear();
    relatedElements.addAll(sortedElements);

    minInput = Integer.MAX_VALUE;
    minLevel = Integer.MAX_VALUE;
    minDependants = Integer.MAX_VALUE;
    maxInput = Integer.MIN_VALUE;
    maxLevel = Integer.MIN_VALUE;
    maxDependants = Integer.MIN_VALUE;

    for (int i = 0; i < relatedElements.size(); i++) {
      final Factor f = relatedElements.get(i);
      final boolean isFollowerProcess = (f instanceof com.fenmedor.modeler.dyn.Process) && ((com.fenmedor.modeler.dyn.Process) f).isFollower();
      if (f.isInput() && !f.isRate() && !isFollowerProcess) {
        minInput = Math.min(minInput, i);
        maxInput = Math.max(maxInput, i);
      } else if (f.isLevel()) {
        minLevel = Math.min(minLevel, i);
        maxLevel = Math.max(maxLevel, i);
      } else { // dependants
        minDependants = Math.min(minDependants, i);
        maxDependants = Math.max(maxDependants, i);
      }
    }
  }

  /**
   * LoopAnalysis receives only the interactions that blocked sorting. The delays it changes are
   * kept for getChangedDelays.
   */
  private void setDelaysByNeed(final List<Interaction> interactionList) {
    final LoopAnalysis loopAnalysis = new LoopAnalysis(model);

    loopAnalysis.findAllLoops(interactionList, true, idMap);
    this.changedDelays = loopAnalysis.getChangedDelays();
  }

  /**
   * Returns an empty list instead of null when no loop analysis has run.
   */
  public List<Interaction> getChangedDelays() {
    return changedDelays == null ? new ArrayList<Interaction>() : changedDelays;
  }

  /**
   * Converts the time to a step with DateUtilities.getCurrentStep. Returns NaN for times before
   * the start or after the end, and also when the lookup throws for any reason.
   */
  public double getValueFromMatrix(final Factor f, final double xVal) {
    final Simulation sim = f.getModel().getSimulation();
    if (xVal < sim.getStartTime()) {
      return Double.NaN;
    }
    if (xVal > sim.getEndTime()) {
      return Double.NaN;
    }
    try {
      return matrix.get(f.getSimulationIndex(mci), DateUtilities.getCurrentStep(f.getModel().getSimulation(), xVal));
    } catch (final Exception e) {
      return Double.NaN;
    }
  }

  /**
   * Valid steps run from 0 to the simulation length inclusive, matching the final column that
   * updateTimeSeries writes at index length.
   */
  public double getValueFromMatrixWithStep(final Factor f, final int step) {
    final Simulation sim = f.getModel().getSimulation();
    if (step < 0) {
      return Double.NaN;
    }
    if (step > sim.getSimulationLength()) {
      return Double.NaN;
    }
    try {
      return matrix.get(f.getSimulationIndex(mci), step);
    } catch (final Exception e) {
      return Double.NaN;
    }
  }

  /**
   * Times outside [start, end] are silently ignored. The column is currentStep as passed in, not a
   * step derived from xVal.
   */
  public void setValueToMatrix(final Factor f, final double xVal, final double yVal, final int currentStep) {
    final Simulation sim = f.getModel().getSimulation();
    if (xVal < sim.getStartTime()) {
      return;
    }
    if (xVal > sim.getEndTime()) {
      return;
    }
    matrix.set(f.getSimulationIndex(mci), currentStep, yVal);
  }

  /**
   * Makes repeated passes over relatedElements. A factor is placed once each of its dependencies
   * is already sorted, has a nonzero delay, or hasDelay0 reports true for it. A pass that places
   * nothing means a cycle. In that case every dependency of the factors still unplaced is
   * returned, without duplicates. An empty result means everything was placed. Example: A needs B
   * and B needs A, both with delay 0; neither is placed, so both interactions are returned.
   */
  private List<Interaction> doTheSorting(final List<Factor> sortedElements1, final boolean withErrorMessage) {
    while (!relatedElements.isEmpty()) {
      final List<Factor> resultant = new ArrayList<>(relatedElements);
      final int sizeBefore = resultant.size();
      // Loops over a snapshot so that relatedElements can be changed inside the loop. A factor
      // placed earlier in a pass already counts as sorted for the factors after it in the same
      // pass.
      for (final Factor fac : resultant) {
        boolean allAreIncluded = true;

        final List<Interaction> deps = fac.getDependencies();
        for (final Interaction ia : deps) {
          final NamedElement from = ia.getFrom();
          final boolean toHasDelay0 = fac.hasDelay0(from, idMap, mci);
          if (!sortedElements1.contains(from) && (ia.getDelay() == 0.0) && !toHasDelay0) {
            allAreIncluded = false;
            break;
          }
        }

        if (allAreIncluded) {
          if (!sortedElements1.contains(fac)) {
            sortedElements1.add(fac);
            relatedElements.remove(fac);
          }
        }
      }
      final int sizeAfter = relatedElements.size();

      if (sizeAfter == sizeBefore) {
        // there are cyclic data referencing instrument parameters or factors

        // Collect the dependencies of the factors which could not be sorted
        final List<Interaction> wrongInteractions = new ArrayList<>();
        for (int i = 0; i < sizeAfter; i++) {
          final Factor theNext = relatedElements.get(i);
          final List<Interaction> deps = theNext.getDependencies();
          for (int j = 0; j < deps.size(); j++) {
            final Interaction theNextIa = deps.get(j);
            if (!wrongInteractions.contains(theNextIa)) {
              wrongInteractions.add(theNextIa);
            }
          }
        }
        return wrongInteractions;
      }
    }

    return new ArrayList<>();
  }

  /**
   * Position i becomes the simulation index for this mci. Locks the SystemDynamics instance, the
   * same lock requestFollowerProcess holds.
   */
  private synchronized void setFactorIndices(final List<Factor> sortedElements1, final Simulation sim) {
    for (int i = 0; i < sortedElements1.size(); i++) {
      final Factor nextFac = sortedElements1.get(i);
      nextFac.setSimulationIndex(i, mci);
    }
  }

  /**
   * Locks on the class rather than an instance. A true result makes SimulationRunnable.run start a
   * second analysis run.
   */
  public static synchronized boolean hasAnalyseFactors(final Model model) {
    final List<Factor> factors = new ArrayList<>(model.findFactors());
    for (int i = 0; i < factors.size(); i++) {
      final Factor nextFac = factors.get(i);
      if (nextFac.isAnalyseFactor()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The Job that runs the time loop. It keeps its own step counters and a guard against re-entry,
   * and reads the ordering and ranges of the outer instance.
   */
  public class SimulationRunnable extends Job {

    private boolean isSecondAnalyseRun = false;

    private Simulation simulation;

    private SimulationMatrix matrix;

    /**
     * First loop step for a non-Monte-Carlo run: 1 for a fresh run, and the current step + 2 after
     * increaseIterationVal.
     */
    private int iterationVal = 1;

    private Map delays = new HashMap();

    private int mci;

    private int startval = 1;

    /**
     * Prevents nested work if run is entered again while a time loop is still in progress.
     */
    private boolean locked = false;

    private boolean lastStep = false;

    private boolean firstStep = false;

    private SimpleEulerMethod method;

    /**
     * Follower processes whose matrix row this runnable has already inserted.
     */
    private List<Factor> extended;

    public SimulationRunnable(final String name, final Simulation sim, final SimulationMatrix matrix, final boolean isSecondAnalyseRun, final int mci) {
      super(name);
      this.simulation = sim;
      this.matrix = matrix;
      this.isSecondAnalyseRun = isSecondAnalyseRun;
      this.mci = mci;
      sim.clearPimNaNMap();
    }

    /**
     * Resets only the step counters and flags, before the recursive second analysis run. The
     * extended list and the Euler method stay as they are.
     */
    private void init() {
      iterationVal = 1;
      startval = 1;
      locked = false;
      lastStep = false;
      firstStep = false;
    }

    /**
     * Example: if the stored time maps to step 4, iterationVal becomes 6, and updateTimeSeries
     * then starts its loop at 5 (iterationVal - 1).
     */
    public void increaseIterationVal() {
      iterationVal = DateUtilities.getCurrentStep(simulation, simulation.getTime()) + 2;
    }

    /**
     * Runs the time loop once. If the model has analyse factors, it then resets the time to NaN
     * and calls itself once more as a second analysis run; the flag set before that call stops any
     * further recursion. An exception marks the simulation complete and returns CANCEL_STATUS.
     */
    @Override
    protected IStatus run(final IProgressMonitor monitor) {
      if (!locked) {
        locked = true;
        initDelays();
        method = new SimpleEulerMethod(this);
        try {
          final IStatus retVal = updateTimeSeries();
          // CANCEL_STATUS comes back only from the time-limit branch in updateTimeSeries.
          if (retVal == Status.CANCEL_STATUS) {
            // Hier kommt die Simulation hin, wenn Zeitlimit überschritten
            starttime = CANCELLED_TIME;
          }
        } catch (final Exception e) {
          e.printStackTrace();
          simulation.setState(Simulation.COMPLETE_STATE);
          return Status.CANCEL_STATUS;
        }
        double time = simulation.getTime();
        if (time >= simulation.getEndTime()) {
          time = Double.NaN;
        }
        locked = false;
      }

      if (hasAnalyseFactors(model) && !isSecondAnalyseRun) {
        isSecondAnalyseRun = true;
        simulation.setTime(Double.NaN);
        if (simulation.getMonteCarloAmount() == 1) {
          simulation.setState(Simulation.INITIALIZED_STATE);
        }
        this.init();
        return this.run(monitor);
      }
      return Status.OK_STATUS;
    }

    private ModelState createModelState(final int step, final double time, final double stepSize1, final boolean firstCall, final boolean isSecondAnalyseRun) {
      return createModelState(time, stepSize1, firstCall, isSecondAnalyseRun);
    }

    // createModelState when parameter step is not needed
    private ModelState createModelState(final double now, final double stepSize1, final boolean firstCall, final boolean isSecondAnalyseRun) {
      // The state covers sortedElements. Slots are addressed by simulation index, and getFactor(i)
      // maps an index back to its factor.
      final ModelState ms = new ModelState(simulation, now, stepSize1, sortedElements, this, modelContext, mci, isSecondAnalyseRun);

      // At the start time, level slots take each factor's initial value. A stepwise continuation
      // instead loads the levels from the matrix at the current time.
      if (now == simulation.getStartTime()) {
        for (int i = minLevel; i <= maxLevel; i++) {
          final Factor f = getFactor(i);
          ms.setValueAt(i, f.getInitialValue());
        }
      }

      if (isStepwise && (simulation.getTime() > simulation.getStartTime())) {
        for (int i = minLevel; i <= maxLevel; i++) {
          final Factor f = getFactor(i);
          ms.setValueAt(i, getValueFromMatrix(f, simulation.getTime()));
        }
        return ms;
      }

      return ms;
    }

    /**
     * Clears each process's minimum value for this mci after every step, so a minimum does not
     * carry into the next step.
     */
    private void resetProcessAttributes() {
      final List<com.fenmedor.modeler.dyn.Process> processes = model.findProcesses();
      for (int i = 0; i < processes.size(); i++) {
        final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(i);
        nextProcess.setMinValue(Double.NaN, mci);
      }
    }

    // for on demand shift of follower process in sorted elements list
    private synchronized int requestFollowerProcess(final ModelState presentState, final com.fenmedor.modeler.dyn.Process focusProcess) {
      // Looks only for the follower of focusProcess. It is inserted before the first process in
      // sortedElements that is not a follower or has an equal or higher priority. The indices,
      // ranges, present state and matrix are then updated in that order. Example: [f0, f1, P, Q]
      // with P's follower F gives index 2 and [f0, f1, F, P, Q]. Returns -1 when there is no
      // follower or no place for it.
      final List<com.fenmedor.modeler.dyn.Process> processes = model.findProcesses();
      for (int i = 0; i < processes.size(); i++) {
        final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(i);
        if (nextProcess.isFollower() && (focusProcess.getFollower() == nextProcess)) {
          int theIndex = -1;
          for (int j = 0; j < sortedElements.size(); j++) {
            final Factor nextSortedElem = sortedElements.get(j);
            if (nextSortedElem instanceof com.fenmedor.modeler.dyn.Process) {
              final com.fenmedor.modeler.dyn.Process nextSortedProcess = (com.fenmedor.modeler.dyn.Process) nextSortedElem;
              if (!nextSortedProcess.isFollower() || (nextSortedProcess.getPriority() >= nextProcess.getPriority())) {
                theIndex = j;
                break;
              }
            }
          }
          if (theIndex >= 0) {
            sortedElements.add(theIndex, nextProcess);
            setFactorIndices(sortedElements, model.getSimulation());
            calculateFactorOrderWithFollowerProcess();
            presentState.extendValues(theIndex, focusProcess);
            extendMatrix(theIndex, sortedElements, presentState);
          }

          return theIndex;
        }
      }
      return -1;
    }

    /**
     * Clears each resource's extension for this mci, and also the follower value of level
     * resources. It runs before every step and again after the loop.
     */
    private synchronized void resetResources() {
      final List<Resource> resources = model.findResources();
      for (int i = 0; i < resources.size(); i++) {
        final Resource nextResource = resources.get(i);
        nextResource.resetExtension(mci);
        if (nextResource instanceof LevelResource) {
          ((LevelResource) nextResource).resetFollowerValue(mci);
        }
      }
    }

    /**
     * For each factor, any outgoing interaction with a nonzero delay appends its source to
     * sortedElements if it is not there yet. The source is cast to Factor.
     */
    private void initDelays() {
      for (final Iterator it = relatedElements.iterator(); it.hasNext();) {
        final Factor f = (Factor) it.next();
        final List interactions = f.getOutgoing();
        double maxDelay = 0;
        for (final Iterator iaIt = interactions.iterator(); iaIt.hasNext();) {
          final Interaction i = (Interaction) iaIt.next();
          final double delay = i.getDelay();
          if (delay != 0) {
            final com.fenmedor.modeler.dyn.Factor from = (com.fenmedor.modeler.dyn.Factor) i.getFrom();
            if (!sortedElements.contains(from)) {
              sortedElements.add(from);
            }
          }
          maxDelay = (delay > maxDelay) ? delay : maxDelay;
        }
      }
    }

    /**
     * Builds the present state, then runs steps from startval to length. Before each step it may
     * insert follower processes and it checks the time limit. It then advances the time, lets the
     * Euler method fill the future state from the present one, writes the present state to the
     * matrix and swaps the two states. The last state is written after the loop.
     */
    private IStatus updateTimeSeries() {
      lastStep = false;
      firstStep = false;

      double time = simulation.getTime();

      // A stepwise run with no stored time starts at the start time and stores that time.
      if (isStepwise) {
        if (Double.isNaN(time)) {
          time = simulation.getStartTime();
          simulation.setTime(time);
        }
      }

      // Runs with several ranges or Monte Carlo runs always start at the start time and ignore the
      // stored time.
      final boolean isMc = (simulation.getRangeAmount() > 1) || (simulation.getMonteCarloAmount() > 1);

      double currentTime;
      if (isMc) {
        currentTime = simulation.getStartTime();
      } else {
        currentTime = Double.isNaN(time) ? simulation.getStartTime() : time;
      }

      if (isSecondAnalyseRun) {
        resetResources();
      }
      final double stepSize1 = simulation.getStepSize();
      int length = simulation.getSimulationLength();

      ModelState presentState = createModelState(0, currentTime, stepSize1, true, isSecondAnalyseRun);
      presentState.setState(ModelState.INITIALIZED_MODELSTATE);
      presentState.setStepSize(stepSize1);
      // keep in mind the factors which are part of the simcockpit
      presentState.setFactorsInSimcockpit(sortedElements);

      simulation.fillRangeMatrixValues();

      // A map value of -1 means that process's follower has not been inserted yet. Any other value
      // is the index where it was inserted.
      final List<com.fenmedor.modeler.dyn.Process> predecessorProcesses = new ArrayList<com.fenmedor.modeler.dyn.Process>();
      final List<com.fenmedor.modeler.dyn.Process> processes = model.findProcesses();
      for (int k = 0; k < processes.size(); k++) {
        final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(k);
        if (!nextProcess.isFollower()) {
          predecessorProcesses.add(nextProcess);
        }
      }

      // for on demand process shifting
      final Map<com.fenmedor.modeler.dyn.Process, Integer> followerProcessWasAdded = new HashMap<com.fenmedor.modeler.dyn.Process, Integer>();
      for (int k = 0; k < predecessorProcesses.size(); k++) {
        final com.fenmedor.modeler.dyn.Process nextProcess = predecessorProcesses.get(k);
        followerProcessWasAdded.put(nextProcess, -1);
      }

      // A stepwise continuation inserts followers before its first step, so the present state
      // already has their slots.
      if (isStepwise && (presentState.getNow() > simulation.getStartTime())) {
        for (int k = 0; k < predecessorProcesses.size(); k++) {
          final com.fenmedor.modeler.dyn.Process nextProcess = predecessorProcesses.get(k);
          if (followerProcessWasAdded.get(nextProcess) == -1) {
            final int followerProcessWasAddedVal = requestFollowerProcess(presentState, nextProcess);
            followerProcessWasAdded.put(nextProcess, followerProcessWasAddedVal);
          }
        }
      }

      presentState.maximize();

      // With a time unit, currentTime holds epoch milliseconds and moves forward one unit per step
      // through DateUtilities.add. Without one, it grows by the step size.
      final boolean isTimeFormat = !simulation.getTimeUnit().equals(TimeUnit.NOUNIT);
      Date date = null;

      if (isTimeFormat) {
        date = new Date((long) currentTime);
      }

      ModelState futureState = null;

      // Examples: with several Monte Carlo runs the loop goes from 1 to length. A non-stepwise
      // continuation with iterationVal 6 runs from 5 to length. A fresh stepwise run (iterationVal
      // 1) runs only step 1. A stepwise continuation with iterationVal 6 runs steps 5 and 6.
      if (simulation.getMonteCarloAmount() > 1) {
        startval = 1;
      } else {
        startval = iterationVal;
        if (iterationVal != 1) {
          startval = iterationVal - 1;
        }

        if (isStepwise) {
          startval = iterationVal;
          if (iterationVal == 1) {
            length = startval;
          } else {
            startval = iterationVal - 1;
            length = startval + 1;
          }
        }
      }

      // Becomes true on the last iteration of a stepwise loop, and is passed to the future state
      // before each Euler step.
      boolean isSecondStepwiseStep = false;
      for (int i = startval; i <= length; i++) {

        for (int k = 0; k < predecessorProcesses.size(); k++) {
          final com.fenmedor.modeler.dyn.Process nextProcess = predecessorProcesses.get(k);
          if (followerProcessWasAdded.get(nextProcess) == -1) {
            final int followerProcessWasAddedVal = requestFollowerProcess(presentState, nextProcess);
            followerProcessWasAdded.put(nextProcess, followerProcessWasAddedVal);
          }
        }
        // first of all reset all resources
        resetResources();

        // The limit applies only when starttime > 0, so the default 0 and CANCELLED_TIME (-100)
        // both disable it.
        if (starttime > 0) {
          final Date neu = new Date();
          final long endtime = neu.getTime();
          final long diff = endtime - starttime;
          // Wenn Zeitlimit überschritten cancel job
          if (diff > MAX_TIME) {
            cancel();
            simulation.setState(Simulation.COMPLETE_STATE);
            return Status.CANCEL_STATUS;
          }
        }

        // Stepwise first and last flags compare the stored time, which the workaround below sets
        // to the end time, rather than the loop counter. A full run marks i == 1 as first and
        // length - 1 as last.
        if (isStepwise) {
          firstStep = time == simulation.getStartTime();
          lastStep = time == simulation.getEndTime();
          if (i == length) {
            isSecondStepwiseStep = true;
          }
        } else {
          lastStep = i == (length - 1);
          firstStep = i == 1;
        }

        // The time is advanced before the step, so the future state is built for the next time
        // point.
        if (isTimeFormat) {
          date.setTime((long) currentTime);
          currentTime = DateUtilities.add(date, simulation.getTimeUnit(), 1).getTime();
        } else {
          currentTime += stepSize1;
        }

        simulation.setTime(currentTime);

        // The future state is created on the first iteration and then cleared and reused. A
        // follower slot is added to both states at its insertion index on each iteration.
        if (futureState == null) {
          futureState = createModelState(i, currentTime, stepSize1, false, isSecondAnalyseRun);
          for (int k = 0; k < predecessorProcesses.size(); k++) {
            final com.fenmedor.modeler.dyn.Process nextProcess = predecessorProcesses.get(k);
            final int followerProcessWasAddedVal = followerProcessWasAdded.get(nextProcess);
            if (followerProcessWasAddedVal >= 0) {
              futureState.extendValues(followerProcessWasAddedVal, nextProcess);
              extendMatrix(followerProcessWasAddedVal, sortedElements, presentState);
            }
          }
        } else {
          futureState.clear();
          futureState.setNow(currentTime);
          for (int k = 0; k < predecessorProcesses.size(); k++) {
            final com.fenmedor.modeler.dyn.Process nextProcess = predecessorProcesses.get(k);
            final int followerProcessWasAddedVal = followerProcessWasAdded.get(nextProcess);
            if (followerProcessWasAddedVal >= 0) {
              presentState.extendValues(followerProcessWasAddedVal, nextProcess);
              futureState.extendValues(followerProcessWasAddedVal, nextProcess);
              extendMatrix(followerProcessWasAddedVal, sortedElements, presentState);
            }
          }
        }

        futureState.setSecondStepwiseStep(isSecondStepwiseStep);

        method.step(presentState, futureState);

        for (int k = 0; k < predecessorProcesses.size(); k++) {
          final com.fenmedor.modeler.dyn.Process nextProcess = predecessorProcesses.get(k);
          if (followerProcessWasAdded.get(nextProcess) == -1) {
            final int followerProcessWasAddedVal = requestFollowerProcess(presentState, nextProcess);
            followerProcessWasAdded.put(nextProcess, followerProcessWasAddedVal);
          }
        }

        final boolean shouldFill = (i == length) || ((length == 3) && (i == 2)); // Hack for stepwise
        // In a full run the completed resources are filled on every step. A stepwise run fills
        // them only on its final iteration, or at i == 2 when length is 3.
        if (!isStepwise || (isStepwise && shouldFill)) {
          fillCompletedLevelResources(presentState);
        }

        // Iteration i writes the present state into column i - 1. After the loop, the last state
        // goes into column length. Example: length 3 fills columns 0, 1 and 2 in the loop and
        // column 3 afterwards.
        writeValuesToMatrix(presentState, i - 1);
        updateDelays(presentState);

        // The two states swap roles, so the state just computed becomes the present one and the
        // old present state is reused as the next future state.
        final ModelState temp = futureState;
        futureState = presentState;
        presentState = temp;

        if (i == (simulation.getSimulationLength() - 1)) {
          // work around to switch correctly to the last step in
          // stepwise simulations
          time = simulation.getEndTime();
          startval = 1;
        }

        resetProcessAttributes();

        // True only on the first stepwise iteration, and startval may have been reset to 1 by the
        // workaround above. It copies the current trigger and progress values into their temp
        // slots.
        final boolean init = isStepwise && (i == startval);

        if (init) {

          // set the new changed triggers to the triggertemp elements. This is needed by processes which are triggered by value
          // change of a factor (triggertemp += trigger or trigger == triggertemp) over the whole simulation run an not only every
          // step
          for (int k = 0; k < processes.size(); k++) {
            final com.fenmedor.modeler.dyn.Process nextProcess = processes.get(k);
            if (!nextProcess.isFollower()) {
              nextProcess.setStartTriggerTemp(nextProcess.getStartTrigger(mci), mci);
              final List<PMInteraction> nextPMInteracs = nextProcess.getPMInteractions();
              for (int j = 0; j < nextPMInteracs.size(); j++) {
                final PMInteraction nextPMIa = nextPMInteracs.get(j);
                nextPMIa.setInProgressTemp(mci, nextPMIa.getInProgress(mci));
                nextPMIa.setSavedInProgressTemp(mci, nextPMIa.getSavedInProgress(mci));
              }
            } else {
              nextProcess.setFormulaTextTemp(nextProcess.getFormulaTextTemp());
            }
          }
        }
      }

      // recompute the resources so that they can start properly
      resetResources();

      presentState.maximize();

      // Writes the last computed state into the final column, the same index that
      // getValueFromMatrixWithStep still accepts.
      writeValuesToMatrix(presentState, length);

      // With a single Monte Carlo run, a stepwise run ends partially complete and a full run ends
      // complete. runSimulation sets the state back to INITIALIZED_STATE before the next stepwise
      // call. With several runs the state is left to the caller.
      if (simulation.getMonteCarloAmount() == 1) {
        if (isStepwise) {
          simulation.setState(Simulation.PARTIALLY_COMPLETE_STATE);
        } else {
          simulation.setState(Simulation.COMPLETE_STATE);
        }
      }

      return Status.OK_STATUS;
    }

    /**
     * For each CumulateResource marked completed, copies its current state value into its Y value
     * at the state's time.
     */
    private void fillCompletedLevelResources(final ModelState modelState) {
      final List<Resource> resources = model.findResources();

      for (int j = 0; j < resources.size(); j++) {
        final Resource nextRes = resources.get(j);
        if (nextRes instanceof CumulateResource) {
          if (((CumulateResource) nextRes).isCompletedResource()) {
            final double resourceResult = modelState.getValueAt(nextRes);
            modelState.setYValue(nextRes, modelState.getNow(), resourceResult);
          }
        }
      }

    }

    public int getNumberOfFactors() {
      return relatedElements.size();
    }

    private void updateDelays(final ModelState modelState) {
      modelState.getNow();
    }

    /**
     * Writes each sortedElements entry at its simulation index. A NaN resource is skipped, so its
     * column keeps its earlier value. A process with an indexed follower adds the follower's
     * matrix value from the same column, with NaN counted as 0. Example: process 2.0 and follower
     * NaN give 2.0. The follower sits before its predecessor in the list, so its value for this
     * column is written first.
     */
    private void writeValuesToMatrix(final ModelState modelState, final int step) {
      final int startval = 0;

      for (int i = startval; i < sortedElements.size(); i++) {
        final Factor f = sortedElements.get(i);
        double value = modelState.getValueAt(i);
        if (f instanceof Resource && Double.isNaN(value)) {
          continue;
        }
        if (f instanceof com.fenmedor.modeler.dyn.Process) {
          final com.fenmedor.modeler.dyn.Process p = (com.fenmedor.modeler.dyn.Process) f;
          if (p.getFollower() != null && p.getFollower().getSimulationIndex(mci) >= 0) {
            final com.fenmedor.modeler.dyn.Process follower = p.getFollower();
            final double followerVal = matrix.get(follower.getSimulationIndex(mci), step);
            if (Double.isNaN(value)) {
              value = 0;
            }
            double checkedfollowerVal = followerVal;
            if (Double.isNaN(checkedfollowerVal)) {
              checkedfollowerVal = 0;
            }
            value += checkedfollowerVal;
          }
        }
        matrix.set(f.getSimulationIndex(mci), step, value);
      }
    }

    /**
     * An element that is not in relatedElements gives 0, the same index as the first factor.
     */
    public int getIndexFor(final ModelElement me) {
      final int result = relatedElements.indexOf(me);
      if (result >= 0) {
        return result;
      }
      return 0;
    }

    /**
     * These ranges come from the last calculateFactorOrder or
     * calculateFactorOrderWithFollowerProcess call. An empty category reports MAX_VALUE as its
     * minimum and MIN_VALUE as its maximum.
     */
    public int getMinInput() {
      return minInput;
    }

    public int getMaxInput() {
      return maxInput;
    }

    public int getMinLevel() {
      return minLevel;
    }

    public int getMaxLevel() {
      return maxLevel;
    }

    public int getMinDependants() {
      return minDependants;
    }

    public int getMaxDependants() {
      return maxDependants;
    }

    /**
     * Reads relatedElements, whose order matches the simulation indices after each order
     * calculation.
     */
    public Factor getFactor(final int i) {
      return relatedElements.get(i);
    }

    public SystemDynamics getSystemDynamics() {
      return SystemDynamics.this;
    }

    /**
     * Reads the matrix at a time value, so delayed reads before the start or after the end give
     * NaN.
     */
    public double getDelayValue(final Factor factor, final double time) {
      return SystemDynamics.this.getValueFromMatrix(factor, time);
    }

    /**
     * Opens a matrix row for the follower at nuIndex. It adds one row, then moves each row from
     * the end down to nuIndex+1 one place using the values at index - 1, for steps 0 to the
     * current step, and zeroes the new row. Example: [a, b, P] with the follower inserted at 2
     * means P, now at index 3, receives the old row 2, and row 2 becomes 0. It returns false if
     * this runnable already handled the process.
     */
    public boolean extendMatrix(final int nuIndex, final List<Factor> sortedElements1, final ModelState modelState) {
      final com.fenmedor.modeler.dyn.Process extensionFac = (com.fenmedor.modeler.dyn.Process) sortedElements1.get(nuIndex);
      if (extended == null) {
        extended = new ArrayList<Factor>();
      }

      if (extended.contains(extensionFac)) {
        return false;
      }
      final String theUUID = idMap.getKey(extensionFac.getPredecessor());

      // The shift is recorded in the matrix under the predecessor's idMap key, so a later runnable
      // sharing the matrix does not shift it again.
      if (!matrix.isShiftedProcess(theUUID)) {
        final int timeStep = modelState.getCurrentStep();
        matrix.increaseFactors(1);
        for (int i = sortedElements1.size() - 1; i >= nuIndex; i--) {
          final Factor f = sortedElements1.get(i);
          for (int k = 0; k <= timeStep; k++) {
            if (i == nuIndex) {
              matrix.set(f.getSimulationIndex(mci), k, 0);
            } else {
              final double lastValBefore = matrix.get((f.getSimulationIndex(mci)) - 1, k);
              matrix.set(f.getSimulationIndex(mci), k, lastValBefore);
            }
          }
        }
        matrix.setShiftedProcess(theUUID);
      }
      extended.add(extensionFac);
      return true;

    }

  }

}
