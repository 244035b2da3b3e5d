// Stand-in for the platform's class RequestHintComponent: a strip that shows a feature hint for a request.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.model.ModelItem;

import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

public class RequestHintComponent extends JPanel
{
	private final ModelItem modelItem;
	private final JLabel label = new JLabel();

	public RequestHintComponent( ModelItem modelItem )
	{
		super( new BorderLayout() );
		this.modelItem = modelItem;
		add( label, BorderLayout.CENTER );
		setVisible( false );
	}

	public void showHint( ProFeatureHint hint )
	{
		label.setText( "[" + modelItem.getName() + "] " + hint.getText() );
		setVisible( true );
	}
}
