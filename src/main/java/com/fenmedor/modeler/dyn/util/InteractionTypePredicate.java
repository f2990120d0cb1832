package com.fenmedor.modeler.dyn.util;

import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;

import org.apache.commons.collections15.Predicate;

/**
 * {@link Predicate} to match a certain interaction type.
 */
public final class InteractionTypePredicate implements Predicate<Interaction>
{
    /**
     * A predicate that tests if an {@link Interaction} is {@link InteractionType#DERIVED}.
     */
    public static final Predicate<Interaction> DERIVED = new InteractionTypePredicate(InteractionType.DERIVED);

    private final InteractionType iaType;

    /**
     * The constructor is private, so DERIVED is the only instance and every caller shares it.
     */
    private InteractionTypePredicate(InteractionType iaType)
    {
        this.iaType = iaType;
    }

    @Override
    public boolean evaluate(Interaction ia)
    {
        // A null interaction throws NullPointerException here rather than evaluating to false.
        if (ia.getType() == iaType)
        {
            return true;
        }
        return false;
    }
}
