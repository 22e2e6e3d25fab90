/*
 * Pairs display text with a mutable selection flag that starts unselected by default.
 */
package com.dranerio.home.bean

data class StarDataListBean(
    var text: String,
    var isSelect: Boolean = false
)
