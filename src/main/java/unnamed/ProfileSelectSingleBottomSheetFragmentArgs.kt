/*
 * Carries the arguments of the single-choice bottom sheet and converts them to and from a Bundle
 * under the keys selection and title. toBundle stores selection as Parcelable or Serializable,
 * whichever SelectSingle implements. fromBundle reads both keys back and throws
 * IllegalArgumentException when either is missing or null, so both methods must use the same keys.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import jp.garrator.android.pairs.mypage.value.SelectSingle
import java.io.Serializable

public data class ProfileSelectSingleBottomSheetFragmentArgs(
    public val selection: SelectSingle,
    public val title: String
) : f92 {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class rather than the instance, so every call takes the
        // same branch, and Parcelable wins when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(SelectSingle::class.java)) {
            result.putParcelable("selection", this.selection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectSingle::class.java)) {
            result.putSerializable("selection", this.selection as Serializable)
        } else {
            throw UnsupportedOperationException(SelectSingle::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ProfileSelectSingleBottomSheetFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel SelectSingle, a class from
            // this app.
            bundle.setClassLoader(ProfileSelectSingleBottomSheetFragmentArgs::class.java.classLoader)
            val __selection : SelectSingle?
            if (bundle.containsKey("selection")) {
                if (Parcelable::class.java.isAssignableFrom(SelectSingle::class.java) ||
                        Serializable::class.java.isAssignableFrom(SelectSingle::class.java)) {
                    // Bundle.get returns whichever form was stored, so values written by either
                    // branch of toBundle read back here.
                    __selection = bundle.get("selection") as SelectSingle?
                } else {
                    throw UnsupportedOperationException(SelectSingle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selection == null) {
                    throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // getString returns null when the key is present but holds null, and that case is
                // rejected just like a missing key.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return ProfileSelectSingleBottomSheetFragmentArgs(__selection, __title)
        }
    }
}
