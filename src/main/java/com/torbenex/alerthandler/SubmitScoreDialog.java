/*
 * Shows a form on the UI thread where the player enters a name and picks a country, then sends a
 * score to a remote scoreboard and reports the reply. The Submit listener checks the input and
 * saves the name and country index to the "userdetails" preferences. It then builds the request in
 * GetUrl and hands it to HttpConnectionHandler. A reply goes through ShowingMsg, which parses a
 * rank code and may open a second dialog. The form is closed only when that parse succeeds. The
 * dialog, name field and spinner are kept in fields so the listeners created inside the Runnable
 * can reach them, and each call to ShowSubmitScoreDialog replaces all three.
 */
package com.torbenex.alerthandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SubmitScoreDialog {
	
	/**
	 * Assigned only when the form is shown; both buttons and the reply handler dismiss through it,
	 * so it must not be cleared while the form is open.
	 */
	AlertDialog mAlertDialog = null;
	EditText mPlayerName = null;
	Spinner mSpinner = null;

	/**
	 * Game code, score and order are passed into the URL unencoded, so callers must supply text
	 * that is already valid in a query string.
	 */
	public void ShowSubmitScoreDialog(final Activity aActivity,final String aGameCode,final String aScore,final String aOrder)
	{
		// All view work runs in this Runnable, so the method can be called from any thread and
		// returns before the dialog exists.
		aActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final SharedPreferences userDetails = aActivity.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
				AlertDialog.Builder lDialogBuilder = new AlertDialog.Builder(aActivity);
				LinearLayout lLayout = new LinearLayout(aActivity);
				LinearLayout lMainLayout = new LinearLayout(aActivity);
				lDialogBuilder.setTitle("Submit Score");
				LinearLayout lChildLayout = new LinearLayout(aActivity);
				LinearLayout.LayoutParams lChildLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams lLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lChildLayout.setLayoutParams(lLayoutParam);
				lLayout.setLayoutParams(lLayoutParam);
				lMainLayout.setLayoutParams(lLayoutParam);
				lLayout.setWeightSum(10);
				
				final Button btnSubmitScore = new Button(aActivity);
				btnSubmitScore.setLayoutParams(lChildLayoutParam);
				btnSubmitScore.setText("Submit");
				btnSubmitScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				btnSubmitScore.setId(1);
				btnSubmitScore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View aView) {
						// Names shorter than two characters are rejected, including an empty field
						// that shows only the hint.
						if(mPlayerName.getText().toString().length()<2)
						{
							Toast.makeText(aActivity,"Please enter player name", 1000).show();
							return;
						}
						// With an ArrayAdapter the item id equals the position, and position 0 is
						// the "Select Country" placeholder, so 0 means no country chosen.
						if(mSpinner.getSelectedItemId()==0)
						{
							Toast.makeText(aActivity,"Please select country name", 1000).show();
							return;
						}
						
						// Preferences are saved before the request, so the name and country are
						// remembered even if the send fails and are prefilled next time.
						SharedPreferences.Editor editor = userDetails.edit();
						editor.putString("username", mPlayerName.getText().toString());
						editor.putInt("countryName", (int)mSpinner.getSelectedItemId());
						
						editor.apply();
						
						String lPlayerName = mPlayerName.getText().toString();
						// The selected position indexes this comma-split list, so it must keep the
						// same order and entries as the spinner list built below; a shorter list
						// here would throw for the last positions.
						String CountryName="Select Country,Afghanistan,Aland Islands,Albania,Algeria,American Samoa,Andorra,Angola,Anguilla,Antarctica,Antigua and Barbuda,Argentina,Armenia,Aruba,Australia,Austria,Azerbaijan,Bahamas,Bahrain,Bangladesh,Barbados,Belarus,Belgium,Belize,Benin,Bermuda,Bhutan,Bolivia,Bonaire Saint Eustatius and Saba,Bosnia and Herzegovina,Botswana,Brazil,British Indian Ocean Territory,Brunei,Bulgaria,Burkina Faso,Burundi,Cambodia,Cameroon,Canada,Cape Verde,Cayman Islands,Central African,Chad,Chile,China,Cocos Islands,Colombia,Comoros,Congo,Cook Islands,Costa Rica,Cote dIvoire,Croatia,Cuba,Curacao,Cyprus,Czech Republic,Denmark,Djibouti,Dominica,Ecuador,Egypt,El Salvador,Equatorial Guinea,Eritrea,Estonia,Ethiopia,Europe,Falkland Islands,Faroe Islands,Fiji,Finland,France,French Guiana,French Polynesia,French Southern,Gabon,Gambia,Georgia,Germany,Ghana,Gibraltar,Greece,Greenland,Grenada,Guadeloupe,Guam,Guatemala,Guernsey,Guinea,Guinea Bissau,Guyana,Haiti,Honduras,Hong Kong,Hungary,Iceland,India,Indonesia,Iran,Iraq,Ireland,Isle of Man,Israel,Italy,Jamaica,Japan,Jersey,Jordan,Kazakhstan,Kenya,Kiribati,Korea Republic of,Kuwait,Kyrgyzstan,Laos,Latvia,Lebanon,Lesotho,Liberia,Libya,Liechtenstein,Lithuania,Luxembourg,Macau,Macedonia,Madagascar,Malawi,Malaysia,Maldives,Mali,Malta,Marshall Islands,Martinique,Mauritania,Mauritius,Mayotte,Mexico,Micronesia,Moldova,Monaco,Mongolia,Montenegro,Montserrat,Morocco,Mozambique,Myanmar,Namibia,Nauru,Nepal,Netherlands,New Caledonia,New Zealand,Nicaragua,Niger,Nigeria,Niue,Norfolk Island,North Korea,Northern Mariana,Norway,Oman,other,Pakistan,Palau,Palestine,Panama,Papua New Guinea,Paraguay,Peru,Philippines,Pitcairn Islands,Poland,Portugal,Puerto Rico,Qatar,Reunion,Romania,Russian Federation,Rwanda,Saint Barthelemy,Saint Helena,Saint Kitts Nevis,Saint Lucia,Saint Martin,Saint Pierre,Saint_Vincent,Samoa,San Marino,Sao Tome,Saudi Arabia,Senegal,Serbia,Seychelles,Sierra Leone,Singapore,Sint Maarten,Slovakia,Slovenia,Solomon Islands,Somalia,South Africa,South Georgia and the South Sandwich Islands,South Sudan,Spain,Sri Lanka,Sudan,Suriname,Svalbard Jan Mayen,Swaziland,Sweden,Switzerland,Syria,Taiwan,Tajikistan,Tanzania,Thailand,Timor Leste,Togo,Tokelau,Tonga,Trinidad and Tobago,Tunisia,Turkey,Turkmenistan,Turks and Caicos,Tuvalu,Uganda,Ukraine,United Arab Emirates,United Kingdom,United States,Uruguay,Uzbekistan,Vanuatu,Vatican City,Venezuela,Vietnam,Virgin Islands British,Virgin Islands US,Wallis and Futuna,Yemen,Zambia,Zimbabwe,Other".split(",")[(int)mSpinner.getSelectedItemId()];
						HttpConnectionHandler.GetTextFileFromServer(GetUrl(aGameCode, lPlayerName,CountryName,aScore,aOrder), new IHttpTextReaderCallback() {
							
							@Override
							public void failedToReceiveData() {
								// The reply callbacks post to the UI thread before touching any
								// view or showing a toast.
								aActivity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(aActivity, "Unable to submit score.Try later!", 1000).show();
									}
								});
								
							}
							
							@Override
							public void dataReceived(final String aData) {
								aActivity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// An answer that is not a rank reply counts as a failed send, so the
										// form stays open.
										try {
											ShowingMsg(aActivity, aData);
										} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
											Toast.makeText(aActivity, "Unable to submit score.Try later!", 1000).show();
											return;
										}
										// Reached for any numeric rank code, including ones
										// ShowingMsg ignores, so the form closes even when no
										// message is shown.
										mAlertDialog.dismiss();
									}
								});
								
							}
						});
					}
				});
				
				Button btnCancel = new Button(aActivity);
				btnCancel.setLayoutParams(lChildLayoutParam);
				btnCancel.setText("Cancel");
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				btnCancel.setId(1);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View aView) {
						mAlertDialog.dismiss();
					}
				});
				
				
				// Nested vertical layouts: outer, main and child
				lLayout.setOrientation(LinearLayout.VERTICAL);
				
				lMainLayout.setOrientation(LinearLayout.VERTICAL);
				
				lChildLayout.setOrientation(LinearLayout.VERTICAL);
				
				LinearLayout lHorizontalLayout = new LinearLayout(aActivity);
				
				mSpinner = new Spinner(aActivity);
				// Position in this array is what gets stored as "countryName" and later used to
				// look up the name sent to the server.
				String country1[]="Select Country,Afghanistan,Aland Islands,Albania,Algeria,American Samoa,Andorra,Angola,Anguilla,Antarctica,Antigua and Barbuda,Argentina,Armenia,Aruba,Australia,Austria,Azerbaijan,Bahamas,Bahrain,Bangladesh,Barbados,Belarus,Belgium,Belize,Benin,Bermuda,Bhutan,Bolivia,Bonaire Saint Eustatius and Saba,Bosnia and Herzegovina,Botswana,Brazil,British Indian Ocean Territory,Brunei,Bulgaria,Burkina Faso,Burundi,Cambodia,Cameroon,Canada,Cape Verde,Cayman Islands,Central African,Chad,Chile,China,Cocos Islands,Colombia,Comoros,Congo,Cook Islands,Costa Rica,Cote dIvoire,Croatia,Cuba,Curacao,Cyprus,Czech Republic,Denmark,Djibouti,Dominica,Ecuador,Egypt,El Salvador,Equatorial Guinea,Eritrea,Estonia,Ethiopia,Europe,Falkland Islands,Faroe Islands,Fiji,Finland,France,French Guiana,French Polynesia,French Southern,Gabon,Gambia,Georgia,Germany,Ghana,Gibraltar,Greece,Greenland,Grenada,Guadeloupe,Guam,Guatemala,Guernsey,Guinea,Guinea Bissau,Guyana,Haiti,Honduras,Hong Kong,Hungary,Iceland,India,Indonesia,Iran,Iraq,Ireland,Isle of Man,Israel,Italy,Jamaica,Japan,Jersey,Jordan,Kazakhstan,Kenya,Kiribati,Korea Republic of,Kuwait,Kyrgyzstan,Laos,Latvia,Lebanon,Lesotho,Liberia,Libya,Liechtenstein,Lithuania,Luxembourg,Macau,Macedonia,Madagascar,Malawi,Malaysia,Maldives,Mali,Malta,Marshall Islands,Martinique,Mauritania,Mauritius,Mayotte,Mexico,Micronesia,Moldova,Monaco,Mongolia,Montenegro,Montserrat,Morocco,Mozambique,Myanmar,Namibia,Nauru,Nepal,Netherlands,New Caledonia,New Zealand,Nicaragua,Niger,Nigeria,Niue,Norfolk Island,North Korea,Northern Mariana,Norway,Oman,other,Pakistan,Palau,Palestine,Panama,Papua New Guinea,Paraguay,Peru,Philippines,Pitcairn Islands,Poland,Portugal,Puerto Rico,Qatar,Reunion,Romania,Russian Federation,Rwanda,Saint Barthelemy,Saint Helena,Saint Kitts Nevis,Saint Lucia,Saint Martin,Saint Pierre,Saint_Vincent,Samoa,San Marino,Sao Tome,Saudi Arabia,Senegal,Serbia,Seychelles,Sierra Leone,Singapore,Sint Maarten,Slovakia,Slovenia,Solomon Islands,Somalia,South Africa,South Georgia and the South Sandwich Islands,South Sudan,Spain,Sri Lanka,Sudan,Suriname,Svalbard Jan Mayen,Swaziland,Sweden,Switzerland,Syria,Taiwan,Tajikistan,Tanzania,Thailand,Timor Leste,Togo,Tokelau,Tonga,Trinidad and Tobago,Tunisia,Turkey,Turkmenistan,Turks and Caicos,Tuvalu,Uganda,Ukraine,United Arab Emirates,United Kingdom,United States,Uruguay,Uzbekistan,Vanuatu,Vatican City,Venezuela,Vietnam,Virgin Islands British,Virgin Islands US,Wallis and Futuna,Yemen,Zambia,Zimbabwe,Other".split(",");
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(aActivity, android.R.layout.select_dialog_item);
				for(int i =0;i<country1.length;i++)
				{
					dataAdapter1.add(country1[i]);
				}
				
				mSpinner.setAdapter(dataAdapter1);
				
				mPlayerName = new EditText(aActivity);
				// A saved name is shown with each word capitalised, so the text submitted can
				// differ in case from what was typed originally.
				if(userDetails.getString("username", "").length()>0)
				{
					mPlayerName.setText(MakeFirstCharCapital(userDetails.getString("username", "")));	
				}
				else
				{
					mPlayerName.setHint("Enter player name");
				}
				
				lChildLayout.addView(mPlayerName);
				lChildLayout.addView(mSpinner);
				lChildLayout.addView(btnSubmitScore);
				lChildLayout.addView(btnCancel);
				// Called after the adapter is set so the stored index maps to an existing item;
				// with no saved value it selects the placeholder at 0.
				mSpinner.setSelection(userDetails.getInt("countryName", 0));
				lMainLayout.addView(lChildLayout);
				lLayout.addView(lMainLayout);
				lDialogBuilder.setView(lLayout);
				mAlertDialog = lDialogBuilder.create();
				mAlertDialog.show();
				
			}
		});
		
		
	}
	
	/**
	 * Lower-cases the whole string, splits on single spaces, upper-cases the first letter of each
	 * non-empty word and joins them with one space. Example: "hELLO  wORLD" splits into
	 * ["hello","","world"], the empty piece is skipped, and the result is "Hello World". An empty
	 * input gives "". Leading spaces collapse to one, and trailing spaces are dropped by split.
	 */
	public static String MakeFirstCharCapital(String aString) {

	    String[] lStrings = aString.toLowerCase().split(" ");
	    StringBuilder lStringBuilder = new StringBuilder();
	    for (int i = 0; i < lStrings.length; i++) {
	    	String s= lStrings[i];
	        if (i > 0 && s.length() > 0) {
	        	lStringBuilder.append(" ");
	        }
	        if (s.length() > 0) {
	        	lStringBuilder.append(s.substring(0,1).toUpperCase() + s.substring(1));
	        }
	    }

	    return lStringBuilder.toString();
	    
	}
	
	
	/**
	 * Expects a reply of at least four '#'-separated fields: name, country, an unused third field,
	 * and a rank code that may be followed by markup starting with '<'. Example:
	 * "abc#india#500#2<br>" gives rank text "2" and the top-10 message. Fewer than four fields
	 * throws ArrayIndexOutOfBoundsException and a non-numeric code throws NumberFormatException;
	 * both are left for the caller to catch.
	 */
	void ShowingMsg(Context aContext,String aMsg)
	{
		String[] data = aMsg.split("#");
		String RankCode = data[3].split("<")[0];

		SharedPreferences userDetails = aContext.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		// Only codes 0, 1 and 2 show a message; any other number falls through silently.
		switch(Integer.parseInt(RankCode))
		{
		case 0:
			// Code 0 names the top scorer from fields 0 and 1, while the player's own name comes
			// from preferences saved just before the send.
			ShowAlertDialog(aContext,"Hello pname! gname from cname is a global top scorer of this game. Try hard to defeat his score.".replace("pname", MakeFirstCharCapital(userDetails.getString("username", ""))).replace("gname", MakeFirstCharCapital(data[0])).replace("cname", MakeFirstCharCapital(data[1])));
		break;
		case 1:
			ShowAlertDialog(aContext,"Congratulations! pname, You are the global top scorer of this game.".replace("pname", MakeFirstCharCapital(userDetails.getString("username", ""))).replace("gname", MakeFirstCharCapital(data[0])).replace("cname", MakeFirstCharCapital(data[1])));
		break;
		case 2:
			ShowAlertDialog(aContext,"Congratulations! pname, you are among the top 10 best scorers in this world. Now try to get first position:)".replace("pname", MakeFirstCharCapital(userDetails.getString("username", ""))).replace("gname", MakeFirstCharCapital(data[0])).replace("cname", MakeFirstCharCapital(data[1])));
		break;
		default:
		break;	
		}
		
		
	}
	
	 /**
	  * Shows a message with one button; the empty listener relies on AlertDialog closing itself
	  * when the button is pressed.
	  */
	 public void ShowAlertDialog(Context aContext,String aMsg)
	    {
	    	new AlertDialog.Builder(aContext)
	        .setTitle("Note")
	        .setMessage(aMsg)
	        .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

	    		@Override
				public void onClick(DialogInterface dialog, int which) { 
	            }
	         })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	         .show();
	    }
	
	
	/**
	 * Only the player name and country are URL-encoded, since they can contain spaces; for example
	 * "Sri Lanka" becomes "Sri+Lanka".
	 */
	private String GetUrl(String aGameCode,String aPlayerName,String aCountryName,String aScore,String aOrder)
	{
		try {
			aPlayerName = URLEncoder.encode(aPlayerName, "UTF-8");
			aCountryName = URLEncoder.encode(aCountryName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available
		}
		// The query carries fixed mode and ecount values, then order, game code, name, country and
		// score in that order.
		return "http://www.scoreboard.example/admin/add_data_into_db.php?mode=1&ecount=1&order="+aOrder+"&gamecode="+aGameCode+"&name="+aPlayerName+"&country="+aCountryName+"&score="+aScore;
	}

}
