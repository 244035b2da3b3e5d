/*
 * Holds shared colors and fonts as public constants in two nested holder classes, read directly by
 * components such as the button above. Several entries alias another constant by reference instead
 * of defining a new value, and a few are kept as hex strings instead of Color objects.
 */
package com.eviware.soapui.ui.readydialog.support;

import java.awt.Color;
import java.awt.Font;

public class ReadyApiStyles {
    /**
     * Each Color.decode call parses its hex string once, when this nested class is initialized.
     */
    public static class Colors {
        public static final Color LIGHT = Color.WHITE;
        public static final Color GRAY = Color.decode("#686868");
        public static final Color BLUE = Color.decode("#1270AA");

        public static final Color ENABLED_BUTTON = Color.decode("#1270AA");
        /**
         * The enabled and disabled button text colors reuse LIGHT and GRAY by reference, so they
         * always match those constants.
         */
        public static final Color ENABLED_BUTTON_TEXT = LIGHT;
        public static final Color DISABLED_BUTTON = Color.decode("#e9edef");
        public static final Color DISABLED_SWITCHER = Color.decode("#E4E4E4");
        public static final Color DISABLED_BUTTON_TEXT = GRAY;
        public static final Color BLUE_BUTTON = BLUE;
        public static final Color SWITCHER_BORDER = Color.decode("#9D9D9D");

        public static final Color GREEN = Color.decode("#038661");
        public static final Color DISABLED_STEP_BUTTON_BACKGROUND = Color.decode("#C2C2C2");
        public static final Color DISABLED_STEP_TEXT = Color.decode("#4E4E4E");

        /**
         * Kept as a String, not a Color, so callers receive the raw hex text; the same holds for
         * DESCRIPTION_TITLE and DESCRIPTION_LABEL.
         */
        public static final String HELP_LINK = "#1270AA";

        public static final Color BORDER = Color.decode("#C2C2C2");
        public static final String DESCRIPTION_TITLE = "#1270AA";
        public static final Color INFO_LABEL = Color.decode("#1270AA");
        public static final Color TEXT = Color.decode("#4E4E4E");
        public static final Color BLUE_TEXT = BLUE;
        public static final Color INACTIVE_BUTTON = Color.decode("#038661");
        public static final String DESCRIPTION_LABEL = "#686868";
        public static final Color ON_OFF_TRUE_BG = Color.decode("#1270AA");
        public static final Color ON_OFF_TRUE_TEXT = Color.decode("#FFFFFF");
        public static final Color ON_OFF_FALSE_BG = Color.decode("#E4E4E4");
        public static final Color ON_OFF_FALSE_TEXT =  Color.decode("#000000");
        public static final Color ON_OFF_BORDER = Color.decode("#9D9D9D");
    }

    public static class Fonts {
        /**
         * Every font shares this family and style and differs only in point size: 14, 12, 20, 14
         * and 16.
         */
        private static final String DEFAULT_FONT_NAME = "Dialog";
        private static final int DEFAULT_FONT_STYLE = Font.PLAIN;

        /**
         * The button's TEXT_FONT; HELP_LINK has the same size but is a separate Font instance.
         */
        public static final Font DEFAULT = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, 14);
        public static final Font SMALL = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, 12);
        public static final Font BIG = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, 20);
        public static final Font HELP_LINK = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, 14);
        public static final Font INFO = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, 16);
    }
}
