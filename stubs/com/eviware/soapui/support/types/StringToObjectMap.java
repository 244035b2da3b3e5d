// Stand-in for the platform's class StringToObjectMap: a map from names to values.
package com.eviware.soapui.support.types;

import java.util.HashMap;

public class StringToObjectMap extends HashMap<String, Object>
{
}
