/*
 * Registry contract for named VCS integrations: add, remove by instance, list all or only native
 * entries, and resolve by name, throwing VcsPluginNotFoundException when the name is absent.
 */
package com.eviware.soapui.plugins.vcs;

import java.util.Collection;

public interface VcsIntegrationRegistry {
    void addVcsIntegration(String name, String description, VcsIntegration vcsIntegration);

    Collection<VcsIntegrationEntry> getAllVcsIntegrations();

    void removeVcsIntegration(VcsIntegration vcsIntegration);

    VcsIntegration getVcsIntegrationByName(String vcsName) throws VcsPluginNotFoundException;

    Collection<VcsIntegrationEntry> getNativeVcsIntegrations();
}
