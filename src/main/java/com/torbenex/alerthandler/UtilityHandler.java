/*
 * Collects Android helpers for an app: feedback emails, image sharing, toasts and dialogs, opening
 * links or store pages, shuffling parallel arrays, and fetching XML into two static arrays. A
 * static singleton, mInstance, is created by SetInstance (or onReceive), and SetInstance first
 * checks the caller's package name. Most instance methods call showError(), which ends the process
 * while mInstance is still null, so one of those two must run first. OpenUrl appends opened
 * package names to one stored string; onReceive moves names found there into a second stored
 * string and reports them to a server. The dialog helpers share one static ProgressDialog, and the
 * XML methods fill mBackupArray1/2, which getTagArray and getValueArray return.
 */
package com.torbenex.alerthandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.torbenex.utility.IMmitXMLParsed;
import com.torbenex.utility.MmitXmlParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is altogether utility class which includes all kind of methods in your
 * project.
 * 
 * @see UtilityHandler
 */

public class UtilityHandler extends BroadcastReceiver {
	/**
	 * Singleton reference that showError() tests; it stays null until SetInstance or onReceive
	 * assigns it.
	 */
	public static UtilityHandler mInstance;
	/**
	 * Context captured when the singleton is first created; later calls never replace it.
	 */
	private static Context mContext;

	/**
	 * This method return instance of UtilityHandler
	 */
	public static UtilityHandler GetInstance() {
		// Gives null until SetInstance or onReceive has run.
		return mInstance;
	}

	/**
	 * This method set instance of UtilityHandler
	 * 
	 * @param aContext
	 *            the context of an Activity
	 */
	public static void SetInstance(Context aContext) {
		// Only the first call has any effect: later calls keep the first context and skip the
		// package-name check.
		if (mInstance == null) {
			mInstance = new UtilityHandler();
			mContext = aContext;
			// Runs the package-name check right after creation; when no allowed substring matches,
			// the process exits here.
			mInstance.showError(aContext);
		}
	}

	/**
	 * @param aContext
	 *            The context of an Activity.
	 * @param aPackageName
	 *            The package name to check of an application which is installed
	 *            or not.
	 * @return If any application is installed it return true otherwise false
	 */
	public boolean IsPackageInstalled(Context aContext, String aPackageName) {
		PackageManager aPackageManager = aContext.getPackageManager();
		try {
			// Only the presence of the package matters; the returned info is discarded, and
			// NameNotFoundException is what signals "not installed".
			aPackageManager.getPackageInfo(
					aPackageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@SuppressLint("NewApi")
	public static String getApplicationName(Context c) {
		// labelRes is 0 when the label was given as literal text rather than a string resource, so
		// the literal nonLocalizedLabel is used instead.
		int stringId = c.getApplicationInfo().labelRes;
		return stringId == 0 ? c.getApplicationInfo().nonLocalizedLabel
				.toString() : c.getString(stringId);
	}

	/**
	 * Builds a plain-text send intent to one address and, when possible, pins it to a preferred
	 * mail app.
	 */
	public static void sendEmail(Activity activity, String mailId) {
		Intent i = new Intent(Intent.ACTION_SEND);
		String subject = "Feedback : " + getApplicationName(activity);
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { mailId });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, "Please give your suggestion or feedback");
		final PackageManager pm = activity.getPackageManager();
		// Lists every activity able to handle the send intent so one can be chosen explicitly.
		final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
		ResolveInfo best = null;
		// The loop keeps overwriting best, so when several apps qualify the last one in query
		// order wins.
		for (final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm")
					|| info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;
		// With no match the intent stays implicit and the system decides which app handles it.
		if (best != null)
			i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		activity.startActivity(i);
	}

	/**
	 * Same flow as the two-argument overload, but with a fixed recipient address.
	 */
	public static void sendEmail(Activity activity) {
		Intent i = new Intent(Intent.ACTION_SEND);
		String subject = "Feedback : " + getApplicationName(activity);
		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "support@vendor.example" });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, "Please give your suggestion or feedback");
		final PackageManager pm = activity.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
		ResolveInfo best = null;
		for (final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm")
					|| info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;
		if (best != null)
			i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		activity.startActivity(i);
	}

