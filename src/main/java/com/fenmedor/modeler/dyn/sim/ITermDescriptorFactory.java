package com.fenmedor.modeler.dyn.sim;

/**
 * Interface for defining an object which creates and returns ITermDescriptor objects.
 *
 */
public interface ITermDescriptorFactory
{
    /**
     * Returns a new ITermDescriptor object.
     *
     * @param termClass the name of the class to retrieve that implements a ModelTerm
     *
     * @return a new ITermDescriptor object
     */
    ITermDescriptor createTermDescriptor(String termClass);
}
