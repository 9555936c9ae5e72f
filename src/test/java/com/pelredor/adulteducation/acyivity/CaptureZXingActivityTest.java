/*
 * Feeds the QR scanner a synthetic camera frame and checks the result it finishes with. A frame
 * drawn from a real QR code comes back as result type 1 with the decoded text, and a blank frame
 * comes back as type 2.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CaptureZXingActivityTest extends StandInTest {

    private static final int SIZE = 240;

    /** A preview frame in NV21 as the camera hands it: luminance rows, then the chroma half. */
    private static byte[] frame(BitMatrix code) {
        // 240 × 240 luminance bytes (57,600) plus half as many again for the interleaved chroma,
        // 86,400 bytes in total.
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 128 is neutral chroma, so the picture carries no colour; the luminance part is
        // overwritten below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become 0 and everything else becomes 255, so with no code the whole
                // frame is white.
                nv21[y * SIZE + x] = code != null && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

    private static CaptureZXingActivity scan(byte[] frame) {
        CaptureZXingActivity scanner = Robolectric.setupActivity(CaptureZXingActivity.class);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The camera handed over with the frame reports the same 240 × 240 size the bytes were
        // built for.
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        scanner.onPreviewFrame(frame, camera);
        camera.release();
        // The scanner finishes after a single frame whether or not it found a code.
        assertTrue(scanner.isFinishing());
        return scanner;
    }

    @Test
    public void decodesAQrFrameAndReportsAFrameWithoutCode() throws Exception {
        String text = "http://edu.xinghe.example/cac?code=VIPCARD01";
        CaptureZXingActivity read = scan(frame(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE)));
        assertEquals(1, shadowOf(read).getResultIntent().getIntExtra("result_type", 0));
        assertEquals(text, shadowOf(read).getResultIntent().getStringExtra("result_string"));

        CaptureZXingActivity blank = scan(frame(null));
        assertEquals(2, shadowOf(blank).getResultIntent().getIntExtra("result_type", 0));
    }
}
