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

/**
 * Background service that watches the "notification" node and posts a system notification for each
 * new key, limited to national alerts or the saved region.
 */
public class Notification extends Service {
    public static final int notify = 100;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    SharedPreferences prefs;
    public Notification() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");

    }

    @Override
    public void onCreate() {
        // The timer is created here and rescheduled every 100 ms; its task only posts an empty
        // runnable to the handler.
        if (mTimer != null){
            mTimer.cancel();
        }else{
            mTimer = new Timer();
        }
        mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);

        check_Notification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        Toast.makeText(this, "Service is Destroyed", Toast.LENGTH_SHORT).show();
    }
    private void check_Notification(){
        DatabaseReference mDatabase= FirebaseDatabase.getInstance().getReference();
        // Last seen key, read once at creation. Later changes are compared against this value, so
        // the same key can trigger again after another key arrives in the meantime.
        final String  notification_key = getSharedPreferences("notification", Context.MODE_PRIVATE).getString("key","");

        Query query =  mDatabase.child("notification");
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Nothing to announce until the first notification is written.
                if (dataSnapshot.getValue() == null) {
                    return;
                }
                String currentkey = dataSnapshot.child("keyid").getValue().toString();
                if(!notification_key.equals(currentkey)){
                    String currentMessage = dataSnapshot.child("not_body").getValue().toString();
                    String currentTitle = dataSnapshot.child("not_title").getValue().toString();
                    String currentcode = dataSnapshot.child("not_code").getValue().toString();
                    String region= dataSnapshot.child("not_region").getValue().toString();

                    int min = 0;
                    int max = 11;
                    // Notification id is random in 0..10, so a new alert may replace an earlier
                    // one that shares the same id.
                    int randomNum =   min + new Random().nextInt(max) ;

                    // store notficiattion key
                    SharedPreferences.Editor editor1= getSharedPreferences("notification", Context.MODE_PRIVATE).edit();
                    editor1.putString("key",currentkey);
                    editor1.apply();
                    if(currentMessage!=null && !currentMessage.isEmpty()){
                        SharedPreferences SPRegion = getSharedPreferences("my_region", Context.MODE_PRIVATE);
                        // A device with no saved region matches only national alerts or a region
                        // that is literally "null".
                        if(region.equals("national") || region.equals(SPRegion.getString("region_code", "null"))){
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

    private void sendNotification(String code ,String title , String body , final int notificationId) {
        Intent intent = new Intent(this, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT with request code 0: the intent can be sent only once, and every
        // notification reuses the same request.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The sound is addressed by a raw resource id number inside this package.
        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/2131165184");
        android.support.v4.app.NotificationCompat.Builder notificationBuilder =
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
