/*
 * Draws a flat Swing button, rounded or square, whose fill and text colors come from three color
 * pairs picked by its enabled and highlighted state, and whose width grows with its text. Every
 * constructor ends in doInitialize, which turns off the stock border, content fill and focus
 * painting so that paintComponent alone draws the button, then calls the overridable initialize
 * hook. setText measures the label with the current font and resizes the button before storing the
 * text, and paintComponent measures it again to center it.
 */
package com.eviware.soapui.ui.readydialog.components;

import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.ui.readydialog.support.ReadyApiStyles;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.annotation.Nullable;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Custom JButton
 */
public class ReadyApiButton extends JButton {

    /**
     * Set in doInitialize before any setText call, so width measurement uses this font.
     */
    private static final Font TEXT_FONT = ReadyApiStyles.Fonts.DEFAULT;
    /**
     * Floor for the width computed in setText; paintComponent also compares the actual width to it
     * to decide on a text shift.
     */
    private static final int MIN_BUTTON_WIDTH = 100;
    private static final int MIN_BUTTON_HEIGHT = 26;
    /**
     * Padding on each side of the text: MARGINS_WIDTH (38) is added to the measured text width in
     * setText, so 80px text gives 118 while 40px text gives 78, which is raised to 100.
     */
    private static final int MARGIN_WIDTH = 19;
    private static final int MARGINS_WIDTH = 2 * MARGIN_WIDTH;

    private Color enabledButtonColor = ReadyApiStyles.Colors.ENABLED_BUTTON;
    /**
     * Highlighted colors start as copies of the enabled ones, so highlighting changes nothing
     * visible until setHighlightedButtonColor or setHighlightedTextColor is called; later changes
     * to the enabled colors do not carry over.
     */
    private Color highlightedButtonColor = enabledButtonColor;
    private Color disabledButtonColor = ReadyApiStyles.Colors.DISABLED_BUTTON;
    private Color enabledTextColor = ReadyApiStyles.Colors.ENABLED_BUTTON_TEXT;
    private Color highlightedTextColor = enabledTextColor;
    private Color disabledTextColor = ReadyApiStyles.Colors.DISABLED_BUTTON_TEXT;
    /**
     * Chooses between a rounded rectangle with 10px arcs and a plain rectangle in paintComponent.
     */
    private boolean rounded = true;
    private boolean highlighted = false;

    public ReadyApiButton() {
        doInitialize(null, true, null);
    }

    public ReadyApiButton(Action action) {
        doInitialize(null, true, action);
    }

    public ReadyApiButton(String text) {
        doInitialize(text, true, null);
    }

    public ReadyApiButton(String text, Action action) {
        doInitialize(text, true, action);
    }

    /**
     * setEnabled runs after setAction, so this flag overrides whatever enabled state the action
     * brought.
     */
    public ReadyApiButton(String text, Action action, boolean enabled) {
        this(text, action);
        setEnabled(enabled);
    }

    /**
     * Icon constructors pass false for the hand cursor and leave the text to doInitialize, where
     * the overridden setText sizes the button.
     */
    public ReadyApiButton(String text, Icon icon) {
        super(null, icon);
        doInitialize(text, false, null);
    }

    public ReadyApiButton(Icon icon) {
        super(icon);
        doInitialize(null, false, null);
    }

    public boolean isRounded() {
        return rounded;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Repaints at once because getBackground and getForeground read this flag while painting.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        repaint();
    }

    /**
     * Minimum and preferred sizes are kept equal; the maximum size is left untouched.
     */
    protected void setButtonSize(Dimension buttonSize) {
        setMinimumSize(buttonSize);
        setPreferredSize(buttonSize);
    }

