/*
 * Shows a short toast through the application context, so the toast does not keep the caller's
 * activity alive.
 */
package com.pelredor.adulteducation.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showInfo(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
