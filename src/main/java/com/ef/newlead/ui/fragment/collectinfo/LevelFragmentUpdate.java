/*
 * Single-choice step for the learner's English level, shown as a list with a localized title row
 * at the top. The presenter supplies the level tags and any stored level. Tapping a level selects
 * it, tapping the selected level again clears it, and the next button's alpha shows whether a
 * level is chosen. Next stores the chosen id in local storage and finishes the step with it.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.MultiTag;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.adapter.MultiTagAdapter;
import com.ef.newlead.ui.view.FeedbackView;

import java.util.HashMap;
import java.util.List;

import unnamed.BaseViewPresenter;
import unnamed.ProfileInfo;
import unnamed.HeaderTag;
import unnamed.RecyclerItemClickListener;
import unnamed.ProfilePresenter;

public class LevelFragmentUpdate extends BaseCollectInfoFragment implements FeedbackView {

    MultiTagAdapter levelAdapter;

    @BindView(R.id.level_list_view)
    RecyclerView levelListView;

    @BindView(R.id.next_button)
    Button next;

    /**
     * Null when no level is chosen; starts as the presenter's stored level.
     */
    String selectedLevelId;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createLevelPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_english_level;
    }

    protected ProfilePresenter createLevelPresenter() {
        return new ProfilePresenter(getActivity(), this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setupLevelList();
    }

    private void setupLevelList() {
        next.setText(getNextButtonText());

        List<MultiTag> multiTags = ((ProfilePresenter) presenter).getLevels();
        // The header is inserted at index 0 of the list the presenter returned, shifting every
        // level down one position; clicks at position 0 are ignored.
        multiTags.add(0, new HeaderTag(getLocalizedString("level_select_title")));
        levelAdapter = new MultiTagAdapter(getContext(), multiTags);

        selectedLevelId = ((ProfilePresenter) presenter).getLevel();
        // The adapter is given the presenter's mapped name of the level, not the raw id held in
        // selectedLevelId.
        levelAdapter.setSelectedId(((ProfilePresenter) presenter).mapLevelName(selectedLevelId));

        // position 0 is the header; tapping the selected level again clears the selection
        levelAdapter.setOnItemClickListener((RecyclerItemClickListener<MultiTag>) (view, position, tag) -> {
            if (position != 0) {
                // A tap on the same id clears the selection; a null id is passed through
                // mapLevelName the same way as a chosen one.
                if (selectedLevelId != null && selectedLevelId.equals(tag.getId())) {
                    selectedLevelId = null;
                } else {
                    selectedLevelId = tag.getId();
                }
                levelAdapter.setSelectedId(((ProfilePresenter) presenter).mapLevelName(selectedLevelId));
                // The whole list is redrawn, so the previously selected row loses its highlight
                // too.
                levelAdapter.notifyDataSetChanged();
                updateNextButton();
            }
        });

        levelListView.setLayoutManager(new LinearLayoutManager(getContext()));
        levelListView.setAdapter(levelAdapter);
        levelListView.setHasFixedSize(true);

        // Sets the initial alpha from the stored level, so a returning user can continue
        // immediately.
        updateNextButton();
    }


    @OnClick(R.id.next_button)
    public void nextClick(View view) {
        // Alpha below 1 means no level is chosen (alpha 0.3), so the tap is ignored.
        if (view.getAlpha() < 1) {
            return;
        }
        // The chosen id is saved under "userLevel2" before the step finishes with the same id.
        getLocalStore().putString("userLevel2", selectedLevelId);
        finishStep(selectedLevelId);
    }

    final void updateNextButton() {
        // An empty id counts as no selection, just like null.
        if (!TextUtils.isEmpty(selectedLevelId)) {
            next.setAlpha(1f);
        } else {
            next.setAlpha(0.3f);
        }
    }

    @Override
    protected void trackPageView(String editMode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), editMode);
        // The tracked state name is the edit mode followed by ":Level_v2", with the edit mode also
        // sent under the site-section key.
        DroidTracker.getInstance().trackState(String.format("%s:Level_v2", editMode), map);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("Signup_Level", "Level_v2");
    }

    @Override
    public void showFeedback(ProfileInfo feedBack) {

    }
}
