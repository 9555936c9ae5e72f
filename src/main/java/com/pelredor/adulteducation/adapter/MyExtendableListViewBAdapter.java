/*
 * Adapts a KeChengXiangQingBean for an ExpandableListView. Each data entry is a chapter group and
 * its curriculums are the child lessons. Group rows show the chapter name, and child rows show the
 * lesson name plus the text from zhuangTai, which subclasses override. Views are inflated once and
 * reused, and all text is set on every bind.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.KeChengXiangQingBean;
import com.pelredor.adulteducation.util.StringUtils;

//课程详情的章节（组）和课时（子项）：课时名和 免费/价格/已购买
public class MyExtendableListViewBAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected KeChengXiangQingBean bean;

    public MyExtendableListViewBAdapter(Context context, KeChengXiangQingBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getGroupCount() {
        // A null data list gives zero groups, so the list renders empty; the other accessors read
        // data only for existing groups.
        return bean.getData() == null ? 0 : bean.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bean.getData().get(groupPosition).getCurriculums().size();
    }

    @Override
    public KeChengXiangQingBean.DataBean getGroup(int groupPosition) {
        return bean.getData().get(groupPosition);
    }

    @Override
    public KeChengXiangQingBean.DataBean.CurriculumsBean getChild(int groupPosition, int childPosition) {
        return bean.getData().get(groupPosition).getCurriculums().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are unique only within one group, and ids are positions, which hasStableIds
     * reports as unstable.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kecheng_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kecheng_child, parent, false);
        }
        KeChengXiangQingBean.DataBean.CurriculumsBean child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(child.getName());
        ((TextView) convertView.findViewById(R.id.tvzhuangtai)).setText(zhuangTai(child));
        return convertView;
    }

    //课时右侧的状态文字
    protected String zhuangTai(KeChengXiangQingBean.DataBean.CurriculumsBean child) {
        // Free takes priority over owned: a charge of 0 shows 免费 even when own is 1. A paid lesson
        // that is not owned shows its price; for example, 9.9 shows as ￥9.90.
        String s;
        if (child.getCharge() == 0) {
            s = "免费";
        } else if (child.getOwn() == 1) {
            s = "已购买";
        } else {
            s = "￥" + StringUtils.moneyDouble(child.getUnivalence(), "#0.00");
        }
        // xiazai 1 appends 已下载 to the text; for example, ￥9.90 becomes ￥9.90 已下载.
        return child.getXiazai() == 1 ? s + " 已下载" : s;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every lesson is selectable, so child clicks reach the list's listener.
        return true;
    }
}
