/*
 * Immutable registration record that pairs a VCS integration with the display name and description
 * it is offered under. All three values are fixed at construction and only read afterwards.
 */
package com.eviware.soapui.plugins.vcs;

public class VcsIntegrationEntry {
    private final String name;
    private final String description;
    private final VcsIntegration integration;

    public VcsIntegrationEntry(String name, String description, VcsIntegration integration) {
        this.name = name;
        this.description = description;
        this.integration = integration;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public VcsIntegration getIntegration() {
        return integration;
    }
}
