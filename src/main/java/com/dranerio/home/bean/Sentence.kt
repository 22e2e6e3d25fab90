/*
 * Carries one word's pinyin, Chinese text, paraphrases and audio fields, plus mutable answer
 * state.
 */
package com.dranerio.home.bean

import java.io.Serializable

/**
 * Serializable; only state, playColor and typingAnswerState are var, so those can change in place.
 */
data class Sentence(
    val pinyin: String,
    var state: Int,
    var playColor: Boolean = false,
    val partOfSpeech: Int?,
    val id: Int,
    val chinese: String,
    val paraphrase: String,
    val wordAudio: String,
    val paraphraseList: List<Paraphrase>?,
    val paraphraseAudio: String,
    val tone: Int?,
    val word: String,
    var typingAnswerState: Int = 0//用于记录填充答题状态时的
) : Serializable
