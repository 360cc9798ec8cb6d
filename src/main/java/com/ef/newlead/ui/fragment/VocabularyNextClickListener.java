/*
 * A continue-button handler that reports the fragment's lessonId and templateIndex to its
 * VocabularyListener.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

final class VocabularyNextClickListener implements View.OnClickListener {
    private final VocabularyFragment fragment;

    private VocabularyNextClickListener(VocabularyFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VocabularyFragment fragment) {
        return new VocabularyNextClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click does nothing; the values are read at click time, not at
        // creation.
        if (fragment.listener != null) {
            fragment.listener.onTemplateSelected(fragment.lessonId, fragment.templateIndex);
        }
    }
}
