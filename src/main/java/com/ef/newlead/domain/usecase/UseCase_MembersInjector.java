/*
 * Fills the repository field of a UseCase from a Provider of RawApiService, either through an
 * instance made by create or through the static injectRepository. Each injection calls get() once,
 * so whether use cases share one repository depends on the provider.
 */
package com.ef.newlead.domain.usecase;

import unnamed.RawApiService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UseCase_MembersInjector
        implements MembersInjector<UseCase> {

    private final Provider<RawApiService> repositoryProvider;

    public UseCase_MembersInjector(Provider<RawApiService> repositoryProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // at get().
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCase> create(Provider<RawApiService> repositoryProvider) {
        return new UseCase_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCase instance) {
        // Only this path checks for a null instance; injectRepository dereferences its instance
        // without that check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.get();
    }

    public static void injectRepository(UseCase instance, Provider<RawApiService> repositoryProvider) {
        instance.repository = repositoryProvider.get();
    }
}
