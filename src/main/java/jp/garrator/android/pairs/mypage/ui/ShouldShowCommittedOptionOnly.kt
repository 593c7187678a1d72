/*
 * Returns the user's isFemale flag when the committed option is enabled, service use succeeded and
 * its dialog is unshown; otherwise null.
 */
package jp.garrator.android.pairs.mypage.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

fun shouldShowCommittedOptionOnly(
    me: Me,
    isServiceUseSuccessfully: Result<Boolean>,
    isServiceUseDialogShown: Boolean,
): Boolean? {
    // A failed Result counts as false.
    return if (me.isCommittedOptionEnabled && isServiceUseSuccessfully.getOrDefault(false) && !isServiceUseDialogShown) {
        me.isFemale
    } else {
        null
    }
}
