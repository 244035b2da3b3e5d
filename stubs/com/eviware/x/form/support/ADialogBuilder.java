// Stand-in for the platform's class ADialogBuilder: builds a form dialog from an @AForm interface and its @AField constants.
package com.eviware.x.form.support;

import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.lang.reflect.Field;

public class ADialogBuilder
{
	public static XFormDialog buildDialog( Class<?> formClass )
	{
		AForm formAnnotation = formClass.getAnnotation( AForm.class );
		XFormDialogBuilder builder = XFormFactory.createDialogBuilder( formAnnotation.name() );
		XForm form = builder.createForm( "Basic" );
		for( Field field : formClass.getFields() )
		{
			AField fieldAnnotation = field.getAnnotation( AField.class );
			// Builds STRING fields only; the platform builds every type.
			if( fieldAnnotation != null && fieldAnnotation.type() == AField.AFieldType.STRING )
				form.addTextField( fieldAnnotation.name(), fieldAnnotation.description(), XForm.FieldType.SINGLE_LINE_TEXT );
		}
		return builder.buildDialog( formAnnotation.helpUrl().isEmpty() ? builder.buildOkCancelActions()
				: builder.buildOkCancelHelpActions( formAnnotation.helpUrl() ), formAnnotation.description(), null );
	}
}
