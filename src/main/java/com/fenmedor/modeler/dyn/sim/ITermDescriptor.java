package com.fenmedor.modeler.dyn.sim;

/**
 * Interface that defines the methods required to implement an object that describes a ModelTerm.
 *
 */
public interface ITermDescriptor
{
    /**
     * Get the text representation of this terms name.
     *
     * @return the name of the term
     */
    String getName();

    /**
     * Get the text representation of the term this descriptor describes.
     *
     * @return the term
     */
    String getTerm();

    /**
     * Get the ModelTerm implementation this object describes.
     * @return the class of the term
     */
    Class getTermClass();

    /**
     * get a text description of this object.
     *
     * @return the description
     */
    String getDescription();

    /**
     * get a formated text description of this object.
     *
     * @return the formated description
     */
    String getFormattedDescription();

    /**
     * Returns the number of parameters of this Term. Returns -1 if an unlimitted number of arguments are allowed, otherwise
     * zero or higher.
     *
     * @return the parameter count for the term
     */
    int getParameterCount();

    /**
     * Returns an array of strings representing each parameter in this Term.
     *
     * @return array of parameters
     */
    String[] getParameters();

    /**
     * Returns a specific parameter at a specific index in this Term, represented as a string.
     *
     * @param index the index of the parameter
     * @return the parameter at the index
     */
    String getParameterAt(int index);

    /**
     * Returns the description of a parameter of this Term.
     *
     * @param index the index of the parameter
     * @return the description of the parameter at index
     */
    String getParameterDescriptionAt(int index);

    /**
     * Returns the category that this Term belongs to.
     *
     * @return the name of the category
     */
    String getCategory();

    /**
     * Returns a written-out example of the Term.
     *
     * @return a example string
     */
    String getExample();

    /**
     * Returns a boolean value that indicates whether this Term is visible to the rest of
     * the application.
     *
     * @return true if the term is visible
     */
    boolean isVisible();
}
