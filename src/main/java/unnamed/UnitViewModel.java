package unnamed;

import com.ef.newlead.data.model.databean.Unit;

import rx.Observable;

/**
 * Unit data for the unit screens. Each load fetches the unit home from the server, which also
 * refreshes LessonManager's units, and emits the unit stored under "unit_id" with the points.
 */
public class UnitViewModel {
    private final SchedulerProvider schedulerProvider;
    private final LessonManager lessonManager;
    private final PreferenceStore preferences;

    /**
     * The request itself goes through lessonManager, which holds the same api service.
     */
    public UnitViewModel(RawApiService apiService, SchedulerProvider schedulerProvider,
                         LessonManager lessonManager, PreferenceStore preferences) {
        this.schedulerProvider = schedulerProvider;
        this.lessonManager = lessonManager;
        this.preferences = preferences;
    }

    /**
     * Delivered on the main thread; a failed request ends in onError.
     */
    public Observable<UnitItemViewData> observeUnitData() {
        return lessonManager.fetchUnitHome()
                .map(unitHome -> new UnitItemViewData(
                        lessonManager.getUnit(preferences.getString("unit_id")), unitHome.getPoints()))
                .observeOn(schedulerProvider.mainThread());
    }

    public static class UnitItemViewData {
        private final Unit unit;
        private final int points;

        public UnitItemViewData(Unit unit, int points) {
            this.unit = unit;
            this.points = points;
        }

        /**
         * Null when no unit with the stored id is in the list.
         */
        public Unit getUnit() {
            return unit;
        }

        public int getPoints() {
            return points;
        }
    }
}
