/*
 * Fills the unit intro banner layout with translated labels. On each bind, each of the eleven text
 * view ids is looked up and given the LocaleManager translation of its paired key; the bound item
 * itself is ignored.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ef.english24_7.R;

import java.util.List;

import unnamed.LocaleManager;
import unnamed.RecyclerViewHolder;

public class UnitIntroAdapter extends AbstractBannerAdapter<Object> {

    /**
     * titleIds and resourceKeys are paired by index and must stay in the same order and the same
     * length, because the loop walks titleIds and reads resourceKeys at the same index.
     */
    private final int[] titleIds = new int[]{R.id.guidance_title, R.id.guidance_desc, R.id.guidance_learn
            , R.id.guidance_try, R.id.guidance_apply, R.id.lesson_vocabulary, R.id.lesson_expression
            , R.id.lesson_grammar, R.id.lesson_spreaking, R.id.lesson_roleplay, R.id.lesson_finaltask};

    private final String[] resourceKeys = new String[]{"unit_intro_title", "unit_intro_description"
            , "folder_type_learn", "folder_type_try", "folder_type_apply"
            , "lesson_type_vocabulary", "lesson_type_expressions", "lesson_type_grammar"
            , "lesson_type_speaking", "lesson_type_roleplay", "lesson_type_final_task"};

    public UnitIntroAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Object item) {
        // The item is not used, so every position gets the same labels.
        for (int i = 0; i < titleIds.length; i++) {
            bindText(holder, titleIds[i], resourceKeys[i]);
        }
    }

    private void bindText(RecyclerViewHolder holder, int textViewId, String key) {
        TextView tvTitle = (TextView) holder.itemView.findViewById(textViewId);
        // An id that the layout lacks gives null and is skipped, so the layout can leave out any
        // of these views.
        if (tvTitle != null) {
            tvTitle.setText(translate(key));
        }
    }

    private String translate(String key) {
        return LocaleManager.getInstance().translate(context, key);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_view_unit_intro;
    }
}
