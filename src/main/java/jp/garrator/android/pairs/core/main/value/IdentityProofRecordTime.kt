/*
 * Gives a Long record time its own parcelable type, distinct from plain Long values.
 */
package jp.garrator.android.pairs.core.main.value

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class IdentityProofRecordTime(val value: Long) : Parcelable
