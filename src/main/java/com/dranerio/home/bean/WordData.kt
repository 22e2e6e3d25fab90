/*
 * Describes one word entry with its pinyin, tone and audio. Because it implements Serializable,
 * Java serialization can write instances out.
 */
package com.dranerio.home.bean

import java.io.Serializable

data class WordData(
    val chinese: Any,
    val id: Int,
    val paraphrase: String,
    val paraphraseAudio: String,
    val paraphraseList: Any,
    val partOfSpeech: Int,
    val pinyin: String,
    val tone: Int,
    val word: String,
    val wordAudio: String
) : Serializable
