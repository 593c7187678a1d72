/*
 * Builds the rows of a partner detail list. Each sealed subtype holds one DetailPartner, names its
 * layout, creates its view binding from an inflated view and fills that binding in bind. isSameAs
 * and hasSameContentAs only compare rows of the same subtype, so rows of different kinds never
 * match. Clicks go out through a listener or lambda given at construction; no row acts on a click
 * itself. PartnerInfoItem does most of the work: its bind fills the main image, a nested action
 * list, an action panel, message boxes and up to six profile cells, in a fixed order.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner
import jp.garrator.android.pairs.core.main.legacy.widget.behavior.GetLastLoginResourceBehavior
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

/**
 * Every row exposes its partner through getDetailPartner, so the comparisons can read it without
 * knowing the subtype.
 */
sealed class PartnerDetailItem<T : ViewBinding> : BindingItem<T>() {

    abstract fun getDetailPartner(): DetailPartner

    /**
     * Row with a single like button. Each bind sets a new click listener, so a recycled view calls
     * this row's listener and not an earlier row's.
     */
    class LikeButtonItem(private val detailPartner: DetailPartner,
                         private val onClickLikeListener: OnClickLikeListener
    ) : PartnerDetailItem<LikeItemBinding>() {

        override fun getDetailPartner(): DetailPartner {
            return detailPartner
        }

        interface OnClickLikeListener {
            fun onClick()
        }

        override fun bind(viewBinding: LikeItemBinding, position: Int) {
            viewBinding.likeButton.setOnClickListener {
                onClickLikeListener.onClick()
            }
        }

        override fun createBinding(view: View): LikeItemBinding {
            return LikeItemBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_partner_detail_like
        }

        /**
         * Two rows are the same item only when both are LikeButtonItem and their partners are
         * equal by ==. Any other row type gives false.
         */
        override fun isSameAs(other: ListItem<*>): Boolean {
            if (other is LikeButtonItem) {
                return other.getDetailPartner() == getDetailPartner()
            }
            return false
        }

        /**
         * Content matches when the partner ids agree, so two rows with the same id count as
         * unchanged even if other partner fields differ.
         */
        override fun hasSameContentAs(other: ListItem<*>): Boolean {
            if (other is LikeButtonItem) {
                return other.getDetailPartner().id == getDetailPartner().id
            }
            return false
        }
    }

    /**
     * Row that shows other partners as horizontal cards. The row itself is passed to each card as
     * its click listener, so card clicks arrive in onItemClick and go on to the lambda.
     */
    class RecommendationItem(
            private val detailPartner: DetailPartner,
            private val partners: List<DetailPartner>,
            private val onItemRecommendClicked: (DetailPartner) -> Unit
    ) : PartnerDetailItem<RecommendationBinding>(),  RecommendationCards.PartnerCardItem.ItemClickListener {

        override fun getDetailPartner(): DetailPartner {
            return detailPartner
        }

        override fun bind(viewBinding: RecommendationBinding, position: Int) {
            // Builds one card per entry in partners, in list order, and an empty list gives no
            // cards. The tag "from_partner" is passed to every card as is.
            val cards = partners
                .map {
                    RecommendationCards.PartnerCardItem(
                        viewBinding.root.context, it,
                        "from_partner", this
                    )
                }

            // A new adapter and layout manager are created on every bind, so a recycled view shows
            // this row's cards and not the previous row's.
            val adapter: wX0<*> = wX0<GroupieViewHolder>()
            adapter.update(cards)


            viewBinding.recommendationList.apply {
                layoutManager = LinearLayoutManager(viewBinding.root.context)
                    .apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }

                this.adapter = adapter
            }

        }

        override fun createBinding(view: View): RecommendationBinding {
            return RecommendationBinding.bind(view)
        }


        override fun getLayoutId(): Int {
            return R.layout.item_partner_detail_recommendation
        }

