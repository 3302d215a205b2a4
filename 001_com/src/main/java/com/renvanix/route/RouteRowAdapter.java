/*
 * Binds a list of transport route beans to the rows of an Android list view. The adapter inflates
 * the given layout only for rows that are not recycled, and caches their six text views in a
 * holder stored as the row's tag. On every call it fills those views from the bean at the
 * requested position. The constructor needs an Activity context, because it takes the layout
 * inflater from it.
 */
package com.renvanix.route;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.adapters.GenericAdapter;
import com.renvanix.helpers.Exceptions;

import java.util.List;

public class RouteRowAdapter extends ArrayAdapter<TransportRowBean>{

    Context context;
    List<TransportRowBean> rowBeans;
    int layoutResourceId;
    private LayoutInflater inflater;

    public RouteRowAdapter(Context context, int resource, int textViewResourceId,
                           List<TransportRowBean> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.rowBeans = objects;
        this.layoutResourceId = resource;
        // Only an Activity context works here: any other Context fails this cast when the adapter
        // is built.
        inflater = ((Activity) context).getLayoutInflater();
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenericAdapter.ViewHolder<TransportRowBean> holder;

        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // attached to it earlier through setTag, so findViewById runs only for fresh rows.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new GenericAdapter.ViewHolder<TransportRowBean>();

            // Lookup failures are only logged, so the row still gets its holder tag even if some
            // entries were not stored.
            try {
                holder.put(R.id.textViewRouteName, convertView.findViewById(R.id.textViewRouteName)); //nazwa wyprawy
                holder.put(R.id.textViewRouteStartDate, convertView.findViewById(R.id.textViewRouteStartDate)); // data rozpoczecia
                holder.put(R.id.textViewRouteEndDate, convertView.findViewById(R.id.textViewRouteEndDate)); // data zakonczenia
                holder.put(R.id.textViewRoutesStartPoint, convertView.findViewById(R.id.textViewRoutesStartPoint)); // punkt poczatkowy wyprawy
                holder.put(R.id.textViewRoutesEndPoint, convertView.findViewById(R.id.textViewRoutesEndPoint)); // punkt koncowy wyprawy
                holder.put(R.id.textViewCountStopPoints, convertView.findViewById(R.id.textViewCountStopPoints)); // liczba etapow
            } catch (Exception e) {
                Exceptions.ToLog(this, e);
            }

            convertView.setTag(holder);
        } else {
            holder = (GenericAdapter.ViewHolder<TransportRowBean>) convertView.getTag();
        }

        // The bean is reassigned on every call, because a recycled row's holder still points to
        // the bean of the row it showed before.
        holder.object = rowBeans.get(position);
        TransportRowBean current = holder.object;

        TextView routeName = (TextView)holder.get(R.id.textViewRouteName);
        routeName.setText(current.routeName);

        TextView startDate = (TextView)holder.get(R.id.textViewRouteStartDate);
        startDate.setText(current.routeStartDate);

        TextView endDate = (TextView)holder.get(R.id.textViewRouteEndDate);
        endDate.setText(current.routeEndDate);

        TextView startPoint = (TextView)holder.get(R.id.textViewRoutesStartPoint);
        startPoint.setText(current.startPoints);

        TextView endPoint = (TextView)holder.get(R.id.textViewRoutesEndPoint);
        endPoint.setText(current.endPoints);

        TextView countPoints = (TextView)holder.get(R.id.textViewCountStopPoints);
        // countOfStations is a String, so it is shown as text rather than treated as a resource
        // ID, as an int passed to setText would be.
        countPoints.setText(current.countOfStations);

        return convertView;
    }
}
