/*
 * A sealed family of list rows bound through view binding. DesiredProfileItem shows one
 * desired-profile entry: its group name, formatted data and comment. Its delete icon reports the
 * entry's id, and its review status decides which of footer, detail text and icon appear.
 * StepIndicatorItem shows progress through three steps and picks its label, enabled state and
 * highlight from how many steps remain. Each row supplies its layout id, binds the inflated view
 * and tells list diffing which rows match.
 */
package unnamed

import android.view.View

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

sealed class ViewBindingItem<T : ViewBinding> : BindingItem<T>() {

    class DesiredProfileItem(
        val meDesiredProfile: MeDesiredProfile,
        private val onClickDeleteButton: (CoreDesiredProfileType.Id) -> Unit
    ) : ViewBindingItem<DetailViewBinding>() {

        override fun getLayout(): Int =
            LayoutIds4.desiredProfileItem

        override fun createBinding(view: View): DetailViewBinding = DetailViewBinding.bind(view)

        /**
         * Every status branch sets all three visibilities and the icon's color filter, so a
         * recycled view left in another status is fully reset.
         */
        override fun bind(binding: DetailViewBinding, position: Int) = with(binding) {
            val context = binding.root.context
            actionText.text = meDesiredProfile.groupName
            subtitleText.text = DesiredProfileFormatter.formatMeDesiredProfile(
                context,
                meDesiredProfile.data
            )
            titleText.text = meDesiredProfile.comment
            // The listener is attached in every status, but in WAITING the icon is GONE, so it
            // cannot be tapped.
            iconImage.setOnClickListener { onDeleteClicked() }

            when (meDesiredProfile.reviewStatus) {
                ReviewStatus.OK -> {
                    footerContainer.visibility = View.GONE
                    detailText.visibility = View.GONE
                    iconImage.visibility = View.VISIBLE
                    iconImage.clearColorFilter()
                }
                // NG shows the footer and tints the icon with the review-NG color resolved from
                // the root view's context.
                ReviewStatus.NG -> {
                    footerContainer.visibility = View.VISIBLE
                    detailText.visibility = View.GONE
                    iconImage.visibility = View.VISIBLE
                    iconImage.setColorFilter(ColorResolver.getColor(binding.root.context, ColorResources.reviewNgIconTint))
                }
                // WAITING hides the delete icon and shows the detail text in its place.
                ReviewStatus.WAITING -> {
                    footerContainer.visibility = View.GONE
                    detailText.visibility = View.VISIBLE
                    iconImage.visibility = View.GONE
                    iconImage.clearColorFilter()
                }
            }
        }

        private fun onDeleteClicked() {
            onClickDeleteButton(meDesiredProfile.id)
        }

        override fun isItemTheSame(other: ListItem<*>): Boolean =
            other is DesiredProfileItem && other.meDesiredProfile == meDesiredProfile

        override fun isContentTheSame(other: ListItem<*>): Boolean =
            other is DesiredProfileItem && other.meDesiredProfile.groupId == meDesiredProfile.groupId
    }

    class StepIndicatorItem(private val step: Int) : ViewBindingItem<StepIndicatorItemBinding>() {

        companion object

        override fun getLayout(): Int =
            LayoutIds4.stepIndicatorItem

        override fun createBinding(view: View): StepIndicatorItemBinding = StepIndicatorItemBinding.bind(view)

        /**
         * Every branch writes the text, the button's enabled flag, root clickability and highlight
         * visibility, so recycled views never keep an earlier step's look.
         */
        override fun bind(binding: StepIndicatorItemBinding, position: Int) {
            // Three steps in total; the text and state depend on how many are left.
            when (val remainingStep = 3 - step) {
                0 -> {
                    binding.stepText.text = binding.root.context.getString(StringResources2.stepIndicatorCompleted)
                    binding.stepButton.isEnabled = false
                    binding.root.isClickable = false
                    binding.highlightView.visibility = View.GONE
                }
                2, 1 -> {
                    binding.stepText.text = binding.root.context.getString(
                        StringResources2.stepIndicatorRemaining,
                        remainingStep
                    )
                    binding.stepButton.isEnabled = true
                    binding.root.isClickable = true
                    binding.highlightView.visibility = View.GONE
                }
                3 -> {
                    binding.stepText.text = binding.root.context.getString(StringResources2.stepIndicatorStart)
                    binding.stepButton.isEnabled = true
                    binding.root.isClickable = true
                    binding.highlightView.visibility = View.VISIBLE
                }
                else -> {
                    binding.stepText.text = binding.root.context.getString(StringResources2.stepIndicatorCompleted)
                    binding.stepButton.isEnabled = false
                    binding.root.isClickable = false
                    binding.highlightView.visibility = View.GONE
                }
            }
        }

        /**
         * Both checks depend only on step, so two rows with the same step count as the same item
         * with unchanged content.
         */
        override fun isItemTheSame(other: ListItem<*>): Boolean =
            other is StepIndicatorItem && other.step == step

        override fun isContentTheSame(other: ListItem<*>): Boolean =
            other is StepIndicatorItem && other.step == step

    }

}
