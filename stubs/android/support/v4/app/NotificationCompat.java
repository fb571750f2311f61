/*
 * Stand-in for the support library's NotificationCompat, which no registry here serves. Only the
 * members MmitNotificationHandler calls; each hands on to the framework's Notification.Builder
 * and Notification.BigPictureStyle, which do the work.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
	public static final int VISIBILITY_PRIVATE = Notification.VISIBILITY_PRIVATE;

	public static class BigPictureStyle {
		final Notification.BigPictureStyle mStyle = new Notification.BigPictureStyle();

		public BigPictureStyle bigPicture(Bitmap aPicture) {
			mStyle.bigPicture(aPicture);
			return this;
		}

		public BigPictureStyle setSummaryText(CharSequence aText) {
			mStyle.setSummaryText(aText);
			return this;
		}
	}

	/**
	 * Each setter calls the framework Notification.Builder directly, with no check of the SDK
	 * level. The support library's Builder instead guards calls such as setVisibility and
	 * setShowWhen on releases that lack them.
	 */
	public static class Builder {
		private final Notification.Builder mBuilder;

		public Builder(Context aContext) {
			mBuilder = new Notification.Builder(aContext);
		}

		public Builder setSmallIcon(int aIcon) {
			mBuilder.setSmallIcon(aIcon);
			return this;
		}

		public Builder setLargeIcon(Bitmap aIcon) {
			mBuilder.setLargeIcon(aIcon);
			return this;
		}

		public Builder setContentTitle(CharSequence aTitle) {
			mBuilder.setContentTitle(aTitle);
			return this;
		}

		public Builder setContentText(CharSequence aText) {
			mBuilder.setContentText(aText);
			return this;
		}

		public Builder setTicker(CharSequence aTicker) {
			mBuilder.setTicker(aTicker);
			return this;
		}

		public Builder setContentIntent(PendingIntent aIntent) {
			mBuilder.setContentIntent(aIntent);
			return this;
		}

		public Builder setDefaults(int aDefaults) {
			mBuilder.setDefaults(aDefaults);
			return this;
		}

		public Builder setAutoCancel(boolean aAutoCancel) {
			mBuilder.setAutoCancel(aAutoCancel);
			return this;
		}

		public Builder setVisibility(int aVisibility) {
			mBuilder.setVisibility(aVisibility);
			return this;
		}

		public Builder setShowWhen(boolean aShowWhen) {
			mBuilder.setShowWhen(aShowWhen);
			return this;
		}

		public Builder setNumber(int aNumber) {
			mBuilder.setNumber(aNumber);
			return this;
		}

		public Builder setStyle(BigPictureStyle aStyle) {
			mBuilder.setStyle(aStyle.mStyle);
			return this;
		}

		public Notification build() {
			return mBuilder.build();
		}
	}
}
