package com.ef.newlead.domain.usecase;

import unnamed.RawApiService;
import unnamed.bip;
import unnamed.bit;

public final class UseCase_MembersInjector
        implements bip<UseCase> {

    private final bit<RawApiService> repositoryProvider;

    public UseCase_MembersInjector(bit<RawApiService> repositoryProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider goes
        // unnoticed until injection.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static bip<UseCase> create(bit<RawApiService> repositoryProvider) {
        return new UseCase_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCase instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection; the result is not stored in this
        // injector.
        instance.repository = repositoryProvider.b();
    }

    /**
     * Unlike injectMembers, this performs no null check, so a null instance fails on the field
     * write.
     */
    public static void injectRepository(UseCase instance, bit<RawApiService> repositoryProvider) {
        instance.repository = repositoryProvider.b();
    }
}
