package com.fs.handover_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Vehicles;
import com.fs.handover_protocol.ui.VirtualTrailerListFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverCheckList;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverSignature;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverTreads;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverVehicleCondition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.di4.ComponentHolder;
import backend.Responder;
import handover2.HandoverSettingEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** For a set: the vehicle and its trailer in one protocol, its pages answered and sent. */
@RunWith(RobolectricTestRunner.class)
public class HandoverSetTest {

    @Test
    public void aSetOfTheVehicleAndAFleetTrailerIsOneProtocolWithTheSetsConditionTreadsAndChecklist() throws Exception {
        try (Responder server = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            server.bind("mobile.outgoing", "handover");
            // The set's condition asks for the fuel level; one axle each; a set checklist question for the trailer's template.
            JsonObject c = server.handoverConfiguration;
            c.add("settings", JsonParser.parseString("{\"treadsModuleEnabled\":true,\"generalConditions\":{\"setOfVehiclesGeneralCondition\":{\"fuelLevelEnabled\":true}},"
                    + "\"checklists\":[{\"protocolType\":3,\"headers\":[{\"id\":1,\"translations\":[{\"langCode\":\"en\",\"value\":\"Coupling\"}],"
                    + "\"questions\":[{\"id\":11,\"templateIds\":[9],\"translations\":[{\"langCode\":\"en\",\"value\":\"Locked\"}]}]}]}]}"));
            c.add("extendedData", JsonParser.parseString("{\"numberOfAxles\":1,\"numberOfAxlesInTrailer\":1}"));
            c.add("trailerDamageTemplate", JsonParser.parseString("{\"id\":9}"));
            MainActivity activity = HandoverScenarioTest.startWithPartner();
            Vehicles trailer = new Vehicles();
            trailer.id = 4; trailer.registration_number = "WZ 555T"; trailer.flota_id = 1; trailer.firma_id = 1;
            trailer.flota_vehicle_id = 40; trailer.active = 1; trailer.is_trailer = "t";
            new DataSource<Vehicles>(FS.get(), Vehicles.class).insert(trailer);
            // The fleet's handover settings: protocols v2, where a set is one protocol.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> ComponentHolder.instance.getAppComponent().getDatabase()
                    .getVehicleDao().insertItem(new HandoverSettingEntity(0, true, false), k));
            Fragment host = HandoverScenarioTest.newProtocolForm(activity);
            Fragment formPage = host.getChildFragmentManager().getFragments().get(0);
            View form = formPage.requireView();
            assertTrue(RegisteredTerminal.waitFor(() -> form.findViewById(R.id.handoverTypeInit).getVisibility() == View.VISIBLE, 30_000)); // the settings (protocols v2) come from the DB
            form.findViewById(R.id.handoverVehicleAndTrailer).performClick();
            form.findViewById(R.id.handoverSelectTrailerSelect).performClick();
            RegisteredTerminal.idle();
            RecyclerView rows = RegisteredTerminal.shown(formPage.getChildFragmentManager(), VirtualTrailerListFragment.class).requireView().findViewById(R.id.rvTrailers);
            assertTrue(RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(rows).contains("WZ 555T"), 30_000)); // the trailers come from the DB
            rows.getChildAt(0).performClick();
            RegisteredTerminal.idle();
            form.findViewById(R.id.btnGo).performClick();
            HandoverScenarioTest.confirm();
            assertTrue(RegisteredTerminal.waitFor(() -> HandoverScenarioTest.scenario(host) != null, 30_000));
            HandoverScenarioFragment scenario = HandoverScenarioTest.scenario(host);

            View condition = HandoverPagesTest.page(activity, scenario, HandoverVehicleCondition.class);
            ((TextView) condition.findViewById(R.id.handoverFuelLevelEditText)).setText("45");
            condition.findViewById(R.id.btnGo).performClick();
            View checklist = HandoverPagesTest.page(activity, scenario, HandoverCheckList.class);
            checklist.findViewById(R.id.handoverCorrectCheckListRadio).performClick();
            checklist.findViewById(R.id.btnGo).performClick();
            View truckTreads = treads(activity, scenario, false);
            truckTreads.findViewById(R.id.btnPlusLeft).performClick();
            truckTreads.findViewById(R.id.btnGo).performClick();
            View trailerTreads = treads(activity, scenario, true);
            trailerTreads.findViewById(R.id.btnPlusLeft).performClick();
            trailerTreads.findViewById(R.id.btnPlusLeft).performClick();
            trailerTreads.findViewById(R.id.btnGo).performClick();
            ViewGroup signature = HandoverPagesTest.page(activity, scenario, HandoverSignature.class).findViewById(R.id.handoverSignatureLayout);
            signature.getChildAt(signature.getChildCount() - 1).performClick(); // "send"
            HandoverScenarioTest.confirm();

            assertFalse(activity.isFinishing());
            JsonObject created = server.received("handover").get(0).body;
            assertEquals(3, created.get("typeId").getAsInt());
            assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, created.get("vehicleId").getAsInt());
            assertEquals(40, created.get("trailerId").getAsInt());
            assertTrue(RegisteredTerminal.waitFor(() -> !server.handoverProtocols.isEmpty(), 30_000));
            JsonObject sent = server.handoverProtocols.values().iterator().next();
            assertEquals(3, sent.getAsJsonObject("protocolData").get("typeId").getAsInt());
            assertEquals(45, sent.getAsJsonObject("protocolData").get("fuelLevel").getAsInt());
            assertEquals(11, sent.getAsJsonArray("checklists").get(0).getAsJsonObject().get("questionId").getAsInt());
            Set<String> measured = new HashSet<>(); // the vehicle's (type 1) and the trailer's (type 2) treads, as type:mm
            for (JsonElement tread : sent.getAsJsonArray("treads")) {
                measured.add(tread.getAsJsonObject().get("typeId").getAsInt() + ":" + tread.getAsJsonObject().get("treadInMm").getAsInt());
            }
            assertTrue(measured.toString(), measured.contains("1:1") && measured.contains("2:2"));
        }
    }

    /** The treads page of the vehicle or of the trailer, laid out. */
    private static View treads(MainActivity activity, HandoverScenarioFragment scenario, boolean ofTrailer) {
        RegisteredTerminal.layOut(activity);
        for (Fragment page : scenario.getChildFragmentManager().getFragments()) {
            if (page instanceof HandoverTreads && page.getView() != null && page.requireArguments().getBoolean("arg_is_trailer") == ofTrailer) return page.requireView();
        }
        throw new AssertionError("no treads page of the " + (ofTrailer ? "trailer" : "vehicle"));
    }
}
