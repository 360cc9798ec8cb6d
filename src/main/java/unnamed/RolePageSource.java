/*
 * Supplies the story pages of one role in a dual role-play template to the sentence builder.
 */
package unnamed;

import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.Role;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.sentencebuilder.StoryPageSource;

import java.util.List;

public class RolePageSource implements StoryPageSource {
    private final AudioDualRolePlayTemplate template;
    private final int roleIndex;

    public RolePageSource(AudioDualRolePlayTemplate template, int roleIndex) {
        Checks.checkNotNull(template);
        this.template = template;
        this.roleIndex = roleIndex;
    }

    @Override
    public List<StoryPage> getStoryPages() {
        // The role index is checked on each call rather than in the constructor, against the role
        // count at that moment.
        Checks.checkCondition(roleIndex >= 0 && roleIndex < template.getRoles().size());
        return ((Role) template.getRoles().get(roleIndex)).getPages();
    }
}
