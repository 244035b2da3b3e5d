// Stand-in for the platform's class PanelBuilderRegistry: the panel builder for each model item type.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class PanelBuilderRegistry
{
	private final Map<Class<?>, PanelBuilder<?>> builders = new LinkedHashMap<Class<?>, PanelBuilder<?>>();

	public <T extends ModelItem> void register( Class<T> modelItemType, PanelBuilder<? super T> builder )
	{
		builders.put( modelItemType, builder );
	}

	/**
	 * The builder of the most specific registered type that the item is an instance of, or null.
	 */
	private PanelBuilder<?> getPanelBuilder( ModelItem modelItem )
	{
		Class<?> bestType = null;
		for( Class<?> type : builders.keySet() )
			if( type.isInstance( modelItem ) && ( bestType == null || bestType.isAssignableFrom( type ) ) )
				bestType = type;
		return bestType == null ? null : builders.get( bestType );
	}

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	public DesktopPanel buildDesktopPanel( ModelItem modelItem )
	{
		PanelBuilder builder = getPanelBuilder( modelItem );
		return builder == null ? null : builder.buildDesktopPanel( modelItem );
	}
}
