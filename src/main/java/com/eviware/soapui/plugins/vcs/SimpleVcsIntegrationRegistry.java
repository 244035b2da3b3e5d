/*
 * Keeps one process-wide, ordered list of VCS integrations keyed by display name, and seeds it
 * with the built-in Git integration when the shared instance is created. Plugins add and remove
 * entries, and the action classes look an integration up by the name stored in a project's
 * repository info. A separate name set marks which entries are native, and the native view is
 * computed by filtering the list against that set.
 */
package com.eviware.soapui.plugins.vcs;

import com.welvitro.readyapi.integrations.vcs.git.ReadyApiGitIntegration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class SimpleVcsIntegrationRegistry implements VcsIntegrationRegistry {

    /**
     * Created eagerly at class load, so Git is registered before any caller can reach instance().
     */
    private static final SimpleVcsIntegrationRegistry sharedInstance = new SimpleVcsIntegrationRegistry();

    /**
     * Holds names, not entries, so any entry sharing a native name counts as native; removal never
     * touches this set.
     */
    private final Set<String> nativeIntegrationNames = new HashSet<>();
    private final List<VcsIntegrationEntry> integrationEntries = new ArrayList<>();

    public static SimpleVcsIntegrationRegistry instance() {
        return sharedInstance;
    }

    private SimpleVcsIntegrationRegistry() {
        registerNativeIntegrations();
    }

    private void registerNativeIntegrations() {
        addEntry("Git", "Git Version Control System", new ReadyApiGitIntegration(), true);
    }

    @Override
    public void addVcsIntegration(String name, String description, VcsIntegration vcsIntegration) {
        addEntry(name, description, vcsIntegration, false);
    }

    private void addEntry(String name, String description, VcsIntegration vcsIntegration, boolean isNative) {
        integrationEntries.add(new VcsIntegrationEntry(name, description, vcsIntegration));
        if (isNative) {
            nativeIntegrationNames.add(name);
        }
    }

    @Override
    public Collection<VcsIntegrationEntry> getAllVcsIntegrations() {
        // Read-only view of the live list, so later additions and removals show through it.
        return Collections.unmodifiableList(integrationEntries);
    }

    @Override
    public void removeVcsIntegration(VcsIntegration vcsIntegration) {
        // Matches by identity and stops after the first hit, so if the same object was registered
        // twice, one copy stays in the list.
        Iterator<VcsIntegrationEntry> iterator = integrationEntries.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getIntegration() == vcsIntegration) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public VcsIntegration getVcsIntegrationByName(String vcsName) throws VcsPluginNotFoundException {
        // Names may repeat, and the earliest-registered entry with the exact, case-sensitive name
        // wins; for example, a plugin also named "Git" is never returned while the built-in entry
        // is present.
        for (VcsIntegrationEntry entry : integrationEntries) {
            if (entry.getName().equals(vcsName)) {
                return entry.getIntegration();
            }
        }
        throw new VcsPluginNotFoundException("No VCS plugin found with name : " + vcsName);
    }

    @Override
    public Collection<VcsIntegrationEntry> getNativeVcsIntegrations() {
        return integrationEntries.stream()
                .filter(entry -> nativeIntegrationNames.contains(entry.getName()))
                .collect(Collectors.toList());
    }
}
