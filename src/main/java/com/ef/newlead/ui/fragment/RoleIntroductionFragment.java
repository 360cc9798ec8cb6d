/*
 * Shows one role card. It inflates a data-bound layout, binds it to the RoleItem set beforehand
 * and loads the role's image into the roleImage view.
 */
package com.ef.newlead.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.english24_7.R;

import unnamed.AppUtils;
import unnamed.ItemRoleBinding;
import unnamed.RoleItem;

public class RoleIntroductionFragment extends Fragment {
    private RoleItem viewModel;

    /**
     * Returns this for chaining. It must be called before the view is created, because
     * onCreateView reads viewModel.getImage() and would throw on a null view model.
     */
    public RoleIntroductionFragment setViewModel(RoleItem viewModel) {
        this.viewModel = viewModel;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ItemRoleBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_role_introduction, container, false);
        binding.setItem(viewModel);
        AppUtils.load(getContext(), binding.roleImage, viewModel.getImage());
        return binding.getRoot();
    }
}
