/*
 * Runs one simulation from a model file picked in a desktop file dialog, printing progress to the
 * console. main reads the JSON model; createCurrentModelForMainMethod turns it into a Model plus a
 * two-way map from JSON uuids to the built factors and interactions; and SimulationModelContext
 * exposes both to SimulationSession and SystemDynamics. The build keeps a fixed order: simulation
 * settings, then every box, then a second pass binding process and resource references, then
 * interactions, so later lookups find all boxes registered. The smaller helpers pick the concrete
 * factor or interaction type from the @pmtype code and copy optional keys.
 */
package com.fenmedor.imodeler.test;

import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.UUID;
import com.fenmedor.core.base.io.IO;
import com.fenmedor.imodeler.ui.JSON;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NonlevelResource;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.sim.IModelContext;
import com.fenmedor.modeler.sim.SimulationSession;
import com.fenmedor.modeler.sim.SystemDynamics;

import java.io.File;
import java.io.IOException;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimulationTest {

	protected SimulationTest() {
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Simulation test starts");
		// The shell is never opened; it only parents the file dialog.
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setSize(400, 400);
		shell.setText("Simulation test");
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		String[] extensions = {"*.imm"};
		dialog.setFilterExtensions(extensions);
		String[] filterNames = {"iMODELER model (*.imm)"};
		dialog.setFilterNames(filterNames);
		// Let the user select the model file to simulate
		String filename = dialog.open();
		if (Strs.isEmpty(filename)) {
			return;
		}
		String modelString = "";
		try {
			modelString = IO.readAsString(new File(filename));
			if (Strs.isBlank(modelString)) {
				return;
			}
			JSONObject modelObject = JSON.createObject(modelString);
			// A fresh uuid replaces any stored one; the re-serialized string is only echoed, while
			// the model is built from modelObject.
			modelObject.put("@uuid", UUID.generate());
			modelString = modelObject.toString();
			System.out.println("alles paletti, modelString: " + modelString);
			Object[] data = SimulationTest.createCurrentModelForMainMethod(modelObject);
			Model model = (Model) data[0];
			BidiMap idMap = (BidiMap) data[1];
			boolean isStepwise = false;
			Object currentTimeObj = Double.NaN;
			int monteCarloAmount = 1;
			// currentTimeObj holds Double.NaN, whose toString "NaN" parseDouble reads back, so
			// currentTime starts as NaN.
			double currentTime = Double.parseDouble(currentTimeObj.toString());
			// SimulationSession
			SimulationTest simTest = new SimulationTest();
			// SimulationModelContext is a non-static inner class, so it needs the SimulationTest
			// instance created just above.
			IModelContext modelContext = simTest.new SimulationModelContext(data);
			Simulation sim = modelContext.getModel().getSimulation();

			SimulationSession simSession = new SimulationSession(sim , idMap);
			simSession.initSimulationRun(monteCarloAmount, isStepwise);

			// Perform system dynamics analysis
			if (monteCarloAmount == 1) {
				// monteCarloAmount is 1, so this branch always runs: one SystemDynamics pass
				// produces the matrix stored at index 0 of the one-entry array.
				SystemDynamics sysdyn = new SystemDynamics(modelContext);
				sysdyn.setIdMap(idMap);
				// Perform analysis
				sysdyn.performSimulation(isStepwise, currentTime, 0);

				simSession.initMatrixArray(1);
				simSession.setMatrixInstance(sysdyn.getMatrix(), 0);
			}
			simSession.removeFollowerProcesses(sim.getModel());
			if (Double.isNaN(currentTime)) {
				currentTime = sim.getStartTime();
			}
			System.out.println("Simulation ist durchgelaufen");
		} catch (JSONException ex) {
			// Only JSON and IO failures are caught and printed; any other exception leaves main.
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a two-element array, the Model at index 0 and the uuid map at index 1, which main
	 * and SimulationModelContext read back by position. Each time key is optional, and a missing
	 * one leaves the Simulation default.
	 */
	private static Object[] createCurrentModelForMainMethod( JSONObject currentModel ) {
		Model model = DynFactory.eINSTANCE.createModel();
		Object[] retVal = new Object[2];

		Simulation sim = DynFactory.eINSTANCE.createSimulation();
		if ( currentModel.has( "@startTime" ) ) { //$NON-NLS-1$
			double starttime = JSON.getDouble( currentModel, "@startTime" ); //$NON-NLS-1$
			sim.setStartTime( starttime );
		}
		if ( currentModel.has( "@endTime" ) ) { //$NON-NLS-1$
			double endtime = JSON.getDouble( currentModel, "@endTime" ); //$NON-NLS-1$
			sim.setEndTime( endtime );
		}
		if ( currentModel.has( "@currentTime" ) ) { //$NON-NLS-1$
			Object currenttimeObj = JSON.get( currentModel, "@currentTime" ); //$NON-NLS-1$
			// org.json keeps a JSON null as JSONObject.NULL, whose equals(null) is true, so this
			// branch catches it before parseDouble would fail on "null".
			if (currenttimeObj.equals(null)) {
				//it is null when the double was NaN
				sim.setTime(Double.NaN);
			} else {
				sim.setTime(Double.parseDouble(currenttimeObj.toString()));
			}
		}
		if ( currentModel.has( "@timeUnit" ) ) { //$NON-NLS-1$
			int timeUnit = JSON.getInt( currentModel, "@timeUnit" ); //$NON-NLS-1$
			sim.setTimeUnit( TimeUnit.get( timeUnit ) );
		}
		model.setSimulation( sim );

		//Map for later join in interactions
		BidiMap idMap = new DualHashBidiMap();

		//Factors
		JSONArray boxes =  (JSONArray) JSON.get( currentModel, "#boxes" ); //$NON-NLS-1$
		// Each box becomes a factor registered under its @uuid in idMap, the BidiMap that later
		// also holds interactions and can map an element back to its uuid. References read during
		// this loop may name boxes not yet registered and then resolve to null.
		for ( int k = 0; k < boxes.length(); k++ ) {
			JSONObject box = JSON.getJSONObject( boxes, k );
			Factor factor = createFactorForMainMethod( box, idMap );

			if ( box.has( "@name" ) ) { //$NON-NLS-1$
				factor.setName( JSON.getString( box, "@name" ) ); //$NON-NLS-1$
			}
			//Formula
			if ( box.has( "@formulatext" ) ) { //$NON-NLS-1$
				factor.setFormulaText( JSON.getString( box, "@formulatext" ) ); //$NON-NLS-1$
			}
			//Analyse Factor
			if(box.has("@analyseFactor")) {
				factor.setAnalyseFactor(JSON.getBoolean( box, "@analyseFactor" ));
			}
			//XYSeries
			if ( box.has( "#xyseries" ) ) { //$NON-NLS-1$
				XYSeries xyseries = DynFactory.eINSTANCE.createXYSeries();
				JSONObject theSeries = (JSONObject)JSON.get( box, "#xyseries" ); //$NON-NLS-1$
				// Points pair up by index; a pair is skipped when either side is JSON null or
				// parses to NaN, e.g. x [0, 1, 2] and y [5, null, 7] give (0,5) and (2,7).
				if ( theSeries.has( "@xValues" ) && theSeries.has( "@yValues" )) { //$NON-NLS-1$ //$NON-NLS-2$
					try {
						JSONArray
							xvals = (JSONArray)theSeries.get( "@xValues" ), //$NON-NLS-1$
							yvals = (JSONArray)theSeries.get( "@yValues" ); //$NON-NLS-1$
						for ( int i = 0; i < xvals.length(); i++ ) {
							Object nextObjX = xvals.get(i),
									nextObjY = yvals.get(i);

							if(!nextObjX.equals(null) && !nextObjY.equals(null)){
								double
								xDouble = Double.parseDouble(nextObjX.toString()),
								yDouble = Double.parseDouble(nextObjY.toString());
								if ( !Double.isNaN( xDouble ) && !Double.isNaN( yDouble ) ) {
									xyseries.addValue( xDouble, yDouble );
								}
							}
						}
						if ( theSeries.has( "@interpolator" ) ) { //$NON-NLS-1$
							int interpol = theSeries.getInt( "@interpolator" ); //$NON-NLS-1$
							xyseries.setInterpolator( InterpolatorType.get( interpol ) );
						}
					} catch ( JSONException ex ) {
						// A JSONException here, e.g. a @yValues array shorter than @xValues, keeps
						// the points added so far and skips the interpolator.
						ex.printStackTrace();
					}
				}
				// The series is attached even when either value key is missing, leaving it empty.
				factor.setXyseries( xyseries );
			}
			//useXYSeries
			if ( box.has( "@useXYSeries" ) ) { //$NON-NLS-1$
				boolean useXYSeries = JSON.getBoolean( box, "@useXYSeries" ); //$NON-NLS-1$
				factor.setUseXYSeries( useXYSeries );
			}

			// A repeated uuid replaces the earlier mapping.
			idMap.put( JSON.getString( box, "@uuid" ), factor ); //$NON-NLS-1$
			model.getElements().add( factor );
		}
		//Bind process start and stop factors and resource costs factors once all factors are registered
		for ( int k = 0; k < boxes.length(); k++ ) {
			JSONObject box = JSON.getJSONObject( boxes, k );
			// Reusing the element from idMap re-runs the init helpers on the same object with
			// every box now registered, so a #startFactor naming a later box, null after the first
			// pass, is filled in.
			Object element = idMap.get( JSON.getString( box, "@uuid" ) ); //$NON-NLS-1$
			// The model's Process type is written in full because a bare Process would mean
			// java.lang.Process.
			if ( element instanceof com.fenmedor.modeler.dyn.Process ) {
				try {
					initProcessForMainMethod( (com.fenmedor.modeler.dyn.Process)element, box, idMap );
				} catch ( JSONException ex ) {
					ex.printStackTrace();
				}
			} else if ( element instanceof Resource ) {
				try {
					initResourceForMainMethod( (Resource)element, box, idMap );
				} catch ( JSONException ex ) {
					ex.printStackTrace();
				}
			}
		}
		//Interactions
		JSONArray arrows =  (JSONArray) JSON.get( currentModel, "#arrows" ); //$NON-NLS-1$
		// Interactions come after all boxes, so #from, #to and need or duration factors can
		// resolve to registered factors.
		for ( int k = 0; k < arrows.length(); k++ ) {
			JSONObject arrow = JSON.getJSONObject( arrows, k );
			Interaction ia = createInteractionForMainMethod( arrow, idMap );
			if ( arrow.has( "@polarity" ) ) { //$NON-NLS-1$
				// True becomes +1, false -1.
				ia.setPolarity( JSON.getBoolean( arrow, "@polarity" )?1:-1 ); //$NON-NLS-1$
			}
			if ( arrow.has( "@staticImpact" ) ) { //$NON-NLS-1$
				ia.setStaticImpact( JSON.getDouble( arrow, "@staticImpact" ) ); //$NON-NLS-1$
			}
			//Bind factors with this interaction
			ia.setFrom( (Factor)idMap.get( JSON.getString( arrow, "#from" ) ) ); //$NON-NLS-1$
			ia.setTo( (Factor)idMap.get( JSON.getString( arrow, "#to" ) ) ); //$NON-NLS-1$
			idMap.put( JSON.getString( arrow, "@uuid" ), ia ); //$NON-NLS-1$
			model.getInteractions().add( ia );
		}
		retVal[0] = model;
		retVal[1] = idMap;
		return retVal;
	}

	private static Factor createFactorForMainMethod( JSONObject box, BidiMap idMap ) {
		if ( !box.has( "@pmtype" ) ) { //$NON-NLS-1$
			return DynFactory.eINSTANCE.createFactor();
		}
		try {
			switch ( box.getInt( "@pmtype" ) ) { //$NON-NLS-1$
				case 1 :
					ProcessFactor processFactor = DynFactory.eINSTANCE.createProcessFactor();
					initProcessForMainMethod( processFactor, box, idMap );
					return processFactor;
				case 2 :
					ProjectFactor projectFactor = DynFactory.eINSTANCE.createProjectFactor();
					initProcessForMainMethod( projectFactor, box, idMap );
					return projectFactor;

				case 3 :
					LevelResource levelResource = DynFactory.eINSTANCE.createLevelResource();
					initResourceForMainMethod( levelResource, box, idMap );
					return levelResource;

				case 4 :
					NonlevelResource nonlevelResource = DynFactory.eINSTANCE.createNonlevelResource();
					initResourceForMainMethod( nonlevelResource, box, idMap );
					return nonlevelResource;

				case 5 :
					Milestone milestone = DynFactory.eINSTANCE.createMilestone();
					initResourceForMainMethod( milestone, box, idMap );
					return milestone;
			}
		} catch ( JSONException ex ) {
			ex.printStackTrace();
		}
		return DynFactory.eINSTANCE.createFactor();
	}

	private static Interaction createInteractionForMainMethod( JSONObject arrow, BidiMap idMap ) {
		if ( !arrow.has( "@pmtype" ) ) { //$NON-NLS-1$
			return DynFactory.eINSTANCE.createInteraction();
		}
		try {
			int pmtype = arrow.getInt( "@pmtype" ); //$NON-NLS-1$
			if ( pmtype == 6 ) {
				PMInteraction pmInteraction = DynFactory.eINSTANCE.createPMInteraction();
				if ( arrow.has( "@useInteger" ) ) { //$NON-NLS-1$
					pmInteraction.setUseInteger( arrow.getBoolean( "@useInteger" ) ); //$NON-NLS-1$
				}
				if ( arrow.has( "@duration" ) ) { //$NON-NLS-1$
					pmInteraction.setDuration( arrow.getDouble( "@duration" ) ); //$NON-NLS-1$
				}
				if ( arrow.has( "@need" ) ) { //$NON-NLS-1$
					pmInteraction.setNeed( arrow.getDouble( "@need" ) ); //$NON-NLS-1$
				}
				if ( arrow.has( "#needFactor" ) ) { //$NON-NLS-1$
					String fuuid = arrow.getString( "#needFactor" ); //$NON-NLS-1$
					pmInteraction.setNeedFactor( (Factor)idMap.get( fuuid ) );
				}
				if ( arrow.has( "#durationFactor" ) ) { //$NON-NLS-1$
					String fuuid = arrow.getString( "#durationFactor" ); //$NON-NLS-1$
					pmInteraction.setDurationFactor( (Factor)idMap.get( fuuid ) );
				}
				return pmInteraction;
			}
		} catch ( JSONException ex ) {
			ex.printStackTrace();
		}
		return DynFactory.eINSTANCE.createInteraction();
	}

	/**
	 * Copies the optional start, stop and priority values and looks up the start and stop factors
	 * by uuid, setting null for a uuid not yet in idMap; absent keys leave current values, so a
	 * second call only overwrites with the same or newly resolved values.
	 */
	private static void initProcessForMainMethod( com.fenmedor.modeler.dyn.Process process, JSONObject box, BidiMap idMap )
		throws JSONException {
		if ( box.has( "@startValue" ) ) { //$NON-NLS-1$
			process.setStartValue( box.getDouble( "@startValue" ) ); //$NON-NLS-1$
		}
		if ( box.has( "@stopValue" ) ) { //$NON-NLS-1$
			process.setStopValue( box.getDouble( "@stopValue" ) ); //$NON-NLS-1$
		}
		if ( box.has( "@priority" ) ) { //$NON-NLS-1$
			process.setPriority( box.getInt( "@priority" ) ); //$NON-NLS-1$
		}
		if ( box.has( "#startFactor" ) ) { //$NON-NLS-1$
			String fuuid = box.getString( "#startFactor" ); //$NON-NLS-1$
			process.setStartFactor( (Factor)idMap.get( fuuid ) );
		}
		if ( box.has( "#stopFactor" ) ) { //$NON-NLS-1$
			String fuuid = box.getString( "#stopFactor" ); //$NON-NLS-1$
			process.setStopFactor( (Factor)idMap.get( fuuid ) );
		}
	}

	/**
	 * Same pattern for resources: optional costs and a costs factor looked up by uuid, null while
	 * it is not registered.
	 */
	private static void initResourceForMainMethod( Resource resource, JSONObject box, BidiMap idMap )
		throws JSONException {
		if ( box.has( "@costs" ) ) { //$NON-NLS-1$
			resource.setCosts( box.getDouble( "@costs" ) ); //$NON-NLS-1$
		}
		if ( box.has( "#costsFactor" ) ) { //$NON-NLS-1$
			String fuuid = box.getString( "#costsFactor" ); //$NON-NLS-1$
			resource.setCostsFactor( (Factor)idMap.get( fuuid ) );
		}
	}

	 /**
	  * Adapts the built model for the simulation code: each lookup by uuid returns the element
	  * only when it is the requested kind, and null for unknown uuids or the other kind, e.g. an
	  * arrow uuid passed to getFactorById.
	  */
	 private class SimulationModelContext implements IModelContext {
		private Model currentModel;
		private BidiMap idMap;

		/**
		 * Expects the array returned by createCurrentModelForMainMethod, model first and map
		 * second.
		 */
		public SimulationModelContext(Object[] data) {
			this.currentModel = (Model) data[0];
			this.idMap = (BidiMap) data[1];
		}

		public Model getModel() {
			return currentModel;
		}

		public Factor getFactorById(String uuid) {
			if (idMap != null) {
				ModelElement element = (ModelElement) idMap.get(uuid);
				if (element instanceof Factor) {
					return (Factor) element;
				}
			}
			return null;
		}

		public Interaction getInteractionById(String uuid) {
			if (idMap != null) {
				ModelElement element = (ModelElement) idMap.get(uuid);
				if (element instanceof Interaction) {
					return (Interaction) element;
				}
			}
			return null;
		}
	}

}
