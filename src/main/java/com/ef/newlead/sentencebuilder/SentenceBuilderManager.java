/*
 * Presents story pages from several template types as a role-play template. findViewInterface
 * chooses a page source by template type and wraps each page in a StoryPageElement. It then builds
 * a replacement RolePlayTemplate, which getRolePlayTemplate and getTemplateAs return. Pages are
 * loaded once and cached, and step totals are sums of each page type's pageSteps. For dual role
 * play, it also tracks the role count and the chosen role from the activity's launch intent, and
 * getAudioFile starts fetching missing audio, with the result posted as a status event.
 */
package com.ef.newlead.sentencebuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.Role;
import com.ef.newlead.data.model.template.RolePlayElement;
import com.ef.newlead.data.model.template.RolePlayTemplate;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.data.model.template.TemplateType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AudioStore;
import unnamed.AudioStore.AudioType;
import unnamed.Checks;
import unnamed.DialogPageSentence;
import unnamed.AppFileUtils;
import unnamed.Logger;
import unnamed.RolePageSource;
import unnamed.RolePlayPresenter;

public class SentenceBuilderManager extends RolePlayPresenter {

    /**
     * Filled on the first call to getPages2 and never refreshed afterwards.
     */
    private List<StoryPage> pages;

    /**
     * Built by findViewInterface and null until then. getRolePlayTemplate, getAsrAudioPaths and
     * setElementId therefore need that call to have run first.
     */
    private RolePlayTemplate template2;

    /**
     * True when at least one page type has an ASR module; recomputed on each findViewInterface.
     */
    private boolean asrRequired;

    private StoryPageSource pageSource;

    /**
     * Zero means not yet computed. getTotalSteps stores its sum here and returns it afterwards.
     */
    private int stepCount = 0;

    /**
     * Set only for AudioDualRolePlay templates. Elsewhere both stay 0, and hasNextRole gives 0 <
     * -1, which is false.
     */
    private int roleCount;
    private int roleIndex;

    @Override
    public BaseTemplate getTemplateAs() {
        // Returns the wrapper template built here, not the template the base class loaded.
        return getRolePlayTemplate();
    }

    public SentenceBuilderManager(Context context) {
        super(context);
    }

    public boolean isAsrRequired() {
        return asrRequired;
    }

    @Override
    protected void findViewInterface() {
        List<RolePlayElement> elements = new LinkedList<>();

        // The page source must exist before the loop below, because getPages2 reads from it on
        // first use.
        initPageSource();

        // uses own implementation to wrap page
        asrRequired = false;
        for (StoryPage page : getPages2()) {
            RolePlayElement element = new StoryPageElement(page);
            // Exclusion, id, type and image are copied onto the element; the sentence, ASR data
            // and timing are read from the page through StoryPageElement.
            element.setExcluded(page.isExcluded());
            element.setId(page.getId());
            element.setCompatibleType(page.getTypeNum());
            element.setImage(page.getImage());

            if (page.getTypeNum().hasAsrModule()) {
                asrRequired = true;
            }

            elements.add(element);
        }

        // rebuild template with the wrapped page elements
        BaseTemplate template = getTemplate();
        // The new template keeps the original id and type but holds the wrapped elements in page
        // order.
        template2 = new RolePlayTemplate();
        template2.setId(template.getId());
        template2.setRolePlayElements(elements);
        template2.setTypeNum(template.getType());

        // base initialisation only runs when a page uses ASR
        if (asrRequired) {
            super.findViewInterface();
        }
    }

    /**
     * @return absolute paths of the audio files used by ASR pages
     */
    public List<String> getAsrAudioPaths() {
        List<String> audios = new LinkedList<>();

        List<RolePlayElement> elements = getRolePlayTemplate().getRolePlayElements();
        for (StoryPage page : getPages2()) {
            if (page.getTypeNum().hasAsrModule()) {
                // The page id serves as the ASR audio file name, looked up under the lesson id.
                String fileName = page.getId();
                File audio = AudioStore.getInstance(context).getFile(lessonId, fileName, AudioType.ASR);
                audios.add(audio.getAbsolutePath());
            }
        }

        return audios;
    }

    public void setElementId(int index, String fileName) {
        // A negative index, such as stepIndex - 1 when stepIndex is 0, is treated as the first
        // element.
        if (index < 0) {
            index = 0;
        }
        RolePlayElement element = template2.getRolePlayElements().get(index);
        element.setId(fileName);
    }

    public boolean hasNextRole() {
        // With 3 roles, roleIndex 1 gives 1 < 2, true; roleIndex 2 gives 2 < 2, false.
        return roleIndex < roleCount - 1;
    }

    public int getRoleIndex() {
        return roleIndex;
    }

    private void initPageSource() {
        TemplateType type = getTemplateType();
        switch (type) {
            case AudioGuide:
                // The context is cast to the activity to read the launch extras; any other context
                // type throws ClassCastException here.
                Intent intent = ((SentenceDynamicRolePlayActivity) context).getIntent();
                int index = 0;
                int typeItemLocOutter = 0;
                int typeItemLocInner = 0;
                int pageIndex = 0;
                // Without an intent, every position defaults to 0.
                if (intent != null) {
                    index = intent.getIntExtra("index_tip", 0);
                    pageIndex = intent.getIntExtra("page_index", 0);
                    typeItemLocOutter = intent.getIntExtra("dialog_grp_index", 0);
                    typeItemLocInner = intent.getIntExtra("dialog_index", 0);
                }
                pageSource = new DialogPageSentence(
                        (AudioGuideTemplate) getTemplate(),
                        index, typeItemLocOutter, typeItemLocInner, pageIndex);
                break;

            case AudioDualRolePlay:
                Intent intentRole = ((SentenceDynamicRolePlayActivity) context).getIntent();
                AudioDualRolePlayTemplate template = (AudioDualRolePlayTemplate) getTemplate();
                this.roleCount = template.getRoles().size();
                // The role index comes from the launch extra, 0 when absent, and is passed to the
                // role page source.
                this.roleIndex = intentRole.getIntExtra("role_index", 0);
                this.pageSource = new RolePageSource(template, roleIndex);
                break;

            case SentenceBuilder:
            case SentenceBuilderAudio:
            case SentenceBuilderImage:
            case ImageTaskBuilder:
                this.pageSource = new unnamed.StoryPageSource(getStoryTellingTemplate());
                break;

            // Any other template type stops initialisation with an exception naming the type.
            default:
                throw new IllegalArgumentException(String.format(
                        ">>> Unsupported template found : %s", type));
        }
    }

