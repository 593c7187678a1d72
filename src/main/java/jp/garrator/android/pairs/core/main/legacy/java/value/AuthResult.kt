/*
 * Carries the login method, optional new-user details and an optional phone verification token,
 * and is a Parcelable whose usability depends on the environment's region.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation

import unnamed.Environment

data class AuthResult(
    val method: LoginMethod,
    val newUserInformation: NewUserInformation? = null,
    val phoneVerificationToken: String? = null,
) : Parcelable {
    /**
     * Japan always accepts the result; Korea accepts it only when no phone verification token is
     * present. The when has no else, so a new Region value must be handled here before this
     * compiles.
     */
    fun isAvailableFor(environment: Environment): Boolean =
        when (environment.region) {
            Region.Japan -> true
            Region.Korea -> phoneVerificationToken == null
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the method's enum name, then a 0/1 presence flag, then the nested information only
     * when the flag is 1, then the token; createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method.name)
        newUserInformation.also { information ->
            when (information) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    information.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(phoneVerificationToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthResult> = object : Parcelable.Creator<AuthResult> {
            // A name unknown to LoginMethod throws from valueOf, and a null name fails at the
            // non-null assertion.
            override fun createFromParcel(source: Parcel): AuthResult {
                return AuthResult(
                    LoginMethod.valueOf(source.readString()!!),
                    source.readInt().let {
                        when (it) {
                            0 -> null
                            else -> NewUserInformation.CREATOR.createFromParcel(source)
                        }
                    },
                    source.readString(),
                )
            }

            override fun newArray(size: Int): Array<AuthResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
