/*
 * Appends the nickname_suffix resource to a Partner's nickname; an empty nickname comes back
 * unchanged, without the suffix.
 */
package unnamed

import android.content.res.Resources
import android.text.TextUtils

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

fun Partner.formatNickname(res: Resources): String {
    return if (TextUtils.isEmpty(nickname)) {
        nickname
    } else {
        nickname + res.getString(R.string.nickname_suffix)
    }
}
