/*
 * Lists vehicles, trailers or both, sorted by name, marks and scrolls to the last used vehicle,
 * and starts a session for the tapped entry. getItems loads and sorts the list and keeps it in the
 * vehicles field. onDataReady searches that list for the last vehicle's position, and the search
 * listener filters it by a case-insensitive name substring, rebuilding the adapter with the
 * matches. A tap shows a wait screen and logs in the user from the arguments or, failing that,
 * LoginFragment.currentUser.
 */
package com.fs.fragments;

import androidx.core.view.MenuProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.fs.FS;
import com.fs.activities.ListFragmentActivity;
import com.fs.activities.R;
import com.fs.db.Users;
import com.fs.db.Vehicles;

import deviceinfo.Session;
import app.sync.message.InitMessage;
import app.tabs.ViewHolderAdapter;
import app.util.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehiclesListFragmentGeneric extends ListFragmentActivity<Vehicles> {

    /**
     * The two mode flags are read only in loadVehicles: both true loads vehicles and trailers,
     * trailers alone loads trailers, and any other combination, including both false, loads
     * vehicles.
     */
    private boolean trailersMode = false;

    private boolean vehiclesMode = true;

    /**
     * Read from settings in onCreateView; ids of 0 or below never mark a row.
     */
    private int lastVehicleId = -1;

    /**
     * Stays 0 when the last vehicle is not found, and onDataReady scrolls only for positions above
     * 0, since row 0 is already at the top.
     */
    private int lastVehiclePosition = 0;

    private List<Vehicles> vehicles = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitle(requireContext().getString(R.string.title_activity_vehicle));
        lastVehicleId = AppSettings.getInt2("last_vehicle_id");
        createContentView(R.layout.row_vehicle);

        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        setupSearchMenu();
        if (searchView != null) {
            searchView.setOnQueryTextListener(searchListener);
        }
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Each row view's tag holds its ViewHolder, which carries the bound vehicle.
        ViewHolderAdapter.ViewHolder<Vehicles> vh = (ViewHolderAdapter.ViewHolder<Vehicles>) v.getTag();
        Vehicles vehicle = vh.item;

        InitMessage.setRefreshRequired(false);

        // A lastUserId of -1, or no arguments at all, means no user was passed in.
        Users user = getArguments() != null && getArguments().getInt("lastUserId", -1) != -1 ?
                Users.getUser(getArguments().getInt("lastUserId", -1)) : null;

        getCurrentActivity().setFragment(EmptyFragment.Companion.newInstance(R.string.pleaseWait), false);

        // Fall back to the user who logged in when no usable user was passed
        if (user == null || Session.isSystemUser(user)) {
            FS.getInstance().getSessionController().logIn(LoginFragment.currentUser, vehicle.id);
        } else {
            FS.getInstance().getSessionController().logIn(user, vehicle.id);
        }
    }

    @Override
    public List<Vehicles> getItems() {
        final List<Vehicles> vehicles = loadVehicles();
        // Names are compared in lower case, so "bus 2" sorts before "Truck 1" regardless of
        // capitals.
        Collections.sort(vehicles, (o1, o2) -> o1.getVehicleName().toLowerCase().compareTo(o2.getVehicleName().toLowerCase()));
        // The sorted list is kept so onDataReady and the search filter work on the same order.
        this.vehicles = vehicles;
        return vehicles;
    }

    public boolean isTrailersMode() {
        return trailersMode;
    }

    public boolean isVehiclesMode() {
        return vehiclesMode;
    }

    @Override
    public void onDataReady() {
        for(int i = 0; i < vehicles.size(); i ++) {
            if(vehicles.get(i).id == lastVehicleId) {
                lastVehiclePosition = i;
                break;
            }
        }
        if(lastVehiclePosition > 0) {
            listView.setSelection(lastVehiclePosition);
        }
    }

    private List<Vehicles> loadVehicles() {
        if (isVehiclesMode() && isTrailersMode()) {
            return Vehicles.getVehiclesAndTrailers();
        } else if (isTrailersMode()) {
            return new Vehicles().getTrailers();
        }

        return Vehicles.getVehicles();
    }

    public void setTrailersMode(boolean trailersMode) {
        this.trailersMode = trailersMode;
    }

    public void setVehiclesMode(boolean vehiclesMode) {
        this.vehiclesMode = vehiclesMode;
    }

    @Override
    public void bindItem(ViewHolderAdapter.ViewHolder<Vehicles> vh, int position) {
        TextView itemName = (TextView) vh.findView(R.id.textViewSearchVehicle);
        ImageView itemImg = (ImageView) vh.findView(R.id.imgView);

        Vehicles vehicle = vh.item;
        // Only the last used vehicle gets the check icon; every other row gets the forward arrow.
        if(lastVehicleId>0 && vehicle.id == lastVehicleId) {
            itemImg.setImageResource(R.drawable.tak_40);
        } else {
            itemImg.setImageResource(R.drawable.dalej_dark);
        }
        itemName.setText(vehicle.getVehicleName());
    }

    private void setupSearchMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.search_menu, menu);
                MenuItem item = menu.findItem(R.id.action_search);
                // The listener is attached to the menu's own SearchView, created when the menu is
                // built.
                SearchView searchView = (SearchView) item.getActionView();
                searchView.setOnQueryTextListener(searchListener);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Only the home button is handled, as a back press; false passes other items on.
                if (menuItem.getItemId() == android.R.id.home) {
                    requireActivity().onBackPressed();
                    return true;
                }
                return false;
            }

        }, getViewLifecycleOwner());
    }

    private final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Without a list view there is nothing to rebuild, so the change is reported as
            // unhandled.
            if (listView == null) {
                return false;
            }
            final List<Vehicles> filteredList = new ArrayList<>();
            // Filtering always starts from the full list from getItems, so clearing the query
            // brings every vehicle back; the query "TR" keeps "Truck 5" and drops "Bus 2".
            for (Vehicles item : vehicles) {
                if (item.getVehicleName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            setupAdapter(filteredList, R.layout.row_vehicle, listView.getId());
            return true;
        }
    };

}
