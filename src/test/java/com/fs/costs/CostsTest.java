package com.fs.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.costs.flow.fuel.FuelCostFragment;
import com.fs.costs.flow.other.SendAdditionalCostFragment;
import com.fs.costs.type.CostTypeFragment;
import com.fs.db.Additional_costs;
import com.fs.db.Currencies;
import com.fs.db.DataSource;
import com.fs.db.DbTable;
import com.fs.db.Fuel_cards;
import com.fs.db.Fuel_types;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.helpers.Config;
import com.fs.system.Settings;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.rabbit.buffer.BufferedMessage;
import qh.MainMenuItem;

/** Menu Costs: the fuel cost form and the additional costs, on a registered terminal with no broker. */
@RunWith(RobolectricTestRunner.class)
public class CostsTest {

    private MainActivity activity;

    /** A registered terminal (terminal id, servers on this machine, a driver and a vehicle) with its cost dictionaries. */
    @Before
    public void registeredTerminal() {
        FS fs = FS.get();
        Settings settings = fs.getDataStore();
        Config.setFscomIP("127.0.0.1");
        Config.setHaproxyIP("127.0.0.1");
        settings.setValue("flota_url", "127.0.0.1");
        settings.setValue("flota_id", 1);
        settings.setValue("firma_id", 2);
        settings.setValue("show_costs", "1");
        settings.setValue("hide_chat", "1");
        settings.setValue("authorization_code", "registered-terminal");
        fs.getSession().setTerminalId("T-1");

        Users driver = new Users();
        driver.imie = "Jan"; driver.nazwisko = "Nowak"; driver.login = "jan";
        driver.active = 1; driver.flota_id = 1; driver.firma_id = 2; driver.flota_user_id = 77;
        int driverId = insert(driver);
        Vehicles truck = new Vehicles();
        truck.registration_number = "WX 1234"; truck.active = 1; truck.is_trailer = "f";
        truck.flota_id = 1; truck.firma_id = 2; truck.flota_vehicle_id = 55;
        int truckId = insert(truck);

        Currencies euro = new Currencies();
        euro.flota_id = 1; euro.firma_id = 2; euro.currency = "EUR"; euro.currency_flota_id = 9;
        insert(euro);
        Fuel_types diesel = new Fuel_types();
        diesel.flota_id = 1; diesel.firma_id = 2; diesel.name = "Diesel"; diesel.flota_fuel_type_id = 3;
        insert(diesel);
        Fuel_cards card = new Fuel_cards();
        card.flota_id = 1; card.firma_id = 2; card.card_name = "Fleet card"; card.flota_fuel_card_id = 4;
        insert(card);
        Additional_costs parking = new Additional_costs();
        parking.flota_id = 1; parking.firma_id = 2; parking.name = "Parking"; parking.flota_cost_id = 6;
        parking.show_note = 1; parking.show_who_accepted = 0;
        insert(parking);

        fs.getSession().logIn(Users.getUser(driverId), truckId);
    }

    @Test
    public void fuelCostIsSentFromTheCostsMenu() {
        openCostType(0);
        FuelCostFragment form = current(FuelCostFragment.class);
        View view = form.requireView();

        view = pick(view, R.id.btnSelectFuel, 0);
        view = pick(view, R.id.btnFuelCard, 0);
        view = pick(view, R.id.btnCurrency, 0);
        ((EditText) view.findViewById(R.id.editTxtCountOfFuel)).setText("40.5");
        ((EditText) view.findViewById(R.id.editTxtPricePerLiter)).setText("1.62");
        ((EditText) view.findViewById(R.id.editTxtOdometer)).setText("120500");
        view.findViewById(R.id.radioBtnToFullYes).performClick();
        assertEquals("Diesel", text(view, R.id.btnSelectFuel));
        assertEquals("Fleet card", text(view, R.id.btnFuelCard));
        assertEquals("EUR", text(view, R.id.btnCurrency));

        view.findViewById(R.id.btnSend).performClick();
        idle();

        current(CostTypeFragment.class);
        BufferedMessage sent = awaitBuffered("40.5");
        assertEquals("costs", sent.getRoutingKey());
        assertTrue(sent.getBody(), sent.getBody().contains("40.5") && sent.getBody().contains("EUR"));
    }

