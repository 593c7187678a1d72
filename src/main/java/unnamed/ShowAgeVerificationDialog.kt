/*
 * ChatEvent that carries a Me value for an age verification dialog.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

data class ShowAgeVerificationDialog(val me: Me) : ChatEvent
