/*
 * Navigation arguments for a bottom sheet: a title and a description that are required, plus a
 * subtitle and a list of types that may be null. toBundle writes all four under fixed keys.
 * fromBundle reads them back and requires every key to be present, even when its value is allowed
 * to be null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

class SearchGroupingHelp16TypesBottomSheetDialogArgs(
    val title: String,
    val description: String,
    val subtitle: String?,
    val types: Array<String>?
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("description", this.description)
        // A null subtitle or types value still stores its key, so a bundle made by toBundle always
        // passes the key checks in fromBundle.
        result.putString("subtitle", this.subtitle)
        result.putStringArray("types", this.types)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchGroupingHelp16TypesBottomSheetDialogArgs

        if (title != other.title) return false
        if (description != other.description) return false
        if (subtitle != other.subtitle) return false
        if (!types.contentEquals(other.types)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        // The array hash is taken over its contents, and a null array counts as 0.
        result = 31 * result + (types?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the array elements, or null when there is no array.
        return "SearchGroupingHelp16TypesBottomSheetDialogArgs(title=$title, description=$description, subtitle=$subtitle, types=${Arrays.toString(types)})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchGroupingHelp16TypesBottomSheetDialogArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = SearchGroupingHelp16TypesBottomSheetDialogArgs::class.java.classLoader
            val title: String?
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                // For title and description, a key that is present but holds null fails as well as
                // a key that is missing.
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val description: String?
            if (bundle.containsKey("description")) {
                description = bundle.getString("description")
                if (description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val subtitle: String?
            if (bundle.containsKey("subtitle")) {
                subtitle = bundle.getString("subtitle")
            } else {
                throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
            }
            val types: Array<String>?
            if (bundle.containsKey("types")) {
                types = bundle.getStringArray("types")
            } else {
                throw IllegalArgumentException("Required argument \"types\" is missing and does not have an android:defaultValue")
            }
            return SearchGroupingHelp16TypesBottomSheetDialogArgs(title, description, subtitle, types)
        }
    }
}
