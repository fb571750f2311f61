/*
 * Creates its request-code-0 PendingIntent once in onCreate and keeps it in a field, so cancel can
 * hand AlarmManager a matching object; the request-code-202 reminder is stopped through
 * MmitNotificationHandler.cancelReminder, which also disables AlarmReceiver until setReminder runs
 * again.
 */
package com.evronex.alarmservices;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evronex.alarmservice.R;

/**
 * Test screen: Start registers the reminder, Stop cancels it and the request-code-0 alarm.
 */
public class MyActivity extends Activity {
    private PendingIntent pendingIntent;
    /**
     * Same strings as MmitNotificationHandler's keys; AlarmReceiver reads title and summary
     * through these.
     */
    public static String KEY_TITLE="Title_key";
	public static String KEY_SUMMERY="summery_key";
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        Intent alarmIntent = new Intent(MyActivity.this, AlarmReceiver.class);
        // Request code 0 with no flags matches AddAlarm and AddAlarm2; setReminder's 202 is
        // cancelled through cancelReminder.
        pendingIntent = PendingIntent.getBroadcast(MyActivity.this, 0, alarmIntent, 0);
       
        findViewById(R.id.startAlarm).setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
              
            	// Passing "1" clears the "0" gate in RegisterEvent, so the reminder is scheduled
            	// whenever the package-name check passes.
            	new MmitNotificationHandler().RegisterEvent(MyActivity.this, "hi:", "sub", "summer","1");
            }
        });

        findViewById(R.id.stopAlarm).setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                MyActivity.this.cancel();
            }
        });
        
        findViewById(R.id.stopAlarmAt10).setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                    new MmitNotificationHandler();
                    
            }
        });

        startService(new Intent(getBaseContext(), DeviceBootReceiver.class));
    }
    
    	public void RegisterEvent(Context context,String t,String st)
	    {	
	    }

    public void start(){
    }

    public void cancel(){
        // Disabling the receiver here also stops any other broadcast to AlarmReceiver, including
        // the request-code-0 alarm, until setReminder enables it again.
        MmitNotificationHandler.cancelReminder(this, AlarmReceiver.class);
        ((AlarmManager)getSystemService(ALARM_SERVICE)).cancel(pendingIntent);
        Toast.makeText(this, "Alarm Canceled", Toast.LENGTH_SHORT).show();
    }
}
