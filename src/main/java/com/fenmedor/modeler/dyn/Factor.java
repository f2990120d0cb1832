/*
 * Declares a subsystem factor: input, rate, auxiliary or level kind, formula text and type,
 * initial value, Insightmatrix mode, unit, and optional XY and simulation series. Methods used
 * during simulation take an mci index, so the simulation index, term and the random, Gaussian
 * random and likelihood values are held per mci. Graph queries return the incoming, outgoing and
 * adjacent factors and the dependent interactions. Delay checks use a bidirectional map from
 * string ids to model elements, and getInputValueAtTime reads the input value at a double time.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.internal.terms.GaussrandomTerm;
import com.fenmedor.modeler.dyn.internal.terms.LikelihoodTerm;
import com.fenmedor.modeler.dyn.internal.terms.RandomTerm;
import com.fenmedor.modeler.dyn.sim.ITerm;

import java.util.List;

import org.apache.commons.collections15.BidiMap;

public interface Factor extends SubsystemElement {

	/**
	 * Only the level kind has a setter here; input, rate and auxiliary are read-only through this
	 * interface.
	 */
	boolean isInput();

	boolean isRate();

	boolean isAuxiliary();

	boolean isLevel();

	void setLevel(boolean value);

	String getFormulaText();

	void setFormulaText(String value);

	double getInitialValue();

	void setInitialValue(double value);

	FormulaType getFormulaType();

	void setFormulaType(FormulaType value);

	InsightmatrixMode getInsightmatrixMode();

	void setInsightmatrixMode(InsightmatrixMode value);

	int getTarjanIndex();

	void setTarjanIndex(int value);

	XYSeries getXyseries();

	void setXyseries(XYSeries value);

	boolean isUseXYSeries();

	void setUseXYSeries(boolean value);

	SimSeries getSimseries();

	void setSimseries(SimSeries value);

	boolean isAnalyseFactor();

	void setAnalyseFactor(boolean value);

	String getUnit();

	void setUnit(String value);

	List<Interaction> getDependencies();

	double getInputValueAtTime(double time);

	int getSimulationIndex(int mci);

	void setSimulationIndex(int index, int mci);

	ITerm getTerm(int mci);

	List<Factor> getIncomingFactors();

	List<Factor> getOutgoingFactors();

	List<Factor> getAdjacentFactors();

	boolean hasDelay0(NamedElement from, BidiMap<String, ModelElement> idMap, int mci);

	void setDelay0(NamedElement from, BidiMap<String, ModelElement> idMap);

	String getOldFormulaText();

	boolean hasCostsTerms();

	void setRandomNow(double val, int mci);

	double getRandomNow(int mci);

	void setRandomTerm(RandomTerm term);

	RandomTerm getRandomTerm();

	void setRandomValue(double val, int mci);

	double getRandomValue(int mci);

	void setGaussrandomTerm(GaussrandomTerm term);

	GaussrandomTerm getGaussrandomTerm();

	void setGaussrandomValue(double val, int mci);

	double getGaussrandomValue(int mci);

	void setLikelihoodTerm(LikelihoodTerm term);

	LikelihoodTerm getLikelihoodTerm();

	void setLikelihoodValue(double val, int mci);

	double getLikelihoodValue(int mci);

}
