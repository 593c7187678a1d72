/*
 * Chat events that ChatActivityViewModel and its parts queue for the legacy chat screen's
 * ChatEventCollector: a picked image, the stored draft, the profile coaching, a refused photo
 * send and the read mark's steps (ChatReadMarkViewModel).
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog

/** The image picked for sending (the picker's result). */
data class ImageSelected(val image: Uri) : ChatEvent

/** The draft stored for the partner, to put back into the text box. */
data class DraftLoaded(val draft: DraftMessage) : ChatEvent

/** The profile coaching is to be shown. */
object ShowProfileCoaching : ChatEvent

/** Sending a photo is not allowed yet in this chat. */
object ShowSendRestricted : ChatEvent

/** Ask whether to use one of the user's read marks on the partner (nickname, read marks in stock). */
data class ShowExchangeConfirm(val nickname: String, val stockCount: Int) : ChatEvent

/** Show the read mark's purchase options. */
object ShowPremiumOptions : ChatEvent

/** Open the premium membership's page. */
object ShowPremiumLp : ChatEvent

/** Open the ladies' regular membership's page. */
object ShowRegularLp : ChatEvent

/** Confirm exchanging points for the read mark catalog. */
data class ShowPurchase(val catalog: PairsStoreCatalog) : ChatEvent

/** The points are short by this many for the chosen catalog. */
data class ShowShortfall(val shortfall: Int) : ChatEvent
