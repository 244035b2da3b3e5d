package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

/**
 * Completion-only type for a package path, exposing its next segment.
 */
public abstract class Com {
    /**
     * Completion lists this field as the path's next segment, typed Eviware.
     */
    public static Eviware eviware;
}
