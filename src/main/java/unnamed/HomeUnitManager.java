// App class absent from the first commit: data behind the V2 home tab.
package unnamed;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonGroup;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.Unit;
import com.ef.newlead.data.model.databean.UnitHome;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Data behind the V2 home tab: the unit cards with the user's points (/1/unit/home through
 * LessonManager), the ad banners (/2/ads/list), the greeting, and the download of a unit's content
 * before the unit opens. Card positions follow the last loaded unit list.
 */
public class HomeUnitManager {
    private final RawApiService apiService;
    private final SchedulerProvider schedulers;
    private final LessonManager lessonManager;
    private final PreferenceStore prefs;

    private List<Unit> units = new ArrayList<>();
    /**
     * Content ids whose download is running.
     */
    private final Set<String> downloading = new HashSet<>();

    public HomeUnitManager(RawApiService apiService, SchedulerProvider schedulers, LessonManager lessonManager, PreferenceStore prefs) {
        this.apiService = apiService;
        this.schedulers = schedulers;
        this.lessonManager = lessonManager;
        this.prefs = prefs;
    }

    /**
     * The greeting for the time of day, with the user's first name (or name) filled in.
     */
    public String getGreeting() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String key;
        if (hour < 12) {
            key = "home_greeting_morning";
        } else if (hour < 18) {
            key = "home_greeting_afternoon";
        } else {
            key = "home_greeting_evening";
        }
        String name = prefs.getString("firstName");
        if (name == null || name.isEmpty()) {
            name = prefs.getString("userName");
        }
        String greeting = LocaleManager.getInstance().translate(NewLeadApplication.getInstance(), key);
        return String.format(greeting, name == null ? "" : name);
    }

    public Observable<HomeData> observeUnits() {
        return lessonManager.fetchUnitHome().map(this::toHomeData);
    }

    public Observable<List<AdItem>> observeAds() {
        return ResponseTransformer.applyOptions(apiService.getAds(), schedulers)
                .map(Response::getData);
    }

    private HomeData toHomeData(UnitHome home) {
        units = home.getUnits() != null ? home.getUnits() : new ArrayList<>();
        List<UnitItemViewData> items = new ArrayList<>();
        for (Unit unit : units) {
            items.add(toViewData(unit));
        }
        return new HomeData(items, home.getPoints());
    }

    /**
     * A unit without folders is shown as under construction. The card's tag is the id of the
     * content the card downloads.
     */
    private UnitItemViewData toViewData(Unit unit) {
        LessonItemInfo content = unit.getContent();
        boolean hasFolders = unit.getFolders() != null && !unit.getFolders().isEmpty();
        UnitItemViewData item = new UnitItemViewData(unit.getId(),
                content != null ? content.getImage() : "",
                content != null ? content.getCategory() : "",
                content != null ? content.getTitle() : "",
                content != null ? content.getDescription() : "",
                hasFolders && unit.isLocked(),
                hasFolders ? lessonManager.getUnitScore(unit) : 0,
                hasFolders ? lessonManager.getUnitProgress(unit) : 0,
                false,
                !hasFolders);
        item.setTag(content != null ? content.getId() : "");
        return item;
    }

    /**
     * Position of the unit holding this lesson, or the default position.
     */
    public int indexOfLesson(String lessonId) {
        for (int i = 0; i < units.size(); i++) {
            List<LessonGroup> folders = units.get(i).getFolders();
            if (folders == null) {
                continue;
            }
            for (LessonGroup folder : folders) {
                for (HomeLesson lesson : folder.getLessons()) {
                    if (lesson.getLesson() != null && lessonId.equals(lesson.getLesson().getId())) {
                        return i;
                    }
                }
            }
        }
        return getDefaultIndex();
    }

    /**
     * Position of the unit with this id, or the default position.
     */
    public int indexOfUnit(String unitId) {
        for (int i = 0; i < units.size(); i++) {
            if (unitId.equals(units.get(i).getId())) {
                return i;
            }
        }
        return getDefaultIndex();
    }

    /**
     * The first unlocked unit that is not complete yet, else the first one.
     */
    public int getDefaultIndex() {
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (unit.getFolders() != null && !unit.getFolders().isEmpty()
                    && !unit.isLocked() && lessonManager.getUnitProgress(unit) < 100) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Null for a position outside the loaded units.
     */
    public String getUnitId(int index) {
        return index >= 0 && index < units.size() ? units.get(index).getId() : null;
    }

    public boolean isDownloading(String contentId) {
        return downloading.contains(contentId);
    }

    /**
     * Downloads the content of the unit whose content has this id; the callback gets the
     * LessonManager events. An unknown id reports a missing resource.
     */
    public void downloadLesson(String contentId, LessonManager.LessonCallback callback) {
        LessonItemInfo content = null;
        for (Unit unit : units) {
            if (unit.getContent() != null && contentId.equals(unit.getContent().getId())) {
                content = unit.getContent();
                break;
            }
        }
        if (content == null) {
            callback.onResourceMissing();
            return;
        }
        downloading.add(contentId);
        lessonManager.downloadLesson(content, new LessonManager.LessonCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(String id, int progress) {
                callback.onProgress(id, progress);
            }

            @Override
            public void onComplete() {
                downloading.remove(contentId);
                callback.onComplete();
            }

            @Override
            public void onResourceMissing() {
                downloading.remove(contentId);
                callback.onResourceMissing();
            }

            @Override
            public void onDownloadFailed() {
                downloading.remove(contentId);
                callback.onDownloadFailed();
            }
        });
    }

    /**
     * Stops the running downloads.
     */
    public void release() {
        if (!downloading.isEmpty()) {
            lessonManager.cancelDownloads();
            downloading.clear();
        }
    }

    /**
     * One load of the home tab: the unit cards and the user's points.
     */
    public static class HomeData {
        private final List<UnitItemViewData> units;
        private final int points;

        public HomeData(List<UnitItemViewData> units, int points) {
            this.units = units;
            this.points = points;
        }

        public List<UnitItemViewData> getUnits() {
            return units;
        }

        public int getPoints() {
            return points;
        }
    }
}
