/*
 * Shows a two-button confirmation dialog whose wording and meaning come from a Type value stored
 * in the fragment arguments. Callers build it through create, which puts the Type, optional
 * popup-show and tap event parameters, and any extra bundle into the arguments. onAttach then
 * takes listeners from the parent fragment or activity when they implement Host. The positive
 * button hands the Type and the whole arguments bundle to PositiveListener. The negative button
 * and a cancel report the Type to ResultListener, and each button dismisses the dialog after its
 * listener runs. Event parameters are logged when the view is created and on a positive tap.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.PopupShowEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.TapEventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.parcelize.Parcelize
import unnamed.BundleSerializableReader
import unnamed.DecideDialogBinding
import unnamed.LayoutIds4
import unnamed.StringResources2

class DecideDialog :
    DialogScreenFragment() {

    /**
     * Receives negative taps and cancels. It is filled only from the host in onAttach and cleared
     * in onDetach, so it is null while detached and those calls are then skipped.
     */
    private var resultListener: ResultListener? = null

    /**
     * Receives positive taps. It can be set from outside through setPositiveListener or taken from
     * the host; whichever comes first is kept, because registerListeners never overwrites a
     * non-null value.
     */
    private var positiveListener: PositiveListener? = null

    /**
     * Assigned in onCreateView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DecideDialogBinding

    /**
     * Read from the arguments on every access rather than cached, so it always matches what create
     * stored, even after the fragment is recreated. Throws if the fragment has no arguments or the
     * key is missing, so the dialog has to be built through create.
     */
    private val pattern: Type
        get() = requireArguments().getParcelable<Type>("accept_text_pattern_key")!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        val activity = activity
        // Listeners come from the parent fragment, or else from the activity
        when {
            // The parent fragment takes precedence: when it is a Host, the activity is not
            // consulted, even if only the activity implements a listener that the fragment lacks.
            fragment is Host -> registerListeners(fragment as? Host)
            activity is Host -> registerListeners(activity as? Host)
        }
    }

    /**
     * Fills each empty listener slot from the host when the host implements that interface; a host
     * may implement either one or both. Example: a host that implements only ResultListener leaves
     * positiveListener untouched, so a listener set earlier through setPositiveListener still
     * handles the positive button.
     */
    private fun registerListeners(host: Host?) {
        if (resultListener == null && host is ResultListener) {
            resultListener = host
        }
        if (positiveListener == null && host is PositiveListener) {
            positiveListener = host
        }
    }

    /**
     * Alternative to making the host implement PositiveListener. Calling it before the fragment
     * attaches keeps this listener over the host's. onDetach clears it, and onAttach restores a
     * positive listener only if the host itself implements PositiveListener.
     */
    fun setPositiveListener(listener: PositiveListener) {
        positiveListener = listener
    }

    /**
     * Builds a plain Dialog with no title bar and a transparent window background, so only the
     * inflated layout is visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext()).apply {
            // requestFeature must run before any content is set on the window, which is why it
            // happens here, at dialog creation, before the view is attached.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout, fills the title, subtitle and button labels from pattern, then wires
        // both buttons.
        binding = DecideDialogBinding.bind(inflater.inflate(LayoutIds4.core_main_legacy_decide_dialog, container))
        binding.title.setText(pattern.getTitle(requireContext()))
        val subtitle = pattern.getSubtitle(requireContext())
        // A Type with no subtitle hides the view entirely so no empty gap is left. For example,
        // Logout returns null and gets GONE, while BanUser returns text and gets VISIBLE. Both
        // branches set visibility explicitly instead of relying on the layout's value.
        if (subtitle != null) {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.setText(subtitle)
        } else {
            binding.subtitle.visibility = View.GONE
        }
        // Button labels are string resource ids, so setText resolves them against the view's
        // context.
        binding.negativeButton.setText(pattern.negativeTextRes)
        // Reports the negative choice before dismissing. dismiss does not trigger onCancel, so a
        // negative tap produces only onNegative and never onCancelled as well.
        binding.negativeButton.setOnClickListener { view ->
            resultListener?.onNegative(pattern)
            dismiss()
        }
        binding.positiveButton.setText(pattern.positiveTextRes)
        // The listener receives the full arguments bundle. It holds whatever extra bundle was
        // passed to create, plus the stored Type and event parameters, so callers can carry their
        // own context through the dialog. The tap event is logged after the listener runs.
        binding.positiveButton.setOnClickListener { view ->
            positiveListener?.onPositive(pattern, arguments)
            val viaParam = BundleSerializableReader.read(
                requireArguments(),
                "POSITIVE_BUTTON_TAP_EVENT_PARAMETER_KEY",
                TapEventParameter::class.java
            )
            // When the read yields null, because create was given no tap parameter, nothing is
            // logged.
            viaParam?.let { getLogHandler().handleEvent(it) }
            dismiss()
        }
        return binding.root
    }

    /**
     * Drops both listeners so the dialog keeps no reference to its old host; onAttach refills them
     * from the next host.
     */
    override fun onDetach() {
        super.onDetach()
        resultListener = null
        positiveListener = null
    }

    /**
     * Logs the popup-show event each time the view is created, and only when a
     * PopupShowEventParameter was passed to create.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val popupShowEventParameter = BundleSerializableReader.read(
            requireArguments(),
            "POPUP_SHOW_EVENT_PARAMETER_KEY",
            PopupShowEventParameter::class.java
        )
        popupShowEventParameter?.let { getLogHandler().handleEvent(it) }
    }

    /**
     * Runs for a back press or an outside touch, not for the button dismissals, and tells
     * ResultListener that the dialog was left without either choice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resultListener?.onCancelled(pattern)
    }

    /**
     * Each case fixes the dialog's title, its optional subtitle and the string resources for both
     * buttons. Each is Parcelable so it can be stored in the arguments. Listeners receive the
     * instance back and branch on it; cases with fields carry the data the listener needs in order
     * to act on the choice.
     */
    sealed class Type : Parcelable {

        /**
         * Resolved against the given Context when the view is created, so the text follows the
         * current configuration.
         */
        abstract fun getTitle(context: Context): String

        /**
         * Returning null hides the subtitle view.
         */
        abstract fun getSubtitle(context: Context): String?

        @get:StringRes
        abstract val positiveTextRes: Int

        @get:StringRes
        abstract val negativeTextRes: Int

        /**
         * nickname fills the title's format argument. It is private, so only the dialog text uses
         * it.
         */
        @Parcelize
        data class BanUser(
            private val nickname: String
        ) : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.admin_ban_user_title, nickname)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.admin_ban_user_subtitle)

            override val positiveTextRes = StringResources2.core_main_legacy_accept_ban_user

            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * partnerId appears in no text; it travels with the Type to the listener.
         */
        @Parcelize
        data class Block(
            val partnerId: String
        ) : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_block_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_block_subtitle)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_block

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * Same text and buttons as Block, but without a partner id.
         */
        @Parcelize
        data object BlockFromViolation : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_block_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_block_subtitle)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_block

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object ConfirmEditTemplateFinished : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.community_group_templates_finish_editing_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_confirm_proceed)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_finish

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * messagePartnerName fills the title's format argument and, being private, is used only in
         * the text.
         */
        @Parcelize
        data class ConfirmHideMessage(
            private val messagePartnerName: String
        ) : Type() {

            override val positiveTextRes = StringResources2.core_main_legacy_hide

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_hide_message_confirm, messagePartnerName)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_hide_message_confirm_subtitle)

        }

        /**
         * Like CreateCommunity, DeletePhoto and several others, this case returns null from
         * getSubtitle and shows only the title and buttons.
         */
        @Parcelize
        data object ConfirmUpdatePhotoPlatinum : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.mine_profile_edit_update_photo_dialog_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_update_photo

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object ConfirmUseTemplate : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.community_group_templates_use_template_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_confirm_proceed)

            @StringRes
            override val positiveTextRes = StringResources2.community_group_templates_use_template

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * A plain object rather than a data object, so its toString is the default one; equality
         * still holds because there is only one instance.
         */
        @Parcelize
        object CreateCommunity : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.community_group_create_dialog_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_create_community

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text
        }

        /**
         * Uses the secondary negative text, as the delete and identity verification cases do,
         * instead of the usual negative text.
         */
        @Parcelize
        data object CommittedOptionLimitedFeature : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_limited_feature_dialog_title_committed)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_limited_feature_dialog_subtitle)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_identity_verification_apply

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

        /**
         * pinnedCommunityId is not shown anywhere; the listener can read it from the Type it
         * receives.
         */
        @Parcelize
        data class DeletePinnedCommunity(
            val pinnedCommunityId: Long
        ) : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.pinned_community_delete_dialog_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_delete

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

        @Parcelize
        data object DeletePhoto : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.mine_profile_edit_delete_photo_dialog_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_delete

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

        /**
         * Shares resources with other cases: the title is the same proceed confirmation string
         * used as a subtitle elsewhere, and the subtitle matches DeleteVerifiedDesiredProfile's.
         */
        @Parcelize
        data object DeleteEditingDesiredProfile : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_confirm_proceed)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_delete_desired_profile_confirmation_subtitle)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_delete_editing_desired_profile_accept

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

        /**
         * A plain class, not a data class, so two instances with the same partnerId are not equal.
         * Listeners must test it with an is check rather than by comparing values.
         */
        @Parcelize
        class ViolationReport(
            val partnerId: CoreUserType.ID
        ) : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.admin_violation_report_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.admin_violation_report_positive_text

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * Hide and HideFromViolation show identical text and buttons; only the partnerId tells
         * them apart for a listener.
         */
        @Parcelize
        data class Hide(
            val partnerId: String
        ) : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.delete_target_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.delete_target_dialog_message)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_hide

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object HideFromViolation : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.delete_target_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.delete_target_dialog_message)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_hide

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * Step1 and Step2 differ only in their subtitle resource.
         */
        @Parcelize
        data object IdentityVerificationStep1 : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.dialog_attention_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_identity_verification_notice_step_1)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_identity_verification_apply

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

        @Parcelize
        data object IdentityVerificationStep2 : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.dialog_attention_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_identity_verification_notice_step_2)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_identity_verification_apply

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

        @Parcelize
        data object LeaveGroupTalkRoom : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.community_set_resign_group_dialog_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.community_set_resign_group_dialog_accept_text

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object Logout : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_mine_logout_dialog_title)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_logout

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object PremiumLimitedFeature : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_legacy_limited_feature_dialog_title_premium)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_limited_feature_dialog_subtitle)

            @StringRes
            override val positiveTextRes = StringResources2.core_main_legacy_limited_feature_dialog_positive_action

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * Declared as String? but always returns text, so the subtitle is always shown for this
         * case.
         */
        @Parcelize
        data object SelfieVerificationDropToAgeOnlyVerification : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.identity_verification_second_type_selfie_dialog_title)

            override fun getSubtitle(context: Context): String? = context.getString(StringResources2.identity_verification_second_type_selfie_dialog_desc)

            @StringRes
            override val positiveTextRes = StringResources2.identity_verification_selfie_dialog_positive_action

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object SelfieVerificationNotChangeBirthday : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.identity_verification_first_type_dialog_title)

            override fun getSubtitle(context: Context): String? = context.getString(StringResources2.identity_verification_first_type_dialog_desc)

            @StringRes
            override val positiveTextRes = StringResources2.identity_verification_selfie_dialog_positive_action

            @StringRes
            override val negativeTextRes = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * The two Boost use cases share their title and buttons and differ only in the summary
         * shown as the subtitle.
         */
        @Parcelize
        data object BoostUseWithExperience : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_feature_pickup_boost_apply_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_feature_pickup_boost_apply_dialog_summary_flag_enabled)

            @StringRes
            override val positiveTextRes: Int = StringResources2.core_main_feature_pickup_boost_apply_dialog_positive

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object BoostUseWithNoExperience : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_feature_pickup_boost_apply_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_feature_pickup_boost_apply_dialog_summary_flag_disabled)

            @StringRes
            override val positiveTextRes: Int = StringResources2.core_main_feature_pickup_boost_apply_dialog_positive

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * The two Boost error cases each have their own title, summary and positive label, and
         * share the usual negative label.
         */
        @Parcelize
        data object BoostErrorProfileImageMissing : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_feature_boost_error_dialog_profile_image_missing_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_feature_boost_error_dialog_error_profile_image_missing_summary)

            @StringRes
            override val positiveTextRes: Int = StringResources2.core_main_feature_boost_error_dialog_photo_upload_button

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object BoostErrorPrivateModeActive : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_feature_boost_error_dialog_private_mode_active_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_feature_boost_error_dialog_error_private_mode_active_summary)

            @StringRes
            override val positiveTextRes: Int = StringResources2.core_main_feature_boost_error_dialog_confirm_button

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object ResidenceBoostActiveNotJapan : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.residence_boost_active_not_japan_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.residence_boost_active_not_japan_dialog_summary)

            @StringRes
            override val positiveTextRes: Int = StringResources2.residence_boost_active_not_japan_dialog_positive_action

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object PrivateModeBoostActive : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_boost_active_private_mode_active_dialog_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_boost_active_private_mode_active_dialog_summary)

            @StringRes
            override val positiveTextRes: Int = StringResources2.core_main_boost_active_private_mode_active_dialog_positive_action

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * No subtitle, so the dialog shows only the title and buttons.
         */
        @Parcelize
        data object SendPhotoRequest : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.community_chat_user_menu_action_request_photo)

            override fun getSubtitle(context: Context): String? = null

            @StringRes
            override val positiveTextRes: Int = StringResources2.community_photo_chat_request_positive_text

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        @Parcelize
        data object ApplyPresetSearchCondition : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.community_search_confirm_updating_search_condition_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.community_search_confirm_updating_search_condition_desc)

            @StringRes
            override val positiveTextRes: Int = StringResources2.community_search_confirm_updating_search_condition_positive_action

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * Reuses the finish label that ConfirmEditTemplateFinished also uses for its positive
         * button.
         */
        @Parcelize
        data object EndGroupTalkRoom : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.core_main_group_talk_end_conversation_dialog_confirm_title)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_group_talk_end_conversation_dialog_confirm_subtitle)

            @StringRes
            override val positiveTextRes: Int = StringResources2.core_main_legacy_finish

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_negative_text

        }

        /**
         * Uses the secondary negative text like DeleteEditingDesiredProfile, with which it also
         * shares its subtitle.
         */
        @Parcelize
        data object DeleteVerifiedDesiredProfile : Type() {

            override fun getTitle(context: Context): String = context.getString(StringResources2.partner_profile_dialog_delete_verified_desired_profile_confirmation)

            override fun getSubtitle(context: Context): String = context.getString(StringResources2.core_main_legacy_delete_desired_profile_confirmation_subtitle)

            @StringRes
            override val positiveTextRes: Int = StringResources2.partner_profile_dialog_delete_verified_desired_profile_accept

            @StringRes
            override val negativeTextRes: Int = StringResources2.core_common_accept_dialog_secondary_negative_text

        }

    }

    /**
     * Marker interface, so onAttach can test the parent fragment and the activity with a single
     * type check before looking for the specific listeners.
     */
    interface Host

    /**
     * bundle is the fragment's arguments, including any extra bundle given to create alongside the
     * stored keys.
     */
    interface PositiveListener : Host {

        fun onPositive(type: Type, bundle: Bundle?)

    }

    /**
     * onNegative follows a negative tap and onCancelled follows a cancel; neither runs for a
     * positive tap.
     */
    interface ResultListener : Host {

        fun onNegative(type: Type)

        fun onCancelled(type: Type)

    }

    companion object {

        /** The name that most callers build the dialog by: create with an optional extra bundle. */
        fun newInstance(pattern: Type, bundle: Bundle? = null): DecideDialog = create(pattern, bundle)

        /**
         * Overload for callers with no extra data. It forwards a null bundle, so a fresh Bundle
         * becomes the arguments.
         */
        fun create(
            pattern: Type,
            popupShowEventParameter: PopupShowEventParameter? = null,
            tapEventParameter: TapEventParameter? = null
        ): DecideDialog = create(
            pattern = pattern,
            bundle = null,
            popupShowEventParameter = popupShowEventParameter,
            tapEventParameter = tapEventParameter
        )

        /**
         * When a bundle is given, that same object becomes the arguments and receives the three
         * keys. The caller's bundle is therefore changed, and any entry under the same key names
         * is overwritten. Null event parameters are still written under their keys as null values.
         */
        fun create(
            pattern: Type,
            bundle: Bundle?,
            popupShowEventParameter: PopupShowEventParameter? = null,
            tapEventParameter: TapEventParameter? = null
        ): DecideDialog {
            return DecideDialog().apply {
                arguments = (bundle ?: Bundle()).apply {
                    putParcelable("accept_text_pattern_key", pattern)
                    putSerializable("POPUP_SHOW_EVENT_PARAMETER_KEY", popupShowEventParameter)
                    putSerializable("POSITIVE_BUTTON_TAP_EVENT_PARAMETER_KEY", tapEventParameter)
                }
            }
        }

    }

}
