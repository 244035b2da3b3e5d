/*
 * Project menu action that sends a TAG analytics event and opens the tag dialog for the project,
 * using the shared VCS integration registry.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.dialogs.VcsTagDialog;
import com.eviware.soapui.support.UISupport;

@ActionConfiguration(targetType = WsdlProjectPro.class)
public class VcsTagAction extends AbstractVcsAction {

    public VcsTagAction() {
        super("View and Create Tags", "View tag list, or tag a specific commit");
    }

    @Override
    public void perform(WsdlProjectPro targetProject, Object param) {
        try {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.TAG, targetProject);
            UISupport.showDialog(new VcsTagDialog(targetProject, SimpleVcsIntegrationRegistry.instance()));
        } catch (VcsPluginNotFoundException e) {
            UISupport.showErrorMessage("Tag action failed. " + e.getMessage());
        }
    }
}
