/*
 * Builds the list items that show each group-talk participant in a grid, with one tile for the
 * local user and split tiles for the other members. Each item owns a video ViewGroup that it moves
 * into its binding's video container on the first full bind, tracked by an attached flag, and
 * removes again in unbind so the view never has two parents. Split tiles round only the corners
 * named by edges, and buildEdges derives those edges from the tile's position and the item count.
 * For diffing, isSameAs matches ids and hasSameContentAs compares session data. A volume-only
 * change yields a ColorChanged payload, so the tile only recolors its voice indicator instead of
 * fully rebinding.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession.Ideal
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession.Ideal.MeInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession.Ideal.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.BindingItem
import unnamed.BindingViewHolder
import unnamed.ColorResolver
import unnamed.EdgeRadius
import unnamed.GroupTalkHostWhiteBadge
import unnamed.PairsTheme
import unnamed.LayoutIds6
import unnamed.ListItem
import unnamed.MeUserItemBinding
import unnamed.SplitUserItemBinding
import unnamed.ViewBinding

/**
 * Every subtype exposes a mutable selection flag and the video ViewGroup it hosts; the shown code
 * sets isSelected to false and never changes it.
 */
sealed class GroupTalkUserItem<T: ViewBinding> : BindingItem<T>() {
    abstract var isSelected: Boolean
    /**
     * Each item returns the videoView it was constructed with, and bind and unbind use that view's
     * current parent to detach it.
     */
    abstract val container: ViewGroup

    class MeUserItem(
        val meSession: MeInfo,
        private val videoView: ViewGroup) : GroupTalkUserItem<MeUserItemBinding>() {
        override var isSelected = false
        override val container = videoView

        // Whether the video view has been moved into this item's container
        private var attached = false

        companion object {
            /**
             * This is true only for a count of exactly 1, because the range 1 <= count < 2 holds
             * no other integer.
             */
            fun isSingleSpan(count: Int) = 1 <= count && count < 2
        }

        /**
         * This instance method applies the same rule as the companion's isSingleSpan.
         */
        fun hasSingleSpan(count: Int) = 1 <= count && count < 2

        override fun getLayout() = LayoutIds6.group_talk_user_me_item

        /**
         * Two local-user items count as equal in content when the me object and the video flag
         * match. Name, age and residence are not compared directly, so a change in them alone is
         * noticed only if the me object differs.
         */
        override fun hasSameContentAs(other: ListItem<*>): Boolean {
            return other is MeUserItem &&
                    other.meSession.me == this.meSession.me &&
                    other.meSession.isVideoEnabled == this.meSession.isVideoEnabled
        }

        /**
         * Identity rests solely on the user id, so a new item for the same user is treated as an
         * update to the existing row.
         */
        override fun isSameAs(other: ListItem<*>): Boolean {
            return other is MeUserItem && other.meSession.me.id == this.meSession.me.id
        }

        override fun getSpanSize(
            spanCount: Int,
            position: Int): Int {

            // Returning the whole spanCount makes the local user's tile fill a full grid row.
            return spanCount
        }

        override fun initializeViewBinding(view: View): MeUserItemBinding = MeUserItemBinding.bind(view)

        override fun bind(viewBinding: MeUserItemBinding, position: Int) {
            if (!attached) {
                (this.container.parent as? ViewGroup)?.removeAllViews()
                viewBinding.videoContainer.removeAllViews()
                // The video view is attached only once per binding cycle. Later binds skip this
                // block until unbind resets attached, which avoids re-adding the same view.
                viewBinding.videoContainer.addView(this.container)
                attached = true
            }

            viewBinding.nameText.text = meSession.name
            viewBinding.ageText.text = meSession.age.toString()
            viewBinding.residenceText.text = meSession.residenceState

            viewBinding.hostLabel.visibility = this.meSession.hostVisibility
            viewBinding.videoContainer.visibility = this.meSession.videoVisibility

            // The photo and the video container take separate visibilities from the session, so
            // the still image can stand in when video is off.
            viewBinding.userImage.visibility = this.meSession.videoOffVisibility

            viewBinding.hostLabel.setContent { PairsTheme { GroupTalkHostWhiteBadge() } }

            PicassoHelper.loadWithDefaults(
                meSession.me.mainImage.url,
                viewBinding.userImage,
                PicassoHelper.Param.LARGE_SQUARE
            )
        }

        /**
         * Unbind reverses the attach step by detaching the video view and clearing the container,
         * then resets attached so the next bind moves the view in again.
         */
        override fun unbind(viewHolder: BindingViewHolder<MeUserItemBinding>) {
            val viewBinding = viewHolder.binding

            (this.container.parent as? ViewGroup)?.removeAllViews()
            viewBinding.videoContainer.removeAllViews()
            attached = false

            super.unbind(viewHolder)
        }
    }

