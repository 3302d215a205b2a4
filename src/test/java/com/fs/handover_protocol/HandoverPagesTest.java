package com.fs.handover_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.activities.SignatureActivity;
import com.fs.db.Users;
import com.fs.handover_protocol.rabbit.dto.DamageMarksDto;
import com.fs.handover_protocol.rabbit.dto.VehicleTireDto;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.fs.handover_protocol.ui.damages.HandoverDamagePage;
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment;
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem;
import com.fs.handover_protocol.ui.scenarios.common.HandoverListAdapter;
import com.fs.handover_protocol.ui.scenarios.common.HandoverType;
import com.fs.handover_protocol.ui.scenarios.common.HandoverViewHolder;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverCheckList;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverDocument;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverEquipment;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverSignature;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverTires;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverTreads;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverVehicleCondition;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverVehicleDamage;
import com.fs.tms.ui.scenarios.widgets.SignatureWidget;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

import app.config.AuthorizationResult;
import app.di4.ComponentHolder;
import backend.ObjectStore;
import backend.Responder;
import handover2.HandoverProtocolConfigurationEntity;
import handover2.HandoverProtocolDao;
import handover2.HandoverProtocolEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/** Every page that the server's configuration switches on, answered, and the answers sent with the protocol. */
@RunWith(RobolectricTestRunner.class)
public class HandoverPagesTest {

