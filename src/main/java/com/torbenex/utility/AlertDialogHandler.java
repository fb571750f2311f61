/*
 * Builds AlertDialogs on the UI thread through runOnUiThread. The one- and two-button alerts
 * report taps to an IAlertDialogCallback. Two other dialogs embed a JavaScript-enabled WebView
 * that loads a page named by a search term, with buttons underneath. The class is also the click
 * listener for those WebView dialogs: buttons with ids 1 to 6 reload the WebView with the button's
 * label, and id 7 cancels the dialog. onClick finds both the buttons and the WebView (id 10)
 * through mAlertDialog, so the dialog must be stored in that field before any click can arrive.
 */
package com.torbenex.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class AlertDialogHandler implements View.OnClickListener {
	
	/**
	 * Holds the dialog built most recently by either ShowWebViewWithButtons. The one- and
	 * two-button alerts never set it. onClick always acts on this dialog, so a second WebView
	 * dialog redirects clicks away from the first.
	 */
	AlertDialog	 mAlertDialog=null;
	
	/**
	 * The dialog cannot be cancelled, so back presses do nothing and the single button is the only
	 * way out. The button reports positiveButtonClicked and then dismisses the dialog, which is
	 * AlertDialog's default for its own buttons.
	 */
	public void showAlertDialogOneButton(final Activity aActivity,final IAlertDialogCallback aCallback
	,final String aButtonTitle,final String aTitle,final String aMsg)
	{
		// Posting to the UI thread lets callers on any thread use this. On the UI thread itself,
		// the runnable runs at once.
		aActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog lAlertDialog = new AlertDialog.Builder(aActivity)
			    .setTitle(aTitle)
			    .setCancelable(false)
			    .setMessage(aMsg)
			    .setPositiveButton(aButtonTitle, new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            aCallback.positiveButtonClicked();
			        }
			    })
			    .setIcon(android.R.drawable.ic_dialog_alert)
			     .show();
				
			}
		});	
			    
	}
	
	/**
	 * Static and set to the calling instance before the dialog is built. The runnable reads it
	 * only when it runs, so if another handler calls in between, the buttons are wired to that
	 * later handler.
	 */
	public static AlertDialogHandler mCallback;

	/**
	 * The layout nests the WebView, the l1 container (holding l2 and l3) and the Cancel button b3
	 * in l4, in that order.
	 */
	public void ShowWebViewWithButtons(final Activity aActivity,final String aSearchItem,final IAlertDialogCallback aCallbacks)
	{
		mCallback=this;
		
		
		aActivity.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				
			    AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
				
				LinearLayout l1=new LinearLayout(aActivity);
	    		LinearLayout l2=new LinearLayout(aActivity);
	    		LinearLayout l3=new LinearLayout(aActivity);
	    		LinearLayout l4=new LinearLayout(aActivity);
	    		LinearLayout l5=new LinearLayout(aActivity);
	    		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	        	         LinearLayout.LayoutParams.MATCH_PARENT,
	        	         LinearLayout.LayoutParams.WRAP_CONTENT);
	    		 
	    		 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
	        	         LinearLayout.LayoutParams.MATCH_PARENT,
	        	         LinearLayout.LayoutParams.WRAP_CONTENT);
	    		 
		    		 LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
		        	         LinearLayout.LayoutParams.MATCH_PARENT,
		        	         LinearLayout.LayoutParams.WRAP_CONTENT);
	    		
	    		 
	    		 l2.setLayoutParams(params2);
	    		 l3.setLayoutParams(params2);
	 		    l1.setLayoutParams(params2);
	 		    l4.setLayoutParams(params2);
	 		
	    		l4.setWeightSum(10);   

	  		Button b3=new Button(aActivity); 
	  		
	  		b3.setLayoutParams(params3);
	  		b3.setText("Cancel");
	  		b3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	  		b3.setLayoutParams(params3);
	  		// Id 7 matches the case in onClick that cancels the dialog.
	  		b3.setId(7);
	  		 b3.setOnClickListener(mCallback);
	      	
	  		WebView webview = new WebView(aActivity);
	  		
	  		// The search item is appended without encoding and becomes the last path segment of
	  		// the page address.
	  		webview.loadUrl("https://en.wikipedia.org/wiki/" + aSearchItem);
 
	 		webview.getSettings().setJavaScriptEnabled(true);

	        webview.requestFocus(View.FOCUS_DOWN);
	        
	  		webview.setLayoutParams(params);
	  		
	  		// onClick finds the WebView again through this id.
	  		webview.setId(10);
	  		// Loading each link in the same view and returning true keeps navigation inside the
	  		// dialog instead of handing it to another app.
	  		webview.setWebViewClient(new WebViewClient(){
	  			@Override
	  			public boolean shouldOverrideUrlLoading(WebView view, String url){
	  				view.loadUrl(url);
	  				return true;
	  			}
	  		});
	  		
	  		l3.setOrientation(LinearLayout.HORIZONTAL);
	  		l1.setOrientation(LinearLayout.VERTICAL);
	  		l4.setOrientation(LinearLayout.VERTICAL);
	  		l2.setOrientation(LinearLayout.HORIZONTAL);
	  		l5.setOrientation(LinearLayout.HORIZONTAL);
	  		
	  		
	  		  // Fires when the dialog is cancelled, either by the Cancel button through onClick's
	  		  // cancel() or by back or an outside touch, since this builder stays cancelable.
	  		  // positiveButtonClicked is never reported by this dialog.
	  		  builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	                
	                @Override
	                public void onCancel(DialogInterface dialog) {
	                	aCallbacks.negativeButtonClicked();
	                }
	            });
	  		
	  		l1.addView(l2);
	  		l1.addView(l3);
	  		l1.setLayoutParams(params);
	  		
	  		l4.addView(webview);
	  		l4.addView(l1);
	  		l4.addView(b3);
	  		
	  		
	  		  builder.setView(l4);
	  		// Stored before show() so that onClick can reach this dialog's views.
	  		mAlertDialog= builder.create();
	  		mAlertDialog.show();
	  		
			}
		});
		
	}
	
