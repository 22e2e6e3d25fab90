/*
 * Builds pinyin text blocks, headed by an interphonic customizer tag, that pair Chinese text with
 * numbered-tone pinyin, and rescales result scores. formatPinYin normalises ü spellings. When
 * every part of a sentence appears in a syllable table read from a bundled JSON resource, it puts
 * each part's syllable before the sentence. The table is loaded on first need and cached in a
 * field.
 */
package com.dranerio.home.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranerio.home.R
import com.dranerio.home.bean.Sentence
import com.dranerio.home.bean.SyllableBean
import com.dranerio.home.xml.Result

object IFlySpeechUtils {

    /**
     * Keyed by word; it stays empty until formatPinYin needs it, and an empty table is reread on
     * each call.
     */
    private var syllableResult: Map<String, SyllableBean> = mutableMapOf()

    /**
     * Scores from 1 to 69 gain 20 (50 becomes 70), 70 and above become 100, and 0 stays 0.
     */
    fun getSyllableScore(result: Result):Int{
        val totalScore = result.total_score.toInt()
        var finalScore = 0
        if (totalScore != 0){
            val isLow = totalScore in 1..69
            finalScore = if (isLow) totalScore + 20 else 100
        }
        return finalScore
    }

    /**
     *  获取标注语音
     */
    fun formatPinYin(context: Context,sentence: Sentence): FormatPinYin {
        var formatPinyin = replacePinYin(sentence.pinyin)
        val chineseList = mutableListOf<String>()
        val pinYinList = mutableListOf<String>()
        var formatPinyinString: String

        // With no paraphrase audio, the block holds only the sentence and its pinyin, with the
        // tone taken from sentence.tone or else from sentence.word.
        if (sentence.paraphraseAudio.isEmpty()){
            chineseList.add(sentence.chinese)
            pinYinList.add(formatPinyin + (sentence.tone ?: getToneNumber(sentence.word)))
            formatPinyinString = """
                    <customizer: interphonic>
                    ${sentence.chinese}
                    ${formatPinyin}${sentence.tone ?: getToneNumber(sentence.word)}
                """.trimIndent()
            return FormatPinYin(pinYinList, chineseList, formatPinyinString)
        }

        if (syllableResult.isEmpty()){
            syllableResult = getSyllablePropertyList(context)
        }

        //判断是字词 还是句子
        var isWord = false
        // A null paraphrase list counts as not a word, and a single part missing from the table
        // means no syllables are added.
        if (sentence.paraphraseList?.all {
                syllableResult[it.word] != null
            } == true){
            isWord = true
        }

        //获取音节音频字段
        if (isWord){
            sentence.paraphraseList?.forEach { paraphrase ->
                val item = syllableResult[paraphrase.word]
                item?.let {
                    chineseList.add(item.word)
                    pinYinList.add(item.syllable)
                }
            }
        }
        // The sentence always comes last, so parts A and B give A|B|sentence in both lists.
        chineseList.add(sentence.chinese)
        pinYinList.add(formatPinyin+(sentence.tone ?: getToneNumber(sentence.word)))

        formatPinyin =  pinYinList.joinToString("|")
        formatPinyin = replacePinYin(formatPinyin)

        formatPinyinString = """
                    <customizer: interphonic>
                    ${chineseList.joinToString("|")}
                    ${formatPinyin}
                """.trimIndent()

        return FormatPinYin(pinYinList, chineseList, formatPinyinString)
    }

    //替换 ü 的写法
    private fun replacePinYin(pinyin:String): String {
        // The lü and nü rules must run before the bare ü rule, which would otherwise turn nü into
        // nu.
        return pinyin
            .replace("lü", "lv")
            .replace("nü", "nv")
            .replace("üe", "ue")
            .replace("ü", "u")
    }

    /**
     * The first accented vowel fixes the tone, so hǎo gives 3; with no accent the syllable is
     * neutral and gives 5.
     */
    private fun getToneNumber(pinyin: String): Int {
        val toneMap = mapOf(
            "ā" to 1, "á" to 2, "ǎ" to 3, "à" to 4,
            "ē" to 1, "é" to 2, "ě" to 3, "è" to 4,
            "ī" to 1, "í" to 2, "ǐ" to 3, "ì" to 4,
            "ō" to 1, "ó" to 2, "ǒ" to 3, "ò" to 4,
            "ū" to 1, "ú" to 2, "ǔ" to 3, "ù" to 4,
            "ǖ" to 1, "ǘ" to 2, "ǚ" to 3, "ǜ" to 4
        )

        // 遍历每个字符，找到第一个包含声调的字符
        for (char in pinyin) {
            if (toneMap.containsKey(char.toString())) {
                return toneMap[char.toString()] ?: 0
            }
        }

        // 轻声
        return 5
    }

    data class FormatPinYin(
    val pinyinList: MutableList<String>,
    val chineseList: MutableList<String>,
    val result: String
    )

    private fun getSyllablePropertyList(context: Context): Map<String, SyllableBean> {
        // 通过 context 读取 raw 资源中的 JSON 文件
        val inputStream = context.resources.openRawResource(R.raw.syllable)
        val jsonString = inputStream.bufferedReader().use { it.readText() }

        // 使用 Gson 将 JSON 字符串解析为 Map<String, SyllableBean>
        val gson = Gson()
        val type = object : TypeToken<Map<String, SyllableBean>>() {}.type
        return gson.fromJson(jsonString, type)
    }

}
