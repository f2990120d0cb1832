package com.fenmedor.modeler.dyn.sim;

/**
 * An object that describes a ModelTerm. This implementation returns null for
 * most implemented methods.
 *
 */
public class TermDescriptor implements ITermDescriptor {

    /**
     * Null until setTermClass is called. getParameterCount and getParameters need it set.
     */
    private Class<? extends ITerm> clazz;

    public Class getTermClass() {
        return clazz;
    }

    public void setTermClass(Class<? extends ITerm> clazz) {
        this.clazz = clazz;
    }

    public String getName() {
        return null;
    }

    public String getTerm() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getFormattedDescription() {
        return null;
    }

    /**
     * Returns the number of parameters of this Term. This implementation uses
     * the ITerm's implementation
     *
     * @return the parameter count for the term, -1 if the term could not be instantiated
     */
    public int getParameterCount() {
        try {
            // A new instance is created on every call just to read its argument count. The term
            // class needs an accessible no-argument constructor.
            return clazz.newInstance().getArgNo();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            // -1 keeps a failed instantiation apart from a term with zero parameters.
            return -1;
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns an array of strings representing each parameter in this Term.
     *
     * @return array of parameters
     */
    public String[] getParameters() {
        ITerm[] terms = null;
        try {
            terms = clazz.newInstance().getParameters();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            // Null on failure. A term without parameters gives an empty array instead.
            return null;
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            return null;
        }
        if (terms == null) {
            return new String[0];
        }
        int length = terms.length;
        String[] params = new String[length];
        for (int i = 0; i < length; i++) {
            // The class names of the parameter terms are reported, not their values.
            params[i] = terms[i].getClass().getName();
        }

        return params;
    }

    public String getParameterAt(int i) {
        return null;
    }

    public String getParameterDescriptionAt(int i) {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getExample() {
        return null;
    }

    public boolean isVisible() {
        return false;
    }
}
