/*
 * Seeds lesson content from app assets for the user's region. embedLessons picks the region from
 * the selected country and copies the region's lesson directory into internal storage when it is
 * absent. embedRegionLessons then subscribes on the io scheduler to embedLessonsInternal, which
 * reads the lesson_hashes.json list and unzips one archive per lesson id. Completion reaches
 * logEmbedComplete on the main thread, and errors reach a stack-trace printer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.data.model.databean.LessonHashInfo;
import com.ef.newlead.data.model.databean.Region;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import rx.Observable;
import rx.Subscriber;
import timber.log.Timber;

public class LessonCacheEmbedder {

    public static void embedLessons(Context context, String country) {

        /*
		 * Preconditions
		 */
        Preconditions.checkNotNull(context);
        Preconditions.checkArgument(!TextUtils.isEmpty(country));


		/*
		 * 1. Extracts Region from Country
		 */
        String countryFromLocale = LocaleDateFormatter.getLocale(context)
                .getCountry();
        // When the two differ, ignoring case, the selected country wins over the device locale;
        // for example, device country US with selection CN uses CN.
        if (!country.equalsIgnoreCase(countryFromLocale)) {
            Timber.i(">>> Local Country: %s, Selected one : %s",
                    countryFromLocale, country);
            countryFromLocale = country;
        }

        Region region = Region.fromCountry(countryFromLocale);
        // An unmapped country stops here, before any asset copy or unzip.
        if (region == null) {
            Timber.i(">>> Unknown country %s found, aborting embedding lesson cache.",
                    countryFromLocale);
            return;
        }
        Timber.i("Region mapping : COUNTRY %s -> REGION %s", countryFromLocale, region);

		/* *
         * 2. Copy lesson/ directory from asset/region/ to app internal storage
		 * */
        File cacheLesson = new File(context.getFilesDir() + File.separator + "lesson");
        // The copy happens only when the lesson directory is absent, so an existing directory is
        // kept as it is and only the unzip step runs again.
        if (!cacheLesson.exists()) {

            String assetSrc = region.getValue() + File.separator + "lesson";
            AppFileUtils.copyAssetsDirectory(context, assetSrc,
                    AppFileUtils.getFilesSubdirectory(context, "lesson").getAbsolutePath() + File.separator);
        }

	    /*
         * 3.  Starts lesson embedding
	     */
        embedRegionLessons(context, region);
    }

    static void unzipLesson(Context context, Region region, String assetName) {

        String outputPath = AppFileUtils.getDownloadSubdirectory(context, assetName);
        try {
            Timber.i(">>> unzipping %s", assetName);

            String zipAssetPath = region.getValue() + File.separator + "lessonszip";
            InputStream stream = context.getAssets()
                    .open(zipAssetPath + File.separator + assetName + ".zip");
            AppFileUtils.extractArchiveStream(new File(outputPath), stream, null);

        } catch (IOException | CancelledException e) {
            e.printStackTrace();
            Timber.d(assetName + " >>> unzipping failed");
            // After a failed read or extraction, the entry named after the asset inside the output
            // directory is deleted, and the error does not leave this method.
            File delete = new File(outputPath + File.separator + assetName);
            delete.delete();
        }
    }

    static void embedRegionLessons(Context context, Region region) {

        // Asset reading and unzipping run on the io scheduler, and the completion log runs on the
        // main thread.
        Observable.create(EmbedLessonsAction.create(context, region))
                .subscribeOn(AppSchedulerProvider.getInstance().io())
                .observeOn(AppSchedulerProvider.getInstance().mainThread())
                .subscribe(LessonsEmbeddedAction.getInstance(), EmbedErrorHandler.getInstance());
    }

    static void embedLessonsInternal(Context context, Region region, Subscriber subscriber) {

        Timber.i(">>> embed lessons started");
        try {

			/* 1. parses hashes information from lesson_hashes.json */
            List<LessonHashInfo> hashes = readLessonHashes(context, region);


			/* 2. Unzip lesson content of lesson_id into cache */
            for (int i = 0; i < hashes.size(); ++i) {
                // Each lesson id names its archive region/lessonszip/<id>.zip. unzipLesson catches
                // its own failures, so one bad archive does not stop the rest.
                unzipLesson(context, region, hashes.get(i).getLessonId());
            }

			/* 3. notifies the subscriber */
            subscriber.onNext((Object) null);

        } catch (NullPointerException npe) {
            // Only a NullPointerException, such as one from a null hash list, becomes onError;
            // other exceptions escape this method.
            subscriber.onError(npe);
        }

    }

    static void logEmbedComplete(Void v) {

        Timber.i(">>> embed lessons complete");
    }

    static List<LessonHashInfo> readLessonHashes(Context context, Region region) {

        Type hashInfo = new TypeToken<List<LessonHashInfo>>() {
        }.getType();
        String path = region.getValue() + File.separator
                + "lesson" + File.separator + "lesson_hashes.json";
        return (List<LessonHashInfo>) AppFileUtils.readJsonAsset(context, path, hashInfo);
    }
}
