/*
 * Lets the user choose between English and one local language determined by the configured
 * country. addInputWatcher maps the country to a language code and fills languagesByCode.
 * updateSelection reads both entries from that map, so the map must be filled before
 * updateSelection runs. Tapping a row records the choice. The next button either goes back or
 * saves a new language and restarts login.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.LanguageItem;
import com.ef.newlead.ext.widget.AutoResizeTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

import unnamed.LocaleDateFormatter;
import unnamed.LocaleManager;
import unnamed.Logger;

public class LanguageFragment extends BaseCollectInfoFragment {

    @BindView(R.id.language_title)
    AutoResizeTextView languageTitle;
    @BindView(R.id.language_en)
    TextView languageEn;
    @BindView(R.id.image_selected_en)
    ImageView imageSelectedEn;
    @BindView(R.id.language_local)
    TextView languageLocal;
    @BindView(R.id.image_selected_local)
    ImageView imageSelectedLocal;
    @BindView(R.id.next_button)
    Button nextButton;

    /**
     * Holds at most two entries, keyed "en" and the local code; when two items share a code, the
     * later one wins.
     */
    Map<String, LanguageItem> languagesByCode = new HashMap<>();

    /**
     * Empty until addInputWatcher maps the country to a language code.
     */
    private String localLanguageCode = "";
    private boolean hasSelection;
    private LanguageItem selectedLanguage;
    /**
     * True when the app's current language is neither of the two offered; while it is set,
     * btnClick does nothing until a row is tapped.
     */
    private boolean localUnsupported = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_language_layout;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        languageTitle.setText(getLocalizedString("language_settings_title"));
        setupTitle(languageTitle);
        updateSelection();
    }

    public void updateSelection() {
        nextButton.setText(getNextButtonText());
        // Both lookups dereference the map result directly, so entries for "en" and the local code
        // must already be present.
        languageEn.setText(languagesByCode.get("en").getName());
        languageLocal.setText(languagesByCode.get(localLanguageCode).getName());

        // A current language matching neither code changes no tick, dims the button to 0.6 and
        // sets localUnsupported.
        String currentLanguage = LocaleManager.getInstance().getCurrentLanguage();
        if (currentLanguage.equals("en")) {
            imageSelectedLocal.setVisibility(View.GONE);
            imageSelectedEn.setVisibility(View.VISIBLE);
        } else if (currentLanguage.equals(localLanguageCode)) {
            imageSelectedEn.setVisibility(View.GONE);
            imageSelectedLocal.setVisibility(View.VISIBLE);
        } else {
            nextButton.setAlpha(.6f);
            localUnsupported = true;
        }

    }

    @Override
    public void addInputWatcher() {
        super.addInputWatcher();
        List<LanguageItem> languageItems = LocaleDateFormatter.getLanguageItems(getActivity());

        CountryCode code = CountryCode.from(NewLeadApplication.getInstance().getConfig().getCountry());
        // Only ID, RU, HK, ES and CN are mapped; any other country throws, so this screen is
        // usable only for those five.
        switch (code) {
            case ID:
                localLanguageCode = "id-id";
                break;
            case RU:
                localLanguageCode = "ru-ru";
                break;
            case HK:
                localLanguageCode = "zh-hk";
                break;
            case ES:
                localLanguageCode = "es-es";
                break;
            case CN:
                localLanguageCode = "zh-cn";
                break;
            default:
                throw new IllegalStateException(String.format("Unknown Country code : %s found", code));
        }

        Set<String> requiredLocales = new HashSet<>();
        requiredLocales.add(localLanguageCode);
        requiredLocales.add("en");

        // Observable.from emits the list on the subscribing thread here, so the map is filled
        // before this method returns; an error is printed rather than rethrown.
        Observable.from(languageItems)
                .filter(item -> requiredLocales.contains(item.getCode()))
                .subscribe(item -> languagesByCode.put(item.getCode(), item), Throwable::printStackTrace);
    }

    @OnClick
    public void btnClick() {
        if (localUnsupported) {
            // disabled
        } else if (!hasSelection || this.selectedLanguage == null) {
            getHostActivity().onBackPressed();
        } else {
            String lang = selectedLanguage.getCode();
            Logger.info(">>> language changed to %s", lang);
            if (isCurrentLanguage(lang)) {
                getHostActivity().onBackPressed();
            } else {
                // The chosen code is saved under this exact key.
                getLocalStore().putString("settings_langugae", lang);
                getHostActivity().startLogin();
            }
        }
    }

    private boolean isCurrentLanguage(String lang) {
        String currentLan = LocaleManager.getInstance().getCurrentLanguage();
        // An empty or null current language never counts as a match, so a saved choice always
        // triggers the restart path.
        return !TextUtils.isEmpty(currentLan) && currentLan.equals(lang);
    }

    @OnClick({R.id.language_en, R.id.language_local})
    public void onViewClicked(View view) {
        // Any tap counts as a selection and lifts the unsupported state, so the next button is
        // fully bright from then on.
        hasSelection = true;
        localUnsupported = false;
        nextButton.setAlpha(1f);
        switch (view.getId()) {
            case R.id.language_en:
                selectedLanguage = languagesByCode.get("en");
                imageSelectedLocal.setVisibility(View.GONE);
                imageSelectedEn.setVisibility(View.VISIBLE);
                break;
            case R.id.language_local:
                selectedLanguage = languagesByCode.get(localLanguageCode);
                imageSelectedLocal.setVisibility(View.VISIBLE);
                imageSelectedEn.setVisibility(View.GONE);
                break;
        }
    }
}
