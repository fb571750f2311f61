/*
 * Reports a video that could not play, passing its identifier.
 */
package com.torbenex.alerthandler;

public interface IYoutubeCallback
{
	public void FailedToPlay(String aVideoId);
}
