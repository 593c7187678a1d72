/*
 * Hosts the profile photo attachment editor's navigation graph (written from the photo editor's call): the editor of
 * a photo's comment and attached community, and the joined-community choice it opens. The extras that createIntent
 * bundles (ProfilePhotoAttachmentEditFragmentArgs) become the arguments of the graph's start destination.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.PinnedCommunityRegisterBinding
import unnamed.findNavController

class ProfilePhotoAttachmentEditActivity : BaseActivity() {

    // The plain navigation host layout that the pinned-community register flow uses too.
    private val binding by lazy { PinnedCommunityRegisterBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        findNavController(binding.navHostFragment).setGraph(
            graphResId = R.navigation.profile_photo_attachment_edit_nav_graph,
            startDestinationArgs = intent.extras,
        )
    }

    companion object {
        /** A photo without an attached community passes none (-1 in the arguments). */
        fun createIntent(context: Context, imageId: Long, communityId: Long?, comment: String?): Intent =
            Intent(context, ProfilePhotoAttachmentEditActivity::class.java).putExtras(
                ProfilePhotoAttachmentEditFragmentArgs(imageId, communityId ?: -1, comment).toBundle()
            )
    }
}
