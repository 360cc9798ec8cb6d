/*
 * Shows one lesson template card. It inflates a data-bound layout, binds it to the ClickableItem
 * set beforehand and tints the card's icon white.
 */
package com.ef.newlead.ui.fragment;

import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ImageViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.english24_7.R;

import unnamed.ClickableItem;
import unnamed.ItemLessonBinding;

public class TemplateIntroductionFragment extends Fragment {
    private ClickableItem viewModel;

    /**
     * Must be called before onCreateView, which hands viewModel to the binding.
     */
    public void setViewModel(ClickableItem viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ItemLessonBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_template_introduction, container, false);
        binding.setItem(viewModel);
        // A white tint list recolors the icon in every state, whatever colors the source image
        // has.
        ImageViewCompat.setImageTintList(binding.iconImage, ColorStateList.valueOf(Color.WHITE));
        return binding.getRoot();
    }
}
