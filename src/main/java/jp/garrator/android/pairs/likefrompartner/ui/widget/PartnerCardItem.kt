/*
 * Builds one partner's profile card in a RecyclerView list of grouped items. It fills the card
 * from a PartnerContent, the viewer's own Me data and several flags. bind runs a fixed series of
 * private bind helpers over one ProfileViewBinding. Each helper reads
 * partnerContent.partner.detailPartner and sets texts, images and visibilities; two of them
 * install fresh GroupAdapters for the nested balloon list and the sub-photo strip. Card clicks,
 * balloon animation results and committed-option button clicks go out through AppDispatcher or the
 * callbacks passed in, so the item holds no mutable state of its own.
 */
package jp.garrator.android.pairs.likefrompartner.ui.widget

import com.xwray.groupie.GroupieViewHolder
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.profile.LegacySinglePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation
import jp.garrator.android.pairs.core.main.legacy.widget.behavior.GetLastLoginResourceBehavior
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import unnamed.AppDispatcher
import unnamed.BindableItem
import unnamed.ColorResolver
import unnamed.ColorRes
import unnamed.DistanceDisplay
import unnamed.GroupAdapter
import unnamed.IconResources
import unnamed.LikeFromMeItem
import unnamed.ListItem
import unnamed.MainImageSource
import unnamed.NoLikeItem
import unnamed.ChoiceSummaryItem
import unnamed.ChoiceItem
import unnamed.PartnerListItem2
import unnamed.ProfileViewBinding
import unnamed.StringResources2
import unnamed.StringUtils
import unnamed.AppAction
import unnamed.ViewBinding
import unnamed.ColorOverlayTransformation
import unnamed.LayoutResources

/**
 * One card item per partner. It is compared by partner id for identity and by a subset of its
 * fields for content, so the list adapter can decide whether to rebind.
 */
