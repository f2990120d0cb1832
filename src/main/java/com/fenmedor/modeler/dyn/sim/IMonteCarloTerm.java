package com.fenmedor.modeler.dyn.sim;

/**
 * Marker interface for all ModelTerms which require Monte Carlo simulation to be evaluated.
 * 
 */
public interface IMonteCarloTerm
{
}
