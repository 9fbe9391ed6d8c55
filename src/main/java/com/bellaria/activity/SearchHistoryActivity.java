/*
 * Search entry screen. The edit box is restricted by a `CharFilter` and a 20-character limit.
 * Below it is a history list read from `SearchHistoryStore` slot 0, trimmed to 20 entries. Tapping
 * a history row or the search text opens `SearchResultActivity` with the keywords and finishes
 * this screen. It also logs an analytics event, sends `searchUsers` when logged in, and records
 * the keywords in history. An optional "text" extra pre-fills the box with the caret at the end.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.SearchBarKeyWordsAdapter;
import com.bellaria.adapter.SearchHistoryAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.api.SearchHistoryStore;
import com.bellaria.bean.SearchHistoryBean;
import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.session.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.CharFilter;

import java.util.LinkedList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity {
    EditText mSearchEdit;
    View mSearchClear;
    ListView mHistoryList;
    ListView mKeyWordsList;
    Button mHistoryClear;

    List<SearchHistoryBean> historyItems = new LinkedList<SearchHistoryBean>();
    SearchHistoryAdapter historyAdapter;
    SearchBarKeyWordsAdapter keyWordsAdapter;
    private TextView mSearchBtn;

    private String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before `super.onCreate` so the base class setup sees it.
        mHandler = new SearchHistoryHandler(this, this);
        super.onCreate(savedInstanceState);
        // Runs after `super.onCreate` because it uses the list and clear-button views.
        updateHistory();
        String text = getIntent().getStringExtra("text");
        // Blank or whitespace-only prefill is ignored.
        if (text != null && text.trim().length() != 0) {
            mSearchEdit.setText(text);
            CharSequence charSequence = mSearchEdit.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                // Moves the caret to the end of the pre-filled text.
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.search_history);

        super.findViewById();

        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mSearchClear = findViewById(R.id.search_clear);
        mSearchBtn = (TextView) findViewById(R.id.search_text);
        mHistoryList = (ListView) findViewById(R.id.search_history_list);
        mKeyWordsList = (ListView) findViewById(R.id.search_history_keywords_list);
        mHistoryClear = (Button) findViewById(R.id.search_history_clear);
        mSearchEdit.setOnClickListener(this);
        mSearchClear.setOnClickListener(this);
        mHistoryClear.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(new SearchHistoryTextWatcher(this));
        mSearchEdit.setFilters(new InputFilter[]{new CharFilter(InputType.TYPE_CLASS_PHONE),
                new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void processBiz() {

    }

    final void updateHistory() {
        // Slot 0 is used for every read, add and removal in this screen.
        historyItems = new SearchHistoryStore().getHistory(0);
        if (historyItems != null && historyItems.size() == 0) {
            mHistoryClear.setVisibility(View.GONE);
        } else if (historyItems.size() > 20) {
            historyItems = historyItems.subList(0, 20);
        }
        // The adapter and its click listener are created once; later refreshes pass the new list
        // through `setItems`.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(historyItems, this);
            mHistoryList.setAdapter(historyAdapter);
            mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchHistoryBean item = (SearchHistoryBean) historyAdapter.getItem(position);
                    try {
                        // `finish` inside `toSearch` does not stop this method, so the event, user
                        // search and history update still run.
                        toSearch(item.getKeywords());
                        MobclickAgent.onEvent(getContext(), "SearchPrompt");

                        if (AppPreferences.getInstance().isLoggedIn(getContext())) {
                            App app = (App) getContext().getApplication();
                            ApiClient.getInstance().searchUsers(item.getKeywords(),app);
                        }
                        // The tapped keyword is written to history again and the list is reloaded.
                        new SearchHistoryStore().addHistory(item.getKeywords(), 0);
                        updateHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            historyAdapter.setItems(historyItems, true);
        }

    }

    final void toSearch(String keywords) {
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putExtra("source", "keyword");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_history_clear:
                // Clears both the displayed list and the stored slot-0 history, then hides the
                // button.
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                new SearchHistoryStore().removeHistory(0);

                mHistoryClear.setVisibility(View.GONE);
                break;
            case R.id.search_clear:
                mSearchEdit.setText("");
                break;
            case R.id.search_text:
                keywords = mSearchEdit.getText().toString();
                // Whitespace-only input starts no search.
                if (keywords.trim().length() != 0) {
                    try {
                        toSearch(keywords);
                        MobclickAgent.onEvent(getContext(), "SearchButton");

                        if (AppPreferences.getInstance().isLoggedIn(getContext())) {
                            App app = (App) getApplication();
                            ApiClient.getInstance().searchUsers(keywords,app);
                        }
                        if (keywords != null && keywords.trim().length() > 0) {
                            new SearchHistoryStore().addHistory(keywords, 0);
                            updateHistory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

}
