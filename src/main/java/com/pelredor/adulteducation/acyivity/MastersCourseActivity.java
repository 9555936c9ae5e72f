/*
 * Shows categories and their courses, each in a single-row grid inside a horizontal scroller, plus
 * a list of live items for the selected course. initData reads a LiveBean from the launching
 * intent, picks the starting category and builds both grids. Clicking a category rebuilds the
 * course grid, and selecting a course calls getLiveHomeMore. getLiveHomeMore fetches that course's
 * items over Retrofit and refills dataBeanList, the list behind the list view, whose rows open a
 * detail screen. initData uses the views bound in initView, so initView must run first.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.LiveMingShiAdapter;
import com.pelredor.adulteducation.adapter.LiveTypeAdapter;
import com.pelredor.adulteducation.adapter.LiveTypeBAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.LiveBean;
import com.pelredor.adulteducation.bean.LiveListbean;
import com.pelredor.adulteducation.bean.LiveMastersCourseBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MastersCourseActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvshow)
    TextView tvshow;
    @Bind(R.id.gridv)
    GridView gridView;
    @Bind(R.id.gridv1)
    GridView gridView1;
    @Bind(R.id.mlistmingshi)
    ListView mlistmingshi;
    @Bind(R.id.rd_rb)
    RadioGroup rdrb;
    @Bind(R.id.hs)
    HorizontalScrollView hs;
    @Bind(R.id.hs1)
    HorizontalScrollView hs1;
    /**
     * Never reassigned; every update clears and refills it, then calls notifyDataSetChanged on the
     * adapter built from it.
     */
    private List<LiveListbean.DataBean> dataBeanList=new ArrayList<>();
    private LiveMingShiAdapter liveMingShiAdapter;
    /**
     * Passed to the list adapter; handleMessage adds nothing to Handler's default, so messages
     * sent to it have no effect here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private LiveBean keChengTypeBean;
    /**
     * Courses of the selected category, cleared and refilled in place by initData and the category
     * click handler, and passed to setGridView1 for the course grid's adapter and click handler.
     */
    private List<LiveBean.DataBean.CoursesBean> coursesBeans=new ArrayList<>();
    private LiveMastersCourseBean mastersCourseBean;
    /**
     * Id of the selected course, sent as the course parameter; a category with no courses leaves
     * it unchanged.
     */
    private int leibie=0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_masters_course);
        ButterKnife.bind(this);
        DownUtil.DiBuDaoHang(rdrb);
        tvTitle.setText("名师专场");
    }

    @Override
    protected void initData() {
        dataBeanList.clear();
        liveMingShiAdapter = new LiveMingShiAdapter(handler,MastersCourseActivity.this,dataBeanList);
        mlistmingshi.setAdapter(liveMingShiAdapter);
        // setEmptyView shows tvshow instead of the list while the adapter reports it is empty.
        mlistmingshi.setEmptyView(tvshow);
        keChengTypeBean = (LiveBean) getIntent().getExtras().getSerializable("entity");
        // Without a non-empty category list nothing is built or fetched, and the list stays empty.
        if (keChengTypeBean!=null&&keChengTypeBean.getData()!=null&&keChengTypeBean.getData().size()>0){
            int selected=0;
            // Picks the last category whose state is 1, or index 0 if none is; e.g. states 0,1,1
            // select index 2.
            for (int j=0;j< keChengTypeBean.getData().size();j++){
                if (keChengTypeBean.getData().get(j).getState()==1){
                    selected =j;
                }
            }

            setGridView(keChengTypeBean.getData());
            coursesBeans.clear();
            if (keChengTypeBean.getData().get(selected).getCourses()!=null&&keChengTypeBean.getData().get(selected).getCourses().size()>0){
                coursesBeans.addAll(keChengTypeBean.getData().get(selected).getCourses());
            // Resets every course before marking the first, so exactly one course shows as
            // selected and its id is fetched.
            for (int i=0;i<coursesBeans.size();i++){
                coursesBeans.get(i).setState(0);
            }
            coursesBeans.get(0).setState(1);
            leibie=coursesBeans.get(0).getId();
            getLiveHomeMore(leibie);
            }else {
                dataBeanList.clear();
                liveMingShiAdapter.notifyDataSetChanged();
            }
            // Called even when the category has no courses, giving an empty course grid of zero
            // width.
            setGridView1(coursesBeans);
        }
        mlistmingshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens LiveInfo2Activity with the clicked item's id as the ID extra.
                MastersCourseActivity.this.startActivity(new Intent(MastersCourseActivity.this, LiveInfo2Activity.class).putExtra("ID",dataBeanList.get(position).getId()));
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void setGridView(final List<LiveBean.DataBean> keChengTypeBeen) {

        int size = keChengTypeBeen.size();
        // Each column is a third of the screen width minus 10 px; e.g. a 1080 px screen gives 350
        // px, so four categories make the grid 1400 px wide and it scrolls inside hs.
        int widths = (getResources().getDisplayMetrics().widthPixels / 3)-10;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * widths,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(widths);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every item on a single row, and NO_STRETCH holds columns at
        // the fixed width.
        gridView.setNumColumns(size);
        final LiveTypeAdapter liveTypeAdapter = new LiveTypeAdapter(this,keChengTypeBeen);
        gridView.setAdapter(liveTypeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the clicked category as selected, then repeats initData's course
                // selection for it.
                for (int i=0;i<keChengTypeBeen.size();i++){
                    if (i==position){
                        keChengTypeBeen.get(i).setState(1);
                    }else {
                        keChengTypeBeen.get(i).setState(0);
                    }
                }
                liveTypeAdapter.notifyDataSetChanged();
                coursesBeans.clear();
               if (keChengTypeBeen.get(position).getCourses()!=null&&keChengTypeBeen.get(position).getCourses().size()>0){
                   coursesBeans.addAll(keChengTypeBeen.get(position).getCourses());
               for (int index=0;index<coursesBeans.size();index++){
                   coursesBeans.get(index).setState(0);
               }
               coursesBeans.get(0).setState(1);
               leibie=coursesBeans.get(0).getId();
                   getLiveHomeMore(leibie);
               }else {
                   dataBeanList.clear();
                   liveMingShiAdapter.notifyDataSetChanged();
               }
               setGridView1(coursesBeans);
                // Scrolls so the item left of the clicked one sits at the left edge: with w 350
                // and position 3, leftX is 700; position 0 gives -350, clamped to 0.
                int w = (getResources().getDisplayMetrics().widthPixels / 3)-10;
                int leftX = w * (position-1);
                if (leftX<0){
                    leftX = 0;
                }
                hs.smoothScrollTo(leftX, 0);
            }
        });
    }
    /**
     * Builds the course grid the same way as setGridView, sized to the list passed in, which is
     * always the coursesBeans field.
     */
    private void setGridView1(final List<LiveBean.DataBean.CoursesBean> coursesBeans) {
        int size = coursesBeans.size();
        int widths = (getResources().getDisplayMetrics().widthPixels / 3)-10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * widths,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView1.setLayoutParams(params);
        gridView1.setColumnWidth(widths);
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size);
        final  LiveTypeBAdapter liveTypeBAdapter = new  LiveTypeBAdapter(this,coursesBeans);
        gridView1.setAdapter(liveTypeBAdapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects the clicked course, records its id in leibie and fetches its items.
                for (int i=0;i<coursesBeans.size();i++){
                    if (i==position){
                        coursesBeans.get(i).setState(1);
                        leibie=coursesBeans.get(i).getId();
                    }else {
                        coursesBeans.get(i).setState(0);
                    }
                }
                liveTypeBAdapter.notifyDataSetChanged();
                getLiveHomeMore(leibie);
                int w = (getResources().getDisplayMetrics().widthPixels / 3)-10;
                int leftX = w * (position-1);
                if (leftX<0){
                    leftX = 0;
                }
                hs1.smoothScrollTo(leftX, 0);
            }
        });
    }
    /**
     * Fetches the live items for a course id and replaces dataBeanList with them; a wait dialog
     * covers the request and every outcome hides it.
     */
    public void getLiveHomeMore(int course){
        showWaitDialog("初始化中...");
        Map<String,String> params=new HashMap<>();
        params.put("course",""+course);
        params.put("type","1");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        Call<String> call2 = BaseApplication.apiService.getLiveHomeMore(params);
        // enqueue runs the call off the main thread; Retrofit on Android delivers these callbacks
        // on the main thread, where the adapter is updated.
        call2.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body or malformed JSON throws here and falls into the catch, which
                    // empties the list.
                    JSONObject jsonObject=new JSONObject(response.body().toString());
                    int code=jsonObject.getInt("code");
                    String msg=jsonObject.getString("msg");
                    if (200==code){
                        // Each outcome clears the list before refreshing, so items from a
                        // previously selected course never remain; with overlapping requests the
                        // last response to arrive decides what is shown.
                        dataBeanList.clear();
                        Gson gson=new Gson();
                        mastersCourseBean = gson.fromJson(response.body().toString(),LiveMastersCourseBean.class);
                        if (mastersCourseBean!=null&&mastersCourseBean.getData()!=null&&mastersCourseBean.getData().size()>0){
                            dataBeanList.addAll(mastersCourseBean.getData());
                        }
                        liveMingShiAdapter.notifyDataSetChanged();
                    }else {
                        // On a non-200 code the server's msg is shown and the list is emptied.
                        showToast(""+msg);
                        dataBeanList.clear();
                        liveMingShiAdapter.notifyDataSetChanged();
                    }
                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                    dataBeanList.clear();
                    liveMingShiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                hideWaitDialog();
                dataBeanList.clear();
                liveMingShiAdapter.notifyDataSetChanged();
            }
        });
    }
}
