/*
 * A white panel that shows a title, an HTML-wrapped description and an optional underlined action
 * text. A mouse click selects it, or, when a licence is required but absent, shows an info message
 * instead. Selecting only changes the border and fires a "selected" property change;
 * BoxSelectorGroup listens for that change to deselect the other boxes. The licence check runs
 * once in the constructor, so a licence change after construction has no effect on an existing
 * box.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

/**
 * A clickable box with a label and a description; clicking it selects it. Put in a
 * {@link BoxSelectorGroup} to choose one of several boxes.
 */
public class BoxSelector<T> extends JPanel
{
	/**
	 * Property name fired by setSelected; BoxSelectorGroup registers for changes under this exact
	 * name.
	 */
	public static final String SELECTED_PROPERTY = "selected";

	private static final MessageSupport messages = MessageSupport.getMessages(BoxSelector.class);
	private static final Border NORMAL_BORDER = BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2);
	private static final Border SELECTED_BORDER = BorderFactory.createLineBorder(new Color(0x1270AA), 2);

	private final String label;
	private final boolean licensed;
	private boolean selected;

	public BoxSelector(String label, String description)
	{
		this(label, description, null);
	}

	public BoxSelector(String label, String description, String action)
	{
		this(label, description, action, false, null, null);
	}

	/**
	 * A box that requires a licence can be selected only when the given licence service (or,
	 * without one, the Pro module's) has a valid licence; otherwise clicking it tells the user so.
	 */
	public BoxSelector(String label, String description, String action, boolean requiresLicense,
			LicenseManagerService licenseManagerService, Component owner)
	{
		super(new MigLayout("wrap, insets 12", "[200!, center]"));
		this.label = label;
		LicenseManagerService service = licenseManagerService != null ? licenseManagerService
				: LicenseManagerServiceFactory.getInstance().getLicenseManagerServiceForModule(LicensedModule.SoapUIPro);
		// A box without the licence requirement can always be selected; otherwise the service's
		// answer at construction time decides. The default service is fetched even when
		// requiresLicense is false, so it must be obtainable.
		licensed = !requiresLicense || service.isValidLicensePresent();

		setBackground(Color.WHITE);
		setBorder(NORMAL_BORDER);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		JLabel titleLabel = new JLabel(label);
		titleLabel.setFont(GlobalStyles.titleFont());
		add(titleLabel);
		// The description is placed into the HTML unescaped, so it may itself carry markup such as
		// line breaks.
		add(new JLabel("<html><div style='text-align:center'>" + description + "</div></html>"));
		if (action != null)
		{
			add(new JLabel("<html><u>" + action + "</u></html>"));
		}
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (licensed)
				{
					// Clicking an already selected box calls this again with true; as shown below,
					// that repeat fires no event.
					setSelected(true);
				}
				else
				{
					UISupport.showInfoMessage(messages.get("BoxSelector.LicenseRequired"), label);
				}
			}
		});
	}

	public String getLabel()
	{
		return label;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		boolean old = this.selected;
		this.selected = selected;
		setBorder(selected ? SELECTED_BORDER : NORMAL_BORDER);
		// Fires only on a real change: when the old and new Boolean are equal no event goes out,
		// so a second click on a selected box does not notify the group again.
		firePropertyChange(SELECTED_PROPERTY, old, selected);
	}
}