    @Test
    public void theConfiguredPagesAnswersDamageSignaturesAndAuthorizationAreSentWithTheProtocol() throws Exception {
        ShadowLog.stream = System.out;
        try (Responder server = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass"); ObjectStore storage = new ObjectStore()) {
            server.bind("mobile.outgoing", "handover");
            RegisteredTerminal.useStorage(storage);
            // Every module on: one checklist question, one axle, a document, equipment, a tire, a damage, a template with one front area.
            JsonObject c = server.handoverConfiguration;
            c.add("settings", JsonParser.parseString("{\"treadsModuleEnabled\":true,\"vehicleDocumentsModuleEnabled\":true,\"equipmentModuleEnabled\":true,"
                    + "\"tiresModuleEnabled\":true,\"damagesModuleEnabled\":true,\"damagesModuleFsEnabled\":true,\"isProtocolV2\":true,"
                    + "\"protocolDamagesModuleEnabled\":true,\"isSignatureAuthorizationRequired\":true,\"isPasswordAuthorizationRequired\":true,"
                    + "\"checklists\":[{\"protocolType\":1,\"headers\":[{\"id\":1,\"translations\":[{\"langCode\":\"en\",\"value\":\"Cab\"}],"
                    + "\"questions\":[{\"id\":11,\"translations\":[{\"langCode\":\"en\",\"value\":\"Clean\"}]}]}]}]}"));
            c.add("extendedData", JsonParser.parseString("{\"numberOfAxles\":1,\"twinWheelAxles\":0}"));
            c.add("vehicleDocuments", JsonParser.parseString("[{\"id\":5,\"typeId\":1,\"documentName\":\"Registration\"}]"));
            c.add("vehicleEquipment", JsonParser.parseString("[{\"id\":6,\"typeId\":1,\"equipmentName\":\"Triangle\",\"quantity\":1}]"));
            c.add("vehicleTires", JsonParser.parseString("[{\"id\":7,\"typeId\":1,\"axle\":1,\"side\":\"L\"}]"));
            c.add("vehicleDamages", JsonParser.parseString("[{\"id\":8,\"typeId\":1,\"damageNumber\":\"D/8\",\"damageStatusId\":1}]"));
            c.add("vehicleDamageTemplate", JsonParser.parseString("{\"id\":1,\"isFrontImage\":true,\"frontImagesDimensions\":[{\"id\":4,\"left\":10,\"top\":10,\"width\":100,\"height\":100}]}"));
            MainActivity activity = HandoverScenarioTest.startWithPartner();
            HandoverScenarioFragment scenario = HandoverScenarioTest.newScenario(activity);
            page(activity, scenario, HandoverVehicleCondition.class).findViewById(R.id.btnGo).performClick();
            View checklist = page(activity, scenario, HandoverCheckList.class);
            checklist.findViewById(R.id.handoverCorrectCheckListRadio).performClick();
            checklist.findViewById(R.id.btnGo).performClick();
            View treads = page(activity, scenario, HandoverTreads.class);
            treads.findViewById(R.id.btnPlusLeft).performClick();
            treads.findViewById(R.id.btnGo).performClick();
            View documents = page(activity, scenario, HandoverDocument.class);
            documents.findViewById(R.id.handoverItemCheckBox).performClick();
            documents.findViewById(R.id.btnGo).performClick();
            View equipment = page(activity, scenario, HandoverEquipment.class);
            ((TextView) equipment.findViewById(R.id.handoverRealQuantity)).setText("1");
            equipment.findViewById(R.id.btnGo).performClick();
            View tires = page(activity, scenario, HandoverTires.class);
            tires.findViewById(R.id.handoverIsCorrectYesRadio).performClick();
            tires.findViewById(R.id.btnGo).performClick();
            page(activity, scenario, HandoverVehicleDamage.class).findViewById(R.id.btnGo).performClick();
            // A damage on the template's front area, with its type and photo in the damage detail.
            View damages = page(activity, scenario, HandoverDamagePage.class);
            ((ViewGroup) damages.findViewById(R.id.damages_image_layout)).getChildAt(1).performClick(); // the picture, then the area's frame and badge
            damages.findViewById(R.id.damages_add_button).performClick();
            RegisteredTerminal.idle();
            damages.findViewById(R.id.damageTypeScratchRadio).performClick();
            damages.findViewById(R.id.damageTakePhoto).performClick();
            RegisteredTerminal.takePhoto(activity);
            damages.findViewById(R.id.damages_details_save_button).performClick();
            RegisteredTerminal.idle();
            damages.findViewById(R.id.btnGo).performClick();
            ViewGroup signatures = page(activity, scenario, HandoverSignature.class).findViewById(R.id.handoverSignatureLayout);
            sign(activity, (SignatureWidget) signatures.getChildAt(0));
            sign(activity, (SignatureWidget) signatures.getChildAt(1));
            signatures.getChildAt(2).performClick();
            RegisteredTerminal.idle();
            // The passwords screen's answer: both drivers authorized.
            Intent passwords = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(passwords, Activity.RESULT_OK, new Intent().putExtra("pass_authorization", new AuthorizationResult(true, true)));
            HandoverScenarioTest.confirm();

            assertTrue(RegisteredTerminal.waitFor(() -> !server.handoverProtocols.isEmpty(), 30_000));
            JsonObject sent = server.handoverProtocols.values().iterator().next();
            assertEquals(1, sent.getAsJsonArray("checklists").get(0).getAsJsonObject().get("answerId").getAsInt());
            assertEquals(1, sent.getAsJsonArray("treads").get(0).getAsJsonObject().get("treadInMm").getAsInt());
            assertEquals(1, sent.getAsJsonArray("vehicleDocuments").get(0).getAsJsonObject().get("descriptionId").getAsInt());
            assertEquals(1, sent.getAsJsonArray("vehicleEquipment").get(0).getAsJsonObject().get("realQuantity").getAsInt());
            assertEquals(1, sent.getAsJsonArray("vehicleTires").get(0).getAsJsonObject().get("descriptionId").getAsInt());
            JsonObject damage = sent.getAsJsonArray("vehicleDamageMarks").get(0).getAsJsonObject();
            assertEquals(4, damage.get("areaId").getAsInt());
            assertEquals(2, damage.get("damageTypeId").getAsInt());
            JsonObject data = sent.getAsJsonObject("protocolData");
            assertFalse(data.get("signatureProvider").getAsString().isEmpty());
            assertFalse(data.get("signatureReceiver").getAsString().isEmpty());
            assertTrue(data.get("receiverAuthorized").getAsBoolean());
        }
    }

