/*
 * The top toasts that a screen sends (ToastPlacement): BaseActivity.toastController() hands the
 * screen the app's one NotificationStore.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity

object AppToasts {
    val store = NotificationStore()
}

fun BaseActivity.toastController(): NotificationStore = AppToasts.store
