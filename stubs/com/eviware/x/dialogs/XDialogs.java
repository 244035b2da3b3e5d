// Stand-in for the platform's interface XDialogs: every prompt of the program; UISupport.setDialogs replaces it (e.g. scripted answers in tests).
package com.eviware.x.dialogs;

import com.eviware.x.form.XFormDialog;

import java.awt.Dimension;

import javax.swing.JDialog;

public interface XDialogs
{
	void showErrorMessage( String message );

	void showInfoMessage( String message, String title );

	void showExtendedInfo( String title, String description, String content, Dimension size );

	boolean confirm( String question, String title );

	/**
	 * @return true for yes, false for no, null for cancel
	 */
	Boolean confirmOrCancel( String question, String title );

	/**
	 * @return the entered text, null when cancelled
	 */
	String prompt( String question, String title, String value );

	XProgressDialog createProgressDialog( String label, int length, String initialValue, boolean canCancel );

	/**
	 * Shows a dialog the caller built and returns when it is closed.
	 */
	void show( JDialog dialog );

	/**
	 * Shows a form dialog and returns true when it is confirmed with OK; the answers are the form's
	 * field values.
	 */
	boolean show( XFormDialog dialog );
}
