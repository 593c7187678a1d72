/*
 * Dialog fragment showing Compose content about push notification permission. Confirming opens the
 * app's notification settings when PermissionChecker.shouldShowNotificationRationale is true, and
 * otherwise requests POST_NOTIFICATIONS at runtime; both paths then dismiss the dialog. Cancelling
 * only dismisses. The dialog window has no title and a transparent background, so the Compose
 * content draws everything that is visible. The permission result is received but not acted on.
 */
package unnamed

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class PushNotificationPermissionDialog : DialogScreenFragment() {

    private val onConfirm: () -> Unit = { confirmDialog() }

    private val onCancel: () -> Unit = { cancelDialog() }

    /**
     * Registered as a property initializer so it runs during fragment construction, which is
     * before the fragment is created as registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    /**
     * dismiss is called right after starting the settings screen or launching the request, without
     * waiting for the user to act.
     */
    private fun confirmDialog() {
        openNotificationSettings()
        dismiss()
    }


    private fun cancelDialog() {
        dismiss()
    }

    private fun openNotificationSettings() {
        // If a rationale should be shown, the user is sent to system settings. Otherwise the
        // permission is requested directly.
        if (PermissionChecker.shouldShowNotificationRationale(requireActivity())) {
            val intent = Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // The package is passed under the plain keys and under Settings.EXTRA_APP_PACKAGE,
                // with the uid alongside it.
                putExtra("app_package", requireContext().packageName)
                putExtra("app_uid", requireContext().applicationInfo.uid)
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }
            startActivity(intent)
        } else {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // Do nothing
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            // requestFeature must be called before the dialog gets content, which is why it runs
            // here rather than in onCreateView.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lasts
            // as long as the fragment's view, not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsTheme {
                    PushPermissionContent(
                        onConfirm = onConfirm,
                        onCancel = onCancel
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Takes no arguments and sets none on the fragment.
         */
        fun newInstance(): PushNotificationPermissionDialog {
            return PushNotificationPermissionDialog()
        }
    }
}
