/*
 * Shows a bottom dialog for editing one tire's TreadDto: a tread depth stepped within 0..15 and a
 * damaged flag. Every edit is written straight into the passed dto and mirrored onto the caller's
 * views, so nothing is returned. The object weakly holds the latest dialog and its photo-count
 * view. Any dismissal clears both and calls onDismiss, and updatePhotoCount and dismiss act only
 * on that latest dialog.
 */
package app.handover.ui2

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fs.activities.R
import com.fs.handover_protocol.rabbit.dto.TreadDto
import java.lang.ref.WeakReference

/**
 * Singleton dialog for tire editing.
 */
object TireEditDialog {

    /**
     * Only the most recently shown dialog is tracked here, and the dismiss listener of any dialog
     * built by show sets this to null.
     */
    private var dialogRef: WeakReference<Dialog>? = null
    private var photoCountView: WeakReference<TextView>? = null

    fun show(
        context: Context,
        dto: TreadDto,
        wheelView: View,
        damageImageView: ImageView,
        maxTreads: Int,
        onDismiss: () -> Unit,
        onPhoto: () -> Unit
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.2f)
            attributes.windowAnimations = R.style.BottomDialogAnimation
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_tire, null)
        dialog.setContentView(view)

        // Replaces the match-parent width set above with maxTreads and keeps the wrap-content
        // height.
        dialog.window?.setLayout(maxTreads, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialogRef = WeakReference(dialog)
        // Runs for every dismissal, including the close button and dismiss(), so onDismiss fires
        // once per dialog and later updatePhotoCount calls do nothing.
        dialog.setOnDismissListener {
            dialogRef = null
            photoCountView = null
            onDismiss()
        }

        // Views
        val btnClose = view.findViewById<ImageButton>(R.id.btnCloseDialog)
        val btnDialogPhoto = view.findViewById<ImageButton>(R.id.btnDialogPhoto)
        val tvDialogPhotoCount = view.findViewById<TextView>(R.id.tvDialogPhotoCount)
        val btnDialogDamage = view.findViewById<Button>(R.id.btnDialogDamage)
        val btnTreadMinus = view.findViewById<Button>(R.id.btnTreadMinus)
        val btnTreadPlus = view.findViewById<Button>(R.id.btnTreadPlus)
        val tvTread = view.findViewById<TextView>(R.id.tvTreadValue)
        val imgDamaged = view.findViewById<ImageView>(R.id.imgDamaged)

        // Mutable state shared by the click listeners
        var currentDamaged = dto.damaged
        var currentTread = dto.treadInMm

        tvTread.text = currentTread.toString()
        val photoCount = dto.photos?.size ?: 0
        tvDialogPhotoCount.text = photoCount.toString()
        photoCountView = WeakReference(tvDialogPhotoCount)

        // Sets the button's initial look and the dialog's own mark; the caller's damageImageView
        // stays as it is until the first toggle.
        updateDamageButton(btnDialogDamage, imgDamaged, currentDamaged, context)

        // +/- click, tread value kept within 0..15
        btnTreadPlus.setOnClickListener {
            // Example: at 14 a click sets 15, writes it to the dto and the wheel view, and
            // disables plus; at 15 further clicks do nothing.
            if (currentTread < 15) {
                currentTread = currentTread + 1
                dto.treadInMm = currentTread
                tvTread.text = "$currentTread"
                btnTreadPlus.isEnabled = currentTread < 15
                btnTreadMinus.isEnabled = currentTread > 0
                updateTreadCounts(wheelView, currentTread)
            }
        }
        btnTreadMinus.setOnClickListener {
            // Mirrors plus: at 1 a click gives 0 and disables minus, and the dto and wheel view
            // get the same value.
            if (currentTread > 0) {
                currentTread = currentTread - 1
                dto.treadInMm = currentTread
                tvTread.text = "$currentTread"
                btnTreadPlus.isEnabled = currentTread < 15
                btnTreadMinus.isEnabled = currentTread > 0
                updateTreadCounts(wheelView, currentTread)
            }
        }

        // Close
        btnClose.setOnClickListener { dialog.dismiss() }

        // Photo — store the current state, then hand over to the caller
        btnDialogPhoto.setOnClickListener {
            // Written again so the dto holds the latest values before onPhoto runs; the dialog
            // stays open.
            dto.damaged = currentDamaged
            dto.treadInMm = currentTread
            onPhoto()
        }

        // Damage toggle
        btnDialogDamage.setOnClickListener {
            currentDamaged = !currentDamaged
            dto.damaged = currentDamaged
            // Passes the caller's damageImageView, so the toggle restyles the button and sets that
            // external mark, while the next lines set the dialog's own mark.
            updateDamageButton(btnDialogDamage, damageImageView, currentDamaged, context)
            val vis = if (currentDamaged) View.VISIBLE else View.INVISIBLE
            imgDamaged.visibility = vis
        }

        dialog.show()
    }

    private fun updateDamageButton(btn: Button, damageMark: ImageView, isDamaged: Boolean, ctx: Context) {
        if (isDamaged) {
            btn.text = ctx.getString(R.string.yes)
            damageMark.visibility = View.VISIBLE
            btn.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            btn.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, R.color.colorAccent)
            )
        } else {
            btn.text = ctx.getString(R.string.no)
            damageMark.visibility = View.INVISIBLE
            btn.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent))
            btn.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, R.color.white)
            )
        }
    }

    /**
     * Has no effect once the dialog is dismissed, because the listener clears the reference.
     */
    fun updatePhotoCount(count: Int) {
        photoCountView?.get()?.text = count.toString()
    }

    fun dismiss() {
        // Dismissing fires the listener, which clears both references and calls onDismiss; the
        // line after it still clears dialogRef when the dialog was already collected.
        dialogRef?.get()?.dismiss()
        dialogRef = null
    }

    /** Update ALL tread count TextViews on the wheel view */
    private fun updateTreadCounts(wheelView: View, value: Int) {
        val treadIds = listOf(
            R.id.tvLeftTreadCount,
            R.id.tvLeftTreadCount2,
            R.id.tvRightTreadCount,
            R.id.tvRightTreadCount2
        )
        for (id in treadIds) {
            // Ids missing from wheelView are skipped, so the loop sets only the count views that
            // the wheel layout contains.
            val tv = wheelView.findViewById<TextView>(id)
            tv?.let { it.text = value.toString() }
        }
    }
}
