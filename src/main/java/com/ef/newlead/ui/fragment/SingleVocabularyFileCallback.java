/*
 * An Rx Action1 that receives a loaded audio File, moves the player from loading to animating,
 * registers a playback callback that clears both states, and asks the hosting BaseActivity to play
 * the file. The flag picks the fragment's front or back played field. The old value is passed to
 * playAudio and the field is then toggled, so successive calls for one side pass false, true,
 * false, and so on.
 */
package com.ef.newlead.ui.fragment;

import com.ef.newlead.ext.AudioSrcPlayer;

import java.io.File;

import unnamed.AudioPlayerManager;
import rx.functions.Action1;
import com.ef.newlead.ui.activity.BaseActivity;

/**
 * Plays a loaded audio file like SingleVocabularyFragment.loadAudio does, with the player, manager,
 * side flag and category kept from creation.
 */
final class SingleVocabularyFileCallback implements Action1 {
	private final SingleVocabularyFragment fragment;
	private final AudioSrcPlayer player;
	private final AudioPlayerManager helper;
	private final boolean flag;
	private final String path;

	private SingleVocabularyFileCallback(SingleVocabularyFragment fragment, AudioSrcPlayer player, AudioPlayerManager helper, boolean flag, String path) {
		this.fragment = fragment;
		this.player = player;
		this.helper = helper;
		this.flag = flag;
		this.path = path;
	}

	public static Action1 create(SingleVocabularyFragment fragment, AudioSrcPlayer player, AudioPlayerManager helper, boolean flag, String path) {
		return new SingleVocabularyFileCallback(fragment, player, helper, flag, path);
	}

	@Override
	public void call(Object result) {
		// The result must be a File; any other type throws ClassCastException here.
		File file = (File) result;
		player.setLoading(false);
		player.setAnimating(true);
		helper.setPlaybackView(uri -> {
			player.setLoading(false);
			player.setAnimating(false);
		});
		boolean played;
		if (flag) {
			played = fragment.frontPlayed;
			fragment.frontPlayed = !fragment.frontPlayed;
		} else {
			played = fragment.backPlayed;
			fragment.backPlayed = !fragment.backPlayed;
		}
		((BaseActivity) fragment.getActivity()).playAudio(file, path, played);
	}
}
