/*
 * Multi-select step for the learner's focus areas, built on the tag selection screen it extends.
 * The tag definitions are parsed from a localized JSON string, and each recognised id is paired
 * with a light and a dark drawable. Goals the presenter already holds are preselected. Submitting
 * stores the selected tags in the app config and finishes the step without a value.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.MultiTag;
import com.ef.newlead.data.model.databean.MultiTagWrap;
import com.ef.newlead.track.DroidTracker;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ProfilePresenter;

public class FocusFragment extends TagSelectionFragment {

    @Override
    protected List<String> loadSelectedTags() {
        List<String> stored = ((ProfilePresenter)presenter).getGoals();
        // A null result from the presenter becomes an empty list, so nothing is preselected.
        return stored == null ? (List<String>) Collections.EMPTY_LIST : stored;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        title.setText(getLocalizedString("focus_select_title"));
        setupTitle(title);
        next.setText(getNextButtonText());
    }

    @Override
    protected void submitSelection() {
        // The inherited selectedTags is written to the config as a whole, and the step then
        // finishes with no value of its own.
        getConfig().setFocus(selectedTags);
        finishStep(null);
    }

    @Override
    protected List<MultiTagWrap> loadTagWraps() {
        // Gson parses the localized "focus_select" string as a list of MultiTag through the
        // TypeToken; a null result produces an empty wrapper list below.
        List<MultiTag> raw = (List<MultiTag>) lifecycleHelper.fromJson(getLocalizedString("focus_select"),
                new TypeToken<List<MultiTag>>() {}.getType());
        return buildTagWraps(raw);
    }

    /**
     * Keeps the input order and wraps only the six ids it recognises. Any other id gets no
     * drawables and is dropped, so ["Speaking", "Other", "Vocab"] yields two wraps.
     */
    private List<MultiTagWrap> buildTagWraps(List<MultiTag> multiTags) {
        List<MultiTagWrap> multitagWrapper = new ArrayList<>();
        if(multiTags != null){
            MultiTagWrap mtw = null;
            for (int i = 0; i < multiTags.size(); i++) {
                MultiTag tag = multiTags.get(i);
                // Reset on every pass, so an unrecognised tag cannot reuse the wrapper built for
                // the tag before it.
                mtw = null;
                if (tag.getId().equals("Speaking")) {
                    mtw = new MultiTagWrap(tag,
                            R.drawable.speaking, R.drawable.speaking_black);
                } else if (tag.getId().equals("Reading")) {
                    mtw = new MultiTagWrap(tag,
                            R.drawable.reading, R.drawable.reading_black);
                } else if (tag.getId().equals("Writing")) {
                    mtw = new MultiTagWrap(tag,
                            R.drawable.writing, R.drawable.writing_black);
                } else if (tag.getId().equals("Grammar")) {
                    mtw = new MultiTagWrap(tag,
                            R.drawable.grammar, R.drawable.grammar_black);
                } else if (tag.getId().equals("Vocab")) {
                    mtw = new MultiTagWrap(tag,
                            R.drawable.vocabulary, R.drawable.vocabulary_black);
                } else if (tag.getId().equals("Listening")) {
                    mtw = new MultiTagWrap(tag,
                            R.drawable.listening, R.drawable.listening_black);
                }
                if (mtw != null) {
                    multitagWrapper.add(mtw);
                }
            }
        }
        return multitagWrapper;
    }

    @Override
    protected void trackPageView(String editMode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), editMode);
        // The tracked state name is the edit mode followed by ":Focus", with the edit mode also
        // sent under the site-section key.
        DroidTracker.getInstance().trackState(String.format("%s:Focus", editMode), map);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts tracking with "Signup_Focus" and "Focus" as the two tracking names.
        initTracking("Signup_Focus", "Focus");
    }
}
