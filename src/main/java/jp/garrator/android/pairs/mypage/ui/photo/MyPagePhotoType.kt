/*
 * Photo types with grid span sizes: main spans three, sub one.
 */
package jp.garrator.android.pairs.mypage.ui.photo

enum class MyPagePhotoType(val spanSize: Int) {
    Main(3),
    Sub(1),
}
