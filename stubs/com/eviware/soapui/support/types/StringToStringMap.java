// Stand-in for the platform's class StringToStringMap: a map from names to string values.
package com.eviware.soapui.support.types;

import java.util.HashMap;

public class StringToStringMap extends HashMap<String, String>
{
}
