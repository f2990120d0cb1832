/*
 * Subtype of Process that declares no members of its own.
 */
package com.fenmedor.modeler.dyn;

public interface ProcessFactor extends Process {

}
