/*
 * Drives AlertDialogHandler under Robolectric on an Activity built fresh before each test. Each
 * test shows a button dialog or an article WebView dialog, clicks its views through the dialog,
 * and asserts either the callback calls recorded in the shared pressed buffer or the URL the
 * WebView last loaded. Before asserting on callbacks, the main looper is idled so that any work
 * queued there by a click has run.
 */
package com.torbenex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogHandlerTest {
	private Activity activity;
	/**
	 * Each callback call appends one token, so the string records calls in order. JUnit 4 makes a
	 * new test instance per test method, so the buffer starts empty in each test.
	 */
	private final StringBuilder pressed = new StringBuilder();
	private final IAlertDialogCallback callback = new IAlertDialogCallback() {
		@Override
		public void positiveButtonClicked() {
			pressed.append("positive;");
		}

		@Override
		public void negativeButtonClicked() {
			pressed.append("negative;");
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Relies on the handler giving its WebView the view id 10. Robolectric's shadow reports the
	 * last URL passed to that WebView.
	 */
	private static String article(AlertDialog aDialog) {
		return shadowOf((WebView) aDialog.findViewById(10)).getLastLoadedUrl();
	}

	@Test
	public void buttonDialogsReportThePressedButton() {
		AlertDialogHandler lHandler = new AlertDialogHandler();
		lHandler.showAlertDialogOneButton(activity, callback, "OK", "Title", "One");
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("One", shadowOf(lDialog).getMessage());
		lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		lHandler.showAlertDialogTwoButton(activity, callback, "Yes", "No", "Title", "Two");
		// getLatestAlertDialog returns the most recently shown dialog, so each click lands on the
		// dialog just opened and not on an earlier one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		lHandler.showAlertDialogTwoButton(activity, callback, "Yes", "No", "Title", "Two");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("positive;negative;positive;", pressed.toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void articleButtonsLoadTheirArticleAndCancelCloses() {
		// The first name is loaded at once. The next six label the buttons with ids 1 to 6, and id
		// 7 closes the dialog.
		new AlertDialogHandler().ShowWebViewWithButtons(activity, "Tetris", "Pac-Man", "Donkey_Kong", "Space_Invaders", "Galaga", "Frogger", "Asteroids_(video_game)");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("https://en.wikipedia.org/wiki/Tetris", article(lDialog));
		for (int i = 1; i <= 7; i++) {
			View lButton = lDialog.findViewById(i);
			assertTrue("button " + i, lButton.getWidth() > 0 && lButton.getHeight() > 0);
		}
		String[] lLabels = { "Pac-Man", "Donkey_Kong", "Space_Invaders", "Galaga", "Frogger", "Asteroids_(video_game)" };
		for (int i = 1; i <= 6; i++) {
			lDialog.findViewById(i).performClick();
			assertEquals("https://en.wikipedia.org/wiki/" + lLabels[i - 1], article(lDialog));
		}
		// Button 7 closes the dialog without loading anything, so isShowing turns false.
		lDialog.findViewById(7).performClick();
		assertFalse(lDialog.isShowing());

		// Here the fifth button label is null. Button 4 still shows, but no views with ids 5 or 6
		// exist, so the button after the null one is dropped too, even though Mahjong was given.
		new AlertDialogHandler().ShowWebViewWithButtons(activity, "Chess", "Go", "Shogi", "Xiangqi", "Checkers", null, "Mahjong");
		lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(lDialog.findViewById(4).isShown());
		assertNull(lDialog.findViewById(5));
		assertNull(lDialog.findViewById(6));
	}

	@Test
	public void callbackArticleDialogCancelReports() {
		// In the callback form, only the initial article is named, and closing with button 7
		// reports negativeButtonClicked.
		new AlertDialogHandler().ShowWebViewWithButtons(activity, "Chess", callback);
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("https://en.wikipedia.org/wiki/Chess", article(lDialog));
		lDialog.findViewById(7).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lDialog.isShowing());
		assertEquals("negative;", pressed.toString());
	}
}
