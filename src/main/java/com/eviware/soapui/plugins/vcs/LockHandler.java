package com.eviware.soapui.plugins.vcs;

/**
 * File locking of a VCS that supports it; integrations without locking (such as Git) have none.
 */
public interface LockHandler {
}
