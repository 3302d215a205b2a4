package com.fs.wfm;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.RegisteredTerminal.shown;
import static com.fs.RegisteredTerminal.texts;
import static com.fs.RegisteredTerminal.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.wfm.data.local.EventPlanner;
import com.fs.wfm.data.local.Material;
import com.fs.wfm.data.local.MaterialList;
import com.fs.wfm.data.local.Task;
import com.fs.wfm.data.local.Vehicle;
import com.fs.wfm.data.local.Worker;
import com.fs.wfm.ui.EventPlannerListFragment;
import com.fs.wfm.ui.EventPlannerMainFragment;
import com.fs.wfm.ui.SingleEventPlannerFragment;
import com.fs.wfm.ui.nestedFragments.brigades.EventPlannerBrigadesFragment;
import com.fs.wfm.ui.nestedFragments.details.EventPlannerDetailsFragment;
import com.fs.wfm.ui.nestedFragments.materials.EventPlannerMaterialsFragment;
import com.fs.wfm.ui.nestedFragments.tasks.EventPlannerTasksFragment;
import com.fs.wfm.ui.nestedFragments.vehicles.EventPlannerVehiclesFragment;
import com.fs.wfm.ui.scenarios.finishEventPlanner.FinishEventPlannerFragment;
import com.fs.wfm.ui.scenarios.scenario1_waterSupplyStandard.StartWaterSupplyStandardFragment;
import com.fs.wfm.ui.scenarios.scenario2_waterMeterExchange.StartWaterMeterExchangeFragment;
import com.fs.wfm.ui.scenarios.scenario3_sewerageStandard.FinishSewerageStandardFragment;
import com.fs.wfm.ui.scenarios.scenario3_sewerageStandard.StartSewerageStandardFragment;
import com.fs.wfm.ui.scenarios.scenario4_assemblyWaterMeterOnTheReadyApproach.StartAssemblyWaterMeterOnReadyApproachFragment;
import com.fs.wfm.ui.scenarios.scenario5_transferOfTheWaterMeter.StartTransferOfTheWaterMeterFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Responder;

import planner.PlannerDao;
import qh.MainMenuItem;

