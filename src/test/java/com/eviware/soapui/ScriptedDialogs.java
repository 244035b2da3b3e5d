package com.eviware.soapui;

import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringList;
import com.eviware.x.dialogs.XDialogs;
import com.eviware.x.dialogs.XFileDialogs;
import com.eviware.x.dialogs.XProgressDialog;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.impl.swing.SwingDialogs;

import javax.swing.JDialog;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Scripted answers to the program's prompts, for tests: each prompt takes the next answer in turn (a
 * Boolean, a String, a File, or a Function applied to the prompt's dialog or question); errors and
 * infos shown are kept in {@link #messages}. Progress dialogs run as in the program.
 */
public class ScriptedDialogs implements XDialogs, XFileDialogs
{
	public final List<String> messages = new ArrayList<String>();
	/**
	 * Answers are used first in, first out, and each is used once.
	 */
	private final Deque<Object> answers = new ArrayDeque<Object>();

	public static ScriptedDialogs install( Object... answers )
	{
		ScriptedDialogs dialogs = new ScriptedDialogs().answer( answers );
		// This replaces the program's dialogs and file dialogs, and nothing here puts the old ones
		// back.
		UISupport.setDialogs( dialogs );
		UISupport.setFileDialogs( dialogs );
		return dialogs;
	}

	public ScriptedDialogs answer( Object... more )
	{
		for( Object answer : more )
			answers.add( answer );
		return this;
	}

	public boolean isDone()
	{
		return answers.isEmpty();
	}

	@SuppressWarnings( "unchecked" )
	private <T> T next( Object prompt )
	{
		// A prompt with no answer left fails the test and names the prompt, instead of returning
		// null.
		if( answers.isEmpty() )
			throw new AssertionError( "No scripted answer for: " + prompt );
		Object answer = answers.poll();
		// A Function gets the prompt (the question, title or dialog), and what it returns becomes
		// the answer; that result is not applied again.
		if( answer instanceof Function )
			answer = ( ( Function<Object, Object> )answer ).apply( prompt );
		// The cast is unchecked, so a wrong answer type fails where the caller uses it. A null for
		// confirm fails on unboxing.
		return ( T )answer;
	}

	public void showErrorMessage( String message )
	{
		messages.add( message );
	}

	public void showInfoMessage( String message, String title )
	{
		messages.add( message );
	}

	public void showExtendedInfo( String title, String description, String content, Dimension size )
	{
		// The description and the content are kept as one message joined by a newline.
		messages.add( description + "\n" + content );
	}

	public boolean confirm( String question, String title )
	{
		return this.<Boolean>next( question );
	}

	public Boolean confirmOrCancel( String question, String title )
	{
		return next( question );
	}

	public String prompt( String question, String title, String value )
	{
		return next( question );
	}

	public XProgressDialog createProgressDialog( String label, int length, String initialValue, boolean canCancel )
	{
		// Progress dialogs are real and take no scripted answer.
		return new SwingDialogs().createProgressDialog( label, length, initialValue, canCancel );
	}

	/**
	 * The answer is a Function that works the dialog (it runs while the dialog is not shown).
	 */
	public void show( JDialog dialog )
	{
		// What the Function returns is ignored.
		next( dialog );
	}

	/**
	 * The answer is a Boolean (OK or Cancel) or a Function that sets the fields and returns one.
	 */
	public boolean show( XFormDialog dialog )
	{
		return this.<Boolean>next( dialog );
	}

	public File open( Object action, String title, String extension, String fileType, String current )
	{
		// File prompts pass their title to a Function answer.
		return next( title );
	}

	public File openFile( Object action, String title, Map<String, StringList> filters, File defaultDirectory,
			String selectedFilter )
	{
		return next( title );
	}

	public File openDirectory( Object action, String title, File defaultDirectory )
	{
		return next( title );
	}
}
