/*
 * Shows a dialogue as a list of lines, followed by a continue footer row at position
 * dialogs.size(). Each line has the speaker's avatar on the left or right, the sentence, a
 * translation for non-English locales and an audio player. Speakers are looked up by id in a map
 * built from the user list. The mark methods give every line a play status, store it on each
 * DialogBean and send the same statuses as a payload. A partial rebind then refreshes only the
 * audio players, while a full rebind reads the status back from the bean.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.UserBean;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppFileUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.AppUtils;
import unnamed.LocaleManager;
import unnamed.RecyclerViewHolder;
import unnamed.UiUtils;

public class DialogueAdapter extends BaseRecyclerAdapter {

    private final String avatarDirectory;
    OnDialogueItemClickListener itemClickListener;
    private OnContinueListener continueListener;
    private final List<DialogBean> dialogs;
    /**
     * Set to true by removeItem once the footer row has been taken out; from then on the count and
     * the view types leave the footer out.
     */
    private boolean footerShown = false;
    private int lastIndex = -1;
    private int answeredPosition = -1;
    private int pendingPosition = -1;
    /**
     * Reused by each setStatus call, which clears it and refills it with one status per dialogue
     * line.
     */
    private LinkedList<Integer> statuses = new LinkedList<>();
    /**
     * Filled once in the constructor and keyed by user id; bindDialogItem resolves each line's
     * speaker through it.
     */
    private Map<String, UserBean> userMap;

    public DialogueAdapter(Context context, List<DialogBean> dialogs, List<UserBean> users, String avatarDirectory) {
        super(context, dialogs);

        this.dialogs = dialogs;
        this.avatarDirectory = avatarDirectory;
        indexUsers(users);
    }

    public void setContinueListener(OnContinueListener listener) {
        continueListener = listener;
    }

    public void setItemClickListener(OnDialogueItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        // View type 1 is the footer (see getItemViewType). Other types inflate the normal item
        // layout through the base class and tint the player's indeterminate spinner 50% black.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_footer_list, parent, false);
            holder = new FooterViewHolder(context, view);
        } else {
            holder = super.inflateItemHolder(parent, viewType);
            final AudioSrcPlayer audioPlayer = (AudioSrcPlayer) holder.findView(R.id.audio_player);
            audioPlayer.setPlayText(LocaleManager.getInstance().translate(context, "activity_asr_action_listen"));
            int fillColor = UiUtils.withAlpha(0.5f, Color.BLACK);
            audioPlayer.getProgressBar().getIndeterminateDrawable().setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
        }
        return holder;
    }

    @Override
    public void removeItem(int position) {
        // The footer has no entry in dialogs, so it is dropped by setting a flag rather than by
        // removing from the list; every other position goes to the base removal.
        if (position == dialogs.size()) {
            footerShown = true;
            notifyItemRemoved(position);
        } else {
            super.removeItem(position);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dialogue_sumary;
    }

    // One extra row for the footer until it has been removed.
    @Override
    public int getItemCount() {
        if (dialogs == null) {
            return 0;
        } else {
            if (footerShown) {
                return dialogs.size();
            } else {
                return dialogs.size() == 0 ? 1 : dialogs.size() + 1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 lines, position 3 is type 1 until footerShown is set, and positions 0 to
        // 2 use the base type.
        return position == dialogs.size() && !footerShown ? 1 : super.getItemViewType(position);
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Object item) {
        DialogBean dialog = (DialogBean) item;
        bindDialogItem(holder, position, dialog);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPartial((RecyclerViewHolder) holder, position, payloads);
    }

    public void bindPartial(RecyclerViewHolder holder, int position, List<Object> payloads) {
        // Without payloads this does a full bind through the base class; with payloads it
        // refreshes only a dialogue row's audio player and leaves the footer as it is.
        boolean hasPayloads = payloads != null && payloads.size() > 0;
        if (!hasPayloads) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (!(holder instanceof FooterViewHolder)) {
                // The payload holds the status of every dialogue row, indexed by position.
                List<Integer> ints = (List<Integer>) payloads.get(0);
                // The status list comes from setStatus, which adds one entry per dialogue line, so
                // this row's position indexes it directly.
                int statue = ints.get(position);
                bindPlayer(holder, statue);
            }
        }
    }

    protected void bindDialogItem(RecyclerViewHolder holder, int position, DialogBean dialog) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setText(R.id.dialogue_continue_button,
                    LocaleManager.getInstance().translate(context, "action_continue"));
        } else {
            LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.dialogue_item);
            String userId = dialog.getUser();
            // Each line's user id has to appear in the users list given to the constructor;
            // otherwise this lookup yields null.
            String avatar = userMap.get(userId).getAvatar();

            bindProfile(userMap.get(userId).isLeft(), holder, position, avatar);
            holder.setText(R.id.dialogue_sentence, dialog.getText());
            holder.setText(R.id.dialogue_translation, dialog.getTranslationText());
            holder.setVisible(R.id.dialogue_translation, !LocaleManager.getInstance().isEnglish(context));
            // A row whose phrase has no source is made non-clickable; other rows get a click
            // handler only if an item-click listener was set before they were bound.
            if (dialog.getPhrase() == null || TextUtils.isEmpty(dialog.getPhrase().getSource())) {
                linearLayout.setClickable(false);
            } else if (itemClickListener != null) {
                holder.setOnClickListener(R.id.dialogue_item, DialogueItemClickListener.create(this, position));
            }
        }
    }

    /**
     * Shows one of the two avatar slots depending on the side, loads the avatar's cached file from
     * avatarDirectory into it, and then applies the play status stored on the bean.
     */
    private void bindProfile(boolean profileALeft, RecyclerViewHolder holder, int position, String avatar) {
        if (profileALeft) {
            holder.setVisible(R.id.dialogue_profileA, true);
            holder.setVisible(R.id.dialogue_profileB, false);
            AppUtils.load(context, (ImageView) holder.findView(R.id.dialogue_profileA),
                    AppFileUtils.getCachedFile(context, avatarDirectory, avatar).getAbsolutePath(), true);
        } else {
            holder.setVisible(R.id.dialogue_profileA, false);
            holder.setVisible(R.id.dialogue_profileB, true);
            AppUtils.load(context, (ImageView) holder.findView(R.id.dialogue_profileB),
                    AppFileUtils.getCachedFile(context, avatarDirectory, avatar).getAbsolutePath(), true);
        }
        DialogBean dialogBean = (DialogBean) getItem(position);
        int statue = dialogBean.getStatue();
        bindPlayer(holder, statue);
    }

    /**
     * Status 1 animates the player and status 3 shows it loading; any other value, such as the 2
     * that setStatus gives inactive rows, leaves it idle. The sentence colour is reset to black on
     * every call.
     */
    private void bindPlayer(RecyclerViewHolder holder, int statue) {
        AudioSrcPlayer audioPlayer = (AudioSrcPlayer) holder.findView(R.id.audio_player);
        audioPlayer.setVisibility(View.VISIBLE);
        audioPlayer.setLoading(false);
        holder.setTextColor(R.id.dialogue_sentence, Color.BLACK);
        if (statue == 1) {
            audioPlayer.setAnimating(true);
        } else if (statue == 3) {
            audioPlayer.setAnimating(false);
            audioPlayer.setLoading(true);
        } else {
            audioPlayer.setAnimating(false);
        }
    }

    /**
     * If two users share an id, the later one replaces the earlier one in the map.
     */
    private void indexUsers(List<UserBean> users) {
        userMap = new HashMap<>();
        for (UserBean user : users) {
            userMap.put(user.getId(), user);
        }
    }

    public void markActive(int position) {
        setStatus(position, 1);
    }

    // Gives the row at position the status and every other row status 2.
    private void setStatus(int position, int status) {
        statuses.clear();
        for (int i = 0; i < dialogs.size(); i++) {
            DialogBean dialogBean = dialogs.get(i);
            if (i == position) {
                dialogBean.setStatue(status);
                statuses.add(status);
            } else {
                dialogBean.setStatue(2);
                statuses.add(2);
            }
        }
        // The status is written both to the beans and to the payload, so a partial update through
        // bindPartial and a later full rebind through bindProfile show the same state.
        notifyItemRangeChanged(0, dialogs.size(), statuses);
    }

    /**
     * Marks every row inactive like markInactive does, and also resets answeredPosition.
     */
    public void markDone(int position) {
        setStatus(position, 2);
        answeredPosition = -1;
    }

    public void markPlaying(int position) {
        setStatus(position, 3);
    }

    public void markInactive(int position) {
        setStatus(position, 2);
    }

    public interface OnContinueListener {
        void onContinue();
    }

    public interface OnDialogueItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The context has to be a BaseActivity, because the button label is read through it.
     * continueListener is read on each click, so it can be set after the footer has been created.
     */
    public class FooterViewHolder extends RecyclerViewHolder {

        public FooterViewHolder(Context context, View itemView) {
            super(context, itemView);

            TextView nextStep = (TextView) itemView.findViewById(R.id.dialogue_continue_button);
            nextStep.setText(((BaseActivity) context).getLocalizedString("action_continue"));
            nextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (continueListener != null) {
                        continueListener.onContinue();
                    }
                }
            });
        }
    }
}
