/*
 * Checked exception that carries only a message and has no cause.
 */
package com.eviware.soapui.plugins.vcs;

public class VcsPluginNotFoundException extends Exception {
    public VcsPluginNotFoundException(String message) {
        super(message);
    }
}
