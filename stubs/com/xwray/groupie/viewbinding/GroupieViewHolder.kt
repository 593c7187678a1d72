/*
 * Stand-in for Groupie's view-binding module (com.xwray.groupie.viewbinding): a view holder that keeps
 * the row's ViewBinding.
 */
package com.xwray.groupie.viewbinding

import androidx.viewbinding.ViewBinding

open class GroupieViewHolder<T : ViewBinding>(val binding: T) : com.xwray.groupie.GroupieViewHolder(binding.root)
