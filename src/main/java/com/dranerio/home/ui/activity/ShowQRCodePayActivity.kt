/*
 * Shows a payment sheet: the product title, the detail text and the price from the intent, plus a
 * QR code built from the url extra. The close icon ends the screen.
 */
package com.dranerio.home.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.R
import com.dranerio.home.utils.ZXingUtils

class ShowQRCodePayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_pay_qr_code)
        ZKStatusBarUtil.setDarkMode(this)
        ZKStatusBarUtil.setColor(this,resources.getColor(R.color.white))
        this.run {
            // A missing price shows as 0.0.
            val price = intent.getDoubleExtra("price",0.00)
            val goodsTitle = intent.getStringExtra("goodsTitle")
            val goodsDetails = intent.getStringExtra("goodsDetails")
            findViewById<TextView>(R.id.tvTitle).text = goodsTitle
            findViewById<TextView>(R.id.tvDetail).text = goodsDetails
            // Uses Kotlin's Double formatting, so 9.9 becomes 9.9元 and 10.0 becomes 10.0元.
            findViewById<TextView>(R.id.tvPrice).text = "${price}元"
            findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                this.finish()
            }
            // Draws a 162 by 162 code in black on white.
            val imgQrCode = ZXingUtils.createQRCodeBitmap(
                intent.getStringExtra("url"),
                162, 162, "UTF-8", "H", "1", Color.BLACK, Color.WHITE
            )
            findViewById<ImageView>(R.id.ivImg).setImageBitmap(imgQrCode)
        }
    }
}
