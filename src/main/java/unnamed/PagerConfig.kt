/*
 * Settings a pager reads: page count, visible count, current page and slots are required; indices
 * and prefetch default to zero, orientation to vertical.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

//	ページャーの構成設定
public interface PagerConfig {
	val spacingSize: Vp1 get() = Vp1.b.a()
	
	val startIndex: Int get() = 0
	
	val orientation: Orientation get() = Orientation.Vertical
	
	val pageCount: Int
	
	val initialPage: Int get() = 0
	
	val visibleCount: Int
	
	val currentPage: Int
	
	val prefetchCount: Int get() = 0
	
	val pages: List<PagingSlot>
}
