/*
 * Checks that each click on the on/off switch flips its checked state, and that the button fires
 * its action only while enabled.
 */
package com.welvitro.ready.ui.components;

import com.eviware.soapui.ui.readydialog.components.ReadyApiButton;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class SwitchAndButtonTest
{
	@Test
	public void clickFlipsSwitchAndFiresOnlyEnabledButton()
	{
		OnOffSwitcher switcher = new OnOffSwitcher();
		// The switch starts unchecked, so one click checks it and a second click unchecks it.
		switcher.doClick();
		assertTrue( switcher.isChecked() );
		switcher.doClick();
		assertFalse( switcher.isChecked() );

		AtomicInteger fired = new AtomicInteger();
		ReadyApiButton button = new ReadyApiButton( "Browse...", new AbstractAction()
		{
			public void actionPerformed( ActionEvent e )
			{
				fired.incrementAndGet();
			}
		} );
		button.doClick();
		assertEquals( 1, fired.get() );
		// Once disabled, doClick does not fire the action, so the count stays at 1.
		button.setEnabled( false );
		button.doClick();
		assertEquals( 1, fired.get() );
	}
}
