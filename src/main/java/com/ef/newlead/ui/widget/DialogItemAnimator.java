/*
 * Animates dialog rows added to a RecyclerView by sliding them in horizontally. It keeps the
 * dialog list and a map from user id to user, built at construction. For each added row, the
 * adapter position selects a dialog and the dialog's user is looked up; isLeft decides whether the
 * row enters from the left or the right edge. Removal has no animation.
 */
package com.ef.newlead.ui.widget;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.UserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

import timber.log.Timber;

public class DialogItemAnimator extends BaseItemAnimator {

    /**
     * The list is stored, not copied, so positions index whatever the caller's list holds when the
     * animation runs.
     */
    private final List<DialogBean> dialogs;
    private Map<String, UserBean> userById;


    public DialogItemAnimator(List<DialogBean> dialogs, List<UserBean> users) {
        this.dialogs = dialogs;
        buildUserMap(users);
    }

    private void buildUserMap(List<UserBean> users) {
        userById = new HashMap<>();

        // If two users share an id, the later one in the list replaces the earlier.
        for (UserBean user : users) {
            userById.put(user.getId(), user);
        }
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Before the add animation runs, the row is shifted left by the root view's width, off
        // screen.
        ViewCompat.setTranslationX(holder.itemView, -holder.itemView.getRootView().getWidth());
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        int pos = holder.getAdapterPosition();

        ObjectAnimator animator;

        if (pos >= 0 && pos < dialogs.size()) {

            // The dialog's user id must be in the map; an unknown id gives null, and calling
            // isLeft on it throws NullPointerException.
            if (userById.get(dialogs.get(pos).getUser()).isLeft()) {
                // On a 1080-pixel-wide root, left users slide from -1080 to 0 and all others from
                // +1080 to 0.
                animator = createTranslationAnimator(holder.itemView,
                        -holder.itemView.getRootView().getWidth(), 0);
            } else {
                animator = createTranslationAnimator(holder.itemView,
                        holder.itemView.getRootView().getWidth(), 0);
            }

            // The slide lasts half a second and slows toward the end.
            animator.setDuration(500).setInterpolator(new DecelerateInterpolator());
            animator.start();

        } else {
            // Positions outside dialogs get no animation, only the Timber.d call.
            Timber.d("Dump animation item invalid pos %d", pos);
        }

    }

    private ObjectAnimator createTranslationAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationX", new float[]{from, to});
    }
}
