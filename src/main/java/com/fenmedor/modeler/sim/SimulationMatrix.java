package com.fenmedor.modeler.sim;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A matrix of doubles. Values of a matrix can be "set" and "get" similar to
 * access in arrays. Matrix indexes start from (minrow, mincol) and stop at
 * (maxrow, maxcol).
 */

public class SimulationMatrix {
	/**
	 * Shared matrix handed out by getInstance. It lives until reset is called.
	 */
	private static SimulationMatrix instance = null;

    private static final double EPSILON = 1.5e-323;

	/**
	 * The data elements. This is a _reference_ to the array and could be that
	 * of an outside array!
	 */
	protected double data[];

	/** Offset from data array index 0 to matrix data element 0. */
	private int offset;

	/** Number of elements to get to the next row. */
	private int rowStep;

	/** Number of elements to get to the next column. */
	private int colStep;

	/** minrow */
	private int minrow;

	/** maxrow */
	private int maxrow;

	/** mincol */
	private int mincol;

	/** maxcol */
	private int maxcol;

    private List<String> shiftedProcesses;

	private Object sessionObserver;

	/**
	 * Check whithin the SimulationMatrix if a given process (identified by its
	 * id) is marked as shifted.
	 * 
	 * @param uuid
	 *            String
	 * @return boolean
	 */
	public boolean isShiftedProcess(String uuid) {
		// A null list means no process has been marked yet.
		if (shiftedProcesses == null) {
			return false;
		}

		return this.shiftedProcesses.contains(uuid);
	}

