/*
 * Maps layout resource ids to data-binding classes. A static table turns each of four layouts into
 * a local number from 1 to 4, and the view's tag must then match the exact expected tag string
 * before the matching binding class is built. Layouts missing from the table give null, and
 * collectDependencies adds the base adapters mapper as a further mapper to consult.
 */
package com.ef.newlead;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ef.english24_7.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentLessonRateBindingImpl;
import unnamed.ItemLessonBindingImpl;
import unnamed.ItemRoleBindingImpl;
import unnamed.LessonItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so the local numbers must start at 1 and 0
     * means the layout is not handled here.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    static {
        layoutIdMap.put(R.layout.fragment_lesson_rate, 1);
        layoutIdMap.put(R.layout.fragment_role_introduction, 2);
        layoutIdMap.put(R.layout.fragment_template_introduction, 3);
        layoutIdMap.put(R.layout.view_guide_head, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // A null tag throws RuntimeException and a wrong tag throws IllegalArgumentException; for
        // example fragment_lesson_rate only accepts the layout-v21 variant tag.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1:
                    if ("layout-v21/fragment_lesson_rate_0".equals(tag)) {
                        return new FragmentLessonRateBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lesson_rate is invalid. Received: " + tag);
                case  2:
                    if ("layout/fragment_role_introduction_0".equals(tag)) {
                        return new ItemRoleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_role_introduction is invalid. Received: " + tag);
                case  3:
                    if ("layout/fragment_template_introduction_0".equals(tag)) {
                        return new ItemLessonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_template_introduction is invalid. Received: " + tag);
                case  4:
                    if ("layout/view_guide_head_0".equals(tag)) {
                        return new LessonItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_guide_head is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This form checks only that the first root view has a tag, and it returns null on every
        // path.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
