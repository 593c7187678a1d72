/*
 * Shows a bottom sheet that asks the user to confirm exchanging points for a store item ticket,
 * with the point balance, the balance before and the balance after paying the ticket price. It
 * uses the same pattern as the consume sheet: the arguments bundle comes from newInstance or
 * navigation, and a listener is taken from the host activity or the parent fragment. onCreateView
 * fills in the title, description, button and note for the item type, then writes the three point
 * figures. An exchange click dismisses the sheet and passes the item type to the listener, which
 * performs the exchange.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PairsStoreItemType
import unnamed.Hf
import unnamed.PairsStoreItemExchangeWithPointBottomSheetBinding
import unnamed.PairsStoreItemExchangeWithPointBottomSheetDialogArgs
import unnamed.R

class PairsStoreItemExchangeWithPointBottomSheetDialog : BottomSheetDialogFragment() {

    interface Listener {

        /**
         * @param itemType 交換をリクエストされたアイテムのtype
         */
        fun onExchangeRequested(itemType: PairsStoreItemType)
    }

    companion object {
        /**
         * Builds the Args bundle that navArgs later reads, so this path and navigation-created
         * instances share one code path.
         */
        fun newInstance(
            itemType: PairsStoreItemType,
            pointBalance: Int,
            ticketPrice: Int,
        ): PairsStoreItemExchangeWithPointBottomSheetDialog =
            PairsStoreItemExchangeWithPointBottomSheetDialog().apply {
                arguments = PairsStoreItemExchangeWithPointBottomSheetDialogArgs(
                    itemType = itemType,
                    pointBalance = pointBalance,
                    ticketPrice = ticketPrice,
                ).toBundle()
            }
    }

    private val navArgs: PairsStoreItemExchangeWithPointBottomSheetDialogArgs by navArgs()

    private val args get() = navArgs
    private val itemType get() = args.itemType
    /**
     * count holds the user's point balance and points holds the ticket price; both come straight
     * from the arguments.
     */
    private val count get() = args.pointBalance
    private val points get() = args.ticketPrice

    private lateinit var binding: PairsStoreItemExchangeWithPointBottomSheetBinding

    /**
     * Stays null when neither the activity nor the parent fragment implements Listener; the
     * buttons then only dismiss the sheet.
     */
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val hostActivity = requireActivity()
        val parent = parentFragment
        // The host activity takes precedence over the parent fragment when both implement
        // Listener.
        when {
            hostActivity is Listener -> listener = hostActivity
            parent is Listener -> listener = parent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = PairsStoreItemExchangeWithPointBottomSheetBinding.inflate(inflater)

        // Each branch sets the title, the description, the button text and the note visibility, so
        // switching types never leaves an earlier value behind.
        when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> {
                binding.titleText.text =
                    getString(R.string.pairs_store_item_group_talk_ticket_title)

                binding.descriptionText.text =
                    getString(
                        R.string.pairs_store_item_exchange_with_point_bottom_sheet_group_talk_ticket_description,
                        points, 15,
                    )

                // The icon is only added when the Hf.b result is non-null.
                Hf.b(binding.root.context, R.drawable.ic_point5)?.let { drawable ->
                    val iconSize = binding.exchangeButton.textSize.toInt()
                    // The bounds are set by hand because setCompoundDrawables uses the drawable's
                    // own bounds; sizing the icon to the button's text size in pixels makes it
                    // match the label height.
                    drawable.setBounds(0, 0, iconSize, iconSize)

                    binding.exchangeButton.setCompoundDrawables(drawable, null, null, null)

                    // Converts 2dp to pixels; for example, a density of 3.0 gives 6px of gap
                    // between the icon and the text.
                    val padding = (2 * binding.exchangeButton.context.resources.displayMetrics.density).toInt()
                    binding.exchangeButton.compoundDrawablePadding = padding
                }

                binding.exchangeButton.text =
                    getString(
                        R.string.pairs_store_item_exchange_with_point_bottom_sheet_group_talk_ticket_button_title,
                        points,
                    )

                binding.noteText.visibility = View.VISIBLE
                binding.noteText.text =
                    getString(R.string.pairs_store_item_exchange_with_point_bottom_sheet_group_talk_ticket_reserved_purchase_button)
            }
            PairsStoreItemType.GroupTalkReactionTicket -> {
                binding.titleText.text =
                    getString(
                        R.string.pairs_store_item_exchange_with_point_bottom_sheet_group_talk_reaction_ticket_title,
                        points,
                    )

                binding.descriptionText.text = SpannableStringBuilder(
                    getString(R.string.pairs_store_item_exchange_with_point_bottom_sheet_group_talk_reaction_ticket_description_text),
                ).apply {
                    // The bold ranges are fixed character offsets into the resolved string, 9 to
                    // 18 and 31 to 35, so they must be kept in line with that string's text.
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        9,
                        18,
                        0,
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        31,
                        35,
                        0,
                    )
                }

                binding.exchangeButton.text =
                    getString(R.string.pairs_store_item_group_talk_reaction_ticket_button)

                // The note is hidden for reaction tickets; only the group talk ticket branch makes
                // it visible.
                binding.noteText.visibility = View.GONE
            }
        }

        binding.pointBalanceText.text = count.toString()
        binding.beforeExchangeText.text = count.toString()
        // The after value subtracts the ticket price from the point balance; for example, a
        // balance of 100 with a price of 30 shows 100 before and 70 after.
        binding.afterExchangeText.text = (count - points).toString()

        binding.closeButton.setOnClickListener(::dismissOnClick)

        binding.exchangeButton.setOnClickListener(::onExchangeClicked)

        return binding.root
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * Dismisses the sheet before notifying, so the listener's work happens after the sheet is
     * gone; the listener is not called if none was found in onAttach.
     */
    private fun onExchangeClicked(view: View) {
        dismiss()

        listener?.onExchangeRequested(itemType)
    }
}
