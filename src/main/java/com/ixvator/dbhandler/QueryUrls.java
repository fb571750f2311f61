/*
 * Holds the database name, table name and SQL text used by DatabaseHandler; ResetUrl rebuilds the
 * two non-final SQL strings from the table name.
 */
package com.ixvator.dbhandler;

public class QueryUrls 
{
	  public static final String DATABASE_NAME = "MmitLoveCalcDB";
	  public static final String TABLE_NAME="MmitLoveCalcTable";	
	  public static  String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" (SNo INTEGER PRIMARY KEY AUTOINCREMENT," +
	  		"Truthordares VARCHAR,Istruthordare INTEGER,questiontype INTEGER)";
	  /**
	   * Ends at SNo= so a caller appends the serial number to complete the statement.
	   */
	  public static String DELETE_FROM_TABLE = "DELETE FROM " +TABLE_NAME +" WHERE SNo=";
	  
	  public static void ResetUrl()
	  {
		  CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" (SNo INTEGER PRIMARY KEY AUTOINCREMENT," +
		  		"Truthordares VARCHAR,Istruthordare INTEGER,questiontype INTEGER)";
		  DELETE_FROM_TABLE = "DELETE FROM " +TABLE_NAME +" WHERE SNo=";
	  }
}
