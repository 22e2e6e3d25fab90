/*
 * Groups a user with two read-history counts and four lists of pinyin strings.
 */
package com.dranerio.home.bean

data class StarDataBean(
    val readHistoryWordNum: Long,
    val yinJie: List<String>,
    val readHistoryNum: Long,
    val yinSu: List<String>,
    val user: UserBean,
    val wholePinYin: List<String>,
    val duoPin: List<String>
)