    /**
     * Order matters: the font and the 100x26 size are set before setText, which measures with the
     * font and keeps the preferred height; setAction runs last, so properties copied from the
     * action win over the text set just above.
     */
    private void doInitialize(@Nullable String text, boolean setHandCursor, @Nullable Action action) {
        // The overridden getBackground and getForeground ignore these stored values and compute
        // colors from state on each call.
        setBackground(getEnabledButtonColor());
        setForeground(getEnabledTextColor());
        setFont(TEXT_FONT);
        setButtonSize(new Dimension(MIN_BUTTON_WIDTH, MIN_BUTTON_HEIGHT));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setSelected(false);
        if (setHandCursor) {
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        if (text != null) {
            setText(text);
        }
        if (action != null) {
            setAction(action);
        }

        // Runs after every default is applied, so subclasses can change any of them; it runs
        // inside this constructor, before a subclass's own field initializers.
        initialize();
    }

    protected void initialize() {
        // To be overridden if necessary
    }

    public Color getEnabledButtonColor() {
        return enabledButtonColor;
    }

    public void setEnabledButtonColor(Color enabledButtonColor) {
        this.enabledButtonColor = enabledButtonColor;
    }

    public Color getHighlightedButtonColor() {
        return highlightedButtonColor;
    }

    public void setHighlightedButtonColor(Color highlightedButtonColor) {
        this.highlightedButtonColor = highlightedButtonColor;
    }

    public Color getDisabledButtonColor() {
        return disabledButtonColor;
    }

    public void setDisabledButtonColor(Color disabledButtonColor) {
        this.disabledButtonColor = disabledButtonColor;
    }

    public Color getEnabledTextColor() {
        return enabledTextColor;
    }

    public void setEnabledTextColor(Color enabledTextColor) {
        this.enabledTextColor = enabledTextColor;
    }

    public Color getHighlightedTextColor() {
        return highlightedTextColor;
    }

    public void setHighlightedTextColor(Color highlightedTextColor) {
        this.highlightedTextColor = highlightedTextColor;
    }

    public Color getDisabledTextColor() {
        return disabledTextColor;
    }

    public void setDisabledTextColor(Color disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    @Override
    public Color getBackground() {
        // Disabled takes precedence: a highlighted but disabled button still gets
        // disabledButtonColor.
        if (this.isEnabled()) {
            if (isHighlighted()) {
                return getHighlightedButtonColor();
            } else {
                return getEnabledButtonColor();
            }
        }

        return getDisabledButtonColor();
    }

    @Override
    public Color getForeground() {
        if (this.isEnabled()) {
            if (isHighlighted()) {
                return getHighlightedTextColor();
            } else {
                return getEnabledTextColor();
            }
        }

        return getDisabledTextColor();
    }

    /**
     * Measures with an identity transform, antialiasing and fractional metrics, so the result does
     * not depend on any Graphics; both sizes are truncated to int and depend on getFont() being
     * non-null.
     */
    private Dimension getTextDimension(String text) {
        AffineTransform affinetransform = new AffineTransform();
        FontRenderContext fontRenderContext = new FontRenderContext(affinetransform, true, true);
        Rectangle2D stringBounds = getFont().getStringBounds(text, fontRenderContext);
        return new Dimension((int) stringBounds.getWidth(), (int) stringBounds.getHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int buttonWidth = (int) getSize().getWidth();
        int buttonHeight = (int) getSize().getHeight();
        int textWidth;
        int textHeight;
        // Null or empty text gives zero width, which skips text drawing and leaves only the
        // background fill.
        if (StringUtils.isNullOrEmpty(getText())) {
            textWidth = 0;
            textHeight = 0;
        } else {
            Dimension textDimension = getTextDimension(getText());
            textWidth = (int) textDimension.getWidth();
            textHeight = (int) textDimension.getHeight();
        }

        g2.setColor(getBackground());
        if (isRounded()) {
            g2.fillRoundRect(0, 0, buttonWidth, buttonHeight, 10, 10);
        } else {
            g2.fillRect(0, 0, buttonWidth, buttonHeight);
        }
        if (textWidth > 0) {
            g2.setColor(getForeground());
            g2.setFont(getFont());
            // Centers horizontally with integer division before the float: a 120px button with
            // 80px text gives (120 - 80) / 2 = 20.
            float textX = (buttonWidth - textWidth) / 2;
            // Buttons wider than the 100px minimum, such as those grown by setText, get their text
            // moved 3.5px left, so the example above draws at 16.5.
            if (buttonWidth > MIN_BUTTON_WIDTH) {
                textX -= 3.5;
            }
            // Baseline is the top of a vertically centered text box, minus 1px, plus the ascent:
            // height 26 with text height 17 gives (26 - 17) / 2 - 1 = 3 plus the ascent.
            g2.drawString(getText(), textX, (buttonHeight - textHeight) / 2 - 1 + g2.getFontMetrics().getAscent());
        }
    }

    @Override
    public void setText(String text) {
        // Null is ignored, so the current text and size stay as they were.
        if (text == null) {
            return;
        }
        // calculate the button size
        Font textFont = getFont();
        // Without a font the width can't be measured, so only the text is stored.
        if (textFont != null) {
            Dimension size = getTextDimension(text);
            int newButtonWidth = (int) size.getWidth() + MARGINS_WIDTH;
            if (newButtonWidth < MIN_BUTTON_WIDTH) {
                newButtonWidth = MIN_BUTTON_WIDTH;
            }
            // Keeps the current preferred height, 26 unless changed, and replaces only the width.
            size.setSize(newButtonWidth, getPreferredSize().getHeight());
            setButtonSize(size);
        }
        super.setText(text);
    }
}
