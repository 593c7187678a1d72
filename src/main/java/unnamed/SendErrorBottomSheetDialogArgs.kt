/*
 * Carries a partner id and a client-issued code to a navigation destination and moves them into
 * and out of a Bundle under the keys "partnerId" and "clientIssuedCode". fromBundle checks that
 * each key is present, checks that the declared type is Parcelable or Serializable, and then reads
 * the value and rejects null. A missing or null value throws IllegalArgumentException, and an
 * unsupported type throws UnsupportedOperationException. toBundle uses the same keys and the same
 * type test, so one side can read what the other wrote.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

data class SendErrorBottomSheetDialogArgs(
    val partnerId: CoreUserType.ID,
    val clientIssuedCode: ClientIssuedCode,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendErrorBottomSheetDialogArgs {
            // The class loader is set before reading, so the bundle can rebuild this app's
            // Parcelable classes when it unparcels them.
            bundle.classLoader = SendErrorBottomSheetDialogArgs::class.java.classLoader
            return when {
                bundle.containsKey("partnerId") -> {
                    when {
                        // This test looks at the declared class, not the stored value, so it gives
                        // the same answer on every call.
                        Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java) -> {
                            // A stored value of another type fails the cast with
                            // ClassCastException, not with the IllegalArgumentException below.
                            val partnerId = bundle.get("partnerId") as CoreUserType.ID? ?: throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
                            when {
                                bundle.containsKey("clientIssuedCode") -> {
                                    val clientIssuedCode: ClientIssuedCode? = when {
                                        Parcelable::class.java.isAssignableFrom(ClientIssuedCode::class.java) || Serializable::class.java.isAssignableFrom(ClientIssuedCode::class.java) -> {
                                            bundle.get("clientIssuedCode") as ClientIssuedCode?
                                        }
                                        else -> throw UnsupportedOperationException("${ClientIssuedCode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                                    }
                                    // A key that is present but holds null passes containsKey, so
                                    // null is rejected here.
                                    when (clientIssuedCode) {
                                        null -> throw IllegalArgumentException("Argument \"clientIssuedCode\" is marked as non-null but was passed a null value.")
                                        else -> SendErrorBottomSheetDialogArgs(partnerId = partnerId, clientIssuedCode = clientIssuedCode)
                                    }
                                }
                                else -> throw IllegalArgumentException("Required argument \"clientIssuedCode\" is missing and does not have an android:defaultValue")
                            }
                        }
                        else -> throw UnsupportedOperationException("${CoreUserType.ID::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                else -> throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            }
        }
    }

    fun toBundle(): Bundle =
        Bundle().apply {
            // Parcelable is tested first, so a type that implements both interfaces is always
            // written with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
                putParcelable("partnerId", partnerId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
                putSerializable("partnerId", partnerId as Serializable)
            } else {
                throw UnsupportedOperationException("${CoreUserType.ID::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(ClientIssuedCode::class.java)) {
                putParcelable("clientIssuedCode", clientIssuedCode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ClientIssuedCode::class.java)) {
                putSerializable("clientIssuedCode", clientIssuedCode as Serializable)
            } else {
                throw UnsupportedOperationException("${ClientIssuedCode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
}
