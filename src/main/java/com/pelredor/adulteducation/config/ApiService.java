/*
 * Declares every server endpoint as a Retrofit call that posts a form-encoded map and returns the
 * raw body text. Callers fill a Map of field names to values, get a Call, then run it with execute
 * or enqueue. Parsing that text into beans such as MyInfoBean or NewsListBean happens outside this
 * interface. The paths are relative and have no leading slash, so Retrofit resolves them under the
 * base URL, which must end with /.
 */
package com.pelredor.adulteducation.config;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls. Each posts its parameters as a form and answers JSON as a String:
 * {"code":200,"msg":"…",…}.
 */
public interface ApiService {

    // start, login, account
    @FormUrlEncoded
    @POST("api/version")
    Call<String> version(@FieldMap Map<String, String> map);

    /**
     * The path is sent exactly as written, capital L included. Retrofit throws if the map is null
     * or holds a null key or value. Each Call runs only once, so clone it to send the same form
     * again.
     */
    @FormUrlEncoded
    @POST("api/Login")
    Call<String> Login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/register")
    Call<String> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/forgetPassword")
    Call<String> forgetPassword(@FieldMap Map<String, String> map);

    // news
    @FormUrlEncoded
    @POST("api/articleClass")
    Call<String> articleClass(@FieldMap Map<String, String> map);

    /**
     * Its reply is the paged article list that NewsListBean models, as are the replies of
     * articleSearch and myArticleCollect.
     */
    @FormUrlEncoded
    @POST("api/articleList")
    Call<String> articleList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/articleSearch")
    Call<String> articleSearch(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/articleCollect")
    Call<String> articleCollect(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/myArticleCollect")
    Call<String> myArticleCollect(@FieldMap Map<String, String> map);

    // course detail
    @FormUrlEncoded
    @POST("api/getChapterCurriculums")
    Call<String> getChapterCurriculums(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/payCourseware")
    Call<String> payCourseware(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getTeacherInfo")
    Call<String> getTeacherInfo(@FieldMap Map<String, String> map);

    // course stages
    @FormUrlEncoded
    @POST("api/getStage")
    Call<String> getStage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getSetmeal")
    Call<String> getSetmeal(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getMyCourse")
    Call<String> getMyCourse(@FieldMap Map<String, String> map);

    // live
    @FormUrlEncoded
    @POST("api/getCurricularTaxonomy")
    Call<String> getCurricularTaxonomy(@FieldMap Map<String, String> map);

    /**
     * One path serves two lists: the type field in the map picks the master-class list (1,
     * LiveMastersCourseBean) or today's list (2, LiveTodayBean).
     */
    @FormUrlEncoded
    @POST("api/getLiveHomeMore")
    Call<String> getLiveHomeMore(@FieldMap Map<String, String> map);

    /**
     * This only reads data, yet it is a form POST like every call here, so OkHttp's HTTP cache,
     * which stores only GET responses, never serves it.
     */
    @FormUrlEncoded
    @POST("api/getLiveInfo")
    Call<String> getLiveInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/myLiveList")
    Call<String> myLiveList(@FieldMap Map<String, String> map);

    // daily questions, wrong and collected questions

    @FormUrlEncoded
    @POST("api/getDailyTopicTaxonomy")
    Call<String> getDailyTopicTaxonomy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getDailyTopics")
    Call<String> getDailyTopics(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/subPastQuestions")
    Call<String> subPastQuestions(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/unitExercisesCollect")
    Call<String> unitExercisesCollect(@FieldMap Map<String, String> map);

    /**
     * Its reply fits WrongListBean, as does the reply of myWrongTopics.
     */
    @FormUrlEncoded
    @POST("api/wrongTopicRanking")
    Call<String> wrongTopicRanking(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/myWrongTopics")
    Call<String> myWrongTopics(@FieldMap Map<String, String> map);

    /**
     * Returns the collected-question list that WrongTiBean models, each item with its qtype.
     */
    @FormUrlEncoded
    @POST("api/myTopicCollect")
    Call<String> myTopicCollect(@FieldMap Map<String, String> map);


    // exams

    @FormUrlEncoded
    @POST("api/getKaoShiKeMu")
    Call<String> getKaoShiKeMu(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getSimulationQuestion")
    Call<String> getSimulationQuestion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getOriginalQuestion")
    Call<String> getOriginalQuestion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getSecretQuestion")
    Call<String> getSecretQuestion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/secretQuestionList")
    Call<String> secretQuestionList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/imageVideoQuestions")
    Call<String> imageVideoQuestions(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/buyMember")
    Call<String> buyMember(@FieldMap Map<String, String> map);


    // settings, me, activation
    @FormUrlEncoded
    @POST("api/myInfo")
    Call<String> myInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getActivationInfo")
    Call<String> getActivationInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/activateCard")
    Call<String> activateCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/systemMessage")
    Call<String> systemMessage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/feedback")
    Call<String> feedback(@FieldMap Map<String, String> map);

    // home tab
    @FormUrlEncoded
    @POST("api/home")
    Call<String> home(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/homeArticle")
    Call<String> homeArticle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/getExcellentClassroom")
    Call<String> getExcellentClassroom(@FieldMap Map<String, String> map);

    // course tab
    @FormUrlEncoded
    @POST("api/getCourse")
    Call<String> getCourse(@FieldMap Map<String, String> map);

    // question-bank tab
    @FormUrlEncoded
    @POST("api/getTopicTaxonomy")
    Call<String> getTopicTaxonomy(@FieldMap Map<String, String> map);

    /**
     * Its reply fits TiKuTypeBean: the modules of one subject with their question counts.
     */
    @FormUrlEncoded
    @POST("api/getSubjectType")
    Call<String> getSubjectType(@FieldMap Map<String, String> map);

    // me tab
    @FormUrlEncoded
    @POST("api/signIn")
    Call<String> signIn(@FieldMap Map<String, String> map);
}
