/*
 * Checks field injection of action groups through Guice. Target extends Parent, which extends
 * Grandparent, and each declares annotated fields. After one action is registered under
 * "InjectTestActions", an injector builds a Target. The group is expected in the SoapUIActionGroup
 * fields declared by Target and by its direct superclass. It is not expected in the grandparent's
 * field, in the Object-typed field, or in the field naming an unregistered group.
 */
package com.welvitro.ready.actions.annotations;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.google.inject.Guice;
import com.welvitro.ready.core.ReadyApiCoreModule;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

public class InjectActionGroupTest
{
	static class Grandparent
	{
		@InjectActionGroup( "InjectTestActions" )
		SoapUIActionGroup grandparentGroup;
	}

	static class Parent extends Grandparent
	{
		@InjectActionGroup( "InjectTestActions" )
		private SoapUIActionGroup parentGroup;
	}

	static class Target extends Parent
	{
		@InjectActionGroup( "InjectTestActions" )
		private SoapUIActionGroup ownGroup;

		@InjectActionGroup( "InjectTestActions" )
		Object notAGroup;

		@InjectActionGroup( "MissingActions" )
		SoapUIActionGroup missingGroup;
	}

	@Test
	public void fieldsOfClassAndDirectSuperclassGetTheRegisteredGroup()
	{
		// Registering an action under the id is what makes the group looked up below exist.
		SoapUI.getActionRegistry().addAction( "InjectTestActions", Object.class, new AbstractSoapUIAction<Object>( "Test", "" )
		{
			public void perform( Object target, Object param )
			{
			}
		} );
		SoapUIActionGroup group = SoapUI.getActionRegistry().getActionGroup( "InjectTestActions" );
		assertNotNull( group );

		// The injector is built from the core module alone, and Target is obtained from it so its
		// annotated fields get filled.
		Target target = Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ) ).getInstance( Target.class );

		assertSame( group, target.ownGroup );
		assertSame( group, ( ( Parent )target ).parentGroup );
		assertNull( target.grandparentGroup );
		assertNull( target.notAGroup );
		assertNull( target.missingGroup );
	}
}
