/*
 * Builds the list of downloaded lesson files by scanning three folders under external storage,
 * each through FileUtils.getFileList. It shows their names with .dse removed. A tapped name opens
 * PlayVideoActivity with the matching FileBean as entity for offline play.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.bean.FileBean;
import com.pelredor.adulteducation.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

//我的下载：手机上已下载的课程视频，点击离线播放
public class MyDonwlondActivity extends BaseActivity {

    private List<FileBean> fileBeanList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liebiao);
        ((TextView) findViewById(R.id.tv_title)).setText("我的下载");
        ((TextView) findViewById(R.id.tvnull)).setText("暂无下载");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String ext = Environment.getExternalStorageDirectory().getPath();
        // Folders are read in this fixed order and missing ones (null lists) are skipped; a file
        // present in two folders is listed twice.
        for (String path : new String[]{ext + "/hukaotongjiamiwenjian", ext + "/dianshijiaoyu/hukaotongjiamiwenjian", ext + "/baidunetdisk"}) {
            List<FileBean> list = FileUtils.getFileList(path);
            if (list != null) {
                fileBeanList.addAll(list);
            }
        }
        List<String> names = new ArrayList<>();
        // names is built in the same order as fileBeanList, so a row's position indexes the
        // matching file.
        for (FileBean fileBean : fileBeanList) {
            // replace removes every .dse, not just a trailing one: lesson1.dse shows as lesson1.
            names.add(fileBean.getFilename().replace(".dse", ""));
        }
        ListView mlist = findViewById(R.id.mlist);
        mlist.setEmptyView(findViewById(R.id.tvnull));
        // The list is built once here, so files downloaded while the screen is open appear only on
        // a new visit.
        mlist.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", fileBeanList.get(position));
                startActivity(new Intent(MyDonwlondActivity.this, PlayVideoActivity.class).putExtras(bundle));
            }
        });
    }
}
