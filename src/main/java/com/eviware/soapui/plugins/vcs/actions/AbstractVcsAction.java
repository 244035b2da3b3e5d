/*
 * Base for the project VCS menu actions. It enables them only on composite projects that already
 * carry repository info, resolves the project's integration through the shared registry by VCS
 * name, and offers a save that returns the current project instance. Subclasses implement perform
 * and typically call getVcsIntegration or saveProject before opening a dialog.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.TargetProvider;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.ContextModelItemProvider;

import java.io.IOException;

public abstract class AbstractVcsAction extends AbstractSoapUIAction<WsdlProjectPro>
        implements TargetProvider<WsdlProjectPro> {
    private ContextModelItemProvider<WsdlProjectPro> contextItemProvider = new ContextModelItemProvider<>(WsdlProjectPro.class);

    public AbstractVcsAction(String name, String description) {
        super(name, description);
    }

    @Override
    public boolean shouldBeEnabledFor(WsdlProjectPro modelItem) {
        // Both the composite flag and repository info are required, and a null project disables
        // the action.
        if (modelItem != null && modelItem.isComposite() && modelItem.getVcsRepositoryInfo() != null) {
            return true;
        }
        return false;
    }

    @Override
    public WsdlProjectPro getTargetModelItem() {
        WsdlProjectPro projectPro = contextItemProvider.getTargetModelItem();
        // Returns null instead of a project the action can't handle, so the action has no target.
        return shouldBeEnabledFor(projectPro) ? projectPro : null;
    }

    protected VcsIntegration getVcsIntegration(WsdlProjectPro project) throws VcsPluginNotFoundException {
        // Assumes repository info is present, which shouldBeEnabledFor guarantees for enabled
        // targets.
        final String vcsName = project.getVcsRepositoryInfo().getVcsName();
        return SimpleVcsIntegrationRegistry.instance().getVcsIntegrationByName(vcsName);
    }

    /**
     * Saves project and returns new instance of project as it could already get reloaded
     *
     * @param project - project to save
     * @return WsdlProjectPro - newly reloaded instance of project
     * @throws IOException - thrown if saving project fails
     */
    protected static WsdlProjectPro saveProject(WsdlProjectPro project) throws IOException {
        // The index is taken before saving because afterwards the workspace slot, not the old
        // object, points at the live project; this relies on the project order not changing during
        // the save.
        int projectIndex = ApplicationEnvironment.getWorkspace().getIndexOfProject(project);
        project.save();
        return (WsdlProjectPro) ApplicationEnvironment.getWorkspace().getProjectAt(projectIndex);
    }
}
