package com.fenmedor.modeler.sim.interpolator;

import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.SimSeries;
import com.fenmedor.modeler.dyn.XYSeries;

import java.util.List;

/**
 * Base class with a XYSeries and a generic get value method.<br/>
 * The interpolation algorithm is implemented in the
 * implementing subclasses.
 */
public abstract class AbstractInterpolator implements IInterpolator {
	/**
	 * XYSeries to interpolate
	 */
	protected XYSeries xySeries;
	
	/**
	 * Setter for the XYSeries to interpolate. 
	 * @param series
	 */
	public void setXYSeries(final XYSeries series) {
		this.xySeries = series;
	}
	
	/**
	 * This is a convenience method to make interpolator implementations
	 * <em>budget</em> aware.
	 * 
	 * @param mci The budget to extract. It might be all or any number.
	 * 
	 * @return The list of Y values for the given <em>mci</em>.
	 */
	protected List<Double> extractYValues(final int mci) {
		// Only a SimSeries can give Y values per budget. Any other series ignores mci and returns
		// all its Y values. setXYSeries must be called first, because a null series fails on the
		// plain-series branch.
		if(xySeries instanceof SimSeries) {
			return ((SimSeries)xySeries).getYValues(mci);
		} else {
			return xySeries.getYValues();
		}
	}
	
	// ================== Statics ===============
	
	/**
	 * Internal implementation class for returning
	 * an IInterpolator instance for the given key
	 * 
	 * @param key The key of the type
	 * 
	 * @return An instance of {@link IInterpolator}
	 */
	private static IInterpolator getInterpolatorByKey(final int key) {
		IInterpolator interpol = null;
	    switch(key) {
	    case(InterpolatorType.LINEAR_VALUE): {
	      interpol = new LinearInterpolator();
	      break;
	    }
	    case(InterpolatorType.MID_STEP_VALUE): {
	      interpol = new MidpointStepInterpolator();
	      break;
	    }
	    case(InterpolatorType.LEFT_STEP_VALUE): {
	      interpol = new LeftStepInterpolator();
	      break;
	    }
	    case(InterpolatorType.RIGHT_STEP_VALUE): {
	      interpol = new RightStepInterpolator();
	      break;
	    }
	    case(InterpolatorType.NONE_VALUE): {
	      interpol = new NoneInterpolator();
	      break;
	    }
	    case(InterpolatorType.SPLINE_VALUE): {
	      interpol = new SplineInterpolator();
	      break;
	    }
	    case(InterpolatorType.NULL_VALUE): {
	      interpol = new NullInterpolator();
	      break;
	    }
	    // Unknown keys fall back to the linear interpolator, so this factory never returns null
	    // and never throws for a bad key.
	    default: {
	      interpol = new LinearInterpolator();
	    }
	    }
	    return interpol;
	}
	
	/**
	   * Returns an instance of an interpolator identified by the key parameter
	   * 
	   * @param key The key of the type
	   * 
	   * @return An instance of {@link IInterpolator}
	   */
	public static IInterpolator getInterpolatorInstance(final int key) {
		// Each call builds a new interpolator, so a series set on one instance never reaches
		// another.
		return getInterpolatorByKey(key);
	}
	
}
