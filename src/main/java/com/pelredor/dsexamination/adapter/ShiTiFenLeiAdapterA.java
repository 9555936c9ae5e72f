/*
 * Adapter for the year popup. The items are year strings, and mingCheng appends 年 to each one for
 * its row in item_text_layout.
 */
package com.pelredor.dsexamination.adapter;

import android.content.Context;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.WenZiAdapter;

import java.util.List;

//年份弹窗的列表
public class ShiTiFenLeiAdapterA extends WenZiAdapter<String> {

    public ShiTiFenLeiAdapterA(Context context, List<String> list) {
        super(context, list, R.layout.item_text_layout);
    }

    @Override
    protected String mingCheng(String item) {
        return item + "年";
    }
}
