/*
 * Robolectric tests for DatabaseHandler. Each test starts from the three rows inserted in setUp
 * and checks reading, case-insensitive lookup, update, delete, filtering and counts. Rows come
 * back in insertion order, and the texts helper turns a result list into one string so that order
 * is compared too.
 */
package com.ixvator.dbhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
	private Activity activity;
	private DatabaseHandler db;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The package gate passes for this app: the constructor returns.
		db = new DatabaseHandler(activity, null, null, 1);
		// The two ints after the text are read back as IsTruthOrDare and then GetType, so "Dare
		// three" is 2 and 2.
		db.insertItem1(activity, "Truth one", 1, 1);
		db.insertItem1(activity, "Dare two", 2, 1);
		db.insertItem1(activity, "Dare three", 2, 2);
	}

	/**
	 * A ';' follows every text, so an empty list gives "" and a list of two gives "a;b;".
	 */
	private static String texts(ArrayList<Data> aRows) {
		StringBuilder lTexts = new StringBuilder();
		for (Data lRow : aRows) {
			lTexts.append(lRow.GetData()).append(';');
		}
		return lTexts.toString();
	}

	@Test
	public void storesAndFindsQuestions() {
		Object[] lAll = db.ReadData();
		assertEquals(3, lAll.length);
		Data lSecond = (Data) lAll[1];
		assertEquals("Dare two", lSecond.GetData());
		assertEquals(2, lSecond.IsTruthOrDare());
		assertEquals(1, lSecond.GetType());
		// The lookup ignores case, since "dare THREE" matches "Dare three".
		assertTrue(db.IsRecordExist("dare THREE"));
		assertTrue(db.IsRecordExist("Truth one"));
		assertFalse(db.IsRecordExist("Dare four"));
		// showData toasts the row count in the form "length N".
		db.showData(activity);
		assertEquals("length 3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateChangesOnlyTheRowWithThatSerialNo() {
		// The serial number is read back from the row rather than assumed.
		int lSerial = ((Data) db.ReadData()[1]).GetSerialNo();
		db.updateRecord(activity, "Dare changed", 2, 2, lSerial);
		// An unknown serial number such as 999 changes no row and raises nothing.
		db.updateRecord1(activity, "Nobody", 1, 1, 999);
		assertEquals("Truth one;Dare changed;Dare three;", texts(db.ReadDataArrayList()));
		db.updateRecord1(activity, "Truth changed", 1, 1, ((Data) db.ReadData()[0]).GetSerialNo());
		assertEquals("Truth changed", db.ReadDataArrayList().get(0).GetData());
	}

	@Test
	public void deleteOneAndDeleteAll() {
		db.DeleteRecord(((Data) db.ReadData()[0]).GetSerialNo());
		assertEquals("Dare two;Dare three;", texts(db.ReadDataArrayList()));
		db.DeleteAllRecord();
		assertEquals(0, db.GetCount());
		assertEquals(0, db.ReadData().length);
	}

	@Test
	public void filtersByLevelAndKind() {
		// The filter arguments are GetType first, then IsTruthOrDare. (1, 2) keeps only "Dare
		// two", and the one-argument form filters on GetType alone.
		assertEquals("Dare two;", texts(db.ReadDataArrayList(1, 2)));
		assertEquals("Truth one;Dare two;", texts(db.ReadDataArrayList(1)));
		assertEquals("Dare three", ((Data) db.ReadData(2, 2)[0]).GetData());
		assertEquals(0, db.ReadData(2, 1).length);
		assertEquals(3, db.GetCount());
		assertEquals(2, db.GetCount(1));
		assertEquals(1, db.GetCount(1, 1));
	}
}
