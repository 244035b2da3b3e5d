/*
 * Supplies the REST discovery window with lazily built, cached components: one filter item, one
 * transaction view, and two action panels for proxy and browser discovery. The filter item wraps
 * the project's REST discovery controller. Both the transaction view and the panels' Generate
 * Services button depend on that filter item, so getFilterItem must run before
 * getDiscoveryTransactionView and before the button is pressed. Each getter builds its component
 * on the first call and returns the same instance afterwards.
 */
package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.impl.rest.panels.discovery.DiscoveryFilterItemAPI;
import com.eviware.soapui.impl.rest.panels.discovery.DiscoveryInspectorFactory;
import com.eviware.soapui.impl.rest.panels.discovery.DiscoveryTransactionViewAPI;
import com.eviware.soapui.impl.rest.panels.discovery.base.DiscoveryFilterItemBase;
import com.eviware.soapui.impl.rest.panels.discovery.base.DiscoveryTransactionView;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class RestDiscoveryProvider extends DiscoveryProvider {

    /**
     * Created on the first getFilterItem call; later calls return it unchanged, so their onClose
     * argument is not used.
     */
    private DiscoveryFilterItemAPI filterItem;
    private DiscoveryTransactionViewAPI discoveryTransactionView;
    private JPanel proxyActionsPanel;
    private JPanel browserActionsPanel;

    public RestDiscoveryProvider(WsdlProjectPro project) {
        super(project);
    }

    public RestDiscoveryProvider(WsdlProjectPro project, DiscoveryInspectorFactory inspectorFactory) {
        super(project, inspectorFactory);
    }

    @Override
    public Component getProxyActionsPanel() {
        // Built once with the proxy help link and reused on later calls; the browser panel below
        // follows the same pattern with its own help page.
        if (proxyActionsPanel == null) {
            proxyActionsPanel = internalMakeActionsPanel(UISupport.createLabelLink(
                "/projects/discover/proxy.html", messages.get("DiscoveryProvider.Proxy.HelpLink")));
        }

        return proxyActionsPanel;
    }

    @Override
    public Component getBrowserActionsPanel() {
        if (browserActionsPanel == null) {
            browserActionsPanel = internalMakeActionsPanel(UISupport.createLabelLink(
                "/projects/discover/browser.html", messages.get("DiscoveryProvider.Browser.HelpLink")));
        }

        return browserActionsPanel;
    }

    /**
     * Lays out an optional help link on the left and the Generate Services button pushed to the
     * right, with 8-pixel insets on every side; a null label leaves only the button.
     */
    protected JPanel internalMakeActionsPanel(JLabel helpLabel) {
        JPanel panel = new JPanel(new MigLayout("", "8[]push[]8", "8[]8"));
        panel.setBackground(GlobalStyles.defaultPanelBackgroundColor());

        if (helpLabel != null) {
            panel.add(helpLabel);
        }

        // The action reads filterItem when clicked, not when the panel is built, so the panel can
        // exist before the filter item does.
        JButton generateButton = new JButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                filterItem.generateServices();
            }
        });
        generateButton.setText(messages.get("DiscoveryProvider.GenerateServices.Caption"));
        panel.add(generateButton);

        return panel;

    }

    @Override
    public DiscoveryFilterItemBase getFilterItem(Runnable onClose) {
        if (filterItem == null) {
            filterItem = new DiscoveryFilterItemAPI(discoveryItem.getRestDiscoveryController(), project,
                inspectorFactory, onClose);

        }
        return filterItem;
    }

    @Override
    public DiscoveryTransactionView getDiscoveryTransactionView() {
        // The view is bound to whatever filterItem holds at this first call and is not rebuilt on
        // later calls.
        if (discoveryTransactionView == null) {
            discoveryTransactionView = new DiscoveryTransactionViewAPI(filterItem);
            return discoveryTransactionView;
        }
        return discoveryTransactionView;
    }
}
