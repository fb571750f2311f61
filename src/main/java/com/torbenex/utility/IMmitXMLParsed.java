/*
 * Delivers parsed XML as two arrays: tag names and values.
 */
package com.torbenex.utility;

public interface IMmitXMLParsed
{
	public void parsingCompleted(String[] aTags, String[] aValues);
}
