/*
 * Pops up above a pinyin keyboard key and lists the key's tones horizontally, one tappable cell
 * per string, each cell itemWidth wide. Lifting the finger on a cell passes its text to
 * selectPinYin and closes the popup. Showing through showPopupWindow also starts a five-second
 * timer that closes the popup if nothing is picked, and dismiss cancels that timer. showAtLocation
 * calls the inner window directly, so that path starts no timer.
 */
package com.dranerio.home.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.home.R
import com.dranerio.home.databinding.ItemOrdinaryKeyBinding
import com.dranerio.home.ui.widget.PinyinKeyboardView
import java.util.Timer
import java.util.TimerTask
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class KeyBoardPinYinPopup(
  private val context: Context,
  val key: PinyinKeyboardView.Key.OrdinaryKey,
  val itemWidth: Int,
  val selectPinYin: (pinYin: String) -> Unit) : BasePopupWindow(context) {

  init {
    setContentView(R.layout.popup_keyboard_pinyin)
    setBackgroundColor(Color.TRANSPARENT)
    setPopupGravity(Gravity.TOP)
  }

  override fun onViewCreated(contentView: View) {
    super.onViewCreated(contentView)
    // The list is bound here because the content view only exists once it has been created.
    // Setting models to key.tones makes one cell per tone string.
    findViewById<RecyclerView>(R.id.rv)
      .linear(RecyclerView.HORIZONTAL)
      .setup {
        addType<String>(R.layout.item_ordinary_key)
        onBind {
          setContent(getModel())
        }
      }.models = key.tones
  }

  private fun BindingAdapter.BindingViewHolder.setContent(model: String) {
    val binding: ItemOrdinaryKeyBinding = getBinding()
    // Each cell gets the same fixed width whatever its text length. Vertical padding is zeroed so
    // only the horizontal padding stays.
    binding.root.layoutParams.width = itemWidth
    binding.root.setPadding(binding.root.paddingLeft,0,binding.root.paddingRight,0)
    binding.tvPinYin.text = model
    binding.tvPinYin.setTextColor(Color.parseColor("#6E2323"))
    // A touch listener is used rather than a click listener. ACTION_DOWN highlights the cell,
    // ACTION_UP restores it, selects the tone and closes the popup, and ACTION_CANCEL only
    // restores it. Returning true consumes every event, so the view keeps receiving the rest of
    // the gesture after the down.
    binding.root.setOnTouchListener { _, event ->
      when(event.action){
        MotionEvent.ACTION_DOWN -> {
          binding.tvPinYin.setBackgroundResource(R.drawable.corner5_f7d037)
        }
        MotionEvent.ACTION_UP -> {
          binding.tvPinYin.setBackgroundResource(R.drawable.corner5_white)
          selectPinYin(model)
          dismiss()
        }
        MotionEvent.ACTION_CANCEL -> {
          binding.tvPinYin.setBackgroundResource(R.drawable.corner5_white)
        }
      }
      return@setOnTouchListener true
    }
  }

  fun showAtLocation(parent: View, gravity: Int,x:Int,y:Int) {
    popupWindow.showAtLocation(parent, gravity, x, y)
  }

  /**
   * Holds the auto-close timer so dismiss can cancel it.
   */
  private var timer: Timer? = null
  private val mainHandler = Handler(Looper.getMainLooper())

  override fun showPopupWindow(anchorView: View?) {
    super.showPopupWindow(anchorView)
    startTimer()
  }

  override fun onCreateShowAnimation(): Animation {
   return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_LEFT).toShow()
  }


  private fun startTimer(){
    timer = Timer()
    // Fires once, 5000 ms after showing. The Timer runs its task on a background thread, so the
    // dismiss is posted to the main thread.
    timer?.schedule(object : TimerTask() {
      override fun run() {
        // 在 TimerTask 中无法直接调用 UI 线程方法，所以需要通过 Handler 来将操作切换到 UI 线程
        mainHandler.post {
          dismiss()
        }
      }
    }, 5000)
  }

  override fun dismiss() {
    // Cancelling first stops a pending auto-close from calling dismiss again after a manual
    // selection.
    timer?.cancel()
    super.dismiss()
  }

  override fun getContext(): Activity? = context as? Activity ?: super.getContext() // null while the base constructor runs
}
