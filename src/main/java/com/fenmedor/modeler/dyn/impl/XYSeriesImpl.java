/*
 * Holds a series of (x, y) pairs of doubles in two parallel lists, xValues and yValues, where
 * index i of one list matches index i of the other. addValue keeps xValues sorted ascending, and
 * the min/max, lookup and interpolation methods rely on that order. getValue builds an
 * interpolator of the type stored in interpolator, hands it this series and returns the value it
 * computes at x. The series can be contained in a Factor through container feature 5. The Factor
 * side of that link is its feature 19, and the containment methods keep both ends in step.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.sim.interpolator.AbstractInterpolator;
import com.fenmedor.modeler.sim.interpolator.IInterpolator;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>XY Series</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.XYSeriesImpl#getXValues <em>XValues</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.XYSeriesImpl#getYValues <em>YValues</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.XYSeriesImpl#getInterpolator <em>Interpolator</em>}</li>
 *   <li>{@link com.fenmedor.modeler.dyn.impl.XYSeriesImpl#getFactor <em>Factor</em>}</li>
 * </ul>
 * </p>
 */
public class XYSeriesImpl extends ModelElementImpl implements XYSeries {
	/**
	 * The cached value of the '{@link #getXValues() <em>XValues</em>}' attribute list.
	 * @see #getXValues()
	 */
	protected EList<Double> xValues;

	/**
	 * The cached value of the '{@link #getYValues() <em>YValues</em>}' attribute list.
	 * @see #getYValues()
	 */
	protected EList<Double> yValues;

	/**
	 * The default value of the '{@link #getInterpolator() <em>Interpolator</em>}' attribute.
	 * @see #getInterpolator()
	 */
	protected static final InterpolatorType INTERPOLATOR_EDEFAULT = InterpolatorType.LINEAR;

	/**
	 * The cached value of the '{@link #getInterpolator() <em>Interpolator</em>}' attribute.
	 * @see #getInterpolator()
	 */
	protected InterpolatorType interpolator = INTERPOLATOR_EDEFAULT;