    /**
     * This parent class handles the member fields, listeners and corner rounding that
     * HorizontalItem and MatrixItem share. The subclasses add the video attachment, the diff
     * payloads and the span rules.
     */
    sealed class SplitItem<T: SplitUserItemBinding> : GroupTalkUserItem<T>() {

        companion object {
            enum class Edge {
                TopLeft,
                BottomLeft,
                TopRight,
                BottomRight,
                None
            }

            /**
             * buildEdges returns the corners to round for the tile at a given position. With
             * itemCount 2, position 0 gets TopLeft and TopRight and position 1 gets BottomLeft and
             * BottomRight. With itemCount 6, positions 0, 1, 4 and 5 get TopLeft, BottomLeft,
             * TopRight and BottomRight in turn.
             */
            fun buildEdges(
                position: Int,
                itemCount: Int): List<Edge> {

                // An even count means the last two tiles form a full right-hand column, with the
                // top tile at itemCount - 2 and the bottom tile at itemCount - 1.
                val isEvenCount = itemCount.rem(2) == 0
                val isMediumSpan = HorizontalItem.isMediumSpan(itemCount)

                // The branches of this when are checked in order, so positions 0 and 1 win over
                // the tail cases when they coincide. With itemCount 3, position 1 equals itemCount
                // - 2 but still gets BottomLeft, and position 2 gets TopRight.
                return when (position) {
                    0 ->
                        if (isMediumSpan) {
                            listOf(Edge.TopLeft, Edge.TopRight)
                        } else {
                            listOf(Edge.TopLeft)
                        }
                    1 ->
                        if (isMediumSpan) {
                            listOf(Edge.BottomLeft, Edge.BottomRight)
                        } else {
                            listOf(Edge.BottomLeft)
                        }
                    itemCount - 2 ->
                        if (isEvenCount) {
                            listOf(Edge.TopRight)
                        } else {
                            listOf(Edge.None)
                        }
                    // With an odd count the last tile stands alone at the top of its column, so
                    // only its TopRight corner is rounded. With itemCount 5, position 4 gets
                    // TopRight while positions 2 and 3 get None.
                    itemCount - 1 ->
                        if (isEvenCount) {
                            listOf(Edge.BottomRight)
                        } else {
                            listOf(Edge.TopRight)
                        }
                    else ->
                        listOf(Edge.None)
                }
            }
        }

        abstract val memberSession: Ideal
        abstract val edges: List<Edge>
        abstract val onMemberClickListener: (DetailInfo) -> Unit
        abstract val onPartnerGiftsClickListener: (CoreUserType.ID) -> Unit

        /**
         * Each edge in the list gives its corner a radius of 16 and every other corner gets 0, so
         * a list holding only None leaves all four corners square. The arguments are passed in the
         * order top-left, bottom-left, top-right, bottom-right.
         */
        private fun buildCornerRadii(edges: List<Edge>): EdgeRadius {
            val minCorner = 16

            return EdgeRadius(
                if (edges.contains(Edge.TopLeft)) minCorner else 0,
                if (edges.contains(Edge.BottomLeft)) minCorner else 0,
                if (edges.contains(Edge.TopRight)) minCorner else 0,
                if (edges.contains(Edge.BottomRight)) minCorner else 0)
        }

        /**
         * The subclasses implement matchesSession so that it returns true only when the new
         * session has the same subtype and user id as this item's session and the member count
         * falls in that subclass's span range.
         */
        abstract fun matchesSession(
            memberCount: Int,
            newSession: Ideal): Boolean

