/*
 * Checks that formatPinYin writes a ü syllable with v and its tone as a trailing digit, keeping
 * the initial l: lǜ gives lv4 and lüè gives lve4.
 */
package com.dranerio.home.utils

import com.dranerio.home.bean.Sentence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IFlySpeechUtilsTest {

    /**
     * Wraps the plain and tone-marked spellings in a one-character Sentence; single() fails unless
     * exactly one pinyin entry comes back.
     */
    private fun pinyinOf(pinyin: String, word: String) = IFlySpeechUtils.formatPinYin(RuntimeEnvironment.getApplication(),
        Sentence(pinyin, 0, false, 0, 1, "字", "", "", null, "", null, word)).pinyinList.single()

    @Test
    fun uUmlautKeepsItsInitialForTheEvaluator() {
        assertEquals(listOf("lv4", "lve4"), listOf(pinyinOf("lü", "lǜ"), pinyinOf("lüe", "lüè")))
    }
}
