/*
 * Hosts the photo-request screen. It inflates its view binding, sets the screen title, and places
 * a new PhotoRequestFragment into the binding's fragment container on first creation, keeping
 * the restored fragment after recreation.
 */
package jp.garrator.android.pairs.photo.request.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ActivityPhotoRequestBinding
import unnamed.StringResources2

class PhotoRequestActivity : BaseActivity() {

  private val binding by lazy { ActivityPhotoRequestBinding.inflate(layoutInflater) }

  companion object {

    fun createIntent(context: Context) = Intent(context, PhotoRequestActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The lazy binding is inflated on first access here, using the activity's layoutInflater.
    setContentView(binding.root)
    setTitle(StringResources2.photo_request_title)
    if (savedInstanceState == null) {
      showPhotoRequestFragment()
    }
  }

  private fun showPhotoRequestFragment() {
    supportFragmentManager.beginTransaction()
      .replace(binding.fragmentContainer.id, PhotoRequestFragment.newInstance())
      .commit()
  }
}