/**
 * Work orders (menu Brigades): the current and archive lists read the driver's orders from the local WFM tables; an
 * order's tabs and start, a task's scenario, finishing the order with the worker and vehicle times and a worker's or
 * vehicle's release and acceptance in the order's tabs, sent to the backend stand-in; an order the server announces is
 * fetched, stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest {
    private static final long DAY = 86_400_000L;

    @Test
    public void brigadesMenuListsCurrentAndArchivedOrders() {
        long now = System.currentTimeMillis();
        PlannerDao planners = logInDriver();
        planners.saveEventPlanner(planner(11, "WO-11", new Date(now + DAY))).blockingGet();
        planners.saveEventPlanner(planner(12, "WO-12", new Date(now - 3 * DAY))).blockingGet();

        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Brigades);
        settle();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        waitFor(() -> texts(list(activity)).contains("WO-11"), 30_000); // the list loads on a DB thread
        assertEquals("[WO-11]", numbers(activity).toString());
        assertTrue(texts(list(activity)).contains("Radom, PL"));
        tabs.getTabAt(1).view.performClick();
        settle();
        waitFor(() -> texts(list(activity)).contains("WO-12"), 30_000);
        assertEquals("[WO-12]", numbers(activity).toString());
    }

    @Test
    public void anOrderEndedOverADayAgoWithATaskInProgressStaysCurrent() {
        PlannerDao planners = logInDriver();
        planners.saveEventPlanner(planner(12, "WO-12", new Date(System.currentTimeMillis() - 3 * DAY))).blockingGet();
        Task task = new Task();
        task.setParent_event_planner_id(12);
        task.setId(1);
        task.setStatus_id(Task.STATUS.service_started);
        planners.saveTask(task).blockingGet();
        assertEquals(1, planners.getEventPlanners(false).blockingGet().size());
    }

    @Test
    public void anOrdersTasksAreStoredWhenTheirSaveCompletes() {
        PlannerDao planners = logInDriver();
        Task task = new Task();
        task.setParent_event_planner_id(12);
        task.setId(1);
        int[] stored = {-1};
        planners.saveTasks2(new java.util.ArrayList<>(List.of(task)))
                .doOnComplete(() -> stored[0] = planners.getTasks(12).blockingGet().size()).blockingSubscribe();
        assertEquals(1, stored[0]);
    }

    @Test
    public void switchingAnOrdersTabsBackAndForthKeepsTheScreenWorking() {
        PlannerDao planners = logInDriver();
        planners.saveEventPlanner(planner(11, "WO-11", new Date(System.currentTimeMillis() + DAY))).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Brigades);
        settle();
        assertTrue(waitFor(() -> texts(list(activity)).contains("WO-11"), 30_000));
        list(activity).getChildAt(0).performClick();
        settle();
        ViewPager pager = RegisteredTerminal.shown(activity).requireView().findViewById(R.id.pager);
        for (int i = 0; i < 120; i++) { // the brigade and vehicle tabs get a new view each time
            pager.setCurrentItem(3, false);
            pager.setCurrentItem(0, false);
        }
        assertTrue(RegisteredTerminal.shown(activity) instanceof SingleEventPlannerFragment);
    }

    @Test
    public void anOrderShowsItsTabsAndStartingItSendsTheStatus() throws Exception {
        try (Responder backend = backend()) {
            // Its own fleet user, so its own reply queue: an earlier test's app may still consume from WFM.T-1.1.501.
            PlannerDao planners = order(601, EventPlanner.EventPlannerStatus.RECEIVED, Task.STATUS.new_);
            MainActivity activity = openOrder(backend);
            SingleEventPlannerFragment order = (SingleEventPlannerFragment) RegisteredTerminal.shown(activity);
            ViewPager pager = order.requireView().findViewById(R.id.pager);
            assertEquals(5, pager.getAdapter().getCount());
            assertTrue(waitFor(() -> texts(page(order, EventPlannerTasksFragment.class)).contains("Task 3"), 30_000));
            assertTrue(waitFor(() -> texts(page(order, EventPlannerDetailsFragment.class)).contains("Sewerage"), 30_000));
            pager.setCurrentItem(2);
            assertTrue(waitFor(() -> texts(page(order, EventPlannerBrigadesFragment.class)).contains("Anna Nowak"), 20_000));
            pager.setCurrentItem(3);
            assertTrue(waitFor(() -> texts(page(order, EventPlannerVehiclesFragment.class)).contains("WX 9999"), 20_000));
            pager.setCurrentItem(4);
            assertTrue(waitFor(() -> texts(page(order, EventPlannerMaterialsFragment.class)).contains("Pipe * 2.0 m"), 30_000));

            tapWhenReady(order.requireView().findViewById(R.id.btnChangeStatusOrder));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitFor(() -> !backend.received("event_planner_status").isEmpty(), 20_000));
            JsonObject sent = backend.received("event_planner_status").get(0).body;
            assertEquals(11, sent.get("event_planner_id").getAsInt());
            assertEquals("event_planner_started", sent.get("status_id").getAsString());
            assertEquals(EventPlanner.EventPlannerStatus.event_planner_started, planners.getEventPlanner(11).blockingGet().getStatus());
        }
    }

    @Test
    public void aTaskStartsAndFinishesThroughItsScenario() throws Exception {
        try (Responder backend = backend()) {
            PlannerDao planners = order(501, EventPlanner.EventPlannerStatus.event_planner_started, Task.STATUS.new_);
            MainActivity activity = openOrder(backend);
            Class<?>[] starts = {StartWaterSupplyStandardFragment.class, StartWaterMeterExchangeFragment.class, StartSewerageStandardFragment.class,
                    StartAssemblyWaterMeterOnReadyApproachFragment.class, StartTransferOfTheWaterMeterFragment.class};
            for (int i : new int[]{0, 1, 3, 4}) {
                assertEquals(starts[i], tapTask(activity, i).getClass());
                activity.onBackPressed();
            }
            Fragment start = tapTask(activity, 2);
            assertEquals(starts[2], start.getClass());
            tapWhenReady(start.requireView().findViewById(R.id.startButton));
            assertTrue(waitFor(() -> !backend.received("service_status").isEmpty(), 20_000));
            JsonObject started = backend.received("service_status").get(0).body;
            assertEquals(3, started.get("task_id").getAsInt());
            assertEquals("service_started", started.get("task_status_id").getAsString());
            assertEquals("start", started.get("scenario_type").getAsString());
            assertTrue(waitFor(() -> RegisteredTerminal.shown(activity) instanceof SingleEventPlannerFragment, 30_000));
            assertEquals(Task.STATUS.service_started, planners.getTask2(3, 11).blockingGet().getStatus_id());

            // The task list shows the started task once it has reloaded it from the DB.
            assertTrue(waitFor(() -> texts(RegisteredTerminal.shown(activity).requireView()).contains(activity.getString(R.string.end)), 30_000));
            Fragment finish = tapTask(activity, 2);
            assertEquals(FinishSewerageStandardFragment.class, finish.getClass());
            View screen = finish.requireView();
            assertTrue(waitFor(() -> screen.findViewById(R.id.finishButton).hasOnClickListeners(), 30_000));
            ((TextView) screen.findViewById(R.id.workHours)).setText("1");
            ((TextView) screen.findViewById(R.id.workMinutes)).setText("30");
            screen.findViewById(R.id.statusYes).performClick();
            screen.findViewById(R.id.finishButton).performClick();
            assertTrue(waitFor(() -> backend.received("service_status").size() > 1, 20_000));
            JsonObject finished = backend.received("service_status").get(1).body;
            assertEquals("service_finished", finished.get("task_status_id").getAsString());
            assertEquals("stop", finished.get("scenario_type").getAsString());
            assertEquals(5400, finished.getAsJsonObject("scenario_data").get("work_time").getAsInt());
            assertTrue(waitFor(() -> RegisteredTerminal.shown(activity) instanceof SingleEventPlannerFragment, 30_000));
            assertEquals(Task.STATUS.service_finished, planners.getTask2(3, 11).blockingGet().getStatus_id());
        }
    }

    @Test
    public void finishingAnOrderSendsTheWorkerAndVehicleTimes() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // West of UTC: the vehicle's end, 20:13 local, is on the next day in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try (Responder backend = backend()) {
            order(501, EventPlanner.EventPlannerStatus.event_planner_started, Task.STATUS.service_finished);
            MainActivity activity = openOrder(backend);
            tapWhenReady(RegisteredTerminal.shown(activity).requireView().findViewById(R.id.btnChangeStatusOrder));
            assertTrue(waitFor(() -> RegisteredTerminal.shown(activity) instanceof FinishEventPlannerFragment, 30_000));
            View screen = RegisteredTerminal.shown(activity).requireView();
            assertTrue(waitFor(() -> texts(screen).contains("Anna Nowak") && texts(screen).contains("WX 9999"), 30_000));
            // The vehicle's end confirmed as the pickers preselect it keeps its day (seconds drop).
            RecyclerView vehicles = screen.findViewById(R.id.vehicleTimeListRecycler);
            vehicles.getChildAt(0).findViewById(R.id.workerTimeWorkFinishDate).performClick();
            settle();
            shown(activity.getSupportFragmentManager(), MaterialDatePicker.class).requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
            settle();
            shown(activity.getSupportFragmentManager(), MaterialTimePicker.class).requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
            settle();
            screen.findViewById(R.id.btnFinishEventPlanner).performClick();

            assertTrue(waitFor(() -> backend.received("event_planner_status").size() == 1, 20_000));
            JsonObject sent = backend.received("event_planner_status").get(0).body;
            assertEquals("event_planner_stopped", sent.get("status_id").getAsString());
            JsonObject times = sent.getAsJsonObject("user_entered_time");
            JsonObject worker = times.getAsJsonArray("workers").get(0).getAsJsonObject();
            assertEquals(21, worker.get("worker_id").getAsInt());
            assertEquals(START / 1000, worker.get("start_time").getAsLong());
            assertEquals(END / 1000, worker.get("end_time").getAsLong());
            JsonObject vehicle = times.getAsJsonArray("vehicles").get(0).getAsJsonObject();
            assertEquals(31, vehicle.get("vehicle_id").getAsInt());
            assertEquals(START / 1000, vehicle.get("start_time").getAsLong());
            assertEquals(END / 60_000 * 60, vehicle.get("end_time").getAsLong());
            assertEquals("available", backend.received("worker_availability").get(0).body.get("status_id").getAsString());
            assertEquals(31, backend.received("vehicle_availability").get(0).body.get("resource_id").getAsInt());
            assertTrue(waitFor(() -> RegisteredTerminal.shown(activity) instanceof EventPlannerMainFragment, 30_000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void releasingAndAcceptingAWorkerAndAVehicleSendsTheirAvailability() throws Exception {
        try (Responder backend = backend()) {
            PlannerDao planners = order(701, EventPlanner.EventPlannerStatus.event_planner_started, Task.STATUS.new_);
            SingleEventPlannerFragment order = (SingleEventPlannerFragment) RegisteredTerminal.shown(openOrder(backend));
            ViewPager pager = order.requireView().findViewById(R.id.pager);
            pager.setCurrentItem(2);
            RecyclerView workers = page(order, EventPlannerBrigadesFragment.class).findViewById(R.id.recycler_view);
            assertTrue(waitFor(() -> texts(workers).contains("Anna Nowak"), 20_000));
            workers.getChildAt(0).findViewById(R.id.buttonBrigadeDelegate).performClick();
            assertTrue(waitFor(() -> !texts(workers).isEmpty() && workers.getChildAt(0).findViewById(R.id.buttonBrigadeAccept).isEnabled(), 20_000));
            workers.getChildAt(0).findViewById(R.id.buttonBrigadeAccept).performClick();
            assertTrue(waitFor(() -> changes(backend, "worker_availability").size() == 2, 20_000));
            JsonObject released = changes(backend, "worker_availability").get(0);
            assertEquals(21, released.get("resource_id").getAsInt());
            assertEquals("available", released.get("status_id").getAsString());
            assertEquals("busy", changes(backend, "worker_availability").get(1).get("status_id").getAsString());
            assertTrue(waitFor(() -> planners.getWorker2(21, 11).blockingGet().getDate_start().getTime() > END, 30_000));

            pager.setCurrentItem(3);
            RecyclerView vehicles = page(order, EventPlannerVehiclesFragment.class).findViewById(R.id.recycler_view);
            assertTrue(waitFor(() -> texts(vehicles).contains("WX 9999"), 20_000));
            vehicles.getChildAt(0).findViewById(R.id.buttonBrigadeDelegate).performClick();
            assertTrue(waitFor(() -> !changes(backend, "vehicle_availability").isEmpty(), 20_000));
            assertEquals(31, changes(backend, "vehicle_availability").get(0).get("resource_id").getAsInt());
            assertTrue(waitFor(() -> planners.getVehicle2(31, 11).blockingGet().getDate_end().getTime() > END, 30_000));
        }
    }

    @Test
    public void anOrderThatTheServerAnnouncesIsFetchedStoredAndListed() throws Exception {
        try (Responder backend = backend()) {
            AtomicBoolean announced = new AtomicBoolean();
            backend.on("event_planner", r -> Map.of("data", announced.get() ? List.of(JsonParser.parseString(
                    "{event_planner_id:21,event_id:21,event_number:'WO-21',is_deleted:0,event_planner_status:'event_planner_new',"
                    + "date_from:'2026-01-01 08:00:00',date_to:'2099-01-01 16:00:00',sentDate:'2026-01-01 07:00:00',"
                    + "tasks:[{id:1,name:'Task 1',orderBy:1,status_id:'new',start_scenario_id:1,end_scenario_id:1}],"
                    + "workers:[{id:22,name:'Jan Nowak'}],vehicles:[{id:32,name:'WX 8888'}]}")) : List.of()));
            Users driver = RegisteredTerminal.logInOnBroker("show_brigades", "1");
            driver.flota_user_id = 801;
            new DataSource<Users>(FS.getInstance(), Users.class).update(driver);
            MainActivity activity = RegisteredTerminal.start();
            assertTrue(waitFor(() -> !backend.received("event_planner").isEmpty(), 30_000));
            RegisteredTerminal.open(activity, MainMenuItem.Brigades);
            settle();

            announced.set(true);
            backend.push("wfm.outgoing", "EVENT_PLANNER.1.801", "event_planner", Map.of("code", 200, "sentDate", "2026-01-02 00:00:00"));
            assertTrue(waitFor(() -> texts(list(activity)).contains("WO-21"), 30_000));
            PlannerDao planners = KoinJavaComponent.get(PlannerDao.class);
            assertTrue(waitFor(() -> planners.getTasks(21).blockingGet().size() == 1, 30_000));
            assertEquals("Jan Nowak", planners.getWorker2(22, 21).blockingGet().getName());
            assertEquals("WX 8888", planners.getVehicle2(32, 21).blockingGet().getName());
            assertTrue(waitFor(() -> planners.getEventPlanner(21).blockingGet().getStatus() == EventPlanner.EventPlannerStatus.RECEIVED, 30_000));
        }
    }

    private static final long START = 1_700_000_000_000L, END = START + 3 * 3_600_000L;

    /** The stand-in answers the order's status, task status and availability requests. */
    private static Responder backend() throws Exception {
        Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass");
        backend.bind("mobile.outgoing", "event_planner");
        backend.bind("mobile.outgoing", "event_planner_statuses");
        backend.bind("mobile.outgoing", "resource_status");
        backend.bind("mobile.outgoing", "resource_status_update");
        backend.on("event_planner_status", r -> Map.of());
        backend.on("service_status", r -> Map.of());
        Responder.Handler availability = r -> "resource_status".equals(r.routingKey)
                ? Map.of("data", List.of(JsonParser.parseString("worker_availability".equals(r.type)
                        ? "{event_planner_id:11,id:21,label:'Anna Nowak'}" : "{event_planner_id:11,id:31,label:'WX 9999'}")))
                : Map.of("data", r.body.get("status_id").getAsString());
        backend.on("worker_availability", availability);
        backend.on("vehicle_availability", availability);
        return backend;
    }

    /** The availability changes of that type that the stand-in received (not the requests for the lists). */
    private static List<JsonObject> changes(Responder backend, String type) {
        List<JsonObject> changes = new java.util.ArrayList<>();
        for (Responder.Request r : backend.received(type)) if ("resource_status_update".equals(r.routingKey)) changes.add(r.body);
        return changes;
    }

    /** Logs in the driver as fleet user 501 and gives the work orders' storage. */
    private static PlannerDao logInDriver() {
        Users driver = RegisteredTerminal.logIn("show_brigades", "1");
        driver.flota_user_id = 501;
        new DataSource<Users>(FS.getInstance(), Users.class).update(driver);
        return KoinJavaComponent.get(PlannerDao.class);
    }

    /** Order 11 of the driver (that fleet user) with five tasks (scenarios 1 to 5), a worker, a vehicle and a material. */
    private static PlannerDao order(int fleetUser, EventPlanner.EventPlannerStatus status, Task.STATUS taskStatus) {
        Users driver = RegisteredTerminal.logInOnBroker("show_brigades", "1");
        driver.flota_user_id = fleetUser;
        new DataSource<Users>(FS.getInstance(), Users.class).update(driver);
        PlannerDao planners = KoinJavaComponent.get(PlannerDao.class);
        EventPlanner order = planner(11, "WO-11", new Date(System.currentTimeMillis() + DAY));
        order.setFlota_user_id(fleetUser);
        order.setStatus(status);
        order.setService("Sewerage");
        order.setDescription("Replace the valve");
        order.setSentDate(new Date());
        MaterialList materials = new MaterialList();
        materials.add(new Material(1, "Pipe", 2f, "m"));
        order.setMaterials(materials);
        planners.saveEventPlanner(order).blockingGet();
        for (int i = 1; i <= 5; i++) {
            Task task = new Task();
            task.setParent_event_planner_id(11);
            task.setId(i);
            task.setName("Task " + i);
            task.setOrderBy(i);
            task.setStatus_id(taskStatus);
            task.setStart_scenario_id(i);
            task.setEnd_scenario_id(i);
            planners.saveTask(task).blockingGet();
        }
        Worker worker = new Worker();
        worker.setId(21);
        worker.setName("Anna Nowak");
        worker.setEvent_planner_id(11);
        worker.setDate_start(new Date(START));
        worker.setDate_end(new Date(END));
        planners.saveWorker(worker).blockingGet();
        Vehicle vehicle = new Vehicle();
        vehicle.setId(31);
        vehicle.setName("WX 9999");
        vehicle.setEvent_planner_id(11);
        vehicle.setDate_start(new Date(START));
        vehicle.setDate_end(new Date(END));
        planners.saveVehicle(vehicle).blockingGet();
        return planners;
    }

    /** Starts the program, waits until its work orders' link is ready (it asks for the orders), opens menu Brigades and taps the order. */
    private static MainActivity openOrder(Responder backend) {
        MainActivity activity = RegisteredTerminal.start();
        assertTrue(waitFor(() -> !backend.received("event_planner").isEmpty(), 30_000));
        RegisteredTerminal.open(activity, MainMenuItem.Brigades);
        settle();
        RecyclerView orders = list(activity);
        assertTrue(waitFor(() -> texts(orders).contains("WO-11"), 30_000));
        orders.getChildAt(0).performClick();
        settle();
        return activity;
    }

    /** Taps the button once its screen has loaded what it acts on (and set its listener). */
    private static void tapWhenReady(View button) {
        assertTrue(waitFor(button::hasOnClickListeners, 30_000));
        button.performClick();
        settle();
    }

    private static View page(Fragment order, Class<? extends Fragment> type) {
        return shown(order.getChildFragmentManager(), type).requireView();
    }

    /** Taps the task's row in the order's task tab; the screen then shown. */
    private static Fragment tapTask(MainActivity activity, int row) {
        settle();
        RecyclerView tasks = page(RegisteredTerminal.shown(activity), EventPlannerTasksFragment.class).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> texts(tasks).size() >= 5, 30_000));
        tasks.getChildAt(row).performClick();
        settle();
        // The row's planner is read on a DB thread before the scenario screen opens.
        assertTrue(waitFor(() -> !(RegisteredTerminal.shown(activity) instanceof SingleEventPlannerFragment), 30_000));
        return RegisteredTerminal.shown(activity);
    }

    private static EventPlanner planner(int id, String number, Date dateTo) {
        EventPlanner planner = new EventPlanner();
        planner.setEvent_planner_id(id);
        planner.setEvent_number(number);
        planner.setFlota_user_id(501);
        planner.setDeleted(0);
        planner.setCity("Radom");
        planner.setCountry("PL");
        planner.setDate_from(new Date(dateTo.getTime() - DAY));
        planner.setDate_to(dateTo);
        return planner;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = list(activity.getSupportFragmentManager());
        if (list == null) throw new AssertionError("no work order list shown");
        return list;
    }

    private static RecyclerView list(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof EventPlannerListFragment && f.isResumed()) return f.requireView().findViewById(R.id.recycler_view);
            RecyclerView nested = f.isAdded() ? list(f.getChildFragmentManager()) : null;
            if (nested != null) return nested;
        }
        return null;
    }

    private static java.util.List<String> numbers(MainActivity activity) {
        RecyclerView list = list(activity);
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewRouteName)).getText().toString());
        return numbers;
    }
}
