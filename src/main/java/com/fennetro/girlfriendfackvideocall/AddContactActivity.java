/*
 * Collects a new caller's name and number from two text fields, and a picture and a video from the
 * system document picker. Each pick button starts ACTION_OPEN_DOCUMENT with its own request code.
 * onActivityResult then keeps the returned URI string in imagePath or videoPath. save checks that
 * all four values are present, inserts the row, broadcasts, and closes the screen.
 */
package com.fennetro.girlfriendfackvideocall;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import database.DatabaseHelper;

/**
 * Adds a caller: a name, a number, a picture and a video picked on the device. Saving stores one
 * row in dbtable and sends "AddCall" so an open list rebuilds itself.
 */
public class AddContactActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onActivityResult tells which picker answered by these request codes, so the two must differ.
     */
    public static final int PICK_IMAGE = 1;
    public static final int PICK_VIDEO = 2;

    public EditText nameInput;
    public EditText numberInput;
    /**
     * Null until a pick succeeds, and save refuses to store a row while either path is still null.
     */
    public String imagePath;
    public String videoPath;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_contact);
        nameInput = findViewById(R.id.et_name);
        numberInput = findViewById(R.id.et_number);
        findViewById(R.id.btn_pick_image).setOnClickListener(this);
        findViewById(R.id.btn_pick_video).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_pick_image) {
            pick("image/*", PICK_IMAGE);
        } else if (id == R.id.btn_pick_video) {
            pick("video/*", PICK_VIDEO);
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    public final void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result returns early, so any earlier pick stays in place.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The list and the call screen read the file again later, after this app restarts.
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (requestCode == PICK_IMAGE) {
            // A later pick of the same kind replaces the earlier URI.
            imagePath = uri.toString();
        } else if (requestCode == PICK_VIDEO) {
            videoPath = uri.toString();
        }
    }

    public final void save() {
        // Trimming means a field holding only spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();
        if (name.isEmpty() || number.isEmpty() || imagePath == null || videoPath == null) {
            Toast.makeText(this, "Please enter a name and a number, and pick a picture and a video", Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("image", imagePath);
        values.put("video", videoPath);
        // The keys must match the dbtable column names, and the id column is filled by
        // AUTOINCREMENT.
        new DatabaseHelper(this).getWritableDatabase().insert("dbtable", null, values);
        // Sent after the insert, so a receiver that rebuilds from the database already finds the
        // new row.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("AddCall"));
        finish();
    }
}
