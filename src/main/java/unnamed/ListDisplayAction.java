/*
 * Callback that casts each emitted value to List and hands it to HomePresenter.updateHomeLessons.
 * A value that is not a List fails the cast with ClassCastException.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class ListDisplayAction implements Action1 {

    private final HomePresenter presenter;


    private ListDisplayAction(HomePresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void call(Object aObject) {
        presenter.updateHomeLessons((List)aObject);
    }

    public static Action1 of(HomePresenter aPresenter) {
        return new ListDisplayAction(aPresenter);
    }

}
