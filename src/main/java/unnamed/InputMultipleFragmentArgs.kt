/*
 * Carries a screen's two navigation arguments, selection and title, and converts them to and from
 * a Bundle. toBundle stores selection as Parcelable or Serializable, depending on what
 * InputMultiple implements. fromBundle reads both keys back and throws when a key is absent or its
 * value is null. equals and hashCode use both fields.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.mypage.value.InputMultiple

class InputMultipleFragmentArgs(
    val selection: InputMultiple,
    val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the class, not the instance, so every call takes the same branch;
        // Parcelable wins when a type implements both.
        if (Parcelable::class.java.isAssignableFrom(InputMultiple::class.java)) {
            result.putParcelable("selection", this.selection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InputMultiple::class.java)) {
            result.putSerializable("selection", this.selection as Serializable)
        } else {
            throw UnsupportedOperationException(InputMultiple::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // These key strings must match the ones fromBundle reads, or the arguments cannot be
        // restored.
        result.putString("title", this.title)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputMultipleFragmentArgs) return false
        if (this.selection != other.selection) return false
        if (this.title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.selection.hashCode()
        // Combines the two field hashes with the usual multiplier of 31, using the same fields as
        // equals.
        result = 31 * result + this.title.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfileInputMultipleFragmentArgs(selection=${this.selection}, title=${this.title})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputMultipleFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel selection with
            // this application's classes.
            bundle.classLoader = InputMultipleFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("selection")) {
                throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(InputMultiple::class.java) && !Serializable::class.java.isAssignableFrom(
                    InputMultiple::class.java
                )
            ) {
                throw UnsupportedOperationException(InputMultiple::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // bundle.get returns whatever was stored, so a stored null fails here instead of
                // surfacing later as a null field.
                val selection: InputMultiple =
                    bundle.get("selection") as InputMultiple? ?: throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value.")
                if (!bundle.containsKey("title")) {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                } else {
                    val title: String =
                        bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                    return InputMultipleFragmentArgs(selection, title)
                }
            }
        }
    }
}