        override fun isSameAs(other: ListItem<*>): Boolean {
            if (other is RecommendationItem) {
                return other.getDetailPartner() == getDetailPartner()
            }
            return false
        }

        override fun hasSameContentAs(other: ListItem<*>): Boolean {
            if (other is RecommendationItem) {
                return other.getDetailPartner().id == getDetailPartner().id
            }
            return false
        }

        /**
         * Forwards the partner of the clicked card, not this row's own detailPartner.
         */
        override fun onItemClick(partner: DetailPartner) {
            onItemRecommendClicked(partner)
        }
    }

    /**
     * Row that shows only the partner's main image, loaded at small square size.
     */
    class PartnerImageItem(private val detailPartner: DetailPartner) : PartnerDetailItem<PartnerImageBinding>() {

        override fun getDetailPartner(): DetailPartner {
            return detailPartner
        }

        override fun bind(viewBinding: PartnerImageBinding, position: Int) {
            val mainImage = viewBinding.image

            // Clearing the image first stops a recycled view from showing the previous partner's
            // picture while the new one loads.
            mainImage.setImageDrawable(null)

            PicassoHelper.load(
                    url = getDetailPartner().mainImage.url,
                    view = mainImage,
                    param = PicassoHelper.Param.SMALL_SQUARE)

        }

        override fun createBinding(view: View): PartnerImageBinding {
            return  PartnerImageBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_partner_detail_image
        }

        override fun isSameAs(other: ListItem<*>): Boolean {
            if (other is PartnerImageItem) {
                return other.getDetailPartner() == getDetailPartner()
            }
            return false
        }

        override fun hasSameContentAs(other: ListItem<*>): Boolean {
            if (other is PartnerImageItem) {
                return other.getDetailPartner().id == getDetailPartner().id
            }
            return false
        }

    }

    /**
     * Main profile row. userType decides whether message-based actions and message boxes are
     * shown, and the listener receives the panel's action config together with this row's partner.
     */
    class PartnerInfoItem(private val detailPartner: DetailPartner,
                          private val userType: String,
                          private val onClickLikeListener: PartnerActionListener)
        : PartnerDetailItem<PartnerDetailBinding>() {

        override fun getDetailPartner(): DetailPartner {
            return detailPartner
        }

        interface PartnerActionListener {
            fun onAction(actionConfig: ApproachIcon.ApproachBehaviorIcon, partner: DetailPartner)
        }

        /**
         * Maps the partner's PartnerListItem2 case to the rows of the nested action list. Hidden
         * gives no rows. An intents list gives one LikeFromMeItem per message, and no intents
         * gives a single NoLikeItem. A message case gives choice rows followed by a summary row,
         * but only for three allowed user types.
         */
        private fun buildActions(partner: DetailPartner): List<BindingItem<out ViewBinding>> {
            val item = PartnerListItem2.fromPartner(partner = partner)
            return when (item) {
                is PartnerListItem2.Hidden -> listOf()
                is PartnerListItem2.IntentsItem -> {
                    when (item) {
                        is PartnerListItem2.IntentsItem.IntentsList -> {
                            when (item) {
                                is PartnerListItem2.IntentsItem.IntentsList.LikeIntents -> {
                                    item.intents
                                }
                                is PartnerListItem2.IntentsItem.IntentsList.LookIntents -> {
                                    item.intents
                                }
                            }.map {
                                LikeFromMeItem(partner, item, it)
                            }
                        }
                        is PartnerListItem2.IntentsItem.NoIntents -> {
                            listOf(NoLikeItem(partner))
                        }
                    }
                }
                is PartnerListItem2.MessageItem -> {
                    // For example, a MessageWithIntents with three intents and userType "favorite"
                    // yields three ChoiceItem rows and then one ChoiceSummaryItem, four rows in
                    // all. Any other userType yields an empty list, which later hides the
                    // container.
                    if (userType == "from_partner" || userType == "from_me" || userType == "favorite") {
                        when (item) {
                            is PartnerListItem2.MessageItem.MessageWithIntents -> {
                                when (item) {
                                    is PartnerListItem2.MessageItem.MessageWithIntents.LikeMessageWithIntents -> {
                                        item.intents
                                    }
                                    is PartnerListItem2.MessageItem.MessageWithIntents.LookMessageWithIntents -> {
                                        item.intents
                                    }
                                }.map { ChoiceItem(partner, it) } + ChoiceSummaryItem(partner, item)
                            }
                            is PartnerListItem2.MessageItem.LikeMessage,
                            is PartnerListItem2.MessageItem.LookMessage -> listOf(ChoiceSummaryItem(partner, item))
                        }
                    } else {
                        listOf()
                    }
                }
            }
        }

        /**
         * Reads the listener and the partner from the passed item rather than from this. In bind
         * that item is always this@PartnerInfoItem.
         */
        private fun handleActionClick(item : PartnerInfoItem, actionConfig: ApproachIcon.ApproachBehaviorIcon, view : View) {
            item.onClickLikeListener.onAction(actionConfig, item.getDetailPartner())
        }

        private fun bindMainImage(jt: PartnerDetailBinding) {
            // メイン画像を表示する

            val mainImage = jt.imageBinding.mainImage

            mainImage.setImageDrawable(null)

            val partner = getDetailPartner()

            val committedOptionWithoutBlurOrMainImage = partner.committedOptionWithoutBlurOrMainImage

            PicassoHelper.load(
                url = committedOptionWithoutBlurOrMainImage.url,
                view = mainImage,
                param = PicassoHelper.Param.SMALL_SQUARE)

            // When the chosen image equals mainCommittedOptionImageWithoutBlur, the
            // committed-option icon is shown and the sub-image layout is hidden. Otherwise it is
            // the reverse, so exactly one of the two is visible.
            val isCommittedOptionImage = committedOptionWithoutBlurOrMainImage == partner.mainCommittedOptionImageWithoutBlur
            jt.imageBinding.committedOptionIcon.visibility = if (isCommittedOptionImage) View.VISIBLE else View.GONE
            jt.imageBinding.committedOptionIcon.setIcon(isCommittedOptionImage)
            jt.imageBinding.subImageLayout.visibility =  if (!isCommittedOptionImage) View.VISIBLE else View.GONE

        }

        /**
         * Chooses which message box is shown. Any signal from the partner (a message, a look, a
         * like or any intent) wins over my own like message, and with neither all three boxes are
         * hidden. For any other userType this method changes nothing.
         */
        private fun bindMessage(jt: PartnerDetailBinding, partner: DetailPartner, userType: String) {
            val messageLookFromMeContainer = jt.messageLookFromMeContainer
            val messageLikeFromPartnerText = jt.messageLikeFromPartnerText
            val messageLikeFromMeContainer = jt.messageLikeFromMeContainer
            val messageLikeFromMeText = jt.messageLikeFromMeText

            val messageFromPartnerContainer = jt.messageFromPartnerContainer
            val state = partner.state

            if (userType == "from_partner" || userType == "from_me" || userType == "favorite") {
                if (state.hasMessageOfLikeFromPartner || state.lookFromPartner || state.likeFromPartner || state.intents.isNotEmpty()) {
                    messageFromPartnerContainer.visibility = View.VISIBLE
                    messageLikeFromMeContainer.visibility = View.GONE
                    messageLookFromMeContainer.visibility = View.GONE
                } else if (state.hasMessageOfLikeFromMe) {
                    // partner_detail.xml nests both of my own boxes in this container, so it stays shown.
                    messageFromPartnerContainer.visibility = View.VISIBLE
                    val messageOfLikeFromMe = state.messageOfLikeFromMe

                    // When state.look is set, the message goes into the look container's text
                    // view; otherwise it goes into the like container's text view. Only the
                    // matching container is shown.
                    if (state.look) {
                        messageLikeFromPartnerText.text = messageOfLikeFromMe
                        messageLookFromMeContainer.visibility = View.VISIBLE
                        messageLikeFromMeContainer.visibility = View.GONE
                    } else {
                        messageLikeFromMeText.text = messageOfLikeFromMe
                        messageLikeFromMeContainer.visibility = View.VISIBLE
                        messageLookFromMeContainer.visibility = View.GONE
                    }

                } else {
                    messageFromPartnerContainer.visibility = View.GONE
                    messageLikeFromMeContainer.visibility = View.GONE
                    messageLookFromMeContainer.visibility = View.GONE
                }
            }
        }

        /**
         * Fills six fixed cell slots with the non-empty profile texts, packed to the front. Titles
         * and texts are resolved by gender from the same resource order, so index i of one matches
         * index i of the other.
         */
        private fun bindCells(jt: PartnerDetailBinding, partner: DetailPartner) {
            val containers = arrayOf(
                jt.cellContainer1,
                jt.cellContainer2,
                jt.cellContainer3,
                jt.cellContainer4,
                jt.cellContainer5,
                jt.cellContainer6
            )

            val titlesViews = arrayOf(
                jt.cellContainer1Title,
                jt.cellContainer2Title,
                jt.cellContainer3Title,
                jt.cellContainer4Title,
                jt.cellContainer5Title,
                jt.cellContainer6Title
            )

            val textsView = arrayOf(
                jt.cellContainer1Text,
                jt.cellContainer2Text,
                jt.cellContainer3Text,
                jt.cellContainer4Text,
                jt.cellContainer5Text,
                jt.cellContainer6Text
            )

            val titles: Array<String>
            val texts: Array<String>
            if (partner.isMale) {
                titles = TextResolver.resolveTitles(
                    jt.root.context,
                    TextResolver.maleTitleResIds()
                )
                texts = TextResolver.resolveMaleTexts(jt.root.context, partner)
            } else {
                titles = TextResolver.resolveTitles(
                    jt.root.context,
                    TextResolver.femaleTitleResIds()
                )
                texts = TextResolver.resolveFemaleTexts(jt.root.context, partner)
            }

            // displayIndex counts filled slots separately from index, so skipped entries leave no
            // gaps. For example, texts ["a", "", "b"] put a in slot 1 and b in slot 2, and slots 3
            // to 6 are hidden. When accountStatus is false, no slot is filled and all six are
            // hidden.
            var displayIndex = 0
            for (index in texts.indices) {
                if (!TextUtils.isEmpty(texts[index]) && partner.accountStatus) {
                    containers[displayIndex].visibility = View.VISIBLE
                    titlesViews[displayIndex].text = titles[index]
                    textsView[displayIndex].text = texts[index]
                    displayIndex++
                }
            }

            // Hides the leftover slots so a recycled view shows no cells from an earlier partner.
            while (displayIndex < 6) {
                containers[displayIndex].visibility = View.GONE
                displayIndex++
            }
        }

        /**
         * Shows the rows from buildActions as a vertical list and hides their container when there
         * are none.
         */
        private fun bindRecommendations(jt: PartnerDetailBinding) {
            val context = jt.root.context

            jt.recommendationContainer.setBackgroundResource(IconResources.bg_partner_actions)

            jt.recommendationList.run {

                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val adapter: wX0<*> = wX0<GroupieViewHolder>()
                val actions = buildActions(getDetailPartner())
                setAdapter(adapter)

                jt.recommendationContainer.visibility = if (actions.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                adapter.update(actions)
            }
        }

        /**
         * Order matters here. The image and the action list are bound first. The action panel
         * container is emptied before a new panel is inflated into it, and the cells come last. An
         * account with accountStatus false gets a disabled panel, and its online, residence,
         * sub-image and message views are hidden.
         */
        override fun bind(viewBinding: PartnerDetailBinding, position: Int) {

            bindMainImage(viewBinding)
            bindRecommendations(viewBinding)

            val inflater = LayoutInflater.from(viewBinding.root.context)

            val container = viewBinding.cellListButtonContainer.also {
                // Each bind inflates one more panel into this container, so the old children are
                // removed first to keep a reused view down to a single panel.
                it.removeAllViews()
            }

            val onlineImageView = viewBinding.onlineImage

            viewBinding.nickname.setText(StringUtils.truncate(getDetailPartner().nickname, 4))

            val partner = getDetailPartner()

            // The age is passed as a string into the age_format resource.
            viewBinding.ageText.text = viewBinding.root.context.getString(StringResources2.age_format, partner.age.toString())

            viewBinding.imageBinding.imageCount.text = partner.images.size.toString()
            if (getDetailPartner().accountStatus) {
                viewBinding.residenceText.text = getDetailPartner().profile.residenceState
                viewBinding.residenceText.visibility = View.VISIBLE

                // Nothing hides the online marker. The three other states show it, with that
                // state's icon as its background.
                val lastLoginResource = GetLastLoginResourceBehavior.resolve(getDetailPartner())

                when (lastLoginResource) {
                    GetLastLoginResourceBehavior.Nothing -> {
                        onlineImageView.visibility = View.GONE
                    }
                    GetLastLoginResourceBehavior.OnLineNow,
                    GetLastLoginResourceBehavior.OnLineStay,
                    GetLastLoginResourceBehavior.OffLine -> {
                        onlineImageView.setBackgroundResource(lastLoginResource.icon)
                        onlineImageView.visibility = View.VISIBLE
                    }
                }

                // The panel's layout and its clickable and enabled flags come from the same config
                // that the click handler later passes to the listener, so what is shown and what
                // is reported stay in step.
                val actionConfig = ApproachIcon.behaviorIcon(partner = getDetailPartner())

                // With attachToRoot set to true, inflate returns the container rather than the
                // inflated panel. So the flags and the click listener below are set on
                // cellListButtonContainer.
                val view = inflater.inflate(actionConfig.layoutResId, container, true)
                view.apply {
                    isClickable = actionConfig.isClickable
                    isEnabled = actionConfig.isEnabled
                    setOnClickListener { handleActionClick(this@PartnerInfoItem, actionConfig, it) }
                }
                // Messages are bound only for active accounts; the else branch hides all three
                // boxes instead.
                bindMessage(viewBinding, getDetailPartner(), userType)

            } else {
                onlineImageView.visibility = View.GONE
                viewBinding.imageBinding.subImageLayout.visibility = View.GONE
                viewBinding.residenceText.visibility = View.GONE
                viewBinding.messageLikeFromMeContainer.visibility = View.GONE
                viewBinding.messageLookFromMeContainer.visibility = View.GONE
                viewBinding.messageFromPartnerContainer.visibility = View.GONE

                // Here too inflate returns the container. A view that is clickable but disabled
                // still consumes touches without responding to them.
                val frameLayout = inflater.inflate(R.layout.partner_detail_action_disabled, container, true)
                frameLayout.apply {
                    isClickable = true
                    isEnabled = false
                }
            }

            bindCells(viewBinding, getDetailPartner())

        }

        override fun createBinding(view: View): PartnerDetailBinding {
            return PartnerDetailBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_partner_detail_info
        }

        /**
         * As in the other rows, identity uses partner equality and content uses the id, and a row
         * of another subtype never matches.
         */
        override fun isSameAs(other: ListItem<*>): Boolean {
            if (other is PartnerInfoItem) {
                return other.getDetailPartner() == getDetailPartner()
            }
            return false
        }

        override fun hasSameContentAs(other: ListItem<*>): Boolean {
            if (other is PartnerInfoItem) {
                return other.getDetailPartner().id == getDetailPartner().id
            }
            return false
        }

    }
}
