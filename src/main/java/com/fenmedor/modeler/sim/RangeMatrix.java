package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.internal.terms.RangeTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * Matrix representation for storing the range values. 
 * The idea is to spread the "amount" of range nodes to the set of variations:
 * 
 * ------r1----------r2---------r3------
 *  
 *   
 *   1      1          1         1
 *   1      1          1         2 
 *   1      1          2         1
 *   1      1          2         2
 *   
 *   1      2          1         1
 *   1      2          1         2
 *   ...
 *   
 *   2      1          1         1
 *   2      1          1         2
 *   etc.
 */
public class RangeMatrix {
	
	/** The range terms which will be iterated */
	private List<RangeTerm> rangeTerms = new ArrayList<RangeTerm>();
	
	/** The amount of range nodes */
	private int amount;

	/** Flag only used for debugging purposes */
	private boolean logIt = false;

	/** The matrix itself, for each range term per row stored from left to right */
	private double[][] values;
	
	/** Separate array storing the current index of the range term iteration state for every single range term */
	private int[] valuesIndices;

	/** Flag, holding the bigger range term can proceed in iteration state or not */
	private boolean[] iterationState;


	/** 
	 * Constructor.
	 * @param amount the amount of range nodes
	 * @param rangeTerms the range terms, which will be iterated
	 */
	public RangeMatrix(int amount, List<RangeTerm> rangeTerms) {
		this.amount = amount;
		this.rangeTerms = rangeTerms;
		initValues(amount);
	}
	
	/**
	 * Initializes the matrix size
	 * @param amount the matrix' column count (row count = rangeTerms.size())
	 */
	private void initValues(int amount) {
		// Rows follow the order of rangeTerms and columns are the combinations, so a cell is
		// [term][combination] and the column count must equal the combination count from
		// RangeMethods.init().
		values = new double[rangeTerms.size()][amount];
		// haben zu beginn alle auf den true, denn alle koennen sich hochdrehen
		valuesIndices = new int[rangeTerms.size()];
		iterationState = new boolean[rangeTerms.size()];
		for (int i = 0; i < rangeTerms.size(); i++) {
			for (int j = 0; j < amount; j++) {
				// NaN marks a cell never written, for example columns left over if fillValues
				// returns early; getValue passes it through unchanged.
				values[i][j] = Double.NaN;
			}
			valuesIndices[i] = 0;
			iterationState[i] = true;
		}
	}
	
	/**
	 * Helper method, which answers to the question, if the range term at the given index is finished with counting
	 * @param i the range index to check
	 */
	private boolean isFinished(int i) {
		// A negative index counts as not finished, so the skip loop in fillValues stops once it
		// has run past the leftmost term.
		if (i < 0) {
			// is a good indication for closing algo end bedingung
			return false;
		}
		double[] array = rangeTerms.get(i).getValuesArray();
		if (valuesIndices[i] == array.length-1) { // soll bis to gezaehlt werden
			return true;
		}
		return false;
	}
	
	/**
	 * Method, which decides, if the range at the given position has to be counted up. 
	 * @param currentIndex the index of the currently iterating range
	 * @param countIndex the index of the range to count
	 * @param j the position of the range just written
	 * @return true, if counting has to take place
	 */
	private boolean isCountCondition(int currentIndex, int countIndex, int j) {
		if (logIt) System.out.println("isCountCondition , " + currentIndex + ", " +  countIndex);
		if (j == rangeTerms.size()-1) { // die letzte range muss 1er step ausfuehren
			if (countIndex >= currentIndex) {// mit der naechsten variation muessen wir uns auch nur auf die naechst-hoehere variable eine ebene unter der naechst-hoeheren beziehen
				return true;
			} else {
				return false;
			}
		} else if (j > currentIndex && j == rangeTerms.size()-1) {
			return true;
		} else {
			return false;	
		}
	}
	