	public boolean IsUserAlreadyDownloadedThisApp(Context aContext,
			String appToCheck) {
		showError();
		// The stored value is a single string of package names joined without separators, so this
		// is a substring test: with "0com.a.bcom.c.d" stored, "com.a.b" and "com.c.d" both match.
		return IsPackageInstalled(aContext, appToCheck)
				|| FileHandler
						.ReadDataString(aContext,
								FileHandler.KEY_APP_NAMES_INSTALLED_BY_APP, "0")
						.contains(appToCheck);
	}

	/**
	 * Returns a one-element array holding "hi".
	 */
	public String[] GetArrayList() {
		showError();
		ArrayList<String> aList = new ArrayList<String>();
		aList.add("hi");
		return aList.toArray(new String[aList.size()]);
	}

	/**
	 * This method shows an alert dialog.
	 * 
	 * @param aActivity
	 *            The activity instance from where to call this method.
	 * @param aButtonTitle
	 *            The title of the button.
	 * @param aTitle
	 *            The title of the alert dialog. (It is not in use.)
	 * @param aMsg
	 *            the message to show inside the alert dialog.
	 * @see UtilityHandler
	 */
	@SuppressWarnings("deprecation")
	public void showAlertDialog(final Activity aActivity,
			final String aButtonTitle, final String aTitle, final String aMsg) {
		// Posting to the UI thread lets callers use this from background threads.
		aActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog aDialog = new AlertDialog.Builder(aActivity)
						.create();
				aDialog.setMessage(aMsg);
				// The listener is empty, so the button just closes the dialog.
				aDialog.setButton(aButtonTitle,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Nothing will be done if click on any
								// button.
							}
						});
				aDialog.show();
			}
		});
	}

	/**
	 * This method shows message as Toast.
	 * 
	 * @param aContext
	 *            The context of an Activity.
	 * @param aMsg
	 *            Message need to be shown as Toast message.
	 * @see UtilityHandler
	 */
	public void ShowMsg(final Activity aContext, final String aMsg) {
		showError();
		aContext.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(aContext, aMsg, 1000).show();
			}
		});

	}

	public static void ShareFile(final Activity aActivity, String aImagePath,
			String aShareSubject, String aMessage) {
		// The dialog is queued to the UI thread, while the decode and file write below run on the
		// calling thread.
		showProgressBarDialog1(aActivity, "Please wait...");
		File aFile = new File(aImagePath);
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// decodeFile returns null when the file is missing or not a decodable image.
		Bitmap bitmap = BitmapFactory.decodeFile(aFile.getAbsolutePath(),
				bmOptions);
		try {
			// The decoded image is written back as PNG over the same path, so the file on disk is
			// replaced before sharing. If decoding fails, bitmap is null, the file is not opened
			// for writing, and the original file is shared unchanged.
			if (bitmap != null) {
				FileOutputStream fout = new FileOutputStream(aImagePath);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
				fout.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		File f = new File(aImagePath);
		// The progress dialog is posted to the UI thread, so when called on the UI thread the
		// dismiss can run right after the show in the same queue.
		cancelProgressBar1(aActivity);
		// Sharing starts only if the file exists; otherwise the dialog is shown and dismissed and
		// nothing else happens.
		if (f.exists()) {
			share.setType("image/png");
			// The stream extra is a file URI built directly from the raw path.
			String file = "file://" + aImagePath;
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(file));
			share.putExtra(Intent.EXTRA_SUBJECT, aShareSubject);
			share.putExtra(Intent.EXTRA_TEXT, aMessage);
			// The chooser is titled with the file name.
			aActivity.startActivity(Intent.createChooser(share, f.getName()));
		}

	}

	/**
	 * Matching is exact on the full ARGB value: with fromColor Color.BLACK (0xFF000000), a pixel
	 * 0xFF010101 is left as it is.
	 */
	public static Bitmap replaceColor(Bitmap src, int fromColor, int targetColor) {
		if (src == null) {
			return null;
		}
		// Source image size
		int width = src.getWidth();
		int height = src.getHeight();
		// Holds one int per pixel; a 1000 by 1000 image needs 1,000,000 ints, about 4 MB.
		int[] pixels = new int[width * height];
		// get pixels
		src.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int x = 0; x < pixels.length; ++x) {
			pixels[x] = (pixels[x] == fromColor) ? targetColor : pixels[x];
		}
		// create result bitmap output
		Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
		// set pixels
		result.setPixels(pixels, 0, width, 0, 0, width, height);

		return result;
	}
	
	/**
	 * Same flow as ShareFile, except opaque black pixels become transparent before the PNG is
	 * written, which keeps the alpha.
	 */
	public static void ShareFileRemoveBlack(final Activity aActivity, String aImagePath,
			String aShareSubject, String aMessage) {
		showProgressBarDialog1(aActivity, "Please wait...");
		File aFile = new File(aImagePath);
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeFile(aFile.getAbsolutePath(),
				bmOptions);
		// replaceColor passes a null bitmap straight through, so a failed decode still reaches the
		// null check below.
		bitmap = replaceColor(bitmap, Color.BLACK, Color.TRANSPARENT);
		try {
			// A file that does not decode is shared unchanged, as in ShareFile.
			if (bitmap != null) {
				FileOutputStream fout = new FileOutputStream(aImagePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
				fout.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		File f = new File(aImagePath);
		cancelProgressBar1(aActivity);
		if (f.exists()) {
			share.setType("image/png");
			String file = "file://" + aImagePath;
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(file));
			share.putExtra(Intent.EXTRA_SUBJECT, aShareSubject);
			share.putExtra(Intent.EXTRA_TEXT, aMessage);
			aActivity.startActivity(Intent.createChooser(share, f.getName()));
		}

	}

	/**
	 * Unlike the other share methods, this adds the image to the media store and shares the
	 * resulting content URI; it shows no progress dialog.
	 */
	public static void ShareFile1(final Activity aActivity, String aImagePath) {
		File f = new File(aImagePath);
		Bitmap bitmap = null;
		if (f.exists()) {
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
		}
		// A missing file, or one that does not decode, leaves nothing to share.
		if (bitmap == null) {
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// Inserts the bitmap as a new media entry titled "Title" and returns its URI as a string.
		String path = MediaStore.Images.Media.insertImage(
				aActivity.getContentResolver(), bitmap, "Title", null);
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
		aActivity.startActivity(Intent.createChooser(share, "Select"));
	}

	/**
	 * Shared by both show and both cancel methods; each show overwrites it, so a cancel only
	 * dismisses the most recently shown dialog.
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * This method shows progress busy dialog.
	 * 
	 * @param aContext
	 *            The context of an Activity.
	 * @param aMsg
	 *            Message need to be shown above progress busy bar.
	 * @see UtilityHandler
	 */
	public void showProgressBarDialog(final Activity aContext,
			final String aMsg) {

		aContext.runOnUiThread(new Runnable() {
			public void run() {

				// Back presses and outside touches cannot close it, so only a cancel call
				// dismisses it.
				mProgressDialog = new ProgressDialog(aContext);
				mProgressDialog.setMessage(aMsg);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}
		});
	}

	/**
	 * Static twin of showProgressBarDialog, used by the share methods, which have no instance.
	 */
	public static void showProgressBarDialog1(final Activity aContext,
			final String aMsg) {

		aContext.runOnUiThread(new Runnable() {
			public void run() {

				mProgressDialog = new ProgressDialog(aContext);
				mProgressDialog.setMessage(aMsg);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}
		});
	}

	/**
	 * This method cancels the progress busy bar.
	 * 
	 * @param aContext
	 *            The context of an Activity.
	 * @see UtilityHandler
	 */
	public void cancelProgressBar(final Activity aContext) {

		aContext.runOnUiThread(new Runnable() {
			public void run() {
				// Throws when no dialog was ever shown.
				mProgressDialog.dismiss();
			}
		});
	}

	/**
	 * Static twin of cancelProgressBar, used by the share methods.
	 */
	public static void cancelProgressBar1(final Activity aContext) {

		aContext.runOnUiThread(new Runnable() {
			public void run() {
				mProgressDialog.dismiss();
			}
		});
	}

	/**
	 * This method shows message as Toast for the given time.
	 * 
	 * @param aContext
	 *            The context of an Activity.
	 * @param aMsg
	 *            Message need to be shown as Toast message.
	 * @param aSec
	 *            Duration of the Toast in seconds.
	 * @see UtilityHandler
	 */
	public void ShowMsg(final Activity aContext, final String aMsg,
			final int aSec) {
		showError();
		aContext.runOnUiThread(new Runnable() {
			public void run() {
				// Seconds are multiplied into the duration argument; for example, aSec 3 passes
				// 3000.
				Toast.makeText(aContext, aMsg, aSec * 1000).show();
			}
		});
	}

	/**
	 * This method exits app from an activity.
	 * 
	 * @param aActivity
	 *            The context of an Activity.
	 * @see UtilityHandler
	 */
	public void ExitApp(Activity aActivity) {
		showError();
		// Brings up the home screen in a new task; the calling activity is not finished and stays
		// in its stack.
		Intent aIntent = new Intent(Intent.ACTION_MAIN);
		aIntent.addCategory(Intent.CATEGORY_HOME);
		aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aActivity.startActivity(aIntent);
	}

	/**
	 * This method exits app from an activity and finishes the activity also.
	 * 
	 * @param aActivity
	 *            The context of an Activity.
	 * @see UtilityHandler
	 */
	public void ExitAppAndFinish(Activity aActivity) {
		showError();
		// finish() is requested and System.exit then ends the whole process.
		aActivity.finish();
		System.exit(0);

	}

	/**
	 * Toast counter shared by every loop started by ShowMsgInLoop; it is only incremented on the
	 * UI thread.
	 */
	int counter = 0;

	/**
	 * This method shows message as Toast in a forever loop.
	 * 
	 * @param aContext
	 *            The context of an Activity.
	 * @param aMsg
	 *            Message need to be shown as Toast message.
	 * @see UtilityHandler
	 */
	public void ShowMsgInLoop(final Activity aContext, final String aMsg) {

		// The background thread has no exit condition: it posts a toast every two seconds until
		// the process ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (1 == 1) {
					// The singleton guard is checked again on every pass.
					showError();
					aContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Post-increment shows the current value first, so the first toast
							// reads "msg 0", then "msg 1".
							Toast.makeText(aContext, aMsg + " " + counter++,
									1000).show();
						}
					});
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	/**
	 * This method exits app if instance is not available.
	 * 
	 */
	public void showError() {
		// Guard used at the start of most instance methods; it ends the process instead of
		// throwing.
		if (mInstance == null) {
			System.exit(0);
		}
	}

	public static String getApplicationVersion(Context context) {
		// Returned unchanged when the lookup of this app's own package fails.
		String versionCode = "0";
		
		try {
			versionCode = String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * This method checks that the package name is correct, otherwise it exits the app.
	 * @param aContext
	 */
	public void showError(Context aContext) {
		// The app keeps running only when its package name contains at least one of the three
		// fixed substrings.
		if (!(aContext.getPackageName().contains("ixvator")
				|| aContext.getPackageName().contains("mmit") || aContext
					.getPackageName().contains("evronex"))) {
			Toast.makeText(aContext, "Incorrect package name. Please contact us.", 1000).show();
			System.exit(0);
		}
	}

	@SuppressLint("NewApi")
	public void OpenUrl(final Activity aContext, final String aUrl) {
		
		// A string starting with "com." is treated as a package name; unless the caller's own
		// package name contains it, the app is launched directly first.
		if(aUrl.startsWith("com.") && !aContext.getPackageName().contains(aUrl))
		{
			boolean aIsDownloaded = false;
			try
			{
				// When the package is not installed or the launch fails, the exception is caught
				// and flow goes on to the store handling below.
				aContext.startActivity(aContext.getPackageManager().getLaunchIntentForPackage(aUrl));
				aIsDownloaded = true;
			}catch(Exception e)
			{
				//Nothing will be done.
			}
			// A successful launch ends the method here, skipping the guard and all recording
			// below.
			if(aIsDownloaded)return;
		}
		// The guard runs only after the direct-launch attempt.
		showError();

		// Any text containing "autoplay" counts as a video link; a fixed request is sent on a
		// background thread and its response is ignored.
		if (aUrl.contains("autoplay")) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// ShowMsg posts to the UI thread itself, so calling it from this worker thread
					// is fine.
					ShowMsg(aContext, "Processing! Please wait...");
					HttpConnectionHandler.GetTextFileFromServer(
							"http://www.promo-host.example/app_content_v2/promotion/installed_confirmation.php?papp=youtube_view_count&vname=promotional",
							new IHttpTextReaderCallback() {

								@Override
								public void failedToReceiveData() {

								}

								@Override
								public void dataReceived(String aData) {

								}
							});
				}
			}).start();

			// "autoplay=1" plays the video at once and "autoplay=0" does not; any other form, such
			// as "autoplay=true", opens through a generic view intent.
			if (aUrl.contains("autoplay=1")) {
				YouTubePlayerHandler.PlayYouTubeVideo(aContext, aUrl, true);
			} else if (aUrl.contains("autoplay=0")) {
				YouTubePlayerHandler.PlayYouTubeVideo(aContext, aUrl, false);
			} else {
				Intent aIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(aUrl));
				aContext.startActivity(aIntent);
			}

		} else {
			// Records the target only if it is not already in the stored string and not installed.
			// Entries are appended without separators, so the first save yields "0" plus the
			// target.
			if (!FileHandler.ReadDataString(aContext,
					FileHandler.KEY_APP_NAMES_TRIED_TO_INSTALL, "0").contains(
					aUrl)) {
				if (!IsPackageInstalled(aContext, aUrl)) {
					String aSavedStr = FileHandler.ReadDataString(aContext,
							FileHandler.KEY_APP_NAMES_TRIED_TO_INSTALL, "0");

					aSavedStr += aUrl;
					FileHandler.SaveDataString(aContext,
							FileHandler.KEY_APP_NAMES_TRIED_TO_INSTALL,
							aSavedStr);
				}
			}
			// Tries the market: scheme first and falls back to the web store page when no app
			// handles it.
			if (aUrl.startsWith("com.")) {
				try {
					Intent aIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + aUrl));
					aContext.startActivity(aIntent);
				} catch (ActivityNotFoundException anfe) {
					Intent aIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ aUrl));
					aContext.startActivity(aIntent);
				}
			} else {
				Intent aIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(aUrl));
				aContext.startActivity(aIntent);
			}
		}
	}

	/**
	 * Package name taken from the most recently received intent's data.
	 */
	String packageName;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Creating the singleton here lets showError() checks pass in later calls.
		if (mInstance == null) {
			mInstance = new UtilityHandler();
			mContext = context;
		}
		try {
			// For a data URI such as package:com.example.app, this yields com.example.app.
			packageName = intent.getData().getEncodedSchemeSpecificPart();
		} catch (Exception e) {
		}
		if (packageName.contains(context.getPackageName())) {
			// Own package: nothing to record.
		} else {
			// Only packages that OpenUrl recorded as tried, and that are not yet in the installed
			// list, get appended and reported.
			if (FileHandler.ReadDataString(context,
					FileHandler.KEY_APP_NAMES_TRIED_TO_INSTALL, "0").contains(
					packageName)) {
				if (!FileHandler
						.ReadDataString(context,
								FileHandler.KEY_APP_NAMES_INSTALLED_BY_APP,
								"0").contains(packageName)) {
					String aSavedStr = FileHandler.ReadDataString(context,
							FileHandler.KEY_APP_NAMES_INSTALLED_BY_APP, "0");

					aSavedStr += packageName;
					FileHandler.SaveDataString(context,
							FileHandler.KEY_APP_NAMES_INSTALLED_BY_APP,
							aSavedStr);
					// Reports this app's package and the other package, with an "_update" suffix;
					// both callbacks are empty, so the outcome is ignored.
					HttpConnectionHandler
					.GetTextFileFromServer(
							"http://www.promo-host.example/app_content_v2/promotion/installed_confirmation.php?module=auto&papp="
									+ context.getPackageName() + "&capp="
									+ packageName + "_update",
					new IHttpTextReaderCallback() {

						@Override
						public void failedToReceiveData() {

						}

						@Override
						public void dataReceived(String aData) {

						}
					});
				}
			}
		}
	}

	public void ChooseImage(Activity fromActivity, boolean aIsForGallery,
			IGalleryUrlCallback aCallback) {
		// Arguments reach the target activity through its static fields rather than intent extras,
		// so a second call overwrites the first call's callback and mode.
		GalleryHandlerActivity.mCallback = aCallback;
		GalleryHandlerActivity.mIsForGallery = aIsForGallery;
		Intent aIntent = new Intent(fromActivity, GalleryHandlerActivity.class);
		fromActivity.startActivity(aIntent);
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		showError();
		// A BitmapDrawable's own bitmap is returned as-is, not copied, so drawing on the result
		// also changes the drawable's image.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}

		Bitmap bitmap;
		// Drawables with no intrinsic size, such as solid colors, give a 1 by 1 bitmap.
		if (drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		// The drawable is stretched to fill the whole bitmap, whichever size branch was taken.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private ArrayList<String> mArray2 = new ArrayList<String>();

	private ArrayList<String> mArray3 = new ArrayList<String>();

	/**
	 * The new array has exactly the list's size, so it is filled in place, with no trailing nulls.
	 */
	public static String[] ArrayListToArray(ArrayList<String> aArray) {
		return aArray.toArray(new String[aArray.size()]);
	}

	/**
	 * One shared permutation keeps the arrays aligned: a {"a","b","c"} and 1 {"1","2","3"} under
	 * order [2,0,1] become {"c","a","b"} and {"3","1","2"}. aArray1 sets the length, so aArray2
	 * and aArray3 must be at least that long; null arrays come back null, and the callback runs
	 * synchronously.
	 */
	public void GetshuffledArray(final String[] aArray1,
			final String[] aArray2, final String[] aArray3,
			final IShuffledArray aCallback) {
		showError();
		ArrayList<Integer> aIndecies = new ArrayList<Integer>();
		final ArrayList<String> aResultArray1 = new ArrayList<String>();
		final ArrayList<String> aResultArray2 = new ArrayList<String>();
		final ArrayList<String> aResultArray3 = new ArrayList<String>();
		for (int i = 0; i < aArray1.length; i++) {
			aIndecies.add(i);
		}
		Collections.shuffle(aIndecies);
		for (int i = 0; i < aIndecies.size(); i++) {
			aResultArray1.add(aArray1[aIndecies.get(i)]);
			if (aArray2 != null)
				aResultArray2.add(aArray2[aIndecies.get(i)]);
			if (aArray3 != null)
				aResultArray3.add(aArray3[aIndecies.get(i)]);
		}
		String aCallbackArray1[] = ArrayListToArray(aResultArray1);
		String aCallbackArray2[] = aArray2;
		if (aArray2 != null) {
			aCallbackArray2 = ArrayListToArray(aResultArray2);
		}
		String aCallbackArray3[] = aArray3;
		if (aArray3 != null) {
			aCallbackArray3 = ArrayListToArray(aResultArray3);
		}
		// Clearing is safe because toArray has already copied the elements into new arrays.
		aResultArray1.clear();
		aResultArray2.clear();
		aResultArray3.clear();
		aIndecies.clear();
		aCallback.ShuffledResult(aCallbackArray1, aCallbackArray2,
				aCallbackArray3);
	}

	/**
	 * Returns a random permutation of 0 to aArraySize-1 as strings; for 3 it might give
	 * {"2","0","1"}, and 0 or a negative size gives an empty array.
	 */
	public String[] GetshuffledArray(final int aArraySize) {
		showError();
		ArrayList<Integer> aIndecies = new ArrayList<Integer>();
		final ArrayList<String> aResultArray1 = new ArrayList<String>();
		for (int i = 0; i < aArraySize; i++) {
			aIndecies.add(i);
		}
		Collections.shuffle(aIndecies);
		for (int i = 0; i < aIndecies.size(); i++) {
			aResultArray1.add(aIndecies.get(i) + "");
		}
		String aCallbackArray1[] = ArrayListToArray(aResultArray1);
		aResultArray1.clear();
		aIndecies.clear();
		return aCallbackArray1;
	}

	public void showLogs(String aLogMsg) {
		Log.w("Log", aLogMsg);
	}

	public void showLogs(String aTitle, String aLogMsg) {
		Log.w(aTitle, aLogMsg);
	}

	public void FetchXmlAndParse(final String aUrl, final Activity aContext,
			final IXmlParsingCompleted aInterface) {
		// These overloads differ only in argument order or name; each delegates to the
		// four-argument FetchXmlAndParse, with shuffling off unless a flag is passed.
		FetchXmlAndParse(aUrl, aContext, aInterface, false);
	}

	public void FetchXmlAndParse(final String aUrl,
			final IXmlParsingCompleted aInterface, Activity aContext) {
		FetchXmlAndParse(aUrl, aContext, aInterface, false);
	}

	private static String mBackupArray1[];
	private static String mBackupArray2[];

	public void FetchXmlAndParse(final String aUrl,
			final IXmlParsingCompleted aInterface, final boolean aIsShuffle,
			Activity aContext) {
		FetchXmlAndParse(aUrl, aContext, aInterface, aIsShuffle);
	}

	public void FetchXmlAndParse1(final String aUrl, final Activity aContext,
			final IXmlParsingCompleted aInterface, final boolean aIsShuffle) {
		FetchXmlAndParse(aUrl, aContext, aInterface, aIsShuffle);
	}

	public void FetchXmlAndParse(final String aUrl, final Activity aContext,
			final IXmlParsingCompleted aInterface, final boolean aIsShuffle) {

		// The stored arrays are cleared first, so getTagArray and getValueArray return null while
		// a fetch is pending or after it fails.
		mBackupArray1 = null;
		mBackupArray2 = null;
		showError();
		HttpConnectionHandler.GetTextFileFromServer(aUrl,
				new IHttpTextReaderCallback() {

					@Override
					public void failedToReceiveData() {
						// A failed download goes straight to failedToLoad; completed() is not
						// called in that case.
						aInterface.failedToLoad();
					}

					@Override
					public void dataReceived(String aData) {
						new MmitXmlParser().parseXmlData(aData,
								new IMmitXMLParsed() {

									@Override
									public void parsingCompleted(
											String[] aArray1, String[] aArray2) {
										if (aIsShuffle) {
											// Only the two parsed arrays are shuffled together;
											// null is passed for the third.
											GetshuffledArray(aArray1, aArray2,
													null,
													new IShuffledArray() {
														@Override
														public void ShuffledResult(
																String[] aArray1,
																String[] aArray2,
																String[] aArray3) {
															//First back up.
															if (aArray1 != null) {
																// The clone is what is stored, so later changes by
																// the parser do not reach it.
																mBackupArray1 = aArray1
																		.clone();
															} else {
																mBackupArray1 = null;
															}
															if (aArray2 != null) {
																mBackupArray2 = aArray2
																		.clone();
															} else {
																mBackupArray2 = null;
															}
															// Then send call
															// back.
															aInterface
																	.completed();

														}
													});
										} else {
											if (aArray1 != null) {
												// The arrays are stored before completed() is
												// called, so the callback can read them through the
												// getters.
												mBackupArray1 = aArray1.clone();
											} else {
												mBackupArray1 = null;
											}
											if (aArray2 != null) {
												mBackupArray2 = aArray2.clone();
											} else {
												mBackupArray2 = null;
											}
											
											aInterface.completed();
										}
									}
								});
					}
				});
	}

	/**
	 * Same parse, shuffle and store sequence as FetchXmlAndParse, but it takes XML text directly
	 * instead of downloading it.
	 */
	public void FetchXmlAndParseFromString(final String aData,
			final Activity aContext,
			final IXmlParsingCompleted aInterface, final boolean aIsShuffle) {

		mBackupArray1 = null;
		mBackupArray2 = null;
		showError();
		
						new MmitXmlParser().parseXmlData(aData,
								new IMmitXMLParsed() {

									@Override
									public void parsingCompleted(
											String[] aArray1, String[] aArray2) {
										if (aIsShuffle) {
											GetshuffledArray(aArray1, aArray2,
													null,
													new IShuffledArray() {
														@Override
														public void ShuffledResult(
																String[] aArray1,
																String[] aArray2,
																String[] aArray3) {
															//First back up.
															if (aArray1 != null) {
																mBackupArray1 = aArray1
																		.clone();
															} else {
																mBackupArray1 = null;
															}
															if (aArray2 != null) {
																mBackupArray2 = aArray2
																		.clone();
															} else {
																mBackupArray2 = null;
															}
															// Then send call
															// back.
															aInterface
																	.completed();

														}
													});
										} else {
											if (aArray1 != null) {
												mBackupArray1 = aArray1.clone();
											} else {
												mBackupArray1 = null;
											}
											if (aArray2 != null) {
												mBackupArray2 = aArray2.clone();
											} else {
												mBackupArray2 = null;
											}
											
											aInterface.completed();
										}
									}
								});
	}

	/**
	 * Returns a fixed two-element array.
	 */
	public static String[]  GetData()
	{
		ArrayList<String> aList = new ArrayList<String>();
		aList.add("God 1");
		aList.add("God 2");
		return aList.toArray(new String[aList.size()]);
	}
	
	/**
	 * Instance version returning a different fixed pair.
	 */
	public String[]  GetData1()
	{
		ArrayList<String> aList = new ArrayList<String>();
		aList.add("Bhagwan 1");
		aList.add("Bhagwan 2");
		return aList.toArray(new String[aList.size()]);
	}
	
	public static interface callback
	{
		public void result(String[] aData);
	}
	
	public static interface callback1
	{
		public void result(String aData);
	}
	/**
	 * Calls the callback synchronously with a fixed two-element array.
	 */
	public void testInterface(Activity aActivity, callback aResultCallback)
	{
		showError();
		aResultCallback.result(new String[]{"hello1","hello2"} );
	}

	/**
	 * Runs only the singleton guard; aCompleted is not invoked.
	 */
	public void testInterface1(Activity aActivity, IXmlParsingCompleted aCompleted)
	{
		showError();

	}

	/**
	 * Returns the stored array itself, so changes made by one caller are seen by later callers; it
	 * is null until a parse completes.
	 */
	public String[] getTagArray() {
		return mBackupArray1;
	}

	public String[] getValueArray() {
		return mBackupArray2;
	}
	public boolean IsConnected(Context aContext) {

		showError();
		// getActiveNetworkInfo returns null when there is no active network, which the null check
		// below handles.
		ConnectivityManager connectivityManager = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aActiveNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return aActiveNetworkInfo != null
				&& aActiveNetworkInfo.isConnectedOrConnecting();

	}
	/**
	 * Returns true whatever the arguments are.
	 */
	public boolean IsAppInstalledFromGoogle1(Context aContext,String aFilePath)
	{
		return true;
	}
	
	public static String GetAppNameWhoDownloadedMyImage(Context aContext,String aPackageName)
	{
		// Returns the installer of that package, which can be null when it was installed some
		// other way.
		return aContext.getPackageManager().getInstallerPackageName(aPackageName);
	}
	
}
