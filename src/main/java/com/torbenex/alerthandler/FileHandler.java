/*
 * Offers static helpers for app-private directories and default shared preferences. File helpers
 * resolve paths under a named private directory from getDir or under external storage, and count
 * video files in two fixed directories. Preference helpers write with a blocking commit and read
 * with a default, swallowing any exception, so a failed read returns the default. Video unlock
 * state and a counter are built on top of the integer preference helpers.
 */
package com.torbenex.alerthandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public class FileHandler 
{
	
	public static boolean IsFileExist(Context context,String dir,String url)
	{
		// getDir creates the private directory if it is absent, so this check can leave an empty
		// directory behind even when it returns false.
		final File myDir = context.getDir(dir, Context.MODE_PRIVATE);
		File file = new File(myDir, url);
		if(file.exists())
		{
			return true;
		}
		return false;
	}
	public static File createFile(Context context,String dir,String url)
	{
		final File myDir = context.getDir(dir, Context.MODE_PRIVATE);
		// Only builds the File path; nothing is created on disk until a caller writes to it.
		File file = new File(myDir, url);
		return file;
	}
	public static File createFileInMemory(String filename)
	{
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, filename);
		return file;
	}
	////////////////////////Local Savings//////////////
	public static String KEY_APP_NAMES_INSTALLED_BY_APP 		="AppNamesInstalledByApp";
	public static String KEY_APP_NAMES_TRIED_TO_INSTALL 		="AppNamesTriedtoInstall";
	////////////////////////SharedPreference//////////////
	public static void SaveDataInt(Context context,String key,int value)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
		catch(Exception ex)
		{
			
		}
	}
	public static int ReadDataInt(Context context,String key,int defaultValue)
	{
		// Starts at the default so an exception from the preference store still returns the
		// caller's fallback.
		int value = defaultValue;
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			value = prefs.getInt(key, defaultValue);
		}
		catch(Exception ex)
		{
			
		}
		return value;
	}
	
	public static void SaveDataString(Context context,String key,String value)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
		catch(Exception ex)
		{
			
		}
	}
	public static String ReadDataString(Context context,String key,String defaultValue)
	{
		String value = defaultValue;
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			value = prefs.getString(key, defaultValue);
		}
		catch(Exception ex)
		{
			
		}
		return value;
	}
	public static int ReadAutoIncrementFile(Context context,String key,int max)
	{
		// Reads the stored counter (0 if never saved), adds one, saves and returns it: the first
		// call gives 1, a stored 4 gives 5.
		int value = ReadDataInt(context, key, 0);
		value += 1;
		SaveDataInt(context, key, value);
		return value;
	}
	public static int TotalFileCount(Context context)
	{
		final File myDirHindi = context.getDir("hindi", Context.MODE_PRIVATE);
		final File myDirEnglish = context.getDir("english", Context.MODE_PRIVATE);
		return GetFileCount(myDirHindi) + GetFileCount(myDirEnglish);
	}
	public static int HindiFileCount(Context context)
	{
		final File myDirHindi = context.getDir("hindi", Context.MODE_PRIVATE);
		return GetFileCount(myDirHindi);
	}
	public static int EnglishFileCount(Context context)
	{
		final File myDirEnglish = context.getDir("english", Context.MODE_PRIVATE);
		return GetFileCount(myDirEnglish);
	}
	
	public static void BuyVideoForUnlcok(Context context,String videoUrl)
	{
		// Stores 100 under the URL plus "_premium"; IsVideoUnlock treats any nonzero value under
		// that key as unlocked.
		SaveDataInt(context, videoUrl + "_premium", 100);
	}
	public static boolean IsVideoUnlock(Context context,String videoUrl)
	{
		int val = ReadDataInt(context, videoUrl + "_premium", 0);
		if(val != 0)
		{
			return true;
		}
		return false;
	}
	private static int GetFileCount(File myDir)
	{
		if(myDir.exists())
		{	
			// listFiles returns null when the path is not a readable directory, which counts as
			// zero.
			if(myDir.listFiles() == null)
			{
				return 0;
			}
			File [] files = myDir.listFiles();
			int count = 0;
			for(int i=0;i<files.length;i++)
			{
				// Counts paths ending in mp4 that nowhere contain 120, so "clip.mp4" counts while
				// "clip_120.mp4" and "clip.avi" do not.
				if(!files[i].getAbsolutePath().contains("120") && files[i].getAbsolutePath().endsWith("mp4"))
				{
					count += 1;
				}
			}
			return count;
		}
		return 0;
	}
}
