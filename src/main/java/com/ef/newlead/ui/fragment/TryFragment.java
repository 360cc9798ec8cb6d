/*
 * A lesson page that lists one key expression per story page in a KeywordsLayout and, when an
 * expression is tapped, overlays an AsrSentenceFragment for that sentence. initContent fills two
 * parallel lists, the texts and the Sentence objects, in page order. TryKeywordListener maps a
 * tapped text back to its index and takes the Sentence at that index. showAsrFragment and
 * hideAsrFragment keep the asrShowing flag in step with the overlay, and isAutoScrollEnabled uses
 * that flag to close an open overlay.
 */
package com.ef.newlead.ui.fragment;

import android.support.v4.app.FragmentManager;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.Sentence;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.ui.widget.KeywordsLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.SentenceCard;

public class TryFragment extends BaseGroupedLessonFragment {

    /**
     * Has the same order and length as sentences, so an index found here selects the matching
     * Sentence.
     */
    private List<String> sentenceTexts;
    KeywordsLayout keywordsLayout;

    List<Sentence> sentences;

    AsrSentenceFragment asrFragment;
    private boolean asrShowing;

    @Override
    protected BaseTemplate getTemplate() {
        return getStoryTemplate();
    }

    protected StoryTellingTemplate getStoryTemplate() {
        // Casts the base template; a template of any other type throws ClassCastException.
        return (StoryTellingTemplate) super.getTemplate();
    }

    @Override
    protected void initContent() {
        // Both lists are rebuilt together on each call, so they stay aligned with the current
        // pages.
        sentenceTexts = new LinkedList<>();
        sentences = new LinkedList<>();
        for (StoryPage page : getStoryTemplate().getPages()) {
            sentenceTexts.add(page.getSentence().getSentence());
            sentences.add(page.getSentence());
        }

        keywordsLayout =
            new KeywordsLayout(getActivity()).addKeywords(sentenceTexts,
                R.layout.view_text_keyexpression, android.support.v4.R.id.text)
                .setTypeText(getLocalizedString("folder_content_key_expressions"))
                .setImageResId(R.drawable.ic_lesson_group_expressions)
                .setKeywordClickListener(TryKeywordListener.create(this));
        layoutPractiseArea.addView(keywordsLayout);
    }

    int indexOfSentence(String text) {
        // Returns the first matching position, or -1 when the text is absent; duplicate texts
        // resolve to the first one.
        return sentenceTexts.indexOf(text);
    }

    void showAsrFragment(SentenceCard sentence) {
        asrShowing = true;
        asrFragment = new AsrSentenceFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The dismiss listener gets the same FragmentManager that adds the overlay, so the overlay
        // is removed through the same manager.
        asrFragment.setSentence(sentence, lesson.getId()).setNextListener(TryDismissListener.create(this, fm));
        fm.beginTransaction().setCustomAnimations(R.anim.pop_show_center, R.anim.pop_hide_center)
            .add(android.R.id.content, asrFragment).show(asrFragment).commit();
    }

    void hideAsrFragment(AsrSentenceFragment fragment, FragmentManager fm) {
        asrShowing = false;
        fm.beginTransaction().remove(fragment).commit();
    }

    // Closes the speech overlay if it is open; returns whether it was open.
    @Override public boolean isAutoScrollEnabled() {
        // Hides the instance currently held in asrFragment, which is the one shown most recently.
        if (asrShowing) {
            hideAsrFragment(asrFragment, getActivity().getSupportFragmentManager());
            return true;
        }

        return false;
    }

    @Override
    protected void initHeader() {
        atEfLayout.setTitle("怎样尝试说英语?")
            .setDescription("在Acme，最具代表性的“尝试”是小班面授辅导。\n\n"
                + "这些高度集中的针对性课程由优秀的、有相关英语教师资格的培训师指导。\n\n"
                + "此外，您还可以在研讨课练习辅导、在线私人会话课和在线小组课程中继续尝试。")
            .setCategory("Try at Acme").setImageRes(R.drawable.banner_lta_learn_everytime_everywhere);
    }
}
