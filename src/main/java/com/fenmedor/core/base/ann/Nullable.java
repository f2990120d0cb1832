/*
 * Source-only documented marker for elements that may be null; value holds optional free-form
 * strings.
 */
package com.fenmedor.core.base.ann;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Nullable {
	String[] value() default "";
}