	/**
	 * Marks the given process id as shifted and pushes it to the session
	 * observer, if there is one.
	 * 
	 * @param uuid
	 *            String a UUID (unique identifier)
	 */
	public void setShiftedProcess(String uuid) {
		if (shiftedProcesses == null) {
			shiftedProcesses = new ArrayList<String>();
		}

		// This is a list, so marking the same id twice stores it twice.
		shiftedProcesses.add(uuid);

		// the observer is called by reflection through its "pushProcess" method
		if (sessionObserver != null) {
			try {
				// The observer needs a public pushProcess(String, double[], int). It receives the
				// live data array and maxrow. Any reflection failure is only printed.
				Method methodToFind = sessionObserver.getClass().getMethod(
						"pushProcess", new Class[] { String.class,
								double[].class, int.class });

				if (methodToFind != null) {
					methodToFind.invoke(sessionObserver, new Object[] { uuid,
							data, new Integer(this.maxrow) });
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

    /**
     * get the value to the given position
     * 
     * @param row
     *            row of desired element
     * @param col
     *            column of desired element
     * @return the value of the desired element within the matrix
     */
    public final double get(int row, int col)
    {
        try
        {
            // Cells are stored row after row. No row or column bounds are checked here: a negative
            // index gives NaN, and an index past the end of the array is printed and also gives
            // NaN.
            int result = offset + row * rowStep + col * colStep;

            if (result < 0)
            {
                return Double.NaN;
            }

			return data[result];
		} catch (ArrayIndexOutOfBoundsException aEx) {
            aEx.printStackTrace();
            return Double.NaN;
		}
	}

	/**
	 * Calculate how many elements (double) this Matrix holds.
	 * 
	 * @return Number of elements in this Matrix (Rows multiplied with Columns).
	 */
	public final int size() {
		return data.length;
	}

	/**
	 * Enlarge the (simulation) matrix by the given amount of rows.
	 * 
	 * @param amount
	 *            Number of additional rows.
	 */
	public void increaseFactors(int amount) {
		// Rows are appended at the end of the array. Old cells keep their positions, and because
		// the row length stays the same they keep their (row, col) too. Example: 4 × 11 = 44 cells
		// grown by one row give 55, and cells 44..54 become NaN.
		int oldSize = this.size();
		this.maxrow += amount;
		this.colStep = 1;
		this.rowStep = maxcol - mincol + 1;

		int nuSize = rowStep * (maxrow - minrow + 1);
		double[] nuData = new double[nuSize];

		for (int i = 0; i < oldSize; i++)
			nuData[i] = data[i];

		for (int i = nuSize - 1; i >= oldSize; i--)
			nuData[i] = Double.NaN;

		this.data = nuData;
	}

	/**
	 * Get the values of the specified row within this matrix.
	 */
	public double[] getValues(int row) {
		// Holds the columns from mincol up to maxcol - 1.
		double[] vals = new double[maxcol - mincol];
		for (int i = mincol; i < maxcol; i++) {
			vals[i - mincol] = data[offset + row * rowStep + i * colStep];
		}
		return vals;
	}

    /**
     * set the given value at the desired position
     * 
     * @param row
     *            row of desired element
     * @param col
     *            column of desired element
     * @param val
     *            desired value to set
     */
    public final void set(int row, int col, double val)
    {
        try
        {
            // An out-of-range position is reported on stdout and the value is dropped; nothing is
            // thrown to the caller.
            checkAccess(row, col);
            data[offset + row * rowStep + col * colStep] = val;

		} catch (IndexOutOfBoundsException e) {
            System.out.println("Could not set data because of ArrayIndexOutOfBoundsException, maybe time unit was changed within a stepwise simulation");
        }
	}

	/**
	 * The bounds are used only when the instance is created. Until reset is called, later calls
	 * get the existing matrix whatever bounds they pass.
	 */
	public static SimulationMatrix getInstance(int minrow, int maxrow, int mincol, int maxcol) {
		if (instance == null) {
			synchronized(SimulationMatrix.class) {
				if (instance == null) {
					instance = new SimulationMatrix(minrow, maxrow, mincol, maxcol);
				}
			}
		}
		return instance;		
	}
	/**
	 * Discards the shared instance, so the next getInstance call creates a new one.
	 */
	public synchronized static void reset() {
		instance = null;
	}

	/**
	 * Private constructor for SimulationMatrix
	 */
	private SimulationMatrix() {
	}

	/**
	 * Private constructor for SimulationMatrix
	 */
	private SimulationMatrix(int nuRowStep, int nuColStep) {
		this.rowStep = nuRowStep;
		this.colStep = nuColStep;
		this.offset = 0;
		this.mincol = 0;
		this.minrow = 0;
		if (this.rowStep > this.colStep) {
			this.maxrow = (data.length - this.colStep) / this.rowStep;
			this.maxcol = (this.rowStep / this.colStep) - 1;
		} else // rowStep <= colStep
		{
			this.maxcol = (data.length - this.rowStep) / this.colStep;
			this.maxrow = (this.colStep / this.rowStep) - 1;
		}
	}

	/**
	 * Private constructor for SimulationMatrix
	 */
	private SimulationMatrix(int nuMinrow, int nuMaxrow, int nuMincol,
			int nuMaxcol) {
		this.colStep = 1;
		// Row-major layout: the row length is the number of columns, bounds included. Example:
		// columns 0..10 give a row length of 11.
		this.rowStep = nuMaxcol - nuMincol + 1;
		data = new double[this.rowStep * (nuMaxrow - nuMinrow + 1)];

		// Cells that are never written read back as NaN.
		java.util.Arrays.fill(data, Double.NaN);

		// The offset makes (minrow, mincol) land on array index 0. Example: minrow 2, columns 1..5
		// give a row length of 5 and an offset of -11, and (2,1) maps to -11 + 10 + 1 = 0.
		this.offset = -(nuMinrow * rowStep + nuMincol * colStep);
		this.mincol = nuMincol;
		this.maxcol = nuMaxcol;
		this.minrow = nuMinrow;
		this.maxrow = nuMaxrow;
	}

	/**
	 * Create a new Matrix with the given parameters
	 * 
	 * @param nuMinrow
	 *            minrow of the matrix
	 * @param nuMaxrow
	 *            maxrow of the matrix
	 * @param nuMincol
	 *            mincol of the matrix
	 * @param nuMaxcol
	 *            maxcol of the matrix
	 * @return
	 * 			a new instance of SimulationMatrix
	 */
	public static SimulationMatrix create(int nuMinrow, int nuMaxrow,
			int nuMincol, int nuMaxcol) {
		return new SimulationMatrix(nuMinrow, nuMaxrow, nuMincol, nuMaxcol);
	}

	/**
	 * Check if the given position is out of range. If the position is not
	 * within the range of the matrix a <i>IndexOutOfBounds</i> exception is
	 * thrown.
	 **/
	public final void checkAccess(int row, int col) {
		if (row < minrow) {
			throw new IndexOutOfBoundsException("matrix[" + row + "," + col
					+ "]: minrow= " + minrow);
		}
		if (row > maxrow) {
			throw new IndexOutOfBoundsException("matrix[" + row + "," + col
					+ "]: maxrow= " + maxrow);
		}
		if (col < mincol) {
			throw new IndexOutOfBoundsException("matrix[" + row + "," + col
					+ "]: mincol= " + mincol);
		}
		if (col > maxcol) {
			throw new IndexOutOfBoundsException("matrix[" + row + "," + col
					+ "]: maxcol= " + maxcol);
		}
	}

	/**
	 * Returns a 32-bit hashcode for this matrix, built from its bounds and
	 * at most the first 5x5 values.
	 */
	@Override
	public int hashCode() {
		int result = 13 * mincol ^ minrow;
		result = result * 11 ^ maxcol;
		result = result * 7 ^ maxrow;

		int rowmax = maxrow;
		// that 4 is arbitrary.
		if (maxrow - minrow >= 5) {
			// Only the first 5 rows and 5 columns go into the hash, so large matrices stay cheap
			// to hash.
			rowmax = minrow + 4;
		}
		int colmax = maxcol;
		// that 4 is arbitrary.
		if (maxcol - mincol >= 5) {
			colmax = mincol + 4;
		}
		for (int r = minrow; r <= rowmax; r++) {
			for (int c = mincol; c <= colmax; c++) {
				// that 1 is arbitrary
				result >>>= 1;
				// Casting to float means differences below float precision do not change the hash.
				float val = (float) get(r, c);
				result ^= Float.floatToIntBits(val);
			}
		}
		return result;
	}

    public int getMaxColumn()
    {
        return this.maxcol;
    }
	
    public int getMaxRow()
    {
        return this.maxrow;
    }

    public int getMinColumn()
    {
    	return this.mincol;
    }

    public int getMinRow()
    {
        return this.minrow;
    }

	public void setSessionObserver(Object sessionObserver) {
		this.sessionObserver = sessionObserver;
	}

	/**
	 * The map holds the data array and the shifted list themselves, and fromSerializable uses them
	 * as they are. The session observer is not carried over.
	 */
	public Map toSerializable() {
		Map map = new HashMap();

		map.put("data", data);
		map.put("offset", offset);
		map.put("rowStep", rowStep);
		map.put("colStep", colStep);
		map.put("minrow", minrow);
		map.put("maxrow", maxrow);
		map.put("mincol", mincol);
		map.put("maxcol", maxcol);
		map.put("shiftedProcesses", shiftedProcesses);

		return map;
	}

	public static SimulationMatrix fromSerializable(Map map) {
		SimulationMatrix matrix = new SimulationMatrix();

		matrix.data = (double[]) map.get("data");
		// The int fields must come back as Integer values, or these casts throw.
		matrix.offset = ((Integer) map.get("offset")).intValue();
		matrix.rowStep = ((Integer) map.get("rowStep")).intValue();
		matrix.colStep = ((Integer) map.get("colStep")).intValue();
		matrix.minrow = ((Integer) map.get("minrow")).intValue();
		matrix.maxrow = ((Integer) map.get("maxrow")).intValue();
		matrix.mincol = ((Integer) map.get("mincol")).intValue();
		matrix.maxcol = ((Integer) map.get("maxcol")).intValue();
		matrix.shiftedProcesses = (List<String>) map.get("shiftedProcesses");

		return matrix;
	}
}
