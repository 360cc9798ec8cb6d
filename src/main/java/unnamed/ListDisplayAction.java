package unnamed;

import java.util.List;

/**
 * Forwards each emitted list to its own presenter; the input must be a List.
 */
final class ListDisplayAction implements bst {

    private final HomePresenter presenter;


    private ListDisplayAction(HomePresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void call(Object aObject) {
        HomePresenter.access$3400(presenter, (List)aObject);
    }

    public static bst of(HomePresenter aPresenter) {
        return new ListDisplayAction(aPresenter);
    }

}
