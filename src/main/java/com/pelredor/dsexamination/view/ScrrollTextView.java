/*
 * Text view that cycles through news titles. startScroll shows the first title and posts a task on
 * the main thread. Every three seconds that task moves to the next title, slides it in from below
 * and posts itself again.
 */
package com.pelredor.dsexamination.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelredor.adulteducation.base.XinWenZiXunBean;

import java.util.List;

//竖向滚动的资讯标题：每 3 秒从下方滚入下一条
public class ScrrollTextView extends TextView {

    private static final int DELAY = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<XinWenZiXunBean.DataBean> list;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // An emptied list ends the loop without reposting, and it stays stopped until
            // startScroll is called again.
            if (list == null || list.isEmpty()) {
                return;
            }
            // Wraps to the start, so with three titles the index runs 0, 1, 2, 0.
            index = (index + 1) % list.size();
            show();
            handler.postDelayed(this, DELAY);
        }
    };

    public ScrrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //保留列表引用，列表更新后下一次滚动即显示新内容
    public void setList(List<XinWenZiXunBean.DataBean> list) {
        this.list = list;
    }

    public void startScroll() {
        // Removes any pending step first, so calling this twice never runs two loops at once.
        handler.removeCallbacks(next);
        if (list == null || list.isEmpty()) {
            return;
        }
        index = 0;
        show();
        handler.postDelayed(next, DELAY);
    }

    private void show() {
        setText(list.get(index).getTitle());
        // The text starts one view height below and moves into place over half a second; before
        // layout the height is 0, so there is no slide.
        TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
        animation.setDuration(500);
        startAnimation(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window, so the handler no longer holds the view.
        handler.removeCallbacks(next);
    }
}
