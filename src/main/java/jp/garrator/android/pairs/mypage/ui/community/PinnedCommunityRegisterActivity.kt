/*
 * Hosts the pinned community registration navigation graph. The extras that createIntent bundles
 * become the arguments of the graph's start destination.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.PinnedCommunityRegisterBinding
import jp.garrator.android.pairs.R
import unnamed.findNavController

class PinnedCommunityRegisterActivity : BaseActivity() {

    private val binding by lazy { PinnedCommunityRegisterBinding.inflate(layoutInflater) }

    private fun setupNavHost() {
        findNavController(binding.navHostFragment).setGraph(
            graphResId = R.navigation.pinned_community_register_nav_graph,
            startDestinationArgs = intent.extras,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding root is set as content before the nav host inside it is looked up.
        setContentView(binding.root)
        setupNavHost()
    }

    companion object {

        /**
         * Builds the launch intent; the pickup title and request code are read from the given
         * context's string resources, so they follow its locale.
         */
        fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, PinnedCommunityRegisterActivity::class.java).apply {
                putExtras(
                    PinnedCommunityRegisterArgs(
                        userId = userId,
                        pickUpCommunityTitle = context.getString(R.string.nf_pickup_community),
                        requestCode = context.getString(R.string.nr_request_code),
                    ).toBundle()
                )
            }
        }
    }
}
