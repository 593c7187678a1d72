/*
 * Shows a bottom sheet asking the user to buy points before spending them on an item, and reports
 * every choice to a Listener as an Action. newInstance packs the log info, point counts and point
 * products into the fragment arguments, and private getters read them back on each access, so the
 * sheet must be created through newInstance. onAttach picks the listener from the parent fragment
 * or the activity, and onCreateView fills the texts and wires the buttons. Both onCancel and the
 * cancel button end in sendCancel.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift

class DirectPurchaseBottomSheet : BottomSheetDialogFragment() {

    /**
     * Results delivered to the listener; only PaymentAccepted and MoveToPairsStore carry data, and
     * the rest are stateless objects.
     */
    sealed class Action {
        data object Cancel : Action()
        data class PaymentAccepted(val target: PurchaseTarget, val logInfo: DirectPurchaseLogInfo) : Action()
        data class MoveToPairsStore(val logInfo: DirectPurchaseLogInfo) : Action()
        data object OpenTermsOfService : Action()
        data object OpenPrivacyPolicy : Action()
    }

    /**
     * Because this is a fun interface, setListener can take a lambda.
     */
    fun interface Listener {
        fun onAction(logInfo: DirectPurchaseLogInfo, action: Action)
    }

    companion object {

        private const val KEY_LOG_INFO = "log_info"
        private const val KEY_POINT_BALANCE = "point_balance"
        private const val KEY_POINT_REQUIRED = "point_required"
        private const val KEY_POINT_PRODUCTS = "point_products"

        /**
         * Values go into the arguments bundle rather than fields, so the system restores them when
         * it recreates the fragment. logInfo and pointProducts must be Parcelable, because
         * bundleOf rejects types it cannot store and the getters cast them back from Parcelable.
         */
        fun newInstance(
            logInfo: DirectPurchaseLogInfo,
            pointBalance: Int,
            pointRequired: Int,
            pointProducts: PointProducts,
        ): DirectPurchaseBottomSheet {
            return DirectPurchaseBottomSheet().apply {
                arguments = bundleOf(
                    KEY_LOG_INFO to logInfo,
                    KEY_POINT_BALANCE to pointBalance,
                    KEY_POINT_REQUIRED to pointRequired,
                    KEY_POINT_PRODUCTS to pointProducts,
                )
            }
        }
    }

    /**
     * Set only in onCreateView, so calling showLoading or touching the binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DirectPurchaseBinding

    /**
     * When this is null, every action is dropped by the safe calls.
     */
    private var listener: Listener? = null

    /**
     * A listener set here before attachment is replaced in onAttach if the parent fragment or the
     * activity implements Listener. One set after attachment stays.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * These getters read the arguments again on every access. requireArguments throws
     * IllegalStateException when the sheet was not built by newInstance, getInt yields 0 for a
     * missing key, and the casts throw if a parcelable is missing or has another type.
     */
    private val pointBalance: Int
        get() = requireArguments().getInt(KEY_POINT_BALANCE)
    private val logInfo: DirectPurchaseLogInfo
        get() = requireArguments().getParcelable<Parcelable>(KEY_LOG_INFO) as DirectPurchaseLogInfo
    private val pointProducts: PointProducts
        get() = requireArguments().getParcelable<Parcelable>(KEY_POINT_PRODUCTS) as PointProducts
    private val pointRequired: Int
        get() = requireArguments().getInt(KEY_POINT_REQUIRED)

    /**
     * INVISIBLE rather than GONE keeps the content container's space in the layout while the
     * loading view is shown.
     */
    fun showLoading() {
        binding.contentContainer.visibility = View.INVISIBLE
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        val parent = parentFragment
        // The parent fragment takes precedence over the activity; otherwise the current listener is kept.
        if (parent is Listener) {
            listener = parent
        } else if (activity is Listener) {
            listener = activity
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by back press or a tap outside. A plain
     * dismiss() does not reach here, so the cancel button calls sendCancel itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendCancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DirectPurchaseBinding.inflate(inflater)

        binding.pointBalanceText.text = pointBalance.toString()
        binding.pointRequiredText.text = pointRequired.toString()
        // Each message is formatted with the price of pointProducts.target. Gift variants
        // are chosen by isGift and random boxes by their type. GroupTalkExtend is matched as a
        // single object and gets 15 as a second format argument. The when has no else branch, so a
        // new DirectPurchaseLogInfo subtype will not compile until it gets a message here and in
        // the two whens below.
        val callToActionMessage = when (val logInfo = logInfo) {
            is DirectPurchaseLogInfo.Boost -> if (logInfo.isGift) {
                getString(StringResources.boostGiftPurchaseMessage, pointProducts.target.price)
            } else {
                getString(StringResources.boostPurchaseMessage, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.Like -> if (logInfo.isGift) {
                getString(StringResources.likeGiftPurchaseMessage, pointProducts.target.price)
            } else {
                getString(StringResources.likePurchaseMessage, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.ReadMark -> if (logInfo.isGift) {
                getString(StringResources.readMarkGiftPurchaseMessage, pointProducts.target.price)
            } else {
                getString(StringResources.readMarkPurchaseMessage, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.Stamp -> getString(StringResources.stampPurchaseMessage, pointProducts.target.price)
            DirectPurchaseLogInfo.GroupTalkExtend -> getString(StringResources.groupTalkExtendPurchaseMessage, pointProducts.target.price, 15)
            is DirectPurchaseLogInfo.GroupTalkReaction -> if (logInfo.isGift) {
                getString(StringResources.groupTalkReactionGiftPurchaseMessage, pointProducts.target.price)
            } else {
                getString(StringResources.groupTalkReactionPurchaseMessage, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.GroupTalkTicket -> if (logInfo.isGift) {
                getString(StringResources.groupTalkTicketGiftPurchaseMessage, pointProducts.target.price)
            } else {
                getString(StringResources.groupTalkTicketPurchaseMessage, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.GroupTalkRandomBox -> when (logInfo.type) {
                GroupTalkStoreGift.RandomBox.RandomBoxType.Normal -> getString(StringResources.normalRandomBoxPurchaseMessage, pointProducts.target.price)
                GroupTalkStoreGift.RandomBox.RandomBoxType.Special -> getString(StringResources.specialRandomBoxPurchaseMessage, pointProducts.target.price)
            }
        }
        // The two leading spaces are placeholders: index 0 becomes the point icon and index 1
        // stays a gap, so the number starts at index 2. For pointRequired = 120 the sentence is "
        // 120 <message>", the icon covers [0,1) and bold covers [2,5).
        val sentence = "  $pointRequired $callToActionMessage"
        val sp = SpannableStringBuilder(sentence).apply {
            setSpan(
                ImageSpan(binding.root.context, IconResources.pointIcon),
                0,
                1,
                0,
            )
            // The end index comes from the printed digits, so a negative value would have its
            // minus sign inside the bold range.
            setSpan(
                StyleSpan(Typeface.BOLD),
                2,
                2 + pointRequired.toString().length,
                0,
            )
        }
        binding.messageText.text = sp
        // These lambdas read logInfo through the property, so each click reads it again from the
        // arguments.
        binding.storeButton.setOnClickListener {
            listener?.onAction(logInfo, Action.MoveToPairsStore(logInfo))
        }
        binding.termsOfServiceButton.setOnClickListener {
            listener?.onAction(logInfo, Action.OpenTermsOfService)
        }
        binding.privacyPolicyButton.setOnClickListener {
            listener?.onAction(logInfo, Action.OpenPrivacyPolicy)
        }
        // dismiss() does not trigger onCancel, so Cancel is sent explicitly first and reaches the
        // listener once on this path.
        binding.cancelButton.setOnClickListener {
            sendCancel()
            dismiss()
        }
        // Item and gift labels show the mobileNumber price, while stamp, group talk and random box
        // labels show pointRequired. Random boxes use the group talk gift label whatever their
        // type.
        binding.purchaseButton.text = when (val logInfo = logInfo) {
            is DirectPurchaseLogInfo.Boost -> if (logInfo.isGift) {
                getString(StringResources.giftPurchaseLabel, pointProducts.target.price)
            } else {
                getString(StringResources.itemPurchaseLabel, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.Like -> if (logInfo.isGift) {
                getString(StringResources.giftPurchaseLabel, pointProducts.target.price)
            } else {
                getString(StringResources.itemPurchaseLabel, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.ReadMark -> if (logInfo.isGift) {
                getString(StringResources.giftPurchaseLabel, pointProducts.target.price)
            } else {
                getString(StringResources.itemPurchaseLabel, pointProducts.target.price)
            }
            is DirectPurchaseLogInfo.Stamp -> getString(StringResources.stampPurchaseLabel, pointRequired)
            DirectPurchaseLogInfo.GroupTalkExtend -> getString(StringResources.groupTalkExtendPurchaseLabel, pointRequired)
            is DirectPurchaseLogInfo.GroupTalkReaction -> if (logInfo.isGift) {
                getString(StringResources.groupTalkGiftPurchaseLabel, pointRequired)
            } else {
                getString(StringResources.groupTalkReactionPurchaseLabel, pointRequired)
            }
            is DirectPurchaseLogInfo.GroupTalkTicket -> if (logInfo.isGift) {
                getString(StringResources.groupTalkTicketGiftPurchaseLabel, pointRequired)
            } else {
                getString(StringResources.groupTalkTicketPurchaseLabel, pointRequired)
            }
            is DirectPurchaseLogInfo.GroupTalkRandomBox -> getString(StringResources.groupTalkGiftPurchaseLabel, pointRequired)
        }
        // The note sorts the items into three texts: a general item note, a stamp note, and a
        // group talk note for tickets and extensions.
        binding.noteText.text = when (logInfo) {
            is DirectPurchaseLogInfo.Boost,
            is DirectPurchaseLogInfo.GroupTalkReaction,
            is DirectPurchaseLogInfo.GroupTalkRandomBox,
            is DirectPurchaseLogInfo.Like,
            is DirectPurchaseLogInfo.ReadMark -> getString(StringResources.itemNote)
            is DirectPurchaseLogInfo.Stamp -> getString(StringResources.stampNote)
            is DirectPurchaseLogInfo.GroupTalkTicket, DirectPurchaseLogInfo.GroupTalkExtend -> {
                getString(StringResources.groupTalkNote)
            }
        }
        // The button starts with the same point icon that the message uses.
        val shootingIcon = ContextCompat.getDrawable(binding.root.context, IconResources.pointIcon)
        shootingIcon?.let { d ->
            val iconHeight = binding.purchaseButton.textSize.toInt()
            val iconWidth = iconHeight
            d.setBounds(0, 0, iconWidth, iconHeight)
            binding.purchaseButton.setCompoundDrawables(d, null, null, null)
            // This converts 2 dp to pixels and truncates: at density 2.75 the product is 5.5,
            // giving 5 px.
            val padding = (2 * binding.purchaseButton.context.resources.displayMetrics.density).toInt()
            binding.purchaseButton.compoundDrawablePadding = padding
        }
        // The sheet is dismissed before PaymentAccepted is delivered, with the mobileNumber
        // product as the target. dismiss() does not call onCancel, so no Cancel follows.
        binding.purchaseButton.setOnClickListener {
            dismiss()
            listener?.onAction(logInfo, Action.PaymentAccepted(pointProducts.target, logInfo))
        }
        return binding.root
    }

    /**
     * Shared by onCancel and the cancel button; if there is no listener, the cancel is dropped.
     */
    private fun sendCancel() {
        listener?.onAction(logInfo, Action.Cancel)
    }
}
