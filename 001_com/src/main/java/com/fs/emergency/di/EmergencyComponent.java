/*
 * Declares the single injection entry point for EmergencyPresenter, built from AppModule and
 * EmergencyModule.
 */
package com.fs.emergency.di;

import com.fs.emergency.ui.EmergencyPresenter;

import dagger.Component;

import eu.zalvelin.fs.commons.di.AppModule;

@Component(modules = {AppModule.class, EmergencyModule.class})
public interface EmergencyComponent {

    void inject(EmergencyPresenter presenter);

}
