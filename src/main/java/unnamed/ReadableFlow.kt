package unnamed

import kotlinx.coroutines.CoroutineScope

/** [MutableStateHolder] であり、かつ [CoroutineScope] でもあるインターフェース */
internal interface ReadableFlow<T> : MutableStateHolder<T>, CoroutineScope
