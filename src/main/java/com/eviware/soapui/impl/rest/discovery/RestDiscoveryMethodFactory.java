package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.actions.DiscoverRestResourcesProAction;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.DiscoveryMethod;
import com.eviware.soapui.impl.actions.DiscoveryMethodFactory;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;

import java.util.Collections;
import java.util.List;

/**
 * Makes the discovery method that creates a new project and opens its discovery window for the
 * proxy; the internal browser one only says that it is not available. One factory is registered for
 * each of the two.
 */
public class RestDiscoveryMethodFactory implements DiscoveryMethodFactory
{
	private static final MessageSupport messages = MessageSupport.getMessages(RestDiscoveryMethodFactory.class);

	private final RestDiscoveryMethod method;

	public RestDiscoveryMethodFactory(RestDiscoveryMethod method)
	{
		this.method = method;
	}

	@Override
	public DiscoveryMethod createNewDiscoveryMethod()
	{
		return new DiscoveryMethod()
		{
			@Override
			public String getLabel()
			{
				// The key contains the constant's name, for example
				// RestDiscoveryMethod.PROXY.Label.
				return messages.get("RestDiscoveryMethod." + method + ".Label");
			}

			@Override
			public String getDescription()
			{
				return messages.get("RestDiscoveryMethod." + method + ".Description");
			}

			@Override
			public boolean isSynchronous()
			{
				// Always asynchronous, so the work happens in discoverResources. The synchronous
				// variant returns an empty list.
				return false;
			}

			@Override
			public List<DiscoveredRequest> discoverResourcesSynchronously(WorkspaceImpl workspace)
			{
				return Collections.emptyList();
			}

			@Override
			public void discoverResources(WorkspaceImpl workspace)
			{
				// The internal browser is a renderer that is not part of this program.
				if (method == RestDiscoveryMethod.INTERNAL_BROWSER)
				{
					UISupport.showInfoMessage(messages.get("RestDiscoveryMethod.INTERNAL_BROWSER.NotAvailable"));
					// No project is created for the internal browser.
					return;
				}
				try
				{
					// The name starts from "Discovery" and is made unique against the existing
					// projects. The cast requires the workspace to create a WsdlProjectPro.
					WsdlProjectPro project = (WsdlProjectPro) workspace.createProject(
							ModelItemNamer.createName("Discovery", workspace.getProjectList()));
					// The new project is selected before its discovery window is opened.
					UISupport.select(project);
					new DiscoverRestResourcesProAction().perform(project, method);
				}
				catch (SoapUIException e)
				{
					// A failure to create the project is shown to the user and not rethrown.
					UISupport.showErrorMessage(e);
				}
			}
		};
	}
}
