package com.ef.newlead.ui.fragment.score;

import java.util.List;

import unnamed.bst;

/**
 * Stores the received value as the fragment's shareTargets; it must be a List or null.
 */
final class BaseScoreListSubscriber implements bst {
    private final BaseScoreFragment fragment;

    private BaseScoreListSubscriber(BaseScoreFragment baseScoreFragment) {
        fragment = baseScoreFragment;
    }

    public static bst create(BaseScoreFragment fragment) {
        return new BaseScoreListSubscriber(fragment);
    }

    @Override
    public void call(Object targets) {
        this.fragment.shareTargets = (List) targets;
    }
}
