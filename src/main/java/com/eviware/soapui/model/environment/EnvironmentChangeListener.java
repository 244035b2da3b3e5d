/*
 * Keeps environment-related Swing controls in step with the project when the active environment is
 * switched. Depending on the constructor used, it either rebuilds the environment combo box
 * through its holder or enables the set-endpoint button only while the project is not in
 * environment mode.
 */
package com.eviware.soapui.model.environment;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.support.EnvironmentComboBoxHolder;
import com.eviware.soapui.model.support.ProjectListenerAdapter;

import javax.swing.JButton;

/**
 * Refreshes a component when the project's environment is switched.
 */
public class EnvironmentChangeListener extends ProjectListenerAdapter
{
	/**
	 * Each constructor sets exactly one of holder and setEndpointButton and leaves the other null,
	 * so one instance updates only one kind of control.
	 */
	private final WsdlProjectPro project;
	private final EnvironmentComboBoxHolder holder;
	private final JButton setEndpointButton;

	public EnvironmentChangeListener( WsdlProjectPro project, EnvironmentComboBoxHolder holder )
	{
		this.project = project;
		this.holder = holder;
		this.setEndpointButton = null;
	}

	public EnvironmentChangeListener( WsdlProjectPro project, JButton setEndpointButton )
	{
		this.project = project;
		this.holder = null;
		this.setEndpointButton = setEndpointButton;
	}

	public void environmentSwitched( Environment environment )
	{
		if( holder != null )
			holder.updateComboBox();
		if( setEndpointButton != null )
			setEndpointButton.setEnabled( !project.isEnvironmentMode() );
	}
}
