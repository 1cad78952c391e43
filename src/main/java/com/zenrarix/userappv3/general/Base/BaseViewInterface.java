/*
 * Callbacks that drive a screen. They deliver a result or an error tagged with an action string,
 * show or hide progress and dialogs, and show toasts. They also open another page or return to the
 * main or login screen. The int overloads take resource ids where the String overloads take
 * literal text. BaseFragment implements each one by forwarding it to its host activity.
 */
package com.zenrarix.userappv3.general.Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.dorverel.eticket.query.module.Response;

public interface BaseViewInterface<T> {
    // Network Connect
    void showResult(String action, T resultData);

    /**
     * data carries optional extra strings; BaseFragment passes the array on as it is.
     */
    void showErrorMessage(String action, Response response, String... data);

    // ProgressDialog
    void showProgressDialog();

    void hideProgressDialog();

    // AlertDialog
    void showAlertDialog(int id, int title, int sound, int message, boolean hideCancelButton, int ok, int cancel);

    void showAlertDialog(int id, String title, int sound, String message, boolean hideCancelButton, String ok, String cancel);

    void showListAlertDialog(int id, ListAdapter adapter, int title, int sound, int message, boolean hideCancelButton, int ok, int cancel);

    // CustomAlertDialog
    void showCustomAlertDialog(int id, int viewID, int title, int sound, int message, boolean hideCancelButton, int ok, int cancel);

    void showCustomAlertDialog(View viewId, boolean close);

    void hideCustomAlertDialog();


    void showMakeSureOrNotDialog(String title, String label);

    // Toast
    void showToast(int message, int duration);

    void showToast(String message, int duration);

    // Fragment
    void nextPage(Intent intent);

    void nextPage(Bundle bundle, Class page);

    void nextPageForResult(Bundle bundle, Class page, int resultCode);

    void nextPageForResult(Intent intent, int resultCode);

    // Go Back
    void goBackToMainActivity();

    void showLoginActivity();
}
