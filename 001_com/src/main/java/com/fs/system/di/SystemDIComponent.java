/*
 * Dagger module that binds the "app_is_test_mode" flag, always false, and a singleton
 * DiagnosticActionHandler built around the FSRabbitMQModule.
 */
package com.fs.system.di;

import com.fs.system.diag.DiagnosticActionHandler;
import com.fs.system.rabbit.FSRabbitMQModule;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class SystemDIComponent {

    @Provides
    @Named("app_is_test_mode")
    public boolean isTestMode() {
        return false;
    }

    @Provides
    @Singleton
    DiagnosticActionHandler provideDiagnosticHandler(FSRabbitMQModule rabbitModule) {
        return new DiagnosticActionHandler(rabbitModule);
    }
}
