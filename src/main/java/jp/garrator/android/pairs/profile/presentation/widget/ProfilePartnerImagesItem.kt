/*
 * Shows a partner's photos as a horizontal RecyclerView carousel inside one list item. The
 * carousel holds the partner's own photos, minus private ones when asked, followed by photos of
 * pinned communities. bind builds the PhotoItem list on every call. On the first bind it also
 * creates the adapter, layout manager, page dots, scroll listener and blurred backdrop; later
 * binds only update the adapter. A tap on the left or right side steps one page, tells the
 * PartnerImagesListener, and toggles the committed-option button; a tap past either end plays a
 * bounce hint. dotViews is filled by addDotIndicators and recoloured by the scroll listener, which
 * matches dots to pages by index.
 */
package jp.garrator.android.pairs.profile.presentation.widget

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AnimRes
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import jp.garrator.android.pairs.core.main.legacy.android.behavior.partner.ShowPhotoPageControlBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.java.value.TouchArea
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import unnamed.BadgeUiModel
import unnamed.BindingItem
import unnamed.BindingViewHolder
import unnamed.BlurTransformation
import unnamed.ContentResult
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.DensityUtils
import unnamed.IconResources
import unnamed.ImmutableList2
import unnamed.ItemAdapter
import unnamed.ItemLayouts
import unnamed.ListItem
import unnamed.PartnerImagesListener
import unnamed.PhotoItem
import unnamed.ProfilePartnerImagesBinding
import unnamed.ResIds
import unnamed.StringResources2
import unnamed.ThreeArgFunction

/**
 * One list item that binds a partner's photo carousel; parentView supplies the view-tree owners,
 * container supplies the page state read on every bind, and isItemEqual and isContentEqual let the
 * list diff it by relationship id and by a few content fields.
 */
