/*
 * Reads the current value of the model element named by variableID. evaluate resolves the id on
 * first use to a factor and caches it. If no factor has that id, evaluate falls back to a
 * PMInteraction's use list indexed by the current step. For a Process, it adds the follower's
 * value. checkFactors reports the id when no dependency interaction starts at a factor of that
 * name.
 */
package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.ArrayList;
import java.util.List;

/**
 * A term that denotes a variable. The value of the variable refers to the
 * variable owned by the simulation this term is used in.
 * 
 */
public final class VariableTerm extends AbstractTerm
{
    /** id of a Factor */
    protected String variableID;

    /** cache of the factor the variable id points to */
    protected Factor factor;

    /** the time of the last evaluation */
    protected double now;

    protected double value;

    /**
     * Creates the variable
     */
    public VariableTerm()
    {
    }

    /**
     * The id is matched against factor names in isArgument and checkFactors, and is looked up as
     * an id in evaluate.
     */
    public void setVariable(String varID)
    {
        variableID = varID;
    }

    public String getVariable()
    {
        return variableID;
    }

    @Override
    public String toString()
    {
        // An id "Stock" prints as "[Stock]".
        StringBuffer result = new StringBuffer("[");
        result.append(variableID).append("]");
        return result.toString();
    }

    @Override
    public int getReturnType()
    {
        return RETURNS_NUMBER;
    }

    @Override
    public boolean isValidArg(int index, int returnType)
    {
        return false;
    }

    @Override
    public int getArgNo()
    {
        return 0;
    }

    /**
     * True only when both the factor and the id are non-null and the factor's name equals the id.
     */
    @Override
    public boolean isArgument(Factor factor)
    {
        if (factor != null && this.variableID != null)
        {
            return factor.getName().equals(this.variableID);
        }
        else
        {
            return false;
        }
    }

    /**
     * Each element of dep is cast to Interaction, so other element types cause a
     * ClassCastException. Returns an empty list when some interaction comes from a factor named
     * like the id, otherwise a list holding only the id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> checkFactors(List dep)
    {
        List<String> bugs = new ArrayList<String>();

        // variableID must be set before this call, since toString is invoked on it.
        String varName = variableID.toString();

        for (int j = 0; j < dep.size(); j++)
        {
            Interaction nextIa = (Interaction) dep.get(j);
            if (nextIa != null && nextIa.getFrom() != null)
            {
                String depName = nextIa.getFrom().getName();
                if (depName.equals(varName))
                {
                    return bugs;
                }
            }
        }

        if (!bugs.contains(varName))
        {
            bugs.add(varName);
        }

        return bugs;
    }

    @Override
    public double evaluate()
    {
        return Double.NaN;
    }

    @Override
    public double evaluate(IModelState state)
    {
        // An unset id evaluates to 0, while a missing simulation or unresolved element gives NaN.
        if (variableID == null)
            return 0;

        final Simulation sim = state.getSimulation();
        if (sim == null)
        {
            return Double.NaN;
        }

        // Once found, the factor is cached and is not looked up again on later evaluations.
        if (factor == null)
            factor = state.getModelContext().getFactorById(variableID);

        // The Monte Carlo index selects the run-specific simulation slot and use list.
        int mci = state.getMonteCarloIndex();

        if (factor == null)
        {
            Interaction ia = state.getModelContext()
                    .getInteractionById(variableID);
            if (ia instanceof PMInteraction)
            {
                PMInteraction pmIa = (PMInteraction) ia;
                List<Double> uses = pmIa.getUse(mci);
                // The use list is indexed by step: at step 5 with only 4 entries, the result is
                // NaN.
                int index = state.getCurrentStep();
                if (uses.size() > index)
                {
                    return uses.get(index);
                }
                else
                    return Double.NaN;
            }
            else
                return Double.NaN;
        }

        // Records the time of this evaluation; the time is set only on the factor path, not for
        // interactions.
        now = state.getNow();

        double value = state.getValueAt(factor.getSimulationIndex(mci));

        if (factor instanceof Process)
        {
            Process proc = (Process) factor;
            Process follower = proc.getFollower();
            if (follower != null)
            {
                int followerIndex = follower.getSimulationIndex(mci);
                // A follower index of 0 is treated as absent. For a process value of 10 with a
                // follower value of 2, the sum 12 goes to checkResourceExtension.
                if (followerIndex > 0)
                {
                    double valuePlus = state.getValueAt(follower
                            .getSimulationIndex(mci));
                    value += valuePlus;
                }
            }
        }

        return checkResourceExtension(value, state);
    }

}
