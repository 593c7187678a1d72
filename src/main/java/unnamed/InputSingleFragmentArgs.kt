/*
 * Holds two arguments, a non-null InputSingle selection and a title, and converts them to and from
 * a Bundle under the keys "selection" and "title". toBundle writes the selection as Parcelable or
 * Serializable, whichever InputSingle implements. fromBundle reads both keys back and throws
 * IllegalArgumentException for a missing key or a null value, so the key strings in both methods
 * must stay the same for a round trip to work.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.mypage.value.InputSingle

data class InputSingleFragmentArgs(
    val selection: InputSingle,
    val title: String,
) : f92 {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not the instance, so every call takes the same branch;
        // Parcelable is chosen when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(InputSingle::class.java)) {
            result.putParcelable("selection", this.selection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InputSingle::class.java)) {
            result.putSerializable("selection", this.selection as Serializable)
        } else {
            throw UnsupportedOperationException(InputSingle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString("title", this.title)
        return result
    }

    override fun toString(): String {
        return "ProfileInputSingleFragmentArgs(selection=$selection, title=$title)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputSingleFragmentArgs {
            // Set first so the bundle uses this class's loader when it later unmarshals the
            // selection.
            bundle.setClassLoader(InputSingleFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("selection")) {
                throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(InputSingle::class.java) &&
                !Serializable::class.java.isAssignableFrom(InputSingle::class.java)
            ) {
                throw UnsupportedOperationException(InputSingle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null passes the containsKey check above and fails
            // here instead.
            val selection = bundle.get("selection") as InputSingle?
                ?: throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            return InputSingleFragmentArgs(selection, title)
        }
    }
}
