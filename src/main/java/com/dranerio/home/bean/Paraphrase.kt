package com.dranerio.home.bean

import java.io.Serializable

/**
 *    desc   : 通用词bean
 */
data class Paraphrase(
    val word: String,
    val id: Int,
    val partOfSpeech: Int,
    val wordAudio: String,
    val pinyin: String
) : Serializable
