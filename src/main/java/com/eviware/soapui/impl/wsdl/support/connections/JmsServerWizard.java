/*
 * Builds and shows an OK/Cancel form for a JmsServer's JNDI connection settings, then copies the
 * entered values back to the server. configure() calls createDialog, which adds the fields, fills
 * them from the server through populateFields and builds the dialog, and then shows it. If the
 * registry has connectors, a provider combo box with a leading "<None>" entry is added. Choosing a
 * connector there fills three fields from its templates and locks the context class field.
 */
package com.eviware.soapui.impl.wsdl.support.connections;

import com.eviware.soapui.impl.wsdl.panels.teststeps.support.PropertyHolderTable;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.editor.views.xml.outline.support.JComponentFormField;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;
import com.eviware.x.form.XFormField;
import com.eviware.x.impl.swing.AbstractSwingXFormField;
import com.welvitro.ready.jms.JmsConnector;
import com.welvitro.ready.jms.JmsConnectorRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;

public class JmsServerWizard
{

    /**
     * Each constant is both the label shown in the form and the key passed to getValue and
     * getFormField.
     */
    public static final String JMS_CONNECTOR = "JMS Provider";
    public static final String INITIAL_CONTEXT_CLASS = "Initial Context Class";
    public static final String PROVIDER_URL = "Provider URL";
    public static final String USER_NAME = "User Name";
    public static final String PASSWORD = "Password";
    public static final String CONNECTION_FACTORY_NAME = "Connection Factory JNDI Name";
    public static final String EXTRA_PROPERTIES = "Additional JNDI Properties";
    public static final String NO_CONNECTOR = "<None>";

    private ModelItem modelItem;
    private JmsServer jmsServer;
    private List<JmsConnector> connectors;
    private XForm form;

    private XFormDialog dialog;

    public JmsServerWizard( ModelItem modelItem, JmsServer jmsServer )
    {
        this.modelItem = modelItem;
        this.jmsServer = jmsServer;
    }

    public void configure()
    {
        createDialog();

        // display the wizard
        if( dialog.show() ) {
            // These values are copied only when show() returns true (OK). Cancel leaves the server
            // as it was.
            jmsServer.setConnectorLabel(dialog.getValue(JMS_CONNECTOR));
            jmsServer.setInitialContextFactory(dialog.getValue(INITIAL_CONTEXT_CLASS));
            jmsServer.setProviderUrl(dialog.getValue(PROVIDER_URL));
            jmsServer.setConnectionFactory(dialog.getValue(CONNECTION_FACTORY_NAME));

            jmsServer.setUsername(dialog.getValue(USER_NAME));
            jmsServer.setPassword(dialog.getValue(PASSWORD));
        }
    }

    /**
     * dialog is assigned only in createDialog, so calling this before configure() throws
     * NullPointerException.
     */
    public boolean isWizardCanceled()
    {
        if(dialog.getReturnValue() == XFormDialog.CANCEL_OPTION) {
            return true;
        }
        return false;
    }

    private boolean createDialog()
    {
        XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "JMS configuration" );

        form = builder.createForm( "Manual" );

        connectors = JmsConnectorRegistry.getInstance().getAllConnectors();
        // The labels are copied into an ArrayList because Collectors.toList gives no guarantee of
        // a mutable list, and "<None>" must be inserted at index 0.
        List<String> labels = new ArrayList<>(connectors.stream().map(JmsConnector::getLabel).collect(Collectors.toList()));

        // With an empty registry no provider field is added, which is why populateFields checks
        // that the field exists.
        if(!labels.isEmpty()) {
            labels.add(0, NO_CONNECTOR);
            Object[] options = labels.toArray();
            form.addComboBox(JMS_CONNECTOR, options, "JMS vendor to connect to").addFormFieldListener((formField, newValue, oldValue) -> {
                updateProviderFields(newValue);
            });
        }
        form.addTextField(INITIAL_CONTEXT_CLASS, "Full name of the Initial context class", XForm.FieldType.SINGLE_LINE_TEXT);
        form.addTextField(PROVIDER_URL, "Vendor-specific provider URL", XForm.FieldType.SINGLE_LINE_TEXT);
        form.addTextField(CONNECTION_FACTORY_NAME, "JNDI name of the JMS Connection Factory", XForm.FieldType.SINGLE_LINE_TEXT);
        form.addSeparator();
        form.addTextField(USER_NAME,"User name for authentication", XForm.FieldType.SINGLE_LINE_TEXT  );
        form.addTextField(PASSWORD, "Password for authentication", XForm.FieldType.PASSWORD);

        PropertyHolderTable table = new PropertyHolderTable( jmsServer.getExtraPropertiesHolder() );

        form.addComponent(EXTRA_PROPERTIES, new JComponentFormField(table));

        // Every field must already be added before this call, because setFieldValue dereferences
        // getFormField's result without a check.
        populateFields();

        // build final dialog
        dialog = builder.buildDialog( builder.buildOkCancelActions(),
                "Configure a JMS Server by entering configuration data manually", null );

        return true;
    }

    private void populateFields()
    {
        // The connector is set before the text fields, so the server's stored values are written
        // last and are what those fields end with.
        if(form.getFormField(JmsServerWizard.JMS_CONNECTOR) != null) {
            if(jmsServer.getConnectorLabel() != null) {
                setFieldValue(JMS_CONNECTOR, jmsServer.getConnectorLabel());
            }
        }

        setFieldValue(JmsServerWizard.INITIAL_CONTEXT_CLASS, jmsServer.getInitialContextFactory());
        setFieldValue(JmsServerWizard.PROVIDER_URL, jmsServer.getProviderUrl());
        setFieldValue(JmsServerWizard.CONNECTION_FACTORY_NAME, jmsServer.getConnectionFactory());

        setFieldValue(JmsServerWizard.USER_NAME, jmsServer.getUsername());
        setFieldValue(JmsServerWizard.PASSWORD, jmsServer.getPassword());
    }

    private void updateProviderFields(String label)
    {
        XFormField field = form.getFormField( INITIAL_CONTEXT_CLASS);
        // The cast assumes the form uses Swing field implementations, so the component's enabled
        // state can be toggled.
        JComponent component = ((AbstractSwingXFormField) field).getComponent();

        // "<None>" clears every field in the form, including user name and password, and unlocks
        // the context class field for manual entry.
        if(label.equals(NO_CONNECTOR)) {
            for(XFormField formfield : form.getFormFields()) {
                formfield.setValue("");
            }
            component.setEnabled(true);
            return;
        }

        // This takes the first connector whose label matches. If none matches, the fields keep
        // their values, but the context class field is still disabled below.
        JmsConnector connector = connectors.stream().filter(item -> item.getLabel().equals(label)).findFirst().orElse(null);
        if(connector != null) {
            setFieldValue(JmsServerWizard.INITIAL_CONTEXT_CLASS,connector.getInitialContextClassName());
            setFieldValue(JmsServerWizard.PROVIDER_URL,connector.getProviderUrlTemplate());
            setFieldValue(JmsServerWizard.CONNECTION_FACTORY_NAME,connector.getConnectionFactoryNameTemplate());
        }

        component.setEnabled(false);
    }

    /**
     * This throws NullPointerException if fieldName was never added to the form.
     */
    private void setFieldValue(String fieldName, String value) {
        form.getFormField(fieldName).setValue(value);
    }

}
