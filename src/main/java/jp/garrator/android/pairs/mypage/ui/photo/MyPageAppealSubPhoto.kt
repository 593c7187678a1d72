/*
 * Lists the appeal sub-photo slots in a fixed order, each with a label taken from
 * StringResources2. entriesFrom returns the slots from a given position onward.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import unnamed.StringResources2

enum class MyPageAppealSubPhoto(val label: Int) {
    Smile(StringResources2.appealSubPhotoSmile),
    WholeBody(StringResources2.appealSubPhotoWholeBody),
    Sport(StringResources2.appealSubPhotoSport),
    Food(StringResources2.appealSubPhotoFood),
    Hobby(StringResources2.appealSubPhotoHobby),
    Travel(StringResources2.appealSubPhotoTravel),
    Everything1(0),
    Everything2(0),
    Everything3(0),
    ;

    companion object {
        /**
         * With nine entries, entriesFrom(6) returns Everything1 to Everything3 and entriesFrom(9)
         * returns an empty list. A negative index makes subList throw.
         */
        fun entriesFrom(initialIndex: Int): List<MyPageAppealSubPhoto> {
            val array = entries
            if (initialIndex == 0) return array
            if (initialIndex >= array.size) return emptyList()
            return array.subList(initialIndex, array.size)
        }
    }
}
