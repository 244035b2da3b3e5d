package com.eviware.soapui;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.settings.SettingsImpl;
import com.eviware.soapui.support.jnlp.WebstartUtilPro;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.google.inject.Guice;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.functional.view.EnvironmentsComboBoxComponent;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.protection.LicensedModule;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Starts the desktop program: the first argument is the workspace file, by default
 * api-workspace.xml in the user's home folder.
 */
public class SoapUIPro
{
	public static SoapUICore getSoapUIProCore()
	{
		return SoapUI.getSoapUICore();
	}

	public static boolean isValidLicensePresent()
	{
		return LicenseManagerServiceFactory.getInstance().getLicenseManagerServiceForModule( LicensedModule.SoapUIPro )
				.isValidLicensePresent();
	}

	public static void main( String[] args ) throws Exception
	{
		File home = new File( System.getProperty( "user.home" ) );
		// A missing or blank first argument (such as "  ") falls back to api-workspace.xml in the
		// user's home folder, e.g. "/home/me/api-workspace.xml".
		String workspacePath = args.length > 0 && !args[0].isBlank() ? args[0] : new File( home, "api-workspace.xml" ).getPath();

		// The core is installed before the injector is built, because the module is given it and
		// the initializer registers factories on its factory registry.
		SoapUICore core = new SoapUICore( new SettingsImpl() );
		SoapUI.setSoapUICore( core );
		WebstartUtilPro.init();

		// The eager singletons, SoapUIProInitializer among them, register the product's classes here,
		// the test step types among them, before the workspace loads its projects.
		Guice.createInjector( new ReadyApiCoreModule( core ), new SoapUIUserInterfaceModule() );

		WorkspaceImpl workspace = new WorkspaceImpl( workspacePath );
		SoapUI.setWorkspace( workspace );
		SoapUIDesktop desktop = new SoapUIDesktop( workspace );
		SoapUI.setDesktop( desktop );
		desktop.addToolbarItem( new EnvironmentsComboBoxComponent() );
		// The desktop is shown on the Swing event thread.
		SwingUtilities.invokeLater( desktop::show );
	}
}
