package unnamed;

import java.util.List;

/**
 * When run, hands the presenter the list captured at creation, with whatever it holds by then.
 */
final class ApplyLessonsAction implements bss {

    private final HomePresenter presenter;

    private final List lessons;


    private ApplyLessonsAction(HomePresenter aPresenter, List aList) {
        presenter = aPresenter;
        lessons = aList;
    }

    @Override
    public void a() {
        HomePresenter.access$3100(presenter, lessons);
    }

    public static bss of(HomePresenter aPresenter, List aList) {
        return new ApplyLessonsAction(aPresenter, aList);
    }

}
