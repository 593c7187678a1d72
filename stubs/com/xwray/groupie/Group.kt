/*
 * Stand-in for Groupie (com.xwray.groupie), which no registry here serves: a Group is one or more list
 * items that a GroupAdapter lays out one after another. An Item is a group of one.
 */
package com.xwray.groupie

interface Group {
    fun getItemCount(): Int

    fun getItem(position: Int): Item<*>
}
