/*
 * A pass-through screen that draws nothing of its own. It reads a GatewayPartnerProfileSource from
 * its launching intent and waits for the view model to publish the loaded partner. It then maps
 * that source to the matching MultiplePartnerProfileSource, opens MultiplePartnerProfileActivity
 * and closes itself. It must be started through createIntent, because the source extra has to be
 * present.
 */
package jp.garrator.android.pairs.profile.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import unnamed.ViewModelFactory

/**
 * プロフィール表示に必要なパートナーデータをロードしてから、最終的なプロフィール画面に遷移する
 */
class GatewayPartnerProfileActivity : BaseActivity() {

    /**
     * This must be assigned before onCreate runs. observeViewModel is the first thing to touch
     * viewModel, and reading an unset lateinit throws.
     */
    lateinit var factory: ViewModelFactory<GatewayPartnerProfileViewModel>

    private val viewModel: GatewayPartnerProfileViewModel by viewModels { factory }

    /**
     * The intent is read again on every access. requireNotNull throws if the activity was started
     * without the extra that createIntent adds.
     */
    val source: GatewayPartnerProfileSource
        get() = requireNotNull(intent.getParcelableExtra(EXTRA_SOURCE))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // The user id passed on comes from the loaded partner, not from the source. Every variant
        // starts with a new default PartnerProfileDepth.
        viewModel.partner.observe(this) { partner ->
            val profileSource = when (source) {
                is GatewayPartnerProfileSource.Notification        -> MultiplePartnerProfileSource.Card.Approach(
                    partnerId = partner.id,
                    depth = PartnerProfileDepth()
                )
                is GatewayPartnerProfileSource.MeProfile           -> MultiplePartnerProfileSource.Profile.MeProfile(
                    partnerId = partner.id,
                    depth = PartnerProfileDepth()
                )
                is GatewayPartnerProfileSource.GroupTalkRoomDetail -> MultiplePartnerProfileSource.Grid.GroupTalkRoomDetail(
                    partnerId = partner.id,
                    depth = PartnerProfileDepth()
                )
            }

            startActivity(
                MultiplePartnerProfileActivity.createIntent(
                    context = this,
                    source = profileSource
                )
            )
            // Finishing right after the launch takes the gateway off the back stack, so Back from
            // the profile returns to whatever opened the gateway.
            finish()
        }
    }

    companion object Launcher {

        /**
         * The source class's fully qualified name serves as the extra key, which keeps it from
         * colliding with other extras.
         */
        private val EXTRA_SOURCE = GatewayPartnerProfileSource::class.java.name

        fun createIntent(
            context: Context,
            source:  GatewayPartnerProfileSource
        ): Intent {
            return Intent(context, GatewayPartnerProfileActivity::class.java).apply {
                Bundle().apply {
                    putParcelable(EXTRA_SOURCE, source)
                }.also {
                    putExtras(it)
                }
            }
        }
    }
}
