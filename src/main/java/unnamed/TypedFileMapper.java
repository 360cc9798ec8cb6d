package unnamed;

import java.io.File;
import java.lang.reflect.Type;
import rx.functions.Func1;

/**
 * Turns each File into content of the bound Type through readCity, with the key passed as
 * given.
 */
final class TypedFileMapper implements Func1 {
    private final Type type;
    private final String key;

    private TypedFileMapper(Type type, String key) {
        this.type = type;
        this.key = key;
    }

    public static Func1 create(Type type, String key) {
        return new TypedFileMapper(type, key);
    }

    @Override
    public Object call(Object file) {
        return UserSessionManager.readCity(type, key, (File) file);
    }
}
