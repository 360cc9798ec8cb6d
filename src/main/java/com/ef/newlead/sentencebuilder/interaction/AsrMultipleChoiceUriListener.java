package com.ef.newlead.sentencebuilder.interaction;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * On each image URI, stops the animation of the container's current player; the URI is not used.
 * The container is the one it was created for.
 */
final class AsrMultipleChoiceUriListener implements ImageUriView {
    private final AsrMultipleChoiceContainer container;

    private AsrMultipleChoiceUriListener(AsrMultipleChoiceContainer container) {
        this.container = container;
    }

    public static ImageUriView create(AsrMultipleChoiceContainer container) {
        return new AsrMultipleChoiceUriListener(container);
    }

    @Override
    public void setImageUri(Uri uri) {
        if (container.currentPlayer != null) {
            container.currentPlayer.setAnimating(false);
        }
    }
}
