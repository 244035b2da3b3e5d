// Stand-in for the platform's annotation AField: declares one field of an @AForm dialog on a String constant.
package com.eviware.x.form.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.FIELD )
public @interface AField
{
	enum AFieldType
	{
		STRING
	}

	String name();

	String description();

	AFieldType type();
}
