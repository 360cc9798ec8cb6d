package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Like BaseScoreClickListener, but routes to handleOtherClick with the handler captured at
 * creation.
 */
final class BaseScoreOtherClickListener implements View.OnClickListener {
    private final BaseScoreFragment.ClickHandler handler;

    private BaseScoreOtherClickListener(BaseScoreFragment.ClickHandler clickHandler) {
        handler = clickHandler;
    }

    public static View.OnClickListener create(BaseScoreFragment.ClickHandler clickHandler) {
        return new BaseScoreOtherClickListener(clickHandler);
    }

    public void onClick(View view) {
        BaseScoreFragment.handleOtherClick(this.handler, view);
    }
}
