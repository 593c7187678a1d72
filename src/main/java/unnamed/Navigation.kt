package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigates back.
 */
fun Fragment.navigateBack(){
    NavHostFragment.findNavController(this).popBackStack()
}
