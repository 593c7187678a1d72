/*
 * Wraps a LoginType argument and converts it to and from an Android Bundle under the key
 * "loginType". toBundle stores the value as a Parcelable or a Serializable, depending on which
 * interface the LoginType class implements. fromBundle reads it back with this class's class
 * loader, and it throws when the key is missing or holds null. Equality and hashing depend only on
 * loginType.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.value.account.LoginType

class LoginTypeArgs(
    val loginType: LoginType
) : f92 {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not on the instance. Parcelable is tested first,
        // so a type that implements both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LoginType::class.java)) {
            result.putParcelable("loginType", this.loginType as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(LoginType::class.java)) {
            result.putSerializable("loginType", this.loginType as java.io.Serializable)
        } else {
            // This is reached only when LoginType implements neither interface. Enums implement
            // Serializable, so they take the branch above.
            throw UnsupportedOperationException(
                    LoginType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginTypeArgs) return false

        if (loginType != other.loginType) return false

        return true
    }

    override fun hashCode(): Int {
        return loginType.hashCode()
    }

    override fun toString(): String {
        return "WelcomeActivityArgs(loginType=$loginType)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginTypeArgs {
            // The class loader is set before any read so that stored Parcelable values are
            // unmarshalled with this app's classes.
            bundle.classLoader = LoginTypeArgs::class.java.classLoader
            val __loginType : LoginType?
            if (bundle.containsKey("loginType")) {
                if (Parcelable::class.java.isAssignableFrom(LoginType::class.java) ||
                        Serializable::class.java.isAssignableFrom(LoginType::class.java)) {
                    // The value is cast straight back to LoginType, whichever way it was stored. A
                    // null here means the key exists but was given a null value.
                    __loginType = bundle.get("loginType") as LoginType?
                    if (__loginType == null) {
                        throw IllegalArgumentException("Argument \"loginType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(LoginType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"loginType\" is missing and does not have an android:defaultValue")
            }
            return LoginTypeArgs(__loginType)
        }
    }
}
