// App class absent from the first commit: remembers that the user turned down the create-account prompt.
package unnamed;

import com.ef.newlead.NewLeadApplication;

/**
 * Keeps the user's answer to the create-account prompt (PromptActivity) in the preferences, so it
 * outlives the process.
 */
public class PromptManager {
    private static PromptManager instance;

    private PromptManager() {
    }

    public static synchronized PromptManager getInstance() {
        if (instance == null) {
            instance = new PromptManager();
        }
        return instance;
    }

    /**
     * Records that the prompt was dismissed with "not now".
     */
    public void dismissPrompt() {
        NewLeadApplication.getInstance().getPreferences().putBoolean("create_account_prompt_dismissed", true);
    }
}
