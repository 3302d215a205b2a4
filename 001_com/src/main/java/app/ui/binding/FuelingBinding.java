/*
 * Binds the fueling_fragment layout and gives typed access to six Buttons, three EditTexts, a
 * FlexboxLayout, two RadioButtons and a RadioGroup under a ScrollView root. inflate creates the
 * view tree and passes its root to bind. bind checks the twelve required ids one after another and
 * stops at the first missing one with a NullPointerException naming it. The resulting object only
 * holds references. Reading or parsing the entered text, handling clicks and choosing a radio
 * option all happen outside this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

public final class FuelingBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final Button currencyButton;

   @NonNull
   public final Button fuelCardButton;

   @NonNull
   public final Button fuelingDateButton;

   @NonNull
   public final Button fuelingTimeButton;

   @NonNull
   public final Button selectFuelButton;

   @NonNull
   public final Button sendButton;

   @NonNull
   public final EditText fuelCountEdit;

   @NonNull
   public final EditText odometerEdit;

   @NonNull
   public final EditText pricePerLiterEdit;

   @NonNull
   public final FlexboxLayout odometerView;

   @NonNull
   public final RadioButton toFullNoRadio;

   @NonNull
   public final RadioButton toFullYesRadio;

   /**
    * The binding does not check that toFullNoRadio and toFullYesRadio sit inside this group; each
    * of the three is found independently anywhere under the root.
    */
   @NonNull
   public final RadioGroup toFullGroup;

   /**
    * The constructor is private, so instances come only from bind, after every one of the thirteen
    * arguments has been found non-null.
    */
   private FuelingBinding(@NonNull ScrollView rootView, @NonNull Button currencyButton,
       @NonNull Button fuelCardButton, @NonNull Button fuelingDateButton,
       @NonNull Button fuelingTimeButton, @NonNull Button selectFuelButton,
       @NonNull Button sendButton, @NonNull EditText fuelCountEdit, @NonNull EditText odometerEdit,
       @NonNull EditText pricePerLiterEdit, @NonNull FlexboxLayout odometerView,
       @NonNull RadioButton toFullNoRadio, @NonNull RadioButton toFullYesRadio,
       @NonNull RadioGroup toFullGroup) {
     this.rootView = rootView;
     this.currencyButton = currencyButton;
     this.fuelCardButton = fuelCardButton;
     this.fuelingDateButton = fuelingDateButton;
     this.fuelingTimeButton = fuelingTimeButton;
     this.selectFuelButton = selectFuelButton;
     this.sendButton = sendButton;
     this.fuelCountEdit = fuelCountEdit;
     this.odometerEdit = odometerEdit;
     this.pricePerLiterEdit = pricePerLiterEdit;
     this.odometerView = odometerView;
     this.toFullNoRadio = toFullNoRadio;
     this.toFullYesRadio = toFullYesRadio;
     this.toFullGroup = toFullGroup;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static FuelingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false so that the returned view is the layout root handed to bind; the
     // parent only contributes layout parameters.
     View root = inflater.inflate(R.layout.fueling_fragment, parent, false);
     // When attachToParent is true, parent has to be non-null, because addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FuelingBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // id is overwritten before each of the twelve lookups. When a break leaves the block, id
     // therefore names exactly the view that failed, and the views checked after it are never
     // tried.
     missingId: {
       id = R.id.btnCurrency;
       Button currencyButton = ViewBindings.findChildViewById(rootView, id);
       if (currencyButton == null) {
         break missingId;
       }

       id = R.id.btnFuelCard;
       Button fuelCardButton = ViewBindings.findChildViewById(rootView, id);
       if (fuelCardButton == null) {
         break missingId;
       }

       id = R.id.btnFuelingDate;
       Button fuelingDateButton = ViewBindings.findChildViewById(rootView, id);
       if (fuelingDateButton == null) {
         break missingId;
       }

       id = R.id.btnFuelingTime;
       Button fuelingTimeButton = ViewBindings.findChildViewById(rootView, id);
       if (fuelingTimeButton == null) {
         break missingId;
       }

       id = R.id.btnSelectFuel;
       Button selectFuelButton = ViewBindings.findChildViewById(rootView, id);
       if (selectFuelButton == null) {
         break missingId;
       }

       id = R.id.btnSend;
       Button sendButton = ViewBindings.findChildViewById(rootView, id);
       if (sendButton == null) {
         break missingId;
       }

       id = R.id.editTxtCountOfFuel;
       EditText fuelCountEdit = ViewBindings.findChildViewById(rootView, id);
       if (fuelCountEdit == null) {
         break missingId;
       }

       id = R.id.editTxtOdometer;
       EditText odometerEdit = ViewBindings.findChildViewById(rootView, id);
       if (odometerEdit == null) {
         break missingId;
       }

       id = R.id.editTxtPricePerLiter;
       EditText pricePerLiterEdit = ViewBindings.findChildViewById(rootView, id);
       if (pricePerLiterEdit == null) {
         break missingId;
       }

       id = R.id.odometer_view;
       // The generic lookup's type comes from this local variable, so a view of another class
       // registered under R.id.odometer_view fails with ClassCastException at this assignment, not
       // with the missing-view error.
       FlexboxLayout odometerView = ViewBindings.findChildViewById(rootView, id);
       if (odometerView == null) {
         break missingId;
       }

       id = R.id.radioBtnToFullNo;
       RadioButton toFullNoRadio = ViewBindings.findChildViewById(rootView, id);
       if (toFullNoRadio == null) {
         break missingId;
       }

       id = R.id.radioBtnToFullYes;
       RadioButton toFullYesRadio = ViewBindings.findChildViewById(rootView, id);
       if (toFullYesRadio == null) {
         break missingId;
       }

       // The group is checked after both radio buttons. If a button and the group are both absent,
       // the button's id is the one reported.
       id = R.id.radioGroupToFull;
       RadioGroup toFullGroup = ViewBindings.findChildViewById(rootView, id);
       if (toFullGroup == null) {
         break missingId;
       }

       // The ScrollView cast happens only once all twelve children are found, so a wrong root type
       // surfaces as ClassCastException only when nothing is missing.
       return new FuelingBinding((ScrollView) rootView, currencyButton, fuelCardButton,
           fuelingDateButton, fuelingTimeButton, selectFuelButton, sendButton, fuelCountEdit,
           odometerEdit, pricePerLiterEdit, odometerView, toFullNoRadio, toFullYesRadio,
           toFullGroup);
     }
     // The message carries the resource name of the first missing id, for example one ending in
     // id/btnSelectFuel when the first four buttons exist but that one does not.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
