/*
 * Wraps the views of a layout and splits them into thirteen required views and thirty-three
 * optional ones. bind looks up each id in field order. A required id is first stored in id, and if
 * its view is absent the code breaks out to throw a NullPointerException naming it; an optional
 * lookup is kept as returned, null included. The constructor only copies, so @NonNull fields are
 * present once bind returns and every @Nullable field must be null-checked before use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwinAxleBinding implements ViewBinding {

    /**
     * Stored as a plain View: bind never casts it, so whatever view the caller passes becomes the
     * root.
     */
    @NonNull
    private final View rootView;

    @Nullable
    public final ConstraintLayout axleContainer;

    @NonNull
    public final View axleView;

    @Nullable
    public final View bottomAxleView;

    /**
     * The eight plus and minus Button fields are each optional on their own. Any subset of them
     * can be null, so code wiring click listeners must test each one separately.
     */
    @Nullable
    public final Button btnMinusLeftTwin;

    @Nullable
    public final Button btnMinusLeftTwin2;

    @Nullable
    public final Button btnMinusRightTwin;

    @Nullable
    public final Button btnMinusRightTwin2;

    @Nullable
    public final Button btnPlusLeftTwin;

    @Nullable
    public final Button btnPlusLeftTwin2;

    @Nullable
    public final Button btnPlusRightTwin;

    @Nullable
    public final Button btnPlusRightTwin2;

    /**
     * Three of the four handover fields are ImageButtons, and all four are required.
     */
    @NonNull
    public final ImageButton handoverTreadLeftTwin2Photo;

    /**
     * Typed as a plain View, unlike its three handover siblings. ImageButton methods on it need a
     * cast by the caller, and bind accepts any view class under this id.
     */
    @NonNull
    public final View handoverTreadLeftTwinPhoto;

    @NonNull
    public final ImageButton handoverTreadRightTwin2Photo;

    @NonNull
    public final ImageButton handoverTreadRightTwinPhoto;

    /**
     * The four damage CheckBox fields are optional and independent, so reading a checked state
     * needs a null test for each box.
     */
    @Nullable
    public final CheckBox leftTireDamageTwinCheckBox;

    @Nullable
    public final CheckBox leftTireDamageTwinCheckBox2;

    /**
     * All four tire views, left and right with their 2 counterparts, are required.
     */
    @NonNull
    public final View leftTireTwinView;

    @NonNull
    public final View leftTireTwinView2;

    @Nullable
    public final View middleLeftAxleView;

    @Nullable
    public final View middleRightAxleView;

    @Nullable
    public final CheckBox rightTireDamageTwinCheckBox;

    @Nullable
    public final CheckBox rightTireDamageTwinCheckBox2;

    @NonNull
    public final View rightTireTwinView;

    @NonNull
    public final View rightTireTwinView2;

    @Nullable
    public final View topAxleView;

    /**
     * The tread count and depth TextViews, eight in all, are optional, while the four image-count
     * TextViews are required.
     */
    @Nullable
    public final TextView tvLeftTreadCount;

    @Nullable
    public final TextView tvLeftTreadCount2;

    @Nullable
    public final TextView tvLeftTreadDepth;

    @Nullable
    public final TextView tvLeftTreadDepth2;

    /**
     * Required, like the other three image-count TextViews, so a layout without any of them fails
     * bind.
     */
    @NonNull
    public final TextView tvLeftTreadTwinImageCount;

    @NonNull
    public final TextView tvLeftTreadTwinImageCount2;

    /**
     * The four damage ImageViews are optional, and each is looked up without touching id.
     */
    @Nullable
    public final ImageView tvLeftTreadTwinImageDamage;

    @Nullable
    public final ImageView tvLeftTreadTwinImageDamage2;

    @Nullable
    public final TextView tvRightTreadCount;

    @Nullable
    public final TextView tvRightTreadCount2;

    @Nullable
    public final TextView tvRightTreadDepth;

    @Nullable
    public final TextView tvRightTreadDepth2;

    @NonNull
    public final TextView tvRightTreadTwinImageCount;

    @NonNull
    public final TextView tvRightTreadTwinImageCount2;

    @Nullable
    public final ImageView tvRightTreadTwinImageDamage;

    @Nullable
    public final ImageView tvRightTreadTwinImageDamage2;

    /**
     * The four wheel ConstraintLayouts are optional and looked up last, after every required check
     * has passed.
     */
    @Nullable
    public final ConstraintLayout wheel1;

    @Nullable
    public final ConstraintLayout wheel2;

    @Nullable
    public final ConstraintLayout wheel3;

    @Nullable
    public final ConstraintLayout wheel4;

    private TwinAxleBinding(@NonNull View rootView, @Nullable ConstraintLayout axleContainer,
            @NonNull View axleView, @Nullable View bottomAxleView,
            @Nullable Button btnMinusLeftTwin, @Nullable Button btnMinusLeftTwin2,
            @Nullable Button btnMinusRightTwin, @Nullable Button btnMinusRightTwin2,
            @Nullable Button btnPlusLeftTwin, @Nullable Button btnPlusLeftTwin2,
            @Nullable Button btnPlusRightTwin, @Nullable Button btnPlusRightTwin2,
            @NonNull ImageButton handoverTreadLeftTwin2Photo,
            @NonNull View handoverTreadLeftTwinPhoto,
            @NonNull ImageButton handoverTreadRightTwin2Photo,
            @NonNull ImageButton handoverTreadRightTwinPhoto,
            @Nullable CheckBox leftTireDamageTwinCheckBox,
            @Nullable CheckBox leftTireDamageTwinCheckBox2, @NonNull View leftTireTwinView,
            @NonNull View leftTireTwinView2, @Nullable View middleLeftAxleView,
            @Nullable View middleRightAxleView, @Nullable CheckBox rightTireDamageTwinCheckBox,
            @Nullable CheckBox rightTireDamageTwinCheckBox2, @NonNull View rightTireTwinView,
            @NonNull View rightTireTwinView2, @Nullable View topAxleView,
            @Nullable TextView tvLeftTreadCount, @Nullable TextView tvLeftTreadCount2,
            @Nullable TextView tvLeftTreadDepth, @Nullable TextView tvLeftTreadDepth2,
            @NonNull TextView tvLeftTreadTwinImageCount,
            @NonNull TextView tvLeftTreadTwinImageCount2,
            @Nullable ImageView tvLeftTreadTwinImageDamage,
            @Nullable ImageView tvLeftTreadTwinImageDamage2, @Nullable TextView tvRightTreadCount,
            @Nullable TextView tvRightTreadCount2, @Nullable TextView tvRightTreadDepth,
            @Nullable TextView tvRightTreadDepth2, @NonNull TextView tvRightTreadTwinImageCount,
            @NonNull TextView tvRightTreadTwinImageCount2,
            @Nullable ImageView tvRightTreadTwinImageDamage,
            @Nullable ImageView tvRightTreadTwinImageDamage2, @Nullable ConstraintLayout wheel1,
            @Nullable ConstraintLayout wheel2, @Nullable ConstraintLayout wheel3,
            @Nullable ConstraintLayout wheel4) {
        this.rootView = rootView;
        this.axleContainer = axleContainer;
        this.axleView = axleView;
        this.bottomAxleView = bottomAxleView;
        this.btnMinusLeftTwin = btnMinusLeftTwin;
        this.btnMinusLeftTwin2 = btnMinusLeftTwin2;
        this.btnMinusRightTwin = btnMinusRightTwin;
        this.btnMinusRightTwin2 = btnMinusRightTwin2;
        this.btnPlusLeftTwin = btnPlusLeftTwin;
        this.btnPlusLeftTwin2 = btnPlusLeftTwin2;
        this.btnPlusRightTwin = btnPlusRightTwin;
        this.btnPlusRightTwin2 = btnPlusRightTwin2;
        this.handoverTreadLeftTwin2Photo = handoverTreadLeftTwin2Photo;
        this.handoverTreadLeftTwinPhoto = handoverTreadLeftTwinPhoto;
        this.handoverTreadRightTwin2Photo = handoverTreadRightTwin2Photo;
        this.handoverTreadRightTwinPhoto = handoverTreadRightTwinPhoto;
        this.leftTireDamageTwinCheckBox = leftTireDamageTwinCheckBox;
        this.leftTireDamageTwinCheckBox2 = leftTireDamageTwinCheckBox2;
        this.leftTireTwinView = leftTireTwinView;
        this.leftTireTwinView2 = leftTireTwinView2;
        this.middleLeftAxleView = middleLeftAxleView;
        this.middleRightAxleView = middleRightAxleView;
        this.rightTireDamageTwinCheckBox = rightTireDamageTwinCheckBox;
        this.rightTireDamageTwinCheckBox2 = rightTireDamageTwinCheckBox2;
        this.rightTireTwinView = rightTireTwinView;
        this.rightTireTwinView2 = rightTireTwinView2;
        this.topAxleView = topAxleView;
        this.tvLeftTreadCount = tvLeftTreadCount;
        this.tvLeftTreadCount2 = tvLeftTreadCount2;
        this.tvLeftTreadDepth = tvLeftTreadDepth;
        this.tvLeftTreadDepth2 = tvLeftTreadDepth2;
        this.tvLeftTreadTwinImageCount = tvLeftTreadTwinImageCount;
        this.tvLeftTreadTwinImageCount2 = tvLeftTreadTwinImageCount2;
        this.tvLeftTreadTwinImageDamage = tvLeftTreadTwinImageDamage;
        this.tvLeftTreadTwinImageDamage2 = tvLeftTreadTwinImageDamage2;
        this.tvRightTreadCount = tvRightTreadCount;
        this.tvRightTreadCount2 = tvRightTreadCount2;
        this.tvRightTreadDepth = tvRightTreadDepth;
        this.tvRightTreadDepth2 = tvRightTreadDepth2;
        this.tvRightTreadTwinImageCount = tvRightTreadTwinImageCount;
        this.tvRightTreadTwinImageCount2 = tvRightTreadTwinImageCount2;
        this.tvRightTreadTwinImageDamage = tvRightTreadTwinImageDamage;
        this.tvRightTreadTwinImageDamage2 = tvRightTreadTwinImageDamage2;
        this.wheel1 = wheel1;
        this.wheel2 = wheel2;
        this.wheel3 = wheel3;
        this.wheel4 = wheel4;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root exactly as given to bind, with no narrowing of its type.
        return rootView;
    }

    @NonNull
    public static TwinAxleBinding bind(@NonNull View rootView) {
        // Optional views may be null; a missing required view breaks out with its id.
        int id;
        // The labeled block lets any failed required lookup jump to the error code below. The
        // success path returns from inside, so the code after the block runs only after a break.
        missingId: {
            // Optional lookups pass the id literal directly instead of going through id. id
            // therefore keeps naming the last required view tried, which is exactly the one
            // reported if a break follows.
            ConstraintLayout axleContainer = ViewBindings.findChildViewById(rootView, R.id.axleContainer);

            // axleView is the first required lookup, so a layout missing it is reported even when
            // other required views are absent too.
            id = R.id.axleView;
            View axleView = ViewBindings.findChildViewById(rootView, id);
            if (axleView == null) {
                break missingId;
            }

            // A null result here is kept, so later code reading bottomAxleView must allow for it.
            View bottomAxleView = ViewBindings.findChildViewById(rootView, R.id.bottomAxleView);

            Button btnMinusLeftTwin = ViewBindings.findChildViewById(rootView, R.id.btnMinusLeftTwin);

            Button btnMinusLeftTwin2 = ViewBindings.findChildViewById(rootView, R.id.btnMinusLeftTwin2);

            Button btnMinusRightTwin = ViewBindings.findChildViewById(rootView, R.id.btnMinusRightTwin);

            Button btnMinusRightTwin2 = ViewBindings.findChildViewById(rootView, R.id.btnMinusRightTwin2);

            Button btnPlusLeftTwin = ViewBindings.findChildViewById(rootView, R.id.btnPlusLeftTwin);

            Button btnPlusLeftTwin2 = ViewBindings.findChildViewById(rootView, R.id.btnPlusLeftTwin2);

            Button btnPlusRightTwin = ViewBindings.findChildViewById(rootView, R.id.btnPlusRightTwin);

            Button btnPlusRightTwin2 = ViewBindings.findChildViewById(rootView, R.id.btnPlusRightTwin2);

            // The four handover lookups are required and run in this order: left 2 before left,
            // right 2 before right.
            id = R.id.handoverTreadLeftTwin2Photo;
            ImageButton handoverTreadLeftTwin2Photo = ViewBindings.findChildViewById(rootView, id);
            if (handoverTreadLeftTwin2Photo == null) {
                break missingId;
            }

            id = R.id.handoverTreadLeftTwinPhoto;
            // The local is a plain View to match its field, so no ImageButton cast happens for
            // this id.
            View handoverTreadLeftTwinPhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverTreadLeftTwinPhoto == null) {
                break missingId;
            }

            id = R.id.handoverTreadRightTwin2Photo;
            ImageButton handoverTreadRightTwin2Photo = ViewBindings.findChildViewById(rootView, id);
            if (handoverTreadRightTwin2Photo == null) {
                break missingId;
            }

            // Example: if handoverTreadRightTwinPhoto is absent, id is set to its id just before
            // the lookup and the null result triggers the break. The message names that id, and
            // none of the checkbox or tire lookups after it run.
            id = R.id.handoverTreadRightTwinPhoto;
            ImageButton handoverTreadRightTwinPhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverTreadRightTwinPhoto == null) {
                break missingId;
            }

            // Optional: a missing checkbox leaves a null local that flows straight into the
            // constructor.
            CheckBox leftTireDamageTwinCheckBox = ViewBindings.findChildViewById(rootView,
                    R.id.leftTireDamageTwinCheckBox);

            CheckBox leftTireDamageTwinCheckBox2 = ViewBindings.findChildViewById(rootView,
                    R.id.leftTireDamageTwinCheckBox2);

            // id is reassigned before each required lookup, so a break here reports
            // leftTireTwinView's id, not the earlier handover id.
            id = R.id.leftTireTwinView;
            View leftTireTwinView = ViewBindings.findChildViewById(rootView, id);
            if (leftTireTwinView == null) {
                break missingId;
            }

            id = R.id.leftTireTwinView2;
            View leftTireTwinView2 = ViewBindings.findChildViewById(rootView, id);
            if (leftTireTwinView2 == null) {
                break missingId;
            }

            View middleLeftAxleView = ViewBindings.findChildViewById(rootView, R.id.middleLeftAxleView);

            View middleRightAxleView = ViewBindings.findChildViewById(rootView, R.id.middleRightAxleView);

            CheckBox rightTireDamageTwinCheckBox = ViewBindings.findChildViewById(rootView,
                    R.id.rightTireDamageTwinCheckBox);

            CheckBox rightTireDamageTwinCheckBox2 = ViewBindings.findChildViewById(rootView,
                    R.id.rightTireDamageTwinCheckBox2);

            id = R.id.rightTireTwinView;
            View rightTireTwinView = ViewBindings.findChildViewById(rootView, id);
            if (rightTireTwinView == null) {
                break missingId;
            }

            id = R.id.rightTireTwinView2;
            View rightTireTwinView2 = ViewBindings.findChildViewById(rootView, id);
            if (rightTireTwinView2 == null) {
                break missingId;
            }

            View topAxleView = ViewBindings.findChildViewById(rootView, R.id.topAxleView);

            // The next four optional text lookups can each be null independently of the required
            // image-count lookups that follow.
            TextView tvLeftTreadCount = ViewBindings.findChildViewById(rootView, R.id.tvLeftTreadCount);

            TextView tvLeftTreadCount2 = ViewBindings.findChildViewById(rootView, R.id.tvLeftTreadCount2);

            TextView tvLeftTreadDepth = ViewBindings.findChildViewById(rootView, R.id.tvLeftTreadDepth);

            TextView tvLeftTreadDepth2 = ViewBindings.findChildViewById(rootView, R.id.tvLeftTreadDepth2);

            // Reached only when every earlier required view exists; a break here reports this
            // image-count id.
            id = R.id.tvLeftTreadTwinImageCount;
            TextView tvLeftTreadTwinImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTreadTwinImageCount == null) {
                break missingId;
            }

            id = R.id.tvLeftTreadTwinImageCount2;
            TextView tvLeftTreadTwinImageCount2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTreadTwinImageCount2 == null) {
                break missingId;
            }

            ImageView tvLeftTreadTwinImageDamage = ViewBindings.findChildViewById(rootView,
                    R.id.tvLeftTreadTwinImageDamage);

            ImageView tvLeftTreadTwinImageDamage2 = ViewBindings.findChildViewById(rootView,
                    R.id.tvLeftTreadTwinImageDamage2);

            TextView tvRightTreadCount = ViewBindings.findChildViewById(rootView, R.id.tvRightTreadCount);

            TextView tvRightTreadCount2 = ViewBindings.findChildViewById(rootView, R.id.tvRightTreadCount2);

            TextView tvRightTreadDepth = ViewBindings.findChildViewById(rootView, R.id.tvRightTreadDepth);

            TextView tvRightTreadDepth2 = ViewBindings.findChildViewById(rootView, R.id.tvRightTreadDepth2);

            id = R.id.tvRightTreadTwinImageCount;
            TextView tvRightTreadTwinImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTreadTwinImageCount == null) {
                break missingId;
            }

            // Last required lookup: once it passes, bind can no longer throw for a missing view,
            // and every lookup after it is optional.
            id = R.id.tvRightTreadTwinImageCount2;
            TextView tvRightTreadTwinImageCount2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTreadTwinImageCount2 == null) {
                break missingId;
            }

            ImageView tvRightTreadTwinImageDamage = ViewBindings.findChildViewById(rootView,
                    R.id.tvRightTreadTwinImageDamage);

            ImageView tvRightTreadTwinImageDamage2 = ViewBindings.findChildViewById(rootView,
                    R.id.tvRightTreadTwinImageDamage2);

            // The wheel lookups cannot fail bind; a layout with none of them still yields a
            // binding with all four fields null.
            ConstraintLayout wheel1 = ViewBindings.findChildViewById(rootView, R.id.wheel1);

            ConstraintLayout wheel2 = ViewBindings.findChildViewById(rootView, R.id.wheel2);

            ConstraintLayout wheel3 = ViewBindings.findChildViewById(rootView, R.id.wheel3);

            ConstraintLayout wheel4 = ViewBindings.findChildViewById(rootView, R.id.wheel4);

            // At this point all thirteen required locals are non-null and the thirty-three
            // optional ones may be null in any combination. rootView goes in uncast.
            return new TwinAxleBinding(rootView, axleContainer, axleView, bottomAxleView,
                    btnMinusLeftTwin, btnMinusLeftTwin2, btnMinusRightTwin, btnMinusRightTwin2,
                    btnPlusLeftTwin, btnPlusLeftTwin2, btnPlusRightTwin, btnPlusRightTwin2,
                    handoverTreadLeftTwin2Photo, handoverTreadLeftTwinPhoto,
                    handoverTreadRightTwin2Photo, handoverTreadRightTwinPhoto,
                    leftTireDamageTwinCheckBox, leftTireDamageTwinCheckBox2, leftTireTwinView,
                    leftTireTwinView2, middleLeftAxleView, middleRightAxleView,
                    rightTireDamageTwinCheckBox, rightTireDamageTwinCheckBox2, rightTireTwinView,
                    rightTireTwinView2, topAxleView, tvLeftTreadCount, tvLeftTreadCount2,
                    tvLeftTreadDepth, tvLeftTreadDepth2, tvLeftTreadTwinImageCount,
                    tvLeftTreadTwinImageCount2, tvLeftTreadTwinImageDamage,
                    tvLeftTreadTwinImageDamage2, tvRightTreadCount, tvRightTreadCount2,
                    tvRightTreadDepth, tvRightTreadDepth2, tvRightTreadTwinImageCount,
                    tvRightTreadTwinImageCount2, tvRightTreadTwinImageDamage,
                    tvRightTreadTwinImageDamage2, wheel1, wheel2, wheel3, wheel4);
        }
        // Reached only through a break. getResourceName turns id into its package:type/entry name
        // and can itself throw Resources.NotFoundException for an id unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the name means a caller never receives a binding whose
        // required field is null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
