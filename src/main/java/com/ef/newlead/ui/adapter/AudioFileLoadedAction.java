package com.ef.newlead.ui.adapter;

import com.ef.newlead.ext.AudioSrcPlayer;

import java.io.File;

import unnamed.SentenceBase;
import unnamed.bst;

/**
 * Forwards a loaded audio file, together with the captured player, item, auto-play flag and path,
 * to onAudioFileLoaded.
 */
final class AudioFileLoadedAction implements bst {
    private final VocabularyAdapter adapter;
    private final AudioSrcPlayer player;
    private final SentenceBase item;
    private final boolean autoPlay;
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
        // The value must be a File or null, or the cast throws.
        adapter.onAudioFileLoaded(player, item, autoPlay, path, (File)o);
    }

    public static bst create(VocabularyAdapter adapter,
                             AudioSrcPlayer player,
                             SentenceBase item,
                             boolean autoPlay,
                             String path) {
        return new AudioFileLoadedAction(adapter, player, item, autoPlay, path);
    }
}
