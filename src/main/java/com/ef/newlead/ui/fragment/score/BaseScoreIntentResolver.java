package com.ef.newlead.ui.fragment.score;

import android.content.Intent;
import android.content.pm.PackageManager;

import rx.functions.Func1;

/**
 * Resolves with the PackageManager and intent captured at creation; the argument to call must be
 * an Intent, or the cast throws.
 */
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
        return BaseScoreFragment.resolveIntent(this.manager, this.intent, (Intent)intent);
    }
}
