// Stand-in for the platform's class PropertyExpansionUI: adds the "Get Data..." menu item to an editable component.
package com.eviware.soapui.support.propertyexpansion;

import com.eviware.soapui.model.ModelItem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class PropertyExpansionUI
{
	/**
	 * Works on the component itself when it is a text component, else on the first text component
	 * inside it; a component without one is left alone.
	 */
	public static void addGetDataMenuItem( JComponent component, ModelItem modelItem )
	{
		JTextComponent textComponent = findTextComponent( component );
		if( textComponent != null )
			PropertyExpansionPopupListener.addMenuItem( textComponent, "Get Data...", modelItem );
	}

	private static JTextComponent findTextComponent( Component component )
	{
		if( component instanceof JTextComponent )
			return ( JTextComponent )component;
		if( component instanceof Container )
			for( Component child : ( ( Container )component ).getComponents() )
			{
				JTextComponent found = findTextComponent( child );
				if( found != null )
					return found;
			}
		return null;
	}
}
