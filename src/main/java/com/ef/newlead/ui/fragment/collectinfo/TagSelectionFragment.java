/*
 * Abstract base for a step where the user picks tags: subclasses supply the tag list and the
 * preselected ids, and decide what submitting does. initArguments loads both lists and shuffles
 * the tags. initViews then inflates one tag view per entry into the flexbox layout and sets the
 * next button's look. Every select or deselect edits the shared selectedTags list and refreshes
 * the button. A click submits only when at least one tag is selected, and presenter feedback is
 * ignored.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.MultiTagWrap;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.view.FeedbackView;
import com.ef.newlead.ui.viewholder.TagViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import unnamed.Logger;
import unnamed.ProfilePresenter;
import unnamed.BaseViewPresenter;
import unnamed.ProfileInfo;

public abstract class TagSelectionFragment extends BaseCollectInfoFragment implements FeedbackView {

    @BindView(R.id.complete_info_btn) Button next;
    @BindView(R.id.flexbox_layout) FlexboxLayout flexboxLayout;
    @BindView(android.support.v4.R.id.title) AutoResizeTextView title;

    private TagViewHolder.TagSelectListener tagListener;

    protected List<MultiTagWrap> tagWraps = new ArrayList<>();
    protected List<String> selectedTags = new ArrayList<>();

    @Override
    protected BaseViewPresenter createPresenter() {
        return createTagPresenter();
    }

    protected ProfilePresenter createTagPresenter() {
        return new ProfilePresenter(getActivity(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag_selection;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // setupTagViews reads both lists, so they are filled here. selectedTags is appended to
        // rather than replaced, so any ids already in it remain.
        selectedTags.addAll(loadSelectedTags());
        tagWraps = loadTagWraps();

        // use a fixed random seed so the item order stays the same
        Collections.shuffle(tagWraps, new Random(5));
    }

    @Override
    public void initViews() {
        super.initViews();
        setupTagViews();
        updateNextButton();
    }

    protected abstract List<String> loadSelectedTags();
    protected abstract List<MultiTagWrap> loadTagWraps();

    private void setupTagViews() {
        final FragmentActivity context = getActivity();
        tagListener = new TagViewHolder.TagSelectListener() {
            @Override
            public void onTagSelected(String id) {
                // Duplicates are not filtered: a repeated select adds the id again, and
                // List.remove on deselect drops only one occurrence.
                selectedTags.add(id);
                Logger.debug(">>> list : %s", Arrays.toString(selectedTags.toArray()));
                updateNextButton();
            }

            @Override
            public void onTagDeselected(String id) {
                selectedTags.remove(id);
                Logger.debug(">>> list : %s", Arrays.toString(selectedTags.toArray()));
                updateNextButton();
            }
        };
        // Preselection looks up each tag id in a set copy of selectedTags. If the list is empty,
        // the set stays empty and no tag starts selected.
        Set<String> selectedSet = new HashSet<>();
        if (selectedTags != null && hasSelectedTags()) {
            selectedSet.addAll(selectedTags);
        }
        for (MultiTagWrap wrap : tagWraps) {
            View view = LayoutInflater.from(context).inflate(R.layout.multi_tag_item, null);
            String id = wrap.getMultiTag().getId();
            new TagViewHolder(view, wrap, selectedSet.contains(id))
                    .refresh()
                    .setListener(tagListener);
            flexboxLayout.addView(view);
        }
    }

    /**
     * Alpha is 1 with at least one tag selected and 0.3 otherwise. The button stays clickable
     * either way, which is why onClick checks the selection again.
     */
    protected void updateNextButton() {
        if (hasSelectedTags()) {
            next.setAlpha(1f);
        } else {
            next.setAlpha(0.3f);
        }
    }

    private boolean hasSelectedTags() {
        return selectedTags.size() > 0;
    }

    @OnClick
    public void onClick(View view) {
        if (hasSelectedTags()) {
            submitSelection();
        }
    }

    protected abstract void submitSelection();

    @Override
    public void showFeedback(ProfileInfo feedback) {
        // do nothing
    }
}
