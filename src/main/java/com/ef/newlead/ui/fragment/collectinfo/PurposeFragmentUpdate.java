/*
 * Runs the purpose-selection step on top of TagSelectionFragment. It reads purpose tags as
 * localized JSON, pairs each known id with two icons, and preselects the purposes the
 * ProfilePresenter already holds. Once the user submits, it writes the chosen ids to the config
 * and finishes the step. It also reports page views to DroidTracker under a Purpose_v2 state name.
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

public class PurposeFragmentUpdate extends TagSelectionFragment {
    @Override
    protected List<String> loadSelectedTags() {
        // The cast throws ClassCastException if the inherited presenter is not a ProfilePresenter.
        List<String> tagIds = ((ProfilePresenter) presenter).getPurposes();
        if (tagIds != null) {
            return tagIds;
        } else {
            // A null list becomes an immutable empty list, so callers can iterate without a null
            // check, but adding to the result throws UnsupportedOperationException.
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        title.setText(getLocalizedString("purpose_select_title"));
        setupTitle(title);
        next.setText(getNextButtonText());
    }

    // Pairs each tag with its light and dark icon; unknown ids are left out
    private List<MultiTagWrap> wrapTags(List<MultiTag> tags) {
        List<MultiTagWrap> multiTagWraps = new ArrayList<MultiTagWrap>();
        if (tags != null) {
            MultiTagWrap multiTagWrap = null;
            for (int i = 0; i < tags.size(); i++) {
                MultiTag multiTag = tags.get(i);
                // Resetting to null on each pass stops an unknown id from re-adding the previous
                // tag's wrap.
                multiTagWrap = null;
                // Matching is exact and case-sensitive, so "business" matches nothing, and a tag
                // with a null id throws NullPointerException.
                if (multiTag.getId().equals("Business")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.business, R.drawable.business_black);
                } else if (multiTag.getId().equals("Travel")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.travel_white, R.drawable.travel_black);
                } else if (multiTag.getId().equals("Personal_interest")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.interest, R.drawable.interest_black);
                } else if (multiTag.getId().equals("Immigration")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.immigration, R.drawable.immigration_black);
                } else if (multiTag.getId().equals("Study_abroad")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.study_abroad, R.drawable.study_abroad_black);
                } else if (multiTag.getId().equals("Social")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.social, R.drawable.social_black);
                } else if (multiTag.getId().equals("Tiger_mum")) {
                    multiTagWrap = new MultiTagWrap(multiTag, R.drawable.children, R.drawable.children_black);
                }

                // Only known ids add an entry, in the input's order.
                if (multiTagWrap != null) {
                    multiTagWraps.add(multiTagWrap);
                }
            }
        }

        return multiTagWraps;
    }

    @Override
    protected void submitSelection() {
        // The selection is stored in the config before finishStep runs, so later steps see it.
        getConfig().setPurposes(selectedTags);
        finishStep(null);
    }

    @Override
    protected List<MultiTagWrap> loadTagWraps() {
        String json = getLocalizedString("purpose_select");
        // The TypeToken keeps the generic element type for Gson. If parsing yields null, wrapTags
        // returns an empty list.
        List<MultiTag> tags = (List) lifecycleHelper.fromJson(json, new TypeToken<List<MultiTag>>() {}.getType());
        return wrapTags(tags);
    }

    @Override
    protected void trackPageView(String section) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), section);
        // For section "Signup" the state is "Signup:Purpose_v2", and the map holds "Signup" under
        // the site-section key.
        DroidTracker.getInstance().trackState(String.format("%s:Purpose_v2", section), hashMap);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("Signup_Purpose", "Purpose_v2");
    }
}
