// Stand-in for the platform's class SoapUIActionGroup: the actions offered for one target type.
package com.eviware.soapui.support.action;

import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.ArrayList;
import java.util.List;

public class SoapUIActionGroup
{
	private final Class<?> targetType;
	private final List<AbstractSoapUIAction<?>> actions = new ArrayList<AbstractSoapUIAction<?>>();

	public SoapUIActionGroup( Class<?> targetType )
	{
		this.targetType = targetType;
	}

	public Class<?> getTargetType()
	{
		return targetType;
	}

	public List<AbstractSoapUIAction<?>> getActions()
	{
		return actions;
	}

	/**
	 * An action with the same id replaces the one added before.
	 */
	public void addAction( AbstractSoapUIAction<?> action )
	{
		actions.removeIf( a -> a.getId().equals( action.getId() ) );
		actions.add( action );
	}
}
