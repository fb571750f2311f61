/*
 * Builds a Robolectric activity and registers it with UtilityHandler. It then calls three
 * libraries in turn and prints each result: question rows written to and read back from
 * DatabaseHandler, the tags and values parsed from an inline XML string, and the button labels of
 * a two-button AlertDialogHandler dialog. GetInstance is only used after SetInstance has run on
 * the activity.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixvator.dbhandler.Data;
import com.ixvator.dbhandler.DatabaseHandler;
import com.torbenex.alerthandler.IXmlParsingCompleted;
import com.torbenex.alerthandler.UtilityHandler;
import com.torbenex.utility.AlertDialogHandler;
import com.torbenex.utility.IAlertDialogCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Hosts the libraries in an Activity, as a game would, calls each once and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// SetInstance must run before GetInstance, and the printed flag shows whether an instance
		// came back.
		UtilityHandler.SetInstance(activity);
		System.out.println("UtilityHandler instance set: " + (UtilityHandler.GetInstance() != null));

		DatabaseHandler db = new DatabaseHandler(activity, null, null, 1);
		// After the text come two ints, which DatabaseHandlerTest reads back as IsTruthOrDare and
		// GetType, so this row is 1 and 1.
		db.insertItem1(activity, "What is your favourite game?", 1, 1);
		db.insertItem1(activity, "Sing a song.", 2, 1);
		for (Data row : db.ReadDataArrayList()) {
			System.out.println("Question " + row.GetSerialNo() + ": " + row.GetData());
		}

		final UtilityHandler handler = UtilityHandler.GetInstance();
		// completed reads the parsed arrays back from this same handler, which is why the handler
		// is captured as final.
		handler.FetchXmlAndParseFromString("<game><name>Racer</name><level>3</level></game>", activity,
				new IXmlParsingCompleted() {
					@Override
					public void completed() {
						System.out.println("XML tags: " + Arrays.toString(handler.getTagArray()));
						System.out.println("XML values: " + Arrays.toString(handler.getValueArray()));
					}

					@Override
					public void failedToLoad() {
						System.out.println("XML failed to load");
					}
				}, false);

		new AlertDialogHandler().showAlertDialogTwoButton(activity, new IAlertDialogCallback() {
			@Override
			public void positiveButtonClicked() {
			}

			@Override
			public void negativeButtonClicked() {
			}
		}, "Play", "Quit", "Ready?", "Start the next level?");
		// showAlertDialogTwoButton's result is not kept, so the dialog is fetched as the latest
		// one Robolectric recorded.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog shown: " + dialog.isShowing() + ", buttons "
				+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " / "
				+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}
}
