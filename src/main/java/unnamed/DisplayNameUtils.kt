/*
 * Returns the in-review nickname when it is non-empty, otherwise the nickname, otherwise an empty
 * string.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

val Me.displayNickname: String
    get() = inReviewNickname.takeIf { it.isNotEmpty() } ?: nickname.takeIf { it.isNotEmpty() } ?: ""
