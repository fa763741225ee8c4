/*
 * Builds confirm, message and list dialogs in two flavours. Overloads that take this class's
 * callback interfaces use the platform AlertDialog; those that take MaterialDialog callbacks use
 * the material-dialogs library. showMessage and showItemsDialog are aliases that always use the
 * AlertDialog flavour.
 */
package com.gallano.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm, message and list dialogs.
 */
public class DialogUtils {

    /**
     * Callback for the AlertDialog overloads. It is called without a null check, so it must not be
     * null.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public interface ItemSelectCallback {
        void onItemSelected(String item);
    }

    /** Message with "确定" and "取消". */
    public static void showConfirmDialog(Activity activity, String message, final DialogCallback callback) {
        // Dismissing with back or a touch outside runs neither onConfirm nor onCancel, so callers
        // cannot count on one of them always firing.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * The library calls the given ButtonCallback for the positive and negative buttons; no click
     * listener is added here.
     */
    public static void showConfirmDialog(Activity activity, String message, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .callback(callback)
                .show();
    }

    /** Message with "确定" only. */
    public static void showMessageDialog(Activity activity, String message, final DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .show();
    }

    public static void showMessageDialog(Activity activity, String message, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText("确定")
                .callback(callback)
                .show();
    }

    public static void showMessage(Activity activity, String message, DialogCallback callback) {
        showMessageDialog(activity, message, callback);
    }

    /**
     * which is the index of the tapped row, so the callback gets the string at that position in
     * items.
     */
    public static void showListDialog(Activity activity, String title, final String[] items, final ItemSelectCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onItemSelected(items[which]);
                    }
                })
                .show();
    }

    /**
     * The library reports the chosen row through itemsCallback; the items array is passed to it as
     * given.
     */
    public static void showListDialog(Activity activity, String title, String[] items, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(activity)
                .title(title)
                .items(items)
                .itemsCallback(callback)
                .show();
    }

    /**
     * Goes to the AlertDialog list overload because the callback is this class's
     * ItemSelectCallback.
     */
    public static void showItemsDialog(Activity activity, String title, String[] items, ItemSelectCallback callback) {
        showListDialog(activity, title, items, callback);
    }
}
