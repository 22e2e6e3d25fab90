/*
 * Runs a membership purchase screen: it loads a goods list through the view model, preselects the
 * first entry and shows its prices, then lets the user pay for it. The buy button requires the
 * agreement checkbox and a confirm dialog. It then either opens a QR code payment page when WeChat
 * is not installed, or asks the view model for an order whose fields become a WeChat PayReq.
 * goodList and selectGoodsId are filled by the goods observer and read later by createOrder. The
 * payment result comes back asynchronously as a WxPayResultEvent through EventBus.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.GoodsBean
import com.dranerio.home.bean.OrderBean
import com.dranerio.home.bean.WxPayResultEvent
import com.dranerio.home.databinding.ActivityRenewalBinding
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.viewmodel.RenewalViewModel
import com.dranerio.home.utils.ShareToWxUtils
import com.dranerio.home.utils.WxPaySuccessEvent

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RenewalActivity : ZKBaseActivity<ActivityRenewalBinding, RenewalViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_renewal
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Click listeners, the status bar and the static views are set up before the goods request
     * starts, so the screen is complete while the loading dialog is up.
     */
    override fun initData() {
        initEvents()
        initBar()
        initViews()
        getGoods()
    }

    /**
     * The loading dialog opened here is closed by the goodsData observer on both success and
     * failure.
     */
    private fun getGoods() {
        showDialog()
        viewModel?.getGoods()
    }

    override fun initViewObservable() {
        // On success the first goods becomes the default choice: it is flagged isSelect and its id
        // is stored for createOrder. Its currentPrice and originalPrice fill the two price labels.
        // A null or empty list leaves selectGoodsId as "" and the labels untouched.
        observeState(viewModel!!.goodsData) {
            dismissDialog()
            onSuccess {
                goodList = it
                if (!goodList.isNullOrEmpty()) {
                    goodList?.get(0)?.isSelect = true
                    selectGoodsId = goodList?.get(0)?.id.toString()
                    binding!!.tvRenewalPrice.text = goodList?.get(0)?.currentPrice.toString()
                    binding!!.tvRenewalOriginPrice.text = goodList?.get(0)?.originalPrice.toString()
                }
                Log.e("TAG", "onSuccess: ")
            }
            onFailed {
                Log.e("TAG", "onFailed: ")
            }
        }
        // Closes the dialog opened in createOrder. A successful order is handed to getWxPay, and a
        // failure is shown as a toast built by string concatenation, so a null message still
        // yields text.
        observeState(viewModel!!.orderData) {
            dismissDialog()
            onSuccess {
                getWxPay(it)
                Log.e("TAG", "onSuccess: ")
            }
            onFailed {
                Log.e("TAG", "onFailed: ")
                toast("" + it.message)
            }
        }
    }

    /**
     * Copies the signed order fields one-to-one into a PayReq, and does nothing for a null order.
     * The shared WeChat API object is created lazily, as in createOrder, and the payment outcome
     * arrives later through onMessageEvent.
     */
    fun getWxPay(orderBean: OrderBean?) {
        if (orderBean == null) return
        var req = PayReq()
        req.appId = orderBean.appid
        req.partnerId = orderBean.partnerid
        req.prepayId = orderBean.prepayid
        req.nonceStr = orderBean.noncestr
        req.timeStamp = orderBean.timestamp
        req.packageValue = orderBean.packageX
        req.sign = orderBean.paySign
        if (ShareToWxUtils.api == null) {
            ShareToWxUtils.api = WXAPIFactory.createWXAPI(applicationContext, "WX_APP_ID_PLACEHOLDER", false)
        }
        ShareToWxUtils.api.sendReq(req)
    }

    /**
     * The isRegistered check keeps unregistering harmless when this activity was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The isRegistered guard avoids a second registration of the same subscriber.
     */
    private fun registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Holds the last loaded list. selectGoodsId stays "" until a non-empty list arrives.
     */
    private var goodList: ArrayList<GoodsBean>? = null
    private var selectGoodsId: String? = ""

    /**
     * Delivered on the main thread because it finishes the activity and shows a toast. With code 0
     * it refreshes user info, posts WxPaySuccessEvent for other subscribers and finishes, and the
     * toast is still shown afterwards. An empty message is replaced by a text chosen by code: -2
     * gives the cancel text, -1 the parameter-error text, and any other code the success text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WxPayResultEvent) {
        var msg = event.msg
        if (event.code == 0) {
            viewModel?.getUserInfo(this)
            EventBus.getDefault().post(WxPaySuccessEvent())
            finish()
        }
        if (TextUtils.isEmpty(msg)) {
            msg = when (event.code) {
                -2 -> "取消支付"
                -1 -> "参数错误"
                else -> "支付成功"
            }
        }
        toast(msg)
    }

    private fun initViews() {
        val userBean = SPUtils.getUserBean()
        val avatarView: ImageView = binding!!.ivRenewalAvatar
        Coil.imageLoader(avatarView.context)
            .enqueue(ImageRequest.Builder(avatarView.context).data(userBean?.avatarUrl).target(avatarView).build())
        binding!!.tvRenewalName.text = userBean?.nickName
        // Flags are OR'd into the existing paint flags so other text flags survive. The two
        // agreement links get underlined and the original price gets struck through.
        binding!!.tvRenewalProtocol.paintFlags = binding!!.tvRenewalProtocol.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding!!.tvRenewalPrivate.paintFlags = binding!!.tvRenewalPrivate.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding!!.tvRenewalOriginPrice.paintFlags = binding!!.tvRenewalOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun initBar() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        // The title and back button are looked up inside the included top bar view.
        binding!!.renewalTop.findViewById<TextView>(R.id.title).text = "VIP会员"
        binding!!.renewalTop.findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }
    }

    private fun initEvents() {
        binding!!.tvRenewalProtocol.singleClick {
            goWebActivity(
                "https://docs.example/agreement/user.html",
                "用户协议"
            )
        }
        binding!!.tvRenewalPrivate.singleClick {
            goWebActivity(
                "https://docs.example/agreement/privacy.html",
                "隐私协议"
            )
        }
        binding!!.tvRenewalConnect.singleClick {
            startActivity(Intent(this, ContactUsActivity::class.java))
        }
        binding!!.btnRenewalOk.singleClick {
            showAgreeDialog()
        }
    }

    private fun showAgreeDialog() {
        // The unchecked agreement box stops the flow with a toast. Confirming dismisses the dialog
        // before createOrder runs, and refusing only dismisses it.
        if (!binding!!.cbAgree.isChecked) {
            toast("请先勾选同意用户协议&隐私政策")
            return
        }
        TwoBtnDialog(
            this, DogFace.DEFAULT, "提示", "确认同意要开通会员吗", "同意", "拒绝",
            {
                it.dismiss()
                createOrder()
            },
            {
                it.dismiss()
            }
        ).show()
    }

    private fun createOrder() {
        if (ShareToWxUtils.api == null) {
            ShareToWxUtils.api = WXAPIFactory.createWXAPI(applicationContext, "WX_APP_ID_PLACEHOLDER", false)
        }
        // Without WeChat installed, fall back to a QR code payment page
        if (!ShareToWxUtils.isWeixinAvilible(this)) {
            // The QR page URL carries selectGoodsId, while title, details and price come from the
            // first list entry and are null when the list is empty. The return skips order
            // creation.
            val goodsBean = goodList?.firstOrNull()
            startActivity(
                Intent(
                    this,
                    ShowQRCodePayActivity::class.java
                ).putExtra("url", ZKConstant.ZKHost.APP_HOST + "/page/classBuyFormal.html?goods_id=" + selectGoodsId)
                    .putExtra("goodsTitle", goodsBean?.title).putExtra("goodsDetails", goodsBean?.details).putExtra("price", goodsBean?.currentPrice)
            )
            return
        }
        // The dialog is closed by the orderData observer, and a null id is sent as an empty
        // string.
        showDialog()
        viewModel?.createOrder(selectGoodsId ?: "")
    }

    private fun goWebActivity(url: String, title: String) {
        val intent = Intent(this, CommonWebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

}
