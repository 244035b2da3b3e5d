// Stand-in for the platform's class SoapUIActionRegistry: actions by id and by the model item type they work on.
package com.eviware.soapui.support.action;

import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SoapUIActionRegistry
{
	private final Map<String, SoapUIActionGroup> groups = new LinkedHashMap<String, SoapUIActionGroup>();

	/**
	 * Adds the action to the group of its target type, named after the type ("WorkspaceActions").
	 */
	public void addAction( Class<?> targetType, AbstractSoapUIAction<?> action )
	{
		addAction( targetType.getSimpleName() + "Actions", targetType, action );
	}

	public void addAction( String groupId, Class<?> targetType, AbstractSoapUIAction<?> action )
	{
		groups.computeIfAbsent( groupId, id -> new SoapUIActionGroup( targetType ) ).addAction( action );
	}

	public SoapUIActionGroup getActionGroup( String groupId )
	{
		return groups.get( groupId );
	}

	/**
	 * The first registered action with this id, or null.
	 */
	@SuppressWarnings( "rawtypes" )
	public AbstractSoapUIAction getAction( String actionId )
	{
		for( SoapUIActionGroup group : groups.values() )
			for( AbstractSoapUIAction<?> action : group.getActions() )
				if( action.getId().equals( actionId ) )
					return action;
		return null;
	}

	/**
	 * The groups whose target type the given object is an instance of, in registration order.
	 */
	public List<SoapUIActionGroup> getActionGroups( Object target )
	{
		List<SoapUIActionGroup> result = new ArrayList<SoapUIActionGroup>();
		for( SoapUIActionGroup group : groups.values() )
			if( group.getTargetType().isInstance( target ) )
				result.add( group );
		return result;
	}
}
