/*
 * Tag dialog built on the simple VCS dialog, with the OK and Cancel buttons relabelled Create Tag
 * and Close. buildContent fetches the existing tags from the integration and lists them above a
 * text field. handleOk trims the entered name and asks the integration to create that tag.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.support.UISupport;

import java.awt.Component;
import java.util.Collections;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Lists the project's tags; OK with a name entered tags the current commit with it.
 */
public class VcsTagDialog extends VcsSimpleDialog {
    private final JTextField tagField = new JTextField();

    public VcsTagDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) throws VcsPluginNotFoundException {
        super(project, vcsIntegrationRegistry, "Tags", "Tags of project " + project.getName(), null, true);
        setOkButtonLabel("Create Tag");
        setCancelButtonLabel("Close");
    }

    @Override
    protected Component buildContent() {
        Set<String> tags;
        // A failure to read tags is logged and shown to the user but does not stop the dialog from
        // building; the list is then simply empty and the name field is still offered.
        try {
            tags = vcsIntegration.getAvailableTags(project);
        } catch (VcsIntegrationException e) {
            log.error("Failed to read tags", e);
            UISupport.showErrorMessage(e.getMessage());
            tags = Collections.emptySet();
        }
        JPanel content = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]4[grow,fill]8[shrink]4[shrink]8"));
        content.add(new JLabel("Existing tags:"));
        // The tags are copied into an array once, so the list does not refresh after a new tag is
        // created.
        content.add(new JScrollPane(new JList<>(tags.toArray(new String[0]))));
        content.add(new JLabel("New tag for the current commit:"));
        content.add(tagField);
        return content;
    }

    @Override
    protected boolean handleOk() {
        // Trimming makes a blank entry count as empty; for example "  v1 " becomes "v1".
        String tag = tagField.getText().trim();
        if (tag.isEmpty()) {
            UISupport.showErrorMessage("Enter a tag name.");
            // Returning false reports that OK did not succeed.
            return false;
        }
        try {
            // An integration failure is logged together with the tag name, shown to the user and
            // reported as false, the same as empty input.
            vcsIntegration.createTag(project, tag);
            return true;
        } catch (VcsIntegrationException e) {
            log.error("Failed to create tag " + tag, e);
            UISupport.showErrorMessage(e.getMessage());
            return false;
        }
    }
}
