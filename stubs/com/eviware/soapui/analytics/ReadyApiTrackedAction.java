// Stand-in for the platform's annotation ReadyApiTrackedAction: the analytics event of an action class.
package com.eviware.soapui.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface ReadyApiTrackedAction
{
	ReadyApiActions value();
}
