/*
 * Robolectric tests for UtilityHandler and its helpers. They cover dialogs and toasts, sharing and
 * mail intents, and URL opening with install tracking. They also cover XML download and parsing,
 * shuffling, image choosing through GalleryHandlerActivity, YouTubePlayerHandler and FileHandler.
 * Each test gets a fresh activity and clears the static UtilityHandler.mInstance before
 * SetInstance, so the handler is bound to that activity. Started activities are taken off the
 * activity's shadow one at a time with next(), and calls that may end the process run inside
 * exits(), which turns System.exit into a caught exception.
 */
package com.torbenex.alerthandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilityHandlerTest {
	/**
	 * A field initialiser is enough here, since JUnit builds a new instance for each test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;
	private UtilityHandler handler;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the static keeps an instance from an earlier test from being reused.
		UtilityHandler.mInstance = null;
		UtilityHandler.SetInstance(activity);
		handler = UtilityHandler.GetInstance();
	}

	/** Runs the call with System.exit blocked and tells whether it tried to end the process. */
	private static boolean exits(Runnable aCall) {
		// This manager permits every check except exit, which it turns into a SecurityException,
		// and finally removes it so later code can exit normally. Newer JVMs only accept
		// setSecurityManager when security managers are allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission aPermission) {
			}

			@Override
			public void checkExit(int aStatus) {
				throw new SecurityException("exit");
			}
		});
		try {
			aCall.run();
			// Returning normally means the call never asked to exit.
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/**
	 * Only the package and activity names are filled, and the tests only need that much to resolve
	 * an intent to a component.
	 */
	private static ResolveInfo resolveInfo(String aPackage, String aActivity) {
		ResolveInfo lInfo = new ResolveInfo();
		lInfo.activityInfo = new ActivityInfo();
		lInfo.activityInfo.packageName = aPackage;
		lInfo.activityInfo.name = aActivity;
		return lInfo;
	}

	/**
	 * Each recorded start is taken off the list once, and null comes back when none remain.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void setInstancePassesThisAppAndTheGateEndsOthers() {
		assertNotNull(handler);
		UtilityHandler.mInstance = null;
		// Without an instance, GetArrayList on a bare UtilityHandler is expected to hit the
		// package gate and exit.
		assertTrue(exits(() -> new UtilityHandler().GetArrayList()));
		// A context reporting another package name makes SetInstance toast the refusal and exit.
		assertTrue(exits(() -> UtilityHandler.SetInstance(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.other.game";
			}
		})));
		assertEquals("Incorrect package name. Please contact us.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messagesAndProgressDialogs() {
		handler.showAlertDialog(activity, "OK", "Title", "Hello");
		assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		handler.ShowMsg(activity, "one");
		assertEquals("one", ShadowToast.getTextOfLatestToast());
		handler.ShowMsg(activity, "two", 2);
		assertEquals("two", ShadowToast.getTextOfLatestToast());

		// The instance dialog and the static showProgressBarDialog1 each pair with their own
		// cancel method, and each is checked on the latest dialog shown.
		handler.showProgressBarDialog(activity, "Wait");
		ProgressDialog lProgress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(lProgress.isShowing());
		handler.cancelProgressBar(activity);
		assertFalse(lProgress.isShowing());
		UtilityHandler.showProgressBarDialog1(activity, "Wait");
		lProgress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(lProgress.isShowing());
		UtilityHandler.cancelProgressBar1(activity);
		assertFalse(lProgress.isShowing());
	}

	@Test
	public void sharingImagesAndMail() throws Exception {
		// One black and one red pixel let the test see which colour ShareFileRemoveBlack turns
		// transparent.
		Bitmap lImage = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		lImage.setPixel(0, 0, Color.BLACK);
		lImage.setPixel(1, 0, Color.RED);
		File lFile = new File(app.getCacheDir(), "shot.png");
		try (OutputStream lOut = new FileOutputStream(lFile)) {
			lImage.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		}
		// ShareFile wraps a send intent in a chooser, and the inner intent carries a file URI, the
		// subject and the text.
		UtilityHandler.ShareFile(activity, lFile.getAbsolutePath(), "Subject", "Message");
		Intent lShare = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("file://" + lFile.getAbsolutePath()), lShare.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Subject", lShare.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Message", lShare.getStringExtra(Intent.EXTRA_TEXT));

		// ShareFileRemoveBlack rewrites the file in place, so the black pixel reads back with
		// alpha 0 and red is kept. replaceColor returns null for a null bitmap.
		UtilityHandler.ShareFileRemoveBlack(activity, lFile.getAbsolutePath(), "Subject", "Message");
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		Bitmap lSaved = BitmapFactory.decodeFile(lFile.getAbsolutePath());
		assertEquals(0, Color.alpha(lSaved.getPixel(0, 0)));
		assertEquals(Color.RED, lSaved.getPixel(1, 0));
		assertNull(UtilityHandler.replaceColor(null, Color.BLACK, Color.TRANSPARENT));

		// ShareFile1 shares through a content URI instead of a file URI.
		UtilityHandler.ShareFile1(activity, lFile.getAbsolutePath());
		Uri lStored = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", lStored.getScheme());

		// With an address given, the mail intent names no component. Without one, the support
		// address is used, and of the two matching apps the first listed is targeted.
		UtilityHandler.sendEmail(activity, "me@games.example");
		Intent lMail = next();
		assertArrayEquals(new String[] { "me@games.example" }, lMail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback : Alarm Services", lMail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(lMail.getComponent());
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
				Arrays.asList(resolveInfo("com.google.android.gm", "ComposeActivityGmail"), resolveInfo("com.other.mail", "Compose")));
		UtilityHandler.sendEmail(activity);
		lMail = next();
		assertArrayEquals(new String[] { "support@vendor.example" }, lMail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("com.google.android.gm", lMail.getComponent().getPackageName());
	}

	@Test
	public void sharingAFileThatIsNoImageKeepsItAndAMissingOneSharesNothing() throws Exception {
		// A .png file holding text is shared through a chooser by both share methods and left byte
		// for byte unchanged, while a missing file starts nothing.
		File lFile = new File(app.getCacheDir(), "notes.png");
		Files.write(lFile.toPath(), "no picture".getBytes());
		UtilityHandler.ShareFile(activity, lFile.getAbsolutePath(), "Subject", "Message");
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		assertEquals("no picture", new String(Files.readAllBytes(lFile.toPath())));
		UtilityHandler.ShareFileRemoveBlack(activity, lFile.getAbsolutePath(), "Subject", "Message");
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		assertEquals("no picture", new String(Files.readAllBytes(lFile.toPath())));
		UtilityHandler.ShareFile1(activity, new File(app.getCacheDir(), "none.png").getAbsolutePath());
		assertNull(next());
	}

	/**
	 * Delivers PACKAGE_ADDED to the receivers the manifest declares for it, as the system does;
	 * Robolectric's own sendBroadcast drops the manifest's data scheme and so never matches it.
	 */
	private void packageAdded(String aPackage) throws Exception {
		// Each receiver whose manifest filter matches the package data URI is built with its
		// no-argument constructor and called directly.
		Intent lIntent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + aPackage));
		for (ResolveInfo lReceiver : app.getPackageManager().queryBroadcastReceivers(lIntent, 0)) {
			((BroadcastReceiver) Class.forName(lReceiver.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(app, lIntent);
		}
	}

	@Test
	public void openUrlLaunchesRecordsAndTracksInstalls() throws Exception {
		// A package with a launcher activity is launched, and nothing is added to the
		// tried-to-install record.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.games.owned"),
				resolveInfo("com.games.owned", "Main"));
		handler.OpenUrl(activity, "com.games.owned");
		assertEquals("com.games.owned", next().getComponent().getPackageName());
		assertEquals("0", FileHandler.ReadDataString(app, FileHandler.KEY_APP_NAMES_TRIED_TO_INSTALL, "0"));

		// The package is appended once even when opened twice, after the "0" the record starts
		// from, and the store page opens through the market scheme.
		handler.OpenUrl(activity, "com.games.fresh");
		handler.OpenUrl(activity, "com.games.fresh");
		assertEquals("0com.games.fresh", FileHandler.ReadDataString(app, FileHandler.KEY_APP_NAMES_TRIED_TO_INSTALL, "0"));
		assertEquals("market://details?id=com.games.fresh", next().getDataString());
		// With activity checks on, the market intent cannot resolve and throws, so OpenUrl falls
		// back to the web store page, the only one registered.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.games.web")), resolveInfo("browser", "View"));
		// Discards the one start still recorded from the calls above, so the next read sees the
		// fallback.
		next();
		handler.OpenUrl(activity, "com.games.web");
		assertEquals("https://play.google.com/store/apps/details?id=com.games.web", next().getDataString());
		shadowOf(app).checkActivities(false);

		// A full URL, including a YouTube watch link, is started with that URL as its data,
		// unchanged.
		handler.OpenUrl(activity, "https://games.example/news");
		assertEquals("https://games.example/news", next().getDataString());
		handler.OpenUrl(activity, "https://www.youtube.com/watch?v=vid42&autoplay=1");
		assertEquals("https://www.youtube.com/watch?v=vid42&autoplay=1", next().getDataString());

		// Both packages are broadcast as added, but only the one OpenUrl tried to install counts
		// as downloaded.
		packageAdded("com.games.fresh");
		packageAdded("com.games.unasked");
		assertTrue(handler.IsUserAlreadyDownloadedThisApp(activity, "com.games.fresh"));
		assertFalse(handler.IsUserAlreadyDownloadedThisApp(activity, "com.games.unasked"));
	}

	/** Runs one FetchXmlAndParse form and tells whether it completed (true) or failed to load (false). */
	private static boolean fetch(Consumer<IXmlParsingCompleted> aForm) throws InterruptedException {
		// The latch waits for whichever callback fires, on any thread, and the one-element array
		// carries the outcome out of the anonymous class. After 20 s the test fails instead of
		// hanging.
		final CountDownLatch lDone = new CountDownLatch(1);
		final boolean[] lCompleted = new boolean[1];
		aForm.accept(new IXmlParsingCompleted() {
			@Override
			public void completed() {
				lCompleted[0] = true;
				lDone.countDown();
			}

			@Override
			public void failedToLoad() {
				lDone.countDown();
			}
		});
		assertTrue(lDone.await(20, TimeUnit.SECONDS));
		return lCompleted[0];
	}

	/**
	 * Each value must be "v-" plus its own tag, so three matching pairs prove that tags and values
	 * stay in step.
	 */
	private void assertPairs() {
		String[] lTags = handler.getTagArray();
		String[] lValues = handler.getValueArray();
		assertEquals(3, lTags.length);
		for (int i = 0; i < lTags.length; i++) {
			assertEquals("v-" + lTags[i], lValues[i]);
		}
	}

	@Test
	public void xmlListsAreDownloadedAndParsed() throws Exception {
		final byte[] lXml = "<list><name>v-name</name><age>v-age</age><city>v-city</city></list>".getBytes();
		HttpServer lServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		lServer.createContext("/list.xml", aExchange -> {
			aExchange.sendResponseHeaders(200, lXml.length);
			aExchange.getResponseBody().write(lXml);
			aExchange.close();
		});
		lServer.start();
		final String lUrl = "http://127.0.0.1:" + lServer.getAddress().getPort() + "/list.xml";
		try {
			// Every overload parses the same list. Their argument orders differ, so each lambda
			// puts the callback where that form takes it.
			assertTrue(fetch(c -> handler.FetchXmlAndParse(lUrl, activity, c)));
			assertArrayEquals(new String[] { "name", "age", "city" }, handler.getTagArray());
			assertTrue(fetch(c -> handler.FetchXmlAndParse(lUrl, c, activity)));
			assertPairs();
			assertTrue(fetch(c -> handler.FetchXmlAndParse(lUrl, c, true, activity)));
			assertPairs();
			assertTrue(fetch(c -> handler.FetchXmlAndParse1(lUrl, activity, c, true)));
			assertPairs();
			assertTrue(fetch(c -> handler.FetchXmlAndParse(lUrl, activity, c, true)));
			assertPairs();
			// An unmatched path gets a 404 from HttpServer. That reports failedToLoad and leaves
			// both arrays null rather than the earlier results.
			assertFalse(fetch(c -> handler.FetchXmlAndParse(lUrl.replace("list", "none"), activity, c, false)));
			assertNull(handler.getTagArray());
			assertNull(handler.getValueArray());
		} finally {
			lServer.stop(0);
		}
		// Parsing from a string needs no server, so it runs after the server is stopped.
		assertTrue(fetch(c -> handler.FetchXmlAndParseFromString("<a><b>v-b</b></a>", activity, c, true)));
		assertArrayEquals(new String[] { "v-b" }, handler.getValueArray());
	}

	@Test
	public void shuffledRowsStayAligned() {
		// Each word is "w" plus its number, so after shuffling the pair at every index must still
		// match, which proves both arrays moved together.
		final String[] lNumbers = { "0", "1", "2", "3", "4", "5", "6", "7" };
		final String[] lWords = { "w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7" };
		handler.GetshuffledArray(lNumbers, lWords, null, new IShuffledArray() {
			@Override
			public void ShuffledResult(String[] aArray1, String[] aArray2, String[] aArray3) {
				for (int i = 0; i < aArray1.length; i++) {
					assertEquals("w" + aArray1[i], aArray2[i]);
				}
				String[] lSorted = aArray1.clone();
				Arrays.sort(lSorted);
				// Sorting the shuffled numbers must give the original set back, with none lost or
				// repeated, and the null third array must stay null.
				assertArrayEquals(lNumbers, lSorted);
				assertNull(aArray3);
			}
		});
		// The int form returns the indices 0 to 7 as strings, in shuffled order.
		String[] lOrder = handler.GetshuffledArray(8);
		Arrays.sort(lOrder);
		assertArrayEquals(lNumbers, lOrder);
	}

	@Test
	public void chosenImageIsCopiedAndItsPathReported() throws Exception {
		final String[] lPath = new String[1];
		IGalleryUrlCallback lCallback = new IGalleryUrlCallback() {
			@Override
			public void UrlCallback(String aUrl) {
				lPath[0] = aUrl;
			}
		};
		// ChooseImage starts GalleryHandlerActivity, which then asks for the picker when given
		// true and the camera when given false.
		handler.ChooseImage(activity, true, lCallback);
		Intent lStart = next();
		assertEquals(GalleryHandlerActivity.class.getName(), lStart.getComponent().getClassName());
		GalleryHandlerActivity lGallery = Robolectric.buildActivity(GalleryHandlerActivity.class, lStart).create().get();
		ShadowActivity.IntentForResult lPick = shadowOf(lGallery).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, lPick.intent.getAction());
		Uri lPicked = Uri.parse("content://media/external/images/media/7");
		// The resolver serves these bytes for the picked URI, and the callback must receive the
		// path of a file holding a copy of them.
		shadowOf(app.getContentResolver()).registerInputStream(lPicked, new ByteArrayInputStream("picture".getBytes()));
		shadowOf(lGallery).receiveResult(lPick.intent, Activity.RESULT_OK, new Intent().setData(lPicked));
		assertEquals("picture", new String(Files.readAllBytes(new File(lPath[0]).toPath())));
		assertTrue(lGallery.isFinishing());

		// A resolver is registered for the capture action before the camera form is used.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), resolveInfo("camera", "Shoot"));
		handler.ChooseImage(activity, false, lCallback);
		lGallery = Robolectric.buildActivity(GalleryHandlerActivity.class, next()).create().get();
		ShadowActivity.IntentForResult lShot = shadowOf(lGallery).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lShot.intent.getAction());
		lPath[0] = null;
		// The camera result carries a bitmap in the "data" extra, and it is saved to a file whose
		// decoded width, 3, matches.
		shadowOf(lGallery).receiveResult(lShot.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
		assertEquals(3, BitmapFactory.decodeFile(lPath[0]).getWidth());

		// A cancelled result still calls back, with an empty string as the path.
		shadowOf(lGallery).receiveResult(lShot.intent, Activity.RESULT_CANCELED, null);
		assertEquals("", lPath[0]);
	}

	@Test
	public void recreatedGalleryAsksOnceAndStillReportsThePick() {
		final String[] lPath = new String[1];
		handler.ChooseImage(activity, true, new IGalleryUrlCallback() {
			@Override
			public void UrlCallback(String aUrl) {
				lPath[0] = aUrl;
			}
		});
		ActivityController<GalleryHandlerActivity> lController = Robolectric.buildActivity(GalleryHandlerActivity.class, next()).setup();
		assertNotNull(shadowOf(lController.get()).getNextStartedActivityForResult());
		// recreate destroys and rebuilds the activity, and the rebuilt one must not launch a
		// second picker.
		GalleryHandlerActivity lGallery = lController.recreate().get();
		// Recreation itself is recorded as a start; no second picker may be.
		for (ShadowActivity.IntentForResult lAsked; (lAsked = shadowOf(lGallery).getNextStartedActivityForResult()) != null;) {
			assertNotEquals(Intent.ACTION_PICK, lAsked.intent.getAction());
		}
		Uri lPicked = Uri.parse("content://media/external/images/media/8");
		shadowOf(app.getContentResolver()).registerInputStream(lPicked, new ByteArrayInputStream("picture".getBytes()));
		// The result goes straight to the recreated activity, which still reports a copied file to
		// the original callback.
		lGallery.onActivityResult(GalleryHandlerActivity.REQUEST_PICTURE_FROM_GALLERY, Activity.RESULT_OK, new Intent().setData(lPicked));
		assertTrue(new File(lPath[0]).isFile());
	}

	@Test
	public void youTubeLinksPlayOrOpenInAViewer() {
		// GetYouTubeId handles watch, feed and embed links, drops anything after the id, and
		// returns "nourl" for other links.
		assertEquals("abc", YouTubePlayerHandler.GetYouTubeId("https://www.youtube.com/watch?v=abc&t=5"));
		assertEquals("def", YouTubePlayerHandler.GetYouTubeId("https://gdata.youtube.com/feeds/api/videos/def"));
		assertEquals("ghi", YouTubePlayerHandler.GetYouTubeId("https://www.youtube.com/embed/ghi?rel=0"));
		assertEquals("nourl", YouTubePlayerHandler.GetYouTubeId("https://games.example/clip"));
		// Both helpers return the last path segment without its extension.
		assertEquals("clip", YouTubePlayerHandler.getUidFromUrl1("https://games.example/v/clip.mp4"));
		assertEquals("abc12", YouTubePlayerHandler.GetUid("a/b/abc12.html"));

		// With true, a non-YouTube link and an embed link are both started unchanged.
		YouTubePlayerHandler.PlayYouTubeVideo(activity, "https://games.example/clip", true);
		assertEquals("https://games.example/clip", next().getDataString());
		YouTubePlayerHandler.PlayYouTubeVideo(activity, "https://www.youtube.com/embed/ghi", true);
		assertEquals("https://www.youtube.com/embed/ghi", next().getDataString());
		final String[] lFailed = new String[1];
		IYoutubeCallback lCallback = new IYoutubeCallback() {
			@Override
			public void FailedToPlay(String aVideoId) {
				lFailed[0] = aVideoId;
			}
		};
		// With no player able to resolve, PlayVideo hands its third argument to FailedToPlay.
		YouTubePlayerHandler.PlayVideo(activity, "ghi", "id-7", lCallback);
		assertEquals("id-7", lFailed[0]);

		// Once the standalone player's intent resolves, PlayVideo starts it with the video id and
		// skips the failure callback.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				YouTubeStandalonePlayer.createVideoIntent(activity, "", "", 0, true, false), resolveInfo("com.google.android.youtube", "Player"));
		lFailed[0] = null;
		YouTubePlayerHandler.PlayVideo(activity, "ghi", "id-7", lCallback);
		assertEquals("ghi", next().getStringExtra("video_id"));
		assertNull(lFailed[0]);
		// With false, a watch link goes to the player with its id and autoplay off.
		YouTubePlayerHandler.PlayYouTubeVideo(activity, "https://www.youtube.com/watch?v=abc", false);
		Intent lPlayer = next();
		assertEquals("abc", lPlayer.getStringExtra("video_id"));
		assertFalse(lPlayer.getBooleanExtra("autoplay", true));
	}

	@Test
	public void deviceHelpers() {
		// Robolectric reports an active network by default, and setting it to null makes
		// IsConnected false.
		assertTrue(handler.IsConnected(activity));
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(handler.IsConnected(activity));
		assertTrue(handler.IsPackageInstalled(activity, app.getPackageName()));
		assertFalse(handler.IsPackageInstalled(activity, "com.games.none"));
		PackageManager lManager = app.getPackageManager();
		// Whatever installer package is set here is what GetAppNameWhoDownloadedMyImage returns.
		lManager.setInstallerPackageName(app.getPackageName(), "com.android.vending");
		assertEquals("com.android.vending", UtilityHandler.GetAppNameWhoDownloadedMyImage(activity, app.getPackageName()));
		assertEquals("Alarm Services", UtilityHandler.getApplicationName(activity));
		assertEquals("1", UtilityHandler.getApplicationVersion(activity));
		// showLogs writes the message to the log under the given tag.
		handler.showLogs("Score", "saved");
		assertEquals("saved", ShadowLog.getLogsForTag("Score").get(0).msg);

		// drawableToBitmap paints the drawable into a bitmap. A sizeless ColorDrawable still gives
		// a red pixel at 0,0, a ShapeDrawable takes its intrinsic 4x3 size, and a BitmapDrawable
		// returns its own bitmap.
		Bitmap lRed = handler.drawableToBitmap(new ColorDrawable(Color.RED));
		assertEquals(Color.RED, lRed.getPixel(0, 0));
		ShapeDrawable lShape = new ShapeDrawable();
		lShape.setIntrinsicWidth(4);
		lShape.setIntrinsicHeight(3);
		lShape.getPaint().setColor(Color.BLUE);
		Bitmap lBlue = handler.drawableToBitmap(lShape);
		assertEquals(4, lBlue.getWidth());
		assertEquals(Color.BLUE, lBlue.getPixel(3, 2));
		assertSame(lRed, handler.drawableToBitmap(new BitmapDrawable(app.getResources(), lRed)));

		// ExitApp starts the home screen without exiting, while ExitAppAndFinish finishes the
		// activity and asks to exit.
		handler.ExitApp(activity);
		Intent lHome = next();
		assertTrue(lHome.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(exits(() -> handler.ExitAppAndFinish(activity)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void filesAndSettings() throws Exception {
		assertFalse(FileHandler.IsFileExist(app, "saves", "slot1"));
		// createFile returns a File without creating it, which is why createNewFile can still
		// succeed.
		assertTrue(FileHandler.createFile(app, "saves", "slot1").createNewFile());
		assertTrue(FileHandler.IsFileExist(app, "saves", "slot1"));
		assertEquals("clip.mp4", FileHandler.createFileInMemory("clip.mp4").getName());

		FileHandler.SaveDataInt(app, "level", 4);
		assertEquals(4, FileHandler.ReadDataInt(app, "level", 0));
		FileHandler.SaveDataString(app, "player", "Ann");
		assertEquals("Ann", FileHandler.ReadDataString(app, "player", ""));
		// From an unset key the counter reads 1, then 2; the 5 passed is not where it starts.
		assertEquals(1, FileHandler.ReadAutoIncrementFile(app, "count", 5));
		assertEquals(2, FileHandler.ReadAutoIncrementFile(app, "count", 5));

		File lHindi = app.getDir("hindi", 0);
		File lEnglish = app.getDir("english", 0);
		// Only .mp4 names count and a name holding "120" is left out, so the hindi folder counts 2
		// of these four.
		for (String lName : new String[] { "a.mp4", "b.mp4", "a120.mp4", "notes.txt" }) {
			assertTrue(new File(lHindi, lName).createNewFile());
		}
		assertTrue(new File(lEnglish, "c.mp4").createNewFile());
		// A "120" in the folder's own path would hide every file, so the expected counts follow it.
		int lHindiCount = lHindi.getAbsolutePath().contains("120") ? 0 : 2;
		int lEnglishCount = lEnglish.getAbsolutePath().contains("120") ? 0 : 1;
		assertEquals(lHindiCount, FileHandler.HindiFileCount(app));
		assertEquals(lEnglishCount, FileHandler.EnglishFileCount(app));
		// The total is the two folder counts added together.
		assertEquals(lHindiCount + lEnglishCount, FileHandler.TotalFileCount(app));

		// Unlocking is stored per video name, and BuyVideoForUnlcok sets it for that name.
		assertFalse(FileHandler.IsVideoUnlock(app, "clip"));
		FileHandler.BuyVideoForUnlcok(app, "clip");
		assertTrue(FileHandler.IsVideoUnlock(app, "clip"));
	}
}
