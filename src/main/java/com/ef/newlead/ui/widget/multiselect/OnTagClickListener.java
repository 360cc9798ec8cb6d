package com.ef.newlead.ui.widget.multiselect;

import android.view.View;

public interface OnTagClickListener {

    /**
     * Called when a tag is clicked.
     */
    public void onTagClick(FlowTagLayout parent, View view, int position);
}
