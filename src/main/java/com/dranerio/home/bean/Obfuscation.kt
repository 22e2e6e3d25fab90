package com.dranerio.home.bean

import java.io.Serializable

/**
 *    desc   : 混淆词bean
 */
data class Obfuscation(
    var isCorrect: Boolean = false,
    var selectType: Int,
    val pinyin: String,
    val partOfSpeech: Int,
    val id: Int,
    val chinese: String?,
    val paraphrase: String,
    val wordAudio: String,
    val paraphraseList: List<String>?,
    val paraphraseAudio: String,
    val tone: Int,
    val word: String
) : Serializable
