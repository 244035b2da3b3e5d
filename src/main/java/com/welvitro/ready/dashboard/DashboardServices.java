/*
 * Holds process-wide dashboard settings in static state: a static initializer reads the mode from
 * a system property and builds one shared updater, and static accessors expose both. The mode can
 * be replaced later through the setter, while the enabled check also requires a graphical
 * environment.
 */
package com.welvitro.ready.dashboard;

import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.RuntimeEnvironment;

import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DashboardServices {

    private static Logger logger = LoggerFactory.getLogger(DashboardServices.class);

    private static final String UPDATE_URL_PROPERTY = "dashboard.update.url";
    private static final String DEFAULT_UPDATE_URL = "http://dashboard-updates.example/dashboard";
    /**
     * Resolved once when the class loads, so changing the system property afterwards has no effect
     * on the URL.
     */
    private static final String updateUrl = System.getProperty(UPDATE_URL_PROPERTY, DEFAULT_UPDATE_URL);

    public static final String ENABLE_DASHBOARD_PROPERTY = "readyapi.dashboard.mode";

    private static DashboardMode dashboardMode;
    private static DashboardUpdater dashboardUpdater;

    static {
        // Matching ignores case, so "disabled" also switches the module off; any other value,
        // including the default, falls through to ENABLED.
        String mode = System.getProperty(ENABLE_DASHBOARD_PROPERTY, "ENABLED");
        if (mode.equalsIgnoreCase("DISABLED")) {
            dashboardMode = DashboardMode.DASHBOARD_MODULE_DISABLED;
        } else if (mode.equalsIgnoreCase("HISTORY_DISABLED")) {
            dashboardMode = DashboardMode.DATA_COLLECTION_DISABLED;
        } else {
            dashboardMode = DashboardMode.ENABLED;
        }
        // If construction throws, the error is only logged and the updater stays null, so callers
        // of getDashboardUpdater can receive null.
        try {
            dashboardUpdater = new DashboardUpdater(updateUrl, ReadyApiCoreModule.READY_API_VERSION, Executors.newFixedThreadPool(2));
        } catch (Exception e) {
            logger.error("Failed to initialize dashboard updater", e);
        }
    }

    private DashboardServices() {

    }

    public static DashboardUpdater getDashboardUpdater() {
        return dashboardUpdater;
    }

    /**
     * True only when the mode is ENABLED and a graphical environment is in use;
     * DATA_COLLECTION_DISABLED counts as not enabled here.
     */
    public static boolean isDashboardEnabled() {
        if (dashboardMode.equals(DashboardMode.ENABLED)
                && RuntimeEnvironment.usingGraphicalEnvironment()) {
            return true;
        }
        return false;
    }

    public static DashboardMode getDashboardMode() {
        return dashboardMode;
    }

    public static void setDashboardMode(DashboardMode dashboardMode) {
        DashboardServices.dashboardMode = dashboardMode;
    }
}
