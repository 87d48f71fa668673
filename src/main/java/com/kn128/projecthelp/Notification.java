/*
 * Runs as a started Android service that watches the database node "notification" and posts a
 * system notification when a new alert appears; binding is not supported, since onBind throws.
 * onCreate schedules a repeating timer task and calls check_Notification, which registers a
 * lasting listener on that node. Each change compares the node's keyid with the last key saved in
 * the "notification" preferences. A new key is saved first and then announced through
 * sendNotification when it has a non-empty body and its region is "national" or matches the region
 * code Main reads from "my_region". onDestroy cancels the timer and removes the listener.
 */
package com.kn128.projecthelp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Notification extends Service {
    /**
     * Used as the timer period in milliseconds.
     */
    public static final int notify = 100;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    SharedPreferences prefs;
    private Query query;
    /**
     * Kept together with query so onDestroy can remove the same listener it registered.
     */
    private ValueEventListener listener;
    public Notification() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");

    }

    @Override
    public void onCreate() {
        if (mTimer != null){
            mTimer.cancel();
        }else{
            mTimer = new Timer();
        }
        // Starts with no delay and repeats every 100 ms at a fixed rate; each run hands an empty
        // task to mHandler.
        mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);

        check_Notification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // query and listener are both set in onCreate through check_Notification, so they exist by
        // the time the service is destroyed.
        mTimer.cancel();
        query.removeEventListener(listener);
        Toast.makeText(this, "Service is Destroyed", Toast.LENGTH_SHORT).show();
    }
    private void check_Notification(){
        DatabaseReference mDatabase= FirebaseDatabase.getInstance().getReference();
        // Last seen key, read again on each change.
        prefs = getSharedPreferences("notification", Context.MODE_PRIVATE);

        query =  mDatabase.child("notification");
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Nothing to announce until the first notification is written.
                if (dataSnapshot.getValue() == null) {
                    return;
                }
                String currentkey = dataSnapshot.child("keyid").getValue(String.class);
                // The key is saved before the body and region checks, so an alert skipped here is
                // never announced later, even after the region changes. On a first run the stored
                // default is "", so any non-empty key counts as new.
                if(!prefs.getString("key","").equals(currentkey)){
                    String currentMessage = dataSnapshot.child("not_body").getValue(String.class);
                    String currentTitle = dataSnapshot.child("not_title").getValue(String.class);
                    String currentcode = dataSnapshot.child("not_code").getValue(String.class);
                    String region= dataSnapshot.child("not_region").getValue(String.class);

                    int min = 0;
                    int max = Integer.MAX_VALUE;
                    // Notification id is random over the whole positive range, so each alert keeps
                    // its own notification.
                    int randomNum =   min + new Random().nextInt(max) ;

                    // store notficiattion key
                    SharedPreferences.Editor editor1= prefs.edit();
                    editor1.putString("key",currentkey);
                    editor1.apply();
                    if(currentMessage!=null && !currentMessage.isEmpty()){
                        SharedPreferences SPRegion = getSharedPreferences("my_region", Context.MODE_PRIVATE);
                        // A null region matches neither side, so an alert without not_region is
                        // never shown. For example, region "national" always notifies, while
                        // region X notifies only when the user saved X as region_code.
                        if("national".equals(region) || SPRegion.getString("region_code", "null").equals(region)){
                            sendNotification(currentcode,currentTitle,currentMessage,randomNum);
                        }
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    /**
     * Tapping the notification opens Main; CLEAR_TOP removes activities above an existing Main in
     * the task, and auto-cancel dismisses the notification on tap.
     */
    private void sendNotification(String code ,String title , String body , final int notificationId) {
        Intent intent = new Intent(this, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT with the notification id as request code: each notification's intent can
        // be sent once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        // The sound is the raw resource "alert" inside this package.
        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.logonew)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.logonew));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown would replace that notification; the random id avoids
        // this except on a rare repeat.
        notificationManager.notify(notificationId , notificationBuilder.build());
    }


    class TimeDisplay extends TimerTask {
        @Override
        public void run() {
            // post an empty task to the handler's thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }

            });
        }
    };
}
