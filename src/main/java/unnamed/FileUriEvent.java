/*
 * Event holding a file path. getUri builds a new file Uri from that path on each call.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public class FileUriEvent extends BaseEvent {
    private final String path;

    public FileUriEvent(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }
}
