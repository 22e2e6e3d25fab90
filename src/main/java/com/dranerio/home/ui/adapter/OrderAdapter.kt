/*
 * Binds a possibly null list of orders into item_order rows, filling number, title, purchase time,
 * price and a validity range, and picks a coloured status label from the purchase time and the
 * clock. onBindViewHolder pads the start and expiry strings to a full date-time and parses them
 * with YUtils. It then compares them with the time read at bind. A null list gives zero rows.
 */
package com.dranerio.home.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.home.R
import com.dranerio.home.bean.OrderBean
import com.dranerio.home.utils.YUtils

class OrderAdapter(@field:SuppressLint("StaticFieldLeak") val mContext: Context, private val mList: List<OrderBean>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false)
        // An anonymous holder is enough because each bind looks up every view by id instead of
        // caching it.
        return object : RecyclerView.ViewHolder(v) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean: OrderBean = mList!![position] ?: return
        // Read once per bind, so both window checks use the same instant; the status only changes
        // when the row rebinds.
        val currentTime = System.currentTimeMillis()
        holder.itemView.apply {
            findViewById<TextView>(R.id.num_tv).text = bean.userOrderNo
            findViewById<TextView>(R.id.name_tv).text = bean.goodsTitle
            findViewById<TextView>(R.id.date_tv).text = bean.buyTime
            // Dates without a time part are treated as midnight
            var indexStart = bean.startTime.indexOf(" ")
            var indexEnd = bean.expireTime.indexOf(" ")
            val start_str = if (indexStart > -1) {
                bean.startTime
            } else {
                bean.startTime + " 00:00:00"
            }

            val end_str = if (indexEnd > -1) {
                bean.expireTime
            } else {
                bean.expireTime + " 00:00:00"
            }
            val start_time = YUtils.strDateTolong(start_str, "yyyy-MM-dd HH:mm:ss")
            val end_time = YUtils.strDateTolong(end_str, "yyyy-MM-dd HH:mm:ss")

            findViewById<TextView>(R.id.study_tv).apply {
                // Branches are tested in order: an empty buyTime wins over any date window, and a
                // time exactly equal to the start or the end falls through to the last branch.
                when {
                    TextUtils.isEmpty(bean.buyTime) -> {
                        text = "未支付"
                        setTextColor(Color.parseColor("#CCCCCC"))
                    }

                    currentTime < start_time -> {
                        text = "待使用"
                        setTextColor(Color.parseColor("#FF7448"))
                    }

                    currentTime > end_time -> {
                        text = "已过期"
                        setTextColor(Color.parseColor("#CCCCCC"))
                    }

                    else -> {
                        text = "使用中"
                        setTextColor(Color.parseColor("#008AF9"))
                    }
                }
            }

            // The range is built from the raw startTime and expireTime, not the padded strings,
            // each passed through YUtils.
            findViewById<TextView>(R.id.expired_tv).text = String.format(
                "有效期：%s-%s",
                YUtils.switchYMdHms2YpMpd(bean.startTime).toString(),
                YUtils.switchYMdHms2YpMpd(bean.expireTime)
            )
            findViewById<TextView>(R.id.money_tv).text = String.format("%s元", bean.orderAmount)
        }
    }

    /**
     * Guards the nullable list; binding only indexes it for positions below this count.
     */
    override fun getItemCount(): Int {
        return if (mList == null) {
            0
        } else {
            mList.size
        }
    }
}
