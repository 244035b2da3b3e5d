/*
 * Extends the REST test request content view so the parameter table's value column uses a "Get
 * Data" cell, and adds one-time onboarding hints. After the parent builds the component, the same
 * GetDataCell becomes both renderer and editor of the value column. Ancestor listeners then show
 * one of two hints when the view moves. A payload hint appears for methods that can carry a body.
 * A Get Data callout appears for methods that cannot, once parameters exist. Each hint clears its
 * settings flag before it is shown, so it appears only once.
 */
package com.eviware.soapui.impl.rest.panels.request.views.content;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.support.AncestorListenerAdapter;
import com.eviware.soapui.impl.support.HttpUtils;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.onboarding.OnBoarding;
import com.eviware.soapui.support.propertyexpansion.GetDataCell;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionUI;
import com.eviware.soapui.support.walkthrough.FeatureSlide;
import com.eviware.soapui.support.walkthrough.WalkthroughFeature;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.table.TableCellRenderer;

public class ProRestTestRequestContentView extends RestTestRequestContentView {
    /**
     * Horizontal length in pixels of the callout arrow. It runs from the cell's right edge
     * leftward, e.g. a cell at x=100 with width 200 gives start x=300 and end x=278.
     */
    private static final int CALLOUT_OFFSET = 22;

    public ProRestTestRequestContentView(AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor editor, RestRequestInterface request) {
        super(editor, request);
    }

    @Override
    protected void buildComponent() {
        super.buildComponent();

        // One GetDataCell instance serves as both renderer and editor, so displaying and editing a
        // value use the same component logic.
        GetDataCell cell = new GetDataCell(getRestRequest());
        getParamsTable().getParamsTable()
                .getColumnModel()
                .getColumn(VALUE_COLUMN_INDEX)
                .setCellRenderer(cell);
        getParamsTable().getParamsTable()
                .getColumnModel()
                .getColumn(VALUE_COLUMN_INDEX)
                .setCellEditor(cell);

        addHintListeners();
    }

    private void addHintListeners() {
        // Hint checks run on ancestorMoved, so they fire once the editor has been laid out on
        // screen.
        contentEditor.addAncestorListener(new AncestorListenerAdapter() {
            @Override
            public void ancestorMoved(AncestorEvent event) {
                if (ApplicationEnvironment.getSettings().getBoolean(UISettings.SHOW_REST_GET_DATA_PAYLOAD_HINT) && !OnBoarding.isTutorialMode() &&
                        HttpUtils.canHavePayload(httpRequest.getMethod())) {
                    // The flag is cleared before the hint is scheduled, so further move events
                    // never show it again.
                    ApplicationEnvironment.getSettings().setBoolean(UISettings.SHOW_REST_GET_DATA_PAYLOAD_HINT, false);
                    // The slide is anchored 10 pixels right of and below the content editor's
                    // top-left corner.
                    SwingUtilities.invokeLater(() -> FeatureSlide.showFeatureForComponent(WalkthroughFeature.REST_REQUEST_PAYLOAD, contentEditor, contentEditor.getX() + 10, contentEditor.getY() + 10));
                }
            }
        });

        final JTable paramsTable = getParamsTable().getParamsTable();
        // The callout listener is added only when the value column really uses a GetDataCell,
        // which buildComponent() sets up beforehand.
        TableCellRenderer cellRenderer = paramsTable.getCellRenderer(0, VALUE_COLUMN_INDEX);
        if (cellRenderer != null && cellRenderer instanceof GetDataCell) {
            paramsTable.addAncestorListener(new AncestorListenerAdapter() {
                @Override
                public void ancestorMoved(AncestorEvent event) {
                    JTable currentParamsTable = getParamsTable().getParamsTable();
                    // The cell rectangle of row 0 is taken when the event fires, so the callout
                    // points at the cell's current position.
                    final Rectangle cellRect = getParamsTable().getParamsTable().getCellRect(0, VALUE_COLUMN_INDEX, false);
                    // Shown only for methods that cannot carry a payload and only when the request
                    // has parameters, so row 0 exists.
                    if (ApplicationEnvironment.getSettings().getBoolean(UISettings.SHOW_REST_GET_DATA_HINT) && !OnBoarding.isTutorialMode() &&
                            !HttpUtils.canHavePayload(httpRequest.getMethod()) && !httpRequest.getParams().isEmpty()) {
                        ApplicationEnvironment.getSettings().setBoolean(UISettings.SHOW_REST_GET_DATA_HINT, false);
                        SwingUtilities.invokeLater(() -> {
                            // Both points sit halfway down the cell vertically. For a cell with
                            // y=40 and height 20, the arrow is drawn at y=50.
                            Point startPoint = new Point((int) (cellRect.getX() + cellRect.getWidth()), (int) (cellRect.getY() + cellRect.getHeight() / 2));
                            Point endPoint = new Point((int) (cellRect.getX() + cellRect.getWidth() - CALLOUT_OFFSET), (int) (cellRect.getY() + cellRect.getHeight() / 2));
                            FeatureSlide.showCallOutLeftOrRight(WalkthroughFeature.REST_REQUEST_EDITOR_GET_DATA_BUTTON, currentParamsTable, startPoint, endPoint);
                        });
                    }
                }
            });
        }
    }

    /**
     * Adds a "Get Data" item to the content editor's property-expansion popup menu, bound to this
     * view's request.
     */
    protected void addPropertyExpansionPopup() {
        PropertyExpansionUI.addGetDataMenuItem(contentEditor, httpRequest);
    }
}
