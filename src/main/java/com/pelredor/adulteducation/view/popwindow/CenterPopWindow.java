/*
 * Popup that fills the activity's window with an inflated layout and shows itself from the
 * constructor, so creating one is the same as showing it. The helpers then find views inside that
 * layout by id and set their text, click listeners, list adapters and item listeners.
 */
package com.pelredor.adulteducation.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

//居中弹窗：创建即显示
public class CenterPopWindow extends PopupWindow {

    private final View contentView;

    public CenterPopWindow(Context context, int layoutRes) {
        super(context);
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key and touch input, including the back key, which closes
        // it.
        setFocusable(true);
        // The context must be an Activity; the popup is anchored to its decor view, centered with
        // no offset.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public <T extends View> T getView(int viewId) {
        // The result is cast to whatever type the caller asks for. A wrong type fails at the
        // caller, and an unknown id gives null.
        return contentView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setListAdapter(int viewId, ListAdapter adapter) {
        ((ListView) getView(viewId)).setAdapter(adapter);
    }

    public void setItemListener(int viewId, AdapterView.OnItemClickListener listener) {
        ((ListView) getView(viewId)).setOnItemClickListener(listener);
    }

    public void dismissPopupWindow() {
        // Checks isShowing first, so it can be called after the popup has already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
