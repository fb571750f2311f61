/*
 * Stores question rows in one SQLite table and reads them back as Data objects. The constructor
 * first checks the application's package name and ends the process when it does not match, then
 * opens the database named in QueryUrls at version 1, and onCreate builds the table from
 * QueryUrls.CREATE_TABLE. Each insert, update, delete or read opens the writable database and
 * closes it before returning, so no connection is held between calls. Reads map columns by
 * position, in the order the CREATE statement declares them.
 */
package com.ixvator.dbhandler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper
{
	/**
	 * Returns true only when the application package name contains either of the two fixed package
	 * segments; the constructor exits the process otherwise.
	 */
	boolean IsPackageCertified(Context context)
	{
		if(context.getApplicationContext().getPackageName().contains(".mobimonsterit.") || context.getApplicationContext().getPackageName().contains(".evronex."))
		{
			return true;
		}
		
		return false;
	}
	
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{	
		// Uses the name from QueryUrls and version 1 whatever name, factory and version the caller
		// passes, so the schema version stays 1 for every caller.
		super(context, QueryUrls.DATABASE_NAME , null, 1);
		
		if(!IsPackageCertified(context))
		{
			System.exit(0);
		}
		
	}
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(QueryUrls.CREATE_TABLE);
	}
	public void insertItem1(Activity a,String item,int IsTruthOrDare,int typeofquestion)
	{
		SQLiteDatabase db = this.getWritableDatabase();	

		ContentValues values = new ContentValues();
		values.put("Truthordares", item);
		values.put("Istruthordare", IsTruthOrDare);
		values.put("questiontype",typeofquestion);

		// SNo is omitted so the AUTOINCREMENT key assigns the next serial number.
		db.insert(QueryUrls.TABLE_NAME, null, values);
		db.close();
	}
	
	public void updateRecord(Activity a,String item,int IsTruthOrDare,int typeofquestion,int sno)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("Truthordares", item);
		values.put("Istruthordare", IsTruthOrDare);
		values.put("questiontype",typeofquestion);
		
		// Rewrites all three value columns of the row whose SNo matches; a serial number with no
		// row updates nothing.
		db.update(QueryUrls.TABLE_NAME, values, "SNo = ?",  new String[] { String.valueOf(sno) });
		db.close();
	}
	public void updateRecord1(Activity a,String item,int IsTruthOrDare,int typeofquestion,int sno)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("Truthordares", item);
		values.put("Istruthordare", IsTruthOrDare);
		values.put("questiontype",typeofquestion);
		
		
		// Performs the same three-column update by SNo as updateRecord.
		db.update(QueryUrls.TABLE_NAME, values, "SNo = ?",  new String[] { String.valueOf(sno) });
		db.close();
	}
	public void DeleteRecord(int SNo)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The serial number is an int, so concatenating it gives a plain numeric clause such as
		// WHERE SNo = 7.
		String sql = "DELETE FROM " + QueryUrls.TABLE_NAME + " WHERE SNo = " + SNo;
		db.execSQL(sql);
		db.close();
	}
	public void DeleteAllRecord()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Without a WHERE clause every row is removed, while the AUTOINCREMENT sequence keeps
		// counting, so later inserts get higher serial numbers than before.
		String sql = "DELETE FROM " + QueryUrls.TABLE_NAME ;
		db.execSQL(sql);
		db.close();
	}
	public boolean IsRecordExist(String data)
	{
		ArrayList<Data> list = new ArrayList<Data>();
		SQLiteDatabase database=this.getWritableDatabase();
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME;
		Cursor c=database.rawQuery(STR, null);
		if(c.moveToFirst())
		{
			for(int i=0;i<c.getCount();i++)
			{
				Data d = new Data();
				d.mSerialNo = c.getInt(0);
				d.mTruthOrDare = c.getString(1);
				d.mIsTruthOrDare = Integer.parseInt(c.getString(2));
				d.mTypeOfQuestions = Integer.parseInt(c.getString(3));
				list.add(d);
				c.moveToNext();

				// Compares lower-cased text, so "Kiss" matches a stored "kiss"; the first match
				// closes the cursor and database before returning true, and a full pass without
				// one falls through to return false.
				if(d.mTruthOrDare.toLowerCase().equals(data.toLowerCase()))
				{
					c.close();
					database.close();
					return true;
				}
				
			}	
		}
		c.close();
		database.close();
		return false;
	}
	public Object[] ReadData()
	{
		ArrayList<Data> list = new ArrayList<Data>();
		SQLiteDatabase database=this.getWritableDatabase();
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME;
		Cursor c=database.rawQuery(STR, null);
		if(c.moveToFirst())
		{
			// Loops getCount times after moveToFirst, stepping with moveToNext, so each row
			// becomes one Data in table order.
			for(int i=0;i<c.getCount();i++)
			{
				Data d = new Data();
				d.mSerialNo = c.getInt(0);
				d.mTruthOrDare = c.getString(1);
				// Columns 2 and 3 are read as strings and parsed, so a NULL flag or type in any
				// row makes parseInt throw and the read fails.
				d.mIsTruthOrDare = Integer.parseInt(c.getString(2));
				d.mTypeOfQuestions = Integer.parseInt(c.getString(3));
				list.add(d);
				c.moveToNext();
			}	
		}
		c.close();
		database.close();
		// An empty table yields an empty array, as moveToFirst fails and the loop is skipped.
		return list.toArray();
	}

	public Object[] ReadData(int level,int istruthordare)
	{
		ArrayList<Data> list = new ArrayList<Data>();
		// Filters by both flag and question type; for level 2 and flag 1 the clause reads WHERE
		// Istruthordare=1 AND questiontype=2.
		String query="SELECT  * FROM "+QueryUrls.TABLE_NAME+" WHERE Istruthordare="+istruthordare+" AND questiontype="+level;
		SQLiteDatabase database=this.getWritableDatabase();
		
		
		Cursor c=database.rawQuery(query, null);
		if(c.moveToFirst())
		{
			for(int i=0;i<c.getCount();i++)
			{
				Data d = new Data();
				d.mSerialNo = c.getInt(0);
				d.mTruthOrDare = c.getString(1);
				d.mIsTruthOrDare = Integer.parseInt(c.getString(2));
				d.mTypeOfQuestions = Integer.parseInt(c.getString(3));
				list.add(d);
				c.moveToNext();
			}	
		}
		c.close();
		database.close();
		return list.toArray();
	}
	public ArrayList<Data> ReadDataArrayList()
	{
		ArrayList<Data> list = new ArrayList<Data>();
		SQLiteDatabase database=this.getWritableDatabase();
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME;
		Cursor c=database.rawQuery(STR, null);
		if(c.moveToFirst())
		{
			for(int i=0;i<c.getCount();i++)
			{
				Data d = new Data();
				d.mSerialNo = c.getInt(0);
				d.mTruthOrDare = c.getString(1);
				d.mIsTruthOrDare = Integer.parseInt(c.getString(2));
				d.mTypeOfQuestions = Integer.parseInt(c.getString(3));
				list.add(d);
				c.moveToNext();
			}	
		}
		c.close();
		database.close();
		// Returns the same rows as ReadData() but as the list itself rather than an Object array.
		return list;
	}
	public ArrayList<Data> ReadDataArrayList(int level,int istruthordare)
	{
		ArrayList<Data> list = new ArrayList<Data>();
		String query="SELECT  * FROM "+QueryUrls.TABLE_NAME+" WHERE Istruthordare="+istruthordare+" AND questiontype="+level;
		SQLiteDatabase database=this.getWritableDatabase();
		
		
		Cursor c=database.rawQuery(query, null);
		if(c.moveToFirst())
		{
			for(int i=0;i<c.getCount();i++)
			{
				Data d = new Data();
				d.mSerialNo = c.getInt(0);
				d.mTruthOrDare = c.getString(1);
				d.mIsTruthOrDare = Integer.parseInt(c.getString(2));
				d.mTypeOfQuestions = Integer.parseInt(c.getString(3));
				list.add(d);
				c.moveToNext();
			}	
		}
		c.close();
		database.close();
		return list;
	}
	public ArrayList<Data> ReadDataArrayList(int level)
	{
		ArrayList<Data> list = new ArrayList<Data>();
		// Filters on question type alone, so rows with any Istruthordare value are returned.
		String query="SELECT  * FROM "+QueryUrls.TABLE_NAME+" WHERE questiontype="+level;
		SQLiteDatabase database=this.getWritableDatabase();
		
		
		Cursor c=database.rawQuery(query, null);
		if(c.moveToFirst())
		{
			for(int i=0;i<c.getCount();i++)
			{
				Data d = new Data();
				d.mSerialNo = c.getInt(0);
				d.mTruthOrDare = c.getString(1);
				d.mIsTruthOrDare = Integer.parseInt(c.getString(2));
				d.mTypeOfQuestions = Integer.parseInt(c.getString(3));
				list.add(d);
				c.moveToNext();
			}	
		}
		c.close();
		database.close();
		return list;
	}
	public void showData(Activity a)
	{
		SQLiteDatabase database=this.getWritableDatabase();
		
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME;
		Cursor c=database.rawQuery(STR, null);
		c.moveToFirst();
		// Shows the row count of the whole table as a short toast on the given activity.
		Toast.makeText(a, "length "+c.getCount(), Toast.LENGTH_SHORT).show();
		c.close();
		database.close();
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}
	public int GetCount()
	{
		SQLiteDatabase database=this.getWritableDatabase();
		
		// Counts rows by fetching them all and reading the cursor's getCount.
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME;
		Cursor c=database.rawQuery(STR, null);
		c.moveToFirst();
		int count = c.getCount();
		c.close();
		database.close();
		return count;
	}
	public int GetCount(int type)
	{
		SQLiteDatabase database=this.getWritableDatabase();
		
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME + " WHERE questiontype="+type;
		Cursor c=database.rawQuery(STR, null);
		c.moveToFirst();
		int count = c.getCount();
		c.close();
		database.close();
		return count;
	}
	public int GetCount(int type,int istruthordare)
	{
		SQLiteDatabase database=this.getWritableDatabase();
		
		// Counts rows matching both the question type and the flag; zero when none match.
		String STR="SELECT  * FROM "+QueryUrls.TABLE_NAME + " WHERE questiontype="+type + " AND Istruthordare="+istruthordare;
		Cursor c=database.rawQuery(STR, null);
		c.moveToFirst();
		int count = c.getCount();
		c.close();
		database.close();
		return count;
	}
}
