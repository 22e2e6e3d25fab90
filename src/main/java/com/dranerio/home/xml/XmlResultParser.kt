package com.dranerio.home.xml

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.StringReader

/**
 * Reads the speech evaluator's XML result:
 * xml_result > read_syllable|read_word|read_sentence|read_chapter > rec_paper > paper element,
 * whose attributes total_score and except_info hold the score of the whole text.
 */
class XmlResultParser {

    /**
     * Null for a blank or malformed document, or one without a scored paper element under
     * rec_paper. A missing except_info stays "".
     */
    fun parse(xml: String?): Result? {
        if (xml.isNullOrBlank()) return null
        return try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var inPaper = false
            var result: Result? = null
            // Reads to the end, so a document broken after the paper element is refused too.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                if (parser.name == "rec_paper") {
                    inPaper = true
                } else if (inPaper && result == null) {
                    val score = parser.getAttributeValue(null, "total_score") ?: return null
                    result = Result().apply {
                        total_score = score.toFloat()
                        except_info = parser.getAttributeValue(null, "except_info") ?: ""
                    }
                }
            }
            result
        } catch (e: XmlPullParserException) {
            null
        } catch (e: IOException) {
            null
        } catch (e: NumberFormatException) {
            null
        }
    }
}
