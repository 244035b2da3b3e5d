package com.welvitro.ready.ui;

import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JPanel;

/**
 * Shows box selectors side by side and keeps at most one of them selected.
 */
public class BoxSelectorGroup<T> extends JPanel
{
	public static final String SELECTED_VALUE_PROPERTY = "selectedValue";

	public BoxSelectorGroup(List<BoxSelector<T>> selectors)
	{
		super(new FlowLayout(FlowLayout.CENTER, 20, 0));
		setOpaque(false);
		// Each box gets its own listener, which holds on to the same selectors list.
		for (BoxSelector<T> selector : selectors)
		{
			add(selector);
			selector.addPropertyChangeListener(BoxSelector.SELECTED_PROPERTY, e -> {
				// Only selections are handled; a box being deselected is never reported to the
				// group's listeners.
				if (Boolean.TRUE.equals(e.getNewValue()))
				{
					for (BoxSelector<T> other : selectors)
					{
						// Deselecting the other boxes fires false on them, which their listeners
						// ignore, so this does not recurse.
						if (other != selector && other.isSelected())
						{
							other.setSelected(false);
						}
					}
					// Because the old value is null, the event fires on every selection, even when
					// the label matches the previous one.
					firePropertyChange(SELECTED_VALUE_PROPERTY, null, selector.getLabel());
				}
			});
		}
	}

	/**
	 * The listener hears of each selection, with the label of the selected box as new value.
	 */
	public void addSelectedValueChangeListener(PropertyChangeListener listener)
	{
		addPropertyChangeListener(SELECTED_VALUE_PROPERTY, listener);
	}
}
