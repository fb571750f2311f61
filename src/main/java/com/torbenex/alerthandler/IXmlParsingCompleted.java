/*
 * Reports XML parsing outcome: completed on success, failedToLoad on failure.
 */
package com.torbenex.alerthandler;

public interface IXmlParsingCompleted
{
	public void completed();
	public void failedToLoad();
}
