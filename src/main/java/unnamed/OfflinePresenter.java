/*
 * Runs a two-step upload for a reloadable view: downloadFile submits the file at a path, then, if
 * the avatar file exists, installEmptyProxy handles the avatar before the view reloads. A failure
 * at either step shows a retry dialog whose RetryRunnable repeats that same step, which is why
 * filePath is kept. The presenter also answers whether a rule key is among the stored skippable
 * rules, and appends entries to the skipped-rule list.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.view.ReloadableView;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class OfflinePresenter extends BaseViewPresenter<ReloadableView> {

    String filePath;
    /**
     * Built once from getSkippableRules on first use, so later changes to that preference are not
     * seen.
     */
    private Set<String> cachedKeys = null;
    private Gson jsonParser = new Gson();

    private final UserSessionManager dataManager = NewLeadApplication.getInstance().getConfig();

    public OfflinePresenter(Context context, ReloadableView reloadableView) {
        super(context, reloadableView, null);
    }

    public void downloadFile(String path) {
        filePath = path;
        dataManager.submitInfo(filePath, new UserSessionManager.InfoSubmitCallback() {
            @Override
            public void onSuccess(){
                // Without an avatar file, the avatar step is skipped and the view reloads at once.
                if(getPreferences().getAvatarFile().exists()){
                    installEmptyProxy();
                } else {
                    getView().reload();
                }
            }

            @Override
            public void onFailure(){
                showDialog(true);
            }
        });
    }

    /**
     * The dialog needs an activity: nothing is shown unless the view is a BaseActivity that is not
     * finishing. isSubmit chooses which step the retry repeats.
     */
    private void showDialog(boolean isSubmit){
        if(getView() != null && getView() instanceof BaseActivity){
            BaseActivity activity = (BaseActivity)getView();
            if(activity != null && !activity.isFinishing()){
                activity.showActionDialog("", "", activity.getRetryText(), "", true, RetryRunnable.create(this, isSubmit),null);
            }
        }
    }

 public void installEmptyProxy() {
        // An avatar already marked as changed reloads directly; otherwise the avatar is uploaded
        // first.
        if(dataManager.isAvatarChanged()) {
            getView().reload();
        } else {
            dataManager.uploadAvatar(new UserSessionManager.AvatarUploadCallback() {
                @Override
                public void onSuccess() {
                    getView().reload();
                }

                @Override
                public void onFailure() {
                    showDialog(false);
                }
            });
        }
    }

    public boolean isKeyCached(String key) {
        boolean cached = false;
        if (cachedKeys == null) {
            cachedKeys = new HashSet<String>();
            List<String> keys = getPreferences().getSkippableRules();
            cachedKeys.addAll(keys);
        }
        cached = cachedKeys.contains(key);
        return cached;
    }

    /**
     * Appends to a copy, so the list from getSkippedRules is left unchanged. The whole list is then
     * written back as JSON, and duplicates are kept.
     */
    public void saveNewEntry(String entry) {
        List<String> storedEntries = getPreferences().getSkippedRules();
        List<String> entries = new LinkedList<>(storedEntries);
        entries.add(entry);

        String json = jsonParser.toJson(entries);
        getPreferences().putSkippedRules(json);
    }

}
