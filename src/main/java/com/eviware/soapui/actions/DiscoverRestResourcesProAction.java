package com.eviware.soapui.actions;

import com.eviware.soapui.impl.rest.discovery.RestDiscoveryMethod;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryProvider;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Opens the discovery window of a project: the filter, the discovered transactions and the actions
 * for the chosen discovery method (the proxy when none is given).
 */
@ActionConfiguration(targetType = WsdlProjectPro.class)
public class DiscoverRestResourcesProAction extends AbstractSoapUIAction<WsdlProjectPro>
{
	private static final MessageSupport messages = MessageSupport.getMessages(DiscoverRestResourcesProAction.class);

	public DiscoverRestResourcesProAction()
	{
		super(messages.get("DiscoverRestResourcesProAction.Title"),
				messages.get("DiscoverRestResourcesProAction.Description"));
	}

	@Override
	public void perform(WsdlProjectPro project, Object param)
	{
		RestDiscoveryMethod method = param instanceof RestDiscoveryMethod ? (RestDiscoveryMethod) param
				: RestDiscoveryMethod.PROXY;
		JDialog window = new JDialog(UISupport.getMainFrame(), getName() + " - " + project.getName(), false);
		RestDiscoveryProvider provider = new RestDiscoveryProvider(project);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(provider.getFilterItem(window::dispose), BorderLayout.NORTH);
		panel.add(provider.getDiscoveryTransactionView(), BorderLayout.CENTER);
		panel.add(method == RestDiscoveryMethod.PROXY ? provider.getProxyActionsPanel()
				: provider.getBrowserActionsPanel(), BorderLayout.SOUTH);
		window.setContentPane(panel);
		window.setSize(800, 600);
		window.setLocationRelativeTo(window.getOwner());
		UISupport.showDialog(window);
	}
}
