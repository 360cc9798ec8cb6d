/*
 * Shows the introduction for one role of a dual-role play step, then opens the role play. onCreate
 * reads the lesson id, template index and role index from the launching intent. It builds a
 * RoleItem with this activity as its ActionListener and hands it to a single
 * RoleIntroductionFragment. That fragment is found by the "DualRoleIntro" tag, or added if it is
 * not there yet. The start and close callbacks come back here.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.Role;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.fragment.RoleIntroductionFragment;

import java.util.List;

import unnamed.ActionListener;
import unnamed.LessonManager;
import unnamed.NavigationEvent;
import unnamed.RoleItem;

public class RoleIntroductionActivity extends BaseActivity implements ActionListener {

    private String lessonId = "";
    private int templateIndex = -1;
    private int roleIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        lessonId = intent.getStringExtra("lesson");
        templateIndex = intent.getIntExtra("templateIndex", -1);
        roleIndex = intent.getIntExtra("role_index", 0);

        // The navigation event is posted only for the first role (index 0), not when a later role
        // is introduced.
        if (roleIndex == 0) {
            getEventBus().post(new NavigationEvent());
        }

        RoleItem presenter = createRolePresenter(lessonId, templateIndex, roleIndex);
        RoleIntroductionFragment fragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment under this tag, so
        // it is reused instead of being added twice. Both branches set the new presenter, because
        // the old one belongs to the destroyed activity instance.
        Fragment prevFragment = fragmentManager.findFragmentByTag("DualRoleIntro");

        if (prevFragment == null) {
            fragment = new RoleIntroductionFragment();
            fragment.setViewModel(presenter);
            fragmentManager.beginTransaction().add(android.R.id.content, fragment, "DualRoleIntro").commit();
        } else {
            fragment = (RoleIntroductionFragment) prevFragment;
            fragment.setViewModel(presenter);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro;
    }

    private RoleItem createRolePresenter(String lessonId, int templateIndex, int roleIndex) {
        return RoleItem.create(lessonId, templateIndex, roleIndex, this);
    }

    @Override
    public void onStartClicked() {
        // The incoming intent is reused, so its extras (lesson, templateIndex, role_index) travel
        // on to SentenceDynamicRolePlayActivity along with the start step.
        Intent intent = getIntent();
        intent.setClass(this, SentenceDynamicRolePlayActivity.class);
        int stepIndex = 0;
        // For a later role, the start step is the total step count of role 0's pages. For example,
        // pages of 3 and 2 steps give a start index of 5. Role 0 itself always starts at 0.
        if (roleIndex > 0) {
            // skip the steps belonging to the first role's pages
            AudioDualRolePlayTemplate model = (AudioDualRolePlayTemplate)LessonManager.getInstance().getLesson2(lessonId).getActivities().get(templateIndex);
            Role role = model.getRoles().get(0);
            List<StoryPage> pages = role.getPages();
            for (StoryPage page : pages) {
                stepIndex += page.getTypeNum().pageSteps();
            }
        }
        intent.putExtra("start_step_index", stepIndex);
        startActivityDirect(intent);
        // Finishing removes this intro from the back stack, so backing out of the role play does
        // not return here.
        finish();
    }

    @Override
    public void onCloseClicked() {
        showQuitConfirm();
    }
}
