/*
 * Builds a two-button alert and shows it at once. The texts come negative first but the listeners
 * positive first, so callers must watch the order; a null listener makes its button only close the
 * dialog.
 */
package com.pelredor.adulteducation.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

//提示框：第一个监听器属于确定按钮(positiveText)，第二个属于取消按钮(negativeText)
public class PointOutDilog {

    public static void dialog(Context context, String title, String message, String negativeText, String positiveText,
                              DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }
}
