/*
 * Marks a field, kept at runtime so reflection can read it, with the name of an action group to
 * inject.
 */
package com.welvitro.ready.actions.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface InjectActionGroup
{
   public String value();
}
