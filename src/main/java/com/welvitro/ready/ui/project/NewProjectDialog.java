/*
 * Modal dialog on the main frame that hosts a NewProjectView, giving it a callback that disposes
 * the dialog when the view is done. Escape disposes the dialog and Enter triggers the view's OK
 * handling, both registered on the root pane so they fire wherever focus sits inside the dialog.
 * The view also receives the optional target, which the creator views use to choose the analytics
 * action.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.ready.util.ScreenHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.annotation.Nullable;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class NewProjectDialog extends JDialog {
    private final static MessageSupport messageSupport = MessageSupport.getMessages(NewProjectDialog.class);

    public NewProjectDialog(WorkspaceImpl workspace) {
        this(workspace, null);
    }

    public NewProjectDialog(WorkspaceImpl workspace, @Nullable Object target) {
        super(UISupport.getMainFrame(), messageSupport.get("NewProjectDialog.Title"), true);
        // The Runnable lets the view close the dialog itself once it has finished.
        NewProjectView newProjectPanel = new NewProjectView(workspace, target, new Runnable() {
            @Override
            public void run() {
                NewProjectDialog.this.dispose();
            }
        });
        registerKeyboardAction(KeyEvent.VK_ESCAPE, escapeActionListener());
        registerKeyboardAction(KeyEvent.VK_ENTER, enterActionListener(newProjectPanel));
        setResizable(true);
        setBackground(GlobalStyles.getDefaultPanelBackgroundColor());
        // Base size of 750 by 560, scaled by ScreenHelper for the current screen.
        setSize(ScreenHelper.getScaledDimension(750, 560));
        setLayout(GlobalStyles.growFillLayout());
        setContentPane(newProjectPanel);
    }

    private void registerKeyboardAction(int keyCode, ActionListener actionListener) {
        // A modifier mask of 0 means the plain key with no Shift, Ctrl or Alt;
        // WHEN_IN_FOCUSED_WINDOW makes the binding active from any focused component in the
        // dialog.
        getRootPane().registerKeyboardAction(actionListener,
                KeyStroke.getKeyStroke(keyCode, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private ActionListener enterActionListener(final NewProjectView newProjectPanel) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter behaves like the view's OK action, passing no event object.
                newProjectPanel.onOk(null);
            }
        };
    }

    public ActionListener escapeActionListener() {
        return new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                NewProjectDialog.this.dispose();
            }
        };
    }

}
