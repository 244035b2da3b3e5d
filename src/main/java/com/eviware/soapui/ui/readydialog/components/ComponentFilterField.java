/*
 * Provides a text field that narrows a list of components to those whose name contains the typed
 * text, ignoring case, and rebuilds a container through its clear, adder and refresh callbacks.
 * Each key press cancels any queued filter run and schedules a new one 500 ms later on the given
 * executor, so a burst of typing causes one rebuild, and that run is posted to the Swing event
 * thread. A rounded border is painted behind the text. A trailing icon shows a search glyph while
 * the field is empty and a clear glyph once it has text. Clicking the clear glyph empties the
 * field and refilters at once, using the icon position recorded at paint time.
 */
package com.eviware.soapui.ui.readydialog.components;

import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Search field that filters the components of a container by name.
 */
public class ComponentFilterField<T extends Component> extends JTextField {
    /**
     * Loaded once for the class; either icon is null if its resource is missing or unreadable, and
     * each use checks for that.
     */
    private static final BufferedImage searchIcon = loadImage("/component_search.png");
    private static final BufferedImage closeIcon = loadImage("/close-6x6.png");

    /**
     * The full list that each filter run walks in order to pick the matches.
     */
    private final List<T> components;
    private final FilterableContainer container;
    private final ClearButtonMouseListener clearButtonListener = new ClearButtonMouseListener();

    /**
     * Taken from the container once at construction; each matching component is passed to it in
     * list order.
     */
    private Consumer<T> componentAdder;
    private RoundedCornerBorder roundedBorder;
    /**
     * The queued filter run, if any; it is cancelled and replaced on every key press.
     */
    private ScheduledFuture<Boolean> pendingFilter;
    /**
     * Top-left corner where drawIcon last placed the trailing icon; isOverClearButton reads these,
     * so they stay zero until the first paint.
     */
    private int iconX;
    private int iconY;

    /**
     * Callbacks that applyFilter uses in a fixed order: clear, then the adder for each match, then
     * refresh.
     */
    public interface FilterableContainer<T> {

        void clear();

        void refresh();

        Consumer<T> getComponentAdder();
    }

    public ComponentFilterField(final List<T> components, final FilterableContainer container,
                                final ScheduledExecutorService executor) {
        this.components = components;
        this.container = container;
        this.componentAdder = container.getComponentAdder();

        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // cancel(false) stops a run that is still waiting but lets a started one finish,
                // so only the last key of a burst triggers a rebuild; for example, keys at 0, 200
                // and 400 ms lead to a single run at about 900 ms.
                if (pendingFilter != null) {
                    pendingFilter.cancel(false);
                    pendingFilter = null;
                }

                pendingFilter = executor.schedule(() -> {
                    // The task runs on whatever thread the executor uses, and Swing components
                    // must be touched on the event thread, so the filter is posted there unless it
                    // is already on it.
                    if (SwingUtilities.isEventDispatchThread()) {
                        applyFilter();
                    } else {
                        SwingUtilities.invokeLater(() -> {
                            applyFilter();
                        });
                    }
                    // Cleared once the run has been posted, which can be before applyFilter has
                    // actually executed.
                    pendingFilter = null;
                    return false;
                }, 500, TimeUnit.MILLISECONDS);

                super.keyPressed(e);

            }
        });

        addMouseListener(clearButtonListener);
        addMouseMotionListener(clearButtonListener);

        // Kept in a field so that setBorderColor can recolour it after it has been wrapped in a
        // compound border.
        roundedBorder = new RoundedCornerBorder();
        AbstractBorder border;
        // Without a search icon, no extra right inset is reserved for it.
        if (searchIcon == null) {
            border = roundedBorder;
        } else {
            // reserve blank space for the icon
            border = BorderFactory.createCompoundBorder(roundedBorder, BorderFactory.createEmptyBorder(0, 0, 0, searchIcon.getWidth()));
        }
        setBorder(border);
    }

    /**
     * Hit test against the clear icon's rectangle, inclusive on every edge, and only while there
     * is text; a 6×6 icon at (94,7) accepts x from 94 to 100 and y from 7 to 13.
     */
    private boolean isOverClearButton(MouseEvent e) {
        if (hasText() && closeIcon != null && e.getX() >= iconX && e.getX() <= iconX + closeIcon.getWidth() &&
                e.getY() >= iconY && e.getY() <= iconY + closeIcon.getHeight()) {
            return true;
        }
        return false;
    }

    public void setBorderColor(Color color) {
        roundedBorder.setColor(color);
    }

    /**
     * Filters the container by component name
     */
    public void applyFilter() {
        // Lower-cased once; empty text matches every component with a name because contains("") is
        // true, while components whose name is null never match.
        String filterText = getText().toLowerCase();

        // Emptied first so the matches are added again from scratch rather than merged with what
        // was shown.
        container.clear();

        components.stream().filter(component -> component.getName() != null && component.getName().toLowerCase().contains(filterText)).
                forEachOrdered(componentAdder);

        container.refresh();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The border is either the bare rounded border or a compound with it on the outside,
        // depending on whether the search icon loaded; any other border type makes these casts
        // throw.
        Border b = getBorder();

        RoundedCornerBorder rb;
        if (b instanceof CompoundBorder) {
            rb = (RoundedCornerBorder) ((CompoundBorder) b).getOutsideBorder();
        } else {
            rb = (RoundedCornerBorder) b;
        }

        // The rounded shape is filled with the background colour before the text is drawn on top;
        // the copied graphics keeps the paint change out of g.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setPaint(getBackground());
        g2d.fill(rb.getBorderShape(0, 0, getWidth() - 1, getHeight() - 1));
        g2d.dispose();

        super.paintComponent(g);

        // The clear icon is shown while there is content and the search icon when the field is
        // empty.
        if (hasText()) {
            drawIcon(g, closeIcon);
        } else {
            drawIcon(g, searchIcon);
        }
    }

    private boolean hasText() {
        return StringUtils.hasContent(getText());
    }

    /**
     * Draws trailing icon in the field
     */
    private void drawIcon(Graphics g, BufferedImage icon) {
        if (icon != null) {
            // Right-aligned with a 5 px gap and centred vertically; width 200 and height 20 with a
            // 6×6 icon give (189,7).
            iconX = getWidth() - icon.getWidth() - 5;
            iconY = (getHeight() - icon.getHeight()) / 2;
            g.drawImage(icon, iconX, iconY, this);
        }
    }

    /**
     * Load the resource as Image
     */
    private synchronized static BufferedImage loadImage(String resource) {
        URL url = UISupport.getImageUrlByPath(resource);
        try {
            return url == null ? null : ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Detaches only the mouse listeners added in the constructor.
     */
    public void release() {
        removeMouseListener(clearButtonListener);
        removeMouseMotionListener(clearButtonListener);
    }

    private class ClearButtonMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (isOverClearButton(e)) {
                // setText(null) empties the field; the filter then runs at once instead of waiting
                // for the executor, and the cursor is reset because the search icon now replaces
                // the clear icon.
                setText(null);
                applyFilter();
                ComponentFilterField.this.setCursor(Cursor.getDefaultCursor());
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // Shows a hand cursor only while the pointer is over the clear icon.
            if (isOverClearButton(e)) {
                ComponentFilterField.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                ComponentFilterField.this.setCursor(Cursor.getDefaultCursor());
            }
        }
    }

}
