/*
 * Binds the dp_scenario_page_summary_view layout, a ScrollView root whose children are a send
 * button, a guideline and many title and value text views, including eight numbered dpLp views.
 * inflate builds the tree and hands it to bind, which runs thirty id lookups in a fixed order and
 * throws on the first one missing, then takes the root itself as scrollRoot. Callers reach every
 * view through these final fields, so the lookups happen once per inflated tree and not each time
 * a view is needed. Every field is required, so removing any of these views from the layout makes
 * bind fail even if no caller reads that field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZalleVoPageSummaryBinding implements ViewBinding {
   /**
    * The page's top view; bind casts it to ScrollView, and the same object is also stored in
    * scrollRoot.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final MaterialButton btnSend;

   @NonNull
   public final TextView dpCauseTitle;

   @NonNull
   public final TextView dpCauseValue;

   @NonNull
   public final TextView dpDateTimeOfDamageTitle;

   @NonNull
   public final TextView dpDateTimeOfDamageValue;

   @NonNull
   public final TextView dpDescriptionTitle;

   @NonNull
   public final TextView dpEventTypeTitle;

   @NonNull
   public final TextView dpEventTypeValue;

   @NonNull
   public final TextView dpInSetWithRegistrationNumberValue;

   @NonNull
   public final TextView dpIsCargoDamageTitle;

   @NonNull
   public final TextView dpIsCargoDamageValue;

   @NonNull
   public final TextView dpIsInSetWithTitle;

   /**
    * dpLp1 to dpLp8 are eight separate required fields rather than a list, so the layout must
    * contain all eight ids, and a caller that fills them in turn has to name each field.
    */
   @NonNull
   public final TextView dpLp1;

   @NonNull
   public final TextView dpLp2;

   @NonNull
   public final TextView dpLp3;

   @NonNull
   public final TextView dpLp4;

   @NonNull
   public final TextView dpLp5;

   @NonNull
   public final TextView dpLp6;

   @NonNull
   public final TextView dpLp7;

   @NonNull
   public final TextView dpLp8;

   @NonNull
   public final TextView dpLpTitle;

   @NonNull
   public final TextView dpPhotoCountTitle;

   @NonNull
   public final TextView dpPhotoCountValue;

   @NonNull
   public final TextView dpRefersToTitle;

   @NonNull
   public final TextView dpRefersToValue;

   @NonNull
   public final TextView dpRegistrationNumberTitle;

   @NonNull
   public final TextView dpRegistrationNumberValue;

   /**
    * A ConstraintLayout Guideline is a layout helper, yet it is still a required lookup here, so
    * the layout cannot drop it without bind failing.
    */
   @NonNull
   public final Guideline zalleVoGuideline;

   @NonNull
   public final TextView dpValue;

   /**
    * Set to the root itself rather than found by id, so it is the same ScrollView that getRoot
    * returns.
    */
   @NonNull
   public final ScrollView scrollRoot;

   @NonNull
   public final TextView summaryText;

   /**
    * Private so that a binding can only come from bind, once all thirty lookups have succeeded and
    * the root has been cast.
    */
   private ZalleVoPageSummaryBinding(@NonNull ScrollView rootView,
       @NonNull MaterialButton btnSend, @NonNull TextView dpCauseTitle,
       @NonNull TextView dpCauseValue, @NonNull TextView dpDateTimeOfDamageTitle,
       @NonNull TextView dpDateTimeOfDamageValue, @NonNull TextView dpDescriptionTitle,
       @NonNull TextView dpEventTypeTitle, @NonNull TextView dpEventTypeValue,
       @NonNull TextView dpInSetWithRegistrationNumberValue, @NonNull TextView dpIsCargoDamageTitle,
       @NonNull TextView dpIsCargoDamageValue, @NonNull TextView dpIsInSetWithTitle,
       @NonNull TextView dpLp1, @NonNull TextView dpLp2, @NonNull TextView dpLp3,
       @NonNull TextView dpLp4, @NonNull TextView dpLp5, @NonNull TextView dpLp6,
       @NonNull TextView dpLp7, @NonNull TextView dpLp8, @NonNull TextView dpLpTitle,
       @NonNull TextView dpPhotoCountTitle, @NonNull TextView dpPhotoCountValue,
       @NonNull TextView dpRefersToTitle, @NonNull TextView dpRefersToValue,
       @NonNull TextView dpRegistrationNumberTitle, @NonNull TextView dpRegistrationNumberValue,
       @NonNull Guideline zalleVoGuideline, @NonNull TextView dpValue,
       @NonNull ScrollView scrollRoot, @NonNull TextView summaryText) {
     this.rootView = rootView;
     this.btnSend = btnSend;
     this.dpCauseTitle = dpCauseTitle;
     this.dpCauseValue = dpCauseValue;
     this.dpDateTimeOfDamageTitle = dpDateTimeOfDamageTitle;
     this.dpDateTimeOfDamageValue = dpDateTimeOfDamageValue;
     this.dpDescriptionTitle = dpDescriptionTitle;
     this.dpEventTypeTitle = dpEventTypeTitle;
     this.dpEventTypeValue = dpEventTypeValue;
     this.dpInSetWithRegistrationNumberValue = dpInSetWithRegistrationNumberValue;
     this.dpIsCargoDamageTitle = dpIsCargoDamageTitle;
     this.dpIsCargoDamageValue = dpIsCargoDamageValue;
     this.dpIsInSetWithTitle = dpIsInSetWithTitle;
     this.dpLp1 = dpLp1;
     this.dpLp2 = dpLp2;
     this.dpLp3 = dpLp3;
     this.dpLp4 = dpLp4;
     this.dpLp5 = dpLp5;
     this.dpLp6 = dpLp6;
     this.dpLp7 = dpLp7;
     this.dpLp8 = dpLp8;
     this.dpLpTitle = dpLpTitle;
     this.dpPhotoCountTitle = dpPhotoCountTitle;
     this.dpPhotoCountValue = dpPhotoCountValue;
     this.dpRefersToTitle = dpRefersToTitle;
     this.dpRefersToValue = dpRefersToValue;
     this.dpRegistrationNumberTitle = dpRegistrationNumberTitle;
     this.dpRegistrationNumberValue = dpRegistrationNumberValue;
     this.zalleVoGuideline = zalleVoGuideline;
     this.dpValue = dpValue;
     this.scrollRoot = scrollRoot;
     this.summaryText = summaryText;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static ZalleVoPageSummaryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is used for the root's layout params; the root is attached only by the addView
     // below, which needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(R.layout.dp_scenario_page_summary_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ZalleVoPageSummaryBinding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one breaks out to the error below.
     int id;
     missingId: {
       // Lookups run strictly in the order written: if btnSend and dpCauseTitle are found but
       // dpCauseValue is missing, the exception names dpCauseValue and none of the twenty-seven
       // later ids is checked, so fixing one missing id can expose the next.
       id = R.id.btnSend;
       MaterialButton btnSend = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
       if (btnSend == null) {
         break missingId;
       }

       id = R.id.dpCauseTitle;
       TextView dpCauseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpCauseTitle == null) {
         break missingId;
       }

       id = R.id.dpCauseValue;
       TextView dpCauseValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpCauseValue == null) {
         break missingId;
       }

       id = R.id.dpDateTimeOfDamageTitle;
       TextView dpDateTimeOfDamageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpDateTimeOfDamageTitle == null) {
         break missingId;
       }

       id = R.id.dpDateTimeOfDamageValue;
       TextView dpDateTimeOfDamageValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpDateTimeOfDamageValue == null) {
         break missingId;
       }

       id = R.id.dpDescriptionTitle;
       TextView dpDescriptionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpDescriptionTitle == null) {
         break missingId;
       }

       id = R.id.dpEventTypeTitle;
       TextView dpEventTypeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpEventTypeTitle == null) {
         break missingId;
       }

       id = R.id.dpEventTypeValue;
       TextView dpEventTypeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpEventTypeValue == null) {
         break missingId;
       }

       id = R.id.dpInSetWithRegistrationNumberValue;
       TextView dpInSetWithRegistrationNumberValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpInSetWithRegistrationNumberValue == null) {
         break missingId;
       }

       id = R.id.dpIsCargoDamageTitle;
       TextView dpIsCargoDamageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpIsCargoDamageTitle == null) {
         break missingId;
       }

       id = R.id.dpIsCargoDamageValue;
       TextView dpIsCargoDamageValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpIsCargoDamageValue == null) {
         break missingId;
       }

       id = R.id.dpIsInSetWithTitle;
       TextView dpIsInSetWithTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpIsInSetWithTitle == null) {
         break missingId;
       }

       // The numbered views are looked up one at a time like any other child; if dpLp3 is missing,
       // dpLp1 and dpLp2 have been found but the whole bind still fails.
       id = R.id.dpLp1;
       TextView dpLp1 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp1 == null) {
         break missingId;
       }

       id = R.id.dpLp2;
       TextView dpLp2 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp2 == null) {
         break missingId;
       }

       id = R.id.dpLp3;
       TextView dpLp3 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp3 == null) {
         break missingId;
       }

       id = R.id.dpLp4;
       TextView dpLp4 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp4 == null) {
         break missingId;
       }

       id = R.id.dpLp5;
       TextView dpLp5 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp5 == null) {
         break missingId;
       }

       id = R.id.dpLp6;
       TextView dpLp6 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp6 == null) {
         break missingId;
       }

       id = R.id.dpLp7;
       TextView dpLp7 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp7 == null) {
         break missingId;
       }

       id = R.id.dpLp8;
       TextView dpLp8 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLp8 == null) {
         break missingId;
       }

       id = R.id.dpLpTitle;
       TextView dpLpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpLpTitle == null) {
         break missingId;
       }

       id = R.id.dpPhotoCountTitle;
       TextView dpPhotoCountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpPhotoCountTitle == null) {
         break missingId;
       }

       id = R.id.dpPhotoCountValue;
       TextView dpPhotoCountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpPhotoCountValue == null) {
         break missingId;
       }

       id = R.id.dpRefersToTitle;
       TextView dpRefersToTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpRefersToTitle == null) {
         break missingId;
       }

       id = R.id.dpRefersToValue;
       TextView dpRefersToValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpRefersToValue == null) {
         break missingId;
       }

       id = R.id.dpRegistrationNumberTitle;
       TextView dpRegistrationNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpRegistrationNumberTitle == null) {
         break missingId;
       }

       id = R.id.dpRegistrationNumberValue;
       TextView dpRegistrationNumberValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpRegistrationNumberValue == null) {
         break missingId;
       }

       id = R.id.zalleVoGuideline;
       // A view found under this id that is not a Guideline throws ClassCastException rather than
       // the missing-view error.
       Guideline zalleVoGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
       if (zalleVoGuideline == null) {
         break missingId;
       }

       id = R.id.dpValue;
       TextView dpValue = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpValue == null) {
         break missingId;
       }

       // The root is cast here with no lookup or null check; a root that is not a ScrollView
       // throws ClassCastException at this point, after twenty-nine lookups and before summaryText
       // is looked up.
       ScrollView scrollRoot = (ScrollView) rootView;

       id = R.id.summaryText;
       // summaryText is the last lookup, so it is reported only when every earlier view was found.
       TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (summaryText == null) {
         break missingId;
       }

       // The root is passed both as rootView and as scrollRoot, so the two fields hold the same
       // view.
       return new ZalleVoPageSummaryBinding((ScrollView) rootView, btnSend, dpCauseTitle,
           dpCauseValue, dpDateTimeOfDamageTitle, dpDateTimeOfDamageValue, dpDescriptionTitle,
           dpEventTypeTitle, dpEventTypeValue, dpInSetWithRegistrationNumberValue,
           dpIsCargoDamageTitle, dpIsCargoDamageValue, dpIsInSetWithTitle, dpLp1, dpLp2, dpLp3,
           dpLp4, dpLp5, dpLp6, dpLp7, dpLp8, dpLpTitle, dpPhotoCountTitle, dpPhotoCountValue,
           dpRefersToTitle, dpRefersToValue, dpRegistrationNumberTitle, dpRegistrationNumberValue,
           zalleVoGuideline, dpValue, scrollRoot, summaryText);
     }
     // Falling out of the labelled block means some lookup returned null, so id holds that first
     // missing id; getResourceName turns it into a package:id/name string, which the message
     // appends.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
