/*
 * Shows one partner as a card with a main image, nickname, age, residence, a gift icon and two
 * button slots whose content depends on the partner's approach and message state. bind fills every
 * view and connects each click to one of the supplied listeners, passing the bound partner. Each
 * bind rebuilds both slots by clearing their container and inflating the layout that ApproachIcon
 * chooses, so the same view can be bound again with another partner.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.ApproachIcon
import unnamed.PartnerApproachCandidateViewBinding
import unnamed.ResourceIds
import unnamed.StringIds

class PartnerApproachCandidateView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PartnerApproachCandidateViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(
        partner: Partner.DetailPartner,
        partnerGift: GroupTalkPartnerGift,
        onLikeButtonClickListener: (Partner.DetailPartner) -> Unit,
        onLikeMessageButtonClickListener: (Partner.DetailPartner) -> Unit,
        onLookButtonClickListener: (Partner.DetailPartner) -> Unit,
        onLookMessageButtonClickListener: (Partner.DetailPartner) -> Unit,
        onThanksLikeButtonClickListener: (Partner.DetailPartner) -> Unit,
        onMessageButtonClickListener: (Partner.DetailPartner) -> Unit,
        onPartnerClickListener: (Partner.DetailPartner) -> Unit,
        onPartnerGiftClickListener: (Partner.DetailPartner) -> Unit

    ) {
        val inflater = LayoutInflater.from(context)

        // This goes through load and loadInto, so the URL gets width=500&height=500. With the
        // default Nothings placeholder and a param other than LARGE_SQUARE, ColorRes.placeholder
        // is passed.
        PicassoHelper.load(
            partner.committedOptionWithoutBlurOrMainImage.url,
            binding.mainImage,
            PicassoHelper.Param.MEDIUM_SQUARE
        )

        binding.nickname.text = partner.nickname

        // Only None hides the icon; Seen and Unseen both show it, and the click listener below is
        // set in every case.
        binding.partnerGiftIcon.visibility = when (partnerGift) {
            GroupTalkPartnerGift.None -> View.GONE
            GroupTalkPartnerGift.Seen,
            GroupTalkPartnerGift.Unseen -> View.VISIBLE
        }

        // Every bind replaces the listeners, so a click always reports the partner from the latest
        // bind.
        binding.partnerGiftIcon.setOnClickListener {
            onPartnerGiftClickListener(partner)
        }

        binding.age.text = binding.root.context.getString(StringIds.partnerAgeFormat, partner.age.toString())
        binding.residence.text = partner.profile.residenceState
        binding.root.setOnClickListener {
            onPartnerClickListener(partner)
        }

        // A null icon hides the container, and any children it already holds stay in it, hidden.
        val approachStatusIcon = ApproachIcon.statusIcon(partner)

        if (approachStatusIcon != null) {
            binding.approachButtonContainer.visibility = View.VISIBLE
            // Clearing first stops repeated binds from stacking buttons, because inflate with
            // attachToRoot true adds a new child each time.
            binding.approachButtonContainer.removeAllViews()

            // With attachToRoot true, inflate returns the container itself, so findViewById
            // searches only that container; after the clear, the only match for approachButton is
            // the button just inflated.
            val view = inflater.inflate(approachStatusIcon.layoutResId, binding.approachButtonContainer, true)
                .findViewById<MaterialButton>(ResourceIds.approachButton)!!

            view.isClickable = approachStatusIcon.isClickable
            view.isEnabled = approachStatusIcon.isEnabled

            // Like and FreeLike both go to onLikeButtonClickListener, and the disabled variant
            // gets a null listener.
            when (approachStatusIcon) {
                is ApproachIcon.ApproachStatusIcon.LikeStatusIcon -> {
                    view.setOnClickListener {
                        onLikeButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachStatusIcon.FreeLikeStatusIcon -> {
                    view.setOnClickListener {
                        onLikeButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachStatusIcon.LookStatusIcon -> {
                    view.setOnClickListener {
                        onLookButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachStatusIcon.ThanksLikeStatusIcon -> {
                    view.setOnClickListener {
                        onThanksLikeButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachStatusIcon.LookDisabledStatusIcon -> {
                    view.setOnClickListener(null)
                }
            }
        } else {
            binding.approachButtonContainer.visibility = View.GONE
        }

        val messageStatusIcon = ApproachIcon.messageIcon(partner)

        if (messageStatusIcon != null) {
            binding.messageButtonContainer.visibility = View.VISIBLE
            binding.messageButtonContainer.removeAllViews()

            // The message slot looks up the same approachButton id, and it still finds the right
            // button because the search is limited to messageButtonContainer.
            val view = inflater.inflate(messageStatusIcon.layoutResId, binding.messageButtonContainer, true)
                .findViewById<MaterialButton>(ResourceIds.approachButton)!!

            view.isClickable = messageStatusIcon.isClickable
            view.isEnabled = messageStatusIcon.isEnabled

            // LikeMessage, LookMessage and MessageState each map to their own listener, while
            // LookDisabledMessageIcon gets none.
            when (messageStatusIcon) {
                is ApproachIcon.ApproachMessageIcon.LikeMessageIcon -> {
                    view.setOnClickListener {
                        onLikeMessageButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachMessageIcon.LookMessageIcon -> {
                    view.setOnClickListener {
                        onLookMessageButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachMessageIcon.MessageStateIcon -> {
                    view.setOnClickListener {
                        onMessageButtonClickListener(partner)
                    }
                }
                is ApproachIcon.ApproachMessageIcon.LookDisabledMessageIcon -> {
                    view.setOnClickListener(null)
                }
            }
        } else {
            binding.messageButtonContainer.visibility = View.GONE
        }
    }
}
