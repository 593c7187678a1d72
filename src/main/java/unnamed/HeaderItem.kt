/*
 * The parts of an adviser bubble's header that the bubble response builds: a box of contents, and
 * the hero image. As an item, the group talk approach list's header row (GroupTalkApproachMemberListView
 * puts it first, a whole row wide): a line over the members the user talked with.
 */
package unnamed

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.Content

class HeaderItem : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.group_talk_approach_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}

    data class BoxContent(val contents: List<Content>)

    data class HeroContent(val image: Content.Image2)
}
