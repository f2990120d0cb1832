/*
 * Holds one validation finding: its message texts and the named model element that the finding
 * concerns.
 */
package com.fenmedor.modeler.validation;

import com.fenmedor.modeler.dyn.NamedElement;

public class ValidationElement {

	/**
	 * The validators put a message key first, followed by arguments such as a factor name.
	 */
	private String[] text;
	private NamedElement contextElement;
	
	public ValidationElement(String[] _text, NamedElement _contextElement){
		text = _text;
		contextElement = _contextElement;
	}
	
	public NamedElement getContextElement(){
		return contextElement;
	}
	
	public String[] getText(){
		return text;
	}
}
