/*
 * Searches topics by keyword and hands the picked topic back to the calling screen as an activity
 * result. The startup in initWeight, every text edit, and the keyboard's search action all call
 * getTopic. getTopic sends the trimmed keyword as JSON and, when the reply still matches the
 * current keyword, refills the shared list and pushes it into the adapter. Tapping a row reads the
 * id and name from that same list, returns them with RESULT_OK and finishes; the cancel text only
 * finishes.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题搜索
 */
public class TopicSearchActivity extends MBaseAty implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.tv_topic_search_cancle)
    TextView tvTopicSearchCancle;
    @Bind(R.id.et_topic_search)
    EditText etTopicSearch;
    @Bind(R.id.lv_topic_list)
    ListView lvTopicList;

    /**
     * Lets the anonymous listeners and the subscriber refer to the activity.
     */
    private TopicSearchActivity self;
    private TopicSearchAdapter adapter;
    /**
     * Rows shown by the adapter; onItemClick indexes it by position, so it must hold the same
     * items the adapter displays.
     */
    private List<TopicEntity> list;
    /**
     * Latest keyword sent, which each reply is checked against so that stale results are dropped.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and view binding come before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_topic_search);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        // Created before the first getTopic call so that onNext has a list to fill.
        list = new ArrayList<>();

        tvTopicSearchCancle.setOnClickListener(this);

        etTopicSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                // Returning true marks the action as handled; any other action returns false and
                // is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    getTopic();
                    b = true;
                }
                return b;
            }
        });

        etTopicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out on every edit, so fast typing starts several overlapping
                // searches; the keyword check in onNext keeps only the reply for the latest text.
                getTopic();
            }
        });

        adapter = new TopicSearchAdapter(this, R.layout.item_topic_list);
        lvTopicList.setAdapter(adapter);
        lvTopicList.setOnItemClickListener(this);

        // Fills the list for the field's current text as soon as the screen is set up.
        getTopic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_search_cancle:
                finish();
                break;
        }
    }

    /**
     * 根据关键字获取话题
     */
    private void getTopic() {
        keyword = etTopicSearch.getText().toString().trim();
        // Captured per call so the reply can be matched to the keyword it was sent for; typing
        // "ro" then "ros" sets keyword to "ros", so a late reply for "ro" fails the check and is
        // ignored.
        final String requestKeyword = keyword;
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTopics(json))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(self) {
                    @Override
                    public void onNext(List<TopicEntity> topicListEntities) {
                        super.onNext(topicListEntities);

                        // The list replaces its contents rather than being swapped for a new one,
                        // so onItemClick and the adapter keep working on the same list.
                        if (list != null && requestKeyword.equals(keyword)) {
                            list.clear();
                            list.addAll(topicListEntities);
                            adapter.setDatas(list);
                        }
                    }
                });
    }

    /**
     * 启动TopicSearchActivity
     */
    public static void qiDongTopicSearchActivity(Activity activity) {
        Intent intentHT = new Intent(activity, TopicSearchActivity.class);
        // The caller receives the chosen topic in onActivityResult under request code 0x10.
        activity.startActivityForResult(intentHT, 0x10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(self, FlowerSendActivity.class);
        // The caller reads the topic id from the "data" extra and its name from "data2".
        intent.putExtra("data", list.get(position).getId());
        intent.putExtra("data2", list.get(position).getName());
        // -1 is Activity.RESULT_OK.
        self.setResult(-1, intent);
        self.finish();
    }
}
