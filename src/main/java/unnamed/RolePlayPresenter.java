/*
 * Runs role-play lessons with speech recognition. It copies a lesson's language model and
 * dictionary to two fixed files in app storage, builds an AsrRecognizer from them, and points the
 * recognizer's output at the ASR audio file of the current step. Step data comes from the
 * template's role-play elements, cached by loadElements, and the element ids name both the
 * recordings and the record hooks. Missing source audio is requested through a use case whose
 * callbacks post a StatusEvent on the app bus. findViewInterface must run before the recognizer
 * methods do anything, and loadElements before element lookups.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.RolePlayElement;
import com.ef.newlead.data.model.template.RolePlayTemplate;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.ui.view.SimpleView;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.compress.utils.IOUtils;

public class RolePlayPresenter extends LessonActivityPresenter<SimpleView> {

    /**
     * Built only in findViewInterface; every recognizer call is skipped while it is null.
     */
    private AsrRecognizer recognizer;
    /**
     * Reflects only the latest getAudioFile call.
     */
    private boolean audioFound = false;
    /**
     * Empty until loadElements runs, so the count is 0 and index lookups fail before then.
     */
    private List<RolePlayElement> elements = new LinkedList<>();
    private String lessonId2;

    /**
     * Step indexes toggled by selectStep and deselectStep; being a set, selecting a step twice
     * keeps one entry.
     */
    private Set<Integer> selectedSteps = new HashSet<>();

    @Override
    protected BaseTemplate getTemplateAs() {
        return getRolePlayTemplate();
    }

    public RolePlayPresenter(Context context, SimpleView view) {
        super(context, view);
    }

    public RolePlayPresenter(Context context) {
        this(context, null);
    }

    /**
     * load ASR data set, falling back to the bundled default lesson model
     * @param context used to get the assets
     */
    public static boolean loadAsrModel(Context context, String lessonId) {
        InputStream lmIs = null;
        InputStream dictIs = null;
        // Asset folder recognition/lessonId/, used when the lesson's own folder has no model.
        final String asrDirPath = "recognition" + File.separator + lessonId + File.separator;
        FileOutputStream lmStream = null;
        FileOutputStream dictStream = null;

        // The lesson model and the fallback both write these two files, which findViewInterface
        // then reads; loading another lesson overwrites them.
        File lmFile = new File(context.getFilesDir(), "tmp.lm");
        File dictFile = new File(context.getFilesDir(), "tmp.dict");
        File folder = LessonManager.getInstance().getLessonFile(context, lessonId, "asr");
        try {
            // The lesson folder holds lessonId/lessonId.lm and .dict. If the .lm opens but the
            // .dict does not, the FileNotFoundException skips the lesson assets and goes straight
            // to the default-lesson fallback.
            if (folder.exists()) {
                File file = new File(folder, lessonId);
                if (file.exists()) {
                    lmIs = new FileInputStream(new File(file, lessonId + ".lm"));
                    dictIs = new FileInputStream(new File(file, lessonId + ".dict"));
                    Logger.debug(">>> LM loaded from folder %s", file.getAbsolutePath());
                }
            }

            // Reached with both streams still null when the lesson folder or its subfolder is
            // missing.
            if (lmIs == null || dictIs == null) {
                AssetManager am = context.getAssets();
                lmIs = am.open(asrDirPath + lessonId + ".lm");
                dictIs = am.open(asrDirPath + lessonId + ".dict");

                Logger.debug(">>> LM loaded from folder %s", asrDirPath);
            }

            lmStream = new FileOutputStream(lmFile);
            IOUtils.copy(lmIs, lmStream);

            dictStream = new FileOutputStream(dictFile);
            IOUtils.copy(dictIs, dictStream);

            Logger.verbose(">>> asr model loaded: lm - %s | dict - %s", lmFile.getAbsolutePath(), dictFile.getAbsolutePath());
        } catch (IOException e) {
            // Any IOException above, in opening or in copying, lands here, and the fixed default
            // lesson's model is copied from the assets instead.
            try {
                AssetManager am = context.getAssets();
                String defaultLesson = "at-the-cafe";
                String defaultAsrDirPath = "recognition" + File.separator + defaultLesson + File.separator;
                IOUtils.closeQuietly(dictStream);
                IOUtils.closeQuietly(lmStream);
                IOUtils.closeQuietly(lmIs);
                IOUtils.closeQuietly(dictIs);
                // Clearing the variables before reopening means that if a fallback open fails, the
                // finally block only sees streams from this branch, not ones already closed.
                lmIs = null;
                dictIs = null;
                lmStream = null;
                dictStream = null;
                lmIs = am.open(defaultAsrDirPath + defaultLesson + ".lm");
                dictIs = am.open(defaultAsrDirPath + defaultLesson + ".dict");

                lmStream = new FileOutputStream(lmFile);
                IOUtils.copy(lmIs, lmStream);

                dictStream = new FileOutputStream(dictFile);
                IOUtils.copy(dictIs, dictStream);

                Logger.info(">>> asr assets in lesson %s not loaded, fallback to %s", lessonId, defaultLesson);
                Logger.log("ASR assets in the lesson NOT loaded");
            } catch (IOException ex) {
                ex.printStackTrace();
                e.printStackTrace();

                // Only when both the lesson model and the default one fail does the method return
                // false, after showing a short toast.
                Toast.makeText(context, "Failed to setup the ASRRecognizer", Toast.LENGTH_SHORT).show();
                return false;
            }
        } finally {
            // Closes whatever is still open on every path, including the early return above.
            IOUtils.closeQuietly(dictStream);
            IOUtils.closeQuietly(lmStream);
            IOUtils.closeQuietly(lmIs);
            IOUtils.closeQuietly(dictIs);
        }
        return true;
    }

    @Override
    public void setupWithTemplate(BaseTemplate template, String lessonId) {
        super.setupWithTemplate(template, lessonId);
    }

    @Override
    protected void findViewInterface() {
        super.findViewInterface();

        // setup ASR data
        final String lessonId = this.lessonId;
        // The model must be copied before the recognizer is built, because the recognizer is given
        // the same tmp.dict and tmp.lm files; a failed copy throws IllegalStateException.
        boolean loaded = loadAsrModel(context, lessonId);
        if (!loaded) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "asr assets not loaded in lesson %s", lessonId));
        }
        File filesDir = context.getFilesDir();
        recognizer = new AsrRecognizer(new File(filesDir, "tmp.dict"), new File(filesDir, "tmp.lm"));
    }

    public RolePlayPresenter setLessonId(String lessonId) {
        lessonId2 = lessonId;
        return this;
    }

    public void setRecognitionListener(RecognitionListener listener) {
        if (recognizer != null) {
            recognizer.setListener(listener);
        }
    }

    public void setStepOutput(int stepIndex) {
        if (recognizer != null) {
            // An index outside the loaded elements is logged and the previous output file is kept.
            if (stepIndex >= 0 && stepIndex < getElementCount()) {
                AudioStore audioStore = AudioStore.getInstance(context);
                // Each step records to the ASR file named by its element id, the same id
                // getRecordName returns.
                File outputFile = audioStore.getFile(lessonId, getElement(stepIndex).getId(), AudioStore.AudioType.ASR);
                recognizer.setOutputFile(outputFile);
                Logger.info(">>><<< asr output path set as : %s", outputFile.getAbsolutePath());
            } else {
                Logger.info(">>> Invalid step index found : %d out of size : %d, abort to update Asr Data", stepIndex, getElementCount());
            }
        }
    }

    public void startRecognizing() {
        if (recognizer != null) {
            recognizer.start();
        }
    }

    public void stopRecognizing() {
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    protected RolePlayTemplate getRolePlayTemplate() {
        return (RolePlayTemplate) super.getTemplateAs();
    }

    public TemplateType getTemplateType() {
        return getRolePlayTemplate().getType();
    }

    @Override
    public String getTemplateId() {
        return getRolePlayTemplate().getId();
    }

    public void loadElements() {
        elements = getRolePlayTemplate().getRolePlayElements();
        // Throws NullPointerException if the template has no element list.
        Preconditions.checkNotNull(elements);
    }

    public String getSentence2(int index) {
        // No argument check here, unlike getElement; an out-of-range index fails in the list
        // itself.
        return elements.get(index).getSentence();
    }

    public RolePlayElement getElement(int index) {
        // Throws IllegalArgumentException for an index outside 0 to size - 1.
        Preconditions.checkArgument(index >= 0 && index < elements.size());
        return elements.get(index);
    }

    public int getElementCount() {
        return elements.size();
    }

    public List<String> getImagePaths() {
        List<String> images = new LinkedList<>();
        Iterator iterator = elements.iterator();

        while (iterator.hasNext()) {
            RolePlayElement rolePlayElement = (RolePlayElement) iterator.next();
            String imageName = rolePlayElement.getImage();
            // Elements without an image are skipped, so the result can be shorter than the element
            // list and its positions need not match element indexes.
            if (!TextUtils.isEmpty(imageName)) {
                String localPath = AppFileUtils.getCachedFile(context.getApplicationContext(), lessonId, imageName).getAbsolutePath();
                images.add(localPath);
            }
        }

        return images;
    }

    public List<Double> getStartTimes() {
        List<Double> times = new ArrayList<>();
        // Reads the template, not the cached elements, so it works before loadElements and has one
        // entry per element, with or without an image.
        Iterator iterator = getRolePlayTemplate().getRolePlayElements().iterator();
        while (iterator.hasNext()) {
            RolePlayElement rolePlayElement = (RolePlayElement) iterator.next();
            times.add(rolePlayElement.getStartTime());
        }
        return times;
    }

    public File getAudioFile(String lessonId, int index) {
        String imageName = elements.get(index).getSource();
        // An element without a source name throws IllegalArgumentException.
        Preconditions.checkArgument(!TextUtils.isEmpty(imageName), "invalid audio file detected.");
        File file = AudioStore.getInstance(context).getAudioFile(lessonId, imageName);
        // The file is returned whether or not it exists, and callers check isAudioFound. When it
        // is missing, a use case is built with the lesson id, "phrases" and the source name; on
        // success it posts StatusEvent(true, lessonId, name), on failure StatusEvent(false).
        if (file.exists()) {
            Logger.debug("Audio file found %s", file.getAbsolutePath());
            audioFound = true;
        } else {
            Logger.debug("Audio file NOT found %s", file.getAbsolutePath());
            audioFound = false;
            useCase.new Builder<>()
                    .useCaseArgs(lessonId, "phrases", imageName)
                    .onSuccess(UnitAudioReadyCallback.create(lessonId, imageName))
                    .onError(MissingAudioErrorCallback.getInstance())
                    .build();
        }
        return file;
    }

    public boolean isAudioFound() {
        return audioFound;
    }

    @Override
    protected String getUploadKey() {
        // A fixed type, with no mp3 case as in GuidePresenter.
        return "audio/mp4a-latm";
    }

    @Override
    protected int getRecordCount() {
        return elements.size();
    }

    @Override
    protected String getRecordName(int index) {
        return getElement(index).getId();
    }

    @Override
    protected boolean isAsr() {
        return true;
    }

    public void selectStep(int index) {
        selectedSteps.add(index);
    }

    public void deselectStep(int index) {
        selectedSteps.remove(index);
    }

    @Override
    public void destroy() {
        if (recognizer != null) {
            // The listener is detached before the base teardown, so the recognizer is left holding
            // no listener.
            recognizer.setListener((RecognitionListener) null);
        }

        super.destroy();
    }
}
