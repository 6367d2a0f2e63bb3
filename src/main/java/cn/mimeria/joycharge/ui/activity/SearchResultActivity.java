/*
 * Shows a filter results list by reusing the charge-record layout: the activity sets the title,
 * then gives the layout's charge_record_rv list a vertical linear layout manager and a
 * SearchRecentAdapter built with this activity.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.adapter.SearchRecentAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.charge_record_rv)
    XRecyclerView chargeRecordRv;
    private SearchRecentAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record);
        ButterKnife.bind(this);
        title.setText("筛选");
        //设置Recyclerview
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        chargeRecordRv.setLayoutManager(mLinearLayoutManager);
        // No data is passed in here, so whatever the list shows comes from SearchRecentAdapter
        // itself.
        adapter = new SearchRecentAdapter(this);
        chargeRecordRv.setAdapter(adapter);
    }
}
