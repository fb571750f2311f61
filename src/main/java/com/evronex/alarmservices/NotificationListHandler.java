/*
 * Builds the app's options dialog and carries out its choices: opening publisher pages, sharing a
 * store link, rating the app and toggling the reminder flag. The static mProvider chooses between
 * Play Store links and publisher-hosted pages; ShowSettings(activity, provider) sets it, and
 * ShareApp and openAppRating read it afterwards. Both ShowSettings variants build their dialog on
 * the UI thread, so they may be called from any thread.
 */
package com.evronex.alarmservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ArrayAdapter;

import java.util.List;

public class NotificationListHandler 
{	
	/**
	 * Compared with contains, so any provider string that includes "Google" takes the Play Store
	 * branch.
	 */
	private static String PROVIDER_GOOGLE="Google";
	/**
	 * The field is static, so the provider set by ShowSettings(activity, provider) holds for every
	 * later call.
	 */
	public static String mProvider= PROVIDER_GOOGLE;
	public String mResult;
	
	/**
	 * Opens url in whatever app handles ACTION_VIEW; with no such app, startActivity throws.
	 */
	public void OpenUrl(Activity act,String url)
	 {
	         Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	         act.startActivity(browserIntent);
	 }
	

	 /**
	  * Tries the Play Store app first, then a publisher rating page for non-Google providers, and
	  * finally the Play Store web page when neither started.
	  */
	 public void openAppRating(Activity activity) 
	 {
	     Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
	     Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	     PackageManager pm = activity.getPackageManager();
	     // Lists every activity that can open the market URI; only the one in com.android.vending
	     // is used.
	     List<ResolveInfo> otherApps = pm.queryIntentActivities(goToMarket, 0);
	     boolean done=false;
	     for (ResolveInfo otherApp : otherApps)
	     {
	         if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) 
	         {
	             ActivityInfo otherAppActivity = otherApp.activityInfo;
	             ComponentName componentName = new ComponentName(
	                     otherAppActivity.applicationInfo.packageName,
	                     otherAppActivity.name
	                     );
	             // Starting in a new task with the component fixed opens the store app directly,
	             // with no chooser.
	             goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	             goToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	             goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	             goToMarket.setComponent(componentName);
	             activity.startActivity(goToMarket);
	             done=true;
	             break;
	         }
	     }
	     // Checked regardless of done, so with a non-Google provider the rating page opens even
	     // after the store app was started.
	     if(!mProvider.contains(PROVIDER_GOOGLE))
	     {
	    	 OpenUrl(activity, "http://www.apps-publisher.example/admin/rate_apps.php?store="+mProvider+"&p="+activity.getPackageName());
	    	 done = true;
	     }
	     // Reached only when no store app matched and the provider is Google.
	     if (!done) 
	     {
	         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+activity.getPackageName())));
	     }          
	 }
	
	/**
	 * Offers a plain-text message through the system chooser; the link is the Play Store page for
	 * a Google provider, else a publisher page carrying the store and package name. Any exception
	 * is swallowed.
	 */
	public void ShareApp(Activity activity)
	{
		try
		{
		    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		    sharingIntent.setType("text/plain");
		    
		    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing an awesome app for you ");
		    
		    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,  (mProvider.contains(PROVIDER_GOOGLE)?"\nLet me recommend you this application\n\n"+"https://play.google.com/store/apps/details?id="+activity.getPackageName():"\nLet me recommend you this application\n\n"+"http://www.apps-publisher.example/admin/rate_apps.php?store="+mProvider+"&p="+activity.getPackageName()));
		    activity.startActivity(Intent.createChooser(sharingIntent, "Options"));					   
		         
		    
		}
		catch(Exception e)
		{
		}	

				
	}
	
	  
	  /**
	   * Shows the options dialog on the UI thread. The switch below maps positions 0 to 5 to these
	   * labels, so adding or reordering an entry means changing both.
	   */
	  public void ShowSettings(final Activity aActivity) {
		  aActivity.runOnUiThread(new Runnable() {         
			  public void run() 
			  {		  
				   String[] item_list;
				   
				   mResult = "nothing";
			   
				   AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
			 
				   builder.setTitle("Options");
				   
				   // The fifth label names the current flag: "Notification On" while enabled,
				   // "Notification Off" otherwise.
				   String menu_options="More Apps,Like Us,Share App,Rate Us,Notification On,Privacy Policy";
				   if(!MmitNotificationHandler.IsNotificationEnvaled(aActivity))
					   menu_options="More Apps,Like Us,Share App,Rate Us,Notification Off,Privacy Policy";
				   
				   // Splitting on commas gives six entries; a label containing a comma would shift
				   // every later case.
				   item_list=menu_options.split(",");
				   
				   final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(aActivity, android.R.layout.select_dialog_item);
				   for(int i=0; i<item_list.length; i++)
				    	arrayAdapter.add(item_list[i]);
        
				   
				   
				   builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
				     	  dialog.dismiss();
				       }
				    });
				   // Cancel only dismisses and the cancel listener does nothing, so closing the
				   // dialog changes no state.
				   builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				       public void onCancel(DialogInterface dialog2) {
				       	}
				   });
				   // Tapping a list item runs the switch with its position as which.
				   builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
				   {
				       @Override
				       public void onClick(DialogInterface dialog, int which) 
				       {
				    	    switch(which)
				    	    {
				    	    	case 0:
				    	    	{
				    	    		String _url="https://play.google.com/store/apps/dev?id=0000000000000000002";
				    	    		// A package name containing the marker substring gets a
				    	    		// different developer page.
				    	    		if(aActivity.getPackageName().contains("evronex"))
								    	 _url="https://play.google.com/store/apps/dev?id=0000000000000000001"; 			    	    	
				    	    		OpenUrl(aActivity, _url);
				    	    		dialog.dismiss();		    	    		
				    	    	}
				    	   		break;
				    	   		
				    	   		case 1:
				    	    	{			    	    			    	    		
				    	    		OpenUrl(aActivity, "https://www.facebook.com/example-publisher/");
				    	    		dialog.dismiss();		    	    		
				    	    	}
				    	   		break;
				    	    	
				    	    	case 2:
				    	    	{			    	    		
				    	    	
				    	    		ShareApp(aActivity);
				    	    		dialog.dismiss();

				    	    		
				    	    	}
				    	    	break;
				    	    	case 3:
				    	    	{
				    	    		openAppRating(aActivity);
								}
				    	    	break;
				    	    	// Flips the stored flag: enabled becomes "0", otherwise "1".
				    	    	// Alarms already set stay scheduled; AlarmReceiver checks the flag
				    	    	// when it fires.
				    	    	case 4:
				    	    	{
				    	    		MmitNotificationHandler handler=new MmitNotificationHandler();
				    	    		dialog.dismiss();
				    	    		if(MmitNotificationHandler.IsNotificationEnvaled(aActivity))
				    	    		{
				    	    			handler.SetNotificationStatus(aActivity, "0");				    	    			
				    	    		}
				    	    		else
				    	    			handler.SetNotificationStatus(aActivity, "1");
								}
				    	    	break;
				    	    	case 5:
				    	    	{
				    	    		String priv_url="http://www.apps-publisher.example/privacypolicy.html";
				    	    			// The same marker substring selects a different policy
				    	    			// page.
				    	    			if(aActivity.getPackageName().contains("evronex"))
				    	    				priv_url="http://www.apps-publisher.example/privacypolicy/privacypolicy_racing.html";
				    	    		OpenUrl(aActivity, priv_url);
								}
				    	    	break;
								    	    								    	    							
				    	    	default:
				    	    	{
				    	    		break;
				    	    	}
				    	    }				            
				       }
				   });
				   builder.show();
			  }
		  });
		 	
		    
		    
	  }
	  
	  
	  
	  /**
	   * Same dialog as ShowSettings(activity), but first stores provider in the static mProvider,
	   * so this and every later ShareApp or openAppRating call use it. Only case 0 builds a
	   * different link.
	   */
	  public void ShowSettings(final Activity aActivity,final String provider) {
		  mProvider = provider;
		  aActivity.runOnUiThread(new Runnable() {         
			  public void run() 
			  {		  
				   String[] item_list;
				   
				   mResult = "nothing";
			   
				   AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
			 
				   builder.setTitle("Options");
				   
				   String menu_options="More Apps,Like Us,Share App,Rate Us,Notification On,Privacy Policy";
				   if(!MmitNotificationHandler.IsNotificationEnvaled(aActivity))
					   menu_options="More Apps,Like Us,Share App,Rate Us,Notification Off,Privacy Policy";
				   
				   item_list=menu_options.split(",");
				   
				   final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(aActivity, android.R.layout.select_dialog_item);
				   for(int i=0; i<item_list.length; i++)
				    	arrayAdapter.add(item_list[i]);
        
				   
				   
				   builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
				     	  dialog.dismiss();
				       }
				    });
				   builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				       public void onCancel(DialogInterface dialog2) {
				       	}
				   });
				   builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
				   {
				       @Override
				       public void onClick(DialogInterface dialog, int which) 
				       {
				    	    switch(which)
				    	    {
				    	    	case 0:
				    	    	{
				    	    		String _url="https://play.google.com/store/apps/dev?id=0000000000000000002";
				    	    		// For a Google provider the developer page depends on the
				    	    		// package name; any other provider gets a publisher page with
				    	    		// the store and package name in its query.
				    	    		if(provider.contains(PROVIDER_GOOGLE))
				    	    		{ 
				    	    			if(aActivity.getPackageName().contains("evronex"))
				    	    			_url="https://play.google.com/store/apps/dev?id=0000000000000000001";
				    	    		}
								    else
								    	_url="http://www.apps-publisher.example/admin/more_apps.php?store="+provider+"&p="+aActivity.getPackageName(); 	 			    	    	
				    	    		
								    OpenUrl(aActivity, _url);
				    	    		dialog.dismiss();		    	    		
				    	    	}
				    	   		break;
				    	   		
				    	   		case 1:
				    	    	{			    	    			    	    		
				    	    		OpenUrl(aActivity, "https://www.facebook.com/example-publisher/");
				    	    		dialog.dismiss();		    	    		
				    	    	}
				    	   		break;
				    	    	
				    	    	case 2:
				    	    	{			    	    		
				    	    	
				    	    		ShareApp(aActivity);
				    	    		dialog.dismiss();

				    	    		
				    	    	}
				    	    	break;
				    	    	case 3:
				    	    	{
				    	    		// openAppRating reads mProvider, already set to provider
				    	    		// above.
				    	    		openAppRating(aActivity);
								}
				    	    	break;
				    	    	case 4:
				    	    	{
				    	    		MmitNotificationHandler handler=new MmitNotificationHandler();
				    	    		dialog.dismiss();
				    	    		// Toggles the flag exactly as the single-argument version
				    	    		// does.
				    	    		if(MmitNotificationHandler.IsNotificationEnvaled(aActivity))
				    	    		{
				    	    			handler.SetNotificationStatus(aActivity, "0");				    	    			
				    	    		}
				    	    		else
				    	    			handler.SetNotificationStatus(aActivity, "1");
								}
				    	    	break;
				    	    	case 5:
				    	    	{
				    	    		String priv_url="http://www.apps-publisher.example/privacypolicy.html";
				    	    			if(aActivity.getPackageName().contains("evronex"))
				    	    				priv_url="http://www.apps-publisher.example/privacypolicy/privacypolicy_racing.html";
				    	    		OpenUrl(aActivity, priv_url);
								}
				    	    	break;
								    	    								    	    							
				    	    	default:
				    	    	{
				    	    		break;
				    	    	}
				    	    }				            
				       }
				   });
				   builder.show();
			  }
		  });
		 	
		    
		    
	  }
}
