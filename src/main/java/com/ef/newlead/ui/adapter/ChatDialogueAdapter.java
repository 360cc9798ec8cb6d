/*
 * Shows a chat dialogue as a recycler list. Each DialogItem maps to a header, arrow, next-button
 * or speaker row, and inflateItemHolder and bindItem pick matching holder classes. setData must
 * run before rows bind, because button and speaker rows look up their users in userMap. Taps on
 * arrows, next buttons and a missing avatar go through small listener objects that read this
 * adapter's listener fields when the tap happens. Sentence colours can change after a delay
 * through runnables posted to one main-thread handler and kept in each row's view tag so a rebind
 * can cancel them.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.UserBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppFileUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.DialogItem;
import unnamed.AppUtils;
import unnamed.LocaleManager;
import unnamed.RecyclerViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ChatDialogueAdapter extends BaseRecyclerAdapter<DialogItem> {
    /**
     * These view-type values only need to differ from one another; inflateItemHolder compares
     * against them to choose the layout and holder.
     */
    private static final int TYPE_SPEAKER_MESSAGE = 242;
    private static final int TYPE_HEADER = 241;
    private static final int TYPE_NEXT_ARROW = 243;
    private static final int TYPE_NEXT_BUTTON = 244;

    /**
     * Package-private so that AvatarClickListener, ArrowClickListener and NextButtonClickListener
     * can read the current listener when a tap happens.
     */
    OnAvatarClickListener avatarClickListener;
    OnNextClickListener nextClickListener;

    private String dialogueId;
    private Map<String, UserBean> userMap;

    /**
     * Applies only to speaker rows; change it through setShowTranslation, which also rebinds the
     * list.
     */
    private boolean showTranslation = false;

    /**
     * Shared do-nothing listener that replaces any listener a recycled avatar view kept from an
     * earlier bind.
     */
    private View.OnClickListener emptyClickListener = NoOpClickListener.getInstance();

    public ChatDialogueAdapter(Context ctx, List<DialogItem> items) {
        super(ctx, items);
    }

    /**
     * Returns this so the setters can be chained.
     */
    public ChatDialogueAdapter setAvatarClickListener(OnAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;

        return this;
    }

    public ChatDialogueAdapter setNextClickListener(OnNextClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;

        return this;
    }

    /**
     * Call this before any button or speaker row binds, because those binds read userMap and the
     * dialogueId used for avatar caching.
     */
    public void setData(List<UserBean> users, String dialogueId) {
        this.dialogueId = dialogueId;
        buildUserMap(users);
    }

    @Override
    public int getItemViewType(int position) {
        DialogItem item = items.get(position);

        int typeValue;
        // Any type other than the three named ones, including plain messages, becomes a speaker
        // row.
        switch (item.getItemType()) {
            case TypeIntroduction:
                typeValue = TYPE_HEADER;
                break;

            case TypeNextArrow:
                typeValue = TYPE_NEXT_ARROW;
                break;

            case TypeNextBlankFill:
                typeValue = TYPE_NEXT_BUTTON;
                break;

            default:
                typeValue = TYPE_SPEAKER_MESSAGE;
        }

        return typeValue;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dialogue_video;
    }

    @Override
    public RecyclerViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;

        // Each special type gets its own layout and a holder subclass that bindItem later
        // recognises. Speaker rows fall back to the base class inflation.
        if (viewType == TYPE_HEADER) {
            holder = new HeaderViewHolder(context, inflater.inflate(R.layout.view_dialogue_list_item_header, parent, false));
        } else if (viewType == TYPE_NEXT_ARROW) {
            holder = new ArrowViewHolder(context, inflater.inflate(R.layout.view_dialogue_item_next_arrow, parent, false));
        } else if (viewType == TYPE_NEXT_BUTTON) {
            holder = new ButtonViewHolder(context, inflater.inflate(R.layout.view_dialogue_item_next_button, parent, false));
        } else {
            holder = super.inflateItemHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, DialogItem item) {
        // Dispatch is by holder class, so it must stay in step with the choices in
        // inflateItemHolder.
        if (holder instanceof HeaderViewHolder) {
            holder
                    .setText(R.id.tip_name, item.getIntroName())
                    .setText(android.support.v4.R.id.text, item.getText())
                    .setText(R.id.translation, item.getTranslationText());

            // An identical translation would only repeat the text, so it is hidden; for example,
            // text "Hello" with translation "Hello" leaves one line.
            if (item.getText().equals(item.getTranslationText())) {
                holder.setVisibility(R.id.translation, View.GONE);
            } else {
                holder.setVisibility(R.id.translation, View.VISIBLE);
            }

            bindSentence(holder, item, android.support.v4.R.id.text, R.id.translation);
        } else if (holder instanceof ArrowViewHolder) {
            holder
                    .setText(R.id.instruction, item.getFormatContent())
                    .setImageResource(R.id.tip_bulb, R.drawable.ic_tip_bulb)
                    .setImageResource(R.id.next_arrow, R.drawable.arrow_next);

            ((ArrowViewHolder) holder).itemView.setOnClickListener(ArrowClickListener.create(this));
        } else if (holder instanceof ButtonViewHolder) {
            bindDialogue(holder, item);
        } else {
            bindSpeakerMessage(holder, position, item);
        }
    }

    private void bindDialogue(RecyclerViewHolder holder, DialogItem item) {
        // The name comes from the item's user, while the avatar side below comes from the dialog's
        // user; both ids must be in userMap or the lookup result is null.
        holder
                .setText(R.id.msg_content, item.getFormatContent())
                .setText(R.id.user_name, userMap.get(item.getUser()).getName())
                .setText(R.id.btn_next, LocaleManager.getInstance().translate(context, "action_continue"));

        DialogBean dialog = item.getDialog();
        String userId = dialog.getUser();

        ImageView avatar = holder.getView(R.id.dialogue_avatar);
        UserBean user = userMap.get(userId);
        // The user's side picks which of the two avatar slots is shown. Either slot shows the
        // local user's own avatar through loadAvatar.
        if (user.isLeft()) {
            avatar = holder.getView(R.id.dialogue_avatar_left);
            holder.setVisibility(R.id.dialogue_avatar, View.GONE);
            holder.setVisibility(R.id.dialogue_avatar_left, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.dialogue_avatar_left, View.GONE);
            holder.setVisibility(R.id.dialogue_avatar, View.VISIBLE);
        }

        loadAvatar(avatar);

        if (dialog.isHasTip()) {
            holder.setVisibility(R.id.tip_layout, View.VISIBLE);

            String tip = dialog.getTip();
            holder.setText(R.id.tip_text, tip);

            String translation = dialog.getTipTranslation();
            holder.setText(R.id.tip_translation, translation);
            // The tip translation line is hidden when the translation is empty or is the same as
            // the tip.
            if (TextUtils.isEmpty(translation) || tip.equals(translation)) {
                holder.setVisibility(R.id.tip_translation, View.GONE);
            } else {
                holder.setVisibility(R.id.tip_translation, View.VISIBLE);
            }
        } else {
            holder.setVisibility(R.id.tip_layout, View.GONE);
        }

        if (item.getDialog().isBlankComplete()) {
            // Blank is filled by student's input
            holder.setVisibility(R.id.btn_next, View.GONE);
        } else {
            holder.setVisibility(R.id.btn_next, View.VISIBLE);
        }

        // Every bind attaches a new listener that forwards to nextClickListener when tapped.
        holder.itemView.findViewById(R.id.btn_next).setOnClickListener(NextButtonClickListener.create(this));
    }

    private void bindSpeakerMessage(RecyclerViewHolder holder, int position, DialogItem item) {
        // The speaker must be present in userMap, because getAvatar and getName are called on the
        // result.
        String userId = item.getUser();
        UserBean speaker = userMap.get(userId);
        String avatarFileUrl = speaker.getAvatar();

        holder.setText(R.id.speaker_name, speaker.getName());

        // The speaker name should be displayed if it is highlighted
        holder.setVisibility(R.id.speaker_name, item.isSelected() ? View.VISIBLE : View.GONE);

        // The id "me", in any letter case, marks the local user, whose picture comes from the
        // preferences file instead of the dialogue's cached files.
        boolean isSelf = userId.equalsIgnoreCase("me");
        // Both profile views are reset first. loadAvatar may then attach the avatar listener to
        // the local user's view, and other speakers' views stay with the no-op.
        holder.getView(R.id.dialogue_profileA).setOnClickListener(emptyClickListener);
        holder.getView(R.id.dialogue_profileB).setOnClickListener(emptyClickListener);
        if (speaker.isLeft()) {
            holder.setVisible(R.id.dialogue_profileB, false);
            holder.setVisible(R.id.dialogue_profileA, true);

            if (isSelf) {
                loadAvatar(holder.getView(R.id.dialogue_profileA));
            } else {
                // Another speaker's avatar is read from the file cached for this dialogueId under
                // the speaker's avatar url.
                AppUtils.load(context,
                        (ImageView) holder.getView(R.id.dialogue_profileA),
                        AppFileUtils.getCachedFile(context, dialogueId, avatarFileUrl).getAbsolutePath(),
                        true);
            }
        } else {
            holder.setVisible(R.id.dialogue_profileB, true);
            holder.setVisible(R.id.dialogue_profileA, false);

            ImageView img = holder.getView(R.id.dialogue_profileB);
            if (isSelf) {
                loadAvatar(img);
            } else {
                AppUtils.load(context,
                        img,
                        AppFileUtils.getCachedFile(context, dialogueId, avatarFileUrl).getAbsolutePath(),
                        true);
            }
        }

        // Reapplied on each bind so recycled rows follow the current setting.
        if (showTranslation) {
            holder.setVisibility(R.id.dialogue_translation, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.dialogue_translation, View.GONE);
        }

        holder
                .setText(R.id.dialogue_sentence, item.getText())
                .setText(R.id.dialogue_translation, item.getTranslationText());

        // Color the sentence
        bindSentence(holder, item, R.id.dialogue_sentence, R.id.dialogue_translation);
    }

    /**
     * Returns true when the stored avatar file exists and false when the add-avatar placeholder is
     * shown instead. An existing file is loaded with memory and disk caching turned off, so every
     * load reads the file itself. A missing file makes the image open the avatar listener when
     * tapped.
     */
    private boolean loadAvatar(ImageView avatarImage) {
        boolean avatarExists = true;

        File file = NewLeadApplication.getInstance().getPreferences().getAvatarFile();
        RequestManager request = Glide.with(context);
        if (file.exists()) {
            avatarImage.setOnClickListener(emptyClickListener);
            request.load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .dontAnimate()
                    .into(avatarImage);
        } else {
            avatarImage.setOnClickListener(AvatarClickListener.create(this));

            // Loading an empty string leaves only the placeholder, the add-avatar icon.
            request
                    .load("")
                    .placeholder(R.drawable.ic_avatar_add)
                    .centerCrop()
                    .dontAnimate()
                    .into(avatarImage);

            avatarExists = false;
        }

        return avatarExists;
    }

    /**
     * A recycled holder may still have a colour change pending from its previous item. That
     * runnable is stored in the row's tag under sentenceResId and is cancelled here before
     * anything new is posted.
     */
    private void bindSentence(RecyclerViewHolder holder, DialogItem item, int sentenceResId, int translationResId) {
        int defaultColor = item.getTextColor();
        int highlightColor = item.getColor();

        Runnable pending = (Runnable) holder.itemView.getTag(sentenceResId);
        if (pending != null) {
            getHandler().removeCallbacks(pending);
        }

        if (item.isAutoPlay()) {
            holder.setTextColor(sentenceResId, defaultColor);
            holder.setTextColor(translationResId, defaultColor);

            // Switch to the highlight color once the sentence's time span has passed
            int delay = (int) ((item.getEndTime() - item.getStartTime()) * 1000);
            Runnable update = DelayedValueUpdate.create(holder, sentenceResId, highlightColor, translationResId);
            // The runnable is stored under the sentence view id so the next bind of this holder
            // can find and cancel it.
            holder.itemView.setTag(sentenceResId, update);
            getHandler().postDelayed(
                    update,
                    delay
            );
        } else {
            // Rows that do not auto-play skip the delay and take the highlight colour at once.
            holder.setTextColor(sentenceResId, highlightColor);
            holder.setTextColor(translationResId, highlightColor);
        }
    }

    /**
     * Created lazily on the main looper and shared by every row's pending colour update.
     */
    private Handler handler;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        return handler;
    }

    /**
     * Rebinds every row so each speaker row shows or hides its translation line.
     */
    public void setShowTranslation(boolean value) {
        showTranslation = value;
        notifyDataSetChanged();
    }

    private void buildUserMap(List<UserBean> users) {
        // A new map replaces the old one on each call. When two users share an id, the later one
        // in the list wins.
        userMap = new HashMap<>();
        for (UserBean user : users) {
            String id = user.getId();
            userMap.put(id, user);
        }
    }

    /**
     * Called when a tap lands on the local user's avatar while no avatar file exists.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    /**
     * Called from both the arrow row and the next button.
     */
    public interface OnNextClickListener {
        void onNextClick();
    }

    /**
     * The header, arrow and button holders add nothing to the base holder; bindItem tells them
     * apart only by their class.
     */
    class HeaderViewHolder extends RecyclerViewHolder {
        public HeaderViewHolder(Context context, View view) {
            super(context, view);
        }
    }

    class ArrowViewHolder extends RecyclerViewHolder {
        public ArrowViewHolder(Context context, View view) {
            super(context, view);
        }
    }

    class ButtonViewHolder extends RecyclerViewHolder {
        public ButtonViewHolder(Context context, View view) {
            super(context, view);
        }
    }
}
