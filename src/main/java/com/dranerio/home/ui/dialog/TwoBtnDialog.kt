/*
 * Shows a prompt dialog with a title, a message, two text buttons, a horn icon and an optional dog
 * image, filling them from constructor values inside init(). Each button runs its optional
 * callback with the dialog itself and then dismisses, while the horn runs its callback without
 * closing. allHighlight must be set before init() runs, because it is read only there.
 */
package com.dranerio.home.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R

class TwoBtnDialog(
    mContext: Context,
    private val dogImageType:DogFace = DogFace.DEFAULT,
    private val title: String = "提示",
    private val content: String,
    private val leftText: String = "确定",
    private val rightText: String = "取消",
    private val leftClick: ((TwoBtnDialog) -> Unit)? = null,
    private val rightClick: ((TwoBtnDialog) -> Unit)? = null,
    private val hornClick: ((TwoBtnDialog) -> Unit)? = null
) : BaseDialog(mContext) {
     /**
      * When true, the left button gets white text and the dialog button shape; changing it after
      * init() has no effect.
      */
     var allHighlight = false
    override fun layoutId(): Int {
        return R.layout.dialog_two_btn
    }

    @SuppressLint("SetTextI18n")
    override fun init() {

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        val tvLeft = findViewById<TextView>(R.id.tvLeft)
        val tvRight = findViewById<TextView>(R.id.tvRight)
        val ivDogImage = findViewById<ImageView>(R.id.imageView5)
        if (this.allHighlight){
            tvLeft.setTextColor(Color.WHITE)
            tvLeft.setBackgroundResource(R.drawable.shape_dialog_btn)
        }
        tvTitle.text = title
        tvContent.text = content
        tvLeft.text = leftText
        tvLeft.singleClick {
            leftClick?.invoke(this)
            dismiss()
        }
        tvRight.text = rightText
        tvRight.singleClick {
            rightClick?.invoke(this)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivHorn).singleClick {
            hornClick?.invoke(this)
        }
        // A zero id leaves whatever image the layout already shows.
        if (dogImageType.imageResId != 0) {
            ivDogImage.setImageResource(dogImageType.imageResId)
        }

    }

}
