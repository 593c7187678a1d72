/*
 * Returns a new CarouselSpecImpl wrapping CarouselStyles.categorizedRoomList, exposed as l92
 * through a companion create().
 */
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list

import unnamed.CarouselSpecImpl
import unnamed.CarouselStyles
import androidx.navigation.NavDirections

class CategorizedRoomListProvider {
    companion object {
        fun create(): NavDirections = CarouselSpecImpl(
                CarouselStyles.categorizedRoomList
        )
    }
}
