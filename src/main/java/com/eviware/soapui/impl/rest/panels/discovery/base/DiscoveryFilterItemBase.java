/*
 * Panel with a filter text field that picks, from the requests collected by the session's model
 * builder, those whose URL contains the text; subclasses get the project and the close callback.
 */
package com.eviware.soapui.impl.rest.panels.discovery.base;

import com.eviware.soapui.impl.rest.discovery.DiscoveredRequest;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryController;
import com.eviware.soapui.impl.rest.panels.discovery.DiscoveryInspectorFactory;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A filter over the requests recorded by a discovery session: only requests whose URL contains the
 * filter text, ignoring case, pass.
 */
public abstract class DiscoveryFilterItemBase extends JPanel
{
	private final RestDiscoveryController controller;
	protected final WsdlProjectPro project;
	protected final Runnable onClose;
	private final JTextField filterField = new JTextField();

	protected DiscoveryFilterItemBase(RestDiscoveryController controller, WsdlProjectPro project, Runnable onClose,
			DiscoveryInspectorFactory inspectorFactory)
	{
		super(new BorderLayout(8, 0));
		this.controller = controller;
		this.project = project;
		this.onClose = onClose;
		add(new JLabel("Filter"), BorderLayout.WEST);
		add(filterField, BorderLayout.CENTER);
	}

	public List<DiscoveredRequest> getFilteredRequests()
	{
		String filter = filterField.getText().trim().toLowerCase();
		List<DiscoveredRequest> result = new ArrayList<>();
		for (DiscoveredRequest request : controller.getModelBuilder().getRequests())
		{
			// Requests without a URL are always left out, whatever the filter.
			if (request.getUrl() != null && request.getUrl().toLowerCase().contains(filter))
			{
				result.add(request);
			}
		}
		return result;
	}
}
