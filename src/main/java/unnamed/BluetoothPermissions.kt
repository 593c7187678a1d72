/*
 * Wraps the BLUETOOTH_CONNECT runtime permission for fragments. registerBluetoothConnectPermission
 * registers a launcher whose Boolean result goes through onBluetoothPermissionResult to exactly
 * one of three callbacks, and launchBluetoothConnectPermission fires the request. As AndroidX
 * requires for registerForActivityResult, registration must happen before the fragment is started,
 * and the returned launcher is kept and launched later.
 */
package unnamed

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * [android.Manifest.permission.BLUETOOTH_CONNECT] の許可要求処理を登録する。
 *
 * 各コールバックの定義:
 *
 * - [onGrant] : 許可された場合の処理
 * - [onDeny] : 許可が拒否された場合の処理
 * - [onNeedAppSettingsDetails] : 許可が拒否された場合において（端末の）アプリケーション設定画面ヘ誘導するための処理
 *
 * @param onGrant 許可された場合の処理
 * @param onDeny 許可が拒否された場合の処理
 * @param onNeedAppSettingsDetails 許可が拒否された場合において（端末の）アプリケーション設定画面ヘ誘導するための処理
 * @return [ActivityResultLauncher] : 実際にパーミッションの許可を求める際の処理
 */
fun Fragment.registerBluetoothConnectPermission(
    onGrant: () -> Unit,
    onDeny: () -> Unit,
    onNeedAppSettingsDetails: () -> Unit
) = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
    onBluetoothPermissionResult(
        onGrant = onGrant,
        onDeny = onDeny,
        onNeedAppSettingsDetails = onNeedAppSettingsDetails,
        isGranted = isGranted
    )
}

/**
 * [android.Manifest.permission.BLUETOOTH_CONNECT] の許可結果に応じてコールバックを実行する。
 *
 * 許可が拒否された場合は、許可理由の説明を表示すべきかどうかによって
 * さらに分岐する。
 *
 * @param onGrant 許可された場合の処理
 * @param onDeny 許可が拒否された場合の処理
 * @param onNeedAppSettingsDetails 許可が拒否された場合において（端末の）アプリケーション設定画面ヘ誘導するための処理
 * @param isGranted 許可結果
 */
private fun Fragment.onBluetoothPermissionResult(
    onGrant: () -> Unit,
    onDeny: () -> Unit,
    onNeedAppSettingsDetails: () -> Unit,
    isGranted: Boolean
) {
    if (isGranted) {
        onGrant()
    } else {
        // shouldShowRequestPermissionRationale is true after a plain denial, when the system can
        // still show the dialog again, so only onDeny runs and the request may be repeated later.
        if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
            onDeny()
        } else {
            // 説明を表示できない = 再度の許可要求ができないので
            // アプリの設定画面で許可する必要あり
            onNeedAppSettingsDetails()
        }
    }
}

/**
 * [android.Manifest.permission.BLUETOOTH_CONNECT] のパーミッション許可を要求する。
 */
fun ActivityResultLauncher<String>.launchBluetoothConnectPermission() {
    launch(Manifest.permission.BLUETOOTH_CONNECT)
}
