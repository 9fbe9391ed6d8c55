/*
 * Handles the search screen's messages. Message 804 carries keyword suggestions for the typed
 * text: they replace the history list with the keyword list and fill or refresh its adapter.
 * Message 1001 shows the keyboard on the search field, and every other message goes to the
 * activity's own handleMessage. The keyword adapter and its click listener are created on the
 * first successful reply and reused afterwards.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bellaria.adapter.SearchBarKeyWordsAdapter;
import com.util.framework.KeyboardUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchHistoryHandler extends Handler {

    final SearchHistoryActivity activity;

    SearchHistoryHandler(SearchHistoryActivity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 804:

            // A reply that isRetOK rejects leaves both lists and the history clear button as they
            // were.
            if (activity.isRetOK(msg.obj)) {
                activity.mHistoryList.setVisibility(View.GONE);
                activity.mKeyWordsList.setVisibility(View.VISIBLE);
                activity.mHistoryClear.setVisibility(View.GONE);
                try {
                    ArrayList<String> keyWordsList = new ArrayList<String>();

                    JSONObject jsonObject = new JSONObject(msg.obj + "");
                    // getString throws when "keywords" is absent. The empty catch below then drops
                    // the reply after the lists have already been switched.
                    String keyWords = jsonObject.getString("keywords");
                    if (keyWords != null) {

                        // The keyword string is parsed again as a JSON array, with each element
                        // cast to String. A non-string element throws into the empty catch, so the
                        // adapter keeps its previous items.
                        JSONArray array = new JSONArray(keyWords);
                        for (int i = 0; i < array.length(); i++) {
                            keyWordsList.add((String) array.get(i));
                        }
                    }

                    // Later replies only replace the adapter's items, passing true as setItems'
                    // second argument.
                    if (activity.keyWordsAdapter == null) {
                        activity.keyWordsAdapter = new SearchBarKeyWordsAdapter(keyWordsList,
                                activity);
                        activity.mKeyWordsList.setAdapter(activity.keyWordsAdapter);
                        activity.mKeyWordsList.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                                // Ignores a click on a position the current items no longer cover,
                                // for example position 5 after a refresh left 3 items.
                                if (activity.keyWordsAdapter == null
                                        || activity.keyWordsAdapter.getItems() == null
                                        || activity.keyWordsAdapter.getItems().size() <= position) {
                                    return;
                                }
                                // Each valid click builds a new SearchKeywordClickListener around
                                // this handler and passes the click to it.
                                new SearchKeywordClickListener(SearchHistoryHandler.this).onItemClick(parent, view,
                                        position, id);
                            }
                        });
                    } else {
                        activity.keyWordsAdapter.setItems(keyWordsList, true);
                    }

                } catch (Exception e) {
                }
            }
            break;
        case 1001:
            KeyboardUtil.showKeyboard(activity.getContext(), activity.mSearchEdit);
            break;
        default:
            activity.handleMessage(msg);
            break;
        }
    }
}
