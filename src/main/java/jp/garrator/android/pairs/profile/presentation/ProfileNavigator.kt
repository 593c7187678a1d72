/*
 * Builds the ways into partner profiles: intents for the gateway and multiple-partner activities,
 * and a fragment for one partner. Each default method passes its arguments straight to that
 * screen's factory, so implementers get working routes without overriding anything.
 */
package jp.garrator.android.pairs.profile.presentation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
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

    fun partnerProfileFragment(
        source: MultiplePartnerProfileSource,
        partnerId: String,
    ): Fragment = PartnerProfileFragment.createInstance(source, partnerId)
}
