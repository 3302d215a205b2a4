package com.fs.tms;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.RegisteredTerminal.any;
import static com.fs.tms.RouteScreensTest.click;
import static com.fs.tms.RouteScreensTest.clickables;
import static com.fs.tms.RouteScreensTest.semantics;
import static com.fs.tms.RouteScreensTest.settleUntil;
import static com.fs.tms.RouteScreensTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.blobFiles.data.BlobFile;
import com.fs.db.DataSource;
import com.fs.db.Doc_types;
import com.fs.fragments.DocumentTypesFragment;
import com.fs.tms.data.local.EventStatus;
import com.fs.tms.data.local.Route;
import com.fs.tms.ui.eventStatuses.ChangeEventStatusFragment;
import com.fs.tms.ui.scenarios.base.BaseScenario;
import com.fs.tms.ui.scenarios.base.Summary;
import com.fs.tms.ui.scenarios.general.CommentAndWeightScenario;
import com.fs.tms.ui.scenarios.general.DynamicScenario;
import com.fs.tms.ui.scenarios.pages.CommentAndWeightPage;
import com.fs.tms.ui.scenarios.pages.DynamicPage;
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView;
import com.fs.tms.ui.station.DetailsFragment;
import com.fs.tms.ui.station.EventPhotoFragment;
import com.fs.tms.ui.station.StationFragment;
import com.fs.tms.ui.stationList.StationListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.rabbit.buffer.BufferedMessage;
import app.routes.RouteRepository;

