/*
 * Stand-in for the YouTube app's standalone player API, which can't be had here. It only builds
 * an Intent addressed to that app's player, carrying the values it is given; whether anything can
 * take it is the device's answer.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
	public static final String ACTION_PLAY = "com.google.android.youtube.api.StandalonePlayerActivity.START";

	private YouTubeStandalonePlayer() {
	}

	public static Intent createVideoIntent(Activity aActivity, String aDeveloperKey, String aVideoId,
			int aStartTimeMillis, boolean aAutoplay, boolean aLightboxMode) {
		return new Intent(ACTION_PLAY)
				.setPackage("com.google.android.youtube")
				.putExtra("developer_key", aDeveloperKey)
				.putExtra("video_id", aVideoId)
				.putExtra("start_time_millis", aStartTimeMillis)
				.putExtra("autoplay", aAutoplay)
				.putExtra("lightbox_mode", aLightboxMode);
	}
}
