/*
 * Shows a list of orders: initData styles the status bar, wires up the title bar and requests the
 * orders, and onCreateObserver reacts to the result. A non-empty result gets a new adapter and
 * shows the list; an empty one shows the empty view with a toast instead.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.view.View

import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.OrderBean
import com.dranerio.home.databinding.ActivityOrderBinding
import com.dranerio.home.ui.adapter.OrderAdapter
import com.dranerio.home.ui.viewmodel.OrderViewModel

class OrderActivity : ZKBaseActivity<ActivityOrderBinding, OrderViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_order
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setDarkMode(this)
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        initTitleBar()
        // Only the request starts here; the list arrives through the observer set up in
        // onCreateObserver.
        viewModel.getOrderList()
    }

    private fun initTitleBar() {
        binding.baseTitleBar.baseTvTitle.text = "订单列表"
        binding.baseTitleBar.baseIvBack.singleClick {
            finish()
        }
    }

    override fun onCreateObserver() {
        observeState(viewModel.orderData) {
            dismissDialog()
            onSuccess {
                // An empty list still counts as success, and it hides the list view.
                if (it.isEmpty()) {
                    toast("暂无数据~")
                    binding.emptyView.visibility = View.VISIBLE
                    binding.rvOrder.visibility = View.GONE
                } else {
                    initRv(it)
                    binding.emptyView.visibility = View.GONE
                    binding.rvOrder.visibility = View.VISIBLE
                }
            }
            // A failure closes the dialog and says so; the current views stay as they are.
            onFailed { toast("网络异常，加载失败。") }
        }
    }

    fun initRv(list: List<OrderBean>) {
        // A new adapter replaces any earlier one, so each load shows only its own list.
        binding.rvOrder.adapter = OrderAdapter(this, list)
    }

}
