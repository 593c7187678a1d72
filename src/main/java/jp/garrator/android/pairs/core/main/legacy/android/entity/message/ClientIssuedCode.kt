/*
 * Wraps a millisecond timestamp string as a parcelable code. The constructor is private, so
 * generate is the only way to build one.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class ClientIssuedCode(
    val value: String,
) : Parcelable {
    companion object {
        // Uses the current time in milliseconds as the code
        fun generate(): ClientIssuedCode =
            ClientIssuedCode(
                System.currentTimeMillis()
                    .toString()
            )
    }

    override fun toString(): String =
        "ClientIssuedCode(value=$value)"
}
