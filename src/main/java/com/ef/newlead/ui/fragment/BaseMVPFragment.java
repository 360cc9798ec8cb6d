/*
 * Ties a presenter to the fragment lifecycle. The subclass creates it in onActivityCreated, and
 * the fragment callbacks then drive it one step apart: onStart calls presenter.onResume, onResume
 * calls onPause, and onPause calls onStop. Each presenter call is skipped while the presenter is
 * null.
 */
package com.ef.newlead.ui.fragment;

import android.os.Bundle;

import unnamed.BaseViewPresenter;

public abstract class BaseMVPFragment<P extends BaseViewPresenter> extends BaseFragment {

    public P presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.onStart();
        }
    }


    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onPause();
        }

        super.onResume();
    }


    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * May return null, in which case the fragment runs without any presenter calls.
     */
    protected abstract P createPresenter();
}
