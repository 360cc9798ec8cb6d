/*
 * Forwards a tap on the add-avatar image to the adapter's avatar listener. The listener is read at
 * click time, so taps are ignored while it is null.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    private final ChatDialogueAdapter adapter;

    private AvatarClickListener(ChatDialogueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.avatarClickListener != null) {
            adapter.avatarClickListener.onAvatarClick();
        }
    }

    public static View.OnClickListener create(ChatDialogueAdapter adapter) {
        return new AvatarClickListener(adapter);
    }
}
