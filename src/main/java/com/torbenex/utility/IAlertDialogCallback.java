/*
 * Tells which button of a two-button dialog was clicked.
 */
package com.torbenex.utility;

public interface IAlertDialogCallback
{
	public void positiveButtonClicked();
	public void negativeButtonClicked();
}
