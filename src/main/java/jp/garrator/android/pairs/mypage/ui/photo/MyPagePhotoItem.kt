/*
 * The rows of my page's sub-photo strip (MyPagePhotoView): a sub photo of the user, and an appeal
 * slot that names what kind of photo could go there (its label, or none).
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.view.View
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.AppealSubPhotoBinding
import unnamed.BindingItem
import unnamed.ItemSubPhotoBinding

sealed class MyPagePhotoItem<T : androidx.viewbinding.ViewBinding> : BindingItem<T>() {

    /** One sub photo; [editable] is whether a tap leads to the photo editor. */
    data class PhotoImageItem(val image: ImageType, val editable: Boolean) : MyPagePhotoItem<ItemSubPhotoBinding>() {
        override fun getLayoutRes(): Int = R.layout.item_sub_photo

        override fun createViewBinding(view: View) = ItemSubPhotoBinding.bind(view)

        override fun bind(viewBinding: ItemSubPhotoBinding, position: Int) {
            viewBinding.moreCount.visibility = View.GONE
            PicassoHelper.loadWithDefaults(image.url, viewBinding.photo, PicassoHelper.Param.SMALL_SQUARE)
        }
    }

    data class AppealSubPhotoItem(val appeal: MyPageAppealSubPhoto) : MyPagePhotoItem<AppealSubPhotoBinding>() {
        override fun getLayoutRes(): Int = R.layout.appeal_sub_photo

        override fun createViewBinding(view: View) = AppealSubPhotoBinding.bind(view)

        override fun bind(viewBinding: AppealSubPhotoBinding, position: Int) {
            viewBinding.appealText.visibility = if (appeal.label != 0) View.VISIBLE else View.GONE
            viewBinding.appealText.text = if (appeal.label != 0) viewBinding.root.context.getString(appeal.label) else ""
        }
    }
}
