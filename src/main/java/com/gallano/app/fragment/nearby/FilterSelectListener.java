/*
 * Applies a label chosen in NearbyFragment's filter dialog: maps it to the gender code sent with
 * the nearby request, switches to replace mode and reloads page 1.
 */
package com.gallano.app.fragment.nearby;

import com.gallano.app.ui.DialogUtils;

class FilterSelectListener implements DialogUtils.ItemSelectCallback {
    final NearbyFragment fragment;

    FilterSelectListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String text) {
        if ("全部".equals(text)) {
            fragment.gender = "2";
        } else if ("爷们".equals(text)) {
            fragment.gender = "0";
        } else if ("姑娘".equals(text)) {
            fragment.gender = "1";
        } else if ("乐手".equals(text)) {
            fragment.gender = "3";
        }
        fragment.refreshAction = 256;
        fragment.loadUsers(1);
    }
}
