package com.dranerio.home.xml

/**
 * The score of one speech evaluation, as [XmlResultParser] reads it from the evaluator's XML.
 */
class Result {
    /** Total score of the paper, 0 to 100. */
    var total_score: Float = 0f

    /** "0" when the audio was judged normally, otherwise the evaluator's exception code. */
    var except_info: String = ""
}
