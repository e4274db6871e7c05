/*
 * Turns the alarm broadcast into an incoming-call screen. It reads the contact's name, number and
 * video path from the package-named preferences and takes photo and position from the broadcast.
 * It then starts RingeToneActivity with all five values as extras.
 */
package com.fennetro.girlfriendfackvideocall.BroadCast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fennetro.girlfriendfackvideocall.RingeToneActivity;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint({"WrongConstant", "LongLogTag"})
    public final void onReceive(Context context, Intent intent) {

        // If nothing has been saved yet, name and number fall back to the literal defaults below
        // and the video path to null; position defaults to 0.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
        String name = sharedPreferences.getString("name", "not Acess");
        String number = sharedPreferences.getString("number", "00000000000");

        byte[] photo = intent.getByteArrayExtra("photo");
        int position = intent.getIntExtra("position", 0);
        String videoPath = sharedPreferences.getString("video", null);

        Intent callIntent = new Intent(context, RingeToneActivity.class);
        // A receiver's context is not an activity, so NEW_TASK is required; CLEAR_TASK makes the
        // ringing screen the only activity in its task.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.putExtra("name", name);

        callIntent.putExtra("number", number);
        callIntent.putExtra("photo", photo);

        callIntent.putExtra("position", position);
        callIntent.putExtra("videoPath", videoPath);

        context.startActivity(callIntent);
    }
}
