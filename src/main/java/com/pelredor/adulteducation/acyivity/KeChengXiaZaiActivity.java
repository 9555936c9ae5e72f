/*
 * Shows a course's chapters and lessons in an expandable list and lets the user start, pause or
 * resume lesson downloads. initView scans three external-storage folders, marks lessons whose md5
 * matches a local file or whose name is already in BaseApplication.zaiBeanList, and registers a
 * receiver for progress, finish and failure broadcasts. initData then builds the adapter from the
 * same bean, so initView must run first. Child clicks and broadcasts both change each lesson's
 * xiazai state in that shared bean, then call notifyDataSetChanged so the adapter redraws.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.MyExtendableListViewAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.FileBean;
import com.pelredor.adulteducation.bean.KeChengXiangQingBean;
import com.pelredor.adulteducation.bean.XiaZaiBean;
import com.pelredor.adulteducation.server.DownServer;
import com.pelredor.adulteducation.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KeChengXiaZaiActivity extends BaseActivity {
    /**
     * Taken from the launching intent's "entity" extra. The adapter, the click listener and the
     * receiver all read and write this one instance, so a state change made in any of them shows
     * after notifyDataSetChanged.
     */
    private KeChengXiangQingBean keChengXiangQingBean;
    private ExpandableListView expandableListView;
    private MyExtendableListViewAdapter myExtendableListViewAdapter;
    /**
     * Local files found on external storage; used only in initView to match lessons by md5.
     */
    private List<FileBean> fileBeanList = new ArrayList<>();
    private MyBroadcastReceiver mbcr;

    @Override
    protected void initData() {
        // keChengXiangQingBean must already be set by initView when this runs, since the adapter
        // and the group count both read it.
        expandableListView = findViewById(R.id.expend_list);
        //new适配器
        myExtendableListViewAdapter = new MyExtendableListViewAdapter(this, keChengXiangQingBean);
        expandableListView.setAdapter(myExtendableListViewAdapter);//给Expandablelistview加载适配器
        //以下直接（默认/设置）展开
        int groupCount = keChengXiangQingBean.getData().size();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        //分组的点击监听
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false keeps the default handling, so tapping a header still toggles it.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
//                groupPosition是哪一项
                return false;
            }
        });
        //子的点击监听
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Each child tap drives the lesson's xiazai state. 0 becomes 2, queues a XiaZaiBean
            // and starts DownServer. 3 becomes 4 and pauses the Aria task. 4 becomes 3 and resumes
            // it. Values 1 and 2 change nothing. Free lessons (charge 0) go straight to this; paid
            // ones need own == 1, else only a toast. Example: a free lesson at 0 is tapped and
            // becomes 2, a "mess" broadcast for its id sets 3, a tap sets 4, another sets 3.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getCharge() == 0) {
                    if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getXiazai() == 0) {
                        // Set to 2 before the service starts, so the row redraws at once and a
                        // second tap falls through without queuing the lesson twice.
                        keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).setXiazai(2);
                        myExtendableListViewAdapter.notifyDataSetChanged();
                        // The entry holds address, group and child positions, id and name;
                        // initView matches the queue by name, while the receiver matches
                        // broadcasts by id.
                        XiaZaiBean bean = new XiaZaiBean(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getDownload_address(), groupPosition, childPosition, keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getId(), keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getName());
                        BaseApplication.zaiBeanList.add(bean);
                        Intent intent = new Intent(KeChengXiaZaiActivity.this, DownServer.class);
                        if (BaseApplication.isIsHaveXZXZ) {
                            startService(intent);
                        } else {
                            startService(intent);
                        }
                    } else if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getXiazai() == 3) {
                        keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).setXiazai(4);
                        myExtendableListViewAdapter.notifyDataSetChanged();
                        // Pause and resume find the Aria task by download_address, so it must be
                        // the same address that was queued in the XiaZaiBean.
                        Aria.download(KeChengXiaZaiActivity.this).load(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getDownload_address()).pause();//通过唯一地址暂停下载

                    } else if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getXiazai() == 4) {
                        keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).setXiazai(3);
                        myExtendableListViewAdapter.notifyDataSetChanged();
                        Aria.download(KeChengXiaZaiActivity.this).load(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getDownload_address()).resume();//通过唯一地址恢复下载
                    }
                } else {
                    // Paid lessons follow the same transitions, but only when own == 1.
                    if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getOwn() == 1) {
                        if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getXiazai() == 0) {
                            keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).setXiazai(2);
                            myExtendableListViewAdapter.notifyDataSetChanged();
                            XiaZaiBean bean = new XiaZaiBean(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getDownload_address(), groupPosition, childPosition, keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getId(), keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getName());
                            BaseApplication.zaiBeanList.add(bean);
                            Intent intent = new Intent(KeChengXiaZaiActivity.this, DownServer.class);
                            if (BaseApplication.isIsHaveXZXZ) {
                                startService(intent);
                            } else {
                                startService(intent);
                            }
                        } else if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getXiazai() == 3) {
                            keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).setXiazai(4);
                            myExtendableListViewAdapter.notifyDataSetChanged();
                            Aria.download(KeChengXiaZaiActivity.this).load(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getDownload_address()).pause();//通过唯一地址暂停下载

                        } else if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getXiazai() == 4) {
                            keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).setXiazai(3);
                            myExtendableListViewAdapter.notifyDataSetChanged();
                            Aria.download(KeChengXiaZaiActivity.this).load(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getDownload_address()).resume();//通过唯一地址恢复下载
                        }
                    } else {
                        showToast("暂未购买,不能下载！");
                    }
                }
                // True consumes every child tap, including taps that changed nothing.
                return true;
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding after setContentView makes sure the back view exists when its listener is
        // attached.
        setContentView(R.layout.activity_ke_cheng_xia_zai);
        ButterKnife.bind(this);
        // Cleared so a repeated initView does not add the same files twice.
        fileBeanList.clear();
        String filepathhukao = Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiamiwenjian";
        String filepathdianshi = Environment.getExternalStorageDirectory().getPath() + "/dianshijiaoyu" + "/hukaotongjiamiwenjian";
        String saveFileBaiduPath = Environment.getExternalStorageDirectory().getPath() + "/" + "baidunetdisk";
        // Each folder's list is added only when it is non-null and non-empty, so a missing folder
        // is skipped.
        List<FileBean> fileBeanLists = FileUtils.getFileList(filepathhukao);
        if (fileBeanLists != null && fileBeanLists.size() > 0) {
            fileBeanList.addAll(fileBeanLists);
        }
        List<FileBean> fileBeanLists2 = FileUtils.getFileList(filepathdianshi);
        if (fileBeanLists2 != null && fileBeanLists2.size() > 0) {
            fileBeanList.addAll(fileBeanLists2);
        }
        List<FileBean> fileBeanLists3 = FileUtils.getFileList(saveFileBaiduPath);
        if (fileBeanLists3 != null && fileBeanLists3.size() > 0) {
            fileBeanList.addAll(fileBeanLists3);
        }
        Bundle b = getIntent().getExtras();
        // The launching intent must carry a KeChengXiangQingBean under "entity"; there is no null
        // check, and everything after this reads it.
        keChengXiangQingBean = (KeChengXiangQingBean) b.getSerializable("entity");
        // For each lesson the md5 pass runs before the queue pass, so a lesson found on disk stays
        // at 1 and never becomes 2. Example: a lesson whose md5 matches one file and whose name is
        // also queued ends at 1.
        for (int i = 0; i < keChengXiangQingBean.getData().size(); i++) {
            for (int j = 0; j < keChengXiangQingBean.getData().get(i).getCurriculums().size(); j++) {
                if (fileBeanList.size() > 0) {
                    for (int q = 0; q < fileBeanList.size(); q++) {
                        // A lesson is marked downloaded when its md5 equals any local file's md5.
                        if (keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getMd5().equals(fileBeanList.get(q).getStrMD5())) {
                            keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(1);
                        }
                    }
                }
                // A lesson not downloaded is marked queued if the application-wide queue holds an
                // entry with the same name.
                if (keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getXiazai() != 1 && BaseApplication.zaiBeanList.size() > 0) {
                    for (int p = 0; p < BaseApplication.zaiBeanList.size(); p++) {
                        if (BaseApplication.zaiBeanList.get(p).getName().equals(keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getName())) {
                            keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(2);
                        }
                    }
                }
            }
        }
        // Registered here and unregistered in onDestroy: "mess" (progress), "messwan" (finished)
        // and "messxiazaisb" (failed).
        mbcr = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mess");
        filter.addAction("messwan");
        filter.addAction("messxiazaisb");
        registerReceiver(mbcr, filter);
        // Passes a folder under external storage and a file name to FileUtils.createFile; the
        // result is not used.
        String jiemiwenjian = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hukaotongjiemiwenjian";
        FileUtils.createFile(jiemiwenjian, "/hukaotongjiemiwenjian.txt");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Ends the screen, and onDestroy then unregisters the receiver.
        finish();
    }

    /**
     * Returns false when the path does not exist, or when building or checking the File throws,
     * for example on a null path; true otherwise.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Being an inner class, it can reach the activity's bean and adapter. Since registerReceiver
     * got no handler, onReceive runs on the main thread.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("mess".equals(intent.getAction())) {
                // Reads the progress text and lesson id from the "string" and "xiazaiid" extras.
                // Bundle.getInt gives 0 when "xiazaiid" is absent, which matches only a lesson
                // with id 0.
                String jindu = intent.getStringExtra("string");
                int xiazaiid = intent.getExtras().getInt("xiazaiid");
                // Scans every lesson with no early exit, so each lesson with this id is set to 3
                // and gets the progress text.
                for (int i = 0; i < keChengXiangQingBean.getData().size(); i++) {
                    for (int j = 0; j < keChengXiangQingBean.getData().get(i).getCurriculums().size(); j++) {
                        if (xiazaiid == keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getId()) {
                            keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(3);
                            keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setJindu(jindu);
                            myExtendableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            if ("messxiazaisb".equals(intent.getAction())) {
                // Failure only shows a toast; the lesson's state stays as it was, for example 3.
                showToast("下载失败");
            }
            if ("messwan".equals(intent.getAction())) {
                // Same id lookup as for progress, but sets 1 so the row shows as downloaded.
                int xiazaiid = intent.getExtras().getInt("xiazaiid");
                for (int i = 0; i < keChengXiangQingBean.getData().size(); i++) {
                    for (int j = 0; j < keChengXiangQingBean.getData().get(i).getCurriculums().size(); j++) {
                        if (xiazaiid == keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getId()) {
                            keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(1);
                            myExtendableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            if ("messquxiao".equals(intent.getAction())) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the destroyed activity no longer
        // gets these broadcasts.
        unregisterReceiver(mbcr);
    }
}
