/*
 * Draws a horizontal progress bar with an icon that slides along it like a seek bar thumb. The
 * init block inflates the layout and then applies the XML attributes through the property setters,
 * which forward each value to the inner ProgressBar or ImageView. Changes to max or progress, and
 * every layout pass, recompute the icon's start margin from progress/max times the bar width.
 */
package com.dranerio.home.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.dranerio.home.R

/**
 * @description: 自定义组件，进度条+图标
 */
class CustomIconProgressBarView @SuppressLint("ResourceType") @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar
    private val thumbImageView: ImageView

    //小狗
    var imageDrawable: Drawable? = null
        set(drawable) {
            field = drawable
            thumbImageView.setImageDrawable(imageDrawable)
        }

    //小狗移动的最大进度值，类似seek bar
    var max: Int = 0
        set(value) {
            field = value
            progressBar.max = value
            updateThumbPosition()
        }

    //进度条背景
    var progressDrawable: Drawable? = null
        set(value) {
            field = value
            progressBar.progressDrawable = progressDrawable
        }

    //小狗所到达的进度位置
    var progress: Int = 100
        set(value) {
            field = value
            progressBar.progress = value
            updateThumbPosition()
        }

    init {
        View.inflate(context, R.layout.custom_progressbar_layout, this)

        // Both lookups must come before the attribute block below, because every setter there
        // writes to these views.
        progressBar = findViewById(R.id.customProgressBar)
        thumbImageView = findViewById(R.id.thumbImageView)

        context.obtainStyledAttributes(
            attrs, R.styleable.CustomProgressBarView, 0, 0
        ).apply {
            // max is set before progress so that the ProgressBar does not clamp a progress above
            // its old max. The defaults are 100 and 0.
            max = getInt(R.styleable.CustomProgressBarView_max, 100)
            progress = getInt(R.styleable.CustomProgressBarView_progress, 0)
            imageDrawable = getDrawable(R.styleable.CustomProgressBarView_thumb)
                ?: context.getDrawable(R.drawable.ic_home_top_progress_dog)

            progressDrawable =
                getDrawable(R.styleable.CustomProgressBarView_progressDrawable)
                    ?: context.getDrawable(R.drawable.progress_ffd101_ececeb)
            recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only after layout does the bar have a width, so a thumb offset skipped while the width
        // was 0 gets applied here.
        updateThumbPosition()
    }

    private fun updateThumbPosition() {
        // Skipped before measurement or when max is 0. For example, progress 30, max 100 and width
        // 200 px give a start margin of 60 px.
        if (progressBar.width > 0 && progressBar.max > 0) {
            val progressFraction = progressBar.progress.toFloat() / progressBar.max
            val progressLength = progressFraction * progressBar.width

            val layoutParams = thumbImageView.layoutParams as LayoutParams
            // Unchanged: setting the params again from onLayout would ask for another layout, every frame.
            if (layoutParams.marginStart == progressLength.toInt()) return
            val originalTop = layoutParams.topMargin
            val originalEnd = layoutParams.marginEnd
            val originalBottom = layoutParams.bottomMargin

            // 更新小狗图标的 marginStart
            layoutParams.marginStart = progressLength.toInt()
            // 保持其他方向的 margin 不变
            layoutParams.topMargin = originalTop
            layoutParams.marginEnd = originalEnd
            layoutParams.bottomMargin = originalBottom

            // Assigning the params back requests another layout, which calls this method again and
            // then returns early at the unchanged check.
            thumbImageView.layoutParams = layoutParams
        }
    }

}
