/*
 * Switches the clear button's icon as the search text changes: any text shows the clear icon,
 * empty text shows the search-action icon. Only afterTextChanged acts, so the icon follows the
 * text left after each edit.
 */
package com.gallano.app.fragment.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.gallano.app.R;

class SearchTextWatcher implements TextWatcher {

    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so deleting the last character switches back to the search-action
        // icon.
        if (s.length() >= 1) {
            fragment.clearButton.setImageDrawable(fragment.getResources()
                    .getDrawable(R.mipmap.tz_activity_edit_search_clear));
        } else {
            fragment.clearButton.setImageDrawable(fragment.getResources()
                    .getDrawable(R.mipmap.tz_activity_edit_search_action));
        }
    }
}
