package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Hands each click to the static BaseScoreFragment.handleClick along with the handler captured at
 * creation.
 */
final class BaseScoreClickListener implements View.OnClickListener {
    private final BaseScoreFragment.ClickHandler handler;

    private BaseScoreClickListener(BaseScoreFragment.ClickHandler clickHandler) {
        handler = clickHandler;
    }

    public static View.OnClickListener create(BaseScoreFragment.ClickHandler clickHandler) {
        return new BaseScoreClickListener(clickHandler);
    }

    public void onClick(View view) {
        BaseScoreFragment.handleClick(this.handler, view);
    }
}
