/*
 * A visitor who keeps their profile secret, with only what the visitor grid shows of them: their
 * id, main photo, age, residence, last login and whether they are new; PartnerRecord.Secret holds it.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.value.LastLoginState

data class SecretPartner(
    val id: Long,
    val mainImageUri: Uri,
    val isNew: Boolean,
    val realMindMatchCount: Int,
    val age: Int,
    val residence: String,
    val lastLoginState: LastLoginState,
)
