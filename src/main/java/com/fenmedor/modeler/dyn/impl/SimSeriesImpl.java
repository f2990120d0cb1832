package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.SimSeries;
import com.fenmedor.modeler.dyn.Simulation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EDataTypeEList;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;

public class SimSeriesImpl extends XYSeriesImpl implements SimSeries {

   List<List<Double>>                 simYValues;

   EList<Double>                      xVals;

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected SimSeriesImpl( ) {
      super();
      xValues = new EDataTypeUniqueEList<Double>(Double.class, this, 2);
      yValues = new EDataTypeEList<Double>(Double.class, this, 3);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   protected EClass eStaticClass( ) {
      return DynPackage.Literals.SIM_SERIES;
   }

   /**
    * @generated NOT
    */

   @Override
   public Factor getFactor( ) {
      if (eContainer() instanceof Factor) {
         return (Factor) eContainer();
      }
      return null;
   }

   /**
    * @generated NOT
    */

   @Override
   public void addValue( double x, double y ) {
      throw new IllegalAccessError("series cannot be changed");
   }

   /**
    * @generated NOT
    */

   @Override
   public void unsetValue( double x ) {
      throw new IllegalAccessError("series cannot be changed");
   }

   /**
    * @generated NOT
    */

   @Override
   public double getValue( double x ) {
      throw new IllegalAccessError("use overwritten method getValue(double x, int mci)");
   }

   public void setYValues( double[] nuVals, int mci ) {
      if (simYValues.size() > mci) {
         simYValues.get(mci).clear();
         for (int i = 0; i < nuVals.length; i++) {
            simYValues.get(mci).add(nuVals[i]);
         }
      } else {
         System.err.println("error in SimSeriesImpl.setYValues(): currentIndex = " + mci + ", length = " + yValues.size());
      }
   }

   public List<Double> getYValues( int mci ) {
      return simYValues.get(mci);
   }

   public double getValue( double x, int mci ) {
      List<Double> yvals = simYValues.get(mci);
      return getTheValue(x, yvals);
   }

   public void init( Simulation sim ) {
      int amount = sim.getMonteCarloAmount();
      simYValues = new ArrayList<List<Double>>();
      int theLength = sim.isStepwise() ? 1 : sim.getSimulationLength();
      for (int j = 0; j < amount; j++) {
         List<Double> nextYVals = new ArrayList<Double>();
         for (int i = 0; i < theLength; i++) {
            nextYVals.add(Double.NaN);
         }
         simYValues.add(nextYVals);
      }
      xVals = new BasicEList<Double>();
      xVals.addAll(sim.getXValues());
   }

   @Override
   public EList<Double> getXValues( ) {
      return xVals;
   }

} // SimSeriesImpl
