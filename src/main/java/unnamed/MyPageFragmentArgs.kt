/*
 * Holds the single required MyPageTransition navigation argument and moves it to and from a Bundle
 * under the key "transition". Both directions choose the storage form at runtime by checking
 * whether the class implements Parcelable or Serializable. A class implementing neither throws
 * UnsupportedOperationException.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.mypage.value.MyPageTransition
import java.io.Serializable

data class MyPageFragmentArgs(
  val transition: MyPageTransition
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(MyPageTransition::class.java)) {
      result.putParcelable("transition", this.transition as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MyPageTransition::class.java)) {
      result.putSerializable("transition", this.transition as Serializable)
    } else {
      throw UnsupportedOperationException(MyPageTransition::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyPageFragmentArgs {
      // The bundle uses this class's loader so the stored transition can be rebuilt from app
      // classes.
      bundle.classLoader = MyPageFragmentArgs::class.java.classLoader
      val __transition : MyPageTransition?
      if (bundle.containsKey("transition")) {
        if (Parcelable::class.java.isAssignableFrom(MyPageTransition::class.java) ||
            Serializable::class.java.isAssignableFrom(MyPageTransition::class.java)) {
          __transition = bundle.get("transition") as MyPageTransition?
        } else {
          throw UnsupportedOperationException(MyPageTransition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present with an explicit null, which is rejected because the property is
        // non-null.
        if (__transition == null) {
          throw IllegalArgumentException("Argument \"transition\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default value, so a bundle without the key always fails here.
        throw IllegalArgumentException("Required argument \"transition\" is missing and does not have an android:defaultValue")
      }
      return MyPageFragmentArgs(__transition)
    }
  }
}

/** MyPageActivity's extras carry the same single transition argument as its start fragment's. */
typealias MyPageActivityArgs = MyPageFragmentArgs
