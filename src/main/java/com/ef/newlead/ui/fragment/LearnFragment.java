/*
 * Shows the dialog template of a grouped lesson as a row of keywords, and opens a vocabulary card
 * for the keyword the user taps. initContent builds the keywords from the first bean of each
 * dialog group, in group order. A keyword's position in keywords therefore equals its group's
 * position in dialogs, and onKeywordClicked relies on that to map the tapped text back to a group.
 * showVocabulary and hideVocabulary keep showingVocabulary in step with the card, and
 * isAutoScrollEnabled consults that flag.
 */
package com.ef.newlead.ui.fragment;

import android.support.v4.app.FragmentManager;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.ui.widget.KeywordsLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.Logger;
import unnamed.SentenceBase;

public class LearnFragment extends BaseGroupedLessonFragment {
    private List<String> keywords;
    /**
     * Dialog groups from the template; the group at index i is the one labelled by keywords index
     * i.
     */
    ArrayList<ArrayList<DialogBean>> dialogs;
    SingleVocabularyFragment vocabularyFragment;
    private boolean showingVocabulary;

    @Override
    protected BaseTemplate getTemplate() {
        return getDialogTemplate();
    }

    protected DialogTemplate getDialogTemplate() {
        return (DialogTemplate) super.getTemplate();
    }

    @Override
    protected void initContent() {
        keywords = new LinkedList<>();
        dialogs = getDialogTemplate().getDialogs();
        for (ArrayList<DialogBean> dialogBeanArrayList : dialogs) {
            // Only the first bean's phrase labels a group, and an empty group throws here.
            DialogBean bean = dialogBeanArrayList.get(0);
            keywords.add(bean.getPhrase().getText());
        }

        KeywordsLayout keywordsLayout = new KeywordsLayout(getActivity())
                .addKeywords(keywords, R.layout.view_text_keyword, android.support.v4.R.id.text)
                .setTypeText(getLocalizedString("folder_content_key_words"))
                .setImageResId(R.drawable.ic_category_keywords)
                .setKeywordClickListener(text -> onKeywordClicked(text));
        layoutPractiseArea.addView(keywordsLayout);
    }

    final void onKeywordClicked(String text) {
        Logger.debug("Text " + text + " clicked!");
        // indexOf returns the first match, so two groups with the same phrase both open the first
        // one; text not in the list gives -1, and dialogs.get(-1) throws
        // IndexOutOfBoundsException.
        int index = indexOfPhrase(text);
        showVocabulary(SentenceBase.from(dialogs.get(index)));
    }

    private int indexOfPhrase(String phrase) {
        return keywords.indexOf(phrase);
    }

    private void showVocabulary(SentenceBase sentenceBase) {
        showingVocabulary = true;
        vocabularyFragment = new SingleVocabularyFragment();
        // Despite the variable name, this is the activity's manager, and the card is added over
        // android.R.id.content, so it covers the whole activity content rather than this
        // fragment's area.
        FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();

        // The listener captures this manager and reads the vocabularyFragment field when it runs,
        // so closing removes whichever card the field then holds.
        vocabularyFragment.setVocabulary(sentenceBase, lesson.getId())
                .setListener(() -> hideVocabulary(vocabularyFragment, childFragmentManager));
        childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.pop_show_center, R.anim.pop_hide_center)
                .add(android.R.id.content, vocabularyFragment)
                .show(vocabularyFragment)
                .commit();
    }

    void hideVocabulary(SingleVocabularyFragment fragment, FragmentManager childFragmentManager) {
        showingVocabulary = false;
        childFragmentManager.beginTransaction()
                .remove(fragment)
                .commit();
    }

    @Override
    public boolean isAutoScrollEnabled() {
        // When the card is up, this call closes it and reports true instead of deferring to the
        // base class.
        if (showingVocabulary) {
            hideVocabulary(vocabularyFragment, getActivity().getSupportFragmentManager());
            return true;
        }
        return super.isAutoScrollEnabled();
    }

    @Override
    protected void initHeader() {
        atEfLayout.setTitle("24小时\n" +
                "随时随地学习")
                .setDescription("您可以在任何时间、任何地点借助 Smart Online 的强大的学习工具学英语。\n" +
                        "\n" +
                        "Smart Online 的在线课程涵盖多个方面：阅读、写作、听力和口语。")
                .setCategory("Learn at Example School")
                .setImageRes(R.drawable.banner_lta_efcourse_learn_pad);
    }

}
