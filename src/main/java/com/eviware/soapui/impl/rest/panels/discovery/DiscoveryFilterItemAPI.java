/*
 * Drives Generate Services for REST discovery. It collects the currently filtered requests and
 * uses a dialog to ask whether to also build a test case and a load test. It then hands the
 * requests to a ServicesCreatorWorker from the controller's model builder, run under a progress
 * dialog. After a successful, uncancelled run, an info dialog appears; its checkbox, remembered in
 * application settings, decides whether the discovery window is closed through onClose. The dialog
 * checkboxes are fields rebuilt on each call and read only after the dialog is confirmed.
 */
package com.eviware.soapui.impl.rest.panels.discovery;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.rest.discovery.DiscoveredRequest;
import com.eviware.soapui.impl.rest.discovery.ModelBuilder;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryController;
import com.eviware.soapui.impl.rest.discovery.ServicesCreatorWorker;
import com.eviware.soapui.impl.rest.panels.discovery.base.DiscoveryFilterItemBase;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.support.AbstractAddToTestCaseAction;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.dialogs.XProgressDialog;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;
import com.eviware.x.impl.swing.JComponentFormField;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryFilterItemAPI extends DiscoveryFilterItemBase
{
    public final static MessageSupport messages = MessageSupport.getMessages( DiscoveryFilterItemAPI.class );
    public final static Logger log = LoggerFactory.getLogger( DiscoveryFilterItemAPI.class );

    /**
     * Above this many requests the user is asked to confirm test case generation; for example, 101
     * requests trigger the question and 100 do not.
     */
    private static final int SIZE_WARNING_THRESHOLD = 100;
    /**
     * Shared dummy value: the map serves as an identity set of selected requests, and the worker
     * checks only its keys.
     */
    private static final Object PLACEHOLDER = new Object();

    private ModelBuilder modelBuilder;
    private JCheckBox testCaseCheckBox;
    private JCheckBox loadTestCheckBox;

    public DiscoveryFilterItemAPI( RestDiscoveryController controller, WsdlProjectPro project,
            DiscoveryInspectorFactory inspectorFactory, Runnable onClose )
    {
        super( controller, project, onClose, inspectorFactory );
        this.modelBuilder = controller.getModelBuilder();
    }

    public void generateServices()
    {

        List<DiscoveredRequest> requests = getFilteredRequests();
        // An identity map keeps two equal but distinct request objects as separate entries, so
        // each of them is generated.
        IdentityHashMap<DiscoveredRequest, Object> selectedRequests = new IdentityHashMap<DiscoveredRequest, Object>();
        for( DiscoveredRequest request : requests )
        {
            selectedRequests.put( request, PLACEHOLDER );
        }

        // Cancelling the options dialog ends here, before anything is generated or tracked.
        if( !buildGenerateServicesDialog().show() )
            return;

        boolean generateTestCase = testCaseCheckBox.isSelected();
        boolean generateLoadTest = loadTestCheckBox.isSelected();

        if( selectedRequests.size() > SIZE_WARNING_THRESHOLD )
        {
            // Declining clears only test case generation: services are still created. Because the
            // worker receives the load test flag only together with a test case, no load test is
            // made either.
            generateTestCase &= UISupport.confirm(
                    String.format( messages.get( "DiscoveryFilterItemAPI.SizeWarning.Question" ),
                            SIZE_WARNING_THRESHOLD ), messages.get( "DiscoveryFilterItemAPI.SizeWarning.Caption" ) );
        }

        // Analytics and closing happen only when generation returns true, meaning it finished
        // uncancelled and the user kept the close option ticked.
        if( runServicesGeneration( selectedRequests, generateTestCase, generateLoadTest ) )
        {
            if( generateTestCase )
            {
                Analytics.trackAction( ReadyApiActions.GENERATE_TEST_SUITE_FROM_REST_DISCOVERY );
            }
            else
            {
                Analytics.trackAction( ReadyApiActions.GENERATE_REQUESTS_FROM_REST_DISCOVERY );
            }
            onClose.run();
        }
    }

    private XFormDialog buildGenerateServicesDialog()
    {
        XFormDialogBuilder builder = XFormFactory
                .createDialogBuilder( messages.get( "DiscoveryFilterItemAPI.GenerateServices.Dialog.Caption" ) );
        XForm form = builder.createForm( "Basic" );
        JPanel checkboxPanel = new JPanel();
        // Two rows hold the test case and load test options; the test case box starts ticked and
        // the load test box starts unticked.
        checkboxPanel.setLayout( new GridLayout( 2, 1 ) );
        testCaseCheckBox = new JCheckBox( messages.get( "DiscoveryFilterItemAPI.GenerateServices.Dialog.TestCase.Checkbox" ), true );
        checkboxPanel.add( testCaseCheckBox );
        loadTestCheckBox = new JCheckBox( messages.get( "DiscoveryFilterItemAPI.GenerateServices.Dialog.LoadTest.Checkbox" ) );
        checkboxPanel.add( loadTestCheckBox );
        testCaseCheckBox.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // A load test is built from the generated test case, so unticking the test case
                // disables and clears the load test option; ticking it again only re-enables it.
                loadTestCheckBox.setEnabled( testCaseCheckBox.isSelected() );
                if( !testCaseCheckBox.isSelected() )
                {
                    loadTestCheckBox.setSelected( false );
                }
            }
        } );

        JComponentFormField checkboxes = new JComponentFormField(
                messages.get( "DiscoveryFilterItemAPI.GenerateServices.Dialog.TextField" ), null );
        form.addComponent( "Generate", checkboxes );
        // The form field displays the checkbox panel as its component, sized to the panel's
        // preferred size.
        checkboxes.setProperty( "component", checkboxPanel );
        checkboxes.setProperty( "preferredSize", checkboxPanel.getPreferredSize() );
        return builder.buildDialog(
                builder.buildOkCancelHelpActions( "/projects/discover/browser.html#generating" ), "", UISupport.OPTIONS_ICON );
    }

    /**
     * Returns true when the discovery window should close: not cancelled, not failed and the user
     * kept the close option ticked.
     */
    private boolean runServicesGeneration( Map<DiscoveredRequest, Object> selectedRequests, boolean generateTestCase,
            boolean generateLoadTest )
    {
        // The progress maximum equals the number of selected requests, while the worker advances
        // only on successful requests; for example, 12 requests with 2 failures end at 10 of 12.
        XProgressDialog progressDialog = UISupport.getDialogs().createProgressDialog(
                messages.get( "DiscoveryFilterItemAPI.GenerateServices.Progress.Dialog" ), selectedRequests.size(), null,
                true );
        progressDialog.setDeterminate();

        ServicesCreatorWorker importWorker = modelBuilder.generateServicesCreatorWorker( project, selectedRequests );

        WsdlTestCase targetTestCase = null;
        if( generateTestCase )
        {
            // A null target test case returns false before the worker runs, so nothing is
            // generated and the window stays open.
            targetTestCase = AbstractAddToTestCaseAction.getTargetTestCase( project );
            if( targetTestCase == null )
                return false;

            importWorker.setTargetTestCase( targetTestCase );
            importWorker.setGenerateLoadTest( generateLoadTest );
        }
        try
        {
            // Errors are logged and shown, and the info dialog is skipped, so the window stays open.
            progressDialog.run( importWorker );
        }
        catch( Exception e )
        {
            log.error( messages.get( "DiscoveryFilterItemAPI.GenerateServices.Progress.Error" ), e );
            UISupport.showErrorMessage( messages.get( "DiscoveryFilterItemAPI.GenerateServices.Progress.Error" ) );
            return false;
        }

        // After an uncancelled run the target test case is revealed unless a load test was also
        // requested, and the return value then comes from the info dialog.
        if( !importWorker.isCancelled() )
        {
            if( targetTestCase != null && !generateLoadTest )
            {
                UISupport.selectAndShow( targetTestCase );
                UISupport.select( targetTestCase );
            }

            return showGenerationInfoDialog();
        }
        // Reached only after cancellation, so this always returns false.
        return !importWorker.isCancelled();
    }

    private boolean showGenerationInfoDialog()
    {
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
        panel.add( new JLabel(
                String.format( messages.get( "DiscoveryFilterItemAPI.GenerateServices.Info.Dialog.Description" ),
                        project.getName() ) ) );
        panel.add( Box.createVerticalStrut( 5 ) );

        JCheckBox checkBox = new JCheckBox(
                messages.get( "DiscoveryFilterItemAPI.GenerateServices.Info.Dialog.Checkbox" ) );
        // The checkbox starts from the stored setting, which defaults to true, and its final state
        // is saved back after the dialog closes, so the choice carries over to the next
        // generation.
        checkBox.setSelected(
                ApplicationEnvironment.getSettings().getBoolean( "CloseDiscoveryWindowAfterGeneration", true ) );
        panel.add( checkBox );
        UISupport.showDialog( new JOptionPane( panel, JOptionPane.INFORMATION_MESSAGE ).createDialog(
                UISupport.getMainFrame(), messages.get( "DiscoveryFilterItemAPI.GenerateServices.Info.Dialog.Title" ) ) );

        ApplicationEnvironment.getSettings().setBoolean( "CloseDiscoveryWindowAfterGeneration",
                checkBox.isSelected() );
        return checkBox.isSelected();
    }

}
