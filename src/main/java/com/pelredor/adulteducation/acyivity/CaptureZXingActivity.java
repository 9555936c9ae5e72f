/*
 * Opens the default camera once the preview surface exists, waits for one autofocus pass, then
 * requests a single preview frame and tries to read a QR code from it. Every outcome goes through
 * result, which sets RESULT_OK with a type and text, releases the camera and finishes: a decoded
 * code, no code found, or a camera that failed to open. That gives exactly one attempt per screen.
 * The camera field is shared by the surface callbacks, onPause and result, and releaseCamera nulls
 * it so a second release does nothing.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;

/**
 * 扫一扫: the camera preview; once focused, one frame is decoded with ZXing and the result goes
 * back to the caller (request 95): result_type 1 and result_string when a QR code is read,
 * result_type 2 when not.
 */
public class CaptureZXingActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Non-null only between a successful open in surfaceCreated and the next releaseCamera.
     */
    private Camera camera;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture_zxing);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SurfaceView) findViewById(R.id.surfaceview)).getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            //对焦后取一帧解码
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    camera.setOneShotPreviewCallback(CaptureZXingActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("相机打开失败");
            result(2, "");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size comes from the camera's current parameters so that the luminance source matches
        // the layout of the frame buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * 解码一帧预览画面 (NV21: the first width*height bytes are the luminance).
     */
    private void decodeFrame(byte[] data, int width, int height) {
        try {
            // The crop is the whole frame (left 0, top 0, full width and height) with no
            // horizontal flip; for example, a 640x480 preview decodes all 307200 luminance bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result rawResult = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            result(1, rawResult.getText());
        } catch (Exception e) {
            // QRCodeReader throws when it finds no code, so a blurred or empty frame ends the
            // screen with type 2 and empty text; no second frame is tried.
            result(2, "");
        }
    }

    private void result(int type, String text) {
        Intent intent = new Intent();
        intent.putExtra("result_type", type);
        intent.putExtra("result_string", text);
        setResult(RESULT_OK, intent);
        releaseCamera();
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no further frame is delivered to this
            // activity.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera when the screen pauses; the only place it is opened
        // again is surfaceCreated.
        releaseCamera();
    }
}
