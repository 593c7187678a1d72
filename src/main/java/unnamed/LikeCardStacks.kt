/*
 * What the received likes' screen reads of its card stack and of a returning screen's result: the partner of the
 * card at a stack position (null past either end, or for a card that is not a partner's), and a Serializable extra
 * of an Intent in the form each API level offers (AndroidX IntentCompat; null when missing or of another class).
 */
package unnamed

import android.content.Intent
import androidx.core.content.IntentCompat
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView
import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem

fun LikeCardView.findTopCardLocation(position: Int): Partner.DetailPartner? =
    if (position in 0 until adapter.itemCount) (adapter.getItem(position) as? PartnerCardItem)?.partnerContent?.detailPartner else null

fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? =
    IntentCompat.getSerializableExtra(intent, key, clazz)
