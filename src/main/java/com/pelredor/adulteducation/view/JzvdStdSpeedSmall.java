/*
 * Plain subclass of the standard JZ player with its two constructors, one for creating it in code
 * and one for layout XML.
 */
package com.pelredor.adulteducation.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

//题目里的小视频播放器（题干、题目、答案、解析视频）
public class JzvdStdSpeedSmall extends JzvdStd {

    //全屏时 JZ 用这个构造方法（反射）新建一个播放器
    public JzvdStdSpeedSmall(Context context) {
        super(context);
    }

    public JzvdStdSpeedSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
