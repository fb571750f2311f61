/*
 * Receives the three arrays after shuffling; the third may be null.
 */
package com.torbenex.alerthandler;

public interface IShuffledArray
{
	public void ShuffledResult(String[] aArray1, String[] aArray2, String[] aArray3);
}
