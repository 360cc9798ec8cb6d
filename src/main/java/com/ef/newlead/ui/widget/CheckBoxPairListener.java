/*
 * Tracks how many of two check boxes are checked and tells an optional callback whether both are
 * checked. The constructor registers the instance as listener on both boxes. Each change adjusts a
 * shared counter and hides the hint view before the callback is consulted. Changes made before
 * setCallback only hide the hint.
 */
package com.ef.newlead.ui.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class CheckBoxPairListener implements CompoundButton.OnCheckedChangeListener{

    private TextView hintView;
    private CheckBox firstBox, secondBox;
    /**
     * Counts check events minus uncheck events since construction; it does not read the boxes'
     * current states.
     */
    private int checkedCount;
    private SelectionCallback callback;

    public CheckBoxPairListener(CheckBox firstBox, CheckBox secondBox, TextView hintView) {
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.hintView = hintView;

        bindListeners();
    }

    public CheckBoxPairListener setCallback(SelectionCallback callback){
        this.callback = callback;
        return this;
    }

    private void bindListeners() {
        firstBox.setOnCheckedChangeListener(this);
        secondBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            checkedCount++;
        } else {
            checkedCount--;
        }

        updateState();
    }

    private void updateState() {
        // The hint is hidden on every change, checked or unchecked, even when no callback is set.
        hintView.setVisibility(View.INVISIBLE);

        if (callback == null) {
            return;
        }

        if (isBothChecked()) {
            callback.onBothChecked();
        } else {
            callback.onNotBothChecked();
        }
    }

    private boolean isBothChecked() {
        // Both count as checked only when the counter is exactly 2. For example, checking first
        // (1) then second (2) gives onBothChecked, and unchecking either (1) gives
        // onNotBothChecked.
        return checkedCount == 2;
    }

    public interface SelectionCallback{
        void onBothChecked();
        void onNotBothChecked();
    }
}
