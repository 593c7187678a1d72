/*
 * Builds the ways into partner profiles: intents for the gateway and multiple-partner activities,
 * and a fragment for one partner. Each default method passes its arguments straight to that
 * screen's factory, so implementers get working routes without overriding anything.
 */
package jp.garrator.android.pairs.profile.presentation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.profile.presentation.committedoption.CommittedOptionDialog
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationBottomSheetDialog
import unnamed.PartnerProfileRouter

interface ProfileNavigator : PartnerProfileRouter {

    /**
     * The gateway intent comes from the activity's launcher object. The multiple-partner activity
     * exposes createIntent directly.
     */
    fun gatewayProfileIntent(context: Context, source: GatewayPartnerProfileSource): Intent =
        GatewayPartnerProfileActivity.Launcher.createIntent(context, source)

    fun multiplePartnerProfileIntent(
        context: Context,
        source: MultiplePartnerProfileSource,
    ): Intent = MultiplePartnerProfileActivity.createIntent(context, source)

    override fun createPartnerProfileFragment(
        source: MultiplePartnerProfileSource,
        partnerId: String,
    ): Fragment = PartnerProfileFragment.createInstance(source, partnerId)

    // The profile menu's user item reports the partner; the badge over the toolbar explains the
    // committed-option photo.
    override fun buildUserDialog(partnerId: CoreUserType.ID): DialogFragment =
        UserViolationBottomSheetDialog.newInstance(partnerId)

    override fun userDialogTag(): String = UserViolationBottomSheetDialog::class.java.name

    override fun createBadgeDialog(): DialogFragment = CommittedOptionDialog.create()

    override fun badgeDialogTag(): String = CommittedOptionDialog::class.java.name
}
