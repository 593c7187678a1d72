/*
 * Shows a short custom toast at the top of the screen, with text and an optional icon taken from a
 * ProfileAction. At most one toast stays visible, because the previously shown toast is kept in a
 * shared singleton field and cancelled first.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

object ToastPresenter {
    private var currentToast: Toast? = null
    fun show(context: Context, toastType: ProfileAction) {
        // Cancelling before building the new toast means rapid calls replace the current toast
        // instead of queuing behind it.
        currentToast?.cancel()
        currentToast = null
        val toast = Toast(context.applicationContext)
        val view = View.inflate(context.applicationContext, R.layout.toast, null)
        val textView = view.findViewById<TextView>(R.id.toast_message)!!
        val imageView = view.findViewById<ImageView>(R.id.toast_icon)!!
        when (toastType) {
            is ProfileAction.UserAction -> {
                textView.text = context.getString(toastType.titleResId)
                imageView.setImageResource(toastType.iconResId)
            }

            is ProfileAction.OnlyTextByResIdAction -> {
                textView.text = context.getString(toastType.textResId)
                // The text-only variants hide the icon, so the layout shows no empty image.
                imageView.visibility = View.GONE
            }

            is ProfileAction.OnlyTextByStringAction -> {
                textView.text = toastType.text
                imageView.visibility = View.GONE
            }
        }
        toast.apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.TOP, 0, 0)
        }.also {
            currentToast = it
        }.show()
    }
}
