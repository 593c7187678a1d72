/*
 * Shows a cancelable, untitled dialog with a three-page ViewPager2 walkthrough whose tips depend
 * on the Type passed to newInstance. initViews reads that Type from the arguments and builds the
 * adapter. It then attaches the adapter and the page indicator and registers the page callback and
 * button listeners. The callback relabels the next button on the last page. The next button moves
 * ahead one page, or dismisses the dialog once the last page is showing.
 */
package jp.garrator.android.pairs.profile.presentation.explanation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.CommittedOptionPhotoExplanationDialogBinding
import unnamed.DrawableResources
import unnamed.StringResources2
import unnamed.Step1ItemBinding
import unnamed.Step2ItemBinding
import unnamed.Step3ItemBinding

class CommittedOptionPhotoExplanationDialog : DialogScreenFragment() {

    private lateinit var binding: CommittedOptionPhotoExplanationDialogBinding
    private lateinit var adapter: MannersRecyclerAdapter
    /**
     * Created in setupViewPager before initListeners registers it; if those two calls were
     * swapped, the lateinit field would be read uninitialised.
     */
    private lateinit var pageChangeListener: ViewPager2.OnPageChangeCallback

    private fun initListeners() {
        binding.nextButton.setOnClickListener(::onNextClicked)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    /**
     * Compares with itemCount - 1. With three pages, a click on page 2 dismisses, while a click on
     * page 0 or 1 moves to page 1 or 2.
     */
    private fun onNextClicked(view: View) {
        if (binding.viewPager.currentItem == adapter.itemCount - 1) {
            dismiss()
            return
        }
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Size the dialog to 90% of the screen
        dialog?.run {
            // Takes 90% of each display dimension and truncates, so a 1080x2400 pixel screen gives
            // a 972x2160 window. The non-null assertions assume the dialog from onCreateDialog has
            // a window.
            val params = window!!.attributes
            val displayMetrics = resources.displayMetrics
            params.width = (displayMetrics.widthPixels * 0.9).toInt()
            params.height = (displayMetrics.heightPixels * 0.9).toInt()
            window!!.attributes = params
        }
    }

    /**
     * Builds a plain Dialog with no title bar and a transparent window background, so only the
     * inflated layout is visible. Both the back press and a tap outside dismiss it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommittedOptionPhotoExplanationDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Serves three fixed pages, each with its own layout, and picks the male or female tip list by
     * type at bind time. The count comes from maleTips, and both lists hold three tips.
     */
    class MannersRecyclerAdapter(
        private val type: Type
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        data class ExplanationTip(
            @DrawableRes val iconRes: Int,
            @StringRes val titleRes: Int,
            @StringRes val contentRes: Int?,
        )

        private val maleTips = listOf(
            ExplanationTip(DrawableResources.ic_female_navi, StringResources2.committed_option_tip_female_step1, StringResources2.committed_option_tip_shared_step1_contents),
            ExplanationTip(DrawableResources.ic_sample_male, StringResources2.committed_option_tip_female_step2, StringResources2.committed_option_tip_male_step2_contents),
            ExplanationTip(DrawableResources.ic_female_check_2, StringResources2.committed_option_tip_female_step3, null)
        )

        private val femaleTips = listOf(
            ExplanationTip(DrawableResources.ic_male_navi, StringResources2.committed_option_tip_male_step1, StringResources2.committed_option_tip_shared_step1_contents),
            ExplanationTip(DrawableResources.ic_sample_female, StringResources2.committed_option_tip_male_step2, StringResources2.committed_option_tip_female_step2_contents),
            ExplanationTip(DrawableResources.ic_male_check_2, StringResources2.committed_option_tip_male_step3, null)
        )

        /**
         * Ordinals double as RecyclerView view-type ints, so the order of these constants ties
         * getItemViewType to onCreateViewHolder.
         */
        private enum class ViewType {
            Step1, Step2, Step3
        }

        override fun getItemCount() = maleTips.size

        /**
         * Positions 0 and 1 map to Step1 and Step2; every other position falls through to Step3.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> ViewType.Step1.ordinal
                1 -> ViewType.Step2.ordinal
                else -> ViewType.Step3.ordinal
            }
        }

        /**
         * Looks tips up by position, so the position must lie inside the chosen list. A null
         * contentRes leaves the content text as the layout set it, and Step3 binds no content at
         * all.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tips = if (type == Type.Male) maleTips else femaleTips
            when (holder) {
                is Step1ViewHolder -> holder.binding.apply {
                    titleText.setText(tips[position].titleRes)
                    iconImage.setImageResource(tips[position].iconRes)

                    tips[position].contentRes?.let {
                        contentText.setText(it)
                    }
                }

                is Step2ViewHolder -> holder.binding.apply {
                    titleText.setText(tips[position].titleRes)
                    iconImage.setImageResource(tips[position].iconRes)

                    tips[position].contentRes?.let {
                        contentText.setText(it)
                    }
                }

                is Step3ViewHolder -> holder.binding.apply {
                    titleText.setText(tips[position].titleRes)
                    iconImage.setImageResource(tips[position].iconRes)
                }
            }
        }

        /**
         * Turns the ordinal from getItemViewType back into a layout; any other int throws
         * IllegalStateException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ViewType.Step1.ordinal -> Step1ViewHolder(Step1ItemBinding.inflate(layoutInflater, parent, false))
                ViewType.Step2.ordinal -> Step2ViewHolder(Step2ItemBinding.inflate(layoutInflater, parent, false))
                ViewType.Step3.ordinal -> Step3ViewHolder(Step3ItemBinding.inflate(layoutInflater, parent, false))
                else -> throw IllegalStateException("Invalid view type was set!")
            }
        }
    }

    private class Step1ViewHolder(
        val binding: Step1ItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class Step2ViewHolder(
        val binding: Step2ItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class Step3ViewHolder(
        val binding: Step3ItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Selects which tip list the adapter binds; it travels in the arguments as a Serializable.
     */
    enum class Type {
        Male, Female
    }

    companion object {
        /**
         * Stores the type under the "type" key that getType reads, so both places must use the
         * same key.
         */
        fun newInstance(
            type: Type,
        ): CommittedOptionPhotoExplanationDialog {
            return CommittedOptionPhotoExplanationDialog().apply {
                arguments = bundleOf(
                    "type" to type
                )
            }
        }
    }

    private fun createPageChangeListener(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            /**
             * Shows the platform OK label on the last page and the next label on the others, which
             * matches where onNextClicked dismisses.
             */
            override fun onPageSelected(position: Int) {
                val isLastPage = position == adapter.itemCount - 1
                binding.nextButton.setText(if (isLastPage) android.R.string.ok else StringResources2.committed_option_tip_next)
            }
        }
    }

    private fun getType(): Type {
        // requireArguments throws if the fragment was given no arguments, for example when it was
        // not built through newInstance.
        return requireArguments().getSerializable("type") as Type
    }

    /**
     * Runs from onViewCreated once binding is set. The adapter must exist before setupViewPager,
     * and the listener must exist before initListeners.
     */
    private fun initViews() {
        adapter = MannersRecyclerAdapter(getType())
        setupViewPager()
        initListeners()
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = adapter
        // Links the indicator to the pager after the adapter is set.
        binding.indicator.setViewPager2(binding.viewPager)
        pageChangeListener = createPageChangeListener()
    }
}
