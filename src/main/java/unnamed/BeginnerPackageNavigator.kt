/*
 * Supplies default PageViewFragmentFactory members that create the beginner package campaign
 * dialog and its first-time subscription bottom sheet. The created fragment types are each paired
 * with a property giving their class name.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.Instant
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.BeginnerPackageDialog
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.BeginnerPackageFirstTimeSubscriptionBottomSheetDialog
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

interface BeginnerPackageNavigator : PageViewFragmentFactory {

    override fun createFragment(
        campaignId: Int,
        slotNumber: Int,
        storeCatalogId: String,
        expiresAt: Instant,
        source: PageViewLogSourceKey
    ): DialogFragment {
        return BeginnerPackageDialog.newInstance(
            campaignId,
            slotNumber,
            storeCatalogId,
            expiresAt,
            source
        )
    }

    /**
     * Must name the same class that createCampaignDialog returns; changing one without the other
     * breaks that pairing.
     */
    override val label2: String get() = BeginnerPackageDialog::class.java.name

    override fun createBottomSheet(
        partnerName: String,
        partnerImageUrl: String
    ): BottomSheetDialogFragment {
        return BeginnerPackageFirstTimeSubscriptionBottomSheetDialog.newInstance(
            partnerName,
            partnerImageUrl
        )
    }

    /**
     * Must likewise name the class that createPartnerSheet returns.
     */
    override val subtitle2: String get() = BeginnerPackageFirstTimeSubscriptionBottomSheetDialog::class.java.name
}
