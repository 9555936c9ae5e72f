/*
 * Expandable list that reports the full height of its groups and expanded children. It is measured
 * under an AT_MOST spec with the largest size a MeasureSpec can hold.
 */
package com.pelredor.adulteducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

//在ScrollView中全部展开的ExpandableListView
public class NestedExpandaleListView extends ExpandableListView {

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
