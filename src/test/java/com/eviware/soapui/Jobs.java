package com.eviware.soapui;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.impl.swing.AbstractSwingXFormField;
import com.google.inject.Guice;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.Registries;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * For the job tests: the registries filled as the start fills them, projects loaded from XML files,
 * and the components of the shown panels and dialogs.
 */
public class Jobs
{
	private static boolean started;

	public static synchronized void start()
	{
		// Creating the injector fills the registries. It runs once per JVM and the injector is not
		// kept; later calls use what the first one filled.
		if( !started )
			Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ), new SoapUIUserInterfaceModule() );
		started = true;
	}

	/**
	 * Writes a project file with the given content in the folder and loads it into a new workspace.
	 */
	public static WsdlProjectPro load( File dir, String content ) throws Exception
	{
		start();
		File file = new File( dir, "project.xml" );
		// The content goes inside a project root named "P" that declares the con namespace.
		Files.writeString( file.toPath(), "<con:soapui-project xmlns:con=\"http://eviware.com/soapui/config\" name=\"P\">"
				+ content + "</con:soapui-project>" );
		// Each call imports into a new workspace backed by ws.xml in the same folder.
		return ( WsdlProjectPro )new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() ).importProject( file.getPath() );
	}

	/**
	 * The saved project read again from its file.
	 */
	public static WsdlProjectPro reload( WsdlProjectPro project ) throws Exception
	{
		// Saved first, so the new instance reads the current state. It is separate from the one
		// passed in.
		project.save();
		return new WsdlProjectPro( project.getPath(), project.getWorkspace() );
	}

	/**
	 * The registered action with the class's simple name as its id.
	 */
	@SuppressWarnings( "unchecked" )
	public static <T> AbstractSoapUIAction<T> action( Class<?> type )
	{
		start();
		return Registries.getActionRegistry().getAction( type.getSimpleName() );
	}

	/**
	 * Depth-first: the component itself first, then its children in order.
	 */
	public static <T> List<T> all( Component component, Class<T> type )
	{
		List<T> found = new ArrayList<T>();
		if( type.isInstance( component ) )
			found.add( type.cast( component ) );
		if( component instanceof Container )
			for( Component child : ( ( Container )component ).getComponents() )
				found.addAll( all( child, type ) );
		return found;
	}

	public static <T> T first( Component component, Class<T> type )
	{
		// Throws IndexOutOfBoundsException when nothing matches.
		return all( component, type ).get( 0 );
	}

	/**
	 * The button whose tooltip starts with the text.
	 */
	public static AbstractButton button( Component component, String tooltip )
	{
		// The first match in depth-first order wins.
		for( AbstractButton button : all( component, AbstractButton.class ) )
			if( button.getToolTipText() != null && button.getToolTipText().startsWith( tooltip ) )
				return button;
		throw new AssertionError( "No button " + tooltip );
	}

	public static JComponent field( XFormDialog dialog, String name )
	{
		return ( ( AbstractSwingXFormField<?> )dialog.getFormField( name ) ).getComponent();
	}
}
