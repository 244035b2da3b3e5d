// Stand-in for the platform's class SecurityTestOptionsAction: a form with the options of a security test.
package com.eviware.soapui.security.actions;

import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;
import com.eviware.x.impl.swing.AbstractSwingXFormField;

import javax.swing.JCheckBox;

public class SecurityTestOptionsAction extends AbstractSoapUIAction<SecurityTest>
{
	public static final String STOP_ON_FIRST_FAILED_SCAN = "Stop at first failed scan";

	public SecurityTestOptionsAction()
	{
		super( "Options", "Sets the options of this SecurityTest" );
	}

	/**
	 * OK stores the options in the security test's settings; Cancel changes nothing.
	 */
	public void perform( SecurityTest securityTest, Object param )
	{
		XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "SecurityTest Options" );
		CheckBoxField stop = new CheckBoxField( "Ends the run at the first scan that fails" );
		builder.createForm( "Options" ).addComponent( STOP_ON_FIRST_FAILED_SCAN, stop );
		stop.setValue( String.valueOf( securityTest.getSettings().getBoolean( SecurityTest.STOP_ON_FIRST_FAILED_SCAN ) ) );
		XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(),
				"Options of [" + securityTest.getName() + "]", null );
		if( dialog.show() )
			securityTest.getSettings().setBoolean( SecurityTest.STOP_ON_FIRST_FAILED_SCAN,
					Boolean.parseBoolean( dialog.getValue( STOP_ON_FIRST_FAILED_SCAN ) ) );
	}

	private static class CheckBoxField extends AbstractSwingXFormField<JCheckBox>
	{
		CheckBoxField( String description )
		{
			super( new JCheckBox(), description );
		}

		public String getValue()
		{
			return String.valueOf( getComponent().isSelected() );
		}

		public void setValue( String value )
		{
			getComponent().setSelected( Boolean.parseBoolean( value ) );
		}
	}
}
