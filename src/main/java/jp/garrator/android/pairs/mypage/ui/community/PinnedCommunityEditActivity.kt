/*
 * Hosts the pinned-community edit flow as a single navigation host. It forwards its launch extras
 * as arguments to the edit content destination. createIntent is the intended entry point: it packs
 * the ids, comment and optional photo URL into the same bundle that the destination later reads as
 * its arguments.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ActivityPinnedCommunityEditBinding
import unnamed.NavigationIds
import unnamed.findNavController

class PinnedCommunityEditActivity : BaseActivity() {
    /**
     * Inflated on first access in onCreate, so setContentView and setupNavHost share one view
     * tree.
     */
    private val binding by lazy { inflateBinding() }

    private fun inflateBinding(): ActivityPinnedCommunityEditBinding = ActivityPinnedCommunityEditBinding.inflate(layoutInflater)

    private fun setupNavHost() {
        val navHostFragment = binding.navHostFragment
        // The intent extras built by createIntent become the destination's arguments without being
        // changed.
        findNavController(navHostFragment).navigate(NavigationIds.pinnedCommunityEditContent, intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached before setupNavHost so the nav host view exists when its
        // controller is looked up.
        setContentView(binding.root)

        if (savedInstanceState == null) {
            setupNavHost()
        }
    }

    companion object {
        fun createIntent(context: Context, pinnedCommunityId: Long, communityId: Long, comment: String, photoUrl: String?): Intent {
            return Intent(context, PinnedCommunityEditActivity::class.java).apply {
                putExtras(
                    PinnedCommunityEditContentArgs(
                        pinnedCommunityId,
                        communityId,
                        comment,
                        photoUrl
                    ).toBundle()
                )
            }
        }
    }
}