	protected XYSeriesImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.XY_SERIES;
	}

	public EList<Double> getXValues() {
		if (xValues == null) {
			// A unique list, so the same x cannot appear twice, which keeps each x matched to a
			// single y.
			xValues = new EDataTypeUniqueEList<Double>(Double.class, this, 2);
		}
		return xValues;
	}

	public EList<Double> getYValues() {
		if (yValues == null) {
			// A plain list, unlike xValues, because several x points may share the same y value.
			yValues = new EDataTypeEList<Double>(Double.class, this, 3);
		}
		return yValues;
	}

	public InterpolatorType getInterpolator() {
		return interpolator;
	}

	public void setInterpolator(InterpolatorType newInterpolator) {
		InterpolatorType oldInterpolator = interpolator;
		// Passing null stores the default LINEAR type, so interpolator is never null when
		// getTheValue reads it.
		interpolator = newInterpolator == null ? INTERPOLATOR_EDEFAULT : newInterpolator;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldInterpolator, interpolator));
	}

	public Factor getFactor() {
		// Returns null unless this series is contained through feature 5, even when it has some
		// other container.
		if (eContainerFeatureID() != 5) return null;
		return (Factor) eInternalContainer();
	}

	public NotificationChain basicSetFactor(Factor newFactor, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newFactor, 5, msgs);
		return msgs;
	}

	public void setFactor(Factor newFactor) {
		// Does the full re-parenting only when the container changes or the series is held through
		// another feature. Otherwise it just sends a SET notification whose old and new values are
		// equal.
		if (newFactor != eInternalContainer() || (eContainerFeatureID() != 5 && newFactor != null)) {
			// Blocks a cycle in which the series would become an ancestor of its own container.
			if (EcoreUtil.isAncestor(this, newFactor))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newFactor != null)
				msgs = ((InternalEObject)newFactor).eInverseAdd(this, 19, Factor.class, msgs);
			msgs = basicSetFactor(newFactor, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newFactor, newFactor));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 5:
				// A series has only one container, so it is detached from any current container
				// before the new Factor is recorded.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetFactor((Factor)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 5:
				return basicSetFactor(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 5:
				// Removes this series from the Factor's feature 19, so the Factor stops listing
				// it.
				return eInternalContainer().eInverseRemove(this, 19, Factor.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getXValues();
			case 3:
				return getYValues();
			case 4:
				return getInterpolator();
			case 5:
				return getFactor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				getXValues().clear();
				// Replaces the whole list. Callers must keep the x and y lists the same length and
				// the x values sorted, or lookups will pair the wrong values.
				getXValues().addAll((Collection<? extends Double>)newValue);
				return;
			case 3:
				getYValues().clear();
				getYValues().addAll((Collection<? extends Double>)newValue);
				return;
			case 4:
				setInterpolator((InterpolatorType)newValue);
				return;
			case 5:
				setFactor((Factor)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				getXValues().clear();
				return;
			case 3:
				getYValues().clear();
				return;
			case 4:
				setInterpolator(INTERPOLATOR_EDEFAULT);
				return;
			case 5:
				setFactor((Factor)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				return xValues != null && !xValues.isEmpty();
			case 3:
				return yValues != null && !yValues.isEmpty();
			case 4:
				return interpolator != INTERPOLATOR_EDEFAULT;
			case 5:
				// Derived from the container rather than a stored field, so it is true only while
				// a Factor holds this series.
				return getFactor() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (xValues: ");
		result.append(xValues);
		result.append(", yValues: ");
		result.append(yValues);
		result.append(", interpolator: ");
		result.append(interpolator);
		result.append(')');
		return result.toString();
	}

	public int getLength(){
		// Creates both lists if they are missing, so an empty series reports 0 instead of failing.
		if(xValues==null) clear();
		return xValues.size();
	}

	public void addValue(double x, double y){
		if(xValues==null) clear();
		if (xValues.size()==0){
			xValues.add(x);
			yValues.add(y);
		}
		else {
			// Gives the index of an exact match, or minus (insertion point + 1). For x = 4 in [1,
			// 3, 5] the insertion point is 2, so the result is -3.
			int index = Arrays.binarySearch(xValues.toArray(), x);
			if (index >= 0){
				// An existing x keeps its position and only its y value is replaced.
				yValues.set(index,y);
			}
			else{
				// Turns the negative result back into the insertion point, for example -(-3 + 1) =
				// 2, so 4 goes between 3 and 5.
				index = -(index+1);
				if (xValues.size() > index ) {
					try {
						System.arraycopy(xValues, index, xValues, index+1, xValues.size()-index);
						System.arraycopy(yValues, index, yValues, index+1, xValues.size()-index);
					} catch (ArrayStoreException ase) {
						//ignore this
					}
				}
				else {
					// An x larger than all stored values is appended at the end. For x = 6 in [1,
					// 3, 5] the index is 3.
					index = xValues.size(); 
				}
				xValues.add(index, x);
				yValues.add(index, y);
			}
		} 
	};

	public void unsetValue(double x) {
		// Only an exact x match is removed, and the x and y at that index are removed together.
		int index = Arrays.binarySearch(xValues.toArray(), x);
		int size = xValues.size();

		if (index >= 0 && index < size){
			xValues.remove(index);
			yValues.remove(index);
		}
		else
		{
			// A missing x changes nothing. It only writes a message to standard error.
			System.err.println("unset: " + x + " not found (index=" + index + ")");
		}			 
	};



	public double getValue(double x){
		return getTheValue(x, yValues);
	};

	/**
	 * Synchronized so that creating and binding the interpolator cannot interleave with another
	 * call on the same series. Each call uses a new interpolator instance and passes 0 as the
	 * second argument of getValue.
	 */
	protected synchronized double getTheValue(double x, List<Double> theYValues){
		if (true){
			// Chooses the interpolator from the enum's int value, so each InterpolatorType literal
			// needs an implementation it can map to.
			IInterpolator interpol = AbstractInterpolator.getInterpolatorInstance(interpolator.getValue());
			interpol.setXYSeries(this);
			double retVal = interpol.getValue(x, 0);
			interpol = null;
			return retVal;
		}


		if (x < getMinX() || x > getMaxX()) return Double.NaN;

		int index = Arrays.binarySearch(xValues.toArray(), x);
		if (index >= 0  && index <= theYValues.size() - 1)
			return theYValues.get(index).doubleValue();
		else
			return Double.NaN;
	};

	public void clear() {
		if( xValues != null )
		{
			xValues.clear();
		}
		else
		{
			xValues = getXValues();
		}

		if( yValues != null )
		{
			yValues.clear();
		}
		else
		{
			yValues = getYValues();
		}
	}

	public double getMinX(){
		// Because xValues is sorted, the first element is the minimum. An empty series gives NaN.
		if (xValues.size() > 0)
			return xValues.get(0);
		else 
			return Double.NaN;
	};


	public double getMaxX(){
		if (xValues.size() > 0)
			return xValues.get(xValues.size()-1);
		else 
			return Double.NaN;
	};

	public double getMinY(){
		if (yValues.size() > 0)
		{
			double min = Double.MAX_VALUE;
			for(int i = 0; i < yValues.size(); i++)
			{
				// The y values are not sorted, so the whole list is scanned. The scan starts at
				// MAX_VALUE so that any stored value replaces it.
				min = ((Double)yValues.get(i)).doubleValue() < min ? ((Double)yValues.get(i)).doubleValue() : min;
			}
			return min;
		}
		else 
			return Double.NaN;
	};


	public double getMaxY(){
		if (yValues.size() > 0)
		{
			// Starts at -MAX_VALUE, the lowest finite double. Double.MIN_VALUE is the smallest
			// positive double and would be wrong here.
			double max = -Double.MAX_VALUE;
			for(int i = 0; i < yValues.size(); i++)
			{
				max = ((Double)yValues.get(i)).doubleValue() > max ? ((Double)yValues.get(i)).doubleValue() : max;
			}
			return max;
		}
		else 
			return Double.NaN;	
	};

} //XYSeriesImpl
