package com.fenmedor.modeler.sim.interpolator;

/**
 * This class contains a binary search method, identical to
 * {@link java.util.Arrays#binarySearch(double[], double)},
 * but with an additional epsilon that is tolerated during
 * equals checks.
 */
public class TolerableSearch {

	/**
	 * The tolerance that is allowed in the binary search
	 */
	public static final double EPSILON = 1e-10;
	
	/**
	 * Copy of {@link java.util.Arrays#binarySearch(double[], double)} extended
	 * with a fixed tolerance. This method initially searches for the first
	 * value that is not {@link Double#MAX_VALUE}, then steps into a common binary search.
	 * 
	 * @param a The array to search within
	 * @param key The key to search for
	 * 
	 * @return The location of <em>key</em> within <em>a</em>.
	 */
    public static int binarySearch(final double[] a, final double key) {
        // Leading Double.MAX_VALUE fillers are skipped; if every entry is a filler, low equals
        // a.length and the result is -(a.length + 1).
        int low = getLowIndex(a);
        int high = a.length-1;

        while (low <= high) {
            // Unsigned shift keeps the midpoint correct even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high)>>>1;
            double midVal = a[mid];
            // ABOVE COMMENT: To work correctly for large array of length < 2 ^ 31
            
            if( Math.abs(key - midVal) < EPSILON ) {
            	// COMMENT: Introduced this precision check in this conditional block.
            	return mid;  // key found
            }
            
            if (midVal < key) {
				low = mid + 1;
            } else {
            	assert midVal > key;
            	high = mid - 1;
            }
        }
        // Encodes the insertion point p as -(p + 1), so a miss is always negative; e.g. insertion
        // at 0 gives -1.
        return -(low + 1);  // key not found.
    }
    
    /**
     * Method to calculate a LOW index when MAX_VALUE is used
     * as a filler.
     * 
     * @param a The array to search within
     * 
     * @return The start index of the search
     */
    private static int getLowIndex(final double[] a) {
    	int i = 0;
    	while (i <a.length && a[i] == Double.MAX_VALUE) {i++;};
    	
    	return i;
    }
    
    /**
     * No instantiations
     */
    private TolerableSearch() {}
}
