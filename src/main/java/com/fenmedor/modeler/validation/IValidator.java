/*
 * Contract for checks that scan a model and return their findings as a list.
 */
package com.fenmedor.modeler.validation;

import com.fenmedor.modeler.dyn.Model;

import java.util.List;

public interface IValidator {
	public List<ValidationElement> validate(Model _aModel);
}
