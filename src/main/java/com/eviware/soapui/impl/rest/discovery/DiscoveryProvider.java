package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.impl.rest.panels.discovery.DiscoveryInspectorFactory;
import com.eviware.soapui.impl.rest.panels.discovery.base.DiscoveryFilterItemBase;
import com.eviware.soapui.impl.rest.panels.discovery.base.DiscoveryTransactionView;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.MessageSupport;

import java.awt.Component;

/**
 * Supplies the parts of the discovery window for one kind of API: the action panels shown with
 * the proxy and the browser, the filter item and the transaction view.
 */
public abstract class DiscoveryProvider
{
	protected static final MessageSupport messages = MessageSupport.getMessages(DiscoveryProvider.class);

	protected final WsdlProjectPro project;
	protected final DiscoveryInspectorFactory inspectorFactory;
	/**
	 * Each provider owns its own session, so two windows never share recorded requests.
	 */
	protected final DiscoveryItem discoveryItem = new DiscoveryItem();

	protected DiscoveryProvider(WsdlProjectPro project)
	{
		// The inspector factory is left null.
		this(project, null);
	}

	protected DiscoveryProvider(WsdlProjectPro project, DiscoveryInspectorFactory inspectorFactory)
	{
		this.project = project;
		this.inspectorFactory = inspectorFactory;
	}

	/**
	 * The model builder that collects the requests of this provider's discovery session.
	 */
	public ModelBuilder getModelBuilder()
	{
		return discoveryItem.getRestDiscoveryController().getModelBuilder();
	}

	/**
	 * Only one of the proxy or browser panels is shown in a window, depending on the discovery
	 * method.
	 */
	public abstract Component getProxyActionsPanel();

	public abstract Component getBrowserActionsPanel();

	/**
	 * @param onClose closes the discovery window
	 */
	public abstract DiscoveryFilterItemBase getFilterItem(Runnable onClose);

	public abstract DiscoveryTransactionView getDiscoveryTransactionView();
}
