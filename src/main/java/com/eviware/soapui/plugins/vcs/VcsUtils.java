/*
 * Small static helpers shared by the VCS actions for checking repository info, saving a project as
 * shared, and reporting analytics.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.io.IOException;

public class VcsUtils {
    public static boolean isVcsRepositoryInfoEmpty(VcsRepositoryInfo repositoryInfo) {
        // A project counts as unconnected when either the info or its repository identifier is
        // missing.
        if (repositoryInfo == null || repositoryInfo.getRepositoryIdentifier() == null) {
            return true;
        }
        return false;
    }

    public static void saveAndShareWithoutConfirmation(WsdlProjectPro project) throws IOException {
        // Set before the save so that this save carries the share flag, without prompting the
        // user.
        project.setShouldShare(true);
        project.save();
    }

    public static void sendAnalyticsAction(ReadyApiActions apiActions, WsdlProjectPro project) {
        // Fallback label when the project or its repository info is null.
        String vcsName = "UNKNOWN";
        if (project != null) {
            VcsRepositoryInfo vcsRepositoryInfo = project.getVcsRepositoryInfo();
            if (vcsRepositoryInfo != null) {
                vcsName =vcsRepositoryInfo.getVcsName();
            }
        }
        Analytics.trackAction(apiActions, "Vcs", vcsName);
    }
}