/**
 * Lays out a WebView, then button rows b1/b2 and b3/b4, an optional b5/b6 row, and finally Cancel
 * (b7), stacked vertically in l5. This overload takes no callback: tapping a labelled button only
 * reloads the WebView, and Cancel only closes the dialog.
 */
public void ShowWebViewWithButtons(final Activity aActivity,final String aSearchItem,final String aButtonText1,
		 final String aButtonText2,final String aButtonText3,final String aButtonText4,
		 final String aButtonText5,final String aButtonText6)
{
	mCallback=this;
	
	
	aActivity.runOnUiThread( new Runnable() {
		
		@Override
		public void run() {
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
			

			LinearLayout l1=new LinearLayout(aActivity);
    		LinearLayout l2=new LinearLayout(aActivity);
    		LinearLayout l3=new LinearLayout(aActivity);
    		LinearLayout l4=new LinearLayout(aActivity);
    		LinearLayout l5=new LinearLayout(aActivity);
    		 // Weight 1 on every button gives the two buttons of a row equal widths.
    		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        	         LinearLayout.LayoutParams.MATCH_PARENT,
        	         LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    		 
    		 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
        	         LinearLayout.LayoutParams.MATCH_PARENT,
        	         LinearLayout.LayoutParams.WRAP_CONTENT);
    		 
	    		 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
	        	         LinearLayout.LayoutParams.MATCH_PARENT,
	        	         LinearLayout.LayoutParams.WRAP_CONTENT);
    		
    		 
    		 l2.setLayoutParams(params2);
    		 l3.setLayoutParams(params2);
		    l5.setLayoutParams(params2);
		    l1.setLayoutParams(params2);
		
    		l5.setWeightSum(10);   
    					
  			
  			Button b1=new Button(aActivity); 
  			b1.setLayoutParams(params);
  			b1.setText(aButtonText1);
  			b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
  			b1.setId(1);
	  		 b1.setOnClickListener(mCallback);
  			 
  			Button b2=new Button(aActivity); 
  			b2.setLayoutParams(params);
  			b2.setText(aButtonText2);
  			b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	  		b2.setId(2);
	  		 b2.setOnClickListener(mCallback);
  			 
	  		 
	  		Button b3=new Button(aActivity); 
	  		b3.setLayoutParams(params);
	  		b3.setText(aButtonText3);
	  		b3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	  		b3.setId(3);
	  		 b3.setOnClickListener(mCallback);
	      	
	  		Button b4=new Button(aActivity);
  	  		b4.setLayoutParams(params);
  	  		b4.setText(aButtonText4);
  	  		b4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
  	  		b4.setLayoutParams(params);
  	  		b4.setId(4);
  	  		 b4.setOnClickListener(mCallback);
  	 		 
  	 		Button b5=new Button(aActivity); 
	  		b5.setLayoutParams(params);
	  		b5.setText(aButtonText5);
	  		b5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	  		b5.setId(5);
	  		 b5.setOnClickListener(mCallback);
	      	
	  		Button b6=new Button(aActivity);
  	  		b6.setLayoutParams(params);
  	  		b6.setText(aButtonText6);
  	  		b6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
  	  		b6.setLayoutParams(params);
  	  		b6.setId(6);
  	  		 b6.setOnClickListener(mCallback);
  	 		 
  	 		Button b7=new Button(aActivity); 
	  		b7.setLayoutParams(params);
	  		b7.setText("Cancel");
	  		b7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	  		b7.setLayoutParams(params);
	  		b7.setId(7);
	  		 b7.setOnClickListener(mCallback);
 	 		 
	  		WebView webview = new WebView(aActivity);
	  		
	  		webview.loadUrl("https://en.wikipedia.org/wiki/" + aSearchItem);

	 		webview.getSettings().setJavaScriptEnabled(true);

	        webview.requestFocus(View.FOCUS_DOWN);
	        
	  		webview.setLayoutParams(params1);
	  		
	  		webview.setId(10);
	  		webview.setWebViewClient(new WebViewClient(){
	  			@Override
	  			public boolean shouldOverrideUrlLoading(WebView view, String url){
	  				view.loadUrl(url);
	  				return true;
	  			}
	  		});
	  		
	  		l3.setOrientation(LinearLayout.HORIZONTAL);
	  		l1.setOrientation(LinearLayout.VERTICAL);
	  		l4.setOrientation(LinearLayout.HORIZONTAL);
	  		l2.setOrientation(LinearLayout.HORIZONTAL);
	  		l5.setOrientation(LinearLayout.VERTICAL);
	  		
	  		 
	  		l2.addView(b1);
	  		l2.addView(b2);
	  		l3.addView(b3);
	  		l3.addView(b4);
	  		 
	  		// Only aButtonText5 is checked. When it is null, b5 and b6 are both left out and the
	  		// third row is never attached, whatever aButtonText6 holds.
	  		if (aButtonText5!=null)
	  		{
	  			l4.addView(b5);
		  		l4.addView(b6);
			}
	  		
	  		l1.addView(l2);
	  		l1.addView(l3);
	  		
	  		if (aButtonText5!=null)
	  		{
	  		l1.addView(l4);
	  		}
	  		
	  		l1.setLayoutParams(params1);
	  		
	  		l5.addView(webview);
	  		l5.addView(l1);
	  		l5.addView(b7);
	  		
	  		
	  		  builder.setView(l5);
	  		mAlertDialog= builder.create();
	  		mAlertDialog.show();
	  		
		}
	});
	
}
	
	/**
	 * Non-cancelable like the one-button version, so the user must choose one of the two buttons.
	 * The positive button reports positiveButtonClicked and the negative one reports
	 * negativeButtonClicked.
	 */
	public void showAlertDialogTwoButton(final Activity aActivity,final IAlertDialogCallback aCallback
			,final String aPositiveButtonTitle,final String aNegativeButtonTitle,
			final String aTitle,final String aMsg)
	{
		aActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog lAlertDialog = new AlertDialog.Builder(aActivity)
			    .setTitle(aTitle)
			    .setCancelable(false)
			    .setMessage(aMsg)
			    .setPositiveButton(aPositiveButtonTitle, new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	aCallback.positiveButtonClicked();
			        }
			    })
			    .setNegativeButton(aNegativeButtonTitle, new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            aCallback.negativeButtonClicked();
			        }
			    })
			    .setIcon(android.R.drawable.ic_dialog_alert)
			     .show();
				
			}
		});
			    
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId())
		{
			case 1: case 2: case 3: case 4: case 5: case 6:
		{
			// The label of the tapped button becomes the page name, so a button labelled "Paris"
			// loads the page Paris in the same WebView.
			Button lButton=mAlertDialog.findViewById(v.getId());
			WebView wv = mAlertDialog.findViewById(10);
			wv.loadUrl("https://en.wikipedia.org/wiki/" + lButton.getText());
			
			break;
		}
		case 7:
		
		{
			// cancel() rather than dismiss() is used so that the dialog's OnCancelListener fires.
			// In the callback overload, that listener reports negativeButtonClicked.
			mAlertDialog.cancel();
			break;
		}
		 }
		
	}
}
