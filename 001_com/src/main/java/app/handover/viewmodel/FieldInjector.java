/*
 * Static setters that each write one dependency straight into a field of a
 * HandoverInitializeViewModel, with no checks and no side effects, so the caller decides which of
 * them run and in what order. The fields are assigned directly, so they must be visible to this
 * package rather than private.
 */
package app.handover.viewmodel;

import app.handover.ui.HandoverProtocolUpdater;

import com.google.gson.Gson;

import deviceinfo.Session;

import handover.service.HandoverInitializeModel;

import handover2.HandoverRepository;
import handover2.HandoverSettingRepository;

import ui.adapter.HandoverScenarioProvider;

public final class FieldInjector {

    public static void injectGson(HandoverInitializeViewModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectHandoverInitializeModel(HandoverInitializeViewModel instance, HandoverInitializeModel handoverInitializeModel) {
        instance.handoverInitializeModel = handoverInitializeModel;
    }

    public static void injectHandoverProtocolUpdater(HandoverInitializeViewModel instance, HandoverProtocolUpdater handoverProtocolUpdater) {
        instance.handoverProtocolUpdater = handoverProtocolUpdater;
    }

    /**
     * The parameter's type is HandoverSettingRepository, while the field it fills is named
     * handoverSettingsRepository.
     */
    public static void injectHandoverSettingsRepository(HandoverInitializeViewModel instance, HandoverSettingRepository handoverSettingsRepository) {
        instance.handoverSettingsRepository = handoverSettingsRepository;
    }

    public static void injectRepository(HandoverInitializeViewModel instance, HandoverRepository repository) {
        instance.repository = repository;
    }

    /**
     * The value is a HandoverScenarioProvider even though both the parameter and the field are
     * named scenarioBuilder.
     */
    public static void injectScenarioBuilder(HandoverInitializeViewModel instance, HandoverScenarioProvider scenarioBuilder) {
        instance.scenarioBuilder = scenarioBuilder;
    }

    public static void injectSession(HandoverInitializeViewModel instance, Session session) {
        instance.session = session;
    }
}
