package unnamed;

import java.io.InputStream;
import rx.functions.Func1;

/**
 * Maps each emitted InputStream through AvatarPicker.saveStreamToFile for the stored owner picker.
 */
final class StreamMapper implements Func1 {

    private final AvatarPicker owner;

    private StreamMapper(AvatarPicker owner) { this.owner = owner; }

    public static Func1 create(AvatarPicker owner) {
        return new StreamMapper(owner);
    }

    @Override
    public Object call(Object o) {
        return AvatarPicker.saveStreamToFile(owner, (InputStream) o);
    }
}
