/*
 * Applies a combo-box selection to the project by making the selected environment the active one.
 */
package com.eviware.soapui.model.environment;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import javax.swing.JComboBox;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the environment chosen in a combo box active.
 */
public class EnvironmentComboBoxListener implements ActionListener
{
	private final WsdlProjectPro project;

	public EnvironmentComboBoxListener( WsdlProjectPro project )
	{
		this.project = project;
	}

	public void actionPerformed( ActionEvent e )
	{
		// The event source must be a JComboBox. A null or non-Environment item is ignored, and so
		// is reselecting the environment that is already active.
		Object selected = ( ( JComboBox<?> )e.getSource() ).getSelectedItem();
		if( selected instanceof Environment && selected != project.getActiveEnvironment() )
			project.setActiveEnvironment( ( Environment )selected );
	}
}
