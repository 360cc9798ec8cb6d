// App class absent from the first commit: the age step of CollectInfoActivity.
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.MultiTag;
import com.ef.newlead.ui.adapter.MultiTagAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderTag;

/**
 * Age step. The age ranges come from the localized JSON under "age_select" and the chosen range id
 * (e.g. "<18") is stored as "userAgeValue". It uses the level step's layout: a list whose
 * position 0 is the title, and the next button.
 */
public class AgeFragment extends BaseCollectInfoFragment {

    RecyclerView ageListView;
    Button next;
    MultiTagAdapter ageAdapter;

    String selectedAge;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_english_level;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ageListView = (RecyclerView) getView().findViewById(R.id.level_list_view);
        next = (Button) getView().findViewById(R.id.next_button);
        next.setText(getNextButtonText());
        next.setOnClickListener(this::nextClick);

        selectedAge = getLocalStore().getString("userAgeValue");

        List<MultiTag> ages = lifecycleHelper.fromJson(getLocalizedString("age_select"),
                new TypeToken<List<MultiTag>>() {}.getType());
        List<MultiTag> items = new ArrayList<>();
        items.add(new HeaderTag(getLocalizedString("age_select_title")));
        if (ages != null) {
            items.addAll(ages);
        }
        ageAdapter = new MultiTagAdapter(getContext(), items);
        ageAdapter.setSelectedId(selectedAge);
        // position 0 is the title; tapping the selected range again clears the choice
        ageAdapter.setOnItemClickListener((view, position, item) -> {
            if (position != 0) {
                String id = ((MultiTag) item).getId();
                selectedAge = id.equals(selectedAge) ? null : id;
                ageAdapter.setSelectedId(selectedAge);
                ageAdapter.notifyDataSetChanged();
                updateNextButton();
            }
        });

        ageListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ageListView.setAdapter(ageAdapter);
        updateNextButton();
    }

    /**
     * An alpha below 1 means nothing is chosen, and the tap is ignored.
     */
    void nextClick(View view) {
        if (view.getAlpha() < 1) {
            return;
        }
        getLocalStore().addToList("userAgeValue", selectedAge);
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