/** A loading scenario of a station's event, end to end; the dynamic scenario; a photo taken for the event. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioTest {

    /** The general CommentAndWeight scenario: its page, the summary, then the status with the weight and comment is sent. */
    @Test
    public void theCommentAndWeightScenarioSendsTheStatusWithItsValues() {
        MainActivity activity = startWithRoute();
        chooseFirstStatus(activity);

        CommentAndWeightScenario scenario = RegisteredTerminal.shown(activity.getSupportFragmentManager(), CommentAndWeightScenario.class);
        View page = RegisteredTerminal.shown(scenario.getChildFragmentManager(), CommentAndWeightPage.class).requireView();
        RegisteredTerminal.texts(page);
        EditText weight = any(page.findViewById(R.id.page_container), EditText.class);
        weight.setText("1200");
        EditText comment = lastEditText(page);
        comment.setText("Wet pallets");
        page.findViewById(R.id.btnGo).performClick();
        settle();

        Summary summary = RegisteredTerminal.shown(activity.getSupportFragmentManager(), Summary.class);
        List<String> rows = RegisteredTerminal.texts(summary.requireView());
        assertTrue(rows.toString(), rows.contains("Wet pallets"));
        summary.requireView().findViewById(R.id.btnSend).performClick();
        settle();
        settleUntil(() -> SQLite.select().from(BufferedMessage.class).queryList().stream().anyMatch(row -> "statuses".equals(row.getRoutingKey()))
                && activity.getCurrentFragment() instanceof StationFragment && KoinJavaComponent.<RouteRepository>get(RouteRepository.class)
                .getRouteById(5).blockingGet().get().getStations()[0].getEvents()[0].getCurrentStatus() == EventStatus.Type.START_LOADING);

        BufferedMessage request = statusRequest();
        assertTrue(request.getBody(), request.getBody().contains("1021") && request.getBody().contains("Wet pallets") && request.getBody().contains("1200"));
        Route stored = KoinJavaComponent.<RouteRepository>get(RouteRepository.class).getRouteById(5).blockingGet().get();
        assertEquals(EventStatus.Type.START_LOADING, stored.getStations()[0].getEvents()[0].getCurrentStatus());
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof StationFragment);
    }

    /** A status with dynamic properties and no named scenario opens the dynamic scenario: its page has those fields, whose values the status carries. */
    @Test
    public void aStatusWithDynamicPropertiesSendsTheirValues() {
        MainActivity activity = startWithRoute("{statusId:1021,dynamicScenarioProperties:[{key:'weight'},{key:'comment'}]}");
        chooseFirstStatus(activity);

        DynamicScenario scenario = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DynamicScenario.class);
        View page = RegisteredTerminal.shown(scenario.getChildFragmentManager(), DynamicPage.class).requireView();
        RegisteredTerminal.texts(page);
        any(page.findViewById(R.id.page_container), EditText.class).setText("800");
        lastEditText(page).setText("Two drums");
        page.findViewById(R.id.btnGo).performClick();
        settle();
        Summary summary = RegisteredTerminal.shown(activity.getSupportFragmentManager(), Summary.class);
        summary.requireView().findViewById(R.id.btnSend).performClick();
        settle();
        settleUntil(() -> SQLite.select().from(BufferedMessage.class).queryList().stream().anyMatch(row -> "statuses".equals(row.getRoutingKey())));

        BufferedMessage request = statusRequest();
        assertTrue(request.getBody(), request.getBody().contains("1021") && request.getBody().contains("\"comment\":\"Two drums\"") && request.getBody().contains("\"weight\":800"));
    }

    /** The loading scenario's europallets page: damaged answered Yes with a count, then No; the status carries a damaged count of 0. */
    @Test
    public void europalletsNotDamagedAfterAllAreSentWithNoDamagedCount() {
        MainActivity activity = startWithRoute("{statusId:1021,scenario:'transCargo.ScenarioLoadingFragment'}");
        chooseFirstStatus(activity);
        BaseScenario scenario = (BaseScenario) activity.getCurrentFragment();
        answer(scenario); // no documents
        any(page(scenario), EditText.class).setText("1200");
        answer(scenario);
        for (CheckBox box : all(page(scenario), CheckBox.class)) if (box.getText().equals(activity.getString(R.string.europallets))) box.performClick();
        answer(scenario);
        View pallets = page(scenario);
        any(pallets, EditText.class).setText("10");
        all(pallets, YesNoRadioView.class).get(1).getYesRadioBtn().performClick();
        lastEditText(pallets).setText("3");
        answer(scenario, false, false, true); // not exchanged, not damaged after all, receipt issued
        answer(scenario, false); // goods not damaged
        answer(scenario, true, null, true); // checked, protected
        answer(scenario, false); // no note in the CMR
        answer(scenario, false); // no prohibited goods
        RegisteredTerminal.shown(activity.getSupportFragmentManager(), Summary.class).requireView().findViewById(R.id.btnSend).performClick();
        settle();
        settleUntil(() -> SQLite.select().from(BufferedMessage.class).queryList().stream().anyMatch(row -> "statuses".equals(row.getRoutingKey())));

        String body = statusRequest().getBody();
        assertTrue(body, body.contains("\"europalletsDamaged\":false") && body.contains("\"europalletsDamagedCount\":0"));
    }

    /** The photos tab: "take photo" asks the picture screen; the photo gets a document type and waits for upload. */
    @Test
    public void aPhotoTakenForTheEventIsTypedAndQueuedForUpload() throws Exception {
        MainActivity activity = startWithRoute();
        Doc_types cmr = new Doc_types();
        cmr.flota_id = 1; cmr.firma_id = 1; cmr.type = "CMR"; cmr.flota_doc_type_id = 44;
        new DataSource<Doc_types>(FS.get(), Doc_types.class).insert(cmr);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        StationFragment station = openStation(activity);
        ((TabLayout) station.requireView().findViewById(R.id.tabLayout)).getTabAt(4).view.performClick();
        settle();
        View photos = RegisteredTerminal.shown(station.getChildFragmentManager(), EventPhotoFragment.class).requireView();

        photos.findViewById(R.id.imgBtnTakePhoto).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("CAMERA", request.getStringExtra("mode_key"));
        File photo = RegisteredTerminal.jpeg(new File(request.getStringExtra("photo_path")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
        settle();
        settleUntil(() -> showing(activity.getSupportFragmentManager(), DocumentTypesFragment.class));
        DocumentTypesFragment types = RegisteredTerminal.shown(activity.getSupportFragmentManager(), DocumentTypesFragment.class);
        RegisteredTerminal.tap(types.listView, 0);
        settle();
        settleUntil(() -> SQLite.select().from(BlobFile.class).querySingle() != null);

        BlobFile queued = SQLite.select().from(BlobFile.class).querySingle();
        assertEquals(photo.getPath(), queued.path);
        assertEquals(BlobFile.Bucket.SCENARIOS_PHOTOS, queued.bucket);
        assertEquals(51, queued.eventId);
        assertEquals(44, queued.documentTypeId);
        assertEquals(BlobFile.SendingState.NEW, queued.state);
    }

    /** Each customer's scenario opens with its first page from a status that names it. */
    @Test
    public void everyCustomerScenarioOpensByItsName() {
        StringBuilder statuses = new StringBuilder();
        for (String name : SCENARIOS) statuses.append(statuses.length() > 0 ? "," : "").append("{statusId:1021,scenario:'").append(name).append("'}");
        MainActivity activity = startWithRoute(statuses.toString());
        StationFragment station = openStation(activity);
        View details = RegisteredTerminal.shown(station.getChildFragmentManager(), DetailsFragment.class).requireView();
        RegisteredTerminal.texts(details);
        ((RecyclerView) details.findViewById(R.id.details_recycler_view)).getChildAt(0).performClick();
        settle();
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < SCENARIOS.length; i++) {
            View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), ChangeEventStatusFragment.class).requireView();
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            list.scrollToPosition(i);
            RegisteredTerminal.texts(screen);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            RegisteredTerminal.idle();
            Fragment shown = activity.getCurrentFragment();
            if (!(shown instanceof BaseScenario) || ((BaseScenario) shown).getPage(0) == null || ((BaseScenario) shown).getPage(0).getView() == null) failed.add(SCENARIOS[i] + ": " + shown);
            activity.getSupportFragmentManager().popBackStackImmediate();
            RegisteredTerminal.idle();
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    private static final String[] SCENARIOS = {"FoltransLoading", "FoltransUnloading", "RobanoLoading", "RobanoUnloading", "SiloLoading",
            "SiloUnloading", "SiloUnloading2", "BabinskiLoading", "BabinskiUnloading", "OverisLoading", "OverisUnloading", "SLLoading",
            "SLUnloadingA", "SLUnloadingB", "TransDanUnloading", "TransDanLoading", "ZalvelinLoading", "ZalvelinUnloading", "abet.AbetLoading",
            "wega.ScenarioStartUnloadingWegaFragment", "wega.ScenarioEndUnloadingWegaFragment", "wega.ScenarioEndLoadingWegaFragment",
            "GwizdekUnloading", "GwizdekLoading", "IntraLoading", "IntraUnloading", "EnterLoading", "EnterUnloading", "KajMadsenLoading",
            "KajMadsenUnloading", "transCargo.ScenarioLoadingFragment", "transCargo.ScenarioUnloadingFragment", "siuda.ScenarioLoadingFragment",
            "siuda.ScenarioUnloadingFragment", "epo.ScenarioLoading", "epo.ScenarioUnloading", "MatexLoading", "MatexUnloading"};

    /** The scenario's page on screen. */
    private static View page(BaseScenario scenario) {
        return scenario.getPage(((ViewPager2) scenario.requireView().findViewById(R.id.pager)).getCurrentItem()).requireView();
    }

    /** Answers the questions of the page on screen in order, Yes or No (null leaves one), and taps its button. */
    private static void answer(BaseScenario scenario, Boolean... answers) {
        View page = page(scenario);
        List<YesNoRadioView> questions = all(page, YesNoRadioView.class);
        for (int i = 0; i < answers.length; i++) if (answers[i] != null) (answers[i] ? questions.get(i).getYesRadioBtn() : questions.get(i).getNoRadioBtn()).performClick();
        page.findViewById(R.id.btnGo).performClick();
        settle();
    }

    private static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(all(((android.view.ViewGroup) view).getChildAt(i), type));
        return found;
    }

    private static EditText lastEditText(View view) {
        EditText last = null;
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = lastEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) last = found;
            }
        }
        return last;
    }

    /** Route R-5 started, its event 51 arrived at loading; its next status opens the general scenario. */
    private static MainActivity startWithRoute() {
        return startWithRoute("{statusId:1021,scenario:'CommentAndWeight'},{statusId:1022,isEndingPoint:true}");
    }

    private static MainActivity startWithRoute(String statuses) {
        RegisteredTerminal.logIn();
        int vehicle = RegisteredTerminal.FLEET_VEHICLE_ID;
        String now = '"' + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + '"';
        String json = "[{routeId:5,sentDate:" + now + ",version:1,vehicleId:" + vehicle + ",routeNumber:'R-5',loadingDate:" + now + ",unloadingDate:" + now
                + ",status:4,stations:[{type:0,name:'Depot A',attachedVehicleId:" + vehicle + ",address:{city:'Radom',street:'Lipowa',latitude:51.4,longitude:21.15}"
                + ",events:[{eventId:51,orderNumber:'ZL-51',isLoading:true,currentStatus:1020,dateFrom:" + now + ",dateTo:" + now
                + ",availableEventStatuses:[" + statuses + "]}"
                + ",{eventId:52,orderNumber:'ZL-52',isLoading:true,dateFrom:" + now + ",dateTo:" + now + "}]}]}]";
        Gson gson = KoinJavaComponent.get(Gson.class, new StringQualifier("tms_rabbit_gson"));
        KoinJavaComponent.<RouteRepository>get(RouteRepository.class).insertRoutes(gson.fromJson(json, Route[].class)).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        settle();
        return activity;
    }

    /** The station's first event, then the first status of its list. */
    private static void chooseFirstStatus(MainActivity activity) {
        StationFragment station = openStation(activity);
        View details = RegisteredTerminal.shown(station.getChildFragmentManager(), DetailsFragment.class).requireView();
        RegisteredTerminal.texts(details);
        ((RecyclerView) details.findViewById(R.id.details_recycler_view)).getChildAt(0).performClick();
        settle();
        View statuses = RegisteredTerminal.shown(activity.getSupportFragmentManager(), ChangeEventStatusFragment.class).requireView();
        RegisteredTerminal.texts(statuses);
        ((RecyclerView) statuses.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        settle();
    }

    private static StationFragment openStation(MainActivity activity) {
        ListView menu = activity.findViewById(R.id.menuListView);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, menu.getAdapter().getItemId(0));
        settle();
        settleUntil(() -> { RecyclerView routes = RegisteredTerminal.find(activity.getWindow().getDecorView(), RecyclerView.class); return routes != null && routes.getChildCount() > 0; });
        RegisteredTerminal.find(activity.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
        settle();
        View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class).requireView();
        settleUntil(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() > 0);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(clickables(semantics((ComposeView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0))).get(0));
        settleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        RegisteredTerminal.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        settle();
        settleUntil(() -> activity.getCurrentFragment() instanceof StationFragment && activity.getCurrentFragment().getView() != null);
        return RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationFragment.class);
    }

    private static BufferedMessage statusRequest() {
        for (BufferedMessage row : SQLite.select().from(BufferedMessage.class).queryList()) if ("statuses".equals(row.getRoutingKey())) return row;
        throw new AssertionError("no status request");
    }
}
