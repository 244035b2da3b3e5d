package com.eviware.soapui.impl.support;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.project.Project;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The endpoints of a request's interface, or of the project's active environment when the project
 * has environments, that pass a filter; the selection is the request's endpoint.
 */
public class EndpointsComboBoxModelPro extends AbstractListModel<String> implements ComboBoxModel<String>
{
	private final AbstractHttpRequestInterface<?> request;
	private final Predicate<String> filter;
	private final List<String> endpoints = new ArrayList<String>();

	protected EndpointsComboBoxModelPro( AbstractHttpRequestInterface<?> request, Predicate<String> filter )
	{
		this.request = request;
		this.filter = filter;
		// Filled once here. Later endpoint changes appear only after refresh is called again.
		refresh();
	}

	/**
	 * Reads the endpoints of the active environment or of the request's interface again.
	 */
	public void refresh()
	{
		endpoints.clear();
		ModelItem item = request;
		// Walks up the parents to the first Interface. If there is none, the list stays empty.
		while( item != null && !( item instanceof Interface ) )
			item = item.getParent();
		if( item != null )
			for( String endpoint : endpointsOf( ( Interface )item ) )
				if( filter.test( endpoint ) )
					endpoints.add( endpoint );
		// The indices -1, -1 mark the whole list as changed.
		fireContentsChanged( this, -1, -1 );
	}

	/**
	 * The active environment's endpoints when the project has environments, else the interface's.
	 */
	private static String[] endpointsOf( Interface iface )
	{
		Project project = iface.getProject();
		if( project instanceof WsdlProjectPro && ( ( WsdlProjectPro )project ).isEnvironmentMode() )
			return ( ( WsdlProjectPro )project ).getActiveEnvironment().getEndpoints();
		return iface.getEndpoints();
	}

	public int getSize()
	{
		return endpoints.size();
	}

	public String getElementAt( int index )
	{
		return endpoints.get( index );
	}

	public Object getSelectedItem()
	{
		// The selection is whatever the request holds, even an endpoint that the filter excludes.
		return request.getEndpoint();
	}

	public void setSelectedItem( Object endpoint )
	{
		request.setEndpoint( endpoint == null ? null : endpoint.toString() );
		// Null clears the request's endpoint. Any other object is stored as its toString.
		fireContentsChanged( this, -1, -1 );
	}
}
