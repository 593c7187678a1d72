/*
 * The arguments of ProfileSelectMultipleFragment (the several-choice list): the item that my page hands on, under
 * "selection", and the toolbar title under "title", to and from a Bundle as the other editors' arguments are.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.BundleCompat
import jp.garrator.android.pairs.mypage.value.SelectMultiple

data class ProfileSelectArgs(
    val selection: SelectMultiple,
    val title: String,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("selection", selection)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileSelectArgs {
            bundle.classLoader = ProfileSelectArgs::class.java.classLoader
            val selection = BundleCompat.getParcelable(bundle, "selection", SelectMultiple::class.java)
                ?: throw IllegalArgumentException("Required argument \"selection\" is missing")
            val title = bundle.getString("title") ?: throw IllegalArgumentException("Required argument \"title\" is missing")
            return ProfileSelectArgs(selection, title)
        }
    }
}
