/*
 * Fills one visitor row from a Partner.DetailPartner plus the time of the visit. bind builds the
 * profile summary line, then the visitor header (photo, name, age, residence, new label, visit
 * time), then the community chips. After that it rebuilds the action button from scratch. The
 * chips follow a CommunityWidgetState resolved from the partner's communities, which supplies
 * visibility, text, colour and background for up to two chips. The button layout and its clickable
 * and enabled flags come from ApproachIcon.ActionFactory, and a click hands that same icon to the
 * caller's callback.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.ApproachIcon
import unnamed.ColorResolver
import unnamed.LocaleProvider2
import unnamed.LocalizedDateFormatter
import unnamed.PartnerVisitorBinding
import unnamed.StringResources
import unnamed.StringUtils

class PartnerVisitorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = PartnerVisitorBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setCommunities(partner: Partner.DetailPartner) {
        // For CommunityOne only chip 1 gets text and styling. The state's visibility values are
        // what hide chip 2.
        when (val resolved = CommunityWidgetState.create(partner.communities)) {
            is CommunityWidgetState.CommunityOne -> {
                binding.communityContainer.visibility = resolved.communityViewVisibility
                binding.community1Text.visibility = resolved.community1Visibility
                binding.community2Text.visibility = resolved.community2Visibility
                binding.community1Text.text = resolved.text
                binding.community1Text.setTextColor(
                    ColorResolver.getColor(
                        context,
                        resolved.textColor
                    )
                )
                binding.community1Text.setBackgroundResource(resolved.background)
            }

            is CommunityWidgetState.CommunityTwo -> {
                binding.communityContainer.visibility = resolved.communityViewVisibility
                binding.community1Text.visibility = resolved.community1Visibility
                binding.community2Text.visibility = resolved.community2Visibility
                binding.community1Text.text = resolved.text1
                binding.community2Text.text = resolved.text2
                binding.community1Text.setTextColor(ColorResolver.getColor(context, resolved.textColor1))
                binding.community1Text.setBackgroundResource(resolved.background1)
                binding.community2Text.setTextColor(ColorResolver.getColor(context, resolved.textColor2))
                binding.community2Text.setBackgroundResource(resolved.background2)
            }
            // Only visibilities change here, and any earlier chip text stays in place but hidden.
            is CommunityWidgetState.Empty -> {
                binding.communityContainer.visibility = resolved.communityViewVisibility
                binding.community1Text.visibility = resolved.community1Visibility
                binding.community2Text.visibility = resolved.community2Visibility
            }
        }
    }

    private fun bindVisitorInfo(partner: Partner.DetailPartner, createAt: ZonedDateTime) {
        binding.onlineStatus.visibility = if (partner.isOnline) View.VISIBLE else View.GONE

        // Loads the committed-option-without-blur-or-main image URL at SMALL_SQUARE size.
        PicassoHelper.load(
            partner.committedOptionWithoutBlurOrMainImage.url,
            binding.itemVisitorMainImage,
            PicassoHelper.Param.SMALL_SQUARE
        )
        // An empty nickname hides the name view. The truncated text is still assigned either way,
        // with 4 passed as the limit.
        binding.visitorNameState.visibility = if (partner.nickname.isNotEmpty()) View.VISIBLE else View.GONE
        binding.visitorNameState.text = StringUtils.truncate(partner.nickname, 4)
        binding.visitorAgeText.text = context.getString(StringResources.ageFormat, partner.age.toString())
        binding.visitorResidenceText.text = partner.profile.residenceState
        if (partner.isNew) {
            binding.newLabel.visibility = View.VISIBLE
        } else {
            binding.newLabel.visibility = View.GONE
        }
        // The "HHmm" skeleton asks for hour and minute, laid out in the current locale's own
        // pattern.
        binding.createdAtText.text =
            LocalizedDateFormatter.formatSkeleton(createAt, LocaleProvider2.current(), "HHmm")
    }

    // Each non-empty part is followed by an ideographic space as separator.
    private fun setProfile(partner: Partner.DetailPartner) {
        // An empty income label drops the income part completely, so no stray separator appears.
        val annualIncomeText = if (partner.profile.annualIncome != "")
            partner.profile.annualIncome + "　"
        else
            ""
        val jobText = if (partner.profile.job.isNotEmpty())
            partner.profile.job + "　"
        else
            ""
        val heightText = if (StringUtils.formatCentimeters(partner.height).isNotEmpty())
            StringUtils.formatCentimeters(partner.height) + "　"
        else
            ""

        if (partner.isMale) {
            binding.profileText.text = jobText + annualIncomeText + heightText
        } else {
            binding.profileText.text = heightText + jobText + partner.profile.lodger
        }
    }

    fun bind(
        partnerDetail: Partner.DetailPartner,
        createdAt: ZonedDateTime,
        inflater: LayoutInflater,
        onClicked: (ApproachIcon.ApproachActionIcon) -> Unit
    ) {
        setProfile(partnerDetail)
        bindVisitorInfo(partnerDetail, createdAt)
        setCommunities(partnerDetail)
        // inflate with attachToRoot true appends to the container, so without this each rebind
        // would stack one more button.
        binding.itemVisitorLikeButtonContainer.removeAllViews()
        val icon = ApproachIcon.actionIcon(partnerDetail)
        // With attachToRoot true, inflate returns the root, so view here is
        // itemVisitorLikeButtonContainer. The flags and listener below are set on that container.
        val view = inflater.inflate(icon.layoutResId, binding.itemVisitorLikeButtonContainer, true)
        view.isClickable = icon.isClickable
        view.isEnabled = icon.isEnabled
        // The lambda captures the icon built during this bind, so a click reports the action for
        // the partner bound at that time.
        view.setOnClickListener { onClicked(icon) }
    }
}