class PartnerCardItem(
    val partnerContent: PartnerContent,
    private val me: Me,
    private val isCommittedOptionAddButtonEnabled: Boolean,
    private val onClickAddCommittedOptionPhoto: () -> Unit,
    private val onClickRealMindMatchCountLabel: () -> Unit,
    private val messageBalloonAnimation: MessageBalloonAnimation,
    private val distanceSearchStatus: Boolean,
    source: LegacySinglePartnerProfileSource
) : BindableItem<ProfileViewBinding>() {

    private val source: LegacySinglePartnerProfileSource

    init {
        this.source = source
    }

    /**
     * Sends the signal built from selectedPhotoIndex, so whatever handles the click knows which
     * photo the card was showing.
     */
    private fun onCardClicked(view: View) {
        AppDispatcher.dispatch(source.getCardClickSignal(partnerContent.selectedPhotoIndex))
    }

    private fun onRealMindMatchCountClicked() {
        onClickRealMindMatchCountLabel()
    }

    /**
     * そのユーザーがしているいいね・Lookする・メッセージを構築する
     */
    private fun buildDetailItems(partner: Partner.DetailPartner): List<BindableItem<out ViewBinding>> {
        // Picks the balloon rows for the partner's state. Like and Look intent lists give one
        // LikeFromMeItem per intent. No intents gives a single NoLikeItem. A message with intents
        // gives one ChoiceItem per intent, with the ChoiceSummaryItem appended last. A message
        // alone gives only the summary. Hidden gives an empty list, which bindMessageLike uses to
        // hide the balloon card.
        val partnerListItem = PartnerListItem2.fromPartner(partner)

        when (partnerListItem) {
            is PartnerListItem2.IntentsItem.IntentsList.LikeIntents -> {
                return partnerListItem.intents.map { LikeFromMeItem(partner, partnerListItem, it) }
            }
            is PartnerListItem2.IntentsItem.IntentsList.LookIntents -> {
                return partnerListItem.intents.map { LikeFromMeItem(partner, partnerListItem, it) }
            }
            is PartnerListItem2.IntentsItem.NoIntents -> {
                return listOf(NoLikeItem(partner))
            }
            is PartnerListItem2.MessageItem.MessageWithIntents.LikeMessageWithIntents -> {
                return partnerListItem.intents.map { ChoiceItem(partner, it) }
                    .plus(ChoiceSummaryItem(partner, partnerListItem))
            }
            is PartnerListItem2.MessageItem.MessageWithIntents.LookMessageWithIntents -> {
                return partnerListItem.intents.map { ChoiceItem(partner, it) }
                    .plus(ChoiceSummaryItem(partner, partnerListItem))
            }
            is PartnerListItem2.MessageItem.LikeMessage -> {
                return listOf(ChoiceSummaryItem(partner, partnerListItem))
            }
            is PartnerListItem2.MessageItem.LookMessage -> {
                return listOf(ChoiceSummaryItem(partner, partnerListItem))
            }
            is PartnerListItem2.Hidden -> {
                return emptyList()
            }
        }
    }

    /**
     * ユーザープロフィールの一番上にあるニックネームを含むエリアをセットする
     */
    private fun bindProfile(ft: ProfileViewBinding) {
        // ニックネームを表示する
        val partner = partnerContent.partner.detailPartner

        // The nickname goes through StringUtils.truncate with a limit of 4. An empty nickname
        // skips that call and shows an empty string.
        ft.firstText.text =
            if (partner.nickname.isNotEmpty()) StringUtils.truncate(partner.nickname, 4) else ""
        ft.subtitleText.text =
                ft.root.context.getString(
                    StringResources2.ageFormat,
                    partnerContent.partner.age.toString()
                )

        // DistanceDisplay decides between a distance text and a hidden state, using the distance
        // search flag, the distance id, the distance in metres and the residence state. The two
        // branches below show either the label/value pair or the footer, never both.
        val distance = DistanceDisplay.create(
            distanceSearchStatus,
            partner.profile.distanceId,
            partner.profile.distanceByMeter,
            partner.profile.residenceStateId
        )
        when (distance) {
            is DistanceDisplay.Text -> {
                ft.labelText.text = distance.text
                // The suffix string is added only when lastLogin.distanceType is non-zero; a type
                // of 0 leaves the value text empty.
                ft.valueText.text = if (partnerContent.partner.lastLogin.distanceType != 0) {
                    ft.root.context.getString(StringResources2.distanceSuffix)
                } else {
                    ""
                }
                ft.labelText.visibility = distance.visibility
                ft.valueText.visibility = distance.visibility
                ft.footerText.visibility = View.GONE
            }
            is DistanceDisplay.Hidden -> {
                // When the distance is hidden, the footer takes the last-login location text in
                // its place, and the label and value views are removed from the layout.
                ft.footerText.visibility = distance.visibility
                ft.footerText.text = partnerContent.partner.lastLogin.locationText
                ft.labelText.visibility = View.GONE
                ft.valueText.visibility = View.GONE
            }
        }
    }

    /**
     * メイン写真がコミットオプション写真の場合、アイコンを表示させる
     */
    private fun bindCommittedOptionIcon(ft: ProfileViewBinding, image: Image) {
        // Compares against the partner's unblurred committed-option image using Image equality.
        // The icon is visible, and set to its committed state, only when the displayed image is
        // that one.
        val isCommittedOptionImage =
            image == partnerContent.partner.detailPartner.mainCommittedOptionImageWithoutBlur

        ft.optionIcon.visibility =
            if (isCommittedOptionImage) {
                View.VISIBLE
            } else {
                View.GONE
            }
        ft.optionIcon.setIcon(isCommittedOptionImage)
    }

    /**
     * 自分のコミットオプション写真の状態に応じて、追加ボタンと表示テキストをセットする
     */
    private fun bindAddCommittedOptionButton(ft: ProfileViewBinding, image: Image) {
        // コミットオプション画像に関わる表示
        // メイン画像がブラーのかかったコミプオ画像だったときのみ表示
        val isCommittedOptionImage =
            image == partnerContent.partner.detailPartner.mainBlurCommittedOptionImage

        // Branches on the viewer's own unblurred committed-option image. If it is missing or its
        // review is NG, the add button is offered, and shown only when
        // isCommittedOptionAddButtonEnabled is true. If its review is pending, the waiting text is
        // shown and the button is hidden.
        when {
            // null または 否認✗ のときには、追加ボタンを表示
            me.mainCommittedOptionImageWithoutBlur == null ||
                    me.mainCommittedOptionImageWithoutBlur?.isReviewNG() == true -> {
                ft.nameText.setText(StringResources2.addCommittedOptionPhoto)
                ft.actionLayout.setOnClickListener { onAddCommittedOptionPhotoClicked(it) }
                ft.actionLayout.visibility =
                    if (isCommittedOptionAddButtonEnabled) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            // 審査中のときには【審査待ち】というテキストを表示
            me.mainCommittedOptionImageWithoutBlur?.isReviewWaiting() == true -> {
                // Reached only when the image exists and is not NG, because the first branch
                // catches the null and NG cases.
                ft.nameText.setText(StringResources2.reviewWaiting)
                ft.actionLayout.visibility = View.GONE
            }
        }

        // The whole committed-option block is shown only when the main photo is the partner's
        // blurred committed-option image, whatever the viewer's own image state.
        ft.footerLayout.visibility =
            if (isCommittedOptionImage) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * コミットオプション写真の追加ボタンが押されたときの処理
     */
    private fun onAddCommittedOptionPhotoClicked(view: View) {
        onClickAddCommittedOptionPhoto()
    }

    /**
     * コミュニティ名(1~3)を記載させる
     */
    private fun bindCommunityNames(ft: ProfileViewBinding) {
        // コミュニティに関わる表示
        val partner = partnerContent.partner.detailPartner

        // Shows the name body and hides the photo overlay and count, the reverse of
        // bindJoinedCommunityPhotos. bind calls exactly one of the two, so the card shows one
        // community style.
        ft.bodyLayout.visibility = View.VISIBLE
        ft.overlayLayout.visibility = View.GONE
        ft.countText.visibility = View.GONE

        // コミュニティ３つまで表示
        val communityTexts = listOf(ft.secondText,
            ft.thirdText,
            ft.fourthText
        )
        // All three rows are hidden first, so a recycled card drops rows left from an earlier
        // partner that had more communities.
        communityTexts.forEach {
            it.visibility = View.GONE
        }
        // take(3) keeps the index within the three text views. For example, five communities fill
        // all three rows, and one community fills only secondText.
        partner.communities.take(3).forEachIndexed { index, community ->
            communityTexts[index].text = community.name
            communityTexts[index].visibility = View.VISIBLE
        }
    }

    /**
     * ユーザーが参加しているコミュニティ表示において、参加しているコミュニティ数によって表示させる画像の枚数を変更させる
     */
    private fun bindJoinedCommunityPhotos(ft: ProfileViewBinding) {
        // コミュニティに関わる表示
        val partner = partnerContent.partner.detailPartner

        ft.bodyLayout.visibility = View.GONE
        ft.overlayLayout.visibility = View.VISIBLE
        ft.countText.visibility = View.VISIBLE

        // コミュニティ数によって表示させる画像を変える
        val context = ft.root.context

        // Only joined communities count here; bind calls this method only when this list is
        // non-empty.
        val joinedCommunityList = partner.communities.filter { it.isJoin }

        // Picks the unit string by count: 10 or more joined communities use the many form, 1 to 9
        // use the few form.
        val textMember: String =
            if (joinedCommunityList.size >= 10) {
                context.getString(StringResources2.communityUnitMany)
            } else {
                context.getString(StringResources2.communityUnitFew)
            }

        ft.countText.text =
            context.getString(
                StringResources2.joinedCommunityCountFormat,
                joinedCommunityList.size.toString(),
                textMember
            )

        // More than four joined communities means some are not pictured, so the status text is
        // shown.
        if (joinedCommunityList.size > 4) {
            ft.statusText.visibility = View.VISIBLE
        } else {
            ft.statusText.visibility = View.GONE
        }

        val photos = listOf(ft.photoPrimary,
            ft.photoSecond,
            ft.photoThird,
            ft.photoFourth
        )
        photos.forEach {
            it.visibility = View.GONE
        }
        // At most four photos are loaded, one per image view. With more than four joined
        // communities, the fourth photo gets a colour overlay. For example, 6 joined shows photos
        // 1 to 3 plain and photo 4 tinted; exactly 4 joined shows all four plain.
        joinedCommunityList.take(4).forEachIndexed { index, community ->
            photos[index].visibility = View.VISIBLE
            // 5以上のコミュニティ参加の場合に、4枚目の画像に色を重ねる
            if (joinedCommunityList.size > 4 && index == 3) {
                PicassoHelper.loadWithTransformation(
                    community.photoUrl,
                    photos[index],
                    PicassoHelper.Param.SMALL_SQUARE,
                    ImagePlaceholder.PairsPlaceholder,
                    null,
                    ColorOverlayTransformation(ColorResolver.getColor(context, ColorRes.photoOverlay))
                )
            } else {
                PicassoHelper.load(
                    community.photoUrl,
                    photos[index],
                    PicassoHelper.Param.SMALL_SQUARE
                )
            }
        }
    }

    /**
     * ユーザーのオンライン状態をアイコンで表示する
     */
    private fun bindOnlineStatus(ft: ProfileViewBinding) {
        // オンライン中のときのみアイコンを表示する
        when (GetLastLoginResourceBehavior.resolve(partnerContent.partner.detailPartner)) {
            // The divider is shown only for OnLineNow; every other last-login state hides it.
            GetLastLoginResourceBehavior.OnLineNow -> {
                ft.divider.visibility = View.VISIBLE
            }

            GetLastLoginResourceBehavior.OnLineStay,
            GetLastLoginResourceBehavior.OffLine,
            GetLastLoginResourceBehavior.Nothing -> {
                ft.divider.visibility = View.GONE
            }
        }
    }

    /**
     * カード上のアイコンとテキストを表示する
     */
    private fun bindCardOverlay(ft: ProfileViewBinding) {
        // The overlay icon and text both come from the one behavior object chosen from the
        // partner's data.
        val behavior = GetCardOverlayResourceBehavior.fromPartner(partnerContent.partner.detailPartner)
        ft.iconImage.setImageResource(behavior.iconResource)
        ft.detailText.text = ft.root.context.getString(behavior.text)
    }

    /**
     * メイン写真(各メイン画像、ブラーかかったコミプオ画像、メイン画像、コミプオ画像)を表示させる
     */
    private fun bindMainPhoto(ft: ProfileViewBinding) {
        // 前回の画像が残らないようにクリアする
        ft.circleView.setImageDrawable(null)

        val partner = partnerContent.partner.detailPartner

        when (val urlOrResource = MainImageSource.fromPartner(partner)) {
            is MainImageSource.UrlImage -> {
                // Chooses the image in three steps: first the image at selectedPhotoIndex, then
                // the first image whose url matches the source url, then
                // committedOptionOrMainImage. For example, index 2 with five images gives the
                // third image; index 7 with five images falls through to the url match.
                val image = partner.allImagesTypesWithBlur.getOrNull(
                        partnerContent.selectedPhotoIndex
                    ) ?: partner.allImagesTypesWithBlur.firstOrNull {
                            image -> image.url == urlOrResource.url
                    } ?: partner.committedOptionOrMainImage
                //メインの画像を表示
                PicassoHelper.load(
                    image.url,
                    ft.circleView,
                    PicassoHelper.Param.LARGE_SQUARE
                )

                // コミットオプション画像に関わる表示をセットする
                bindCommittedOptionIcon(ft, image)
                bindAddCommittedOptionButton(ft, image)
            }
            is MainImageSource.CommittedOption -> {
                // The CommittedOption and MainImage cases both show committedOptionOrMainImage and
                // run the same committed-option bindings as the url case.
                val image = partner.committedOptionOrMainImage
                PicassoHelper.load(
                    image.url,
                    ft.circleView,
                    PicassoHelper.Param.LARGE_SQUARE
                )
                bindCommittedOptionIcon(ft, image)
                bindAddCommittedOptionButton(ft, image)
            }
            is MainImageSource.MainImage -> {
                val image = partner.committedOptionOrMainImage
                PicassoHelper.load(
                    image.url,
                    ft.circleView,
                    PicassoHelper.Param.LARGE_SQUARE
                )
                bindCommittedOptionIcon(ft, image)
                bindAddCommittedOptionButton(ft, image)
            }
            is MainImageSource.ResourceImage -> {
                // A resource image has no Image object, so the committed-option icon and button
                // bindings are not run for it.
                ft.circleView.setImageResource(urlOrResource.resId)
            }
        }
    }

    /**
     * 受け取ったいいね・Look・メッセージをバルーンでちょっと複雑なアニメーションをさせて表示させる
     */
    private fun bindMessageLike(ft: ProfileViewBinding) {
        val context = ft.root.context
        val partner = partnerContent.partner.detailPartner

        // 吹き出し
        ft.badgeCard.setBackgroundResource(IconResources.balloonBackground)
        // A new vertical layout manager and a new adapter are installed on every bind, so rows
        // from a previously bound partner are replaced.
        ft.listView.apply {
            layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
            val adapter_ = GroupAdapter<GroupieViewHolder>()
            adapter = adapter_

            // An empty result, which comes from the Hidden state, hides the balloon card while the
            // container stays in the layout.
            val badges = buildDetailItems(partner)
            if (badges.isEmpty()) {
                ft.badgeCard.visibility = View.GONE
            } else {
                ft.badgeCard.visibility = View.VISIBLE
            }
            adapter_.addAll(badges)
            ft.infoLayout.visibility = View.VISIBLE
            // Start plays the entrance animation, which itself makes the container visible. End
            // shows the balloon at once without animating. None keeps the space but hides the
            // balloon.
            when (messageBalloonAnimation) {
                MessageBalloonAnimation.Start -> playMessageBalloonAnimation(ft.infoLayout)
                MessageBalloonAnimation.End -> ft.infoLayout.visibility = View.VISIBLE
                MessageBalloonAnimation.None -> ft.infoLayout.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * プロフィールに小枠で表示されるサブ写真を表示させる
     */
    private fun bindImageList(ft: ProfileViewBinding) {
        ft.secondList.apply {
            // Change animations are turned off so rebinding the same photo items does not run the
            // change animation on each thumbnail.
            val itemAnimator = itemAnimator
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(ft.root.context, RecyclerView.HORIZONTAL, false)
        }

        val partner = partnerContent.partner.detailPartner

        val adapter_ = GroupAdapter<GroupieViewHolder>()
        val items = mutableListOf<BindableItem<out ViewBinding>>()
        // At most five thumbnails are built from allImagesTypesWithBlur; any further images are
        // counted in a trailing MoreIcon.
        val firstFiveItem = partner.allImagesTypesWithBlur.take(5).map {
            SubPhotoAdapterItem(SubPhotoAdapterItem.PhotoItem.SubPhoto(partnerContent, it))
        }
        items.addAll(firstFiveItem)
        when {
            // The MoreIcon shows the sixth image and the count of images beyond the first five.
            // For example, 8 images give 8 - 5 = 3, and 103 images give 98. At 104 or more, the
            // count is capped at 99.
            partner.allImagesTypesWithBlur.size > 5 -> {
                items.add(
                    if (partner.allImagesTypesWithBlur.size >= 104) { // 残りが99枚以上の時は表示を99とする
                        SubPhotoAdapterItem(
                            SubPhotoAdapterItem.PhotoItem.MoreIcon(
                                partnerContent,
                                partner.allImagesTypesWithBlur[5],
                                99
                            )
                        )
                    } else {
                        SubPhotoAdapterItem(
                            SubPhotoAdapterItem.PhotoItem.MoreIcon(
                                partnerContent,
                                partner.allImagesTypesWithBlur[5],
                                partner.allImagesTypesWithBlur.size - 5
                            )
                        )
                    }
                )
            }
        }
        adapter_.addAll(items)
        ft.secondList.adapter = adapter_
    }

    private fun playMessageBalloonAnimation(view: View) {
        // Local listener that reports the animation's outcome to AppDispatcher.
        class BalloonAnimatorListener : Animator.AnimatorListener {

            override fun onAnimationRepeat(p0: Animator) { /* Not use */ }

            /**
             * On end, dispatches ShowPartnerBalloon with End for this partner.
             */
            override fun onAnimationEnd(p0: Animator) {
                val partner = partnerContent.partner.detailPartner
                AppDispatcher.dispatch(
                    AppAction.PartnerAction.ChatAction.PartnerBalloonAction
                        .ShowPartnerBalloon(partner, MessageBalloonAnimation.End)
                )
            }

            /**
             * Cancel dispatches the same End action as a normal end, so an interrupted animation
             * reports the same final state as a completed one.
             */
            override fun onAnimationCancel(p0: Animator) {
                val partner = partnerContent.partner.detailPartner
                AppDispatcher.dispatch(
                    AppAction.PartnerAction.ChatAction.PartnerBalloonAction
                        .ShowPartnerBalloon(partner, MessageBalloonAnimation.End)
                )
            }

            override fun onAnimationStart(p0: Animator) { /* Not use */ }
        }

        // The balloon scales from 0 to 1 and fades in from alpha 0. It slides in from 500 px to
        // the left and from half its measured height below, all settling at the view's normal
        // position.
        val propertyValuesHolders = mutableListOf<PropertyValuesHolder>()
        propertyValuesHolders.apply {
            this.add(
                PropertyValuesHolder.ofFloat(
                    "scaleX", 0.0f, 1.0f
                )
            )
            this.add(
                PropertyValuesHolder.ofFloat(
                    "scaleY", 0.0f, 1.0f
                )
            )
            this.add(
                PropertyValuesHolder.ofFloat(
                    "translationX", -500.0f, 0.0f
                )
            )
            // Uses measuredHeight at the moment the animation is built; a view that has not been
            // measured yet gives 0, so there is no vertical slide.
            this.add(
                PropertyValuesHolder.ofFloat(
                    "translationY", (view.measuredHeight.toFloat() / 2), 0.0f
                )
            )
            this.add(
                PropertyValuesHolder.ofFloat(
                    "alpha", 0.0f, 1.0f
                )
            )
        }
        // アニメータ作成
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view, *propertyValuesHolders.toTypedArray()
        )
        objectAnimator.apply {
            // Runs for 500 ms after a 300 ms delay. The OvershootInterpolator with tension 1.2
            // carries the balloon slightly past full size and position before it settles.
            duration = ACTION_LAYOUT_ANIMATE_PERIOD
            startDelay = 300
            interpolator = OvershootInterpolator(1.2f)
            // With auto-cancel, starting this animator cancels any running ObjectAnimator on the
            // same view with the same properties, and that cancel then dispatches End.
            this.setAutoCancel(true)
        }
        // リスナ
        objectAnimator.addListener(BalloonAnimatorListener())
        // 初期状態を設定
        (objectAnimator.target as View).apply {
            // Scale is set to 0 before start because of the 300 ms start delay; without it, the
            // now-visible view would appear at full size until the animator applies its first
            // values.
            visibility = View.VISIBLE
            scaleX = 0.0f
            scaleY = 0.0f
        }
        // 実行
        objectAnimator.start()
    }

    companion object {

        /**
         * Balloon animation duration in milliseconds.
         */
        private const val ACTION_LAYOUT_ANIMATE_PERIOD = 500L
    }

    /**
     * Runs the bind helpers in a fixed order. bindMainPhoto runs before bindMessageLike and the
     * rest, and it calls the committed-option bindings itself.
     */
    override fun bind(binding: ProfileViewBinding, position: Int) {
        bindCardOverlay(binding)
        bindMainPhoto(binding)
        bindMessageLike(binding)
        // The sub-photo strip is bound only when the partner has at least one image. With no
        // images the strip gets an empty adapter.
        if (partnerContent.partner.detailPartner.allImagesTypesWithBlur.isNotEmpty()) {
            bindImageList(binding)
        } else {
            binding.secondList.adapter = GroupAdapter<GroupieViewHolder>()
        }
        bindOnlineStatus(binding)
        bindProfile(binding)

        // ユーザーがコミュニティを1つも持っていない場合(bottomContent非表示)、1つでも持っている場合(bottomContent表示)
        val partner = partnerContent.partner.detailPartner

        // The bottom area is shown only when the partner has communities. Inside it, the name
        // style or the joined-photo style is chosen by whether any community is joined.
        binding.bottomLayout.visibility =
            if (partner.communities.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // コミュニティがある場合には参加状況に応じて表示を切り替える
        if (partner.communities.isNotEmpty()) {
            // ユーザーが参加しているコミュニティを全て指定
            val joinedCommunityList = partner.communities.filter { it.isJoin }
            if (joinedCommunityList.isEmpty()) {
                // ユーザーが未参加の時
                bindCommunityNames(binding)
            } else {
                // ユーザーが参加している時
                bindJoinedCommunityPhotos(binding)
            }
        }

        // カードがクリックされると、クリックシグナルを送る
        binding.topCard.setOnClickListener { view ->
            run {
                onCardClicked(view)
            }
        }

        // RealMindマッチ数が1以上の場合、マッチ数ラベルを表示する
        val realMindMatchCount: Int = partner.realMindMatchCount

        // The match count label is shown only for a count of 1 or more, with a click handler that
        // forwards to the callback passed into the constructor.
        if (realMindMatchCount > 0) {
            binding.matchCountLabel.visibility = View.VISIBLE
            binding.matchCountLabel.update(realMindMatchCount) {
                onRealMindMatchCountClicked()
            }
        } else {
            binding.matchCountLabel.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): ProfileViewBinding {
        return ProfileViewBinding.bind(view)
    }

    /**
     * Compares every constructor value, including the two callbacks and source. The callbacks are
     * function objects, so they compare by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PartnerCardItem) return false

        if (partnerContent != other.partnerContent) return false
        if (me != other.me) return false
        if (isCommittedOptionAddButtonEnabled != other.isCommittedOptionAddButtonEnabled) return false
        if (onClickAddCommittedOptionPhoto != other.onClickAddCommittedOptionPhoto) return false
        if (onClickRealMindMatchCountLabel != other.onClickRealMindMatchCountLabel) return false
        if (messageBalloonAnimation != other.messageBalloonAnimation) return false
        if (distanceSearchStatus != other.distanceSearchStatus) return false
        if (source != other.source) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, in the same order, so equal
     * items give equal hashes.
     */
    override fun hashCode(): Int {
        var result = partnerContent.hashCode()
        result = 31 * result + me.hashCode()
        result = 31 * result + isCommittedOptionAddButtonEnabled.hashCode()
        result = 31 * result + onClickAddCommittedOptionPhoto.hashCode()
        result = 31 * result + onClickRealMindMatchCountLabel.hashCode()
        result = 31 * result + messageBalloonAnimation.hashCode()
        result = 31 * result + distanceSearchStatus.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun getLayout(): Int {
        return LayoutResources.partnerCardItem
    }

    /**
     * Content equality checks only partnerContent, the balloon animation state, the viewer's
     * unblurred committed-option image and the add-button flag. A change to any other field alone
     * does not count as changed content.
     */
    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        return other is PartnerCardItem &&
                other.partnerContent == partnerContent &&
                other.messageBalloonAnimation == messageBalloonAnimation &&
                other.me.mainCommittedOptionImageWithoutBlur ==
                me.mainCommittedOptionImageWithoutBlur &&
                other.isCommittedOptionAddButtonEnabled == isCommittedOptionAddButtonEnabled
    }

    /**
     * Items are the same card when the partner id matches, even if the content differs. The
     * adapter then uses areContentsTheSame to decide whether to rebind.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return other is PartnerCardItem &&
                other.partnerContent.partner.id == partnerContent.partner.id
    }

    /**
     * Lists every constructor value; the callbacks print through their own toString.
     */
    override fun toString(): String {
        return "PartnerCardItem(" +
            "partnerContent=$partnerContent, " +
            "me=$me, " +
            "isCommittedOptionAddButtonEnabled=$isCommittedOptionAddButtonEnabled, " +
            "onClickAddCommittedOptionPhoto=$onClickAddCommittedOptionPhoto, " +
            "onClickRealMindMatchCountLabel=$onClickRealMindMatchCountLabel, " +
            "messageBalloonAnimation=$messageBalloonAnimation, " +
            "distanceSearchStatus=$distanceSearchStatus, " +
            "source=$source" +
            ")"
    }
}
