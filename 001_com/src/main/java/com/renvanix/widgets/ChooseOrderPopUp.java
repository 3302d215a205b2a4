/*
 * Shows a dialog listing transport-station orders, one row per entry with its order number and
 * type, and records which row the user taps. The tap handler stores the position and notifies
 * choosedSynchObj under its lock before dismissing, so a caller blocked in wait on that object can
 * read choosedOrder once woken.
 */
package com.renvanix.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fs.activities.R;
import com.renvanix.db.Orders_transport;
import com.renvanix.db.Orders_transport_station;
import com.renvanix.helpers.Config;
import com.renvanix.orders.OrderListAdapter;
import com.renvanix.orders.OrderListRowBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderPopUp extends Dialog {
    
    public Object choosedSynchObj = new Object();
    /**
     * Position of the tapped row. Rows are built in the same order as the orders list, so it
     * indexes that list directly; it stays 0 until a tap.
     */
    public int choosedOrder = 0;
    
    public ChooseOrderPopUp(Context context,List<Orders_transport_station>orders){
        super(context);
        setContentView(R.layout.choose_order_pop_up);
        setTitle(context.getString(R.string.orders));
        List<OrderListRowBean>rowsBean = new ArrayList<OrderListRowBean>();
        for(Orders_transport_station ots:orders){
            rowsBean.add(new OrderListRowBean(Orders_transport.getOrderNr(ots.flota_order_id),ots.type));
        }
        OrderListAdapter orderListAdapter = new OrderListAdapter(
                Config.getVisibleActivity(), 
                R.layout.choose_order_row,
                0, 
                rowsBean);
        ListView listView = (ListView) findViewById(R.id.listViewChooseOrder);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hand the chosen position to the thread waiting on choosedSynchObj
                synchronized(choosedSynchObj){
                    choosedOrder = position;
                    // notify wakes at most one thread waiting on this monitor and is legal only
                    // while holding it.
                    choosedSynchObj.notify();
                    dismiss();
                }
            }
        });
        listView.setAdapter(orderListAdapter);
    }
}
