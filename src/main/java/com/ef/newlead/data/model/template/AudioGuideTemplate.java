/*
 * Template made of a list of DialogTemplate objects, with index access and a flattening of every
 * story page nested in their dialog scripts. BaseTemplate.getTemplateSteps uses getPages to count
 * steps for the AudioGuide type.
 */
package com.ef.newlead.data.model.template;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AudioGuideTemplate extends BaseTemplate {
    private List<DialogTemplate> dialogTemplates;

    public AudioGuideTemplate() {

    }

    public AudioGuideTemplate(List<DialogTemplate> dialogTemplates) {
        this.dialogTemplates = dialogTemplates;
    }

    public List<DialogTemplate> getDialogTemplates() {
        return dialogTemplates;
    }

    public AudioGuideTemplate setDialogTemplates(List<DialogTemplate> dialogTemplates) {
        this.dialogTemplates = dialogTemplates;
        return this;
    }

    /**
     * getSize and getDialogTemplateByIndex both need dialogTemplates to be set; the index follows
     * List.get bounds.
     */
    public int getSize() {
        return dialogTemplates.size();
    }

    public DialogTemplate getDialogTemplateByIndex(int index) {
        return dialogTemplates.get(index);
    }

    /**
     * Walks the templates, then each script row, then each bean, in order, appending only
     * non-empty page lists; a null template list gives an empty list.
     */
    public List<StoryPage> getPages() {
        List<StoryPage> storyPages = new LinkedList<>();
        if (dialogTemplates != null) {
            for (DialogTemplate dialogTemplate : dialogTemplates) {
                List<ArrayList<DialogBean>> dialogs = dialogTemplate.getDialogs();
                for (ArrayList<DialogBean> beans : dialogs) {
                    for (DialogBean bean : beans) {
                        List<StoryPage> pages = bean.getPages();
                        if (pages != null && pages.size() > 0) {
                            storyPages.addAll(pages);
                        }
                    }
                }
            }
        }
        return storyPages;
    }

}
