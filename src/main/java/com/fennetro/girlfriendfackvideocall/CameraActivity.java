/*
 * Plays the caller's video in a VideoView while the front camera's live preview is drawn onto a
 * SurfaceView. onCreate starts the video and registers for surface callbacks. The camera is opened
 * only in surfaceCreated, once the surface exists, and released in surfaceDestroyed.
 */
package com.fennetro.girlfriendfackvideocall;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * The video call: the caller's video fills the screen, the front camera's preview shows beside it,
 * and the end button hangs up.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {
    public VideoView videoView;
    public SurfaceView previewView;
    /**
     * Null until a front camera opens in surfaceCreated, and null again after surfaceDestroyed
     * releases it.
     */
    public Camera camera;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera);
        videoView = findViewById(R.id.video_view);
        previewView = findViewById(R.id.camera_preview);
        findViewById(R.id.end_call).setOnClickListener(this);

        // A built-in caller's video is a raw resource id written as a decimal string; a saved one a URI.
        String videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isDigitsOnly(videoPath)) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoPath));
        } else {
            videoView.setVideoURI(Uri.parse(videoPath));
        }
        videoView.start();
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View view) {
        // Ending the call only closes the screen; the camera is released when its surface is
        // destroyed.
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(id);
                    // Rotates the preview image by 90 degrees before it is attached to the
                    // surface.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    // No camera permission or the camera is busy: the call goes on without a preview.
                }
                // Stops at the first front-facing camera, whether or not it opened, so later
                // cameras are never tried.
                return;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
