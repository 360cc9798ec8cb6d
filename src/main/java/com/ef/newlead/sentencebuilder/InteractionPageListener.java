package com.ef.newlead.sentencebuilder;

import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.sentencebuilder.interaction.BaseInteractionView;

/**
 * Binds the page and template type at creation, so the activity gets them with each selected
 * index.
 */
final class InteractionPageListener implements BaseInteractionView.Listener {

    private final SentenceDynamicRolePlayActivity activity;
    private final StoryPage page;
    private final TemplateType type;

    private InteractionPageListener(SentenceDynamicRolePlayActivity activity, StoryPage page, TemplateType type) {
        this.activity = activity;
        this.page = page;
        this.type = type;
    }

    public static BaseInteractionView.Listener create(SentenceDynamicRolePlayActivity activity, StoryPage page, TemplateType type) {
        return new InteractionPageListener(activity, page, type);
    }

    @Override
    public void onItemSelected(int index) {
        activity.onSecondScoreSelected(page, type, index);
    }
}
