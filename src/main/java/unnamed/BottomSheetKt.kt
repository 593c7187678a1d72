/*
 * Extension helpers that change a bottom sheet fragment's cancelling, back-key handling and
 * expanded state. All of them read the fragment's dialog, so it must already exist.
 * bottomSheetBehavior casts that dialog and throws if it is not a BottomSheetDialog.
 */
package unnamed

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal val BottomSheetDialogFragment.bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    get() {
        return (dialog as BottomSheetDialog).behavior
    }

internal fun BottomSheetDialogFragment.setCancelable(cancelable: Boolean) {
    // Passes one flag both to outside-touch cancelling and to the sheet behavior, keeping the two
    // in step.
    this.requireDialog().setCanceledOnTouchOutside(cancelable)
    this.bottomSheetBehavior.isHideable = cancelable
}

// Hands back-key events other than key-down to [onBackPress] while the fragment is resumed.
internal fun BottomSheetDialogFragment.setBackPressCallback(onBackPress: () -> Boolean) {
    fun shouldConsumeBackKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null event or any non-down action reaches onBackPress, whose result decides
            // whether the key is consumed. Key-down returns false, so one press triggers the
            // callback once rather than twice.
            if (event == null || event.action != KeyEvent.ACTION_DOWN) {
                onBackPress()
            } else {
                false
            }
        } else {
            false
        }
    }
    val listener: DialogInterface.OnKeyListener = DialogInterface.OnKeyListener(::shouldConsumeBackKey)
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            // The listener is cleared on pause and set again on resume, so a paused fragment never
            // reacts to back keys. This depends on the dialog existing at both lifecycle points.
            this@setBackPressCallback.requireDialog().setOnKeyListener(null)
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            this@setBackPressCallback.requireDialog().setOnKeyListener(listener)
        }
    })
}

internal fun BottomSheetDialogFragment.expandBottomSheet() {
    val behavior = this.bottomSheetBehavior
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
    behavior.skipCollapsed = true
}
