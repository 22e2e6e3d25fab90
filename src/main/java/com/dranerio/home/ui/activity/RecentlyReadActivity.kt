/*
 * Shows the user's reading history as a pull-to-refresh list of article cards and opens
 * LevelActivity for a tapped card. initData styles the bars, prepares the list, asks HomeViewModel
 * for data and shows a loading dialog. The allInfoBean observer then fills the list from
 * readHistory. A pull gesture calls getAllInfo again, and its result comes back through that same
 * observer.
 */
package com.dranerio.home.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.RecommendArticle
import com.dranerio.home.databinding.ActivityRecentlyReadBinding
import com.dranerio.home.databinding.ItemArticleBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.ui.widget.MyRefreshHeader
import com.dranerio.home.utils.isPad

class RecentlyReadActivity : ZKBaseActivity<ActivityRecentlyReadBinding, HomeViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_recently_read
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        ZKStatusBarUtil.setColor(this, getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)
        binding.baseTopBar.baseTvTitle.text = "最近阅读"

        binding.baseTopBar.baseTopBar.singleClick {
            finish()
        }

        // The adapter must exist before any result arrives, because the observer hands readHistory
        // to it through setModels.
        setRv()
        viewModel.getAllInfo()
        showDialog()
        // One observer serves both the first load and every pull-to-refresh. It ends the refresh
        // animation, on failure too, and closes the dialog opened above.
        observeState(viewModel.allInfoBean) {
            onSuccess {
                binding.refreshLayout.finishRefresh()
                binding.rvHome.setModels(it.readHistory)
                dismissDialog()
            }
            onFailed {
                binding.refreshLayout.finishRefresh(false)
                toast("网络异常，加载失败。")
                dismissDialog()
            }
        }
        // This replaces the linear layout chosen in setRv, giving tablets two columns of cards and
        // phones a single column.
        if (isPad()) {
            binding.rvHome.grid(2)
        } else {
            binding.rvHome.linear()
        }
        initListRefresh()
    }

    private fun setRv(){
        binding.rvHome.linear().setup {
            addType<RecommendArticle> {
                R.layout.item_article
            }
            onBind {
                setupArticleList()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun BindingAdapter.BindingViewHolder.setupArticleList() {
        val model = getModel<RecommendArticle>()
        val binding = getBinding<ItemArticleBinding>()

        // The cover loads asynchronously into ivCover, and a new request is queued each time a
        // holder is bound.
        Coil.imageLoader(binding.ivCover.context).enqueue(
            ImageRequest.Builder(binding.ivCover.context).data(model.cover).target(binding.ivCover).build()
        )
        binding.tvTitle.text = model.title
        binding.startRt.rating = model.level.toFloat()
        binding.tvNewWordNum.text = "${model.newWordNum}个知识点"
        binding.tvYinJie.text = "${model.wordNum}个音节"

        binding.root.singleClick {
            val intent = Intent(mActivity, LevelActivity::class.java)
            intent.putExtra("articleId", model.id)
            mActivity.startActivity(intent)
        }
    }


    private fun initListRefresh(){
        // Each pull runs refreshListData, and the observer in initData ends the animation once the
        // result arrives.
        binding.refreshLayout.setRefreshHeader(MyRefreshHeader(mActivity))

        binding.refreshLayout.setOnRefreshListener {
            // 这里下拉刷新时需要执行的代码 ...
            refreshListData()
        }
    }

    private fun refreshListData(){
        // No dialog is shown for a refresh, although the observer still calls dismissDialog on the
        // result.
        viewModel.getAllInfo()
    }

}
