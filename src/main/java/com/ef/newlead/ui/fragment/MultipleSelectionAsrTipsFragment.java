/*
 * Shows a tips card with localized text and an OK button. Tapping either the button or the card
 * root reports a dismissal to the listener, if one was set.
 */
package com.ef.newlead.ui.fragment;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.SpacingTextView;

import unnamed.DismissListener;

public class MultipleSelectionAsrTipsFragment extends BaseFragment {
    @BindView
    TextView tipsText;
    @BindView
    SpacingTextView confirm;
    @BindView
    FrameLayout cardRootLayout;

    /**
     * May stay null; both click handlers then do nothing.
     */
    private DismissListener listener;

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_multi_answer_tips;
    }

    @Override
    public void populateContent() {
        // Both texts are looked up by key through getLocalizedString rather than fixed in the
        // layout.
        tipsText.setText(getLocalizedString("activity_sentence_builder_hint_multisayit"));
        confirm.setText(getLocalizedString("action_ok"));
    }

    @OnClick
    public void onViewClicked() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @OnClick
    public void onTopViewClicked() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
