// App class absent from the first commit: view model of a dual role play's role intro card.
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.Role;

/**
 * View model of one role's intro card in a dual role play (bound by ItemRoleBinding): the role's
 * name, title, description and avatar; the label starts the role, the image closes the card.
 */
public class RoleItem {
    private final String lessonId;
    private final Role role;
    private final ActionListener listener;

    private RoleItem(String lessonId, Role role, ActionListener listener) {
        this.lessonId = lessonId;
        this.role = role;
        this.listener = listener;
    }

    /**
     * Reads the role at roleIndex of the AudioDualRolePlay template at templateIndex of the lesson.
     */
    public static RoleItem create(String lessonId, int templateIndex, int roleIndex, ActionListener listener) {
        AudioDualRolePlayTemplate template = (AudioDualRolePlayTemplate) LessonManager.getInstance()
                .getLesson2(lessonId).getActivities().get(templateIndex);
        return new RoleItem(lessonId, template.getRoles().get(roleIndex), listener);
    }

    public String getPrimaryText() {
        return role.getName();
    }

    public CharSequence getSecondaryText() {
        return role.getDescription();
    }

    public CharSequence getStatusText() {
        return role.getTitle();
    }

    public String getActionLabel() {
        Context context = NewLeadApplication.getInstance();
        return LocaleManager.getInstance().translate(context, "activity_common_action_start");
    }

    /**
     * Path of the role's avatar among the lesson's cached files.
     */
    public String getImage() {
        return AppFileUtils.getCachedFile(NewLeadApplication.getInstance(), lessonId, role.getAvatar()).getAbsolutePath();
    }

    public void onImageClick() {
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    public void onLabelClick() {
        if (listener != null) {
            listener.onStartClicked();
        }
    }
}
