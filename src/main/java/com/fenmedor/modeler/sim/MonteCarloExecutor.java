package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Simulation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections15.BidiMap;

/**
 * Class, that takes care about starting and running monte carlo calculations
 */
public class MonteCarloExecutor {
	
	// Constants
	/** The maximal amount of threads, that simultaneously will be created to calculate the Monte Carlo simulations */
	private static final int MAX_AMOUNT = 4;
	
	/** The pool of threads taking care about the simulation of the Monte Carlo analysis instances */
	private static ExecutorService exec = Executors.newFixedThreadPool(MAX_AMOUNT);
	
	
	/** The currently ongoing simulation session */
	private SimulationSession simSession;
	
	/** The model context */
	private IModelContext mc;
	
	/** The model */
	private Model model;		
	
	/** The id map, in which the original EObject ids and the simcockpit name of it are stored */
	private BidiMap<String, ModelElement> idMap;
	
	/** The start date of the simulation */
	private long starttime;
	
	/** Holding the amount of successfully performed simulations */
	private int successCounter = 0;


	/**
	 * Constructor. Sets the given session, model context, id map and start time
	 * @param simSession the surrounding sim session
	 * @param mc the modelcontext 
	 * @param idMap the id map, in which the original EObject ids and the simcockpit name of it are stored
	 * @param starttime the start date of the simulation
	 */
	public MonteCarloExecutor(SimulationSession simSession, IModelContext mc, BidiMap<String, ModelElement> idMap, long starttime) {
		this.simSession = simSession;
		this.mc = mc;
		this.model = mc.getModel();
		this.idMap = idMap;
		this.starttime = starttime;
	}	


	/**
	 * Helper method, responsible to create the SimulationMatrix
	 */
	private SimulationMatrix createSimulationMatrix() {
		// Each run gets its own new matrix from create rather than the shared getInstance one, so
		// parallel runs never write into each other's cells. Rows run from 0 to the factor count
		// and columns from 0 to the simulation length, both inclusive. Example: 3 factors and
		// length 10 give 4 × 11 = 44 cells, all NaN.
		return SimulationMatrix.create(0, model.findFactors().size(), 0, model.getSimulation().getSimulationLength());
	}

	/**
	 * Method, which starts the Monte Carlo calculations
	 * @return true, if for each simulation there has been calculated a result (even if no result changes). Otherwise false.
	 */
	public boolean performMonteCarloSimulations() {
		boolean wasPerformed = true;

		final Simulation sim = model.getSimulation();
		// This is set once for the whole batch, before any task starts. Runs see a Monte Carlo
		// amount above 1, so they neither set this state nor set the final one themselves.
		sim.setState(Simulation.INITIALIZED_STATE);

		final int mcAmount = sim.getMonteCarloAmount();

		List<Future> futures = new ArrayList<Future>();
		
		// Submitting one task per Monte Carlo run to the thread pool
		for (int k = 0; k < mcAmount; k++) {
			final int mci = k;
			
			// The pool is static and shared by every executor, so at most MAX_AMOUNT runs compute
			// at once and the rest wait in its queue.
			Future f = exec.submit(new Callable() {
		        public Object call() throws Exception {

		    		boolean canPerform = true;
		        	
		        	// With avoidOwnThread set to true, the simulation runs inside this pool
		        	// thread, so performSimulation returns only when the run has finished.
		        	SystemDynamics sysdyn = new SystemDynamics(mc, true, mci);
		    		sysdyn.setIdMap(idMap);		    		
		    		// Every run gets the same start time, and the time limit counts from it. Runs
		    		// waiting in the queue therefore have less time left.
		    		sysdyn.setStarttime(starttime);
		    		
		    		SimulationMatrix matrix = createSimulationMatrix();

		    		sysdyn.setSimulationMatrix(matrix); 
		    		simSession.setMatrixInstance(matrix, mci); 
		    		
		    		long starttime = sysdyn.performSimulation(false, Double.NaN,  mci);
					// CANCELLED_TIME means the run hit the time limit and its matrix is
					// incomplete.
					if (starttime == SystemDynamics.CANCELLED_TIME) {
						canPerform = false;
					}
					
					return canPerform;
		        }
			});
			
			futures.add(f);			
		}
	
				
		// This loop is responsible for waiting until all threads run to an end
		for (Future f : futures) {
			try {
				// get blocks until that run is done. An interrupt or a failed task is only
				// printed: it neither clears wasPerformed nor counts as a success.
				Boolean val = (Boolean)f.get();
				if (val == false) {
					wasPerformed = false;
				} else {
					successCounter++;
				}				
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			} catch (ExecutionException ex) {
				ex.printStackTrace();
			}			
		}
		
		// With a Monte Carlo amount of 0, no task is submitted, the result is true and the state
		// still moves on.
		if (sim.isStepwise()) {
			sim.setState(Simulation.PARTIALLY_COMPLETE_STATE);
		} else {
			sim.setState(Simulation.MC_COMPLETE_STATE);
		}
		
		return wasPerformed;
	}


	/**
	 * Answers  the amount of successfully performed simulations 
	 */
	public int getSuccessCounter() {
		// Never reset, so repeated calls on one executor add up.
		return successCounter;
	}

}
