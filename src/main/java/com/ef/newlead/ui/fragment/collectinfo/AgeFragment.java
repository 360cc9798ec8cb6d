// App class absent from the first commit: the age step of CollectInfoActivity.
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Age;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.adapter.AgeAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Age step. The age ranges come from the localized JSON under "age_select", listed by AgeAdapter,
 * and the chosen range id (e.g. "<18") is stored as "userAgeValue".
 */
public class AgeFragment extends BaseCollectInfoFragment {

    AutoResizeTextView title;
    RecyclerView ageListView;
    Button next;
    AgeAdapter ageAdapter;

    String selectedAge;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_age;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        title = (AutoResizeTextView) getView().findViewById(R.id.age_title);
        title.setText(getLocalizedString("age_select_title"));
        setupTitle(title);
        ageListView = (RecyclerView) getView().findViewById(R.id.age_list);
        next = (Button) getView().findViewById(R.id.next_button);
        next.setText(getNextButtonText());
        next.setOnClickListener(this::nextClick);

        selectedAge = getLocalStore().getString("userAgeValue");

        // A LinkedList, because AgeAdapter adds its border placeholders at both ends.
        LinkedList<Age> ages = lifecycleHelper.fromJson(getLocalizedString("age_select"),
                new TypeToken<LinkedList<Age>>() {}.getType());
        ageAdapter = new AgeAdapter(getContext(), ages);
        ageAdapter.setOnItemClickListener((view, position, age) -> onAgeItemClick(this, view, position, age));

        ageListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ageListView.setAdapter(ageAdapter);
        updateNextButton();
    }

    /**
     * Tapping the chosen range again clears the choice; the chosen row shows activated.
     */
    static void onAgeItemClick(AgeFragment fragment, View view, int position, Age age) {
        fragment.selectedAge = age.getId().equals(fragment.selectedAge) ? null : age.getId();
        for (int i = 0; i < fragment.ageListView.getChildCount(); i++) {
            View row = fragment.ageListView.getChildAt(i);
            row.setActivated(row == view && fragment.selectedAge != null);
        }
        fragment.updateNextButton();
    }

    /**
     * An alpha below 1 means nothing is chosen, and the tap is ignored.
     */
    void nextClick(View view) {
        if (view.getAlpha() < 1) {
            return;
        }
        getLocalStore().putString("userAgeValue", selectedAge);
        finishStep(selectedAge);
    }

    final void updateNextButton() {
        next.setAlpha(TextUtils.isEmpty(selectedAge) ? 0.3f : 1f);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("Signup_Age", "Age");
    }
}
