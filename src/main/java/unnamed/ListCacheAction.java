package unnamed;

import java.util.List;

/**
 * Stateless, so one instance is shared; it passes each list on without a presenter.
 */
final class ListCacheAction implements bst {

    private static final ListCacheAction INSTANCE = new ListCacheAction();

    private ListCacheAction() {
    }

    @Override
    public void call(Object aObject) {
        HomePresenter.access$2800((List)aObject);
    }

    public static bst getInstance() {
        return INSTANCE;
    }

}
