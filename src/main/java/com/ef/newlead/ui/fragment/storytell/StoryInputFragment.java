/*
 * A story page where the user types a name and then records it. Once the activity is created, it
 * asks for audio recording and storage permission, showing the input panel when granted and the
 * retry view when denied. populateContent sets the hint for the locale, fills in a saved user name
 * when the page asks for the name, and wires the text, editor and retry listeners. Text changes
 * turn Next on or off depending on whether the text is empty. saveUserName runs from the
 * keyboard's done key or from onPageReady; it stores a changed name, submits user info and starts
 * recording through the base class.
 */
package com.ef.newlead.ui.fragment.storytell;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.activity.lesson.StoryTellActivity;
import com.ef.newlead.ui.view.RecordPermissionDeniedView;
import com.ef.newlead.ui.widget.DeletableEditText;

import unnamed.BaseViewPresenter;
import unnamed.FragmentCallbacks;
import unnamed.LocaleManager;
import unnamed.UserSessionManager;
import timber.log.Timber;

public class StoryInputFragment extends BaseStoryFragment implements
        RecordPermissionDeniedView.RetryListener, DeletableEditText.OnTextChangedListener {

    @BindView(R.id.tell_name_input)
    DeletableEditText input;
    @BindView(R.id.permission_denied_wrapper)
    RecordPermissionDeniedView permissionDeniedWrapper;
    @BindView(R.id.input_panel)
    LinearLayout inputPanel;
    /**
     * The name read from the local store in populateContent. saveUserName compares against it, so
     * an unchanged name is not stored or submitted again.
     */
    private String userName;

    public static Fragment newInstance(int pageIndex) {
        Fragment fragment = new StoryInputFragment();
        fragment.setArguments(createArguments(pageIndex));
        return fragment;
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same request is made again from onRetry2 after a denial.
        requestPermissions();
    }

    private void requestPermissions() {
        final String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(new FragmentCallbacks() {
            @Override
            public void onGranted() {
                inputPanel.setVisibility(View.VISIBLE);
                permissionDeniedWrapper.setVisibility(View.GONE);

                // Next depends on the trimmed text, so a name made only of spaces keeps Next
                // disabled after a grant.
                if (isValidName(input.getText().toString())) {
                    getStoryActivity().setNextEnabled(true);
                } else {
                    getStoryActivity().setNextEnabled(false);
                }
            }

            @Override
            public void onDenied() {
                // On denial the input is hidden and Next is disabled, and the retry view takes the
                // panel's place.
                inputPanel.setVisibility(View.GONE);
                getStoryActivity().setNextEnabled(false);
                permissionDeniedWrapper.setVisibility(View.VISIBLE);
            }
        }, permissions);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_story_input;
    }

    @Override
    public void populateContent() {
        LocaleManager cacheUtils = LocaleManager.getInstance();
        String hintString = cacheUtils.isNotSimplifiedChinese(getActivity())
                ? page.getPlaceholder()
                : page.getPlaceholderLocal();
        input.setHint(hintString);

        // the "done" key on the keyboard submits the name
        input.setOnEditorActionListener((view, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_DONE ? saveUserName() : false);

        // Next starts disabled until the text listener or the permission callbacks enable it.
        getStoryActivity().setNextEnabled(false);

        input.setTextChangedListener(this);

        permissionDeniedWrapper.setRetryListener(this);

        // The field is prefilled only when a name was stored earlier and the page's userInfo
        // equals the app's name string, ignoring case, so a userInfo that differs from that string
        // only in letter case still matches.
        if (page != null) {
            userName = getLocalStore().getString("userName", "");
            String userInfo = page.getUserInfo();
            if (!TextUtils.isEmpty(userInfo) && !TextUtils.isEmpty(userName)
                    && userInfo.equalsIgnoreCase(getActivity().getString(R.string.name))) {
                input.setText(userName);
            }
        }
    }

    @Override
    public void onTextChange(String string) {
        // Unlike isValidName this does not trim, so typing only spaces enables Next.
        if (TextUtils.isEmpty(string)) {
            ((StoryTellActivity) getActivity()).setNextEnabled(false);
        } else {
            ((StoryTellActivity) getActivity()).setNextEnabled(true);
        }
    }

    @Override
    public void onPageReady() {
        // Runs the same save and record path as the keyboard's done key.
        saveUserName();
    }

    /**
     * Returns true only when recording was started. The editor listener returns this value, so for
     * an invalid name the done key is not consumed and keeps its default handling.
     */
    final boolean saveUserName() {
        String name = input.getText().toString();
        if (!isValidName(name)) {
            Timber.d(">>> input is not valid.", new Object[0]);
            return false;
        }

        // A first entry is compared against the empty default and so gets stored. An unchanged
        // name skips both storing and submitting.
        if (!name.equals(userName)) {
            Timber.i("New name assigned : %s", name);

            getLocalStore().putString("userName", name);

            // submitInfo gets a null callback, so its result is not observed here.
            NewLeadApplication
                    .getInstance()
                    .getConfig()
                    .submitInfo((UserSessionManager.InfoSubmitCallback) null);

        }

        getStoryActivity().setNextEnabled(false);
        // The name goes to startRecording as the sentence shown on the record screen, while the
        // intent's fullString comes from the page itself.
        startRecording(name);

        return true;
    }

    private boolean isValidName(String string) {
        // Trims before checking, so input made only of whitespace is invalid. A null string would
        // throw.
        return !TextUtils.isEmpty(string.trim());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the Butter Knife fields on the view the base class builds. populateContent and the
        // permission callbacks read those fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRetry2() {
        // Retrying from the denied view requests the same permissions again.
        requestPermissions();
    }
}
