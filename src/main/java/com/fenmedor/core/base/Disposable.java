/*
 * One-method interface: dispose takes no arguments and returns nothing, and each implementer
 * defines its effect.
 */
package com.fenmedor.core.base;

public interface Disposable {

	void dispose();
}
