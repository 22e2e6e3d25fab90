/*
 * Feeds XmlResultParser small evaluation results built by paper. Each holds one chapter with one
 * scored word, and the given attributes are spliced into read_chapter. A scored paper yields
 * total_score as a float and except_info as text. A nonzero except_info is kept alongside a zero
 * score. Truncated XML, or a document without a chapter, yields null.
 */
package com.dranerio.home.xml

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmlResultParserTest {

    private fun paper(attrs: String) = """<?xml version="1.0" ?>
        <xml_result><read_word lan="cn" type="study"><rec_paper>
        <read_chapter beg_pos="0" content="好" end_pos="60" $attrs>
        <sentence content="好"><word content="好" symbol="hao3" total_score="20.0"/></sentence>
        </read_chapter></rec_paper></read_word></xml_result>"""

    @Test
    fun scoredResultGivesPaperScore() {
        val result = XmlResultParser().parse(paper("""except_info="0" total_score="85.5""""))!!
        assertEquals(85.5f, result.total_score)
        assertEquals("0", result.except_info)
    }

    @Test
    fun exceptInfoIsKept() {
        val result = XmlResultParser().parse(paper("""except_info="28673" total_score="0.0""""))!!
        assertEquals("28673", result.except_info)
        assertEquals(0f, result.total_score)
    }

    @Test
    fun malformedGivesNull() {
        // dropLast(20) cuts into the closing tags, leaving the document unfinished.
        assertNull(XmlResultParser().parse(paper("""except_info="0" total_score="85.5"""").dropLast(20)))
        assertNull(XmlResultParser().parse("<xml_result><read_word></read_word></xml_result>"))
    }
}