        override fun bind(
            viewBinding: T,
            position: Int) {

            val context = viewBinding.root.context

            viewBinding.nameText.text = memberSession.name
            viewBinding.residenceText.text = memberSession.residenceState
            viewBinding.hostLabel.visibility = memberSession.hostVisibility
            viewBinding.ageText.text = memberSession.age.toString()

            viewBinding.voiceIndicator.isEnabled = memberSession.isAudioEnabled
            viewBinding.voiceIndicator.visibility = memberSession.inviteVisibility
            // The stroke color is taken from the session's icon resource, and the same call is
            // repeated on the ColorChanged payload path.
            viewBinding.voiceIndicator.setStrokeColor(ColorStateList.valueOf(ColorResolver.getColor(context, memberSession.iconRes)))

            viewBinding.videoContainer.visibility = memberSession.videoVisibility
            viewBinding.userImage.visibility = memberSession.videoOffVisibility // ここで映像がOFFの場合は代替画像を表示する

            viewBinding.giftLabel.visibility = memberSession.giftVisibility
            viewBinding.giftsButton.visibility = memberSession.badgeVisibility
            // The listener reads memberSession when it is clicked and wraps its id in a
            // CoreUserType.ID.
            viewBinding.giftsButton.setOnClickListener {
                onPartnerGiftsClickListener.invoke(CoreUserType.ID(memberSession.id))
            }
            viewBinding.hostLabel.setContent { PairsTheme { GroupTalkHostWhiteBadge() } }

            PicassoHelper.loadWithDefaults(
                memberSession.avatarUrl,
                viewBinding.userImage,
                PicassoHelper.Param.LARGE_SQUARE)

            viewBinding.root.setOnClickListener {
                // Copying the abstract property into a local val lets Kotlin smart-cast it to
                // DetailInfo. Only DetailInfo sessions trigger onMemberClickListener, so clicks on
                // other session types do nothing.
                val memberSession = memberSession

                if (memberSession is DetailInfo) {
                    onMemberClickListener.invoke(memberSession)
                }
            }

            // Corner radii are reapplied on every full bind, because a recycled card may still
            // carry another position's corners.
            viewBinding.cardLayout.setRadius(buildCornerRadii(edges))
        }

        override fun getLayout() = LayoutIds6.group_talk_user_split_item

        /**
         * Payload2.ColorChanged is the only payload defined here. It tells bind that only the
         * voice indicator color changed.
         */
        sealed class Payload2 {
            object ColorChanged : Payload2()
        }

        private enum class SplitViewType {
            Horizontal, Matrix
        }

        /**
         * Each HorizontalItem takes one grid span. Its span rule, isMediumSpan, holds only when
         * the member count is exactly 2.
         */
        class HorizontalItem(
            private val meSession: MeInfo,
            override val memberSession: Ideal,
            override val edges: List<Edge>,
            private val videoView: ViewGroup,
            override val onMemberClickListener: (DetailInfo) -> Unit,
            override val onPartnerGiftsClickListener: (CoreUserType.ID) -> Unit
        ) : SplitItem<SplitUserItemBinding>() {

            override var isSelected = false
            override val container = videoView

            // Whether the video view has been moved into this item's container
            private var attached = false

            companion object {
                fun isMediumSpan(count: Int) = 2 <= count && count < 3
            }

            /**
             * The enum ordinal gives each split subtype its own view type, so horizontal and
             * matrix holders are never recycled for each other.
             */
            override fun getViewType() = SplitViewType.Horizontal.ordinal

            /**
             * The edges take part in content equality, so a tile whose position changes its
             * corners is rebound even when its session is unchanged.
             */
            override fun hasSameContentAs(other: ListItem<*>): Boolean {
                return other is HorizontalItem &&
                        other.memberSession == this.memberSession &&
                        other.edges == this.edges
            }

            override fun isSameAs(other: ListItem<*>): Boolean {
                return other is HorizontalItem && other.memberSession.id == this.memberSession.id
            }

            override fun getSpanSize(
                spanCount: Int,
                position: Int): Int {

                return 1
            }

            /**
             * When the new item's session differs only in volume, a ColorChanged payload is
             * returned instead of the default. The recycler then binds with a non-empty payload
             * list and skips the full rebind.
             */
            override fun getChangePayload(newItem: ListItem<*>): Any? {

                if (newItem is HorizontalItem && memberSession.isSameExceptVolume(newItem.memberSession)) {
                    return Payload2.ColorChanged
                }

                return super.getChangePayload(newItem)
            }

            override fun unbind(viewHolder: BindingViewHolder<SplitUserItemBinding>) {
                val viewBinding = viewHolder.binding

                (this.container.parent as? ViewGroup)?.removeAllViews()
                viewBinding.videoContainer.removeAllViews()
                attached = false

                super.unbind(viewHolder)
            }

            override fun initializeViewBinding(view: View): SplitUserItemBinding = SplitUserItemBinding.bind(view)

            override fun bind(
                viewBinding: SplitUserItemBinding,
                position: Int,
                payloads: MutableList<Any?>) {

                // An empty payload list means a full bind, which attaches the video view if needed
                // and runs the shared SplitItem bind.
                if (payloads.isEmpty()) {

                    if (!attached) {
                        (this.container.parent as? ViewGroup)?.removeAllViews()
                        viewBinding.videoContainer.removeAllViews()
                        viewBinding.videoContainer.addView(container)
                        attached = true
                    }

                    super.bind(viewBinding, position)

                } else {
                    // For a partial bind, each payload in the distinct payloads is checked, and only
                    // ColorChanged has any effect. That path does not touch the video container or
                    // any other field.
                    for (payload in payloads.distinct()) {
                        if (payload is Payload2.ColorChanged) {
                            viewBinding.voiceIndicator.setStrokeColor(ColorStateList.valueOf(ColorResolver.getColor(viewBinding.root.context, memberSession.iconRes)))
                        }
                    }
                }
            }

            /**
             * Partner and MeInfo sessions are matched by different ids (member.userId or me.id),
             * and a session never matches one of the other subtype.
             */
            override fun matchesSession(memberCount: Int, newSession: Ideal): Boolean =
                when (memberSession) {
                    is Partner -> when (newSession) {
                        is Partner ->
                            isMediumSpan(memberCount) && memberSession.member.id == newSession.member.id
                        is MeInfo -> false
                    }
                    is MeInfo -> when (newSession) {
                        is Partner -> false
                        is MeInfo ->
                            isMediumSpan(memberCount) && memberSession.me.id == newSession.me.id
                    }
                }
        }

