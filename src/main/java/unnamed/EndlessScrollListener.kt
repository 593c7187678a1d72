/*
 * Calls onLoadMore when scrolling toward the loading end brings the viewport near that end, then
 * blocks further calls until the adapter's item count grows. loading and previousTotalItemCount
 * form that gate, so after the list shrinks or is replaced, resetState is needed or loading never
 * clears.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 无限滚动组件
 * 可以设置加载设置
 *
 * @param onLoadMore 加载更多回调
 * @param layoutManager LinearLayoutManager
 * @param loadOnDown 是否向下加载
 */
class EndlessScrollListener(
    private val onLoadMore: () -> Unit,
    private val layoutManager: LinearLayoutManager,
    private val loadOnDown: Boolean = true
) : RecyclerView.OnScrollListener() {

    private var previousTotalItemCount = 0
    /**
     * Starts true so that the first qualifying scroll only records the initial item count.
     */
    private var loading = true
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var visibleThreshold = 4

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if ((loadOnDown && dy > 0) || (!loadOnDown && dy < 0)) {
            visibleItemCount = recyclerView.childCount
            totalItemCount = layoutManager.itemCount
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            if (loading) {
                if (totalItemCount > previousTotalItemCount) {
                    loading = false
                    previousTotalItemCount = totalItemCount
                }
            }

            if (loadOnDown) {
                // Example: with 50 items, 6 attached children and first visible position 40, 44 <=
                // 44, so a load fires.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    onLoadMore()
                    loading = true
                }
            } else {
                // 向上加载：接近列表顶部时触发
                if (!loading && layoutManager.findFirstVisibleItemPosition() < 3) {
                    onLoadMore()
                    loading = true
                }
            }
        }
    }

    fun resetState() {
        previousTotalItemCount = 0
        loading = true
        firstVisibleItem = 0
        visibleItemCount = 0
        totalItemCount = 0
    }
}
