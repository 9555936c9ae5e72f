/*
 * Shows plain strings as book names in the item_text_layout row; mingCheng returns each string
 * unchanged.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.R;

import java.util.ArrayList;

//首页书籍：书名
public class BooklistAdapter extends WenZiAdapter<String> {

    public BooklistAdapter(Context context, ArrayList<String> list) {
        super(context, list, R.layout.item_text_layout);
    }

    @Override
    protected String mingCheng(String item) {
        return item;
    }
}