    private StoryTellingTemplate getStoryTellingTemplate() {
        return (StoryTellingTemplate) getTemplate();
    }

    public List<StoryPage> getPages2() {
        // Loaded once from the page source; initPageSource must have run first, or pageSource is
        // still null.
        if (pages == null) {
            pages = pageSource.getStoryPages();
        }
        return pages;
    }

    public StoryPage getPage(int index) {
        List<StoryPage> pages = getPages2();
        int size = pages.size();
        // Indexes outside 0..size-1 are rejected before get, with a message giving both the index
        // and the size.
        Checks.checkArgument(index >= 0 && index < size,
                String.format(Locale.ENGLISH, "index %d out of range %d", index, size));

        return pages.get(index);
    }

    public boolean hasTwoStepAsr() {
        // Stops at the first page that reports a two-step ASR.
        boolean hasTwoStepAsr = false;
        for (StoryPage page : getPages2()) {
            if (page.hasTwoStepAsr()) {
                hasTwoStepAsr = true;
                break;
            }
        }
        return hasTwoStepAsr;
    }

    public int getTotalSteps() {
        if (stepCount != 0) {
            return stepCount;
        }

        // Dual role play counts the pages of every role, not only the selected one; other types
        // count the pages from the page source.
        if (getTemplateType().equals(TemplateType.AudioDualRolePlay)) {
            AudioDualRolePlayTemplate template = (AudioDualRolePlayTemplate) getTemplate();
            List<Role> roles = template.getRoles();
            for (Role item : roles) {
                List<StoryPage> mPages = item.getPages();
                for (StoryPage page : mPages) {
                    stepCount += page.getTypeNum().pageSteps();
                }
            }
        } else {
            List<StoryPage> pages = getPages2();
            for (StoryPage page : pages) {
                stepCount += page.getTypeNum().pageSteps();
            }
        }
        return stepCount;
    }

    public int getStepsUpTo(int index, boolean floor) {
        List<StoryPage> pages = getPages2();
        Checks.checkArgument(index >= 0 && index < pages.size(),
                String.format(Locale.ENGLISH, "index %d out of range %d", index, pages.size()));

        int steps = 0;
        // Sums the steps of pages 0 through index inclusive. For example, page steps 1, 2, 2 with
        // index 2 give 5. If page 2 has a two-step ASR and floor is false, the result is 4.
        for (int i = 0; i <= index; ++i) {
            StoryPage page = pages.get(i);
            steps += page.getTypeNum().pageSteps();
        }
        if (pages.get(index).hasTwoStepAsr() && !floor) {
            steps -= 1;
        }
        return steps;
    }

    @Override
    public RolePlayTemplate getRolePlayTemplate() {
        return template2;
    }

    @Override
    public TemplateType getTemplateType() {
        return getTemplate().getType();
    }

    @Override
    public void loadElements() {
        super.loadElements();
    }

    @Override
    public Uri installEmptyProxy() {
        Uri uri;
        // For dual role play, the URI is a path made from the lesson's download subdirectory and
        // the selected role's media source; other templates use the base proxy.
        if (getTemplate() instanceof AudioDualRolePlayTemplate) {
            List<Role> roles = ((AudioDualRolePlayTemplate) getTemplate()).getRoles();
            String source = AppFileUtils.getDownloadSubdirectory(context.getApplicationContext(), lessonId)
                    + File.separator + roles.get(roleIndex).getMedia().getSource();
            uri = Uri.parse(source);
        } else {
            uri = super.installEmptyProxy();
        }

        return uri;
    }

    /**
     * Returns the cached audio file and starts its download when it is missing.
     *
     * @param fileName name of the audio file
     * @return the audio file
     */
    public File getAudioFile(String fileName) {
        // Null or empty names are rejected before the cache lookup.
        Checks.checkArgument(!TextUtils.isEmpty(fileName), "invalid audio file detected.");

        AudioStore cache = AudioStore.getInstance(context);
        // The lesson id is the cache tag and is also carried into the ready status event.
        String tag = lessonId;
        File audio = cache.getAudioFile(tag, fileName);
        String msgFormat;
        if (audio.exists()) {
            msgFormat = "Audio file found %s";
            Logger.debug(msgFormat, audio.getAbsolutePath());
        } else {
            msgFormat = "Audio file NOT found %s";
            Logger.debug(msgFormat, audio.getAbsolutePath());

            // download the file and post the result as a status event
            useCase.new Builder<>()
                    .useCaseArgs(lessonId, "phrases", fileName)
                    .onSuccess(AudioFileReadyCallback.create(tag, fileName))
                    .onError(AudioFileErrorCallback.getInstance())
                    .build();
        }

        // The File is returned whether or not it exists. When the download has just been started,
        // callers learn the outcome from the StatusEvent the callbacks post.
        return audio;
    }
}
