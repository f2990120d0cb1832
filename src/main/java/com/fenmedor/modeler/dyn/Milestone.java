/*
 * Subtype of CumulateResource that declares no members of its own.
 */
package com.fenmedor.modeler.dyn;

public interface Milestone extends CumulateResource {

}