	/**
	 * One of the pieces of work of the class: this implements a logic, using the index hierarchy of the range terms, so that the most significant (inner-most) range term is increased 
	 * as soon as the next less significant (outer-more) has raised its loop. The inner-most range term must have exactly this amount of iteration steps, which is stored in the <i>amount</i> 
	 * property of the instance.
	 */
	public void fillValues() {
		int rangeTermsSize = rangeTerms.size();
		int currentIndex = rangeTermsSize-1; // wird initialiert mit der letzten, weil sie am idx maximal ist und die letzte range variable somit in der indexliste ganz hinten ist
		int countIndex = rangeTermsSize-1; // zur initialisierung ...
		if (logIt) System.out.println("------------ RANGE TERMS SIZE = " + rangeTermsSize);
		if (logIt) System.out.println("------------ RANGE AMOUNT = " + amount);
		// Example with two terms of two values each, amount 4: the columns are (a0,b0), (a0,b1),
		// (a1,b0), (a1,b1).
		for (int i = 0; i < amount; i++) {
			l1:
			for (int j = 0; j < rangeTermsSize; j++) {
				// WRITE VALUE
				double[] nextValuesArray = rangeTerms.get(j).getValuesArray();
				int nextIndex = valuesIndices[j];
				values[j][i] = nextValuesArray[nextIndex];
				if (logIt) System.out.println("%%%%%%%%%%%%%%%%%%% x = " + j + ", y = " + i + " : " + values[j][i]);
				// INCREMENT OTHER
				countIndex = j;
				boolean checkIndex = false;
				// A counter only advances after the last row of a column is written, so each
				// column holds exactly one full combination.
				if (isCountCondition(currentIndex, countIndex, j)) {
				 	// falls wir uns unter der eigentlichen iterierenden variable sind und wir hochgezaehlt haben, soll die iterierende variable 
					// in der naechsten runde start-index bekommen
					if (!isFinished(countIndex)) {
						// The rightmost term steps to its next value for the next column.
						valuesIndices[countIndex] = valuesIndices[countIndex] + 1;
					} else {
						checkIndex = true;
					}
					
					boolean nuCurrent = false;
					if (checkIndex) { 
						// Once every term from currentIndex to the right sits on its last value,
						// the carry moves one term further left.
						if (areAllHigherIterationStatesFalse(currentIndex)) {
							currentIndex--;	// wieder runter, in der kleiner-indizierten variable (=outer) hochzaehlen
							if (currentIndex == -1) {
								if (logIt) System.out.println("!!!!!!! Der Algo ist zuende !!!!!! ");
								// No term is left to carry into, so every combination has been
								// written.
								return;
							}
							nuCurrent = true;
							// Index 1, not 0, because the new current term's first value has
							// already been used in earlier columns.
							valuesIndices[currentIndex] = 1;

						}
						if (logIt) System.out.println("..... nu current = " + nuCurrent);
						if (logIt) System.out.println("-------------------------> " + currentIndex);
						// before, we set currentIndex already, now we must also set countIndex in a proper way: we have to start over at the rightmost position
						countIndex = rangeTerms.size()-1;
						// Walk left past the terms at their last value and mark them so the loop
						// below resets them to index 0.
						while (isFinished(countIndex)) {
							iterationState[countIndex] = true;
							countIndex--;
							if (logIt) System.out.println("we reduce countIndex " + countIndex);
						}
						if (countIndex < 0) {
							countIndex = 0;
						}
						double[] countValuesArray = rangeTerms.get(countIndex).getValuesArray();
						if (valuesIndices[countIndex] < countValuesArray.length-1) {
							if (!nuCurrent) {
								valuesIndices[countIndex] = valuesIndices[countIndex] + 1;
							}
						} else {
							if (countIndex >= 1) {
								valuesIndices[countIndex] = 0;
								countIndex--;
							}
						}
						j = 0; 
						boolean matched = false;
						// Terms right of currentIndex that were marked restart at their first
						// value, and all their flags are then cleared.
						for (int k = currentIndex+1; k < rangeTerms.size(); k++) {
							if (iterationState[k]) {
								valuesIndices[k] = 0;
							}
							if (k > currentIndex) {
								iterationState[k] = false;
							}
							matched = true;
						}
						if (matched) {
							// hier ist die hauptsache, dass an unserer current variante ueberhaupt was geaendert wird --->> setzt automatisch alle unter unseren current auf 0
							break l1;
						}						
					}
				}
			}
		}
		if (logIt) System.out.println("RangeMatrix, fill values: Algo has natural end");
	}

	/**
	 * This method tells, if the index of all ranges above and including the given index have finished their iteration times. 
	 * @param currentIndex - the index to consider (lowest index)
	 * @return true, if all ranges <b>above</b> and <b>=</b> the given index have reached their last value
	 */
	private boolean areAllHigherIterationStatesFalse(int currentIndex) {
		for (int i = currentIndex; i < rangeTerms.size(); i++) {
			double[] valuesArray = rangeTerms.get(i).getValuesArray();
			if (valuesIndices[i] < valuesArray.length-1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Method to query the value from the range matrix, by setting the range term and amount index
	 * @param term the range term to search for
	 * @param amountIndex an element between [0, <i>amount</i>], specified in the constructor
	 * @return the stored value or <code>Double.NaN</code> in case the value could not get determined
	 */
	public double getValue(RangeTerm term, int amountIndex) {
		// first: find the correct row
		int rangeIndex = -1;
		for (int i = 0; i < rangeTerms.size(); i++) {
			RangeTerm nextTerm = rangeTerms.get(i);
			// Terms are matched by identity, and the loop does not break, so if a term is listed
			// twice its last position is used.
			if (nextTerm == term) {
				rangeIndex = i;
			}
		}
		if (rangeIndex == -1) {
			if (logIt) System.out.println("range term not found");
			return Double.NaN;
		}
		try {
			// An amountIndex outside 0 to amount-1, negative included, gives NaN rather than an
			// exception.
			return values[rangeIndex][amountIndex];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			return Double.NaN;
		}
	}
	
}
