/*
 * Drives dialogue playback for a lesson. A time from the view is mapped to a group of dialog
 * lines, and that group's lines are pushed to the PlaybackView one per update. Group start times
 * come from each group's first line and are cached. groupIndex, dialogIndex and lastGroupIndex
 * together record which line comes next and which group was fully shown. setSpeed must come before
 * any seek, because speed both scales progress into playback time and is divided by when
 * converting back. The class also starts the lesson request, downloads lesson or audio data when
 * needed and reports download progress.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonHashInfo;
import com.ef.newlead.data.model.databean.LessonStartRequest;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.UserBean;
import com.ef.newlead.ui.view.MvpView;
import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.ProgressInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialoguePresenter extends LessonActivityPresenter {
    /**
     * Progress times speed, plus any offset, on the same scale as the group start times.
     */
    protected float playbackTime;
    String audioFileName;
    private List<Double> groupStartTimes;
    protected int groupIndex = 0;
    protected int dialogIndex = 0;
    /**
     * The last group whose lines were all shown; updatePlayback shows lines only for a group above
     * it.
     */
    private int lastGroupIndex = -1;
    /**
     * Multiplier from progress to playback time; it is zero until setSpeed, and seekToGroup and
     * moveToNextGroup divide by it.
     */
    private float speed = 0f;

    /**
     * The last progress value passed in; moveToPreviousGroup does nothing while it is exactly 0.
     */
    private float progress = 0f;
    private boolean audioFound = false;

    @Override
    public MvpView getView() {
        return getView2();
    }

    @Override
    protected BaseTemplate getTemplateAs() {
        return getDialogTemplate();
    }

    public DialoguePresenter(Context context) {
        super(context, null);
    }

    public DialoguePresenter(Context context, PlaybackView playbackView) {
        super(context, playbackView);
    }

    public PlaybackView getView2() {
        return (PlaybackView) super.getView();
    }

    protected DialogTemplate getDialogTemplate() {
        return (DialogTemplate) super.getTemplateAs();
    }

    public int getGroupCount() {
        return getDialogGroups().size();
    }

    private ArrayList<ArrayList<DialogBean>> getDialogGroups() {
        return getDialogTemplate().getDialogs();
    }

    public List<DialogBean> getDialogGroup(int index) {
        return getDialogGroups().get(index);
    }

    /**
     * Flattens the groups in order; a null group ends the walk, so any groups after it are left
     * out.
     */
    public List<DialogBean> getAllDialogs() {
        ArrayList<DialogBean> dialogList = new ArrayList<>();
        ArrayList<ArrayList<DialogBean>> dialogGroups = getDialogGroups();
        for (List<DialogBean> dialogGroup : dialogGroups) {
            if (dialogGroup == null) {
                break;
            }

            for (DialogBean item : dialogGroup) {
                dialogList.add(item);
            }
        }

        return dialogList;
    }

    public List<DialogItem> getDialogItemsUpTo(int dialogGroupIndex, boolean isHighlighted) {
        ArrayList<DialogItem> result = new ArrayList<>();
        ArrayList<ArrayList<DialogBean>> dialogGroups = getDialogGroups();
        // Includes dialogGroupIndex itself and is clamped to the group count: index 1 with five
        // groups gives groups 0 and 1, and a negative index gives an empty list.
        int availableGroupCount = Math.min(dialogGroups.size(), dialogGroupIndex + 1);
        for (int i = 0; i < availableGroupCount; i++) {
            for (DialogBean item : dialogGroups.get(i)) {
                result.add(new DialogItem(item, isHighlighted));
            }
        }

        return result;
    }

    public List<UserBean> getUsers2() {
        return getDialogTemplate().getUsers();
    }

    public List<Double> getGroupStartTimes() {
        // Built once and then reused; each entry is the start time of a group's first line. An
        // empty or null group stops the list, so it can be shorter than getGroupCount.
        if(groupStartTimes == null) {
            groupStartTimes = new ArrayList<>();
            ArrayList<ArrayList<DialogBean>> dialogGroups = getDialogGroups();
            for (List<DialogBean> dialogGroup : dialogGroups) {
                if (dialogGroup == null || dialogGroup.size() < 1)
                    break;

                groupStartTimes.add(Double.valueOf(dialogGroup.get(0).getStartTime()));
            }
        }

        return groupStartTimes;
    }

    private int findGroupIndex(float time) {
        List<Double> times = getGroupStartTimes();
        // Scans from the end and returns the last group starting at or before time: with starts 0,
        // 4.5 and 9, time 5 gives 1 and time -1 gives -1.
        for(int i = times.size() - 1; i >= 0; i--) {
            if(Float.compare(time, times.get(i).floatValue()) >= 0) {
                return i;
            }
        }

        return -1;
    }

    public void seekTo(float time) {
        updatePlayback(time, 0f);
    }

    private void updatePlayback(float time, float offset) {
        // Example: speed 20 and progress 0.25 give playbackTime 5.
        playbackTime = speed * time + offset;
        this.progress = time;
        getView2().setSpeed(time);
        getView2().setDirection(PlaybackView.Direction.FORWARD);
        // Direction defaults to FORWARD and is refined below only when a group is found.
        int dialogGroupIndex = findGroupIndex(playbackTime);

        if (dialogGroupIndex >= 0) {
            groupIndex = dialogGroupIndex;
            if (groupIndex != lastGroupIndex) {
                Logger.debug(">>> updating index groupIndex: %d, lastGroupIndex %d", groupIndex, lastGroupIndex);
            }

            getView2().setDirection(getPlaybackDirection());

            if (groupIndex >= getGroupCount() || groupIndex < 0) {
                // all done.
            } else {
                List<DialogBean> group = getDialogGroup(groupIndex);

                // groups are played from the first item.
                if (dialogIndex >= group.size()) {
                } else {
                    DialogBean item = group.get(dialogIndex);
                    float timeBracket = (float) item.getEndTime();

                    // Shows at most one line per call: the next line, once playback reaches its
                    // start, and only while this group is above lastGroupIndex. After the group's
                    // last line, dialogIndex wraps to 0 and the group is marked done, so later
                    // calls in the same group show nothing.
                    if (Float.compare(playbackTime, ((float) item.getStartTime())) >= 0 && lastGroupIndex < groupIndex) {
                        if (getView2() != null) {
                            DialogItem dialogItem = toDialogItem(item);
                            getView2().showLesson(dialogItem);
                            getView2().showPlayback(dialogItem, groupIndex, dialogIndex, timeBracket);
                       }

                        dialogIndex ++;
                        if(dialogIndex >= group.size()) {
                            dialogIndex = 0;
                            lastGroupIndex = groupIndex;
                        }
                    }
                }
            }
        }
    }

    protected DialogItem toDialogItem(DialogBean item) {
        return new DialogItem(item, true);
    }

    private PlaybackView.Direction getPlaybackDirection() {
        // With a single group the result is FORWARD, because this test runs first.
        if(groupIndex <= 0) {
            return PlaybackView.Direction.FORWARD;
        } else if(groupIndex >= getGroupStartTimes().size() - 1) {
            return PlaybackView.Direction.BACKWARD;
        }

        return PlaybackView.Direction.BOTH;
    }

    public void moveToNextGroup() {
        int currentGroupIndex = findGroupIndex(playbackTime);
        if(currentGroupIndex == getGroupStartTimes().size() - 1) {
            // In the last group, jumps to one second before speed seconds: speed 20 gives 19000
            // and progress 0.95.
            float seconds = 1000f * (speed - 1f);
            progress = seconds / (speed * 1000f);

            getView2().seekTo((int) seconds);
            getView2().showLessons(getDialogItemsUpTo(currentGroupIndex, false));
        } else if(groupIndex < getGroupStartTimes().size() - 1) {
            Logger.debug(">>> move forward from pos % d ", groupIndex);
            getView2().showLessons(getDialogItemsUpTo(groupIndex, false));

            dialogIndex = 0;
            lastGroupIndex = groupIndex;

            Logger.info(">>> dialogGroupIndex changed to %d", groupIndex);
            seekToGroup(groupIndex + 1);
       }
    }

    private void seekToGroup(int group) {
        // Converts the start time to milliseconds, truncated to int.
        int time = (int) ((getGroupStartTimes().get(group)) * 1000f);
        getView2().seekTo(time);
        float newlyUpdatedProgress = time * 1f / (speed * 1000f);
        getView2().setSpeed(newlyUpdatedProgress);
        // The 0.1 offset puts playbackTime just past the group start, so the truncation cannot
        // drop it into the previous group: start 4.5 and speed 20 give progress 0.225 and
        // playbackTime 4.6.
        updatePlayback(newlyUpdatedProgress, 0.1f);
    }

    public void moveToPreviousGroup() {
        if(Float.compare(progress, 0f) == 0) return;
            // At or before the first group, rewinds to zero, finishes the view and resets the
            // indexes so playback starts over.
            if(findGroupIndex(playbackTime) <= 0) {
                progress = 0;
                getView2().seekTo(0);
                getView2().finish();

                groupIndex = -1;
                dialogIndex = 0;
            } else {
                if (groupIndex <= 0) {
                    return;
                }

                if (groupIndex > 0) {
                    getView2().showLessons(getDialogItemsUpTo(groupIndex - 2, false));
                }

                // Setting lastGroupIndex one below the target makes the target's items replay. The
                // groups before it are redisplayed first (none before the first group).
                lastGroupIndex = groupIndex - 2;
                groupIndex = groupIndex - 1;

                dialogIndex = 0;

                Logger.info(">>> dialogGroupIndex changed to %d", groupIndex);
                seekToGroup(groupIndex);
            }
    }

    /**
     * Also resets the group and line indexes so the next update starts from the first group;
     * lastGroupIndex is kept.
     */
    public void setSpeed(float speed) {
        this.speed = speed;

        groupIndex = -1;
        dialogIndex = 0;
    }

    public void startLesson(String lessonId, String requestHash, String lessonHash, String audioMediaHash) {
        LessonManager manager = LessonManager.getInstance();
        LessonHashInfo hashInfoResult = manager.getLessonHashInfo(context, lessonId);
        // An empty lessonHash falls back to the stored hash, or to null when nothing is stored;
        // beginLessonRequest then tries getLessonHash().
        beginLessonRequest(lessonId, TextUtils.isEmpty(lessonHash)
                ? (hashInfoResult != null ? hashInfoResult.getLessonHash() : null) : lessonHash);
        if (hashInfoResult != null) {
            // A media hash equal to the stored one means the audio is already present, so no
            // download starts.
            if (manager.isSameMediaHash(audioMediaHash, hashInfoResult.getMediaHash())) {
                getView2().setPlaying(true);
                return;
            }
        }

        // The listener is set on ProgressInterceptor statically, so both outcomes clear it.
        // Example: 512 of 2048 bytes shows 25%, and an unknown length shows 0%.
        setProgressListener((bytesRead, contentLength, done) -> {
            int percent = contentLength > 0 ? Math.max(0, (int) (bytesRead * 100 / contentLength)) : 0;
            if (getView2() != null) {
                getView2().showTitle(String.valueOf(percent) + "%");
            }
        });
        useCase.new Builder<Boolean>()
                .useCaseArgs(lessonId, requestHash)
                .onSuccess(hasDownloaded -> {
                    getView2().setPlaying(hasDownloaded);
                    clearProgressListener();
                    // Records the new media hash, replacing the stored entry when there is one.
                    if (hashInfoResult != null) {
                        manager.saveLessonHash(context, hashInfoResult, new LessonHashInfo(lessonId, audioMediaHash, hashInfoResult.getLessonHash()));
                    } else {
                        manager.saveLessonHash(context, null, new LessonHashInfo(lessonId, audioMediaHash, manager.getLessonHash(lessonId)));
                    }
                })
                .onError(throwable -> {
                    clearProgressListener();
                    getView2().setPlaying(false);
                })
                .build();
    }

    /**
     * Returns the file object even when the file is missing. In that case a download starts,
     * isAudioFound reports false, and the outcome arrives as a StatusEvent on the application
     * event bus.
     */
    public File getAudioFile(String lessonId, String audioFile) {
        Checks.checkArgument(!TextUtils.isEmpty(audioFile), "invalid audio file detected.");

        AudioStore audioCache = AudioStore.getInstance(context);
        this.audioFileName = audioFile;
        File audioFileObject = audioCache.getAudioFile(lessonId, this.audioFileName);
        if(audioFileObject.exists()) {
            Logger.debug("Audio file found %s", audioFileObject.getAbsolutePath());
            audioFound = true;
        } else {
            Logger.debug("Audio file NOT found %s", audioFileObject.getAbsolutePath());
            audioFound = false;

            useCase
                .new Builder<Boolean>()
                .useCaseArgs(lessonId, "phrases", this.audioFileName)
                .onSuccess(downloaded -> NewLeadApplication.getInstance().getEventBus().post(new StatusEvent(true, lessonId, audioFileName)))
                .onError(throwable -> NewLeadApplication.getInstance().getEventBus().post(new StatusEvent(false)))
                .build();
        }

        return audioFileObject;
    }

    public boolean isAudioFound() {
        return audioFound;
    }

    private void beginLessonRequest(String lessonId, String lessonHash) {
        Logger.debug(">>> A Lesson gets started now, id:%s, hash:%s", lessonId, lessonHash);
        if (TextUtils.isEmpty(lessonHash)) {
            lessonHash = getLessonHash();
        }

        // The start request is sent only when the user_v2 preference is false.
        if (!getPreferences().getBoolean("user_v2")) {
            useCase
                    .new Builder<>()
                    .useCaseArgs(new LessonStartRequest(lessonId, lessonHash))
                    .build();
        }
    }

    private void setProgressListener(ProgressInterceptor.ProgressListener listener) {
        ProgressInterceptor.setProgressListener(listener);
    }

    public void clearProgressListener() {
        setProgressListener(null);
    }
}
