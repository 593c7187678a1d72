/*
 * A mutable holder whose job can be swapped or cleared to null.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import kotlinx.coroutines.Job as r

internal class JobHolder(
    public final var job: r?
)
