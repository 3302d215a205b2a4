/*
 * Turns lists of text frames into refreshable objects and, when the visible screen shows a
 * fragment that cares about them, passes them to it on the UI thread. CreateObject picks which
 * changes to handle. createObjectToRefreshList and createObjectFromFrame build one object per
 * frame by reflection. refreshFragmentWhenTop matches the current fragment against the fragment
 * classes named by the first object. Any exception that escapes the helpers ends in CreateObject's
 * catch and is only printed.
 */
package com.fs.helpers;

import androidx.fragment.app.Fragment;

import com.fs.activities.BaseActivity;
import com.fs.clientTCP.FrameParser;
import com.fs.db.Vehicles;
import com.fs.interfaces.IFragmentRefresh;
import com.fs.interfaces.IListFragmentToRefresh;
import com.fs.interfaces.IObjectPropertiesInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassFactory {
    public void CreateObject(List<String> frameList, Class<?> objectType, BaseActivity.ChangeType queryType) {
        try {
            // Deletes are handled for any object type, while other change types are acted on only
            // for Vehicles; frames for other types are ignored.
            if (queryType == BaseActivity.ChangeType.Delete) {
                List<IListFragmentToRefresh> objects = createObjectToRefreshList(frameList, objectType);
                refreshFragmentWhenTop(objects, queryType);
            } else if (objectType.equals(Vehicles.class)) {
                List<IListFragmentToRefresh> objects = createObjectToRefreshList(frameList, objectType);
                refreshFragmentWhenTop(objects, queryType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<IListFragmentToRefresh> createObjectToRefreshList(List<String> frameList, Class<?> returnType) {
        List<IListFragmentToRefresh> output = new ArrayList<>();
        for (String frame : frameList) {
            IListFragmentToRefresh object = createObjectFromFrame(frame, returnType);
            if (object != null) {
                output.add(object);
            }
        }
        return output;
    }

    private IListFragmentToRefresh createObjectFromFrame(String frame, Class<?> returnType) {
        // Stays -1 when the id field is missing or not an integer, and the id > 0 check then
        // leaves the object's id unset; a frame with id 0 likewise sets no id.
        int id = -1;
        try {
            id = Integer.valueOf(FrameParser.getValue(frame, "id"));
        } catch (Exception ignored) {

        }
        IListFragmentToRefresh object = null;
        try {
            // Requires an accessible no-argument constructor. A class that does not implement the
            // cast interfaces throws ClassCastException, which is not caught here and reaches
            // CreateObject.
            object = (IListFragmentToRefresh) returnType.newInstance();
            if (id > 0) {
                ((IObjectPropertiesInfo) object).setId(id);
            }
            if (returnType.equals(Vehicles.class)) {
                ((Vehicles) object).registration_number = FrameParser.getVauleFromGroupFrame(frame, "registration_number");
                ((Vehicles) object).side_number = FrameParser.getVauleFromGroupFrame(frame, "side_number");
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return object;
    }

    void refreshFragmentWhenTop(final List<IListFragmentToRefresh> objectsRefreshableOnFragment, final BaseActivity.ChangeType queryType) {
        if (objectsRefreshableOnFragment == null || objectsRefreshableOnFragment.size() == 0) return;
        IListFragmentToRefresh object = objectsRefreshableOnFragment.get(0);
        List<Class> fragmentRefreshList = object.getRefreshFragmentList();
        Fragment currentFragment = ((BaseActivity) Helper.getVisibleActivity()).getCurrentFragment();

        if (currentFragment == null) return;
        for (Class fragmentType : fragmentRefreshList) {
            // Matching uses exact class equality, so a subclass of a listed fragment type is not
            // refreshed; the whole list, not just the first object, is handed to the fragment.
            if (currentFragment.getClass().equals(fragmentType)) {
                currentFragment.getActivity().runOnUiThread(() -> ((IFragmentRefresh) currentFragment).onFragmentRefresh(objectsRefreshableOnFragment, queryType));

            }
        }
    }
}
