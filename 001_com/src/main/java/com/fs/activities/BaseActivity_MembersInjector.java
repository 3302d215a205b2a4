/*
 * Copies an Application into the mApplication field of a BaseActivity. injectMembers takes one
 * value from the provider on each call and passes it to the static injectMApplication, which
 * assigns the field directly.
 */
package com.fs.activities;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<Application> mApplicationProvider;

    public BaseActivity_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<Application> mApplicationProvider) {
        return new BaseActivity_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // The provider is asked again on every injection, so each call gets whatever the provider
        // returns at that moment.
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMApplication(BaseActivity instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
