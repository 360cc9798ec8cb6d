package com.ef.newlead.ui.activity;

import android.os.Bundle;

import unnamed.BaseViewPresenter;

/**
 * The presenter is created before super.onCreate, so onCreated and setupToolbar can already use
 * it. A null presenter is allowed; every lifecycle forward then does nothing.
 */
public abstract class BaseMVPActivity<P extends BaseViewPresenter> extends BaseActivity {

    public P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = (P) createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Screens declare the presenter base type here; the result must be a P.
     */
    protected abstract BaseViewPresenter createPresenter();
}
