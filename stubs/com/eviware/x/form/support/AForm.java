// Stand-in for the platform's annotation AForm: describes a form dialog declared as an interface.
package com.eviware.x.form.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface AForm
{
	String name();

	String description();

	String helpUrl() default "";
}
