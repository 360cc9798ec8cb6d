/*
 * Pages one grouped-lesson fragment for each LessonGroupType of a unit and titles every page with
 * a two-digit number. getItem maps Learn, Try and Apply to kinds 0, 1 and 2. It casts the single
 * listener to the fragment's unit, target and page listener types and reports each new fragment
 * back through onFragmentCreated. getItemPosition returns POSITION_NONE, so every
 * notifyDataSetChanged rebuilds all pages and calls getItem again.
 */
package com.ef.newlead.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ef.newlead.data.model.databean.LessonGroupType;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.ui.fragment.BaseGroupedLessonFragment;

import java.util.LinkedList;
import java.util.List;

import unnamed.GroupedLessonListener;

public class UnitCategoryAdapter extends FragmentStatePagerAdapter {
  /**
   * The adapter keeps its own copy of the types, so later changes to the caller's list do not
   * affect the page count.
   */
  List<LessonGroupType> types = new LinkedList<>();
  String unitName;
  private GroupedLessonListener listener;

  public UnitCategoryAdapter(GroupedLessonListener listener, FragmentManager fm,
                             List<LessonGroupType> types, String unitName) {
    super(fm);
    this.listener = listener;
    this.types.addAll(types);
    this.unitName = unitName;
  }

  @Override
  public Fragment getItem(int position) {
    LessonGroupType type = types.get(position);
    BaseGroupedLessonFragment fragment;
    switch (type) {
      case Learn:
        // The listener must also implement all three fragment listener interfaces, or these casts
        // throw ClassCastException.
        fragment = BaseGroupedLessonFragment.newInstance(0, position, unitName)
            .setUnitListener((BaseGroupedLessonFragment.UnitListener) listener)
            .setTargetListener((BaseGroupedLessonFragment.TargetListener) listener)
            .setPageListener((BaseGroupedLessonFragment.PageListener) listener);
        // The listener hears about each fragment as soon as it is built, including rebuilds after
        // notifyDataSetChanged.
        listener.onFragmentCreated(position, fragment);
        break;
      case Try:
        fragment = BaseGroupedLessonFragment.newInstance(1, position, unitName)
            .setUnitListener((BaseGroupedLessonFragment.UnitListener) listener)
            .setTargetListener((BaseGroupedLessonFragment.TargetListener) listener)
            .setPageListener((BaseGroupedLessonFragment.PageListener) listener);
        listener.onFragmentCreated(position, fragment);
        break;
      case Apply:
        fragment = BaseGroupedLessonFragment.newInstance(2, position, unitName)
            .setUnitListener((BaseGroupedLessonFragment.UnitListener) listener)
            .setTargetListener((BaseGroupedLessonFragment.TargetListener) listener)
            .setPageListener((BaseGroupedLessonFragment.PageListener) listener);
        listener.onFragmentCreated(position, fragment);
        break;
      default:
        // This is thrown for any group type other than the three handled above.
        throw new IllegalArgumentException(String.format("Unknown group type found in Unit %s", unitName));
    }
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Page 0 becomes "01", and page 11 becomes "12". Page 99 becomes "100", because only single
    // digits are padded.
    final String count = String.valueOf(position + 1);
    return count.length() < 2 ? "0" + count : count;
  }

  @Override
  public int getCount() {
    return types.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // Every existing page is treated as gone, so a data change recreates all fragments.
    return POSITION_NONE;
  }

  public interface FragmentCreatedListener {
    void onFragmentCreated(int position, BaseGroupedLessonFragment<? super BaseTemplate> fragment);
  }
}
