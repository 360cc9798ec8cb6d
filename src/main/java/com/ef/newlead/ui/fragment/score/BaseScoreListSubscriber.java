/*
 * An RxJava Action1 that stores the emitted list of share targets in the fragment's shareTargets
 * field and replaces any earlier list. The value is cast to a raw List without checking.
 */
package com.ef.newlead.ui.fragment.score;

import java.util.List;

import rx.functions.Action1;

final class BaseScoreListSubscriber implements Action1 {
    private final BaseScoreFragment fragment;

    private BaseScoreListSubscriber(BaseScoreFragment baseScoreFragment) {
        fragment = baseScoreFragment;
    }

    public static Action1 create(BaseScoreFragment fragment) {
        return new BaseScoreListSubscriber(fragment);
    }

    @Override
    public void call(Object targets) {
        this.fragment.shareTargets = (List) targets;
    }
}
