/*
 * Builds the rows of a chat screen with an adviser: date headers, the user's own text and
 * quick-reply bubbles, the adviser's image, content and carousel bubbles, and a typing row. Each
 * row is a BindingItem that gives its view type, creates its typed binding from an inflated view
 * and fills that binding in bind. isItemSame and isContentSame let a diffing adapter match old
 * rows to new ones and decide whether a matched row needs rebinding. Rows that hold a nested list
 * map their message's contents to child items and either reuse the adapter already on a recycled
 * view or install a new GroupAdapter. Click callbacks come in through constructors and are only
 * invoked from view listeners, passing the message and the chosen button or reply text back to the
 * caller.
 */
package jp.garrator.android.pairs.adviser.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import java.time.LocalDate
import jp.garrator.android.pairs.adviser.ui.ContentItem.ButtonItem
import jp.garrator.android.pairs.adviser.ui.ContentItem.PhotoItem
import jp.garrator.android.pairs.adviser.ui.ContentItem.SpacerItem
import jp.garrator.android.pairs.adviser.ui.ContentItem.TextItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.BindingItem
import unnamed.CarouselContainerBinding
import unnamed.CarouselItemBinding
import unnamed.DateBinding
import unnamed.DensityUtils
import unnamed.GroupAdapter
import unnamed.GroupieViewHolder
import unnamed.ItemOfficialIconBinding
import unnamed.ListItem
import unnamed.MessageState
import com.xwray.groupie.Group
import unnamed.OfficialBubbleBinding
import unnamed.OfficialImageBinding
import unnamed.QuickReplyButtonBinding
import unnamed.QuickReplyContainerBinding
import unnamed.SpacingItemDecoration
import unnamed.UserBubbleBinding
import unnamed.ViewBinding
import unnamed.ViewTypes
import unnamed.formatSkeleton
import unnamed.locale

/**
 * The sealed hierarchy keeps every row kind in one closed set, and each subclass fixes T to its
 * own binding class so bind receives the right typed binding.
 */
sealed class AdviserItem<T : ViewBinding> : BindingItem<T>() {
    // Each row's view type is its layout (ViewTypes names the layouts).
    override fun getLayoutRes(): Int = getViewType()

    /**
     * Header row for one calendar day; it has no isItemSame override here, so matching relies on
     * BindingItem's default together with the id below.
     */
    class DateItem(private val localDate: LocalDate) : AdviserItem<DateBinding>() {
        override fun getViewType(): Int = ViewTypes.DATE

        /**
         * The epoch day gives one id per date, e.g. 1970-01-02 gives 1, so headers for the same
         * day share an id and different days never collide.
         */
        override val id: Long
            get() = localDate.toEpochDay()

        override fun bind(binding: DateBinding, position: Int) {
            // The skeleton asks for month, day and weekday, and the current locale decides their
            // order and separators.
            binding.date.text = localDate.formatSkeleton(
                locale(),
                "MMddE"
            )
        }

        override fun createBinding(view: View): DateBinding {
            return DateBinding.bind(view)
        }
    }

