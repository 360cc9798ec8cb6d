package com.ef.newlead.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import unnamed.SentenceBase;
import unnamed.bst;

/**
 * Carries the card's binding arguments to handleCardResult when the result arrives.
 */
final class VocabularyResultAction implements bst {
    private final VocabularyAdapter adapter;
    private final ViewGroup container;
    private final ViewGroup group;
    private final View view;
    private final ViewGroup parent;
    private final SentenceBase item;
    private final int position;

    private VocabularyResultAction(VocabularyAdapter adapter,
                                   ViewGroup container,
                                   ViewGroup group,
                                   View view,
                                   ViewGroup parent,
                                   SentenceBase item,
                                   int position) {
        this.adapter = adapter;
        this.container = container;
        this.group = group;
        this.view = view;
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        // A cast to Void succeeds only for null, so the delivered value must be null, or this
        // throws ClassCastException.
        adapter.handleCardResult(container, group, view, parent, item, position, (Void)o);
    }

    public static bst create(VocabularyAdapter adapter,
                             ViewGroup container,
                             ViewGroup group,
                             View view,
                             ViewGroup parent,
                             SentenceBase item,
                             int position) {
        return new VocabularyResultAction(adapter, container, group, view, parent, item, position);
    }
}
