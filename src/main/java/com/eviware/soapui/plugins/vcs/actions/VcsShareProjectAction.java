/*
 * Menu action that saves a project with its share flag set, so it can be placed under version
 * control. Unlike the other VCS actions it doesn't extend AbstractVcsAction: it is enabled for
 * composite projects as soon as any integration is registered, whether or not the project already
 * has repository info. Save errors are reported from saveAndShare, while a VcsIntegrationException
 * raised during saving is handled in perform.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.TargetProvider;
import com.welvitro.ready.ui.ContextModelItemProvider;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ActionConfiguration(targetType = WsdlProjectPro.class)
public class VcsShareProjectAction extends AbstractSoapUIAction<WsdlProjectPro> implements TargetProvider<WsdlProjectPro> {

    private static Logger logger = LoggerFactory.getLogger(VcsShareProjectAction.class);

    private final ContextModelItemProvider<WsdlProjectPro> contextProvider
            = new ContextModelItemProvider(WsdlProjectPro.class);

    public VcsShareProjectAction() {
        super("Save and Share Project", "Share this project using a Version Control System");
    }

    @Override
    public void perform(WsdlProjectPro project, Object o) {
        try {
            // Tracked without a project, so no VCS name is attached, unlike the actions that call
            // VcsUtils.sendAnalyticsAction.
            Analytics.trackAction(ReadyApiActions.SHARE_PROJECT);
            saveAndShare(project);
        } catch (VcsIntegrationException e) {
            logger.error("Failed to share project.", e);
            UISupport.showErrorMessage("Failed to share project. See logs for more details.");
        }
    }

    @Override
    public boolean shouldBeEnabledFor(WsdlProjectPro modelItem) {
        if (modelItem != null && modelItem.isComposite() && hasVcsIntegrations()) {
            return true;
        }
        return false;
    }

    private boolean hasVcsIntegrations() {
        // Counts native and plugin entries alike, so while the built-in Git entry is present this
        // holds unless that entry was removed.
        return !SimpleVcsIntegrationRegistry.instance().getAllVcsIntegrations().isEmpty();
    }

    @Override
    public WsdlProjectPro getTargetModelItem() {
        WsdlProjectPro projectPro = contextProvider.getTargetModelItem();
        // Null when the context item is missing or not composite, or when no integration exists,
        // which leaves the action without a target.
        return shouldBeEnabledFor(projectPro) ? projectPro : null;
    }

    private void saveAndShare(WsdlProjectPro project) {
        try {
            VcsUtils.saveAndShareWithoutConfirmation(project);
        } catch (IOException e) {
            UISupport.showErrorMessage("Failed to save project before commit");
            logger.error("Failed to save project before commit", e);
        }
    }
}
