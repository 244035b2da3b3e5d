/*
 * Opens a non-modal window for discovering a project's REST resources. The window combines a
 * provider's filter, its transaction view, and either its proxy or its browser action panel. For
 * the proxy method it also starts a recording proxy. The proxy feeds the provider's model builder,
 * revalidates the panel after each recorded exchange, and is stopped when the window closes.
 */
package com.eviware.soapui.actions;

import com.eviware.soapui.impl.rest.discovery.RecordingProxy;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryMethod;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryProvider;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Opens the discovery window of a project: the filter, the discovered transactions and the actions
 * for the chosen discovery method (the proxy when none is given). The proxy records until the window
 * closes.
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
		// Any param that is not a RestDiscoveryMethod, including null, selects the proxy.
		RestDiscoveryMethod method = param instanceof RestDiscoveryMethod ? (RestDiscoveryMethod) param
				: RestDiscoveryMethod.PROXY;
		JDialog window = new JDialog(UISupport.getMainFrame(), getName() + " - " + project.getName(), false);
		RestDiscoveryProvider provider = new RestDiscoveryProvider(project);
		JPanel panel = new JPanel(new BorderLayout());
		// The filter item gets window::dispose as its close callback. For the proxy method, that
		// disposal also fires windowClosed and so stops the proxy.
		panel.add(provider.getFilterItem(window::dispose), BorderLayout.NORTH);
		panel.add(provider.getDiscoveryTransactionView(), BorderLayout.CENTER);
		panel.add(method == RestDiscoveryMethod.PROXY ? provider.getProxyActionsPanel()
				: provider.getBrowserActionsPanel(), BorderLayout.SOUTH);
		window.setContentPane(panel);
		window.setSize(800, 600);
		window.setLocationRelativeTo(window.getOwner());
		if (method == RestDiscoveryMethod.PROXY)
		{
			RecordingProxy proxy;
			try
			{
				// The proxy records into the same model builder the provider's views read from. It
				// calls panel.revalidate on the UI thread after each recorded exchange.
				proxy = new RecordingProxy(provider.getModelBuilder(), panel::revalidate);
			}
			catch (IOException e)
			{
				UISupport.showErrorMessage(e);
				// If the proxy cannot start, the error is shown and the window is never displayed.
				return;
			}
			// The window must be disposed, not just hidden, when it closes; windowClosed fires
			// only on disposal, and without it the proxy would keep running.
			window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			window.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosed(WindowEvent e)
				{
					proxy.stop();
				}
			});
			UISupport.showInfoMessage(messages.get("DiscoverRestResourcesProAction.ProxyAddress", proxy.getAddress()));
		}
		UISupport.showDialog(window);
	}
}
