/*
 * Draws a two-state toggle button as a rounded track with a thumb that moves between sides,
 * showing trueLabel when selected and falseLabel otherwise. Each click flips the selection through
 * an action listener, and setSelected swaps text and colours, which paintComponent later reads
 * back. Size is computed once from font metrics on the first getPreferredSize call and cached in
 * thumbBounds; getWidth, getHeight and painting all depend on that cache.
 */
package com.welvitro.ready.ui.components;

import com.eviware.soapui.ui.readydialog.support.ReadyApiStyles;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;

public class OnOffSwitcher extends JButton {
	private final String trueLabel;
	private final String falseLabel;
	private Color borderColor = ReadyApiStyles.Colors.SWITCHER_BORDER;
	private Color falseBackgroundColor = ReadyApiStyles.Colors.DISABLED_SWITCHER;
	private Color trueBackgroundColor = ReadyApiStyles.Colors.BLUE;
	/**
	 * Padding in pixels on each side of the label inside the thumb.
	 */
	private int gap = 3;
	private int globalWidth = 0;
    private Dimension thumbBounds;

    public OnOffSwitcher() {
		this("ON","OFF");
	}

	public OnOffSwitcher(String trueLabel, String falseLabel) {
		super();

		this.trueLabel = trueLabel;
		this.falseLabel = falseLabel;

		setModel(new DefaultButtonModel());
		setSelected(false);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setSelected(!isSelected());
			}
		});

    }

	@Override
	public Dimension getPreferredSize() {
		// Computed once only, so a later font or label change does not resize the switch. Example:
		// labels of 20 and 25 pixels with gap 3 give labelWidth 25, thumb width 31 and globalWidth
		// 25 + 31 + 6 = 62.
		if (thumbBounds == null) { // not initialized yet
			int labelWidth = Math.max(getFontMetrics(getFont()).stringWidth(trueLabel), getFontMetrics(getFont()).stringWidth(falseLabel));
			thumbBounds = new Dimension(labelWidth + gap * 2, getFontMetrics(getFont()).getHeight() + 4);
			globalWidth = labelWidth + thumbBounds.width + gap * 2;
		}
		return new Dimension(globalWidth, thumbBounds.height);
	}


	@Override
	public void setSelected(boolean selected) {
		// The text is set here because isChecked derives the state from it.
		if (selected) {
			setText(trueLabel);
			setBackground(trueBackgroundColor);
			setForeground(Color.WHITE);
		} else {
			setBackground(falseBackgroundColor);
			setText(falseLabel);
			setForeground(Color.BLACK);
		}
		super.setSelected(selected);
	}

	@Override
	public int getHeight() {
		return getPreferredSize().height;
	}

	@Override
	public int getWidth() {
		return getPreferredSize().width;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (isEnabled()) {
			g2d.setColor(getBackground());
		} else {
			g2d.setColor(falseBackgroundColor);
		}
		g2d.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
		g2d.setColor(borderColor);
		g2d.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);

		int thumbX = 0;
		int textX = 0;

        // When unselected the thumb sits at the left and the text starts after it; when selected
        // the thumb moves to x = thumb width and the text starts at 0.
        if (!isSelected()) {
            textX = thumbBounds.width;
        } else {
            thumbX = thumbBounds.width;
		}

        // draw thumb
        int thumbY = 0;
        int thumbWidth = thumbBounds.width;
        int thumbHeight = thumbBounds.height;

		g2d.setColor(GlobalStyles.getDefaultPanelBackgroundColor());
		g2d.fillRoundRect(thumbX, thumbY, thumbWidth - 1, thumbHeight - 1, 8, 8);
		g2d.setColor(borderColor);
		g2d.drawRoundRect(thumbX, thumbY, thumbWidth - 1, thumbHeight - 1, 8, 8);

		// draw text
		if (isEnabled()) {
			g2d.setColor(getForeground());
		} else {
			g2d.setColor(Color.BLACK);
		}
		g2d.setFont(getFont());
		// Centres the text in the part of the track not covered by the thumb.
		int shift = (getWidth() - thumbWidth - getFontMetrics(getFont()).stringWidth(getText())) / 2;
		// Puts the baseline three quarters of the way down the thumb height.
		g2d.drawString(getText(), textX + shift, thumbY + thumbHeight / 2 + thumbHeight / 4);
	}

	/**
	 * Compares against the displayed text instead of isSelected; setSelected keeps the two in
	 * step.
	 */
	public boolean isChecked() {
		return trueLabel.equals(getText());
	}
}
