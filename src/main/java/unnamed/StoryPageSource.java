package unnamed;

import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Adapts a story telling template to the sentence builder's StoryPageSource; pages are read from
 * the template on every call.
 */
public class StoryPageSource implements com.ef.newlead.sentencebuilder.StoryPageSource {

    private final StoryTellingTemplate template;

    public StoryPageSource(StoryTellingTemplate template) {
        Preconditions.checkNotNull(template);
        this.template = template;
    }

    @Override
    public List<StoryPage> getStoryPages() {
        return template.getPages();
    }
}
