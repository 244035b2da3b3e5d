// Stand-in for the platform's class SwingActionDelegate: a Swing action that runs a registered action on a target.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.core.Registries;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SwingActionDelegate<T> extends AbstractAction
{
	private final String actionId;
	private final T target;
	private final String param;

	public SwingActionDelegate( String actionId, T target, String param )
	{
		this.actionId = actionId;
		this.target = target;
		this.param = param;
		AbstractSoapUIAction<?> action = Registries.getActionRegistry().getAction( actionId );
		putValue( Action.NAME, action == null ? actionId : action.getName() );
		if( action != null )
			putValue( Action.SHORT_DESCRIPTION, action.getDescription() );
	}

	public static <T> SwingActionDelegate<T> createDelegate( String actionId, T target )
	{
		return new SwingActionDelegate<T>( actionId, target, null );
	}

	public static <T> SwingActionDelegate<T> createDelegate( String actionId, T target, String param, String iconPath )
	{
		SwingActionDelegate<T> delegate = new SwingActionDelegate<T>( actionId, target, param );
		if( iconPath != null )
			delegate.putValue( Action.SMALL_ICON, UISupport.createImageIcon( iconPath ) );
		return delegate;
	}

	/**
	 * Looks the action up when it runs, so that an action registered later is found too.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	@Override
	public void actionPerformed( ActionEvent e )
	{
		AbstractSoapUIAction action = Registries.getActionRegistry().getAction( actionId );
		if( action == null )
			UISupport.showErrorMessage( "No action [" + actionId + "] is registered" );
		else
			action.perform( target, param );
	}
}
