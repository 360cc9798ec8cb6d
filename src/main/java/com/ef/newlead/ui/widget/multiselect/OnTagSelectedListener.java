/*
 * Reports a tag click in a FlowTagLayout with the positions now selected.
 */
package com.ef.newlead.ui.widget.multiselect;

import android.view.View;

import java.util.List;

public interface OnTagSelectedListener {

    public void onTagSelected(FlowTagLayout parent, View view, int position, List<Integer> selectedList);

}
