package unnamed;

import java.io.InputStream;

/**
 * Maps each emitted InputStream through AvatarPicker.saveStreamToFile for the stored owner picker.
 */
final class StreamMapper implements bsv {

    private final AvatarPicker owner;

    private StreamMapper(AvatarPicker owner) { this.owner = owner; }

    public static bsv create(AvatarPicker owner) {
        return new StreamMapper(owner);
    }

    @Override
    public Object call(Object o) {
        return AvatarPicker.saveStreamToFile(owner, (InputStream) o);
    }
}
