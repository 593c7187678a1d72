/*
 * Shows a match dialog for one partner, which newInstance stores in the arguments under "partner".
 * On attach, the host listener is taken from the parent fragment, or else from the activity. When
 * the view is built, the icons and buttons animate in, and then the user's own profile is reloaded
 * to fill both avatars. Confirm reports the partner and dismisses, so the listener receives
 * onPartnerSelected followed by onDialogDismissed. Close only dismisses.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.dialog

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import kotlinx.coroutines.launch
import unnamed.DrawableIds2
import unnamed.IconResources
import unnamed.LayoutIds4
import unnamed.MatchingDoubleButtonBinding
import unnamed.MeRepository
import unnamed.ThemeResources

class LegacyMatchingDoubleButtonDialog : DialogScreenFragment() {

    companion object {

        fun newInstance(partner: Partner.DetailPartner): LegacyMatchingDoubleButtonDialog {
            return LegacyMatchingDoubleButtonDialog().apply {
                arguments = Bundle().apply { putParcelable("partner", partner) }
            }
        }
    }

    /**
     * Callbacks for the host, which onAttach finds by casting the parent fragment or the activity.
     */
    interface DialogListener {

        fun onPartnerSelected(partner: Partner.DetailPartner)

        fun onDialogDismissed()
    }

    @Inject lateinit var meRepository: MeRepository

    @Inject  lateinit var analyticsService: AnalyticsService

    /**
     * Inflated without a parent on first access and then kept for the fragment's lifetime, so
     * every later use reads the same views.
     */
    private val binding: MatchingDoubleButtonBinding by lazy {
        MatchingDoubleButtonBinding.bind(View.inflate(requireContext(), LayoutIds4.matching_double_button, null))
    }

    private var listener: DialogListener? = null

    override fun getTheme(): Int = ThemeResources.DialogTheme

	/**
	 * If neither host implements DialogListener, listener stays null and every callback is
	 * skipped.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		((parentFragment ?: activity) as? DialogListener)?.let { listener = it }
	}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, before any view exists.
        analyticsService.onEvent(Event.Feature.Match)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with (binding) {
            confirmButton.setOnClickListener { selectPartner() }
            closeButton.setOnClickListener { dismiss() }
        }
        // Animations start as soon as the views are built, before the root is returned to be
        // attached.
        playEntranceAnimations()
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including the one after confirm, and notifies the listener
        // before the base class completes the dismissal.
        listener?.onDialogDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        enableEdgeToEdgeForPairs(view)
        super.onViewCreated(view, savedInstanceState)
        applyWindowAnimation()
        setupImages()
    }

    private fun playEntranceAnimations() {
        val animation1 = AnimatorInflater.loadAnimator(context, IconResources.primary_icon_res)
        animation1.setTarget(binding.primaryIcon)
        val animation2 = AnimatorInflater.loadAnimator(context, IconResources.secondary_icon_res)
        animation2.setTarget(binding.meIcon)
        val animation3 = AnimatorInflater.loadAnimator(context, IconResources.tertiary_icon_res)
        animation3.setTarget(binding.partnerIcon)
        // The confirm button slides in from 1500 px right and the close button from 1500 px left,
        // both reaching rest over 1000 ms.
        val animation4 = ObjectAnimator.ofFloat(binding.confirmButton, "translationX", 1500f, 0f).apply {
            duration = 1000
        }
        val animation5 = ObjectAnimator.ofFloat(binding.closeButton, "translationX", -1500f, 0f).apply {
            duration = 1000
        }
        AnimatorSet().apply {
            // All five start together, so the order of this list does not affect timing.
            playTogether(listOf(
                    animation2, animation1, animation3, animation4, animation5
            ))
            start()
        }
    }

    private fun selectPartner() {
        // Throws if the argument is missing, although newInstance always supplies it.
        val partner = requireArguments().getParcelable<Partner.DetailPartner>("partner")!!
        listener?.onPartnerSelected(partner)
        dismiss()
    }

    private fun setupImages() {
        // Bound to the view lifecycle, so the load is cancelled if the view is destroyed first; if
        // reloadMe fails, neither icon is updated.
        viewLifecycleOwner.lifecycleScope.launch {
            meRepository.reloadMe().onSuccess {
                with (binding) {
                    // Gender drawables are set first as a fallback, then a remote image is loaded
                    // over them.
                    when (it.gender) {
                        Gender.Male -> meIcon.setImageResource(DrawableIds2.male_icon)
                        Gender.Female -> meIcon.setImageResource(DrawableIds2.female_icon)
                    }
                    // The user's image loads only when its url is non-empty, while the partner's
                    // loads from committedOptionWithoutBlurOrMainImage unconditionally.
                    PicassoHelper.loadIfNotEmpty(it.mainImage.url, meIcon, PicassoHelper.Param.SMALL_SQUARE, ImagePlaceholder.Nothings, null)
                    with (requireArguments().getParcelable<Partner.DetailPartner>("partner")!!) {
                        when (gender) {
                            Gender.Male -> partnerIcon.setImageResource(DrawableIds2.male_icon)
                            Gender.Female -> partnerIcon.setImageResource(DrawableIds2.female_icon)
                        }
                        PicassoHelper.load(committedOptionWithoutBlurOrMainImage.url, partnerIcon, PicassoHelper.Param.SMALL_SQUARE, ImagePlaceholder.Nothings, null)
                    }
                }
            }
        }
    }
}
