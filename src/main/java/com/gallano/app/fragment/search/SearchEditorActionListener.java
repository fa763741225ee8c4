/*
 * Handles the keyboard's search action on SearchFragment's search field: it hides the keyboard,
 * then opens the search result screen with the typed text as "keyword", or shows a prompt when the
 * field is empty.
 */
package com.gallano.app.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gallano.app.activity.circle.SearchResultActivity;
import com.gallano.app.utils.MessageUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only EditorInfo.IME_ACTION_SEARCH is handled. Other actions return false,
        // which leaves them to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) fragment.searchEditText
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // The window token comes from the activity's focused view, so a view must hold focus
            // when the action fires.
            imm.hideSoftInputFromWindow(fragment.getActivity()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), SearchResultActivity.class);
            String keyword = fragment.searchEditText.getText().toString();
            // Only an empty string is rejected; text made of spaces is sent as typed.
            if (!"".equals(keyword)) {
                intent.putExtra("keyword", keyword);
                fragment.startActivity(intent);
            } else {
                MessageUtils.show(fragment.getActivity(), "请输入关键字");
            }
            // The action counts as handled even when only the empty-keyword prompt is shown.
            handled = true;
        }
        return handled;
    }
}