        /**
         * A MatrixItem is used for three or more members and gets a fixed pixel width that is set
         * when its view binding is created.
         */
        class MatrixItem(
            private val meSession: MeInfo,
            override val memberSession: Ideal,
            override val edges: List<Edge>,
            private val width: Int,
            private val videoView: ViewGroup,
            override val onMemberClickListener: (DetailInfo) -> Unit,
            override val onPartnerGiftsClickListener: (CoreUserType.ID) -> Unit
        ) : SplitItem<SplitUserItemBinding>() {

            override var isSelected = false
            override val container = videoView

            // Whether the video view has been moved into this item's container
            private var attached = false

            companion object

            /**
             * Unlike isMediumSpan, this check has no upper bound, so any count from 3 upward
             * counts as wide.
             */
            private fun isWideSpan(count: Int) = 3 <= count

            override fun getViewType() = SplitViewType.Matrix.ordinal

            override fun hasSameContentAs(other: ListItem<*>): Boolean {
                return other is MatrixItem &&
                        other.memberSession == this.memberSession &&
                        other.edges == this.edges
            }

            override fun isSameAs(other: ListItem<*>): Boolean {
                return other is MatrixItem && other.memberSession.id == this.memberSession.id
            }

            override fun getSpanSize(
                spanCount: Int,
                position: Int): Int {

                return 1
            }

            override fun getChangePayload(newItem: ListItem<*>): Any? {

                if (newItem is MatrixItem && memberSession.isSameExceptVolume(newItem.memberSession)) {
                    return Payload2.ColorChanged
                }

                return super.getChangePayload(newItem)
            }

            override fun unbind(viewHolder: BindingViewHolder<SplitUserItemBinding>) {
                val viewBinding = viewHolder.binding

                (this.container.parent as? ViewGroup)?.removeAllViews()
                viewBinding.videoContainer.removeAllViews()
                attached = false

                super.unbind(viewHolder)
            }

            override fun initializeViewBinding(view: View): SplitUserItemBinding {
                // The width is written into the view's existing layout params before binding, so
                // the view must already have layout params. It is applied only when the binding is
                // created, not on each bind.
                view.layoutParams.width = width
                return SplitUserItemBinding.bind(view)
            }

            override fun bind(
                viewBinding: SplitUserItemBinding,
                position: Int,
                payloads: MutableList<Any?>) {

                // This bind follows the same full-bind and payload split as HorizontalItem's bind.
                if (payloads.isEmpty()) {

                    if (!attached) {
                        (this.container.parent as? ViewGroup)?.removeAllViews()
                        viewBinding.videoContainer.removeAllViews()
                        viewBinding.videoContainer.addView(container)
                        attached = true
                    }

                    super.bind(viewBinding, position)

                } else {
                    for (payload in payloads.distinct()) {
                        if (payload is Payload2.ColorChanged) {
                            viewBinding.voiceIndicator.setStrokeColor(ColorStateList.valueOf(ColorResolver.getColor(viewBinding.root.context, memberSession.iconRes)))
                        }
                    }
                }
            }

            /**
             * This check is the same as HorizontalItem's except that the member count must satisfy
             * isWideSpan instead of isMediumSpan.
             */
            override fun matchesSession(memberCount: Int, newSession: Ideal): Boolean =
                when (memberSession) {
                    is Partner -> when (newSession) {
                        is Partner ->
                            isWideSpan(memberCount) && memberSession.member.id == newSession.member.id
                        is MeInfo -> false
                    }
                    is MeInfo -> when (newSession) {
                        is Partner -> false
                        is MeInfo ->
                            isWideSpan(memberCount) && memberSession.me.id == newSession.me.id
                    }
                }
        }
    }
}
