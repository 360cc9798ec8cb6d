// App class absent from the first commit: the phone step of CollectInfoActivity.
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.AreaBean;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.adapter.AreaCodeAdapter;
import com.ef.newlead.ui.view.ResultMessageView;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.ef.newlead.ui.widget.DeletableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseViewPresenter;
import unnamed.AppUtils;
import unnamed.UiUtils;
import unnamed.VerificationPresenter;

/**
 * Phone step. The number is sent an SMS code with the dial code of the chosen country, kept as
 * "userPhoneUnverified", and VerificationFragment takes over to check the code. The country is the
 * user's own; unless "user_cannot_change_country" is set, tapping the dial code lists the app's
 * other countries.
 */
public class NumberFragment extends BaseCollectInfoFragment implements ResultMessageView {

    static final String[] COUNTRIES = {"CN", "HK", "ID", "ES", "RU"};

    AutoResizeTextView title;
    TextView areaCode;
    DeletableEditText input;
    ListView areaList;
    Button next;
    CheckProgressView progressView;

    String countryId;
    String phoneNumber;

    /**
     * Opens the step with a number already typed in.
     */
    public static Fragment newInstance(String phoneNumber) {
        NumberFragment fragment = new NumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return new VerificationPresenter(getContext(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_phone;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        countryId = getConfig().getCountry();
        phoneNumber = getArguments() != null ? getArguments().getString("phoneNumber") : null;
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = getLocalStore().getString("userPhone");
        }
    }

    /**
     * Finds the views before super.initViews() runs addInputWatcher and setupViews.
     */
    @Override
    public void initViews() {
        View root = getView();
        title = (AutoResizeTextView) root.findViewById(R.id.phone_title);
        areaCode = (TextView) root.findViewById(R.id.phone_area_code);
        input = (DeletableEditText) root.findViewById(R.id.phone_input);
        areaList = (ListView) root.findViewById(R.id.phone_area_list);
        next = (Button) root.findViewById(R.id.phone_next_button);
        progressView = (CheckProgressView) root.findViewById(R.id.phone_progress_view);
        super.initViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();

        title.setText(getLocalizedString("phone_select_title"));
        setupTitle(title);
        input.setHint(getLocalizedString("profile_info_phone_description"));
        next.setText(getNextButtonText());
        areaCode.setText(AppUtils.getDialCode(getContext(), countryId));
        areaList.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(phoneNumber)) {
            input.setText(phoneNumber);
        }
        updateNextButton();

        if (!getLocalStore().getBoolean("user_cannot_change_country")) {
            List<AreaBean> areas = new ArrayList<>();
            for (String code : COUNTRIES) {
                areas.add(new AreaBean(code, AppUtils.getDialCode(getContext(), code),
                        getLocalizedString("country_" + code.toLowerCase(Locale.ENGLISH))));
            }
            AreaCodeAdapter areaAdapter = new AreaCodeAdapter(getContext(), areas);
            areaList.setAdapter(areaAdapter);
            areaCode.setOnClickListener(v -> areaList.setVisibility(
                    areaList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            areaList.setOnItemClickListener((parent, view, position, id) -> {
                countryId = areaAdapter.getArea(position).getCountryCode();
                areaCode.setText(areaAdapter.getArea(position).getCountryZipCode());
                areaList.setVisibility(View.GONE);
            });
        }

        next.setOnClickListener(this::nextClick);
        // The code screen follows once the check animation has played.
        progressView.setEndAnimationListener(() -> showVerification());
    }

    @Override
    public void addInputWatcher() {
        super.addInputWatcher();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
    }

    final void updateNextButton() {
        next.setAlpha(TextUtils.isEmpty(input.getText().toString().trim()) ? 0.3f : 1f);
    }

    /**
     * An alpha below 1 means no number is typed, and the tap is ignored.
     */
    void nextClick(View view) {
        if (view.getAlpha() < 1 || progressView.getState() != 0) {
            return;
        }
        phoneNumber = input.getText().toString().trim();
        getLocalStore().putString("userPhoneUnverified", phoneNumber);
        UiUtils.hideKeyboard(getActivity());
        next.setText("");
        progressView.setVisibility(View.VISIBLE);
        progressView.bringToFront();
        progressView.advanceState();
        ((VerificationPresenter) presenter).sendSmsCode(phoneNumber, AppUtils.getDialCode(getContext(), countryId));
    }

    final void showVerification() {
        progressView.setVisibility(View.GONE);
        next.setText(getNextButtonText());
        getHostActivity().showFragment(VerificationFragment.newInstance(phoneNumber, countryId));
    }

    /**
     * Result of sending the code: on success the check animation plays and the code screen
     * follows, otherwise the message is shown and the number can be sent again.
     */
    @Override
    public void showErrorMessage(boolean success, String message) {
        if (success) {
            progressView.advanceState();
        } else {
            progressView.setState(0);
            progressView.setVisibility(View.GONE);
            next.setText(getNextButtonText());
            showToast(message);
        }
    }

    /**
     * No code is checked on this step; a failure message is still shown.
     */
    @Override
    public void showResultMessage(boolean success, String message) {
        if (!success) {
            showToast(message);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("Signup_Mobile", "Mobile");
    }
}
