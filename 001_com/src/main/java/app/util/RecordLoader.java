/*
 * Turns sync frames into record objects of a given class and notifies the fragment on screen when
 * that fragment is registered for such records. Each frame yields one instance with its id and,
 * for vehicles, two extra fields; frames whose instance cannot be created are dropped. Delete
 * changes are forwarded for any class, other changes only for vehicles.
 */
package app.util;

import androidx.fragment.app.Fragment;

import app.sync.parser.FrameParser;
import com.fs.activities.BaseActivity;
import com.fs.db.Vehicles;
import com.fs.interfaces.IFragmentRefresh;
import com.fs.interfaces.IListFragmentToRefresh;
import com.fs.interfaces.IObjectPropertiesInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordLoader {

    private List<IListFragmentToRefresh> createRecords( List<String> params, Class<?> cls) {
        List<IListFragmentToRefresh> objects = new ArrayList<>();
        for (String param : params) {

            IListFragmentToRefresh obj = createRecord(param, cls);
            if (obj != null) {
                objects.add(obj);
            }
        }
        return objects;
    }

    private IListFragmentToRefresh createRecord( String frame, Class<?> cls) {

        // The id stays -1 when the field is missing or not an integer, and then setId is skipped.
        int id = -1;
        try {
            id = Integer.valueOf(FrameParser.extractFieldValue(frame, "id"));
        } catch (Exception e) {
        }

        IListFragmentToRefresh obj = null;
        try {
            // cls needs an accessible no-arg constructor and must be a IListFragmentToRefresh (and an
            // IObjectPropertiesInfo when id > 0). If instantiation fails, this returns null, and
            // createRecords drops it.
            obj = (IListFragmentToRefresh) cls.newInstance();
            if (id > 0) {
                ((IObjectPropertiesInfo) obj).setId(id);
            }

            // Only vehicle records get the registration and side number copied from the frame.
            if (cls.equals(Vehicles.class)) {
                ((Vehicles) obj).registration_number = FrameParser.getFieldValue(frame, "registration_number");
                ((Vehicles) obj).side_number = FrameParser.getFieldValue(frame, "side_number");
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void performAction(List<String> frames, Class<?> dataClass, BaseActivity.ChangeType type) {
        try
        {
            // Delete builds records for any class; other change types are acted on only for
            // Vehicles and ignored for all else.
            if (type == BaseActivity.ChangeType.Delete) {
                notifyRefresh(createRecords(frames, dataClass), type);
                return;
            }
            if (dataClass.equals(Vehicles.class)) {
                notifyRefresh(createRecords(frames, dataClass), type);
            }
        }
        catch (Exception exception)
        {
            // Any failure, including a bad cast, is only printed, so callers never see it.
            exception.printStackTrace();
        }
    }

    void notifyRefresh(List<IListFragmentToRefresh> objects, BaseActivity.ChangeType changeType) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        // Every record is assumed to share the first record's fragment list. Only the fragment
        // currently shown is notified, on the UI thread, and only if its class is listed; it must
        // implement IFragmentRefresh.
        List<Class> listFragments = objects.get(0).getRefreshFragmentList();
        BaseActivity context = (BaseActivity) AppHelper.getCurrentDialog();
        Fragment fragment = context.getCurrentFragment();
        if (fragment != null) {
            // A fragment class listed twice would post the refresh twice.
            for (Class fragmentClass : listFragments) {
                if (fragment.getClass().equals(fragmentClass)) {
                    fragment.getActivity().runOnUiThread(() -> {
                        ((IFragmentRefresh) fragment).onFragmentRefresh(objects, changeType);
                    });
                }
            }
        }
    }
}
