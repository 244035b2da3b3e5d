/*
 * Guice type listener that checks each encountered type and its direct superclass for annotated
 * SoapUIActionGroup fields, registering one members injector per field so Guice fills it on
 * injection.
 */
package com.welvitro.ready.actions.annotations;

import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.google.inject.TypeLiteral;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import java.lang.reflect.Field;

public class InjectActionGroupTypeListener implements TypeListener
{
   @Override
   public <I> void hear(final TypeLiteral<I> typeLiteral, final TypeEncounter<I> typeEncounter)
   {
      findInjectActionGroupAnnotations(typeEncounter, typeLiteral.getRawType());
      // Only one superclass level is scanned, so annotated fields higher up are ignored.
      findInjectActionGroupAnnotations(typeEncounter, typeLiteral.getRawType().getSuperclass());
   }

   protected <I> void findInjectActionGroupAnnotations(final TypeEncounter<I> typeEncounter, final Class<? super I> type)
   {
      for (final Field field : type.getDeclaredFields())
      {
         // Type must equal SoapUIActionGroup exactly; annotated fields of other types are skipped.
         if (field.getType() == SoapUIActionGroup.class && field.isAnnotationPresent(InjectActionGroup.class))
         {
            typeEncounter.register(new InjectActionGroupMembersInjector<I>(field, field.getAnnotation(InjectActionGroup.class).value()));
         }
      }
   }
}