    @Test
    public void additionalCostIsSentFromTheCostsMenu() {
        openCostType(2);
        clickRow(current(Fragment.class).requireView(), 0);
        SendAdditionalCostFragment form = current(SendAdditionalCostFragment.class);
        View view = form.requireView();
        assertEquals("Parking", text(view, R.id.txtViewLabel));
        assertEquals(View.GONE, view.findViewById(R.id.linLayWhoAccepted).getVisibility());

        ((EditText) view.findViewById(R.id.editTxtValue)).setText("12");
        ((EditText) view.findViewById(R.id.editTxtComment)).setText("night parking");
        view = pick(view, R.id.btnCurrency, 0);
        view.findViewById(R.id.btnSend).performClick();
        idle();

        current(CostTypeFragment.class);
        BufferedMessage sent = awaitBuffered("night parking");
        assertEquals("costs", sent.getRoutingKey());
    }

    /** The form's own checks, in their order: fuel type, quantity, card, full tank, currency for a price. */
    @Test
    public void fuelFormRefusesEmptyOrWrongValues() {
        openCostType(0);
        View view = current(FuelCostFragment.class).requireView();

        assertRefused(view, R.string.SelectFuelType);
        view = pick(view, R.id.btnSelectFuel, 0);
        ((EditText) view.findViewById(R.id.editTxtCountOfFuel)).setText("forty");
        assertRefused(view, R.string.SetFuel);
        ((EditText) view.findViewById(R.id.editTxtCountOfFuel)).setText("40");
        assertRefused(view, R.string.SelectFuelCard);
        view = pick(view, R.id.btnFuelCard, 0);
        assertRefused(view, R.string.FuelingToFull);
        view.findViewById(R.id.radioBtnToFullNo).performClick();
        ((EditText) view.findViewById(R.id.editTxtPricePerLiter)).setText("1.5");
        assertRefused(view, R.string.select_currency);
    }

    private void assertRefused(View form, int message) {
        form.findViewById(R.id.btnSend).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        current(FuelCostFragment.class);
        assertTrue(SQLite.select().from(BufferedMessage.class).queryList().isEmpty());
    }

    /** Starts the app, opens Costs from the left menu and chooses a cost type. */
    private void openCostType(int row) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView menu = activity.findViewById(R.id.menuListView);
        int costs = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == MainMenuItem.Costs) costs = i;
        }
        menu.performItemClick(menu.getAdapter().getView(costs, null, menu), costs, costs);
        idle();
        clickRow(current(CostTypeFragment.class).requireView(), row);
    }

    /** Opens a picker with its button, takes the given row and returns the form's view, made anew on the way back. */
    private View pick(View form, int button, int row) {
        form.findViewById(button).performClick();
        idle();
        clickRow(current(Fragment.class).requireView(), row);
        return current(Fragment.class).requireView();
    }

    private void clickRow(View list, int row) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && recycler.findViewHolderForAdapterPosition(row) == null; i++) {
            sleep();
            idle();
            // Robolectric draws no frames: the list is laid out here once its rows have come.
            RegisteredTerminal.texts(list);
        }
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private <T extends Fragment> T current(Class<T> type) {
        Fragment fragment = activity.getCurrentFragment();
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return type.cast(fragment);
    }

    private BufferedMessage awaitBuffered(String bodyPart) {
        for (int i = 0; i < 300; i++) { // about 30 s: the send writes the buffer on a worker thread
            List<BufferedMessage> rows = SQLite.select().from(BufferedMessage.class).queryList();
            for (BufferedMessage row : rows) if (row.getBody().contains(bodyPart)) return row;
            sleep();
            idle();
        }
        throw new AssertionError("nothing buffered with " + bodyPart);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends DbTable> int insert(T row) {
        return new DataSource<T>(RuntimeEnvironment.getApplication(), row.getClass()).insert(row);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
