/*
 * Keeps units, home lessons, lesson hashes and parsed lessons in memory and persists them as JSON
 * files in app storage. The unit list is saved under the unit_version directory and the flattened
 * home-lesson list under lesson_version; hash records go in lesson/lesson_hashes.json, and parsed
 * lessons are held in a memory map capped at four entries. fetchUnitHome saves a fresh unit list,
 * and that save also rewrites the home-lesson list. getUnit and getHomeLessons reload from those
 * files when their in-memory copy is null and throw if the file is absent.
 * downloadLessonWithCallback compares the required lesson and media hashes with the stored record,
 * skips the download when both match, and otherwise drives LessonDownloader and at most one
 * dependency, reporting through LessonCallback and EventBus events.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonDependencyItem;
import com.ef.newlead.data.model.databean.LessonGroup;
import com.ef.newlead.data.model.databean.LessonGroupType;
import com.ef.newlead.data.model.databean.LessonHashInfo;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.LessonOdbImages;
import com.ef.newlead.data.model.databean.Unit;
import com.ef.newlead.data.model.databean.UnitHome;
import com.ef.newlead.data.model.databean.UnitHomeRequest;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.MediaBean;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.widget.ProgressInterceptor;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import okhttp3.ResponseBody;

import org.apache.commons.compress.utils.IOUtils;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.Subscription;

public class LessonManager {
    /**
     * Lazily created by the synchronized getInstance; volatile so the published reference is seen
     * fully built on other threads.
     */
    private static volatile LessonManager instance;
    private static final List<String> emptyList = Arrays.asList();
    /**
     * Guards each read-modify-write of the lesson hash file in upsertLessonHash and
     * updateMediaHash, so concurrent writers do not drop each other's records.
     */
    private final Object lock = new Object();
    /**
     * Null means stale: saveLessonList clears it, and the next getHomeLessons call rereads the
     * JSON file.
     */
    private volatile List<HomeLesson> homeLessons;
    /**
     * Filled by saveUnitList, or assigned by getUnit from loadUnitList when it is still null.
     */
    private volatile List<Unit> units;
    /**
     * Maps lesson id to lesson hash, rebuilt from the home-lesson list by cacheLessonHashes; put
     * overwrites, so duplicate ids keep the last hash seen.
     */
    private Hashtable<String, String> lessonHashes = new Hashtable<String, String>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registers TemplateDeserializer so BaseTemplate fields inside Lesson JSON are built by that
     * adapter rather than by plain reflection.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseTemplate.class, new TemplateDeserializer()).create();
    /**
     * Holds at most four parsed lessons (see LessonCacheMap); replaceLessonHash removes an entry
     * whenever its hashes change.
     */
    private LinkedHashMap<String, Lesson> lessonCache = new LessonCacheMap<>();
    final NewLeadApplication application = NewLeadApplication.getInstance();
    private final RawApiService apiClient = application.getAppComponent().getApiService();
    AppSchedulerProvider schedulers = AppSchedulerProvider.getInstance();
    final EventBus eventBus = application.getEventBus();
    final LessonDownloader lessonLoader = new LessonDownloader(application, apiClient, eventBus);
    /**
     * Written by each downloadLessonWithCallback call and read again later inside its success
     * runnable. That runnable therefore sees the value left by the most recent call, not a copy
     * taken when the download was queued.
     */
    boolean hasDependency;

    /**
     * Plain holder with no effect on any other method here.
     */
    private String currentUnitId;

    private LessonManager() {
    }

    public void setCurrentUnitId(String unitId) {
        this.currentUnitId = unitId;
    }

    public String getCurrentUnitId() {
        return currentUnitId;
    }

    public static synchronized LessonManager getInstance() {
        if (instance == null) {
            instance = new LessonManager();
        }
        return instance;
    }

    public RawApiService getApiClient() {
        return apiClient;
    }

    /**
     * Both request lists carry the single value SIMPLELOOK. doOnNext saves the units, and with
     * them the home-lesson list, before map hands the data on, so subscribers can read the files
     * as soon as they receive it.
     */
    public Observable<UnitHome> fetchUnitHome() {
        List<String> data = Arrays.asList("SIMPLELOOK");
        return ResponseTransformer.applyOptions(apiClient.getUnitHome(new UnitHomeRequest(data, data)), schedulers)
                .doOnNext(response -> saveUnitList(response.getData().getUnits()))
                .map(response -> {
                    Logger.verbose(">>> loaded unit");
                    return response.getData();
                });
    }

    protected PreferenceStore getPreferences() {
        return NewLeadApplication.getInstance().getPreferences();
    }

    public Subscription startLesson(String lessonId, String lessonHash) {
        // Frees app-held resources first, so a new lesson starts without what the previous one
        // loaded.
        NewLeadApplication.getInstance().releaseResources();
        UserSessionManager config = NewLeadApplication.getInstance().getConfig();
        Subscription disposable;
        // The user_v2 preference picks the endpoint. Only the v2 path records a start event and
        // caches the two ODB images it returns.
        if (!getPreferences().getBoolean("user_v2")) {
            disposable = config.startLesson(lessonId, lessonHash).subscribe(
                    started -> Logger.debug("> lesson  %s status synced : [started]", lessonId),
                    Throwable::printStackTrace);
        } else {
            trackLessonStart(lessonId);
            disposable = config.startLessonV2(lessonId, lessonHash)
                    .subscribe(response -> {
                        LessonOdbImages odbImages = response.getOdbImages();
                        if (odbImages != null) {
                            String ec = odbImages.getEc();
                            String el = odbImages.getEl();
                            // The two preference keys store the image URLs; cacheLessonImage also
                            // downloads each image so it can be shown without a network.
                            cacheLessonImage("odb_images_ec", ec);
                            cacheLessonImage("odb_images_el", el);
                        }
                    }, Throwable::printStackTrace);
        }
        return disposable;
    }

    private void trackLessonStart(String lessonid) {
        // Omniture context data: the lesson id plus a start counter of 1, sent with an empty
        // action name.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action.lessonid", lessonid);
        hashMap.put("action.start", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", hashMap);
    }

    /**
     * Writes the URL to preferences at once, before the download finishes, so the key holds the
     * URL even if the Glide download later fails. The downloaded file is handed to AppUtils.save
     * keyed by the same URL.
     */
    final void cacheLessonImage(final String resKey, final String imageUrl) {
        getPreferences().putString(resKey, imageUrl);
        Glide.with(NewLeadApplication.getInstance())
                .load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                storeFile(imageUrl, resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A failed image load is only logged; the URL already saved in preferences stays.
                e.printStackTrace();
            }
        });
    }

    private void storeFile(String imageUrl, File resource) {
        AppUtils.save(imageUrl, resource);
    }

    public LessonGroup getLessonGroup(String unitId, int groupPosition) {
        // Returns null when the unit is unknown; an out-of-range groupPosition throws
        // IndexOutOfBoundsException from List.get.
        Unit unit = getUnit(unitId);
        return unit != null ? unit.getFolders().get(groupPosition) :null;
    }

    /**
     * Returns the last folder holding a lesson that is neither complete nor locked, or -1 if none
     * exists. Example: folder 0 all complete, folder 1 with one open lesson, folder 2 all locked
     * gives 1; if folder 2 also had an open lesson the result would be 2, because the loop never
     * stops early.
     */
    public int getCurrentFolderIndex(final String unitId) {
        int group = -1;
        Unit unit = getUnit(unitId);
        List<LessonGroup> list = unit.getFolders();
        if(list != null && list.size() > 0) {
            for(int i = 0, count = list.size(); i < count; i++) {
                List<HomeLesson> lessonList = list.get(i).getLessons();
                if(lessonList != null && lessonList.size() > 0) {
                    for(int j = 0, size = lessonList.size(); j < size; j++) {
                        HomeLesson lesson = lessonList.get(j);
                        if(!lesson.isComplete() && !lesson.isLocked()) {
                            group = i;
                        }
                    }
                }
            }
        }
        return  group;
    }

    /**
     * Returns 0 when the lesson is not found, so a miss looks the same as a lesson in the first
     * folder.
     */
    public int getFolderIndexOfLesson(String unitId, final String lessonId) {
        int group = 0;
        Unit unit = getUnit(unitId);
        List<LessonGroup> list = unit.getFolders();
        if(list != null && list.size() > 0) {
            for(int i = 0, count = list.size(); i < count; i++) {
                List<HomeLesson> lessonList = list.get(i).getLessons();
                if(lessonList != null && lessonList.size() > 0) {
                    for(int j = 0, size = lessonList.size(); j < size; j++) {
                        HomeLesson lesson = lessonList.get(j);
                        if(lesson.getLesson().getId().equals(lessonId)) {
                            group = i;
                            // Leaves only the inner loop, so if the same id appeared in a later
                            // folder, that later index would win.
                            break;
                        }
                    }
                }
            }
        }
        return  group;
    }

    /**
     * Walks folders in order and returns the first lesson with the id. A missing unit or lesson
     * ends in IllegalStateException, never null.
     */
    public LessonItemInfo getUnitLesson(String unitId, String lessonId) {
        Unit unit = getUnit(unitId);
        if(unit != null) {
            List<LessonGroup> list = unit.getFolders();
            if(list != null && list.size() > 0) {
                for(int i = 0, count = list.size(); i < count; i++) {
                    List<HomeLesson> lessonList = list.get(i).getLessons();
                    if(lessonList != null && lessonList.size() > 0) {
                        for(int j = 0, size = lessonList.size(); j < size; j++) {
                            HomeLesson lesson = lessonList.get(j);
                            if(lessonId.equals(lesson.getLesson().getId())) {
                                return lesson.getLesson();
                            }
                        }
                    }
                }
            }
        }
        throw new IllegalStateException(String.format("Get unit lesson by unitId & lessonId failed"));
    }

    public Unit getUnit(String unitId) {
        // Assigns the result back so the file is parsed once; loadUnitList itself returns the
        // parsed list without storing it.
        units = loadUnitList();
        if (units != null) {
            for (Unit item : units) {
                // Linear scan by id; returns null when no unit matches, while a missing unit file
                // makes loadUnitList throw first.
                if (item.getId().equals(unitId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on the instance, the same monitor as saveLessonList, getHomeLessons and
     * getHomeLesson.
     */
    public synchronized List<Unit> loadUnitList() {
        if (units == null) {
            final File versionDirectory = getVersionDir("unit_version");
            File file = new File(versionDirectory, "remote_unit_item_list");
            if (file.exists()) {
                JsonReader reader = null;
                try {
                    reader = new JsonReader(new FileReader(file));
                    // Lenient parsing lets Gson accept slightly malformed JSON in the stored file.
                    reader.setLenient(true);
                    return this.gson.fromJson(reader, new TypeToken<List<Unit>>() {
                    }.getType());
                } catch (FileNotFoundException e) {
                } finally {
                    IOUtils.closeQuietly(reader);
                }
            }
            // Reached when the file does not exist or could not be opened; the
            // FileNotFoundException is swallowed above so both cases end here.
            throw new IllegalStateException(String.format("Unit List has not found"));
        }
        return units;
    }

    private LessonManager setHomeLessons(List<HomeLesson> homeLessons) {
        this.homeLessons = homeLessons;
        return this;
    }

    public void cancelDownloads() {
        lessonLoader.cancel();
    }

    public void downloadLesson(LessonItemInfo lesson, LessonCallback onLessonCallback) {
        downloadLessonWithCallback(lesson, true, onLessonCallback);
    }

    /**
     * The hasCacheMiss flag is only passed to the loader as its force argument on the download
     * path. onStart is called before any hash check, so callers see it even when the lesson turns
     * out to be current.
     */
    public void downloadLessonWithCallback(LessonItemInfo lesson, boolean hasCacheMiss, LessonCallback onLessonCallback) {
        Preconditions.checkNotNull(lesson, "Lesson object is null.");
        // Marks this lesson as the loader's current item. The cancel checkers below compare
        // against it, so starting another lesson makes them report cancellation.
        lessonLoader.setLessonItem(lesson);
        String name = lesson.getId();
        List<LessonDependencyItem> dependencyItems = lesson.getDependencies();
        // Only the first dependency is ever looked at below, however many the list holds.
        hasDependency = dependencyItems != null && dependencyItems.size() > 0;
        if(onLessonCallback != null) {
            onLessonCallback.onStart();
        }
        LessonHashInfo hashInfo = getLessonHashInfo(application, name);
        Lesson lessonData = getLesson2(name);
        // The lesson counts as current only if a hash record exists, its lesson file parses, and
        // the stored lesson hash equals the required one.
        boolean lessonHashMatched = (hashInfo != null && lessonData != null) && isSameMediaHash(lesson.getLessonHash(), hashInfo.getLessonHash());
        // isSameMediaHash calls equals on the required value, so the required lesson and media
        // hashes must be non-null.
        boolean mediaHashMatched = hashInfo != null && isSameMediaHash(lesson.getMediaHash(), hashInfo.getMediaHash());
        LessonDependencyItem item = null;
        if (hasDependency) {
            item = dependencyItems.get(0);
            String itemId = item.getId();
            LessonHashInfo itemHashInfo = getLessonHashInfo(application, itemId);
            // Compares media hashes only, since a dependency provides media resources; its stored
            // record may carry an empty lesson hash from updateMediaHash.
            if (itemHashInfo != null && itemHashInfo.getMediaHash().equals(item.getMediaHash())) {
                Logger.debug(">>> Already having the latest media resource for dependent lesson %s", itemId);
                hasDependency = false; //disable dependencies if it is already in local.
            }
        }
        if (lessonHashMatched && mediaHashMatched) {
            if (!hasDependency) {
                // The lesson and its dependency are both up to date, so any download still running
                // in the loader is stopped and completion is reported at once.
                cancelDownloads();
                if(onLessonCallback != null) {
                    onLessonCallback.onComplete();
                }
            } else {
                // Announces that only the dependency id will download, since the lesson itself is
                // current.
                eventBus.post(new ItemListHolder(Arrays.asList(item.getId())));
                // cancelled as soon as another lesson becomes the current one
                downloadDependency(name, item, onLessonCallback,
                        () -> !lessonLoader.getLessonItem().getId().equals(name));
            }
        } else {
            if(hasDependency) {
                String depLessonId = item.getId();
                // Announces both ids because both the lesson and its dependency will download.
                eventBus.post(new ItemListHolder(Arrays.asList(name, depLessonId)));
            }
            // The three runnables are, in this order: success, cancel (resource missing),
            // failure. On success the stored hashes are updated before completion is reported, so
            // a later call sees the lesson as current.
            queueLessonDownload(lesson, onLessonCallback, () -> {
                        // Stores the new hashes before reporting completion (see the comment
                        // above), so a later call finds the lesson current.
                        updateLessonHash(lesson, hashInfo);
                        if (!hasDependency) {
                            cancelDownloads();
                            if (onLessonCallback != null) {
                                onLessonCallback.onComplete();
                            }
                        } else {
                            Logger.warn(">>> about to download the dependent res");
                            // The dependency download begins only after the lesson itself has been
                            // saved.
                            downloadDependency(name, dependencyItems.get(0), onLessonCallback,
                                    () -> !lessonLoader.getLessonItem().getId().equals(name));
                        }
                    },
                    () -> {
                        if (onLessonCallback != null) {
                            onLessonCallback.onResourceMissing();
                        }
                    },
                    () -> {
                        // Posts the failed lesson id so listeners can mark it, then tells the
                        // caller.
                        eventBus.post(new DownloadFailedEvent(Arrays.asList(name)));
                        if (onLessonCallback != null) {
                            onLessonCallback.onDownloadFailed();
                        }
                    }, hasCacheMiss);
        }
    }

    /**
     * The CancelChecker is handed to saveLesson so it can stop writing when the check returns
     * true; in this class's callers that happens when another lesson has become the loader's
     * current item.
     */
    void downloadDependency(String lessonId, LessonDependencyItem item, LessonCallback lessonCallback, CancelChecker cancelChecker) {
        Logger.debug(">>> continue downloading dependent lesson resource %s", item.getMediaSource());
        String mediaSource = item.getMediaSource();
        String mediaMd5 = item.getMediaHash();
        String lsId = item.getId();
        // The listener set on ProgressInterceptor replaces any earlier one, so progress for the
        // dependency id goes to this callback from now on.
        ProgressInterceptor.setProgressListener(lessonLoader.createProgressListener((id, progress) -> {
            if (lessonCallback != null) {
                lessonCallback.onProgress(id, progress);
            }
        }, lsId));
        AppSchedulerProvider schedulerProvider = AppSchedulerProvider.getInstance();
        lessonLoader.fetchLesson(mediaSource, body -> {
                    // Saving and the media-hash update run in the fetch step on the io scheduler,
                    // before the main-thread success handler runs.
                    lessonLoader.saveLesson(body, lsId, cancelChecker);
                    // Records only the media hash, adding a record with an empty lesson hash if
                    // the dependency had none.
                    updateMediaHash(application, lsId, mediaMd5);
                }).
                subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread()).subscribe(body -> {
                    cancelDownloads();
                    if (lessonCallback != null) {
                        lessonCallback.onComplete();
                    }
                },
                e -> {
                    e.printStackTrace();
                    // Cancellation is reported as a download failure for both ids, and the event
                    // is posted only when a callback exists. Any other error is reported as
                    // missing resources.
                    if (e instanceof CancelledException) {
                        if (lessonCallback != null) {
                            lessonCallback.onDownloadFailed();
                            eventBus.post(new DownloadFailedEvent(Arrays.asList(lessonId, lsId)));
                        }
                    } else if (lessonCallback != null) {
                        lessonCallback.onResourceMissing();
                    }
                });
    }

    /**
     * Only the lesson and the first two tasks are null-checked. The tasks are passed to
     * LessonDownloader in the order download, failed, complete, together with the force flag and a
     * progress relay to the callback.
     */
    private void queueLessonDownload(LessonItemInfo lesson, LessonCallback lessonCallback, Runnable downloadTask, Runnable completeTask, Runnable failedTask, boolean isForce) {
        Preconditions.checkNotNull(lesson);
        Preconditions.checkNotNull(downloadTask);
        Preconditions.checkNotNull(completeTask);
        lessonLoader.download(lesson, downloadTask, failedTask, completeTask, isForce, (id, progress) -> {
            if (lessonCallback != null) {
                lessonCallback.onProgress(id, progress);
            }
        });
    }

    /**
     * Both branches do the same thing, passing along the stored record or one keyed by the lesson
     * id, so the two writes replace a single record. replaceLessonHash
     * also drops the in-memory lesson so the next loadLesson rereads its file.
     */
    void updateLessonHash(LessonItemInfo lesson, final LessonHashInfo _hashInfo) {
        final String name = lesson.getId();
        if (_hashInfo != null) {
            replaceLessonHash(application, _hashInfo, name, lesson.getLessonHash(), lesson.getMediaHash());
            saveLessonHash(application, _hashInfo, new LessonHashInfo(name, lesson.getMediaHash(), lesson.getLessonHash()));
        } else {
            LessonHashInfo keyInfo = new LessonHashInfo(name, lesson.getMediaHash(), lesson.getLessonHash());
            replaceLessonHash(application, keyInfo, name, lesson.getLessonHash(), lesson.getMediaHash());
            saveLessonHash(application, keyInfo, new LessonHashInfo(name, lesson.getMediaHash(), lesson.getLessonHash()));
        }
    }

    /**
     * Example: two units with two folders of three lessons each give 2 + 12 = 14 entries. Each
     * unit adds an entry wrapping its content, followed by every lesson of each of its folders.
     */
    public void saveUnitList(List<Unit> remoteUnitList) {
        this.units = remoteUnitList;
        List<HomeLesson> homeLessonList = new LinkedList<HomeLesson>();
        for (Unit unit : remoteUnitList) {
            homeLessonList.add(new HomeLesson(unit.getContent()));
            for (LessonGroup folderGroup : unit.getFolders()) {
                homeLessonList.addAll(folderGroup.getLessons());
            }
        }
        // Writes the home-lesson list before the unit file; a failed write of either is only
        // logged.
        saveLessonList(homeLessonList);
        File unitVersionDirectory = new File(getVersionDir("unit_version"), "remote_unit_item_list");
        JsonWriter unitWriter = null;
        try {
            // FileWriter truncates and overwrites the previous unit list.
            unitWriter = new JsonWriter(new FileWriter(unitVersionDirectory));
            gson.toJson(remoteUnitList, new TypeToken<List<Unit>>() {
            }.getType(), unitWriter);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(unitWriter);
        }
        Logger.debug(">>> Unit list persisted completely");
    }

    public synchronized void saveLessonList(List<HomeLesson> homeLessonList) {
        Preconditions.checkNotNull(homeLessonList);
        // Clears the memory copy so the next getHomeLessons reads the file written below.
        setHomeLessons((List<HomeLesson>) null);
        // Hashes are cached from the argument before the write, so they stay updated even if
        // writing the file fails.
        cacheLessonHashes(homeLessonList);
        File versionDirectory = getVersionDir("lesson_version");
        File dest = new File(versionDirectory, "remote_lesson_item_list");
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = new JsonWriter(new FileWriter(dest));
            gson.toJson(homeLessonList, new TypeToken<List<HomeLesson>>() {
            }.getType(), jsonWriter);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(jsonWriter);
        }
    }

    private File getVersionDir(String name) {
        return AppFileUtils.getFilesSubdirectory(NewLeadApplication.getInstance(), name);
    }

    private void cacheLessonHashes(List<HomeLesson> lessonList) {
        for (HomeLesson homeLesson : lessonList) {
            LessonItemInfo lesson = homeLesson.getLesson();
            lessonHashes.put(lesson.getId(), lesson.getLessonHash());
        }
    }

    public String getLessonHash(String lessonId) {
        // Rejects null or empty ids. cacheLessonHashes runs over the whole home-lesson list on
        // every call, and getHomeLessons throws if that list has never been saved.
        Preconditions.checkArgument(!TextUtils.isEmpty(lessonId), "Invalid lesson id found.");
        cacheLessonHashes(getHomeLessons());
        // Returns null for an id absent from the list.
        return lessonHashes.get(lessonId);
    }

    /**
     * Plain string equality; a null required value throws NullPointerException, and a null stored
     * value simply does not match.
     */
    public boolean isSameMediaHash(String source, String target) {
        Logger.debug(">>> Lesson media hash comparison, required %s | found %s", source, target);
        return source.equals(target);
    }

    public LessonHashInfo getLessonHashInfo(Context context, final String lessonId) {
        // Rereads the hash file on every call; when ids repeat, the first record in file order is
        // returned, and null when none matches.
        List<LessonHashInfo> hashInfoList = loadLessonHashInfos(context);
        for (int i = 0; i < hashInfoList.size(); i++) {
            if (hashInfoList.get(i).getLessonId().equals(lessonId)) {
                return hashInfoList.get(i);
            }
        }
        return null;
    }

    public List<LessonHashInfo> loadLessonHashInfos(Context context) {
        File file = getLessonHashFile(context);
        List<LessonHashInfo> hashInfoList;
        // A missing file means nothing has been downloaded yet, so a new mutable list is returned
        // that callers may append to. A present but unreadable file throws instead.
        if (!file.exists()) {
            hashInfoList = new LinkedList<>();
        } else {
            hashInfoList = (List<LessonHashInfo>) AppFileUtils.readJsonFile(file, new TypeToken<LinkedList<LessonHashInfo>>() {
            }.getType());
            if(hashInfoList == null) {
                throw new IllegalStateException("Deserializing the lesson hash info failed.");
            }
        }
        return hashInfoList;
    }

    /**
     * Returns the cached list itself, not a copy, so changes made to it by callers such as
     * unlockLessons are seen by later calls until saveLessonList clears the cache.
     */
    public synchronized List<HomeLesson> getHomeLessons() {
        if (this.homeLessons == null) {
            final File versionDirectory = getVersionDir("lesson_version");
            File file = new File(versionDirectory, "remote_lesson_item_list");
            if (file.exists()) {
                JsonReader lessonReader = null;
                try {
                    lessonReader = new JsonReader(new FileReader(file));
                    lessonReader.setLenient(true);
                    List<HomeLesson> lessons = this.gson.fromJson(lessonReader, new TypeToken<List<HomeLesson>>() {
                    }.getType());
                    this.setHomeLessons(lessons);
                    return lessons;
                } catch (FileNotFoundException e) {
                } finally {
                    IOUtils.closeQuietly(lessonReader);
                }
            }
            throw new IllegalStateException(String.format("Home Lesson List has not found"));
        }
        return this.homeLessons;
    }

    /**
     * Linear scan of the home-lesson list; returns null when no entry has the id.
     */
    public synchronized HomeLesson getHomeLesson(final String lessonId) {
        Preconditions.checkArgument(!TextUtils.isEmpty(lessonId), "Invalid lesson id found.");
        List<HomeLesson> homeLessons = getHomeLessons();
        for (HomeLesson homeLesson : homeLessons) {
            if (homeLesson.getLesson().getId().equals(lessonId)) {
                return homeLesson;
            }
        }
        return null;
    }

    /**
     * Empties the parsed-lesson cache and deletes the hash file. Afterwards getLessonHashInfo
     * returns null for every id, so each lesson counts as out of date and downloads again.
     */
    public void clearLessonHashes() {
        final File file = getLessonHashFile(application.getApplicationContext());
        lessonCache.clear();
        if (file.exists()) {
            file.delete();
            Logger.warn(">>> lesson_hashes file deleted");
        }
    }

    public File getLessonHashFile(Context context) {
        String dir = AppFileUtils.getFilesSubdirectory(context, "lesson").getAbsolutePath();
        final File file = new File(dir, "lesson_hashes.json");
        return file;
    }

    /**
     * Drops the parsed lesson from memory at once, while the file update runs later on the io
     * scheduler; errors there are only logged.
     */
    public void replaceLessonHash(final Context context, final LessonHashInfo oldHashInfo, final String lessonId,
                                  final String newLessonHash, final String newMediaHash) {
        removeLessonCache(lessonId);
        Observable.create(subscriber -> {
            // The new record stores its arguments as id, media hash, lesson hash, so the two hash
            // parameters are swapped relative to this method's own order.
            upsertLessonHash(context, oldHashInfo, new LessonHashInfo(lessonId, newMediaHash, newLessonHash));
            subscriber.onNext(null);
        }).subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                .subscribe(result -> Logger.verbose(">>> task complete"), Throwable::printStackTrace);
    }

    /**
     * Same background upsert as replaceLessonHash, but with a prepared record and without touching
     * the lesson cache.
     */
    public void saveLessonHash(final Context context, final LessonHashInfo oldHashInfo, final LessonHashInfo hashInfo) {
        Observable.create(subscriber -> {
            upsertLessonHash(context, oldHashInfo, hashInfo);
            subscriber.onNext(null);
        }).subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                .subscribe(result -> Logger.verbose(">>> task complete"), Throwable::printStackTrace);
    }

    /**
     * Replaces the first record whose id matches oldHashInfo and appends hashInfo at the end. With
     * no old record it only appends, so the file can hold two records for one id, and
     * getLessonHashInfo would then return the earlier one.
     */
    void upsertLessonHash(final Context context, LessonHashInfo oldHashInfo, final LessonHashInfo hashInfo) {
        Preconditions.checkNotNull(hashInfo);
        synchronized (lock) {
            List<LessonHashInfo> infoList = getInstance().loadLessonHashInfos(context);
            if (oldHashInfo != null) { //Replace it.
                for (LessonHashInfo e : infoList) {
                    if (e.getLessonId().equals(oldHashInfo.getLessonId())) {
                        infoList.remove(e);
                        // Breaking right after remove stops the for-each iterator from advancing
                        // over the changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                //Add it.
                infoList.add(hashInfo);
                writeLessonHashes(context, infoList);
            } else {
                infoList.add(hashInfo);
                writeLessonHashes(context, infoList);
            }
        }
    }

    private void writeLessonHashes(Context context, List<LessonHashInfo> hashInfoList) {
        // The relative path uses the same lesson subdirectory and lesson_hashes.json name that
        // getLessonHashFile reads.
        AppFileUtils.saveBytesToFilesDir(context, gson.toJson(hashInfoList).getBytes(),
                "lesson" + File.separator + "lesson_hashes.json");
    }

    /**
     * Runs synchronously under the same lock as upsertLessonHash. Example: no record for L1
     * appends L1 with the new media hash and an empty lesson hash; an existing record with the
     * same hash writes nothing; a different hash is updated in place and written.
     */
    public void updateMediaHash(final Context context, final String lessonId, final String mediaHashToBeUpdated) {
        synchronized (lock) {
            List<LessonHashInfo> hashInfoList = getInstance().loadLessonHashInfos(context);
            boolean itemFound = false;
            boolean hashValueChanged = false;
            for (LessonHashInfo hashInfo : hashInfoList) {
                if (hashInfo.getLessonId().equals(lessonId)) {
                    itemFound = true;
                    if (!hashInfo.getMediaHash().equals(mediaHashToBeUpdated)) {
                        hashInfo.setMediaHash(mediaHashToBeUpdated);
                        hashValueChanged = true;
                    }
                    break;
                }
            }
            if(!itemFound) {
                Logger.warn(">>> Media updated only for lesson : %s | media hash : %s", lessonId, mediaHashToBeUpdated);
                hashInfoList.add(new LessonHashInfo(lessonId, mediaHashToBeUpdated, ""));
                writeLessonHashes(context, hashInfoList);
            } else if(hashValueChanged) {
                writeLessonHashes(context, hashInfoList);
            }
        }
    }

    /**
     * Uses both caches; a null result means the lesson file is missing or unreadable.
     */
    public Lesson getLesson2(final String lessonId) {
        return loadLesson(lessonId, CacheMode.ALL_CACHE_ENABLED);
    }

    /**
     * Load lesson resources from memory/storage. Use memory cache prior to disk.
     */
    public Lesson loadLesson(String lessonId, CacheMode cacheMode) {
        Lesson lesson = null;
        // Bit test on the mode value: ALL_CACHE_ENABLED (3 & 1 = 1) and MEMORY_CACHE_ONLY (1 & 1 =
        // 1) use the memory map, while DISK_CACHE_ONLY (2 & 1 = 0) always reads the file and never
        // stores the result.
        boolean cacheEnabled = (cacheMode.getValue() & CacheMode.MEMORY_CACHE_ONLY.getValue()) == 1;
        if (cacheEnabled && lessonCache.containsKey(lessonId)) {
            Logger.debug(">>><<< Lesson cache hit (MEMORY), id %s", lessonId);
            lesson = lessonCache.get(lessonId);
        } else {
            Logger.debug(">>><<< Lesson loading from storage, id %s", lessonId);
            // The lesson JSON is expected at downloads/<lessonId>/<lessonId>.json; getLessonFile
            // creates the lesson directory if it is missing.
            File lessonFile = getLessonFile(NewLeadApplication.getInstance(), lessonId, lessonId + ".json");
            FileReader reader = null;
            try {
                reader = new FileReader(lessonFile);
                lesson = gson.fromJson(new JsonReader(reader), Lesson.class);
            } catch (FileNotFoundException e) {
            } finally {
                IOUtils.closeQuietly(reader);
            }
            if (lesson != null) {
                if (cacheEnabled) {
                    // Storing can evict the oldest entry once five lessons are held, because of
                    // the LessonCacheMap size cap.
                    lessonCache.put(lessonId, lesson);
                }
            } else {
                Logger.debug(">>><<< An error occurred when loading lesson %s from %s", lessonId, lessonFile.getAbsoluteFile());
            }
        }
        return lesson;
    }

    private void removeLessonCache(final String lessonId) {
        Preconditions.checkNotNull(lessonId);
        Logger.debug(">>> lesson cache cleaned up id: %s", lessonId);
        lessonCache.remove(lessonId);
    }

    public File getLessonFile(Context context, final String lessonId, String filename) {
        File lessonFile;
        // An empty filename returns a File with an empty path instead of throwing, so reads from
        // it simply fail.
        if (TextUtils.isEmpty(filename)) {
            Logger.error("!!! Invalid file detected under lesson : %s", lessonId);
            lessonFile = new File("");
        } else {
            File downloadDir = AppFileUtils.getDownloadDirectory(context);
            File lessonDir = new File(downloadDir, lessonId);
            if (!lessonDir.exists()) {
                // Creates only the last directory level; the download directory itself is expected
                // to exist.
                lessonDir.mkdir();
            }
            lessonFile = new File(lessonDir, filename);
        }
        return lessonFile;
    }

    /**
     * Save remote lesson response and unzip it when requested.
     */
    public boolean saveLessonResource(ResponseBody body, String relativePath, String destinationDir, String filename,
                                      boolean isZip, String zipFileDir, CancelChecker cancelChecker) throws CancelledException {
        // Returns false when writing fails with an IOException. For a zip, the result of the unzip
        // step is returned instead, and a CancelledException from either step reaches the caller.
        boolean result = false;
        try {
            result = AppFileUtils.saveBytesToDownloads(NewLeadApplication.getInstance(), body.bytes(), relativePath, filename, cancelChecker);
            if (result && isZip) {
                return unzipResource(zipFileDir, filename, destinationDir, cancelChecker);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Passed in response object is going to be consumed immediately from this method,
            // so we have to explicitly close it here.
            IOUtils.closeQuietly(body);
        }
        return result;
    }

    public boolean saveResource(ResponseBody body, final String relativePath, String filename,
                                boolean isZip, CancelChecker cancelChecker) throws CancelledException {
        // The download subdirectory for relativePath serves as both the zip location and the
        // extraction target.
        String dir = AppFileUtils.getDownloadSubdirectory(NewLeadApplication.getInstance(), relativePath);
        return saveLessonResource(body, relativePath, dir, filename, isZip, dir, cancelChecker);
    }

    /**
     * Passes no cancel checker; a CancelledException is logged and turns into false.
     */
    public boolean saveResourceQuietly(ResponseBody body, final String relativePath, String filename, boolean isZip) {
        String dir = AppFileUtils.getDownloadSubdirectory(NewLeadApplication.getInstance(), relativePath);
        boolean saved = false;
        try {
            saved = saveLessonResource(body, relativePath, dir, filename, isZip, dir, null);
        } catch (CancelledException e) {
            e.printStackTrace();
        }
        return saved;
    }

    private boolean unzipResource(String zipFileDir, String filename, String saveDir, CancelChecker cancelChecker) throws CancelledException {
        Logger.debug(">>> unzip64 file %s to dir : %s ", filename, zipFileDir);
        // The zip location and the target File built from saveDir and filename are handed to
        // AppFileUtils.unzipFileCancellable, which checks the CancelChecker while it works.
        return AppFileUtils.unzipFileCancellable(new File(zipFileDir), new File(saveDir, filename), cancelChecker);
    }

    /**
     * Example: lesson L2 whose first dependency is L1, with source a.mp3 missing under L2,
     * resolves to the L1 download directory plus a.mp3. The file's existence there is not checked.
     */
    public Uri getMediaUri(final String lessonId, BaseTemplate template) {
        Context context = application.getApplicationContext();
        String relativePath = AppFileUtils.getDownloadSubdirectory(context, lessonId);
        MediaBean source = template.getMedia();
        if (!isMediaAvailable(source, relativePath)) {
            Logger.debug(">>> lesson media not available, try with the dependent lesson");
            HomeLesson homeLesson = getHomeLesson(lessonId);
            if(homeLesson != null) {
                LessonItemInfo lesson = homeLesson.getLesson();
                if(lesson.hasLessonSrcDependency()) {
                    String depLessonId = lesson.getDependencies().get(0).getId();
                    if(source != null && !TextUtils.isEmpty(source.getSource())) {
                        String depPath = AppFileUtils.getDownloadSubdirectory(context, depLessonId);
                        Logger.debug(">>> dependency lesson resource reused : %s", source.getSource());
                        return Uri.parse(depPath + File.separator + source.getSource());
                    }
                }
            }
            // Thrown when the template has no source, the lesson is not in the home list, or it
            // has no source dependency.
            throw new IllegalStateException(String.format(Locale.ENGLISH,
                    "media source not found in template : %s, lesson : %s", template.getId(), lessonId));
        }
        return Uri.parse(relativePath + File.separator + source.getSource());
    }

    private boolean isMediaAvailable(MediaBean media, String path) {
        // False when the media or its source is missing or empty; otherwise true only if the file
        // exists under the given path.
        boolean available = media != null && !TextUtils.isEmpty(media.getSource());
        if (available) {
            final File mediaFile = new File(path, media.getSource());
            available = mediaFile.exists();
        }
        return available;
    }

    public Observable<File> loadPhraseFile(String lessonId, final String phraseName) {
        LessonManager manager = LessonManager.getInstance();
        // Example: a base CDN URL B ending in a slash, lesson L1 and phrase p.mp3 give B +
        // L1/phrases/p.mp3; the base defaults to empty.
        String phrasesUrl = getPreferences().getString("baseCDNURL", "") + lessonId + File.separator +
                "phrases" + File.separator + phraseName;
        AudioStore audioStore = AudioStore.getInstance(NewLeadApplication.getInstance());
        File localAudio = audioStore.getAudioFile(lessonId, phraseName);
        // A stored file short-circuits the network and is emitted on the calling thread.
        if (localAudio.exists()) {
            return Observable.just(localAudio);
        }
        return apiClient.fetchRawUrl(phrasesUrl).map(body -> {
                    // Saves into the download subdirectory for lessonId under the phrase name. A
                    // failed save becomes an IllegalArgumentException, delivered to the subscriber
                    // as onError.
                    if (!manager.saveResourceQuietly(body, lessonId, phraseName, false)) {
                        throw new IllegalArgumentException(String.format(Locale.ENGLISH, "res %s not found", phrasesUrl));
                    }
                    return audioStore.getAudioFile(lessonId, phraseName);
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread());
    }

    /**
     * Flips the locked flag on the cached home-lesson objects in place, so readers see the change
     * at once. The same list is then written to disk on the io scheduler, and write errors are
     * only logged.
     */
    public void unlockLessons(final List<String> unlockedLessons) {
        final List<HomeLesson> homeLessons = getHomeLessons();
        for (int i = 0; i < unlockedLessons.size(); i++) {
            final String lessonId = unlockedLessons.get(i);
            for (int j = 0; j < homeLessons.size(); j++) {
                final HomeLesson lesson = homeLessons.get(j);
                // Every entry with a matching id is unlocked; ids not in the list are ignored.
                if (lessonId.equals(lesson.getLesson().getId()) && lesson.isLocked()) {
                    lesson.setLocked(false);
                }
            }
        }
        Observable.create(subscriber -> {
            saveLessonList(homeLessons);
            subscriber.onNext(null);
        }).subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                .subscribe(result -> Logger.verbose(">>> task complete"), Throwable::printStackTrace);
    }

    /**
     * Returns the first lesson of the first folder of type Apply, or null when there is none.
     */
    public LessonItemInfo getApplyLesson(String unitId) {
        Unit unit = getUnit(unitId);
        List<LessonGroup> folders = unit.getFolders();
        if (folders != null && folders.size() > 0) {
            for (int i = 0, count = folders.size(); i < count; i++) {
                LessonGroup folder = folders.get(i);
                if (LessonGroupType.Apply.equals(folder.getType())) {
                    return folder.getLessons().get(0).getLesson();
                }
            }
        }
        return null;
    }

    /**
     * Keeps the first incomplete lesson of each folder and returns the first of those, which is
     * the first incomplete lesson in folder order. Example: folder 0 all complete and folder 1
     * open at lesson B returns B; null if every lesson is complete.
     */
    public String getFirstIncompleteLessonId(String unitId) {
        Unit unit = getUnit(unitId);
        List<LessonGroup> folders = unit.getFolders();
        List<String> results = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            for (int i = 0, count = folders.size(); i < count; i++) {
                LessonGroup folder = folders.get(i);
                for (HomeLesson lesson : folder.getLessons()) {
                    if (!lesson.isComplete()) {
                        results.add(lesson.getLesson().getId());
                        break;
                    }
                }
            }
        }
        return results.size() > 0 ? results.get(0) : null;
    }

    /**
     * Rounded mean of lesson scores across all folders. Example: scores 80, 90 and 95 give 265 / 3
     * = 88.33, which rounds to 88. If every folder is empty, 0 / 0.0f is NaN and Math.round
     * returns 0.
     */
    public int getUnitScore(final Unit unit) {
        int score;
        List<LessonGroup> folders = unit.getFolders();
        if (folders != null && folders.size() > 0) {
            int itemScore;
            int itemCount;
            int totalScore = 0;
            int totalCount = 0;
            for (int i = 0, count = folders.size(); i < count; i++) {
                List<HomeLesson> lessons = folders.get(i).getLessons();
                itemCount = lessons.size();
                totalCount += itemCount;
                for (int j = 0; j < itemCount; j++) {
                    HomeLesson homeLesson = lessons.get(j);
                    itemScore = homeLesson.getScore();
                    totalScore += itemScore;
                }
            }
            score = Math.round(totalScore * 1.0f / totalCount);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * Percentage of complete lessons, rounded half up. Example: 3 of 8 gives 37.5, which rounds to
     * 38. Folders with no lessons give NaN, and Math.round turns that into 0.
     */
    public int getUnitProgress(Unit unit) {
        int result;
        List<LessonGroup> folders = unit.getFolders();
        int count;
        if (folders != null && folders.size() > 0) {
            int totalCount = 0;
            int completeCount = 0;
            for (int i = 0, size = folders.size(); i < size; i++) {
                List<HomeLesson> lessons = folders.get(i).getLessons();
                count = lessons.size();
                totalCount += count;
                for (int j = 0; j < count; j++) {
                    HomeLesson homeLesson = lessons.get(j);
                    completeCount = homeLesson.isComplete() ? completeCount + 1 : completeCount;
                }
            }
            result = Math.round(completeCount * 100.0f / totalCount);
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * True for an empty list; otherwise false as soon as one unit's rounded progress is below 100.
     */
    public boolean isAllUnitsComplete(final List<Unit> dataList) {
        boolean result;
        for (Unit unit : dataList) {
            if (getUnitProgress(unit) < 100) {
                result = false;
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Values are bit flags: bit 1 is the memory cache and bit 2 the disk, so ALL_CACHE_ENABLED is
     * both bits together.
     */
    public enum CacheMode {
        ALL_CACHE_ENABLED(3),
        DISK_CACHE_ONLY(2),
        MEMORY_CACHE_ONLY(1);

        CacheMode(int i) {
            this.value = i;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * onStart comes first for every download request, followed by progress updates and then one of
     * the three outcome callbacks on each path shown here.
     */
    public interface LessonCallback {
        void onStart();

        void onProgress(String id, int progress);

        void onComplete();

        void onResourceMissing();

        void onDownloadFailed();
    }

    /**
     * Removes the oldest entry once size exceeds four. The map keeps insertion order, so reading
     * an entry does not protect it: inserting lessons A through E evicts A even if A was just
     * read.
     */
    public static class LessonCacheMap<K, V> extends LinkedHashMap<K, V> {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > 4;
        }
    }
}
