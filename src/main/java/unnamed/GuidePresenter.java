/*
 * Presents story-telling and audio-guide lessons. It resolves the story pages from the template
 * and maps each page's sentence id to its recorded ASR audio file. For audio guides it also builds
 * a survival-guide TemplateGroup from the template's dialogs. The pages field is a cache that
 * setupWithTemplate, findViewInterface or startLesson fills, and the overridden record hooks read
 * it, so one of those must run first. findViewInterface also sets audioOutput, which picks the
 * upload type and the ASR flag.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.ui.view.SimpleView;
import com.ef.newlead.ui.view.ToggleStateListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class GuidePresenter extends LessonActivityPresenter<SimpleView> {

    /**
     * Page cache for the record hooks, filled for story templates by setupWithTemplate, for audio
     * guides by findViewInterface, or by startLesson; it is null until one of them runs.
     */
    private List<StoryPage> pages;
    private boolean audioGuide;
    private String lessonId3;
    /**
     * Set to true by findViewInterface and never cleared; until then getUploadKey reports
     * audio/mp3 and isAsr returns false.
     */
    private boolean audioOutput;
    private ToggleStateListener toggleStateListener;

    @Override
    protected BaseTemplate getTemplateAs() {
        return getStoryTemplate();
    }

    public GuidePresenter(Context context, SimpleView view) {
        super(context, view);
    }

    public GuidePresenter(Context context) {
        this(context, null);
    }

    public boolean isAudioGuide() {
        return audioGuide;
    }

    @Override
    public void setupWithTemplate(BaseTemplate template, String lessonId) {
        super.setupWithTemplate(template, lessonId);

        // Only story templates are cached here; audio guide pages are picked up later in
        // findViewInterface.
        if (template instanceof StoryTellingTemplate) {
            pages = getStoryTemplate().getPages();
        }
    }

    @Override
    protected void findViewInterface() {
        audioOutput = true;
        if (template instanceof AudioGuideTemplate) {
            audioGuide = true;
            pages = ((AudioGuideTemplate) template).getPages();
        }
    }

    /**
     * Reads the pages straight from the template on each call instead of using the pages field;
     * any other template type throws IllegalStateException naming that type.
     */
    public List<StoryPage> getPages3() {
        List<StoryPage> pages;
        if (template instanceof StoryTellingTemplate) {
            pages = ((StoryTellingTemplate) template).getPages();
        } else if (template instanceof AudioGuideTemplate) {
            pages = ((AudioGuideTemplate) template).getPages();
        } else {
            throw new IllegalStateException(String.format("Unsupported template found : %s", template.getType()));
        }
        return pages;
    }

    private String getLocalPath(String name) {
        String localPath = AppFileUtils.getCachedFile(context.getApplicationContext(), lessonId, name).getAbsolutePath();
        return localPath;
    }

    /**
     * combine all the {@link DialogTemplate} in a lesson to build the Survival Guide
     * @return a composed {@link TemplateGroup}
     */
    public TemplateGroup buildSurvivalGuide() {
        String lessonId = this.lessonId;
        Lesson lesson = LessonManager.getInstance().getLesson2(lessonId);

        // The heading image is the lesson review block's final media, resolved to its cached copy
        // under this lesson.
        String imagePath = lesson.getLessonReviewBlock().getFinalMedia().getImage();
        Context context = this.context.getApplicationContext();
        TemplateGroup.Heading heading = new TemplateGroup.Heading(LocaleManager.getInstance().translate(context, "activity_guide_survival_guide"), getLocalPath(imagePath), lesson.getFallbackTitle(), lesson.getTitle());
        List<TemplateGroup.Section> sections = new LinkedList<>();
        int sectionIndex = 0;
        // The cast means this only works for audio guide lessons; each dialog becomes one section,
        // indexed from 0 in template order, so three dialogs give sections 0, 1 and 2.
        for (DialogTemplate template : ((AudioGuideTemplate) this.template).getDialogTemplates()) {
            sections.add(TemplateGroup.Section.fromTemplate(this.context, lesson.getId(), template, sectionIndex));
            sectionIndex ++;
        }
        return new TemplateGroup(NewLeadApplication.getInstance(), lesson.getId(), heading, sections);
    }

    public File[] getPageFiles() {
        List<StoryPage> pages = getPages3();
        // files[i] is the ASR recording for page i, keyed by that page's sentence id, the same id
        // getRecordName returns, so the array lines up with getPages3.
        File[] files = new File[pages.size()];
        for (int i = 0; i < pages.size(); i ++) {
            StoryPage storyPage = pages.get(i);
            files[i] = getPageFile(storyPage.getSentence().getId());
        }
        return files;
    }

    private File getPageFile(String pageId) {
        final String lessonId = this.lessonId;
        AudioStore audioStore = AudioStore.getInstance(context);
        return audioStore.getFile(lessonId, pageId, AudioStore.AudioType.ASR);
    }

    /**
     * Keeps the view startLesson is given (AudioScoreFragment).
     */
    public void setToggleStateListener(ToggleStateListener toggleStateListener) {
        this.toggleStateListener = toggleStateListener;
    }

    protected StoryTellingTemplate getStoryTemplate() {
        return (StoryTellingTemplate) super.getTemplateAs();
    }

    public void startLesson(String lessonId, ToggleStateListener toggleStateListener) {
        // Reloads the page cache from the template so the record hooks work even if setup did not
        // fill it; the given listener replaces any earlier one.
        pages = getPages3();
        lessonId3 = lessonId;
        setToggleStateListener(toggleStateListener);
    }

    @Override
    protected String getUploadKey() {
        // Before findViewInterface has run, audioOutput is still false and this returns audio/mp3.
        return audioOutput ? "audio/mp4a-latm" : "audio/mp3";
    }

    @Override
    protected int getRecordCount() {
        // Counts the cached pages, so setup or startLesson must have filled them first.
        return pages.size();
    }

    @Override
    protected String getRecordName(int index) {
        StoryPage page = pages.get(index);
        // Names records by sentence id, matching the files getPageFiles resolves.
        return page.getSentence().getId();
    }

    @Override
    protected boolean isAsr() {
        return audioOutput;
    }
}
