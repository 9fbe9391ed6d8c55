/*
 * After each edit of the search field, shows or hides the clear button and restores the history
 * list when the field is empty. For any non-blank text it requests keyword suggestions through
 * ApiClient with the whole field text.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

/**
 * 搜索输入框变化监听
 * 
 */
class SearchHistoryTextWatcher implements TextWatcher {

    final SearchHistoryActivity activity;

    SearchHistoryTextWatcher(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.mSearchClear.setVisibility(View.VISIBLE);
        } else {
            activity.mSearchClear.setVisibility(View.GONE);
        }
        if (s.length() == 0) {
            activity.mHistoryList.setVisibility(View.VISIBLE);
            activity.mKeyWordsList.setVisibility(View.GONE);
            // The history clear button shows when historyItems is null or non-empty, and hides
            // only for an empty list.
            if (activity.historyItems == null || activity.historyItems.size() != 0) {
                activity.mHistoryClear.setVisibility(View.VISIBLE);
            } else {
                activity.mHistoryClear.setVisibility(View.GONE);
            }
        }

        // The text is read from mSearchEdit rather than s. Whitespace-only text such as "   "
        // sends no request, though its non-zero length already showed the clear button above.
        String keyWords = activity.mSearchEdit.getText().toString();
        if (keyWords == null || keyWords.trim().length() == 0) {
            return;
        }
        App application = (App) activity.getContext().getApplication();
        // A request goes out on every non-blank edit, so typing "abc" sends three, one for each
        // prefix.
        ApiClient.getInstance().getBannerItemsAlt(keyWords, application);

    }

}
