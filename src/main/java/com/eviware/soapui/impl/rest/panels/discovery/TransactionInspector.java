/*
 * Lets a discovery view show a component in an inspector panel, supply that panel, and hide it
 * again.
 */
package com.eviware.soapui.impl.rest.panels.discovery;

import com.welvitro.ready.ui.inspector.ReleasableInspectorPanel;

import javax.swing.JComponent;

public interface TransactionInspector
{
    void showInInspector( JComponent component );

    void setInspectorPanel( ReleasableInspectorPanel inspectorPanel );

    void hideInspector();
}
