/*
 * Holds the views of a data-bound layout (a list, an icon, title and subtitle texts, a content
 * LinearLayout and two plain separator views) together with the FuelLevelViewModel it displays.
 * The constructor passes the binding component, root and local field count to ViewDataBinding and
 * keeps the other views as final fields. Subclasses implement setModel, and getModel reads back
 * the model field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fuellevel.FuelLevelViewModel;

public abstract class BaseBinding extends ViewDataBinding {
    public final LinearLayout contentList;
    public final ImageView icon;
    public final ListView listView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final View divider;
    public final View separator;

    /**
     * Nothing in this class assigns it, so getModel returns null until a subclass sets it.
     */
    protected FuelLevelViewModel model;

    protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         View divider, LinearLayout contentList, ImageView icon,
                         View separator, ListView listView, TextView titleText,
                         TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.contentList = contentList;
        this.icon = icon;
        this.separator = separator;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setModel(FuelLevelViewModel model);

    public FuelLevelViewModel getModel() {
        return model;
    }
}
