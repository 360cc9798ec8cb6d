package unnamed;

import java.io.InputStream;
import rx.functions.Func1;

/**
 * Maps each emitted InputStream through AvatarPicker.saveStream for the stored owner picker.
 */
final class StreamMapper implements Func1 {

    private final AvatarPicker owner;

    private StreamMapper(AvatarPicker owner) { this.owner = owner; }

    public static Func1 create(AvatarPicker owner) {
        return new StreamMapper(owner);
    }

    @Override
    public Object call(Object o) {
        return AvatarPicker.saveStream(owner, (InputStream) o);
    }
}
