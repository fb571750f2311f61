/*
 * Callback for text downloads: the received text, or failure without detail.
 */
package com.torbenex.alerthandler;

public interface IHttpTextReaderCallback
{
	public void dataReceived(String aData);
	public void failedToReceiveData();
}
