/*
 * Stateless singleton mapping step that turns each Response into the value returned by the static
 * HomePresenter.toLessons. Any other input fails the cast.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Func1;

final class ResponseMapper implements Func1 {

    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    public Object call(Object aObject) {
        return HomePresenter.toLessons((Response)aObject);
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

}
