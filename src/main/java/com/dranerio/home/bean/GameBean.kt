package com.dranerio.home.bean

import java.io.Serializable

/**
 * A game page: the word to find and the wrong choices shown beside it.
 */
data class GameBean(
    val word: Obfuscation?,
    val obfuscations: List<Obfuscation>?
) : Serializable
