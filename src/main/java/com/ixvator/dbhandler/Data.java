/*
 * Holds one question row: its text, question type, truth-or-dare flag and serial number, each read
 * back through a plain getter.
 */
package com.ixvator.dbhandler;

public class Data
{
	public String mTruthOrDare = "";
	public int mTypeOfQuestions = 1;
	public int mIsTruthOrDare = 1;
	public int mSerialNo = 0;
	
	public String GetData()
	{
		return mTruthOrDare;
	}
	public int GetType()
	{
		return mTypeOfQuestions;
	}
	public int IsTruthOrDare()
	{
		return mIsTruthOrDare;
	}
	public int GetSerialNo()
	{
		return mSerialNo;
	}
}
