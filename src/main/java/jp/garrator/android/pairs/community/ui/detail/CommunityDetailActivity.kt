/*
 * Shows a community's detail screen inside a navigation host, passing the launch values from the
 * intent to the hosted destination and logging a screen event on every resume. createIntent packs
 * four values into the extras, and args unpacks them lazily. onCreate must set the content view
 * before setupNavigation looks up the nav controller in the inflated binding.
 */
package jp.garrator.android.pairs.community.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.CommunityDetailBinding
import unnamed.NavIds
import unnamed.findNavController

class CommunityDetailActivity : BaseActivity() {

    /**
     * intent.extras!! throws if the activity is started without extras, for example when it is not
     * launched through createIntent.
     */
    private val args: CommunityDetailActivityArgs by lazy {
        CommunityDetailActivityArgs.fromBundle(intent.extras!!)
    }

    private val binding: CommunityDetailBinding by lazy {
        CommunityDetailBinding.inflate(layoutInflater)
    }

    private lateinit var navController: NavController

    /**
     * The timestamp is read on each call, so every resume event carries its own time.
     */
    public override fun getScreenEventParameter(): EventParameter.ScreenEventParameter =
        EventParameter.ScreenEventParameter.CommunityDetail(System.currentTimeMillis(), args.communityId)

    private fun setupNavigation() {
        navController = findNavController(binding.navHostFragment)
        // Hands the activity's arguments on to the hosted navigation destination
        navController.setGraph(
            NavIds.communityDetail,
            CommunityDetailFragmentArgs(
                args.communityId,
                args.profileDepth,
                args.showJoinButton,
                args.fromDailyPickup,
            ).toBundle(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the event again.
        sendScreenEvent()
    }

    companion object {
        fun createIntent(
            context: Context,
            communityId: Long,
            profileDepth: PartnerProfileDepth,
            showJoinButton: Boolean,
            fromDailyPickup: Boolean,
        ): Intent {
            return Intent(context, CommunityDetailActivity::class.java).apply {
                // These are the values that setupNavigation later reads back through args.
                putExtras(CommunityDetailActivityArgs(communityId, profileDepth, showJoinButton, fromDailyPickup).toBundle())
            }
        }
    }
}
