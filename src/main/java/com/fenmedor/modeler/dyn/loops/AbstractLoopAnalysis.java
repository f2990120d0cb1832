/*
 * Tracks, as an EMF adapter on a model and on each of its interactions, whether loop results must
 * be recomputed. The constructor attaches to the model and its current interactions. Notifications
 * then keep adapters on added and removed interactions, set the dirty flag when the interaction
 * list or an interaction's from/to changes, and collect interactions whose delay changed.
 * Subclasses supply searchLoops and getLoops, and callers reset the flag through markDirtyFalse.
 */
package com.fenmedor.modeler.dyn.loops;

import com.fenmedor.core.base.Its;
import com.fenmedor.core.base.PRE;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

abstract class AbstractLoopAnalysis extends AdapterImpl implements ILoopAnalysis {
    /**
     * Starts true so that a new analysis is computed at least once.
     */
    protected boolean dirty = true;
    protected final Model model;
    /**
     * Gains one entry per delay notification, so the same interaction can appear more than once.
     */
    protected final List<Interaction> changedDelays = new ArrayList<>();

    public AbstractLoopAnalysis(Model model) {
        this.model = PRE.checkNotNull(model);
        model.eAdapters().add(this);
        // Interactions added later are attached through notifyChanged instead.
        for (Interaction ia : model.getInteractions()) {
            ia.eAdapters().add(this);
        }
        changedDelays.clear();		
	}
    
    @Override
	public final void markDirtyFalse() {
		dirty = false;
	}

    @Override
	public final boolean isDirty() {
		return dirty;
	}

	@Override
    public void notifyChanged(Notification msg) {
        Object notifier = msg.getNotifier();
        if (notifier instanceof Model) {
            int featureID = msg.getFeatureID(Model.class);
            // the model's list of interactions has changed
            if (featureID == DynPackage.MODEL__INTERACTIONS) {
                dirty = true;
                // Keeps every interaction in the list observed, so its from/to and delay changes
                // keep reaching this adapter.
                addRemoveAdapter(msg.getOldValue(), msg.getNewValue());
                return;
            }
        }

        // From/to changes can alter loop structure; the dirty check skips the work once a
        // recompute is already pending.
        if (!dirty && notifier instanceof Interaction) {
            int featureID = msg.getFeatureID(Interaction.class);
            if (featureID == DynPackage.INTERACTION__FROM || featureID == DynPackage.INTERACTION__TO) {
                dirty = true;
            }
        }
        // Delay changes are recorded even while dirty, and they do not set the flag themselves.
        if (notifier instanceof Interaction) {
        	int featureId = msg.getFeatureID(Interaction.class);
        	boolean delayHasChanged = (featureId == DynPackage.INTERACTION__DELAY) ; 
			if (delayHasChanged)
				changedDelays.add((Interaction) notifier);
		}
    }
    
	public List<Interaction> getChangedDelays() {
		// Returns the live list, so callers see later additions and their own edits change it.
		return changedDelays;
	}

	public void addChangedDelays(List<Interaction> delays) {
		if (delays != null)
			changedDelays.addAll(delays);
	}

    /**
     * Removal runs first, so an interaction present in both values ends up attached.
     */
    private void addRemoveAdapter(Object oldValues, Object newValues) {
        for (Object ia : Its.iterable(oldValues)) {
            ((Interaction)ia).eAdapters().remove(this);
        }
        for (Object ia : Its.iterable(newValues)) {
        	((Interaction)ia).eAdapters().add(this);
        }
    }
}
