/*
 * For Pro projects, fills the load test runner's Environment choice with the project's distinct
 * environment names, with "Default" first. It also makes the endpoint and credential fields follow
 * that choice. Picking a known environment other than "Default" clears and disables the Endpoint,
 * Host:Port, Username, Password, Domain and WSS Password Type fields. Picking "Default" re-enables
 * them. For any other project type the listener does nothing and the options are left as they
 * were.
 */
package com.eviware.soapui.impl.wsdl.actions.iface.tools.soapui;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.environment.EnvironmentImpl;
import com.eviware.x.form.XFormField;
import com.eviware.x.form.XFormFieldListener;

import java.util.ArrayList;
import java.util.List;

public class ProLoadTestRunnerAction extends LoadTestRunnerAction
{

	/**
	 * The listener is registered before the options are set, and it reads the project through the
	 * final parameter each time it fires.
	 */
	protected void initEnvironment( final WsdlProject project )
	{
		advForm.getComponent( "Environment" ).addFormFieldListener( new XFormFieldListener()
		{
			public void valueChanged( XFormField sourceField, String newValue, String oldValue )
			{
				if( project instanceof WsdlProjectPro )
				{
					WsdlProjectPro proProject = ( WsdlProjectPro )project;
					if( !"Default".equals( newValue ) )
					{
						// A name with no matching environment gives null, and the fields are then
						// left exactly as they were.
						EnvironmentImpl environment = ( EnvironmentImpl )proProject.getEnvironmentByName( newValue );
						if( environment != null )
						{
							advForm.getComponent( "Endpoint" ).setValue( "" );
							advForm.getComponent( "Endpoint" ).setEnabled( false );
							advForm.getComponent( "Host:Port" ).setValue( "" );
							advForm.getComponent( "Host:Port" ).setEnabled( false );
							advForm.getComponent( "Username" ).setValue( "" );
							advForm.getComponent( "Username" ).setEnabled( false );
							advForm.getComponent( "Password" ).setValue( "" );
							advForm.getComponent( "Password" ).setEnabled( false );
							advForm.getComponent( "Domain" ).setValue( "" );
							advForm.getComponent( "Domain" ).setEnabled( false );
							advForm.getComponent( "WSS Password Type" ).setValue( "" );
							advForm.getComponent( "WSS Password Type" ).setEnabled( false );
						}
					}
					else
					{
						// Only re-enables the fields; values cleared by an earlier environment
						// choice are not restored.
						advForm.getComponent( "Endpoint" ).setEnabled( true );
						advForm.getComponent( "Host:Port" ).setEnabled( true );
						advForm.getComponent( "Username" ).setEnabled( true );
						advForm.getComponent( "Password" ).setEnabled( true );
						advForm.getComponent( "Domain" ).setEnabled( true );
						advForm.getComponent( "WSS Password Type" ).setEnabled( true );
					}
				}
			}
		} );

		if( project instanceof WsdlProjectPro )
		{
			WsdlProjectPro proProject = ( WsdlProjectPro )project;
			// Duplicates are dropped with a contains check: names [A, Default, A, B] give [A, B]
			// here and [Default, A, B] after the insert below.
			List environments = new ArrayList();
			for( Environment environment : proProject.getEnvironmentList() )
			{
				if( !environments.contains( environment.getName() ) && !"Default".equals( environment.getName() ) )
				{
					environments.add( environment.getName() );
				}
			}
			// "Default" is inserted after de-duplication so it is always first and present exactly
			// once; an environment carrying that name is skipped above.
			environments.add( 0, "Default" );
			advForm.setOptions( "Environment", environments.toArray() );
		}
	}
}
