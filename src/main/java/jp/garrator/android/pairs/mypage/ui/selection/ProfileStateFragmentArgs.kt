/*
 * Holds a screen's two required arguments, a State selection and a title, and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "selection" and "title". toBundle chooses
 * putParcelable or putSerializable by checking at run time which interface State implements. The
 * two readers make the same check before casting the stored value back. Both readers throw
 * IllegalArgumentException for a missing key or a null value, and throw
 * UnsupportedOperationException if State is neither Parcelable nor Serializable.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.mypage.value.State
import unnamed.f92

data class ProfileStateFragmentArgs(
    val selection: State,
    val title: String
) : f92 {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The check is on the declared class State, not the runtime object, so every instance
        // takes the same branch; if State implemented both interfaces, Parcelable would be chosen.
        if (Parcelable::class.java.isAssignableFrom(State::class.java)) {
            bundle.putParcelable("selection", this.selection as Parcelable)
        } else {
            // Throwing here stops the method before anything is written, so the title is not
            // stored either.
            if (!Serializable::class.java.isAssignableFrom(State::class.java)) {
                throw UnsupportedOperationException(
                    State::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("selection", this.selection as Serializable)
        }
        bundle.putString("title", this.title)
        return bundle
    }

    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileStateFragmentArgs {
            val selection: State
            val title: String
            // Sets the class loader so the Bundle can rebuild this app's State classes while
            // unparcelling; without it, reading a Parcelable value can fail to find its class.
            bundle.classLoader = ProfileStateFragmentArgs::class.java.classLoader
            if (bundle.containsKey("selection")) {
                if (Parcelable::class.java.isAssignableFrom(State::class.java)
                    || Serializable::class.java.isAssignableFrom(State::class.java)
                ) {
                    // The indexing read returns the raw stored value. A stored null passes
                    // containsKey and is then rejected here, while a value of another type fails
                    // the cast with ClassCastException.
                    selection = bundle["selection"] as State?
                            ?: throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        State::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("title")) {
                // getString returns null both for a stored null and for a non-String value under
                // this key, and either case throws.
                title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return ProfileStateFragmentArgs(selection, title)
        }

        /**
         * Applies the same key and null rules as fromBundle, but reads from the handle's stored
         * values without setting a class loader.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileStateFragmentArgs {
            val selection: State
            val title: String
            if (savedStateHandle.contains("selection")) {
                if (Parcelable::class.java.isAssignableFrom(State::class.java)
                    || Serializable::class.java.isAssignableFrom(State::class.java)
                ) {
                    selection = savedStateHandle["selection"] as State?
                        ?: throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(
                        State::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
            }
            if (savedStateHandle.contains("title")) {
                // Unlike fromBundle, a non-String value under "title" fails the cast with
                // ClassCastException instead of being read as null.
                title = savedStateHandle["title"] as String?
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return ProfileStateFragmentArgs(selection, title)
        }

    }

}
