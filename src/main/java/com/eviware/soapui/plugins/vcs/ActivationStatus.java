package com.eviware.soapui.plugins.vcs;

/**
 * Outcome of sharing a project into its repository.
 */
public enum ActivationStatus {
    /**
     * shareProject treats any status other than SUCCESSFUL as a failed share.
     */
    SUCCESSFUL, FAILED
}
