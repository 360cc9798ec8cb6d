/*
 * Dagger members injector for DroidTracker: it keeps providers for the EventBus and the
 * PreferenceStore, and injectMembers writes one get() from each into the tracker's package-private
 * bus and userStorage fields. The static injectBus and injectUserStorage set a single field each.
 * Since the fields are assigned directly, this class has to stay in DroidTracker's package.
 */
package com.ef.newlead.track;

import org.greenrobot.eventbus.EventBus;

import unnamed.PreferenceStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DroidTracker_MembersInjector implements MembersInjector<DroidTracker> {

    private final Provider<EventBus> busProvider;

    private final Provider<PreferenceStore> userStorageProvider;

    public DroidTracker_MembersInjector(Provider<EventBus> busProvider,
                                        Provider<PreferenceStore> userStorageProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider is stored and
        // fails later on get.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert userStorageProvider != null;
        this.userStorageProvider = userStorageProvider;
    }

    public static MembersInjector<DroidTracker> create(
            Provider<EventBus> busProvider,
            Provider<PreferenceStore> userStorageProvider) {
        return new DroidTracker_MembersInjector(
                busProvider, userStorageProvider);
    }

    @Override
    public void injectMembers(DroidTracker instance) {
        // Checked explicitly, unlike the asserts, so a null target fails at once with a clear
        // message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bus = busProvider.get();
        instance.userStorage = userStorageProvider.get();
    }

    public static void injectBus(DroidTracker instance, Provider<EventBus> busProvider) {
        instance.bus = busProvider.get();
    }

    public static void injectUserStorage(DroidTracker instance, Provider<PreferenceStore> userStorageProvider) {
        instance.userStorage = userStorageProvider.get();
    }
}
