/*
 * An RxJava Func1 that turns the activities able to handle a given Intent into a list of
 * ListItemInfo share targets and logs how long the lookup took. The argument given to call is
 * ignored, because the intent and PackageManager both come from create.
 */
package com.ef.newlead.ui.fragment.score;

import android.content.Intent;
import android.content.pm.PackageManager;

import rx.functions.Func1;
import android.content.pm.ResolveInfo;
import java.util.LinkedList;
import java.util.List;
import unnamed.ListItemInfo;
import unnamed.Logger;

final class BaseScoreIntentResolver implements Func1 {
    private final Intent intent;
    private final PackageManager manager;

    private BaseScoreIntentResolver(PackageManager packageManager, Intent intent0) {
        manager = packageManager;
        intent = intent0;
    }

    public static Func1 create(PackageManager manager, Intent intent) {
        return new BaseScoreIntentResolver(manager, intent);
    }

    @Override
    public Object call(Object intent) {
        long start = System.currentTimeMillis();
        List<ListItemInfo> targets = new LinkedList<>();
        // Flags of 0 add no extra match filtering. No matching activity gives an empty list, not
        // null.
        List<ResolveInfo> resolved = manager.queryIntentActivities(this.intent, 0);
        int size = resolved.size();
        for (int i = 0; i < size; i++) {
            ListItemInfo target = new ListItemInfo();
            ResolveInfo resolveInfo = resolved.get(i);
            target.setTitle(resolveInfo.loadLabel(manager).toString());
            target.setIcon(resolveInfo.loadIcon(manager));
            // The subtitle holds the package name and the description holds the activity class
            // name, and together they identify the target activity.
            target.setSubtitle(resolveInfo.activityInfo.packageName);
            target.setDescription(resolveInfo.activityInfo.name);
            targets.add(target);
        }
        // Elapsed milliseconds are divided by 1000 to log seconds, e.g. 250 ms logs 0.250000.
        Logger.debug(">>> loading all the responsible apps takes %f (s)",
                (System.currentTimeMillis() - start) * 1.0F / 1000.0F);
        return targets;
    }
}
