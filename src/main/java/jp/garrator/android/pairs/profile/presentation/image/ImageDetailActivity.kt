/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent, with a page
 * counter and a thumbnail strip that follow the current page. onCreate inflates the binding and
 * calls setupViews, which wires the pager's adapter, transformer and page listener, fills the
 * counter and thumbnails, and then jumps to the requested start position. Tapping a page fades the
 * counter and thumbnails in or out, tracked by isShowControl. On back, the current pager index is
 * returned to the caller as the activity result.
 */
package jp.garrator.android.pairs.profile.presentation.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ImageAdapter
import unnamed.ImageDetailBinding
import unnamed.ImagePageTransformer
import unnamed.ImagePagerAdapter

class ImageDetailActivity : BaseActivity() {
    /**
     * Starts true because the controls are visible at launch, and only toggleControls flips it.
     */
    private var isShowControl: Boolean = true

    private val binding by lazy { ImageDetailBinding.inflate(layoutInflater) }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive the index.
        val data = Intent().apply { putExtra(KEY_SUB_PHOTO_LIST_POSITION, binding.pager.currentItem) }
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // Throws IllegalArgumentException if the intent carries no URL array, so callers should
        // build it with createIntent.
        val urls = requireNotNull(intent.getStringArrayExtra(KEY_URL)).toList()
        binding.pager.apply {
            // The adapter's three callback arguments are ignored, so a tap anywhere on a page
            // toggles the controls.
            setAdapter(ImagePagerAdapter(this@ImageDetailActivity, urls) { _, _, _ ->  toggleControls() })
            setPageTransformer(true, ImagePageTransformer())
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updatePageCounter()
                    binding.thumbnails.scrollToPosition(position)
                }
            })
        }
        // The listener only reacts to later page changes, so the counter for the first page is set
        // here directly.
        updatePageCounter()
        setupThumbnails(urls)

        // Position 0 is already the pager's default, so only a positive value needs work. For
        // example, 2 moves the pager to the third image, and the thumbnail scroll waits until the
        // list is first filled.
        intent.getIntExtra(KEY_POSITION, 0).also {
            if (it > 0) {
                binding.apply {
                    pager.setCurrentItem(it)
                    thumbnails.setOnFirstCalledFillListListener { binding.thumbnails.scrollToPosition(it) }
                }
            }
        }
    }

    /**
     * Changing alpha rather than visibility keeps both views in the layout while hiding them.
     */
    private fun toggleControls() {
        if (!isShowControl) {
            binding.pageCounter.alpha = 1.0f
            binding.thumbnails.alpha = 1.0f
            isShowControl = true
        } else {
            binding.pageCounter.alpha = 0.0f
            binding.thumbnails.alpha = 0.0f
            isShowControl = false
        }
    }

    private fun setupThumbnails(urls: List<String>) {
        // A single image needs no thumbnail strip, so the strip is hidden and no adapter is set.
        if (urls.size == 1) {
            binding.thumbnails.visibility = View.GONE
            return
        }
        binding.thumbnails.setAdapter(ImageAdapter(this, urls))
        binding.thumbnails.setOnItemClickListener { _, _, position, _ -> binding.pager.setCurrentItem(position) }
    }

    private fun updatePageCounter() {
        // With one page, the counter text is never set and the thumbnails are hidden. Otherwise
        // the index is 1-based, so item 0 of 5 shows "1/5".
        if (binding.pager.adapter?.count == 1) {
            binding.thumbnails.visibility = View.GONE
            return
        }
        binding.pageCounter.text = "${binding.pager.currentItem + 1}/${binding.pager.adapter?.count}"
    }

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_POSITION = "key_position"
        private const val KEY_SUB_PHOTO_LIST_POSITION = "sub_photo_list_position"

        /**
         * Always starts at position 0 with a single URL, so the pager has one page and the
         * thumbnail strip is hidden.
         */
        fun createImageDetailIntent(context: Context, url: String): Intent =
            Intent(context, ImageDetailActivity::class.java).putExtras(
                Bundle().apply {
                    putStringArray(KEY_URL, listOf(url).toTypedArray())
                    putInt(KEY_POSITION, 0)
                }
            )
    }
}
