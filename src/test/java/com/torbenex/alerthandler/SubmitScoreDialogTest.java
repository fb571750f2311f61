/*
 * Robolectric tests for SubmitScoreDialog against a local ScoreBoardServer. The http.proxyHost and
 * http.proxyPort properties send the app's plain-http requests to that server whatever host they
 * name. The tests poll while idling the main looper, because the reply comes back from another
 * thread. A valid submission closes the form and shows a second dialog whose message gives the
 * rank. Invalid input toasts and keeps the form open, and so does a failed or rankless reply.
 */
package com.torbenex.alerthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.function.BooleanSupplier;

import scoreboard.ScoreBoardServer;

/** Submits scores through the dialog to the score board stand-in, reached as the app's proxy. */
@RunWith(RobolectricTestRunner.class)
public class SubmitScoreDialogTest {
	private HttpServer board;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		board = ScoreBoardServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(board.getAddress().getPort()));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the static first makes SetInstance bind this test's activity instead of reusing
		// one from an earlier test.
		UtilityHandler.mInstance = null;
		UtilityHandler.SetInstance(activity);
	}

	@After
	public void tearDown() {
		board.stop(0);
		// Clearing the proxy stops later code in the same JVM from routing through a stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Polls up to 1000 times at 10 ms intervals, about 10 s, idling the main looper each time so
	 * posted UI work runs, then asserts the condition.
	 */
	private static void waitFor(BooleanSupplier aDone) throws InterruptedException {
		for (int i = 0; i < 1000 && !aDone.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(aDone.getAsBoolean());
	}

	/** Fills the dialog, presses Submit and returns the dialog it showed. */
	private AlertDialog submit(String aName, int aCountry, String aScore) {
		SubmitScoreDialog lDialog = new SubmitScoreDialog();
		lDialog.ShowSubmitScoreDialog(activity, "racer", aScore, "desc");
		lDialog.mPlayerName.setText(aName);
		lDialog.mSpinner.setSelection(aCountry);
		// The name and spinner are set directly on the dialog's fields, and view id 1 is the
		// Submit button that gets clicked.
		lDialog.mAlertDialog.findViewById(1).performClick();
		return lDialog.mAlertDialog;
	}

	private String rankMessage(String aName, int aCountry, String aScore) throws InterruptedException {
		final AlertDialog lForm = submit(aName, aCountry, aScore);
		// A different latest dialog means the reply arrived and the rank dialog was shown.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != lForm);
		assertFalse(lForm.isShowing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void submittedScoreShowsItsRank() throws Exception {
		// Names are shown capitalised, "ann" as "Ann". Ann's 50 is reported as the global top and
		// Bob's 40 as within the top 10.
		assertEquals("Congratulations! Ann, You are the global top scorer of this game.", rankMessage("ann", 3, "50"));
		assertEquals("Congratulations! Bob, you are among the top 10 best scorers in this world. Now try to get first position:)",
				rankMessage("bob", 4, "40"));
		// Nine direct submissions by zed, scoring 60 to 68, push Cat's 10 out of the top ten, so
		// the reply names zed, the top scorer, instead.
		for (int i = 0; i < 9; i++) {
			try (InputStream lIn = new URL("http://www.scoreboard.example/admin/add_data_into_db.php?mode=1&ecount=1&order=desc"
					+ "&gamecode=racer&name=zed&country=Chad&score=" + (60 + i)).openStream()) {
				lIn.readAllBytes();
			}
		}
		assertEquals("Hello Cat! Zed from Chad is a global top scorer of this game. Try hard to defeat his score.",
				rankMessage("cat", 5, "10"));
	}

	@Test
	public void shortNameNoCountryAndFailedSendAreRefused() throws Exception {
		// Validation runs before any request, and a one-letter name and spinner position 0 are
		// each refused with a toast.
		submit("a", 3, "50");
		assertEquals("Please enter player name", ShadowToast.getTextOfLatestToast());
		submit("ann", 0, "50");
		assertEquals("Please select country name", ShadowToast.getTextOfLatestToast());
		// With the board stopped the request fails, the failure toast appears and the form stays
		// showing.
		board.stop(0);
		AlertDialog lForm = submit("ann", 3, "50");
		waitFor(() -> "Unable to submit score.Try later!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(lForm.isShowing());

		// An answer that holds no rank, such as an empty page, fails the same way.
		HttpServer lEmpty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers 200 with no body (length -1), so the request succeeds but the reply carries no
		// rank.
		lEmpty.createContext("/", aExchange -> {
			aExchange.sendResponseHeaders(200, -1);
			aExchange.close();
		});
		lEmpty.start();
		System.setProperty("http.proxyPort", String.valueOf(lEmpty.getAddress().getPort()));
		// The same toast text was shown just before, so a rising toast count is what tells this
		// failure apart.
		final int lShown = ShadowToast.shownToastCount();
		try {
			lForm = submit("ann", 3, "50");
			waitFor(() -> ShadowToast.shownToastCount() > lShown);
		} finally {
			lEmpty.stop(0);
		}
		assertEquals("Unable to submit score.Try later!", ShadowToast.getTextOfLatestToast());
		assertTrue(lForm.isShowing());
	}
}
