// Stand-in for the platform's class StringToStringsMap: a map from names to lists of values, such as HTTP headers.
package com.eviware.soapui.support.types;

import java.util.HashMap;
import java.util.List;

public class StringToStringsMap extends HashMap<String, List<String>>
{
}
