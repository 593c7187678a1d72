/*
 * Fills a partner summary card from a Partner: bind runs a fixed series of private setters, and
 * each one writes into the inflated PartnerBinding. Every setter sets both the shown and the
 * hidden state of its views. Because of that, calling bind again on a reused view leaves nothing
 * behind from the previous partner. The class keeps no state of its own apart from the binding.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.PartnerBinding
import unnamed.PartnerImage
import unnamed.ResidenceOrDistance
import unnamed.StringResources
import unnamed.TextGradientFactory

class PartnerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding = PartnerBinding.inflate(LayoutInflater.from(context), this, true)

    private fun updateCommittedOption(partner: Partner, showCommittedOption: Boolean) {
        // Both the partner's eligibility and the caller's flag must hold, and bind defaults the
        // flag to false, so the section stays hidden unless the caller opts in.
        if (partner.canShowCommittedOption() && showCommittedOption) {
            // The gradient shader is built from titlePlatinum itself and is set again each time
            // the section is shown.
            binding.titlePlatinum.paint.shader = TextGradientFactory.createTextGradient(context, binding.titlePlatinum)
            binding.committedOptionLayout.visibility = View.VISIBLE
        } else {
            binding.committedOptionLayout.visibility = View.GONE
        }
    }

    private fun updateDistance(partner: Partner, showDistance: Boolean) {
        // ResidenceOrDistance.of chooses between distance and residence from the flag and the
        // profile ids. The result is matched exhaustively, so every outcome sets one container
        // visible and the other gone.
        when (val resolved = ResidenceOrDistance.of(
            showDistance = showDistance,
            distanceId = partner.profile.distanceId,
            distance = partner.profile.distanceByMeter,
            residenceId = partner.profile.residenceStateId
        )) {
            is ResidenceOrDistance.Distance -> {
                binding.distanceContainer.visibility = View.VISIBLE
                binding.distanceText.text = resolved.distance
                binding.distanceUnitText.text = resolved.unit

                binding.residence.visibility = View.GONE
            }
            is ResidenceOrDistance.Residence -> {
                binding.distanceContainer.visibility = View.GONE

                // The residence text comes straight from profile.residenceState, not from the
                // resolved value.
                binding.residence.text = partner.profile.residenceState
                binding.residence.visibility = View.VISIBLE
            }
        }
    }

    private fun setLastLogin(partner: Partner) {
        binding.onlineStatus.visibility = if (partner.isOnline) View.VISIBLE else View.GONE
    }

    private fun setMainImage(partner: Partner) {
        // PartnerImage.of picks the image source. Every URL variant loads through Picasso at
        // MEDIUM_SQUARE, while a Resource sets a local drawable directly.
        when (val resolved = PartnerImage.of(partner)) {
            is PartnerImage.Url -> PicassoHelper.load(
                resolved.url,
                binding.partnerMainImage,
                PicassoHelper.Param.MEDIUM_SQUARE
            )
            is PartnerImage.Thumbnail -> PicassoHelper.load(
                resolved.url,
                binding.partnerMainImage,
                PicassoHelper.Param.MEDIUM_SQUARE
            )
            is PartnerImage.Cover -> PicassoHelper.load(
                resolved.url,
                binding.partnerMainImage,
                PicassoHelper.Param.MEDIUM_SQUARE
            )
            is PartnerImage.Resource -> binding.partnerMainImage.setImageResource(resolved.resId)
        }
    }

    private fun setNewLabel(partner: Partner) {
        if (partner.isNew) {
            binding.newLabel.visibility = View.VISIBLE
        } else {
            binding.newLabel.visibility = View.GONE
        }
    }

    fun bind(
        partner: Partner,
        showDistance: Boolean = false,
        showCommittedOption: Boolean = false
    ) {
        setMainImage(partner)
        setLastLogin(partner)
        setNewLabel(partner)
        updateCommittedOption(partner, showCommittedOption)
        // The age is passed to the ageFormat string as text, for example 28 becomes "28".
        binding.ageText.text = binding.root.context.getString(StringResources.ageFormat, partner.age.toString())
        updateDistance(partner, showDistance)
    }
}
