// Stand-in for the platform's class GlobalStyles: shared fonts, colours and layouts of the program's look.
package com.welvitro.ready.ui.style;

import java.awt.Color;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

public class GlobalStyles
{
	public static Color getDefaultPanelBackgroundColor()
	{
		Color color = UIManager.getColor( "Panel.background" );
		return color != null ? color : Color.WHITE;
	}

	/**
	 * Same as getDefaultPanelBackgroundColor().
	 */
	public static Color defaultPanelBackgroundColor()
	{
		return getDefaultPanelBackgroundColor();
	}

	public static Color subtleInformationColor()
	{
		return Color.GRAY;
	}

	public static Font bigTitleFont()
	{
		return baseFont().deriveFont( Font.BOLD, 20f );
	}

	public static Font titleFont()
	{
		return baseFont().deriveFont( Font.BOLD, 16f );
	}

	public static Font subTitleFont()
	{
		return baseFont().deriveFont( Font.PLAIN, 13f );
	}

	/**
	 * A layout whose single child fills all the space.
	 */
	public static LayoutManager growFillLayout()
	{
		return new MigLayout( "fill, insets 0" );
	}

	private static Font baseFont()
	{
		Font font = UIManager.getFont( "Label.font" );
		return font != null ? font : new Font( Font.SANS_SERIF, Font.PLAIN, 12 );
	}
}