    /** On a set's protocol (type 3) the damage page shows the vehicle's template; a damage added on it keeps that template, not the trailer's. */
    @Test
    public void aDamageAddedOnASetsProtocolKeepsTheShownVehicleTemplate() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
        String configuration = "{\"protocolTerminalId\":\"p-6\",\"protocolId\":6,\"protocolData\":{\"typeId\":3,\"providerDriverId\":501,\"receiverDriverId\":508,\"vehicleId\":30},"
                + "\"settings\":{\"isProtocolV2\":true,\"protocolDamagesModuleEnabled\":true},\"vehicleDamageMarks\":[],\"trailerDamageTemplate\":{\"id\":9},"
                + "\"vehicleDamageTemplate\":{\"id\":7,\"isFrontImage\":true,\"frontImagesDimensions\":[{\"id\":4,\"left\":10,\"top\":10,\"width\":100,\"height\":100}]}}";
        HandoverProtocolEntity protocol = new HandoverProtocolEntity("p-6", driver.flota_id, 6, "HP/6/2026", driver.firma_id,
                driver.flota_user_id, 508, driver.flota_user_id, RegisteredTerminal.FLEET_VEHICLE_ID, "WX 1234", "Jan Kowal", "Anna Lis", new Date(), 0, null);
        HandoverProtocolDao trips = ComponentHolder.instance.getAppComponent().getDatabase().getTripDao();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> trips.insertHandoverProtocol(protocol, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> trips.insertHandoverProtocolConfiguration(
                new HandoverProtocolConfigurationEntity(0, "p-6", 501, 508, configuration, new Date()), c));
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        HandoverFragment list = RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.handoverRecyclerView);
        assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(rows).contains("HP/6/2026"), 30_000)); // the list comes from the DB off the main thread
        rows.getChildAt(0).performClick();
        Fragment host = list.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
        assertTrue(RegisteredTerminal.waitFor(() -> HandoverScenarioTest.scenario(host) != null, 30_000));
        HandoverScenarioFragment scenario = HandoverScenarioTest.scenario(host);
        page(activity, scenario, HandoverVehicleCondition.class).findViewById(R.id.btnGo).performClick();
        View damages = page(activity, scenario, HandoverDamagePage.class);
        ((ViewGroup) damages.findViewById(R.id.damages_image_layout)).getChildAt(1).performClick(); // the vehicle template's front area
        damages.findViewById(R.id.damages_add_button).performClick();
        RegisteredTerminal.idle();
        damages.findViewById(R.id.damageTypeScratchRadio).performClick();
        damages.findViewById(R.id.damageTakePhoto).performClick();
        RegisteredTerminal.takePhoto(activity);
        damages.findViewById(R.id.damages_details_save_button).performClick();
        RegisteredTerminal.idle();

        DamageMarksDto stored = scenario.getScenarioData().getHandoverProtocolDto().getVehicleDamageMarks().get(0);
        assertEquals(4, stored.getAreaId().intValue());
        assertEquals(7, stored.getTemplateId().intValue());
    }

    /** A tire row's holder, reused for a tire not yet answered after the driver answered another, leaves that tire's codes unset. */
    @Test
    public void aTireRowReusedForAnUnansweredTireLeavesItUnanswered() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VehicleTireDto answered = tire(), open = tire();
        HandoverItem[] rows = {row(answered), row(open)};
        HandoverListAdapter adapter = new HandoverListAdapter(rows, screen);
        HandoverViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), HandoverType.TIRES.getIndex());
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.handoverIsCorrectYesRadio).performClick();
        holder.itemView.findViewById(R.id.handoverIsReadyToGoYesRadio).performClick();
        adapter.onBindViewHolder(holder, 1);
        assertEquals(1, answered.getDescriptionId().intValue());
        assertNull(open.getDescriptionId());
        assertNull(open.getConditionId());
    }

    private static VehicleTireDto tire() {
        return new VehicleTireDto(7, null, null, null, 1, "L", null, null, null, null, null, null, null, 1);
    }

    private static HandoverItem row(VehicleTireDto tire) {
        return new HandoverItem(null, null, null, null, null, null, null, null, tire, HandoverType.TIRES, true, true, new MutableLiveData<>(false), null, null, null, null, null);
    }

    /** The scenario's page of that type, laid out. */
    static View page(MainActivity activity, HandoverScenarioFragment scenario, Class<? extends Fragment> type) {
        RegisteredTerminal.layOut(activity);
        return RegisteredTerminal.shown(scenario.getChildFragmentManager(), type).requireView();
    }

    /** Signs on the signature pad that the widget opens. */
    private static void sign(MainActivity activity, SignatureWidget widget) {
        while (shadowOf(activity).getNextStartedActivity() != null) { } // what was started before
        widget.onClick(widget);
        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View ink = pad.findViewById(R.id.signature);
        long t = SystemClock.uptimeMillis();
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 80, 0));
        pad.findViewById(R.id.signButton).performClick();
        RegisteredTerminal.idle();
    }

    @After
    public void trustDefaults() {
        RegisteredTerminal.trustDefaults();
    }
}
