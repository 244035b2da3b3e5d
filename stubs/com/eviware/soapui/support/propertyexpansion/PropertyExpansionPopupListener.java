// Stand-in for the platform's class PropertyExpansionPopupListener: a popup menu item that inserts a ${...} property expansion into a text component.
package com.eviware.soapui.support.propertyexpansion;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.GroovyEditorComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.fife.ui.rtextarea.RTextArea;

public class PropertyExpansionPopupListener implements ActionListener
{
	private final JTextComponent target;
	private final ModelItem modelItem;

	private PropertyExpansionPopupListener( JTextComponent target, ModelItem modelItem )
	{
		this.target = target;
		this.modelItem = modelItem;
	}

	public static void enable( JTextComponent textComponent, ModelItem modelItem )
	{
		addMenuItem( textComponent, "Get Data...", modelItem );
	}

	public static void enable( GroovyEditorComponent editor, ModelItem modelItem )
	{
		enable( editor.getEditor(), modelItem );
	}

	static void addMenuItem( JTextComponent textComponent, String caption, ModelItem modelItem )
	{
		JPopupMenu popup = textComponent instanceof RTextArea ? ( ( RTextArea )textComponent ).getPopupMenu()
				: textComponent.getComponentPopupMenu();
		if( popup == null )
		{
			popup = new JPopupMenu();
			textComponent.setComponentPopupMenu( popup );
		}
		JMenuItem item = new JMenuItem( caption );
		item.addActionListener( new PropertyExpansionPopupListener( textComponent, modelItem ) );
		popup.add( item );
	}

	/**
	 * Asks for the property, e.g. "#Project#endpoint", and inserts its expansion at the caret.
	 */
	public void actionPerformed( ActionEvent e )
	{
		// In this stub the user types the property into a text prompt. SoapUI's own Get Data menu
		// instead offers submenus of the model items in scope to pick a property from.
		String property = UISupport.getDialogs().prompt( "Property to insert, as [scope#]name", "Get Data from "
				+ ( modelItem == null ? "" : modelItem.getName() ), "" );
		if( property != null && !property.trim().isEmpty() )
			target.replaceSelection( "${" + property.trim() + "}" );
	}
}
