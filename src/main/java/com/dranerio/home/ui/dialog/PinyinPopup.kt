/*
 * Shows a meaning hint whose text is the paraphrase words, each followed by a dash, then the word
 * itself. It starts the given audio once the content view is created, and closes itself when
 * playback completes.
 */
package com.dranerio.home.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.dranerio.home.R
import com.dranerio.home.bean.Paraphrase
import com.dranerio.home.ui.widget.PinyinTextView
import com.dranerio.home.utils.ExoPlayerManager
import razerdp.basepopup.BasePopupWindow

//释义提示
class PinyinPopup(private val context: Context, private val paraphraseList: List<Paraphrase>?, private val word: String, private val audio: String?): BasePopupWindow(context) {
  init {
    setContentView(R.layout.popup_pinyin)
    setPopupGravity(Gravity.CENTER_HORIZONTAL or  Gravity.TOP)
    setBackgroundColor(Color.TRANSPARENT)
  }
  override fun onViewCreated(contentView: View) {
    val tvContent = contentView.findViewById<PinyinTextView>(R.id.tvContent)
    var prefix = ""
    // Example: paraphrase words "a" and "b" with word "c" give "a-b-c". A null or empty list
    // leaves just the word.
    paraphraseList?.forEach { prefix+= "${it.word}-" }
    tvContent?.text = prefix + word
    ExoPlayerManager.playOnline(context,audio)
    ExoPlayerManager.setCompletionCallback{
      dismiss()
    }
  }

  override fun getContext(): Activity? = context as? Activity ?: super.getContext() // null while the base constructor runs
}
