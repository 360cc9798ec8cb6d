/*
 * Gives the app's fragments a shared lifecycle. The view is inflated from getLayoutId and its
 * annotated fields are bound. onActivityCreated then runs initViews, populateContent and, unless
 * contentReadyEnabled is false, onContentReady, in that order. The fragment's hidden flag is saved
 * with its state and reapplied when it is recreated. The remaining methods are helpers that reach
 * the activity, the application's preferences, translated strings, runtime permissions, dialogs
 * and analytics tracking.
 */
package com.ef.newlead.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.HashMap;

import unnamed.FragmentCallbacks;
import unnamed.LocaleManager;
import unnamed.PreferenceStore;

public abstract class BaseFragment extends Fragment {
    /**
     * Simple class name of the runtime subclass, not of BaseFragment.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Subclasses set this to false before onActivityCreated to skip the onContentReady call.
     */
    protected boolean contentReadyEnabled = true;
    protected Gson lifecycleHelper;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hidden flag saved by onSaveInstanceState is reapplied in its own transaction, so a
        // restored fragment keeps the visibility it had.
        if (savedInstanceState != null) {
            boolean hidden = savedInstanceState.getBoolean("savedState");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (hidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass hooks called below can rely on the Gson instance and on the views bound in
        // onCreateView.
        lifecycleHelper = new Gson();
        initViews();
        populateContent();
        if (contentReadyEnabled) {
            onContentReady();
        }
    }

    public void initViews() {
    }

    protected void observeKeyboardVisibility(View mainContentView) {
        mainContentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            mainContentView.getWindowVisibleDisplayFrame(rect);
            // A large gap between the root view and the visible frame means the keyboard is shown.
            int heightDiff = mainContentView.getRootView().getHeight() - (rect.bottom - rect.top);
            // For example, a root 1920 pixels tall with a visible frame from 0 to 1000 gives 920,
            // which is above 500, so onKeyboardChanged(920, 1000) is called. The listener fires on
            // every layout pass, so either hook may run repeatedly.
            if (heightDiff > 500) {
                onKeyboardChanged(heightDiff, rect.bottom);
            } else {
                onKeyboardHidden();
            }
        });
    }

    protected void onKeyboardChanged(int keyboardHeight, int visibleBottom) {
    }

    protected void onKeyboardHidden() {
    }


    public PreferenceStore getLocalStore() {
        return NewLeadApplication.getInstance().getPreferences();
    }

    /**
     * Returns the host activity, which is null while the fragment is detached, so helpers such as
     * showToast need an attached fragment.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("savedState", isHidden());
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public String getLocalizedString(String key) {
        LocaleManager localeManager = LocaleManager.getInstance();
        return localeManager.translate(getContext(), key);
    }

    protected void requestPermissions(FragmentCallbacks requestPermissionCallbacks, String... permissions) {
        // RxPermissions emits true only when every requested permission is granted. An error in
        // the stream is treated as a denial, so callers see only onGranted or onDenied.
        RxPermissions.getInstance(getActivity().getApplicationContext())
                .request(permissions)
                .subscribe(granted -> {
                            if (granted) {
                                requestPermissionCallbacks.onGranted();
                            } else {
                                requestPermissionCallbacks.onDenied();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            requestPermissionCallbacks.onDenied();
                        });
    }

    public void launchActivity(Intent intent, boolean shouldFinish) {
        ((BaseActivity) getActivity()).startActivityWithTransition(intent, shouldFinish);
    }

    protected void showAlertDialog(String title, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener positiveButtonOnClickListener, DialogInterface.OnClickListener negativeButtonOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(title);
        // The dialog cannot be dismissed with back or an outside touch, so the user must choose
        // one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButtonText, positiveButtonOnClickListener);
        builder.setNegativeButton(negativeButtonText, negativeButtonOnClickListener);
        builder.create().show();
    }


    public String getRetryText() {
        return getLocalizedString("action_retry");
    }

    public String getQuitText() {
        return getLocalizedString("alert_action_quit");
    }

    public void onContentReady() {
    }

    protected void trackPageState(String section, String stateKey) {
        HashMap<String, Object> context = new HashMap<>();
        context.put(getString(R.string.key_site_section), section);
        DroidTracker.getInstance().trackState(stateKey, context);
    }

    protected void trackTelephoneClick() {
        HashMap<String, Object> context = new HashMap<>();
        context.put("action.telephoneclick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", context);
    }

    protected void uploadRecording(File filePath, Boolean async) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // The file is handed to the activity with the tag from getUploadTag, which is empty
            // unless a subclass overrides it; nothing happens while detached.
            activity.playAudio(filePath, getUploadTag(), async);
        }
    }

    protected String getUploadTag() {
        return "";
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        // Inside a BaseActivity, the intent is started by the activity itself rather than through
        // the fragment.
        if (activity != null && activity instanceof BaseActivity) {
            activity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    public boolean isIndonesianUser() {
        // True only when the stored country code is exactly "ID".
        return getLocalStore().getString("country_info").equals("ID");
    }

    public abstract void populateContent();
}
