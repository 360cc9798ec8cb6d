/*
 * Handles the end of a lesson and its playback. It assembles image and audio path lists from the
 * template and hands the audio to the app's media processor, which merges it into one m4a. It
 * keeps the segment timestamps the merger reports so a playback time can be mapped back to the
 * image to show. It also builds the use cases that send lesson completion and scores, wiring in
 * the callback classes that update the view or post events, and it downloads lesson images into
 * the local cache. imagePaths and timestamps are shared state: addImages or mergeAudio fill the
 * images, and findTimestampIndex reads the timestamps from the last successful merge.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonEndRequest;
import com.ef.newlead.data.model.databean.LessonScore;
import com.ef.newlead.data.model.databean.Region;
import com.ef.newlead.data.model.databean.ScoresBean;
import com.ef.newlead.data.model.databundle.BaseScoreBundle;
import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.Role;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.ui.view.LessonEndView;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LessonPresenter extends LessonActivityPresenter<LessonEndView> {

    /**
     * One image per playback segment, in the order getImageAtTime indexes; filled by addImages, or
     * rebuilt by mergeAudio for dual role-play.
     */
    private List<String> imagePaths = new LinkedList<>();
    /**
     * Rebuilt on every mergeAudio call.
     */
    private List<String> audioPaths = new LinkedList<>();
    /**
     * Replaced wholesale by the list mergeAudios receives on completion; it stays empty until a
     * merge succeeds.
     */
    private List<Double> timestamps = new LinkedList<>(); // segment timestamps reported by the audio merger
    private int pageIndex = 0;


    public LessonPresenter(Context context, LessonEndView view) {
        super(context, view);
    }

    public LessonPresenter addImages(List<String> images, String imageName) {
        if (images != null && images.size() > 0) {
            String firstImage = images.get(0);
            // Only the first entry is checked: if it is not a file on disk and a name is given, it
            // is swapped for the lesson file path of that name. This writes into the caller's list
            // before the list is copied.
            if (!(new File(firstImage).exists()) && !TextUtils.isEmpty(imageName)) {
                String path = getAudioFilePath(imageName);
                images.set(0, path);
                Logger.info(">>> lesson image loaded : %s", path);
            }
        }
        // A null list adds nothing; the presenter is returned for chaining.
        if (images != null) {
            imagePaths.addAll(images);
        }
        return this;
    }

    public String getFirstImage() {
        // Throws IllegalArgumentException when no images have been added.
        Preconditions.checkArgument(imagePaths.size() > 0);
        return imagePaths.size() > 0 ? imagePaths.get(0) : getAudioFilePath("");
    }

    /**
     * Scales the start time by the speed and finds the segment it falls in: before the first
     * timestamp gives 0, at or after the last gives the last index, otherwise the index after the
     * timestamp just below it. With timestamps 2.0, 5.0, 9.0, start 3 at speed 1.5 gives 4.5,
     * which lies in [2.0, 5.0), so the result is 1; a time of 1.0 gives 0 and 10.0 gives 2. At
     * least one timestamp must be present, so this is meaningful only after a merge.
     */
    private int findTimestampIndex(double startTime, float speed) {
        int index = 0;
        int size = timestamps.size();
        Double time = 1.0 * startTime * speed;
        if (time < timestamps.get(0)) {
            index = 0;
        } else if (time >= timestamps.get(size - 1))  {
            index = size - 1;
        } else {
            for (int i = 0; i < size; i++) {
                if (i < size - 1 && time >= timestamps.get(i) && time < timestamps.get(i + 1)) {
                    index = i + 1;
                    break;
                }
            }
        }
        return Math.max(0, index);
    }

    public String getImageAtTime(float startTime, float speed) {
        String image;
        int index = findTimestampIndex(startTime, speed);
        // Clamps to the last image when there are fewer images than timestamps, so index 4 with 3
        // images returns the third.
        index = Math.min(imagePaths.size() - 1, index);
        image = imagePaths.get(index);
        return image;
    }

    public File getOutputAudioFile() {
        String outputFilePath = AppFileUtils.getDownloadSubdirectory(
                context.getApplicationContext(), lessonId);
        // Every merge for a lesson targets this one fixed name in its download folder.
        return new File(outputFilePath, "output_audio.m4a");
    }

    public void mergeAudio(final Runnable onSuccess, final Runnable onFailure) {
        BaseTemplate template = getTemplate();
        // Cleared first so paths from an earlier merge never reach this one; for other template
        // types it stays empty and the merger gets an empty array.
        audioPaths.clear();
        if (template instanceof AudioDualRolePlayTemplate) {
            List<Role> roles = ((AudioDualRolePlayTemplate) template).getRoles();
            // Needs at least two roles, and role 1 must have at least as many pages as role 0,
            // because the loop indexes both lists by role 0's size.
            List<StoryPage> role0pages = roles.get(0).getPages();
            List<StoryPage> role1pages = roles.get(1).getPages();

            String lessonId = this.lessonId;
            AudioStore audioStore = AudioStore.getInstance(context.getApplicationContext());

            imagePaths.clear();
            // Interleaves the two roles page by page: images go role 0 then role 1, while audio
            // goes role 1 then role 0. With two pages each, the images are r0p0, r1p0, r0p1, r1p1
            // and the audio is r1p0, r0p0, r1p1, r0p1. The image list is rebuilt here, replacing
            // anything addImages put in.
            for (int i = 0; i < role0pages.size(); i++) {
                imagePaths.add(getAudioFilePath(role0pages.get(i).getImage()));
                imagePaths.add(getAudioFilePath(role1pages.get(i).getImage()));

                audioPaths.add(audioStore.getFile(lessonId, role1pages.get(i).getId(), AudioStore.AudioType.ASR).getAbsolutePath());
                audioPaths.add(audioStore.getFile(lessonId, role0pages.get(i).getId(), AudioStore.AudioType.ASR).getAbsolutePath());
            }
            Logger.debug(">>> images : %s", Arrays.toString(imagePaths.toArray(new String[imagePaths.size()])));
        } else if (template instanceof StoryTellingTemplate) {
            List<StoryPage> pages = ((StoryTellingTemplate) template).getPages();
            String lessonId = this.lessonId;
            AudioStore audioStore = AudioStore.getInstance(context.getApplicationContext());
            for (int i = 0; i < pages.size(); i++) {
                // Story telling keeps imagePaths as they are and only collects one ASR recording
                // per page, keyed by the page id.
                audioPaths.add(audioStore.getFile(lessonId, pages.get(i).getId(), AudioStore.AudioType.ASR).getAbsolutePath());
            }
        }
        String[] paths = audioPaths.toArray(new String[audioPaths.size()]);
        File outputfile = getOutputAudioFile();

        mergeAudios(paths, outputfile, onSuccess, onFailure);
    }

    public void mergeAudios(final String[] audioFiles, File outputFile, final Runnable onSuccess, final Runnable onFailure) {
        final long startAt = System.currentTimeMillis();
        NewLeadApplication.getInstance()
                .getAppComponent().getMediaProcessor()
                .merge(true, audioFiles, outputFile, new AudioMerger.AudioMergeListener() {
                    @Override
                    public void onStarted() {
                        Logger.log(">>> Merging Audios started");
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Logger.log(">>> Merging Audios failed : " + errorMessage);
                        // On failure the previous timestamps stay in place and only the failure
                        // runnable runs; either runnable may be null.
                        if (onFailure != null) {
                            onFailure.run();
                        }
                    }

                    @Override
                    public void onCompleted(List<Double> timestamps) {
                        // Elapsed seconds since the merge was requested; 2500 ms gives 2.50 s in
                        // the log.
                        float duration = (System.currentTimeMillis() - startAt) * 1.0f / 1000;
                        Logger.debug(">>> Timestamps : %s", Arrays.toString(timestamps.toArray(new Double[timestamps.size()])));
                        Logger.info(">>> Editing Audio takes %.2f (s) for %d input files", duration, audioFiles.length);
                        Logger.log(">>> Merging Audios completed");
                        // Storing the merger's list is what lets getImageAtTime map playback time
                        // to images from here on.
                        LessonPresenter.this.timestamps = timestamps;
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    }
                });
    }

    public void completeLesson(String unitId, String lessonHash) {
        // The success callback only logs and posts a profile event, and the error callback moves
        // the view to its done state; a null hash falls back to getLessonHash().
        useCase.new Builder<>()
                .useCaseArgs(new LessonEndRequest(unitId, lessonHash != null ? lessonHash : getLessonHash()))
                .onSuccess(LessonEndSuccessCallback.create(unitId))
                .onError(LessonEndErrorCallback.create(this))
                .build();
    }

    public void sendRequest(String lessonId, String lessonHash) {
        // The returned subscription is kept in subscriptions with the presenter's others.
        subscriptions.add(LessonManager.getInstance().startLesson(lessonId, lessonHash));
    }

    public void scoreLesson(Lesson lesson, BaseScoreBundle scoreBundle) {
        // An empty text-score map gives every ScoresBean a text score of 0, and the total text
        // score is 0 too.
        saveScore(lesson, scoreBundle, Collections.EMPTY_MAP);
    }

    public void completeUnit(Lesson lesson, Map<String, Integer> scores) {
        ScoreTable scoreTable = NewLeadApplication.getInstance().getEventBusRegistry();
        // Uses the lesson's own hash when it has one, otherwise getLessonHash().
        LessonScore lessonScore = new LessonScore(lesson.getId(), lesson.getHash() != null ? lesson.getHash() : getLessonHash());
        addLessonScores(scores, scoreTable, lessonScore);
        // Unlike saveScore, this use case also has a success callback, which shows the lesson end
        // data in the view; on error the view moves on to its next step.
        useCase.new Builder<>()
                .useCaseName("completeUnitLesson")
                .useCaseArgs(lessonScore)
                .onError(CompleteLessonErrorCallback.create(this))
                .onSuccess(LessonEndResponseCallback.create(this))
                .build();
    }

    /**
     * Adds one ScoresBean per score name in the table, pairing its raw score with the matching
     * text score (0 when absent), then one closing bean with an empty name that carries the table
     * total and the sum of all text scores. For example, table {a: 0.8, b: 0.5} and scores {a: 3,
     * c: 4} give (a, 0.8, 0, 3), (b, 0.5, 0, 0) and ("", total, 0, 7); c gets no bean of its own
     * but still counts in the sum.
     */
    private void addLessonScores(Map<String, Integer> scores, ScoreTable scoreTable, LessonScore lessonScore) {
        float total = 0;
        Map<String, Float> rawScores = scoreTable.getScores();

        Iterator iterator = rawScores.keySet().iterator();

        while(iterator.hasNext()) {
            String rawScoreName = (String)iterator.next();
            float textScore = scores.containsKey(rawScoreName)?((Integer)scores.get(rawScoreName)).intValue():0;
            lessonScore.addLessonScore(new ScoresBean(rawScoreName, ((Float)rawScores.get(rawScoreName)).floatValue(), 0,textScore));
        }

        if(scores.size() > 0) {
            for(Integer textScore = 0; textScore < scores.values().size(); ++textScore) {
                total += (float)((Integer)scores.values().toArray()[textScore]).intValue();
            }
        }

        lessonScore.addLessonScore(new ScoresBean("", scoreTable.getTotalScore(), 0,total));
    }

    public void saveScore(Lesson lesson, BaseScoreBundle scoreBundle, Map<String, Integer> scores) {
        LessonScore lessonScore = new LessonScore(lesson.getId(), lesson.getHash() != null? lesson.getHash() : getLessonHash());
        ScoreTable scoreTable =  NewLeadApplication.getInstance().getEventBusRegistry();
        addLessonScores(scores, scoreTable, lessonScore);
        // Only an error callback is attached here, which moves the view on; no success callback is
        // set.
        useCase.new Builder<>()
                .useCaseName("saveScore")
                .useCaseArgs(lessonScore)
                .onError(SaveScoreErrorCallback.create(this))
                .build();
    }

    public String getLocalPath(String name) {
        String userCountry = NewLeadApplication.getInstance().getConfig().getCountry();
        Region region = Region.fromCountry(userCountry);
        // A country with no Region makes this throw IllegalStateException; the path itself is the
        // lesson cache entry for lessonId and name.
        if (region == null) {
            Logger.debug(">>> Unknown country %s found.", userCountry);
            throw new IllegalStateException(String.format(">>> Unknown country %s found.", userCountry));
        }
        return AppFileUtils.getCachedFile(context, lessonId, name).getAbsolutePath();
    }

    public void downloadImage(final String fileUrl, final ProgressIndicator indicator) {
        Preconditions.checkNotNull(fileUrl);
        Preconditions.checkNotNull(indicator);
        final String fileName = fileUrl;
        // The URL string doubles as the file name, so the cached path is the lesson cache entry
        // for that full string; getLocalPath can throw before any request starts.
        final String localPath = getLocalPath(fileName);
        if (!new File(localPath).exists()) {
            PreferenceStore preferences = NewLeadApplication.getInstance().getPreferences();
            String baseUrl = preferences.getString("baseCDNURL", "");
            // No separator is added between the base and lessonId, so the stored base must end
            // with one; with the empty default the remote path is just lessonId, a separator and
            // fileName.
            final String filePath = baseUrl + lessonId + File.separator + fileName;
            ImageDownloader.getInstance().download(new ImageRequest(filePath), localPath, new ImageDownloader.ImageDownloadListener() {
                @Override
                public void onCompleted(Exception e, ImageResult object, File target) {
                    LessonPresenter.this.onDownloadResult(e, indicator, localPath);
                }
            });
        } else {
            // The file is already cached, so the indicator is hidden at once without a request.
            indicator.hide();
        }
    }

    protected void onDownloadResult(Exception e, ProgressIndicator object, String localPath) {
        // An error shows its message on the indicator; success hides the indicator.
        if (e != null) {
            e.printStackTrace();
            object.showMessage(e.getMessage());
        } else {
            Logger.debug(">>> AsyncHttpClient: downloaded image available %s", localPath);
            object.hide();
        }
    }
}
