/*
 * Keyword search screen. Every non-blank edit starts an async AMap input-tips query in the default
 * city. A successful reply replaces both the Tip list and the adapter's names, so positions in the
 * two line up. Tapping a tip sends that Tip on RxBus under EXTRA_TIP. The keyboard's search key or
 * the right title button sends the trimmed text under KEY_WORDS_NAME. Either way, the screen
 * finishes right after sending.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.util.RxBus;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索：输入时显示高德输入提示。A submitted keyword or a chosen tip goes to SearchFragment
 * over RxBus, then the screen closes.
 */
public class InputTipsActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.tips_list)
    ListView tipsList;

    /**
     * Tips from the last successful query. Index i matches row i of the adapter, which is how item
     * clicks find their Tip.
     */
    private List<Tip> tips = new ArrayList<>();
    /**
     * Holds only the tip names shown in the list.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_tips);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("搜索");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("搜索");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        tipsList.setAdapter(adapter);
        tipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the Tip by position, relying on onGetInputtips having filled tips and
                // the adapter from the same list.
                RxBus.getInstance().send(Constants.EXTRA_TIP, tips.get(position));
                finish();
            }
        });
        keywords.addTextChangedListener(this);
        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action submits; returning false for other actions lets the
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    sendKeywords();
                    return true;
                }
                return false;
            }
        });
    }

    private void sendKeywords() {
        // The text is sent even when the trimmed result is empty.
        RxBus.getInstance().send(Constants.KEY_WORDS_NAME, keywords.getText().toString().trim());
        finish();
    }

    @OnClick({R.id.image_back, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.right_text:
                sendKeywords();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // Blank or whitespace-only text sends no query and leaves the current tips in place.
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery query = new InputtipsQuery(newText, Constants.DEFAULT_CITY);
            // A new Inputtips is made for each edit, and each reply comes back to onGetInputtips.
            Inputtips inputtips = new Inputtips(this, query);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Any answer but AMap's success code leaves the last tips shown.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // tips is swapped before the adapter is refilled, so the two keep the same length and
            // order.
            tips = list;
            adapter.clear();
            for (Tip tip : list) {
                adapter.add(tip.getName());
            }
        }
    }
}
