// Stand-in for the platform's class StringUtils: string helpers.
package com.eviware.soapui.support;

public class StringUtils
{
	public static boolean isNullOrEmpty( String str )
	{
		return str == null || str.trim().length() == 0;
	}

	public static boolean hasContent( String str )
	{
		return !isNullOrEmpty( str );
	}

	public static boolean sameString( String a, String b )
	{
		return a == null ? b == null : a.equals( b );
	}

	public static String join( String[] parts, String separator )
	{
		return String.join( separator, parts );
	}

	public static String repeat( String str, int count )
	{
		return str.repeat( count );
	}

	public static String addEndingDotIfNecessary( String str )
	{
		return str.endsWith( "." ) ? str : str + ".";
	}

	/**
	 * Replaces every character that is not a letter or digit with the given character.
	 */
	public static String createFileName( String str, char replace )
	{
		StringBuilder result = new StringBuilder();
		for( char ch : str.toCharArray() )
			result.append( Character.isLetterOrDigit( ch ) ? ch : replace );
		return result.toString();
	}

	/**
	 * Drops the characters that a file name cannot hold.
	 */
	public static String getValidFileName( String str )
	{
		return str.replaceAll( "[\\\\/:*?\"<>|]", "" );
	}
}
