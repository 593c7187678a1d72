/*
 * What a screen asks of the server popups' handler (PopupHandler): the ids of new popups, showing a popup's bottom
 * sheets, rewards and deep links once the login bonus has been checked, and taking a shown reward away.
 */
package unnamed

import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager

interface ResourceProvider2 {
    fun observePopupIds(): FlowSource2<String?>

    fun clearRewardFragment(supportFragmentManager: FragmentManager)

    suspend fun fetchPopup(
        launcherSessionId: String,
        legacyPortalState: Boolean,
        supportFragmentManager: FragmentManager,
        rewardPlaceHolder: FrameLayout?,
    )

    suspend fun markLoginBonusChecked()
}
