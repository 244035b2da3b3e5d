package com.welvitro.ready.functional.view;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;

/**
 * The main toolbar's environment selector: the environments of the project selected in the
 * navigator; choosing one makes it the project's active environment.
 */
public class EnvironmentsComboBoxComponent extends AbstractEnvironmentsComboBoxComponent
{
	public EnvironmentsComboBoxComponent()
	{
		// The action identifier is passed to the base class along with this selector.
		super( ReadyApiActions.SELECT_ENVIRONMENT );
		// Nothing is selected yet: empty and disabled until a project is.
		updateComboBox( new ModelItemSelectionMessage( null, false ) );
	}
}
