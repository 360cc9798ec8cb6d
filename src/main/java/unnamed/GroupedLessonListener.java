/*
 * Combines UnitCategoryAdapter's fragment-created callback with BaseGroupedLessonFragment's unit,
 * target and page callbacks in one type.
 */
package unnamed;

import com.ef.newlead.ui.adapter.UnitCategoryAdapter;
import com.ef.newlead.ui.fragment.BaseGroupedLessonFragment;

public interface GroupedLessonListener extends
        UnitCategoryAdapter.FragmentCreatedListener,
        BaseGroupedLessonFragment.UnitListener,
        BaseGroupedLessonFragment.TargetListener,
        BaseGroupedLessonFragment.PageListener {
}
