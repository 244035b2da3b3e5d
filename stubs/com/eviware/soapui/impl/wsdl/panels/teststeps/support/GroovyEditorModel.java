// Stand-in for the platform's interface GroovyEditorModel: what a script editor edits, runs and completes.
package com.eviware.soapui.impl.wsdl.panels.teststeps.support;

import com.eviware.soapui.model.ModelItem;

import javax.swing.Action;

public interface GroovyEditorModel
{
	String[] getKeywords();

	String getKeywordType( String keyword );

	String getScript();

	void setScript( String script );

	Action getRunAction();

	String getScriptName();

	ModelItem getModelItem();
}
