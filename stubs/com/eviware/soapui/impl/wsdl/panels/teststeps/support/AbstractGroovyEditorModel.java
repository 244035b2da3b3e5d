// Stand-in for the platform's class AbstractGroovyEditorModel: a script editor model with its keywords and their types.
package com.eviware.soapui.impl.wsdl.panels.teststeps.support;

import com.eviware.soapui.model.ModelItem;

import javax.swing.Action;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractGroovyEditorModel implements GroovyEditorModel
{
	private final String[] keywords;
	private final Map<String, String> keywordTypes = new HashMap<String, String>();
	private final ModelItem modelItem;
	private final String name;

	protected AbstractGroovyEditorModel( String[] keywords, ModelItem modelItem, String name )
	{
		this.keywords = keywords;
		this.modelItem = modelItem;
		this.name = name;
	}

	public String[] getKeywords()
	{
		return keywords;
	}

	public void setKeywordType( String keyword, String type )
	{
		keywordTypes.put( keyword, type );
	}

	public String getKeywordType( String keyword )
	{
		return keywordTypes.get( keyword );
	}

	public Action getRunAction()
	{
		return null;
	}

	public String getScriptName()
	{
		return name;
	}

	public ModelItem getModelItem()
	{
		return modelItem;
	}
}
