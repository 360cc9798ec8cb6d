/*
 * Handles the File emitted when a vocabulary card's audio has loaded and starts playing it. The
 * player leaves its loading state and begins animating. The adapter's playback manager gets a view
 * that stops the animation once playback reports a uri. Then the item's played flag for the chosen
 * side is read and flipped before the activity plays the file.
 */
package com.ef.newlead.ui.adapter;

import com.ef.newlead.ext.AudioSrcPlayer;

import java.io.File;

import unnamed.SentenceBase;
import rx.functions.Action1;
import com.ef.newlead.ui.activity.BaseActivity;

/**
 * Plays a loaded audio file like VocabularyAdapter.loadAudio does, with the captured player, item,
 * front flag and category.
 */
final class AudioFileLoadedAction implements Action1 {
    private final VocabularyAdapter adapter;
    private final AudioSrcPlayer player;
    private final SentenceBase item;
    private final boolean autoPlay;
    /**
     * Passed through to the activity's playAudio together with the file.
     */
    private final String path;

    private AudioFileLoadedAction(VocabularyAdapter adapter,
                                  AudioSrcPlayer player,
                                  SentenceBase item,
                                  boolean autoPlay,
                                  String path) {
        this.adapter = adapter;
        this.player = player;
        this.item = item;
        this.autoPlay = autoPlay;
        this.path = path;
    }

    @Override
    public void call(Object o) {
        // Only a File is accepted here; any other emitted value fails the cast.
        File file = (File) o;
        player.setLoading(false);
        player.setAnimating(true);
        // Replaces the manager's playback view with one bound to this player, so only this
        // player's animation is stopped when playback reports back.
        adapter.playerManager.setPlaybackView(uri -> {
            player.setLoading(false);
            player.setAnimating(false);
        });
        // The item must still be in adapter.items. If it is not, indexOf gives -1 and the array
        // access below throws.
        int index = adapter.items.indexOf(item);
        boolean played;
        // A true autoPlay selects the front-side flags and false selects the back-side flags.
        if (autoPlay) {
            // The value passed on is the flag before the toggle. A first play passes false and
            // stores true, and the next play of that side passes true.
            played = adapter.frontPlayed[index];
            adapter.frontPlayed[index] = !adapter.frontPlayed[index];
        } else {
            played = adapter.backPlayed[index];
            adapter.backPlayed[index] = !adapter.backPlayed[index];
        }
        ((BaseActivity) adapter.getContext()).playAudio(file, path, played);
    }

    public static Action1 create(VocabularyAdapter adapter,
                             AudioSrcPlayer player,
                             SentenceBase item,
                             boolean autoPlay,
                             String path) {
        return new AudioFileLoadedAction(adapter, player, item, autoPlay, path);
    }
}
