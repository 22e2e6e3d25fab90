// Stand-in for iFlytek's com.iflytek.cloud.EvaluatorResult (not served): the evaluation result
// text (XML, see SpeechEvaluator).
package com.iflytek.cloud

class EvaluatorResult(val resultString: String)