    /**
     * Horizontal row with one card per bubble of a carousel message; toString is written by hand
     * rather than left to the data class.
     */
    data class CarouselContainerItem(
        private val adviser: Adviser,
        private val carousel: AdviserMessage.TalkMessage.Carousel,
        private val buttonClick: (AdviserMessage.TalkMessage, Content.Button2) -> Unit
    ) : AdviserItem<CarouselContainerBinding>() {
        override fun getViewType(): Int = ViewTypes.CAROUSEL_CONTAINER

        /**
         * The time text comes from the adviser's createdAt, formatted with the hour-minute
         * skeleton.
         */
        override fun bind(binding: CarouselContainerBinding, position: Int) {
            binding.date.setText(
                adviser.createdAt.formatSkeleton(
                    locale(),
                    "HHmm"
                )
            )
            // A new layout manager is built on every bind and assigned below, replacing whatever a
            // recycled view had.
            val linearLayoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The nullable cast reads the adapter left on a recycled view; when there is none, or
            // it is not a GroupAdapter, the else branch below installs a new one.
            val groupAdapter = binding.carousel.adapter as? GroupAdapter<*>
            // Every card shares the same adviser, carousel and callback and differs only in its
            // bubble; an empty bubbles list gives a row with no cards.
            val items = carousel.bubbles.map {
                CarouselItem(
                    adviser,
                    carousel,
                    it,
                    buttonClick
                )
            }
            (binding.carousel.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Only attached while the view has no fling listener, so a recycled view that already
            // has one is not given a second.
            if (binding.carousel.onFlingListener == null) {
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(binding.carousel)
            }
            // Decoration is added only once per view, because adding it on every bind would stack
            // the spacing; the three dp values are converted with the view's context.
            if (binding.carousel.itemDecorationCount == 0) {
                binding.carousel.addItemDecoration(
                    SpacingItemDecoration(
                        DensityUtils.dpToPx(
                            16F,
                            binding.root.context
                        ),
                        DensityUtils.dpToPx(
                            8F,
                            binding.root.context
                        ),
                        DensityUtils.dpToPx(
                            16F,
                            binding.root.context
                        )
                    )
                )
            }
            binding.carousel.layoutManager = linearLayoutManager
            // A recycled view keeps its adapter and just receives the new cards; a fresh view gets
            // a new adapter filled with them.
            if (groupAdapter != null) {
                groupAdapter.updateAsync(items)
            } else {
                binding.carousel.adapter = GroupAdapter<GroupieViewHolder>().apply {
                    addAll(items)
                }
            }
        }

        /**
         * Two rows are the same row when their carousel messages are equal.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return if (other is CarouselContainerItem) {
                other.carousel == carousel
            } else {
                false
            }
        }

        /**
         * Only the bubbles are compared, so a change in the adviser or the callback alone does not
         * count as a content change and will not cause a rebind.
         */
        override fun isContentSame(other: ListItem<*>): Boolean {
            return if (other is CarouselContainerItem) {
                other.carousel.bubbles == carousel.bubbles
            } else {
                false
            }
        }

        override fun createBinding(view: View): CarouselContainerBinding {
            return CarouselContainerBinding.bind(view)
        }

        override fun toString(): String {
            return "CarouselContainer(adviser=$adviser, carousel=$carousel, buttonClick=$buttonClick)"
        }

        /**
         * Card inside the carousel, drawn as a vertical list of one bubble item's contents.
         */
        data class CarouselItem(
            private val adviser: Adviser,
            private val bubble: AdviserMessage.TalkMessage.Carousel,
            private val item: AdviserMessage.TalkMessage.Carousel.BubbleItem,
            private val buttonClick: (AdviserMessage.TalkMessage, Content.Button2) -> Unit
        ) : AdviserItem<CarouselItemBinding>() {
            override fun getViewType(): Int = ViewTypes.CAROUSEL_ITEM
            /**
             * Follows the same reuse pattern as the container: a new vertical layout manager, then
             * either update the adapter on the recycled view or attach a new one.
             */
            override fun bind(binding: CarouselItemBinding, position: Int) {
                val linearLayoutManager = LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                val groupAdapter = binding.carouselItem.adapter as? GroupAdapter<*>
                (binding.carouselItem.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                binding.carouselItem.layoutManager = linearLayoutManager
                if (groupAdapter != null) {
                    // buildItems runs on every bind, so the child rows always reflect the current
                    // item.contents.
                    groupAdapter.updateAsync(buildItems())
                } else {
                    binding.carouselItem.adapter = GroupAdapter<GroupieViewHolder>().apply {
                        addAll(buildItems())
                    }
                }
            }

            /**
             * Identity is the whole bubble item; content equality looks only at its contents list.
             */
            override fun isItemSame(other: ListItem<*>): Boolean {
                return if (other is CarouselItem) {
                    other.item == item
                } else {
                    false
                }
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return if (other is CarouselItem) {
                    other.item.contents == item.contents
                } else {
                    false
                }
            }


            override fun createBinding(view: View): CarouselItemBinding {
                return CarouselItemBinding.bind(view)
            }


            /**
             * The when has no else, so as an expression it must cover every kind of Content, and a
             * new content kind needs a branch here.
             */
            private fun buildItems(): List<Group> {
                // The photo flag is true only when the image is the sole content: [Image] gives
                // true, [Text, Image] gives false. Buttons receive the whole carousel message, not
                // the single bubble item.
                return item.contents.map { content ->
                    when (content) {
                        is Content.Text -> TextItem(
                            content
                        )
                        is Content.Image2 -> PhotoItem.SinglePhotoItem(
                            content,
                            item.contents.size == 1
                        )
                        is Content.Button2 -> ButtonItem(
                            bubble,
                            content,
                            buttonClick
                        )
                        is Content.Spacer -> SpacerItem(
                            content
                        )
                    }
                }
            }
        }
    }

    /**
     * Rows for messages the user sent.
     */
    sealed class UserMessageItem<T : ViewBinding> : AdviserItem<T>() {
        /**
         * Text bubble sent by the user, with an error icon for failed sends.
         */
        class UserBubbleItem(
            private val official: Adviser,
            val bubble: AdviserMessage.BubbleFromMe.NormalBubble,
            private val onClickSendErrorIcon: (AdviserMessage.BubbleFromMe.NormalBubble) -> Unit
        ) : UserMessageItem<UserBubbleBinding>() {
            override fun getViewType(): Int = ViewTypes.USER_BUBBLE

            override fun bind(binding: UserBubbleBinding, position: Int) {
                bindBubble(binding)
            }

            /**
             * The shown time is the adviser's createdAt in hour-minute form, not a time taken from
             * the bubble.
             */
            private fun bindBubble(binding: UserBubbleBinding) {
                binding.date.text = official.createdAt.formatSkeleton(
                    locale(),
                    "HHmm"
                )
                binding.messageText.text = bubble.messageText
                // The icon is visible only while the bubble's status reports an error; the
                // listener is set on every bind either way.
                binding.errorIcon.isVisible = bubble.sendingStatus.isError()
                // The listener is replaced on every bind so a recycled view reports this row's
                // bubble, not the one it showed before.
                binding.errorIcon.setOnClickListener { viewRef ->
                    onErrorIconClick(viewRef)
                }

            }

            private fun onErrorIconClick(viewRef: View) {
                onClickSendErrorIcon(bubble)
            }

            /**
             * Identity compares the whole bubble, while content equality compares only the bubble's
             * id.
             */
            override fun isItemSame(other: ListItem<*>): Boolean {
                return if (other is UserBubbleItem) {
                    other.bubble == bubble
                } else {
                    false
                }
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return if (other is UserBubbleItem) {
                    other.bubble.clientIssuedCode == bubble.clientIssuedCode
                } else {
                    false

                }
            }

            override fun createBinding(view: View): UserBubbleBinding {
                return UserBubbleBinding.bind(view)
            }
        }

        /**
         * Container row that lists the quick-reply choices of one user quick-reply bubble.
         */
        data class QuickReplyContainerItem(
            val bubble: AdviserMessage.BubbleFromMe.QuickReplyBubble,
            private val onClickQuickReply: (AdviserMessage.BubbleFromMe.QuickReplyBubble, String) -> Unit
        ) : UserMessageItem<QuickReplyContainerBinding>() {
            override fun getViewType(): Int = ViewTypes.QUICK_REPLY_CONTAINER

            override fun bind(binding: QuickReplyContainerBinding, position: Int) {
                // Unlike the carousel rows, a new adapter is created on every bind, so child rows
                // from a recycled view are never reused.
                val groupAdapter = GroupAdapter<GroupieViewHolder>()
                binding.quickReplies.adapter = groupAdapter
                // Empty entries give no row
                groupAdapter.update(bubble.quickReplies.items.mapNotNull {
                    when (it) {
                        is MessageState.Message -> QuickReplyBaseItem.QuickReplyButtonItem(
                            bubble,
                            it,
                            onClickQuickReply
                        )
                        is MessageState.Empty -> null
                    }
                })
                // The vertical layout manager is set after the adapter, again replacing the
                // recycled view's one on each bind.
                binding.quickReplies.layoutManager = LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                (binding.quickReplies.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }

            override fun isItemSame(other: ListItem<*>): Boolean {
                return if (other is QuickReplyContainerItem) {
                    other.bubble == bubble
                } else {
                    false
                }
            }

            /**
             * Content equality compares only the messages list, so a changed callback alone does
             * not rebind.
             */
            override fun isContentSame(other: ListItem<*>): Boolean {
                return if (other is QuickReplyContainerItem) {
                    other.bubble.quickReplies == bubble.quickReplies
                } else {
                    false
                }
            }

            override fun createBinding(view: View): QuickReplyContainerBinding {
                return QuickReplyContainerBinding.bind(view)
            }

            override fun toString(): String {
                return "QuickReplyItem(bubble=$bubble, onClickQuickReply=$onClickQuickReply)"
            }

        }

        /**
         * Extends BindingItem directly rather than AdviserItem, so these rows only appear inside
         * the quick-reply container's list.
         */
        sealed class QuickReplyBaseItem<T : ViewBinding> : BindingItem<T>() {
            override fun getLayoutRes(): Int = getViewType()

            /**
             * One tappable reply choice.
             */
            data class QuickReplyButtonItem(
                private val quickReplyBubble: AdviserMessage.BubbleFromMe.QuickReplyBubble,
                private val message: MessageState.Message,
                private val onClickQuickReply: (AdviserMessage.BubbleFromMe.QuickReplyBubble, String) -> Unit
            ) : QuickReplyBaseItem<QuickReplyButtonBinding>() {
                override fun getViewType(): Int = ViewTypes.QUICK_REPLY_BUTTON

                override fun bind(binding: QuickReplyButtonBinding, position: Int) {
                    binding.quickReplyButton.text = message.label

                    // The button shows message.label, but a tap sends message.text together with
                    // the quick-reply bubble through the callback.
                    binding.quickReplyButton.setOnClickListener { viewRef ->
                        onQuickReplyClick(viewRef)
                    }
                }

                private fun onQuickReplyClick(viewRef: View) {
                    onClickQuickReply(quickReplyBubble, message.text)
                }

                /**
                 * Identity is the whole message; content equality is the label alone, since the
                 * label is all that bind draws.
                 */
                override fun isItemSame(other: ListItem<*>): Boolean {
                    return if (other is QuickReplyButtonItem) {
                        other.message == message
                    } else {
                        false
                    }
                }

                override fun isContentSame(other: ListItem<*>): Boolean {
                    return if (other is QuickReplyButtonItem) {
                        other.message.label == message.label
                    } else {
                        false

                    }
                }

                override fun createBinding(view: View): QuickReplyButtonBinding {
                    return QuickReplyButtonBinding.bind(view)
                }

                override fun toString(): String {
                    return "Message(quickReplyBubble=$quickReplyBubble, message=$message, onClickQuickReply=$onClickQuickReply)"
                }

            }
        }


    }

    /**
     * Rows for messages sent by the adviser.
     */
    sealed class AdviserMessageItem<T : ViewBinding> : AdviserItem<T>() {
        /**
         * Adviser message made of a single image, shown beside the adviser's avatar.
         */
        class OfficialIconItem(
            private val official: Adviser,
            val bubble: AdviserMessage.TalkMessage.ImageOnly
        ) : AdviserMessageItem<ItemOfficialIconBinding>() {
            override fun getViewType(): Int =
                ViewTypes.OFFICIAL_ICON

            override fun bind(binding: ItemOfficialIconBinding, position: Int) {
                // Both images are cleared first so a recycled view does not keep showing the
                // previous row's pictures while the new loads run.
                binding.officialImage.setImageDrawable(null)
                binding.imageContents.setImageDrawable(null)

                PicassoHelper.load(
                    official.imageUrl,
                    binding.officialImage,
                    PicassoHelper.Param.SMALL_SQUARE
                )

                binding.date.text =
                    official.createdAt.formatSkeleton(
                        locale(),
                        "HHmm"
                    )
                // The message image is loaded at the medium square size, while the avatar above
                // uses the small one.
                PicassoHelper.load(
                    bubble.image.url,
                    binding.imageContents,
                    PicassoHelper.Param.MEDIUM_SQUARE
                )
            }

            override fun isItemSame(other: ListItem<*>): Boolean {
                return if (other is OfficialIconItem) {
                    other.bubble == bubble
                } else {
                    false
                }
            }

            /**
             * Content equality looks only at the image, so other changes to the bubble do not
             * rebind the row.
             */
            override fun isContentSame(other: ListItem<*>): Boolean {
                return if (other is OfficialIconItem) {
                    other.bubble.image == bubble.image
                } else {
                    false
                }
            }

            override fun createBinding(view: View): ItemOfficialIconBinding {
                return ItemOfficialIconBinding.bind(view)
            }
        }

        /**
         * Adviser message whose contents are shown as a vertical list of text, photo, button and
         * spacer rows.
         */
        class OfficialBubbleItem(
            private val adviser: Adviser,
            val bubble: AdviserMessage.TalkMessage.Normal,
            private val buttonClick: (AdviserMessage.TalkMessage, Content.Button2) -> Unit
        ) : AdviserMessageItem<OfficialBubbleBinding>() {
            override fun getViewType(): Int = ViewTypes.OFFICIAL_BUBBLE

            /**
             * Avatar, time and contents are bound in that order on every bind.
             */
            override fun bind(binding: OfficialBubbleBinding, position: Int) {
                PicassoHelper.load(
                    adviser.imageUrl,
                    binding.officialImage,
                    PicassoHelper.Param.SMALL_SQUARE
                )
                bindTime(binding)
                bindContents(binding)
            }

            override fun isItemSame(other: ListItem<*>): Boolean {
                return if (other is OfficialBubbleItem) {
                    other.bubble == bubble
                } else {
                    false
                }
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return if (other is OfficialBubbleItem) {
                    other.bubble.contents == bubble.contents
                } else {
                    false
                }
            }

            override fun createBinding(view: View): OfficialBubbleBinding {
                return OfficialBubbleBinding.bind(view)
            }


            /**
             * The time goes into message3, formatted with the hour-minute skeleton.
             */
            private fun bindTime(binding: OfficialBubbleBinding) {
                binding.message3.text =
                    adviser.createdAt.formatSkeleton(
                        locale(),
                        "HHmm"
                    )
            }

            /**
             * A recycled adapter is updated in place; otherwise a new one is attached and filled,
             * and then the layout manager is set.
             */
            private fun bindContents(binding: OfficialBubbleBinding) {
                val layoutManager = LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // The cast does not check the type argument, so any GroupAdapter already on the
                // view is reused.
                val adapter = binding.carouselChild.adapter as? GroupAdapter<GroupieViewHolder>
                if (adapter == null) {
                    val delegationAdapter = GroupAdapter<GroupieViewHolder>()
                    binding.carouselChild.adapter = delegationAdapter
                    delegationAdapter.update(buildItems())
                } else {
                    adapter.update(buildItems())
                }
                binding.carouselChild.layoutManager = layoutManager
                (binding.carouselChild.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }

            /**
             * Same mapping as the carousel card except that images become grid photos, and buttons
             * receive this normal message.
             */
            private fun buildItems(): List<Group> {
                return bubble.contents.map { content ->
                    when (content) {
                        is Content.Text -> TextItem(
                            content
                        )
                        is Content.Image2 -> PhotoItem.GridPhotoItem(
                            content,
                            bubble.contents.size == 1
                        )
                        is Content.Button2 -> ButtonItem(
                            bubble,
                            content,
                            buttonClick
                        )
                        is Content.Spacer -> SpacerItem(
                            content
                        )
                    }
                }
            }
        }

        /**
         * Typing row showing only the adviser's avatar; it extends AdviserItem directly rather
         * than AdviserMessageItem.
         */
        data class WritingItem(
            private val official: Adviser
        ) : AdviserItem<OfficialImageBinding>() {
            override fun getViewType(): Int = ViewTypes.WRITING

            /**
             * The id is always 0, so every typing row shares one id.
             */
            override val id: Long
                get() = 0L

            /**
             * Only the avatar is bound; the row carries no message content.
             */
            override fun bind(binding: OfficialImageBinding, position: Int) {
                PicassoHelper.load(
                    official.imageUrl,
                    binding.officialImage,
                    PicassoHelper.Param.SMALL_SQUARE
                )
            }

            override fun createBinding(view: View): OfficialImageBinding {
                return OfficialImageBinding.bind(view)
            }

            override fun toString(): String {
                return "Writing(official=$official)"
            }
        }
    }
}
