/*
 * Subtype of Resource that declares no members of its own.
 */
package com.fenmedor.modeler.dyn;

public interface NonlevelResource extends Resource {

}
