/*
 * Lesson-end fragment that inflates fragment_lesson_end_v2, gets its type container bound through
 * ButterKnife, and fills in no content.
 */
package com.ef.newlead.ui.fragment.lessonend;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.fragment.BaseFragment;

public class BaseLessonEndFragment extends BaseFragment {
  @BindView(R.id.lesson_end_type_layout)
  LinearLayout lessonEndTypeLayout;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_lesson_end_v2;
  }

  @Override
  public void populateContent() {

  }
}
