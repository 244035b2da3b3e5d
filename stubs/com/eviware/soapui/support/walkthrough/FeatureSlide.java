// Stand-in for the platform's class FeatureSlide: shows a walkthrough hint next to a component until it is clicked.
package com.eviware.soapui.support.walkthrough;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

public class FeatureSlide
{
	/**
	 * Shows the hint at (x, y) in the coordinates of the component's parent.
	 */
	public static void showFeatureForComponent( WalkthroughFeature feature, JComponent component, int x, int y )
	{
		Point point = new Point( x, y );
		if( component.getParent() != null )
			SwingUtilities.convertPointToScreen( point, component.getParent() );
		show( feature, component, point );
	}

	/**
	 * Shows the hint at the end of the arrow from start to end, in the component's coordinates.
	 */
	public static void showCallOutLeftOrRight( WalkthroughFeature feature, JComponent component, Point start, Point end )
	{
		Point point = new Point( end );
		SwingUtilities.convertPointToScreen( point, component );
		show( feature, component, point );
	}

	private static void show( WalkthroughFeature feature, JComponent owner, Point screenPoint )
	{
		if( !owner.isShowing() )
			return;
		JLabel label = new JLabel( feature.getText() );
		label.setOpaque( true );
		label.setBackground( new Color( 0xfff8c4 ) );
		label.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.GRAY ),
				BorderFactory.createEmptyBorder( 6, 8, 6, 8 ) ) );
		Popup popup = PopupFactory.getSharedInstance().getPopup( owner, label, screenPoint.x, screenPoint.y );
		label.addMouseListener( new MouseAdapter()
		{
			public void mouseClicked( MouseEvent e )
			{
				popup.hide();
			}
		} );
		popup.show();
	}
}
