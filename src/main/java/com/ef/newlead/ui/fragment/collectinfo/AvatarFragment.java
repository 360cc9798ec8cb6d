/*
 * A sign-up step that collects the user's name. initViews sets the localized title and calls
 * setUpInputs, which sets up the first-name field and, when the stored country_info is ES, also
 * shows a family-name field. Text watchers on the fields recompute the next button's alpha from
 * what has been typed. onClick treats a dimmed button as disabled; otherwise it stores the names
 * in the local store and calls finishStep. restoreSavedInput refills the fields from those same
 * keys, and page views are tracked under a separate _v2 state name for ES.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.widget.DeletableEditText;

import java.util.HashMap;

public class AvatarFragment extends BaseCollectInfoFragment {


    @BindView(R.id.avatar_title)
    AutoResizeTextView title;

    @BindView(R.id.avatar_editText)
    DeletableEditText input;

    @BindView(R.id.family_name_editText)
    DeletableEditText familyNameEt;
    @BindView(R.id.family_name_line)
    View familyNameLine;
    @BindView(R.id.avatar_next_button)
    Button next;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_avatar;
    }

    @Override
    public void initViews() {
        super.initViews();
        title.setText(getLocalizedString("name_select_title"));
        setupTitle(title);
        setUpInputs();
    }

    public void setUpInputs() {
        input.setHint(getLocalizedString("name_select_name_placeholder"));
        next.setText(getNextButtonText());
        input.setListener(AvatarClearListener.create(this));

        // Names are capped at 40 characters; setFilters replaces any filters the field already
        // had, so this is the field's only filter.
        InputFilter nameFilter = new InputFilter.LengthFilter(40);
        input.setFilters(new InputFilter[]{nameFilter});


        // For ES the first field becomes the first-name field, whose hint overrides the one set
        // above, and both names are required before the button is enabled.
        if (isSpanishCountry()) {
            familyNameLine.setVisibility(View.VISIBLE);
            input.setHint(getLocalizedString("name_select_firstName_placeholder"));
            familyNameEt.setVisibility(View.VISIBLE);
            familyNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            familyNameEt.setHint(getLocalizedString("name_select_lastName_placeholder"));
            updateNextButtonForBoth();
        }else {
            updateNextButtonForFirstName();
        }

        familyNameEt.setListener(AvatarTextListener.create(this));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSpanishCountry()) {
                    updateNextButtonForBoth();
                }else {
                    updateNextButtonForFirstName();
                }
            }
        });

        // This watcher always checks both fields, whatever the country; the family-name field is
        // made visible only in the ES branch.
        familyNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonForBoth();
            }
        });

        // Restoring runs after the watchers are attached, so saved names put back by setText
        // immediately update the button alpha.
        restoreSavedInput();
    }

    static void clearInput(AvatarFragment fragment) {
        fragment.input.setText("");
    }

    static void clearFamilyName(AvatarFragment fragment) {
        fragment.familyNameEt.setText("");
    }

    @Override
    protected void restoreSavedInput() {
        String prev = getLocalStore().getString("userName");
        String lastName = getLocalStore().getString("lastName");
        // Null or empty saved values leave the fields as they are.
        if (!TextUtils.isEmpty(prev)) {
            input.setText(prev);
        }
        if (!TextUtils.isEmpty(lastName)) {
            familyNameEt.setText(lastName);
        }
    }

    private boolean isSpanishCountry() {
        // The local store is read on every call, so each watcher and click sees the current
        // country_info.
        return getLocalStore().getString("country_info").equals("ES");
    }

    @OnClick({R.id.avatar_next_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_next_button:
                // A dimmed button means the required names are still missing
                if (view.getAlpha() < 1.0f) {
                    return;
                }
                // The first field is saved under both userName and firstName; restoreSavedInput
                // reads back only userName.
                getLocalStore().putString("userName", input.getText().toString());
                getLocalStore().putString("firstName", input.getText().toString());
                String lastName = familyNameEt.getText().toString();
                // An empty family name leaves any earlier lastName in the store untouched, so
                // restoreSavedInput can still bring it back.
                if (!TextUtils.isEmpty(lastName)) {
                    getLocalStore().putString("lastName", lastName);
                }
                // finishStep receives only the first field's text, never the family name.
                finishStep(input.getText().toString());
                break;
        }
    }

    private void updateNextButtonForFirstName() {
        // Alpha doubles as the enabled state: at 1 onClick proceeds, and at 0.3 it returns early.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            next.setAlpha(1f);
        } else {
            next.setAlpha(0.3f);
        }
    }

    private void updateNextButtonForBoth() {
        // Both fields must be non-empty. For example, "Ana" with an empty family name leaves the
        // button at 0.3.
        if (!TextUtils.isEmpty(input.getText().toString()) && !TextUtils.isEmpty(familyNameEt.getText().toString())) {
            next.setAlpha(1f);
        } else {
            next.setAlpha(0.3f);
        }
    }


    @Override
    protected void trackPageView(String page) {

        HashMap<String, Object> data = new HashMap<>();
        // Both branches put the same site-section entry, and only the state name differs: a page
        // of "Signup_Name" gives "Signup_Name:Name_v2" for ES and "Signup_Name:Name" otherwise.
        if (isSpanishCountry()) {
            data.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), page);
            DroidTracker.getInstance().trackState(String.format("%s:%s_v2", page, "Name"), data);
        } else {
            data.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), page);
            DroidTracker.getInstance().trackState(String.format("%s:%s", page, "Name"), data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("Signup_Name", "Name");
    }
}