class ProfilePartnerImagesItem(
    private val me: Me,
    private val topPaddingDp: Float,
    private val startPaddingDp: Float,
    private val highlighted: Boolean,
    private val badgeUiModelList: List<BadgeUiModel>,
    private val onClickAddCommittedOptionPhoto: () -> Unit,
    private val container: ContentResult,
    private val listener: PartnerImagesListener,
    private val parentView: View,
    private val attachedCommunities: ImmutableList2<Community>,
    private val hidePrivateImages: Boolean,
    private val onClickRealMindMatchCountLabel: () -> Unit,
    private val onShowPinnedCommunityPhoto: ThreeArgFunction<Long, Int, Int, Unit>,
) : BindingItem<ProfilePartnerImagesBinding>() {
    companion object

    /**
     * One dot per carousel page, where the list index equals the adapter position; it is filled
     * only when the dots are first created, and the scroll listener depends on that alignment.
     */
    private val dotViews = mutableListOf<ImageView>()

    /**
     * Runs after every scroll and marks the dot of the first visible page as selected; it does
     * nothing when the layout manager is not a LinearLayoutManager.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    ?: return
                // RecyclerView returns -1 when no item is visible; then no dot index matches and
                // every dot is drawn unselected. If page 2 is first visible, dot 2 is selected and
                // the rest are not.
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                dotViews.forEachIndexed { position, dot ->
                    dot.setImageResource(
                        if (firstItemPosition == position) {
                            IconResources.dot_selected
                        } else {
                            IconResources.dot_unselected
                        },
                    )
                }
            }
        }

    /**
     * Copies the lifecycle, ViewModelStore and SavedStateRegistry owners from parentView onto the
     * item view before the binding is created, so child views that look these owners up through
     * the view tree find the host's owners.
     */
    override fun initializeViewBinding(view: View): ProfilePartnerImagesBinding {
        view.setViewTreeLifecycleOwner(parentView.findViewTreeLifecycleOwner())
        view.setViewTreeViewModelStoreOwner(parentView.findViewTreeViewModelStoreOwner())
        view.setViewTreeSavedStateRegistryOwner(parentView.findViewTreeSavedStateRegistryOwner())
        return ProfilePartnerImagesBinding.bind(view)
    }

    /**
     * Rebuilds the page list from the current page state and, on the first bind only, sets up the
     * adapter, layout manager, dots, scroll listener and blurred backdrop. On every call it resets
     * the tap handling, the page-control visibility, the selected page, the padding, the like
     * button and the match badge.
     */
    override fun bind(binding: ProfilePartnerImagesBinding, position: Int) {
        val partner = container.shownPartner
        val images =
            partner.allImagesTypesWithBlur
                .mapNotNull { image ->
                    if (hidePrivateImages && image.isPrivate) return@mapNotNull null
                    // The attachment's communityId is converted to Long before the lookup. With no
                    // attachment or no matching community, photoUrl and title stay null.
                    val community = image.attachment?.communityId?.let { communityId ->
                        attachedCommunities.find { it.id == communityId.toLong() }
                    }
                    PhotoItem(
                        image = image,
                        photoUrl = community?.photoUrl,
                        title = community?.name,
                        description = image.attachment?.comment,
                        isHighlight = image.id == partner.mainBlurCommittedOptionImage?.id,
                        isWaitingForCommitted =
                        me.mainCommittedOptionImageWithoutBlur?.isReviewWaiting() ?: false,
                        isAbleToShowMainCommittedOption = highlighted,
                        onAddPhotoClick = onClickAddCommittedOptionPhoto,
                    )
                }

        // Communities without an image URL are removed before indexing, so index below counts only
        // pinned communities that have images.
        val pinnedCommunities = (partner as? Partner.DetailPartner)?.pinnedCommunities.orEmpty().filter { it.imageUrl != null }
        val pinnedImages =
            pinnedCommunities
                .mapIndexedNotNull { index, pinnedCommunity ->
                    val imageUrl = pinnedCommunity.imageUrl ?: return@mapIndexedNotNull null
                    // A pinned community that is not found in attachedCommunities is skipped and
                    // gets no page.
                    val community = attachedCommunities.find { it.id == pinnedCommunity.communityId }
                        ?: return@mapIndexedNotNull null
                    PhotoItem(
                        image =
                        Image(
                            pinnedCommunity.id,
                            ImageType.Sub,
                            false,
                            false,
                            pinnedCommunity.reviewStatus,
                            0,
                            imageUrl,
                            null,
                        ),
                        photoUrl = community.photoUrl,
                        title = community.name,
                        description = pinnedCommunity.comment,
                        onPhotoSet = {
                            onShowPinnedCommunityPhoto.invoke(
                                pinnedCommunity.communityId,
                                partner.allImagesTypesWithBlur.size + index + 1,
                                partner.allImagesTypesWithoutBlur.size + pinnedCommunities.size,
                            )
                        },
                    )
                }

        // Own photos come first and pinned photos follow; the tap handlers index into this same
        // list, so page positions refer to this order.
        val items = images + pinnedImages
        val adapter = binding.viewPager.adapter
        // An existing ItemAdapter means this view was bound before. Only its contents are
        // replaced, and the layout manager, dots, scroll listener and backdrop from the first bind
        // are kept.
        if (adapter is ItemAdapter<*>) {
            adapter.update(items)
        } else {
            val groupAdapter = ItemAdapter<BindingViewHolder<*>>()
            groupAdapter.addAll(items)

            (binding.viewPager.itemAnimator as? SimpleItemAnimator)?.run {
                // With change animations off, updated pages are rebound in place instead of
                // crossfading.
                supportsChangeAnimations = false
            }
            // At most three pages are laid out ahead: 5 items give 3, and 2 items give 2.
            val visibleItemCount = if (items.size < 3) {
                items.size
            } else {
                3
            }
            binding.viewPager.layoutManager =
                object : LinearLayoutManager(binding.root.context, HORIZONTAL, false) {
                    override fun calculateExtraLayoutSpace(
                        state: RecyclerView.State,
                        extraLayoutSpace: IntArray,
                    ) {
                        // No extra space is reserved before the start. After the end it reserves
                        // screen width times visibleItemCount, so a 1080 px screen with 3 pages
                        // ahead reserves 3240 px and the following pages are laid out before they
                        // are scrolled to.
                        extraLayoutSpace[0] = 0
                        extraLayoutSpace[1] =
                            binding.root.context.resources.displayMetrics.widthPixels *
                            visibleItemCount
                    }
                }
            binding.viewPager.adapter = groupAdapter

            // Dots are built only on this first-bind path, with the saved page preselected.
            // Clearing dotViews first keeps its indices aligned with the new dot views.
            if (ShowPhotoPageControlBehavior.resolveVisibility(container.shownPartner, items.size) ==
                ShowPhotoPageControlBehavior.Show
            ) {
                dotViews.clear()
                addDotIndicators(binding, items.size, container.value.selectedPhotoIndex)
            }

            // Added only on the first-bind path, so the listener is registered once per view.
            binding.viewPager.addOnScrollListener(scrollListener)

            // The blurred backdrop is loaded once, from the first-bind path only.
            loadBlurredPhoto(binding, container)
        }

        // Photo page control
        when (ShowPhotoPageControlBehavior.resolveVisibility(container.shownPartner, items.size)) {
            // Visibility is evaluated on every bind from the current partner and page count,
            // although the dots themselves are created only on the first bind.
            ShowPhotoPageControlBehavior.Show -> {
                binding.photoPageDot.visibility = View.VISIBLE
                binding.photoPageNumber.visibility = View.VISIBLE
            }

            ShowPhotoPageControlBehavior.Hide -> {
                binding.photoPageDot.visibility = View.GONE
                binding.photoPageNumber.visibility = View.GONE
            }
        }

        // Tap on the left or right side to change the page
        binding.viewPager.setOnTouchListener { view, event ->
            val layoutManager = binding.viewPager.layoutManager as? LinearLayoutManager
                ?: return@setOnTouchListener false
            // Only ACTION_UP is handled and always consumed. Other actions return false, so the
            // RecyclerView still handles downs and moves itself.
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // The side is classified from the touch point and the view's size.
                    val area = TouchArea.areaFor(event.x, event.y, view.width, view.height)
                    // The current page is the first visible item; this is -1 when nothing is laid
                    // out.
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()

                    when (area) {
                        TouchArea.Left -> {
                            // On the first page, or with nothing visible, the tap plays the left
                            // bounce and the page does not change.
                            if (currentPosition <= 0) {
                                playHintAnimation(binding, ResIds.edge_bounce_left)
                            } else {
                                binding.viewPager.performHapticFeedback(
                                    HapticFeedbackConstants.CLOCK_TICK,
                                )
                                // Steps back one page. The lower bound keeps the index at 0 or
                                // above.
                                val newPosition = (currentPosition - 1).coerceAtLeast(0)
                                // Every entry is cast to PhotoItem, which holds because both lists
                                // above are built only from PhotoItem.
                                val image = (items[newPosition] as PhotoItem).image
                                // Reports the newly shown image, then notifies the listener of the
                                // page change, then scrolls. The button is shown only when the new
                                // page is the partner's unblurred main committed option image.
                                reportCommittedOptionImage(image)
                                val isMainCommittedOptionImage = isMainCommittedOptionImage(image)
                                listener.onPageChanged(
                                    container.value.partner,
                                    newPosition,
                                    isMainCommittedOptionImage,
                                )
                                // scrollToPosition jumps straight to the page without a smooth
                                // scroll; the scroll listener then updates the dots.
                                binding.viewPager.scrollToPosition(newPosition)
                                binding.button.visibility =
                                    if (isMainCommittedOptionImage) View.VISIBLE else View.GONE
                                binding.button.setIcon(isMainCommittedOptionImage)
                            }
                        }

                        TouchArea.Right -> {
                            // On the last page, for example position 4 of 5 items, the tap opens
                            // the photo request panel if it is not already showing and always
                            // plays the right bounce.
                            if (currentPosition >= items.size - 1) {
                                if (binding.detail.visibility != View.VISIBLE) {
                                    onViewPhotoRequestClick(binding, container)
                                }
                                playHintAnimation(binding, ResIds.edge_bounce_right)
                            } else {
                                binding.viewPager.performHapticFeedback(
                                    HapticFeedbackConstants.CLOCK_TICK,
                                )
                                // Steps forward one page. The upper bound keeps the index at or
                                // below the last index.
                                val newPosition = (currentPosition + 1).coerceAtMost(items.size - 1)
                                val image = (items[newPosition] as PhotoItem).image
                                reportCommittedOptionImage(image)
                                val isMainCommittedOptionImage = isMainCommittedOptionImage(image)
                                listener.onPageChanged(
                                    container.value.partner,
                                    newPosition,
                                    isMainCommittedOptionImage,
                                )
                                binding.viewPager.scrollToPosition(newPosition)
                                binding.button.visibility =
                                    if (isMainCommittedOptionImage) View.VISIBLE else View.GONE
                                binding.button.setIcon(isMainCommittedOptionImage)
                            }
                        }
                    }
                    // Any ACTION_UP is consumed, whether or not the tap changed the page.
                    true
                }

                else -> false
            }
        }

        // If the photo request panel is already open, it is rebuilt so its contents follow the
        // current relationship status.
        if (binding.detail.visibility == View.VISIBLE) {
            onViewPhotoRequestClick(binding, container)
        }
        // The saved page is restored on every bind, including rebinds that kept the existing
        // adapter.
        binding.viewPager.scrollToPosition(container.value.selectedPhotoIndex)

        // Only the start and top paddings come from the constructor values, converted from dp to
        // pixels; end and bottom are 0.
        binding.cardImageRoot.setPaddingRelative(
            DensityUtils.dpToPx(startPaddingDp, binding.root.context),
            DensityUtils.dpToPx(topPaddingDp, binding.root.context),
            0,
            0,
        )

        binding.cardLikeButton.setBasicProfile(me, container, badgeUiModelList)

        // リアルMIND会員 マッチ
        if (partner.realMindMatchCount > 0) {
            // The match badge is shown only when the partner's count is positive; otherwise it is
            // hidden.
            binding.realMindBadge.visibility = View.VISIBLE
            binding.realMindBadge.update(partner.realMindMatchCount, onClickRealMindMatchCountLabel)
        } else {
            binding.realMindBadge.visibility = View.GONE
        }

        val layoutManager = binding.viewPager.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstItem = layoutManager.findFirstVisibleItemPosition()
            // A value of -1 means nothing has been laid out yet. With page 0 selected, no tap has
            // reported the first image, so this reports it and sets the button state for it.
            if (firstItem == -1 && container.value.selectedPhotoIndex == 0 && items.isNotEmpty()) {
                val image = (items[0] as PhotoItem).image
                reportCommittedOptionImage(image)
                val isMainCommittedOptionImage = isMainCommittedOptionImage(image)
                binding.button.visibility =
                    if (isMainCommittedOptionImage) View.VISIBLE else View.GONE
                binding.button.setIcon(isMainCommittedOptionImage)
            }
        }
    }

    /**
     * The listener receives only whether the image is of type CommittedOptionMain: paging between
     * partners stays on except while that image is shown.
     */
    private fun reportCommittedOptionImage(image: Image) {
        listener.onSwipeEnabledChanged(
            image.imageType != ImageType.CommittedOptionMain,
        )
    }

    /**
     * Adds one dot per page to photoPageDot and to dotViews, and marks the dot at currentPosition
     * as selected. Each dot is (screen width − 16 dp) / itemSize wide in integer pixels: with 1080
     * px, 16 dp as 48 px, and 5 pages, each dot is 1032 / 5 = 206 px. Each dot is 3 dp high, with
     * horizontal padding of half that height.
     */
    private fun addDotIndicators(
        binding: ProfilePartnerImagesBinding,
        itemSize: Int,
        currentPosition: Int,
    ) {
        val context = binding.root.context
        val width =
            (context.resources.displayMetrics.widthPixels - DensityUtils.dpToPx(16.0f, context)) / itemSize
        repeat(itemSize) { i ->
            val imageView = ImageView(context)
            imageView.setImageResource(
                if (i == currentPosition) {
                    IconResources.dot_selected
                } else {
                    IconResources.dot_unselected
                },
            )
            val height = DensityUtils.dpToPx(3.0f, context)
            val padding = height / 2
            imageView.layoutParams =
                LinearLayout.LayoutParams(width, height)
            imageView.setPadding(padding, 0, padding, 0)
            dotViews.add(imageView)
            binding.photoPageDot.addView(imageView)
        }
    }

    /**
     * Serves as the panel's own click handler, so tapping the open photo request panel closes it.
     */
    private fun hidePhotoRequestButton(binding: ProfilePartnerImagesBinding) {
        if (binding.detail.visibility == View.VISIBLE) {
            binding.detail.visibility = View.GONE
        }
    }

    /**
     * Compares with the partner's unblurred main committed option image using Image equality, not
     * by id.
     */
    private fun isMainCommittedOptionImage(image: Image): Boolean {
        return image == container.shownPartner.mainCommittedOptionImageWithoutBlur
    }

    /**
     * Loads the given animation, applies an anticipate-overshoot interpolator with tension 0.5,
     * plays a haptic tick at its start and end, and runs it on the carousel.
     */
    private fun playHintAnimation(binding: ProfilePartnerImagesBinding, @AnimRes resId: Int) {
        AnimationUtils.loadAnimation(binding.root.context, resId).apply {
            interpolator = AnticipateOvershootInterpolator(0.5f)
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        binding.viewPager.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        binding.viewPager.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        // Nothing
                    }
                },
            )
        }.also {
            binding.viewPager.startAnimation(it)
        }
    }

    /**
     * Loads the last blurred image into blurImage through Picasso, as a large square with a blur
     * transformation and the standard placeholder.
     */
    private fun loadBlurredPhoto(binding: ProfilePartnerImagesBinding, content: ContentResult) {
        val context = binding.root.context

        val allImagesTypesWithBlur = content.shownPartner.allImagesTypesWithBlur
        // The last element is read through lastIndex, so the list must not be empty at this point.
        PicassoHelper.loadWithTransformation(
            allImagesTypesWithBlur[allImagesTypesWithBlur.lastIndex].url,
            binding.blurImage,
            PicassoHelper.Param.LARGE_SQUARE,
            ImagePlaceholder.PairsPlaceholder,
            null,
            // RenderScript blurs up to a radius of 25; shrinking the photo by 80 / 25 first gives
            // the blur of radius 80.
            BlurTransformation(context, 25f, 80 / 25f),
        )
    }

    /**
     * Sets up the photo request panel. If the partner allows photo requests and a request already
     * exists in the match status, it shows the sent text, the main text and the sub text without
     * an OK button. Otherwise, if a request can be sent, it shows the OK button, which calls the
     * listener. In all other cases it hides the panel and plays the right bounce. When the panel
     * is shown, tapping it closes it again.
     */
    private fun onViewPhotoRequestClick(binding: ProfilePartnerImagesBinding, content: ContentResult) {
        val context = binding.root.context
        val partner = content.shownPartner

        when {
            (partner as? Partner.DetailPartner)?.canSendPhotoRequest == true -> {
                when {
                    content.shownPartner.state.photoRequest() -> {
                        binding.detail.visibility = View.VISIBLE
                        binding.detailPhotoRequestTextSent.visibility = View.VISIBLE
                        binding.detailPhotoRequestTextOk.visibility = View.GONE
                        binding.detailPhotoRequestText.visibility = View.VISIBLE
                        binding.detailPhotoRequestSubText.visibility = View.VISIBLE
                        binding.detailPhotoRequestTextSent.text =
                            context.getString(StringResources2.photo_request_text)
                        binding.detail.setOnClickListener { hidePhotoRequestButton(binding) }
                    }
                    (partner as? Partner.DetailPartner)?.canSendPhotoRequest == true -> {
                        binding.detail.visibility = View.VISIBLE
                        binding.detailPhotoRequestTextSent.visibility = View.VISIBLE
                        binding.detailPhotoRequestTextOk.visibility = View.VISIBLE
                        binding.detailPhotoRequestText.visibility = View.GONE
                        binding.detailPhotoRequestSubText.visibility = View.GONE
                        binding.detailPhotoRequestTextSent.text =
                            context.getString(StringResources2.photo_request_text)
                        binding.detailPhotoRequestTextOk.setOnClickListener {
                            listener.onPhotoRequestClick(content.shownPartner)
                        }
                        binding.detail.setOnClickListener { hidePhotoRequestButton(binding) }
                    }

                    else -> {
                        // Hiding the panel also clears its click handler, so no handler from an
                        // earlier state remains attached.
                        binding.detail.visibility = View.GONE
                        binding.detail.setOnClickListener(null)
                        playHintAnimation(binding, ResIds.edge_bounce_right)
                    }
                }
            }

            else -> {
                binding.detail.visibility = View.GONE
                binding.detail.setOnClickListener(null)
                playHintAnimation(binding, ResIds.edge_bounce_right)
            }
        }
    }

    /**
     * Releases the badge before the base class unbinds the holder.
     */
    override fun unbind(viewHolder: BindingViewHolder<ProfilePartnerImagesBinding>) {
        viewHolder.binding.realMindBadge.disposeComposeChildren()
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int {
        return ItemLayouts.item_profile_partner_images
    }

    /**
     * Only the container, me's unblurred main committed image, highlighted and attachedCommunities
     * decide whether the list treats the content as unchanged; other constructor values are not
     * compared.
     */
    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        return other is ProfilePartnerImagesItem &&
            other.container == container &&
            other.me.mainCommittedOptionImageWithoutBlur == me.mainCommittedOptionImageWithoutBlur &&
            other.highlighted == highlighted &&
            other.attachedCommunities == attachedCommunities
    }

    /**
     * Two items stand for the same row when they share the partner relationship id.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return other is ProfilePartnerImagesItem &&
            other.container.value.partner.id == container.value.partner.id
    }
}

// The partner that the carousel shows: the loaded detail, else the list entry's summary.
private val ContentResult.shownPartner: Partner
    get() = value.partner.detail ?: value.partner.toSummaryPartner()
