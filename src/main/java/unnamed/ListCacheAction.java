/*
 * Stateless singleton callback that passes each emitted List to the static
 * HomePresenter.cacheLessons, so no presenter instance is needed.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class ListCacheAction implements Action1 {

    private static final ListCacheAction INSTANCE = new ListCacheAction();

    private ListCacheAction() {
    }

    @Override
    public void call(Object aObject) {
        HomePresenter.cacheLessons((List)aObject);
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

}
