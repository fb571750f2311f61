/*
 * Scans XML-like text character by character into two static parallel lists, where
 * mTagArray.get(i) pairs with mValueArray.get(i), and passes both as arrays to an IMmitXMLParsed
 * callback. parseXmlDataWithFirstTag first cuts the text at a start tag and afterwards keeps only
 * the wanted tags. getValueOfTagForOneLevelXML looks up values in whatever the last parse left in
 * the lists. Because the lists are static, each parse replaces the results for every instance.
 */
package com.torbenex.utility;

import com.torbenex.alerthandler.UtilityHandler;

import java.util.ArrayList;

public class MmitXmlParser {

public static ArrayList<String> mTagArray=new ArrayList<String>();
public static ArrayList<String> mValueArray=new ArrayList<String>();


/**
 * Trace for "<a>1</a><b>2</b>": '>' after "a" is followed by '1', so "a" is recorded and value
 * collection starts. '<' ends the value "1". The '>' after "/a" is followed by "<b", so that tag
 * is dropped. Its skip lands index on '<', which sets inTag again and lets "b" be collected. The
 * result is tags [a, b] and values [1, 2]. A tag immediately followed by a child tag is never
 * recorded, so only leaf tags appear. An empty element such as "<a></a>" still adds "", which
 * keeps the lists aligned.
 */
public void parseXmlData(String aData, IMmitXMLParsed aCallback)
{

	mTagArray.clear();
	mValueArray.clear();
	String value = "";
	String tag = "";
	int index = 0;
	boolean inValue = false;
	boolean inTag = false;
	try {
		// inValue means text is being collected as a value and inTag means characters are being
		// collected as a tag name. Attributes stay part of the tag name.
		while (index < aData.length()) {
			if (inValue) {
				if (aData.charAt(index) == '<') {

					mValueArray.add(value.trim());
					value = "";
					inValue = false;
					}
			}
			if (inValue)

				value += aData.charAt(index);

			// When '>' is the last or second-last character, the lookahead past the end throws and
			// the catch stops the scan. Pairs already added are kept.
			if (aData.charAt(index) == '>') {

				if (aData.charAt(index + 1) == '<'&&aData.charAt(index + 2) != '/') {
					tag = "";
					// For "><" the next '<' is skipped, so inTag stays false and tag is refilled
					// only after the following '>'.
					index = index + 1;
				}else{
					
				// Throws on an empty tag, for example "<>", which ends the scan through the catch.
				if (tag.charAt(0) != '/') {
					mTagArray.add(tag.trim());
					inValue = true;
					}
				 
				value = "";
				tag = "";
				}
				inTag = false;

			}
			if (inTag)

				tag += aData.charAt(index);

			if (aData.charAt(index) == '<')
				inTag = true;

			index++;
		}
	} catch (Exception e) {
	}
	aCallback.parsingCompleted(UtilityHandler.ArrayListToArray(mTagArray), UtilityHandler.ArrayListToArray(mValueArray));
	
}

public void parseXmlDataWithFirstTag(ArrayList<String> aWantedTag, String aStartTag, String aCompleteXML,
		IMmitXMLParsed aCallback) {
	
	int index = 0;
	String tag="";
	mTagArray.clear();
	mValueArray.clear();

	try {
		for (index = 0; index < aCompleteXML.length(); index++) {
			// A start tag that is never found makes substring run past the end and throw. The
			// catch then reports the two cleared, empty lists.
			if (aCompleteXML.substring(index, aStartTag.length() + index).trim().equals(aStartTag)) {
				
				
				// Keeps the text from the start tag onward and drops the final character.
				aCompleteXML = aCompleteXML.substring(index, aCompleteXML.length() - 1);
				
				break;
			}
		}
	} catch (Exception e) {
		aCallback.parsingCompleted(UtilityHandler.ArrayListToArray(mTagArray), UtilityHandler.ArrayListToArray(mValueArray));
		return;
	}
	String value = "";
	index = 0;
	boolean inValue = false;boolean inTag = false;
	try {
		while (index < aCompleteXML.length()) {
			if (inValue) {
				if (aCompleteXML.charAt(index) == '<') {

					mValueArray.add(value.trim());
					value = "";
					inValue = false;
					}
			}
			if (inValue)

				value += aCompleteXML.charAt(index);

			if (aCompleteXML.charAt(index) == '>') {

				if (aCompleteXML.charAt(index + 1) == '<'&&aCompleteXML.charAt(index + 2) != '/') {
					tag = "";
					index = index + 1;
				}else{
					
				if (tag.charAt(0) != '/') {
					mTagArray.add(tag.trim());
					inValue = true;
					}
				 
				value = "";
				tag = "";
				}
				inTag = false;

			}
			if (inTag)

				tag += aCompleteXML.charAt(index);

			if (aCompleteXML.charAt(index) == '<')
				inTag = true;

			index++;
		}
	} catch (Exception e) {
	}
	
	
	ArrayList<String> wantedTags = new ArrayList<String>();
	ArrayList<String> wantedValues = new ArrayList<String>();
	// Keeps pair j when its tag equals any wanted name. Order and duplicates are preserved.
	for (int j = 0; j < mTagArray.size(); j++) {
		boolean isWanted = false;
		String candidate = mTagArray.get(j);
		for (int k = 0; k < aWantedTag.size(); k++) {
			if (aWantedTag.get(k).equals(candidate)) {
				isWanted = true;
				break;
			}
		}
		if (isWanted) {

			wantedTags.add(mTagArray.get(j));
			wantedValues.add(mValueArray.get(j));
		}
	}
	mTagArray.clear();
	mValueArray.clear();
	// The static lists now hold only the wanted pairs, and getValueOfTagForOneLevelXML sees
	// exactly these.
	mTagArray = wantedTags;
	mValueArray = wantedValues;
	
	aCallback.parsingCompleted(UtilityHandler.ArrayListToArray(mTagArray), UtilityHandler.ArrayListToArray(mValueArray));
	
}

/**
 * Compares after trimming both sides and returns the first match, or "error" when no tag matches.
 */
public static String getValueOfTagForOneLevelXML(String aTag)
{

	for (int i = 0; i < mTagArray.size(); i++) {
		String s = aTag.trim();
		if (s.equals(mTagArray.get(i).trim()))
			return mValueArray.get(i);
	}
	return "error";

}


}
