/*
 * Collects the user's email address: every edit is validated, and the next button is dimmed or
 * brightened to match. For the four countries that have a postfix array, a list of completed
 * addresses is also offered below the input. setupAutoComplete decides from the configured country
 * whether autocompletion is on and installs the adapter. The text watcher then feeds each edit
 * into that adapter, and onInputLayout and onKeyboardHidden swap the list and the next button as
 * the input gains or loses the keyboard. The button's alpha doubles as its enabled flag, and a
 * valid submit passes the address to the presenter and finishes the step.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.view.FeedbackView;
import com.ef.newlead.ui.widget.DeletableEditText;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseViewPresenter;
import unnamed.ProfileInfo;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ProfilePresenter;
import unnamed.UiUtils;

public class EmailFragment extends BaseCollectInfoFragment implements FeedbackView {

    @BindView(R.id.email_input)
    DeletableEditText input;
    @BindView(R.id.email_hint)
    TextView hint;
    @BindView(R.id.email_title)
    AutoResizeTextView title;
    @BindView(R.id.email_next_button)
    Button next;
    @BindView(R.id.email_divide)
    View divider;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Set only in setupAutoComplete; when false, suggestionAdapter is never created, and every use
     * of the adapter is guarded by this flag.
     */
    private boolean autoCompleteEnabled;
    /**
     * Zero means the list has not been measured yet; after the first measurement the stored height
     * is kept and no further layout listener is added.
     */
    private int listHeight;
    /**
     * Mirrors the last validation result, so onKeyboardHidden knows whether to fade the button to
     * full or dimmed alpha.
     */
    private boolean emailValid;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createEmailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_email;
    }

    protected ProfilePresenter createEmailPresenter() {
        return new ProfilePresenter(getActivity(), this);
    }

    @Override
    protected void onInputLayout(int emailInputViewTop, final int nextBottomPositionY) {
        hint.setVisibility(View.INVISIBLE);
        if (autoCompleteEnabled) {
            listView.setVisibility(View.VISIBLE);
            if (listHeight == 0) {
                // Waits for a layout pass in which the list is actually visible, then removes
                // itself, so the height is computed once from real view positions.
                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (listView.getVisibility() == View.VISIBLE) {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // the suggestion list fills the space between the divider and the given bottom
                            int bottomMargin = ((RelativeLayout.LayoutParams)divider.getLayoutParams()).bottomMargin;
                            // For example, a bottom of 1200 px, a divider bottom of 400 px and a
                            // 16 px margin give a list height of 784 px.
                            listHeight = nextBottomPositionY - divider.getBottom() - bottomMargin;
                            Logger.debug(">>> list height resolved : %d", listHeight);

                            ((FrameLayout.LayoutParams)listView.getLayoutParams()).height = listHeight;
                            listView.requestLayout();
                        }
                    }
                });
            }
            // Cancels any fade-in still running from onKeyboardHidden; otherwise its end action
            // would make the button visible again over the list.
            next.animate().cancel();
            next.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onKeyboardHidden() {
        hint.setVisibility(View.VISIBLE);
        if (autoCompleteEnabled) {
            listView.setVisibility(View.GONE);
            // The fade starts from fully transparent and ends at 1 for a valid address or 0.3
            // otherwise; the button only becomes visible when the fade ends.
            next.setAlpha(0f);
            float targetAlpha = this.emailValid ? 1f : 0.3f;
            next.animate().setDuration(300)
                .alpha(targetAlpha)
                    .withEndAction(() -> next.setVisibility(View.VISIBLE))
                .start();
        }
    }

    @Override
    protected void trackPageView(String editMode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), editMode);
        // The tracked state name is the edit mode followed by ":Email", so edit mode "X" is
        // tracked as "X:Email", with the edit mode also sent under the site-section key.
        DroidTracker.getInstance().trackState(String.format("%s:Email", editMode), map);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("", "email");
    }

    @Override
    public void setupViews() {
        super.setupViews();
        title.setText(getLocalizedString("email_select_title"));
        setupTitle(title);

        setupAutoComplete();
    }

    public void setupAutoComplete() {
        hint.setText(getLocalizedString("email_select_subtitle"));
        next.setText(getNextButtonText());
        input.setHint(getLocalizedString("email_select_email_placeholder"));
        // The input starts empty and therefore invalid, so the button starts at the dimmed alpha
        // that onClick treats as disabled.
        next.setAlpha(0.3f);

        String[] emailPostfixes = null;

        Resources resources = getResources();
        String countryCode = getConfig().getCountry();
        CountryCode code = CountryCode.from(countryCode);
        // Only RU, HK, ID and ES have postfix arrays; every other country leaves emailPostfixes
        // null, which turns autocompletion off below.
        switch (code) {
            case RU :
                emailPostfixes = resources.getStringArray(R.array.email_postfixes_ru);
                break;
            case HK:
                emailPostfixes = resources.getStringArray(R.array.email_postfixes_hk);
                break;
            case ID:
                emailPostfixes = resources.getStringArray(R.array.email_postfixes_id);
                break;
            case ES:
                emailPostfixes = resources.getStringArray(R.array.email_postfixes_es);
                break;
            default:
        }

        if (emailPostfixes == null) {
            autoCompleteEnabled = false;
            Logger.debug(">>> email auto completion NOT enabled for Country %s", countryCode);
        } else {
            autoCompleteEnabled = true;
            // The postfixes are copied into a list in resource order, which is also the order
            // suggestions appear in.
            List<String> postfixList = new LinkedList<>();
            postfixList.addAll(Arrays.asList(emailPostfixes));

            // The lambda reads the suggestionAdapter field when it fires, not now, so it uses the
            // adapter assigned on the next line.
            input.setListener(() -> suggestionAdapter.clearSuggestions());
            suggestionAdapter = new EmailSuggestionAdapter(getActivity(), postfixList);
            listView.setAdapter(suggestionAdapter);

            // Picking a suggestion hides the list and replaces the input text; that replacement
            // runs the text watcher again, which revalidates and refilters. The cursor is then
            // moved to the end of the text.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                String suggestion = suggestionAdapter.getSuggestion(position);
                listView.setVisibility(View.GONE);
                input.setText(suggestion);
                Selection.setSelection(input.getEditableText(), suggestion.length());
                // The keyboard is hidden 200 ms later, and only if the activity still exists and
                // is not finishing by then.
                listView.postDelayed(() -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        UiUtils.hideKeyboard(getActivity());
                    }
                }, 200);
            });
        }
    }

    @Override
    public void addInputWatcher() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation uses the whole current text on every change, so the button state
                // always matches what is in the field.
                boolean isValid = AppUtils.isValidEmail(input.getText().toString());
                if (isValid) {
                    enableNext();
                } else {
                    disableNext();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after the edit has been applied; when autocompletion is off,
                // suggestionAdapter is null and must not be touched.
                if (autoCompleteEnabled) {
                    String inputStr = s.toString();
                    suggestionAdapter.filterSuggestions(inputStr);
                }
            }
        });
    }

    private void enableNext() {
        this.emailValid = true;
        next.setAlpha(1f);
        next.setClickable(true);
    }

    private void disableNext() {
        this.emailValid = false;
        next.setAlpha(0.3f);
        next.setClickable(false);
    }

    @OnClick
    public void onClick(View v) {
        // Alpha below 1 means the address failed validation (alpha 0.3), so the tap is ignored.
        if (v.getAlpha() < 1) {
            return;
        }

        input.setClearIconVisible(false);
        // The address is handed to the presenter, and the keyboard is hidden before the step
        // finishes.
        String content = input.getText().toString();
        ((ProfilePresenter)presenter).setEmail(content);

        UiUtils.hideKeyboard(getActivity());
        finishStep(content);
    }

    @Override
    public void showFeedback(ProfileInfo feedBack) {

    }

    /**
     * Null whenever autocompletion is disabled for the configured country.
     */
    EmailSuggestionAdapter suggestionAdapter;

    /**
     * Turns the current input into full addresses by combining it with each configured postfix;
     * the rows shown are the suggestions list, which is rebuilt on every filter call.
     */
    class EmailSuggestionAdapter extends BaseAdapter {

        private final Context context;
        private List<String> postfixes;
        private final LayoutInflater inflater;
        private LinkedList<String> suggestions = new LinkedList<>();

        public EmailSuggestionAdapter(Context context, List<String> postfixes) {
            this.context = context;
            this.postfixes = postfixes;
            inflater = LayoutInflater.from(context);
        }

        /**
         * String.split drops trailing empty strings, so "anna@" gives one part and every postfix
         * is appended to the whole input. "anna@ma" keeps only the postfixes starting with "ma",
         * each joined to "anna@". Input that fails the prefix check empties the list.
         */
        public void filterSuggestions(String input) {
            if (isValidEmailPrefix(input)) {
                suggestions.clear();

                String[] parts = input.split("@");
                if (parts.length == 1 || TextUtils.isEmpty(parts[1])) {
                    for (String post : postfixes) {
                        suggestions.add(input + post);
                    }
                } else {
                    for (String post : postfixes) {
                        if (post.startsWith(parts[1])) {
                            suggestions.add(parts[0] + "@" + post);
                        }
                    }
                }


                // Notifies the list once after the rebuild, not once per added suggestion.
                notifyDataSetChanged();
            } else {
                clearSuggestions();
            }

        }

        private boolean isValidEmailPrefix(String input) {
            return AppUtils.isValidEmailPrefix(input);
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return getSuggestion(position);
        }

        public String getSuggestion(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, since suggestions have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated for each call, and the passed convertView is ignored.
            TextView view = (TextView)inflater.inflate(R.layout.item_city, null);
            view.setText(getSuggestion(position));
            return view;
        }

        /**
         * Also called from the input's listener set in setupAutoComplete, and when the text stops
         * being a valid prefix.
         */
        public void clearSuggestions() {
            suggestions.clear();
            notifyDataSetChanged();
        }
    }
}
