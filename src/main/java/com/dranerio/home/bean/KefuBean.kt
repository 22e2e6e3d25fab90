/*
 * Pairs a pic string with an id; both fields are mutable vars.
 */
package com.dranerio.home.bean

data class KefuBean(
    var pic: String,
    var id: String
)
