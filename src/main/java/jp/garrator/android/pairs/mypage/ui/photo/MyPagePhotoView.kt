/*
 * Shows the user's main photo above a horizontal row of sub photos. The layout manager, adapter
 * and spacing are attached once in init, and bind can then be called repeatedly to refresh the
 * content. bind sets the main photo's corner shape, loads its image through PicassoHelper, and
 * replaces the adapter's items with one photo item per sub image followed by appeal items derived
 * from the sub image count. Clicks on the edit button and on any row item all go to the same
 * callback.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import com.google.android.material.imageview.ShapeableImageView
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import unnamed.PhotoViewBinding
import unnamed.SpacingItemDecoration
import unnamed.ga1
import unnamed.wX0

class MyPagePhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * インフレートしたxmlのbinding
     */
    private val binding = PhotoViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * インフレートしたxmlのanchorView
     */
    val anchorView: View
        get() = binding.editPhotoButton

    /**
     * 画像に適用する丸みの大きさ
     */
    private val cornerRadius = resources.displayMetrics.density * 32f

    private val adapter = wX0<ga1>()

    init {
        // Items scroll in a single horizontal row; the decoration adds a gap of subPhotoSpacing
        // above and to the right of each item.
        binding.subPhotos.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.subPhotos.adapter = adapter
        // The gap between sub photos: 8dp (a guess; no file gives its size).
        val subPhotoSpacing = (resources.displayMetrics.density * 8).toInt()
        val spaceItemDecoration = SpacingItemDecoration(headSpace = 0, spacing = subPhotoSpacing, tailSpace = 0)
        binding.subPhotos.addItemDecoration(spaceItemDecoration)
    }

    fun bind(
        me: Me,
        subPhotoClicked: () -> Unit,
        editable: Boolean,
        rounded: Boolean,
    ) {
        // メイン画像
        with(binding.mainPhoto as ShapeableImageView) {
            // The shape is rebuilt on every bind, so a view reused with a different rounded value
            // switches correctly; false passes a 0f corner size, giving square corners.
            shapeAppearanceModel = when (rounded) {
                true -> shapeAppearanceModel.toBuilder().setBottomLeftCorner(0, cornerRadius).setBottomRightCorner(0, cornerRadius).build()
                false -> shapeAppearanceModel.toBuilder().setBottomLeftCorner(1, 0f).setBottomRightCorner(1, 0f).build()
            }
            PicassoHelper.loadWithDefaults(
                url = me.mainImageOrReviewImage.url,
                view = this,
                param = PicassoHelper.Param.LARGE_FLEX
            )
        }

        // サブ画像
        adapter.update(
            buildList {
                // Real sub photos come first, and each carries the editable flag.
                addAll(me.images.filter { it.imageType == ImageType.Sub }.map { MyPagePhotoItem.PhotoImageItem(it, editable) })

                // Appeal entries depend only on how many sub images exist; when none are returned,
                // the list holds just the photos.
                val p = MyPageAppealSubPhoto.entriesFrom(me.images.count { it.imageType == ImageType.Sub })
                if (p.isNotEmpty()) {
                    addAll(p.map { MyPagePhotoItem.AppealSubPhotoItem(it) })
                }
            }
        )
        binding.editPhotoButton.setOnClickListener { subPhotoClicked() }
        // Position and item are ignored, so tapping any sub photo or appeal item behaves like the
        // edit button.
        adapter.setOnItemClickListener { _, _ -> subPhotoClicked() }
    }
}
