// Stand-in for the platform's class ScreenHelper: scales sizes given for a 96 dpi screen to the actual screen.
package com.welvitro.ready.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class ScreenHelper
{
	public static Dimension getScaledDimension( int width, int height )
	{
		double scale = GraphicsEnvironment.isHeadless() ? 1.0 : Math.max( 1.0, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0 );
		return new Dimension( ( int )Math.round( width * scale ), ( int )Math.round( height * scale ) );
	}
}
