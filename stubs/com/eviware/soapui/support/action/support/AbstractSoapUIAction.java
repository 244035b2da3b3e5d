// Stand-in for the platform's class AbstractSoapUIAction: an action with a name that runs on a model item.
package com.eviware.soapui.support.action.support;

public abstract class AbstractSoapUIAction<T>
{
	private final String name;
	private final String description;

	public AbstractSoapUIAction( String name, String description )
	{
		this.name = name;
		this.description = description;
	}

	/**
	 * The id under which the action registry finds this action: the simple class name unless a
	 * subclass says otherwise.
	 */
	public String getId()
	{
		return getClass().getSimpleName();
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean shouldBeEnabledFor( T target )
	{
		return true;
	}

	public abstract void perform( T target, Object param );
}
