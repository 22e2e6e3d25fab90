/*
 * Converts pinyin between the letter a and the Latin alpha ɑ followed by a combining tone mark,
 * unless a stored preference turns that off. The preference is cached after first reading it from
 * SPUtils. Setting it to null forces the next query to read storage again.
 */
package com.dranerio.home.utils

import com.dranerio.common.utils.SPUtils

object PinyinUtils {

    /**
     * Null means the preference has not been loaded yet.
     */
    private var isCloseHandwrittenA: Boolean? = null

    fun setCloseHandwrittenA(isCloseHandwrittenA: Boolean?) {
        this.isCloseHandwrittenA = isCloseHandwrittenA
    }

    fun isCloseHandwrittenA(): Boolean? {
        if (isCloseHandwrittenA == null) {
            isCloseHandwrittenA = SPUtils.getBooleanSp("closeHandwrittenA", false)
        }
        return isCloseHandwrittenA
    }

    /**
     * 一、二、三、四声音调字符
     */
    private val unicodeToneList = listOf("\u0304", "\u0301", "\u030C", "\u0300")

    /**
     * Entry i maps to unicodeToneList[i]. The final plain a pairs with the empty string appended
     * in replaceAPinyin.
     */
    private val aPinyinList = listOf("ā", "á", "ǎ", "à", "a")

    fun isUnicodeTone(pinyin: String): Boolean {
        for (tone in unicodeToneList) {
            if (pinyin.lastOrNull()?.toString() ?: "" == tone) {
                return true
            }
        }
        return false
    }

    // 将 a 及带声调的 a 替换为手写体 ɑ
    fun replaceAPinyin(pinyin: String): String {
        if (isCloseHandwrittenA() == true) {
            return pinyin
        }
        var finalVowel = pinyin
        val unicodes = unicodeToneList + listOf("")
        aPinyinList.forEachIndexed { index, aPinyin ->
            if (finalVowel.contains(aPinyin)) {
                finalVowel = finalVowel.replace(aPinyin, "\u0251${unicodes[index]}")
            }
        }
        return finalVowel
    }

    // 将手写体 ɑ 及带声调的 ɑ 还原为 a
    fun restoreAPinyin(pinyin: String?): String {
        if (pinyin == null) {
            return ""
        }
        var finalVowel: String = pinyin
        val aUnicodes = unicodeToneList.map { "\u0251$it" } + listOf("\u0251")
        aUnicodes.forEachIndexed { index, aUnicode ->
            if (finalVowel.contains(aUnicode)) {
                finalVowel = finalVowel.replace(aUnicode, aPinyinList[index])
            }
        }
        return finalVowel
    }
}
