// App class absent from the first commit: the media an AudioPlayer was playing, handed to PlaybackListener.onError when it fails.
package unnamed;

import android.net.Uri;

public final class AudioSource {
    private final Uri uri;

    public AudioSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "AudioSource{" + uri + '}';
    }
}
