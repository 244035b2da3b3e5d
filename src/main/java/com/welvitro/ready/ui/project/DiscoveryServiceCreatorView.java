/*
 * Offers two fixed discovery choices, proxy and internal browser, for adding services to an
 * existing project. getPanel builds both radio buttons through createRadioButton, which preselects
 * the proxy option and keeps selectedMethod current through item listeners. createService hands
 * the project and the chosen RestDiscoveryMethod to DiscoverRestResourcesProAction, so getPanel
 * must run before createService because selectedMethod is only set there.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.actions.DiscoverRestResourcesProAction;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryMethod;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class DiscoveryServiceCreatorView extends ServiceCreatorView {
    private static final MessageSupport messages = MessageSupport
            .getMessages(DiscoveryServiceCreatorView.class);
    /**
     * Target project for discovery; createService casts it to WsdlProjectPro.
     */
    private WsdlProject project;
    private ButtonGroup discoveryRadioGroup;
    private RestDiscoveryMethod selectedMethod;

    public DiscoveryServiceCreatorView(WsdlProject project) {
        this.project = project;
        armed = true;
    }

    @Override
    public JPanel getPanel() {
        JPanel panel = new JPanel(new MigLayout("wrap", "8[grow, fill]8", "8[]8[]8[grow,fill]8[]8"));
        JLabel mainLabel = new JLabel(messages.get("NewProjectDialog.Item.Discovery.MainLabel"));
        mainLabel.setFont(GlobalStyles.titleFont());
        JLabel subLabel = new JLabel(messages.get("NewProjectDialog.Item.Discovery.SubLabel"));
        panel.add(mainLabel);
        panel.add(subLabel);
        panel.add(createRadioPanel());
        panel.add(createHelpPanel("/projects/discover/about.html",
                messages.get("NewProjectDialog.Item.Discovery.Help")));
        return panel;
    }

    private JPanel createRadioPanel() {
        JPanel panel =
                new JPanel(new MigLayout("wrap", "0[grow, fill]0",
                        "8[]0[]8[]0[]8"));
        discoveryRadioGroup = new ButtonGroup();
        // Passing true makes proxy the initial choice and sets selectedMethod before any user
        // action.
        JRadioButton proxyOption =
                createRadioButton(messages.get("AddServiceDialog.Item.Discovery.Proxy.Label"), true,
                        RestDiscoveryMethod.PROXY);
        discoveryRadioGroup.add(proxyOption);
        panel.add(proxyOption);
        panel.add(createDescriptionLabel(messages.get("AddServiceDialog.Item.Discovery.Proxy.Description")));
        JRadioButton browserOption =
                createRadioButton(messages.get("AddServiceDialog.Item.Discovery.InternalBrowser.Label"), false,
                        RestDiscoveryMethod.INTERNAL_BROWSER);
        discoveryRadioGroup.add(browserOption);
        panel.add(browserOption);
        panel.add(createDescriptionLabel(messages.get("AddServiceDialog.Item.Discovery.InternalBrowser.Description")));

        return panel;
    }

    /**
     * Builds one option whose listener stores its method when selected.
     */
    private JRadioButton createRadioButton(String label, boolean selected, final RestDiscoveryMethod method) {
        JRadioButton radioButton = new JRadioButton(label);
        radioButton.setSelected(selected);
        radioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selectedMethod = method;
                }
            }
        });
        // setSelected runs before the listener is attached, so the initial selection never reaches
        // the listener and must be recorded here directly.
        if (selected) {
            selectedMethod = method;
        }
        return radioButton;
    }

    private JLabel createDescriptionLabel(String description) {
        JLabel infoLabel = new JLabel(description);
        // The 20-pixel left inset indents the description under its button.
        infoLabel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        infoLabel.setForeground(GlobalStyles.subtleInformationColor());
        return infoLabel;
    }

    private JPanel createHelpPanel(String helpUrl, String label) {
        JPanel panel = new JPanel(new MigLayout("wrap", "0[grow, fill]0", "0[]0"));
        panel.add(UISupport.createLabelLink(helpUrl, label));
        return panel;
    }

    @Override
    public boolean createService() {
        // The project given to the constructor must be a WsdlProjectPro or this cast throws
        // ClassCastException; the method reports success without waiting on the action's outcome.
        new DiscoverRestResourcesProAction().perform((WsdlProjectPro) project, selectedMethod);
        return true;
    }

    @Override
    public String getLabel() {
        return messages.get("NewProjectDialog.Menu.DiscoveryItemName");
    }
}
