/*
 * Supplies one story page chosen from an audio guide template by four positions: the dialog
 * template, the dialog list inside it, the bubble inside that list and the page inside that
 * bubble. The indices are only stored here. They are resolved in getStoryPages, so an out-of-range
 * index fails there, not in the constructor.
 */
package unnamed;

import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.sentencebuilder.StoryPageSource;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class DialogPageSentence implements StoryPageSource {
    private final AudioGuideTemplate template;
    private final int templateIndex;
    private final int dialogIndex;
    private final int bubbleIndex;
    private final int pageIndex;

    public DialogPageSentence(AudioGuideTemplate template, int templateIndex, int dialogIndex,
                              int bubbleIndex, int pageIndex) {
        Preconditions.checkNotNull(template);
        this.template = template;
        this.templateIndex = templateIndex;
        this.dialogIndex = dialogIndex;
        this.bubbleIndex = bubbleIndex;
        this.pageIndex = pageIndex;
    }

    /**
     * Builds a new one-element list on each call. For example, the indices (0, 1, 2, 0) give page
     * 0 of bubble 2 of dialog list 1 of template 0.
     */
    @Override
    public List<StoryPage> getStoryPages() {
        DialogTemplate dialogTemplate = template.getDialogTemplates().get(templateIndex);
        ArrayList<ArrayList<DialogBean>> dialogList = dialogTemplate.getDialogs();
        ArrayList<DialogBean> beans = dialogList.get(dialogIndex);
        List<StoryPage> pages = new ArrayList<>();
        DialogBean dialog = beans.get(bubbleIndex);
        List<StoryPage> storyPages = dialog.getPages();
        pages.add(storyPages.get(pageIndex));
        return pages;
    }
}
