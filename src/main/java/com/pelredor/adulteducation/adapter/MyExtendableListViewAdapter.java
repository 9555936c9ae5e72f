/*
 * Keeps the course detail list and changes only the text to the right of each lesson so it shows
 * download progress.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.bean.KeChengXiangQingBean;

//课程下载的章节和课时：课时的下载状态
public class MyExtendableListViewAdapter extends MyExtendableListViewBAdapter {

    public MyExtendableListViewAdapter(Context context, KeChengXiangQingBean bean) {
        super(context, bean);
    }

    @Override
    protected String zhuangTai(KeChengXiangQingBean.DataBean.CurriculumsBean child) {
        // Codes 1 to 4 are download states; for example, 3 shows 下载中 followed by jindu. Any other
        // value shows 未购买 for a paid lesson that is not owned, and 下载 otherwise.
        switch (child.getXiazai()) {
            case 1:
                return "已下载";
            case 2:
                return "等待下载";
            case 3:
                return "下载中 " + child.getJindu();
            case 4:
                return "已暂停";
            default:
                return child.getCharge() != 0 && child.getOwn() != 1 ? "未购买" : "下载";
        }
    }
}
