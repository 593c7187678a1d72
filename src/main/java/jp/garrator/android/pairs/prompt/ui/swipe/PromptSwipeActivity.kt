/*
 * Opens the prompt swipe navigation graph in its own activity. createIntent packs the theme id
 * into the intent extras through GraphPromptSwipeArgs. onCreate then inflates the layout, finds
 * the container's NavController and passes it the graph id with those same extras.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ActivityPromptSwipeBinding
import unnamed.GraphPromptSwipeArgs
import unnamed.NavGraphIds
import unnamed.findNavController
import unnamed.setSystemBarStyle

class PromptSwipeActivity : BaseActivity() {
  companion object {
    fun createIntent(context: Context, promptThemeId: Long): Intent =
      Intent(context, PromptSwipeActivity::class.java).apply {
        putExtras(GraphPromptSwipeArgs(promptSwipePromptThemeId = promptThemeId).toBundle())
      }
  }

  private lateinit var binding: ActivityPromptSwipeBinding
  /**
   * Assigned in onCreate, so reading it any earlier throws.
   */
  private lateinit var navController: NavController

  override fun onCreate(savedInstanceState: Bundle?) {
    setSystemBarStyle()
    super.onCreate(savedInstanceState)
    binding = ActivityPromptSwipeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    navController = findNavController(binding.container)
    // These extras are the ones createIntent built, so the theme id reaches the graph.
    navController.setGraph(
      NavGraphIds.promptSwipe,
      this.intent.extras,
    )
  }
}
