/*
 * Lets a quantificator read and set the cut index held by its owner.
 */
package com.fenmedor.modeler.insightmatrix;

public interface InsightMatrixTreeWatcher {

	public void setCutIndex(int cutIndex);
	public int getCutIndex();

}
