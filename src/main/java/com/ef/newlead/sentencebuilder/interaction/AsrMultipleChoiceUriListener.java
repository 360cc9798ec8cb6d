package com.ef.newlead.sentencebuilder.interaction;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * Forwards each image URI to AsrMultipleChoiceContainer.handleUri together with the container it
 * was created for.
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
        AsrMultipleChoiceContainer.handleUri(container, uri);
    }
}
