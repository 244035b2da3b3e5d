/*
 * Rebuilds a combo box from the project's environment list on demand and selects the active
 * environment in it. release drops both references so the holder no longer keeps the project or
 * the combo box reachable.
 */
package com.eviware.soapui.model.support;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.environment.Environment;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Fills a combo box with a project's environments.
 */
public class EnvironmentComboBoxHolder
{
	private WsdlProjectPro project;
	private JComboBox comboBox;

	public EnvironmentComboBoxHolder( WsdlProjectPro project, JComboBox comboBox )
	{
		this.project = project;
		this.comboBox = comboBox;
	}

	/**
	 * A new model is built on every call, so environments that were removed disappear. The active
	 * environment is selected before the model is installed. After release both fields are null,
	 * and calling this throws NullPointerException.
	 */
	public void updateComboBox()
	{
		DefaultComboBoxModel<Environment> model = new DefaultComboBoxModel<Environment>();
		for( Environment environment : project.getEnvironmentList() )
			model.addElement( environment );
		model.setSelectedItem( project.getActiveEnvironment() );
		comboBox.setModel( model );
	}

	public void release()
	{
		project = null;
		comboBox = null;
	}
}
