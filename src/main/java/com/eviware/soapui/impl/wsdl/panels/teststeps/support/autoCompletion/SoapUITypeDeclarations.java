package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import java.lang.reflect.Field;

import org.fife.rsta.ac.js.ast.type.TypeDeclaration;
import org.fife.rsta.ac.js.ast.type.ecma.v5.TypeDeclarationsECMAv5;

/**
 * The script completion types, ECMA 5 plus the script globals.
 */
public class SoapUITypeDeclarations extends TypeDeclarationsECMAv5
{
	/**
	 * The public fields of each class here become script variables, next to those of
	 * SoapUIGlobal_Default.
	 */
	public static final Class<?>[] globalClasses = { SoapUIGlobal_TestCase.class, SoapUIGlobal_TestSuite.class,
			SoapUIGlobal_Project.class, SoapUIGlobal_MockOperationScript.class, SoapUIGlobal_MockResponse.class,
			SoapUIGlobal_MockServiceRequest.class };

	@Override
	protected void loadTypes()
	{
		// Loads the ECMA 5 built-ins before the script globals are added on top.
		super.loadTypes();
		addGlobalClass( SoapUIGlobal_Default.class );
		for( Class<?> clazz : globalClasses )
			addGlobalClass( clazz );
		// the "com" variable's package path, each link typed by the next one's qualified name
		for( Class<?> link : new Class<?>[] { Com.class, Eviware.class, Soapui.class, Model.class, Testsuite.class } )
			addGlobalClass( link );
	}

	private void addGlobalClass( Class<?> clazz )
	{
		// The class itself is declared under its simple name, such as "SoapUIGlobal_Default".
		declare( clazz.getSimpleName(), clazz );
		// the variables are typed by their fields' qualified names, so each field type is declared under it
		for( Field field : clazz.getFields() )
			declare( field.getType().getName(), field.getType() );
	}

	/**
	 * Declares the type and then, recursively, its superclasses and interfaces, each under its
	 * qualified name.
	 */
	private void declare( String name, Class<?> type )
	{
		addTypeDeclaration( name, new TypeDeclaration( type.getPackageName(), type.getSimpleName(), type.getSimpleName() ) );
		// the class reader reads a supertype's members only when it is declared too
		if( type.getSuperclass() != null && type.getSuperclass() != Object.class )
			declare( type.getSuperclass().getName(), type.getSuperclass() );
		for( Class<?> supertype : type.getInterfaces() )
			declare( supertype.getName(), supertype );
	}
}
