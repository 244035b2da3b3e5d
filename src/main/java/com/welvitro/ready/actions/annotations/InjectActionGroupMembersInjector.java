/*
 * Guice members injector that, for each injected instance, looks up one named action group in the
 * SoapUI action registry and writes it into one field.
 */
package com.welvitro.ready.actions.annotations;

import com.eviware.soapui.SoapUI;
import com.google.inject.MembersInjector;

import java.lang.reflect.Field;

public class InjectActionGroupMembersInjector<T> implements MembersInjector<T>
{
   private final Field injectedField;
   private final String actionGroupName;

   public InjectActionGroupMembersInjector(final Field injectedField, final String actionGroupName)
   {
      this.injectedField = injectedField;
      this.actionGroupName = actionGroupName;
      // Made accessible once here so that private fields can be set on every later injection.
      this.injectedField.setAccessible(true);
   }

   @Override
   public void injectMembers(final T o)
   {
      try
      {
         injectedField.set(o, SoapUI.getActionRegistry().getActionGroup(actionGroupName));
      }
      catch (final IllegalAccessException e)
      {
         throw new RuntimeException(e);
      }
   }
}
