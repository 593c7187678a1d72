/*
 * Binds one Community to a grid cell, setting its photo, name, participant count, joined styling
 * and pickup badge each time bindView runs, and hands that Community to the constructor's callback
 * when the cell is tapped.
 */
package jp.garrator.android.pairs.community.ui.table

import android.graphics.Typeface
import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.BindingItem
import unnamed.ColorRes
import unnamed.ColorResolver
import unnamed.CommunityItemBinding
import unnamed.IconContent
import unnamed.LayoutIds3
import unnamed.StringResources2

class CommunityItem(
    private val community: Community,
    private val onClickCommunityItem: (Community) -> Unit,
) : BindingItem<CommunityItemBinding>() {

    override fun createBinding(view: View): CommunityItemBinding = CommunityItemBinding.bind(view)

    override fun getLayoutId(): Int = LayoutIds3.itemCommunityGrid
    /**
     * The item id is the community's id, so each Community gets its own id.
     */
    override val id: Long get() = community.id

    override fun bind(binding: CommunityItemBinding, position: Int) {
        val context = binding.root.context

        // The listener captures this item's community, so a tap reports the community last bound
        // here.
        binding.root.setOnClickListener { onClickCommunityItem(community) }

        PicassoHelper.load(community.photoUrl, binding.itemCommunityGridImage, PicassoHelper.Param.SMALL_SQUARE)
        binding.itemCommunityGridName.text = community.name
        binding.itemCommunityGridParticipants.text =
            context.getString(StringResources2.communityParticipantCount, community.participants)

        // Joined communities are highlighted with a distinct color and bold name
        if (community.isJoin) {
            binding.itemCommunityGridName.setTextColor(ColorResolver.getColor(context, ColorRes.communityJoinedName))
            binding.itemCommunityGridName.setTypeface(null, Typeface.BOLD)
        } else {
            // Both branches set the color and the typeface, so a cell bound earlier to a joined
            // community loses its bold name.
            binding.itemCommunityGridName.setTextColor(ColorResolver.getColor(context, ColorRes.communityName))
            binding.itemCommunityGridName.setTypeface(null, Typeface.NORMAL)
        }

        if (community.isPickup) {
            binding.itemCommunityGridPickup.visibility = View.VISIBLE
            binding.itemCommunityGridPickup.setContent(IconContent.IconSizeDp.pickupContent())
        } else {
            // The badge is hidden here and is only shown again by the isPickup branch.
            binding.itemCommunityGridPickup.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Forwards its arguments to the constructor unchanged.
         */
        fun create(
            community: Community,
            onClickCommunityItem: (Community) -> Unit,
        ): CommunityItem =
            CommunityItem(community, onClickCommunityItem)
    }
}
