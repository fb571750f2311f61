/*
 * Checks MmitXmlParser by capturing the tag and value arrays that each parse hands to the
 * callback.
 */
package com.torbenex.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.ArrayList;

public class MmitXmlParserTest {
	/**
	 * Index 0 holds tags and index 1 holds values. Each parse overwrites both.
	 */
	private final String[][] result = new String[2][];
	private final IMmitXMLParsed callback = new IMmitXMLParsed() {
		@Override
		public void parsingCompleted(String[] aTags, String[] aValues) {
			result[0] = aTags;
			result[1] = aValues;
		}
	};

	@Test
	public void flatXmlPairsTagWithValue() {
		// The age value " 30 " comes back trimmed as "30".
		new MmitXmlParser().parseXmlData("<list><name>Ann</name><age> 30 </age><city>Rome</city></list>", callback);
		assertArrayEquals(new String[] { "name", "age", "city" }, result[0]);
		assertArrayEquals(new String[] { "Ann", "30", "Rome" }, result[1]);
	}

	@Test
	public void cutOffTextKeepsWhatWasRead() {
		// The text stops after <d>3 with no closing tag. The tag d is still reported, but its
		// value is not, so there are three tags and only two values.
		new MmitXmlParser().parseXmlData("<a><b>1</b><c>2</c><d>3", callback);
		assertArrayEquals(new String[] { "b", "c", "d" }, result[0]);
		assertArrayEquals(new String[] { "1", "2" }, result[1]);
	}

	@Test
	public void firstTagFormStartsThereAndKeepsWantedTags() {
		// Parsing starts at "<item>", so the earlier name "skip" is never read. Only name and city
		// are kept, and age is dropped.
		new MmitXmlParser().parseXmlDataWithFirstTag(new ArrayList<String>(Arrays.asList("name", "city")), "<item>",
				"<root><meta><name>skip</name></meta><item><name>Ann</name><age>30</age><city>Rome</city></item></root>", callback);
		assertArrayEquals(new String[] { "name", "city" }, result[0]);
		assertArrayEquals(new String[] { "Ann", "Rome" }, result[1]);
		// This static lookup relies on the parse above and trims its key. A tag that was not kept,
		// such as age, gives "error".
		assertEquals("Rome", MmitXmlParser.getValueOfTagForOneLevelXML(" city "));
		assertEquals("error", MmitXmlParser.getValueOfTagForOneLevelXML("age"));
	}
}
