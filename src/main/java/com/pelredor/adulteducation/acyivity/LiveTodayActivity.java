/*
 * Shows a list of recommended live sessions filtered by a two-level picker: a horizontally
 * scrolling grid of categories (gridView inside hs) and, under it, a grid of the selected
 * category's courses (gridView1 inside hs1). The categories arrive as a LiveBean in the launching
 * Intent; initData picks the starting category, fills the course grid and requests results for its
 * first course. Tapping a category refills the shared coursesBeans list and selects its first
 * course; tapping a course stores its id in leibie. Each selected course id goes to
 * getLiveHomeMore, whose callback replaces the contents of data1BeanList and refreshes the list
 * adapter.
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
import com.pelredor.adulteducation.adapter.LiveJiRiTuiJianAdapter;
import com.pelredor.adulteducation.adapter.LiveTypeAdapter;
import com.pelredor.adulteducation.adapter.LiveTypeBAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.LiveBean;
import com.pelredor.adulteducation.bean.LiveListbean;
import com.pelredor.adulteducation.bean.LiveTodayBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveTodayActivity extends BaseActivity {

    @Bind(R.id.tvshow)
    TextView tvshow;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gridv)
    GridView gridView;
    @Bind(R.id.gridv1)
    GridView gridView1;
    @Bind(R.id.mlistmingshi)
    ListView mlistmingshi;
    @Bind(R.id.rd_rb)
    RadioGroup rdrb;


    /**
     * Backing list of the session adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<LiveListbean.Data1Bean> data1BeanList = new ArrayList<>();
    private LiveJiRiTuiJianAdapter liveJiRiTuiJianAdapter;
    private LiveTodayBean liveTodayBean;
    @Bind(R.id.hs)
    HorizontalScrollView hs;
    @Bind(R.id.hs1)
    HorizontalScrollView hs1;
    private LiveBean keChengTypeBean;
    /**
     * Handed to LiveJiRiTuiJianAdapter; it adds no message handling of its own beyond the
     * superclass call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Courses of the currently selected category; the same instance is passed to setGridView1 each
     * time, so the course grid's adapter reads whatever was last copied in here.
     */
    private List<LiveBean.DataBean.CoursesBean> coursesBeans = new ArrayList<>();
    /**
     * Id of the selected course, sent as the "course" parameter of the session request.
     */
    private int leibie = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_today);
        ButterKnife.bind(this);
        DownUtil.DiBuDaoHang(rdrb);
        tvTitle.setText("直播课程推荐");
    }

    @Override
    protected void initData() {
        data1BeanList.clear();
        liveJiRiTuiJianAdapter = new LiveJiRiTuiJianAdapter(handler, this, data1BeanList);
        mlistmingshi.setAdapter(liveJiRiTuiJianAdapter);
        // tvshow is displayed instead of the list whenever data1BeanList is empty, which covers
        // every failure path below.
        mlistmingshi.setEmptyView(tvshow);

        // Expects a serializable LiveBean under "entity"; a null bean or empty category list
        // leaves both grids unset and makes no request.
        keChengTypeBean = (LiveBean) getIntent().getExtras().getSerializable("entity");
        if (keChengTypeBean != null && keChengTypeBean.getData() != null && keChengTypeBean.getData().size() > 0) {
            int selected = 0;
            // Keeps the last category whose state is 1, defaulting to 0: states [0,1,0,1] give
            // selected = 3, all zeros give 0.
            for (int a = 0; a < keChengTypeBean.getData().size(); a++) {
                if (keChengTypeBean.getData().get(a).getState() == 1) {
                    selected = a;
                }
            }
            setGridView(keChengTypeBean.getData());
            coursesBeans.clear();
            if (keChengTypeBean.getData().get(selected).getCourses() != null && keChengTypeBean.getData().get(selected).getCourses().size() > 0) {
                coursesBeans.addAll(keChengTypeBean.getData().get(selected).getCourses());
                // Marks only the first course as selected, then fetches its sessions.
                for (int b = 0; b < coursesBeans.size(); b++) {
                    coursesBeans.get(b).setState(0);
                }
                coursesBeans.get(0).setState(1);
                leibie = coursesBeans.get(0).getId();
                getLiveHomeMore(leibie);
            } else {
                // A category without courses clears the list so results from a previous course are
                // not left showing.
                data1BeanList.clear();
                liveJiRiTuiJianAdapter.notifyDataSetChanged();
            }
            // Runs even when coursesBeans is empty; a size of 0 gives the course grid zero width
            // and zero columns.
            setGridView1(coursesBeans);
        }

        mlistmingshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes data1BeanList directly, since the adapter is built on that
                // list; the session id is passed as "ID".
                startActivity(new Intent(LiveTodayActivity.this, LiveInfo2Activity.class).
                        putExtra("ID", data1BeanList.get(i).getId()));
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        LiveTodayActivity.this.finish();
    }

    private void setGridView(final List<LiveBean.DataBean> dataBeans) {
        final int size = dataBeans.size();
        // Each cell is a third of the screen minus 10 px, so about three fit on screen: on a 1080
        // px screen width is 350, and 5 categories make the grid 1750 px wide, scrolled by hs.
        int width = getResources().getDisplayMetrics().widthPixels / 3 - 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * size,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(width);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all items in a single horizontal row.
        gridView.setNumColumns(size);
        //设置适配器
        final LiveTypeAdapter liveTypeAdapter = new LiveTypeAdapter(this, dataBeans);
        gridView.setAdapter(liveTypeAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one category ends with state 1, the tapped one, which the adapter uses
                // after the refresh.
                for (int a = 0; a < dataBeans.size(); a++) {
                    if (a == position) {
                        dataBeans.get(a).setState(1);
                    } else {
                        dataBeans.get(a).setState(0);
                    }
                }
                liveTypeAdapter.notifyDataSetChanged();

                //刷新2
                coursesBeans.clear();
                if (dataBeans.get(position).getCourses() != null && dataBeans.get(position).getCourses().size() > 0) {
                    coursesBeans.addAll(dataBeans.get(position).getCourses());
                    for (int i = 0; i < coursesBeans.size(); i++) {
                        coursesBeans.get(i).setState(0);
                    }
                    coursesBeans.get(0).setState(1);
                    leibie = coursesBeans.get(0).getId();
                    getLiveHomeMore(leibie);

                } else {
                    data1BeanList.clear();
                    liveJiRiTuiJianAdapter.notifyDataSetChanged();
                }
                setGridView1(coursesBeans);

                int w = getResources().getDisplayMetrics().widthPixels / 3 - 10;
                // Scrolls so the item left of the tapped one sits at the left edge: with w = 350
                // and position 3, leftX = 700; positions 0 and 1 clamp to 0.
                int leftX = w * (position - 1);
                if (leftX < 0) {
                    leftX = 0;
                }
                hs.smoothScrollTo(leftX, 0);

            }
        });

    }

    /**
     * Lays out the course grid exactly as setGridView lays out the category grid; courseBeans is
     * the coursesBeans field.
     */
    private void setGridView1(final List<LiveBean.DataBean.CoursesBean> courseBeans) {
        final int size = courseBeans.size();
        int width = getResources().getDisplayMetrics().widthPixels / 3 - 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * size,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView1.setLayoutParams(params);
        gridView1.setColumnWidth(width);
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size);

        final LiveTypeBAdapter liveTypeBAdapter = new LiveTypeBAdapter(this, courseBeans);
        gridView1.setAdapter(liveTypeBAdapter);

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < courseBeans.size(); i++) {
                    if (i == position) {
                        courseBeans.get(i).setState(1);
                        // leibie is updated inside the loop, only on the tapped index.
                        leibie = courseBeans.get(i).getId();
                    } else {
                        courseBeans.get(i).setState(0);
                    }
                }
                liveTypeBAdapter.notifyDataSetChanged();

                // Requests again even if the tapped course was already selected.
                getLiveHomeMore(leibie);

                int w = getResources().getDisplayMetrics().widthPixels / 3 - 10;
                int leftX = w * (position - 1);
                if (leftX < 0) {
                    leftX = 0;
                }
                hs1.smoothScrollTo(leftX, 0);

            }
        });

    }

    public void getLiveHomeMore(int course) {
        // The dialog is hidden on every outcome below: success, non-200 code, parse exception and
        // network failure.
        showWaitDialog("初始化中...");
        Map<String, String> m = new HashMap<>();
        m.put("course", course + "");
        m.put("type", "2");
        // The token is read from shared preferences under "apitoken" on each call.
        m.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getLiveHomeMore(m).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body or non-JSON text throws here and lands in the catch block, which
                    // clears the list.
                    JSONObject js = new JSONObject(response.body().toString());
                    int code = js.getInt("code");
                    String msg = js.getString("msg");
                    // Only code 200 counts as success; any other code shows the server's msg and
                    // empties the list.
                    if (200 == code) {
                        data1BeanList.clear();
                        // The body is parsed a second time, with Gson into LiveTodayBean; its data
                        // entries, if any, become the new list contents.
                        liveTodayBean = new Gson().fromJson(response.body().toString(), LiveTodayBean.class);
                        if (liveTodayBean != null && liveTodayBean.getData() != null && liveTodayBean.getData().size() > 0) {
                            data1BeanList.addAll(liveTodayBean.getData());
                        }
                        liveJiRiTuiJianAdapter.notifyDataSetChanged();
                    } else {
                        showToast("" + msg);
                        data1BeanList.clear();
                        liveJiRiTuiJianAdapter.notifyDataSetChanged();
                    }
                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                    data1BeanList.clear();
                    liveJiRiTuiJianAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is handled the same way as a parse error.
                showToast("服务器繁忙");
                hideWaitDialog();
                data1BeanList.clear();
                liveJiRiTuiJianAdapter.notifyDataSetChanged();
            }
        });
    }
}
