/*
 * Reuses WrongTopicActivity's list and flow for the user's wrong questions, changing only the
 * titles and the request.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;

import com.pelredor.adulteducation.base.BaseApplication;

import java.util.Map;

import retrofit2.Call;

/**
 * 我的错题: the questions this user answered wrong, in the ranking's list; a right answer in the
 * review takes the question off.
 */
public class KstjActivity extends WrongTopicActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // super.initView runs first because it binds tvTitle and tvnull before they are set here.
        super.initView(savedInstanceState);
        tvTitle.setText("我的错题");
        tvnull.setText("还没有做错的题目");
    }

    @Override
    protected Call<String> call(Map<String, String> map) {
        return BaseApplication.apiService.myWrongTopics(map);
    }
}
