/*
 * Base presenter for lesson activities. setup stores the template and lesson id, then calls the
 * findViewInterface hook that subclasses use to read them. Recorded audio flows through two
 * requests: uploadRecords sends the record files of at least 1 KB as multipart parts and remembers
 * their names in order. On success UploadSuccessCallback calls submitActivity, which pairs the
 * returned URLs with those names. Phrase, share, suggestion and upload requests go through the use
 * case builder, and the callback actions call the matching static handle methods. Subclasses that
 * record audio must supply the record count, names, upload type and ASR flag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.AppConstants.TemplateTypes;
import com.ef.newlead.data.model.databean.ActivitySubmission;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.SentenceItem;
import com.ef.newlead.data.model.databean.ShareRequest;
import com.ef.newlead.data.model.databean.ShareResponse;
import com.ef.newlead.data.model.databean.SuggestLessonIdReq;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.domain.usecase.LessonUseCase;
import com.ef.newlead.ui.view.ToggleStateListener;
import com.ef.newlead.ui.view.LessonItemCallback;
import com.ef.newlead.ui.view.SimpleView;
import com.ef.newlead.ui.view.CheckableListener;
import com.ef.newlead.ui.view.ShareView;
import com.ef.newlead.ui.view.HomeLessonView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

public class LessonActivityPresenter<V extends SimpleView> extends BaseViewPresenter<V> {

    /**
     * Set by setup; used to find downloaded files, record files and the lesson hash.
     */
    protected String lessonId;
    BaseTemplate template;
    /**
     * Stored by setup; null when setupWithTemplate is used.
     */
    String sessionTag;
    /**
     * Id of the lesson item whose download last started; empty until then.
     */
    private String currentItemId = "";
    // The record names of the last upload's parts, in part order.
    private final List<String> uploadedRecordNames = new ArrayList<>();
    /**
     * Only submitFeedback uses it, calling the API directly rather than through the use case.
     */
    private RawApiService dataSource = NewLeadApplication.getInstance().getAppComponent().getApiService();
    private final SchedulerProvider executor = AppSchedulerProvider.getInstance();

    public LessonActivityPresenter(Context context, V view) {
        super(context, view, new LessonUseCase());
    }

    /**
     * Takes the activity at activityIndex from the lesson held by LessonManager; an index past the
     * end throws.
     */
    public void loadTemplate(String lessonId, int activityIndex) {
        Checks.checkNotNull(lessonId);
        Checks.checkArgument(activityIndex >= 0);
        LessonManager lessonManager = LessonManager.getInstance();
        setupWithTemplate((BaseTemplate) lessonManager.getLesson2(lessonId).getActivities().get(activityIndex), lessonId);
    }

    public void setupWithTemplate(BaseTemplate t, String lessonId) {
        setup(t, lessonId, null);
    }

    /**
     * The fields are set before findViewInterface because subclasses read template and lessonId in
     * that hook.
     */
    public void setup(BaseTemplate t, String lessonId, String lessonTag) {
        template = t;
        this.lessonId = lessonId;
        sessionTag = lessonTag;
        findViewInterface();
    }

    protected void findViewInterface() {
        // the sub class should override this method
    }

    public String getAudioFilePath(final String fileName) {
        String path = AppFileUtils.getDownloadSubdirectory(context, lessonId);
        File file = new File(new File(path), fileName);
        return file.getAbsolutePath();
    }

    public String getLocaleTitle() {
        return getTemplate().getLocaleTitle();
    }

    /**
     * Unchecked cast: the caller picks the type, and a mismatch fails with ClassCastException
     * where the result is used.
     */
    protected <T extends BaseTemplate> T getTemplateAs() {
        return (T) template;
    }

    public BaseTemplate getTemplate() {
        return template;
    }

    public int getTemplateSteps() {
        return getTemplateAs().getTemplateSteps();
    }

    public Uri installEmptyProxy() {
        return LessonManager.getInstance().getMediaUri(lessonId, template);
    }

    /**
     * Deletes record files 0 to count − 1 from the ASR or common store and returns true when at
     * least one existed.
     */
    public boolean deleteRecordCache() {
        int recordCount = getRecordCount();
        AudioStore audioStore = AudioStore.getInstance(NewLeadApplication.getInstance());
        AudioStore.AudioType audioType = isAsr() ? AudioStore.AudioType.ASR : AudioStore.AudioType.COMMON;
        int validFile = 0;
        for (int i = 0; i < recordCount; i++) {
            String recordName = getRecordName(i);
            File recordFile = audioStore.getFile(lessonId, recordName, audioType);
            // Counted because the file exists, so a failed delete still counts.
            if (recordFile.exists()) {
                recordFile.delete();
                validFile++;
            }
        }

        // Debug info
        Timber.d(">>> %d record cache files deleted.", validFile);

        return validFile > 0;
    }

    public void uploadRecords(ToggleStateListener uploadView) {
        Checks.checkNotNull(uploadView);
        int recordCount = getRecordCount();
        MediaType mediaType = MediaType.parse(getUploadKey());
        AudioStore audioStore = AudioStore.getInstance(context);
        String suffix = isAsr() ? audioStore.getAsrSuffix() : audioStore.getCommonSuffix();
        List parts = new LinkedList<>();
        AudioStore.AudioType audioType = isAsr() ? AudioStore.AudioType.ASR : AudioStore.AudioType.COMMON;
        int validFile = 0;
        // Cleared before each upload so the names match only this upload's parts, which
        // submitActivity relies on.
        uploadedRecordNames.clear();
        for (int i = 0; i < recordCount; i++) {
            String recordName = getRecordName(i);
            File recordFile = audioStore.getFile(lessonId, recordName, audioType);
            // Files under 1 KB are treated as invalid recordings
            if (recordFile.exists() && recordFile.length() >= 1024L) {
                validFile++;
                uploadedRecordNames.add(recordName);
                RequestBody body = RequestBody.create(mediaType, recordFile);
                // The form field is the record name and the file name adds the store's suffix.
                parts.add(MultipartBody.Part.createFormData(recordName, recordName + suffix, body));
                Timber.i(">>> Map added file %s with format %s", recordName, body.contentType());
            } else {
                // The skipped file adds no part and no name; the loop goes on with the rest. For
                // example, if record 1 of 3 is under 1 KB, the names are records 0 and 2.
                Timber.w(">>> Invalid file %s found, aborting uploading files.", recordName);
            }
        }
        // With no valid file no request is made and the view is enabled again.
        if (validFile == 0) {
            Timber.i(">>> NO valid record file found in lesson %s, aborting uploading files.", lessonId);
            uploadView.setEnabled(true);
        } else {
            // On success UploadSuccessCallback starts the activity submission; on failure
            // ViewErrorAction handles the view.
            useCase.new Builder<>()
                    .useCaseArgs(parts)
                    .onSuccess(UploadSuccessCallback.create(this, uploadView))
                    .onError(ViewErrorAction.create(uploadView))
                    .build();
        }
    }

    // Request callback bodies, invoked by the matching callback actions.
    static void handleUploadError(ToggleStateListener uploadView, Throwable e) {
        // An upload failure only stops the loading indicator.
        uploadView.setLoading(false);
    }

    /**
     * URL i is paired with the record name of upload part i, as the URLs follow part order. A null or
     * empty list does nothing, and the view gets no finish call. A missing lesson hash throws.
     */
    void submitActivity(List<String> urlList, ToggleStateListener uploadView) {
        if (urlList != null && urlList.size() > 0) {
            List<SentenceItem> sentenceItems = new LinkedList<>();
            for (int i = 0; i < urlList.size(); i++) {
                // If more URLs come back than names were stored, this throws
                // IndexOutOfBoundsException.
                sentenceItems.add(new SentenceItem(uploadedRecordNames.get(i), urlList.get(i), "", 0));
            }
            // The hash is checked only after the items are built; an empty hash stops the
            // submission with an exception.
            String lessonHash = getLessonHash();
            if (TextUtils.isEmpty(lessonHash)) {
                throw new IllegalArgumentException(String.format("Lesson hash is not valid in lesson:%s", lessonId));
            }
            ActivitySubmission submission = ActivitySubmission.from(lessonId, lessonHash, getTemplateId(), sentenceItems);
            useCase.new Builder<>()
                    .useCaseArgs(submission)
                    .onSuccess(ViewResponseAction.create(uploadView))
                    .onError(ViewLoadErrorAction.create(uploadView))
                    .build();
        }
    }

    /**
     * Enables the upload view again after a successful submission.
     */
    static void handleActivitySubmitted(ToggleStateListener uploadView, BaseResponse response) {
        uploadView.setEnabled(true);
        Logger.debug("activity items created successfully.");
    }

    static void handleActivitySubmitError(ToggleStateListener uploadView, Throwable e) {
        // A failed submission leaves the view disabled.
        uploadView.setEnabled(false);
    }

    public void submitPhrases(PhrasesBean phrasesBean, CheckableListener phraseView) {
        // A missing hash is filled from LessonManager using the phrases' own lesson id.
        if (TextUtils.isEmpty(phrasesBean.getLessonHash())) {
            phrasesBean.setLessonHash(LessonManager.getInstance().getLessonHash(phrasesBean.getLessonId()));
        }
        useCase.new Builder<>()
                .useCaseArgs(phrasesBean)
                .onSuccess(PhrasesResponseAction.create(phrasesBean, phraseView))
                .onError(PhrasesErrorAction.create(phraseView))
                .build();
    }

    /**
     * Marks the phrase list stale and stores true under the lesson id, which isPhraseUpToDate
     * reads.
     */
    static void handlePhrasesSubmitted(PhrasesBean phrasesBean, CheckableListener phraseView, BaseResponse response) {
        PreferenceStore preferences = NewLeadApplication.getInstance().getPreferences();
        preferences.putBoolean("phrase_is_up_to_date", false);
        preferences.putBoolean(phrasesBean.getLessonId(), true);
        phraseView.setChecked(true);
    }

    static void handlePhrasesSubmitError(CheckableListener phraseView, Throwable e) {
        phraseView.setChecked(false);
    }

    /**
     * Reads the flag that handlePhrasesSubmitted stores under the lesson id.
     */
    public boolean isPhraseUpToDate(String id) {
        return NewLeadApplication.getInstance().getPreferences().getBoolean(id);
    }

    /**
     * The base versions of these hooks throw. uploadRecords and deleteRecordCache need
     * getRecordCount, getRecordName and isAsr overridden, and uploadRecords also needs this value,
     * which is parsed as the upload's media type.
     */
    protected String getUploadKey() {
        throw new UnsupportedOperationException("The implementation is required for uploading audio files");
    }

    protected int getRecordCount() {
        throw new UnsupportedOperationException("The implementation is required for uploading audio files");
    }

    protected String getRecordName(int index) {
        throw new UnsupportedOperationException("The implementation is required for uploading audio files");
    }

    /**
     * Always looks the hash up in LessonManager's cache; an empty result is rejected by
     * submitActivity.
     */
    public String getLessonHash() {
        Timber.i(">>> lesson %s hash not found, retrieve from lesson item cache...", lessonId);
        String lessonHash = LessonManager.getInstance().getLessonHash(lessonId);
        return lessonHash;
    }

    /**
     * Needs setup to have set the template first.
     */
    protected String getTemplateId() {
        return template.getId();
    }

    protected boolean isAsr() {
        throw new UnsupportedOperationException("The implementation is required for uploading audio files");
    }

    public void shareLesson(ShareView shareView, String lessonId, String lessonName) {
        Checks.checkNotNull(lessonId);
        Checks.checkNotNull(shareView);
        ShareRequest shareRequest = new ShareRequest(lessonId, lessonName);
        useCase.new Builder<>()
                .useCaseArgs(shareRequest)
                .onSuccess(ShareResponseAction.create(shareView))
                .onError(ShareErrorAction.create(shareView))
                .build();
    }

    static void handleShareResponse(ShareView shareView, ShareResponse response) {
        // Status 0 shares the returned data; any other status shows the response message instead.
        if (response.getStatus() == 0) {
            shareView.shareBean(response.getData());
        } else {
            shareView.shareText(response.getMessage());
        }
    }

    static void handleShareError(ShareView shareView, Throwable e) {
        shareView.shareText(e.getMessage());
    }

    /**
     * handleSuggestedLessons fills a new list on each call.
     */
    public void loadSuggestedLessons(HomeLessonView suggestView, final String lessonId) {
        Checks.checkNotNull(lessonId);
        Checks.checkNotNull(suggestView);
        List<HomeLesson> suggestLessonList = new ArrayList<>();
        TemplateTypes types = null;
        SuggestLessonIdReq suggestReq = new SuggestLessonIdReq(lessonId, types.getTemplateTypes());
        useCase.new Builder<>()
                .useCaseArgs(suggestReq)
                .onSuccess(ResponseListAction.create(suggestLessonList, suggestView))
                .onError(SuggestErrorCallback.create(suggestView))
                .build();
    }

    /**
     * Keeps only lessons without unknown features. For example, 3 returned with 1 unknown show 2;
     * if all are filtered out, the empty state shows.
     */
    static void handleSuggestedLessons(List suggestLessonList, HomeLessonView suggestView, Response response) {
        List data = (List) response.getData();
        for (int i = 0; i < data.size(); i++) {
            if (!((HomeLesson) data.get(i)).getLesson().hasUnknownFeatures()) {
                suggestLessonList.add(data.get(i));
            }
        }
        if (suggestLessonList.size() > 0) {
            suggestView.showHomeLessons(suggestLessonList);
        } else {
            suggestView.showEmptyState();
        }
    }

    /**
     * Only cancels downloads through LessonManager; nothing is deleted here.
     */
    public void clearLessonCache() {
        LessonManager.getInstance().cancelDownloads();
    }

    public String getCurrentItemId() {
        return currentItemId;
    }

    /**
     * Maps download outcomes to showLessonItem flags: complete gives (true, false), failure gives
     * (false, false) and missing resources give (false, true).
     */
    public void loadLessonItem(final LessonItemCallback itemView, final LessonItemInfo lessonItem) {
        Checks.checkNotNull(itemView);
        Checks.checkNotNull(lessonItem, "Lesson item object is null.");
        LessonManager.getInstance().downloadLesson(lessonItem, new LessonManager.LessonCallback() {
            @Override
            public void onStart() {
                // Set when the download starts, so getCurrentItemId reports the item even if it
                // later fails.
                currentItemId = lessonItem.getId();
            }

            @Override
            public void onProgress(final String lessonId, int percentage) {
                // Do nothing.
            }

            @Override
            public void onComplete() {
                if (itemView != null) {
                    itemView.showLessonItem(lessonItem, true, false);
                }
            }

            @Override
            public void onDownloadFailed() {
                if (itemView != null) {
                    itemView.showLessonItem(lessonItem, false, false);
                }
            }

            @Override
            public void onResourceMissing() {
                if (itemView != null) {
                    itemView.showLessonItem(lessonItem, false, true);
                }
            }
        });
    }

    public void submitFeedback(final String feedbackItems, String feedback, final String feedbackOther, final String module) {
        FeedbackPayload payload = FeedbackPayload.from(lessonId, getTemplateId(), feedbackItems, feedback, feedbackOther, module);
        // Subscribes directly on the API call with the presenter's schedulers, so cancelRequests,
        // which only unsubscribes the use case, does not stop it. Success posts a LocationEvent
        // and failure prints the stack trace.
        ResponseTransformer.applyOptions(dataSource.sendFeedback(payload), executor)
                .subscribe(FeedbackSuccessCallback.getInstance(), StackTraceCallback.getInstance());
    }

    public void cancelRequests() {
        if (useCase != null) {
            useCase.unSubscribe();
        }
    }

    /**
     * Rounds the registry's percent and checks it as a fraction. For example, 72.6 becomes 73 and
     * is checked as 0.73; the pair holds the rounded percent and the passing result.
     */
    public Pair<Integer, Boolean> getRoundedProgress() {
        NewLeadApplication application = NewLeadApplication.getInstance();
        float percent = application.getEventBusRegistry().getPercent();
        int roundProgress = Math.round(percent);
        boolean progressAvoidShare = application.getConfig().isPassingScore(roundProgress * 1.0f / 100);
        return new Pair<>(roundProgress, progressAvoidShare);
    }
}
