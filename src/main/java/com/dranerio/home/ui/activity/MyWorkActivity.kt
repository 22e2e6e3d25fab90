/*
 * Lists the user's works under two tabs, one for record works and one for typing works, and lets
 * the user open or delete them. initData builds the tab strip, asks the view model for record
 * works, sets up the title bar and prepares the list. The list is filled from the view model's
 * workBean state in initViewObservable. A tab tap switches currentPage and reloads through
 * getWorkData. The row bind code reads isDeleteMode, workList and currentPage at bind or click
 * time, so changes to these fields show only after rows are rebound.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.material.imageview.ShapeableImageView
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.getDp
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.WorkBean
import com.dranerio.home.databinding.ActivityMyWorkBinding
import com.dranerio.home.ui.dialog.TwoBtnNegativeDialog
import com.dranerio.home.ui.viewmodel.MyWorkViewModel

class MyWorkActivity : ZKBaseActivity<ActivityMyWorkBinding, MyWorkViewModel>() {

    /**
     * The tab strip's models are Page.values() in declaration order, so each entry's ordinal
     * equals its tab position; the tab click relies on this to refresh the previously selected
     * tab.
     */
    enum class Page(val title: String) {
        RECORD("录音作品"),
        TYPE("打字作品")
    }

    /**
     * Each row bind reads this to show or hide its delete icon, and the bar's right button toggles
     * it.
     */
    private var isDeleteMode = false
    /**
     * Null until a load succeeds and reset to null after a failed load, so the delete dialog's
     * removeAt is skipped then.
     */
    private var workList: ArrayList<WorkBean>? = null
    /**
     * Chooses which screen a row opens and which kind deleteWork and getWorkData act on; starts at
     * RECORD to match the first request in initWorkData.
     */
    private var currentPage = Page.RECORD

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_work
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        initChoseTab()
        initWorkData()
        initBar()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.rv.linear().setup {
            addType<WorkBean>(R.layout.item_work)
            onBind {
                val model = getModel<WorkBean>()
                val tvTitle = findView<TextView>(R.id.tvWorkTitle)
                val tvTime = findView<TextView>(R.id.tvWorkTime)
                val ivCover = findView<ShapeableImageView>(R.id.ivItemWork)
                val ivDelete = findView<ImageView>(R.id.ivWorkDelete)
                // Set on every bind, so a mode change needs a rebind, which the bar button
                // triggers.
                ivDelete.setVisible(isDeleteMode)
                ivDelete.singleClick {
                    // On confirm, the row is removed from workList and the adapter before the
                    // server delete is sent with the current tab. layoutPosition is read when the
                    // button is pressed, so deleting the third of five rows uses index 2 and
                    // leaves four rows.
                    TwoBtnNegativeDialog(
                        this@MyWorkActivity, "提示", "确定删除你的作品吗？", "确定", "取消",
                        leftClick = { dialog ->
                            workList?.removeAt(layoutPosition)
                            binding.rv.bindingAdapter.notifyItemRemoved(layoutPosition)
                            viewModel.deleteWork(
                                model.id!!, currentPage
                            )
                            dialog.dismiss()
                        }, rightClick = {
                            it.dismiss()
                        }
                    ).show()
                }

                tvTitle.text = model.title
                tvTime.text = model.createTime
                // Coil loads the cover asynchronously straight into the view.
                Coil.imageLoader(ivCover.context).enqueue(
                    ImageRequest.Builder(ivCover.context).data(model.cover).target(ivCover).build()
                )
                // Record works open the detail screen with the id under "id", and typing works
                // open the achievement screen under "writingId".
                itemView.singleClick {
                    if (currentPage == Page.RECORD) {
                        startActivity(
                            model.id?.let { workId ->
                                Intent(this@MyWorkActivity, MyWorkDetailActivity::class.java)
                                    .putExtra("id", workId.toInt())
                            }
                        )
                    } else if (currentPage == Page.TYPE) {
                        startActivity(Intent(
                            mActivity,
                            TypingAchievementActivity::class.java
                        ).putExtra("writingId", model.id?.toInt()))
                    }
                }
            }
        }
    }

    override fun initViewObservable() {
        // Each result replaces the list's models and decides between the list and the empty view.
        observeState(viewModel.workBean) {
            onSuccess { works ->
                workList = works
                binding.rv.models = workList
                // For example, an empty result shows emptyView and hides the list, while three
                // works do the opposite.
                if (workList.isNullOrEmpty()) {
                    binding.emptyView.visible()
                    binding.rv.gone()
                } else {
                    binding.emptyView.gone()
                    binding.rv.visible()
                }
            }
            onFailed {
                // The works of the tab left behind go, so none opens under the new tab.
                workList = null
                binding.rv.models = workList
                toast("网络异常，加载失败。")
            }
        }
    }

    private fun initWorkData() {
        // Only the first load is issued here; later loads come from tab taps.
        viewModel.getMyRecordData() //初始化数据 默认展示录音作品
    }

    private fun initBar() {
        // 设置沉浸式状态栏
        ZKStatusBarUtil.setTransparentForWindow(this@MyWorkActivity)
        ZKStatusBarUtil.setDarkMode(this@MyWorkActivity)// 状态栏字体是否是黑色

        binding.barWork.baseTVTitle.text = "我的作品"
        binding.barWork.baseIvBack.singleClick {
            finish()
        }
        binding.barWork.baseTVRight.text = "编辑"
        // The label shows the action the next tap will take, flipping between edit and save as
        // isDeleteMode flips.
        binding.barWork.baseTVRight.singleClick {
            if (isDeleteMode) {
                binding.barWork.baseTVRight.text = "编辑"
            } else {
                binding.barWork.baseTVRight.text = "保存"
            }
            isDeleteMode = !isDeleteMode
            // Rebinds every row so each delete icon follows the new isDeleteMode value.
            binding.rv.adapter?.notifyDataSetChanged()
        }
    }

    private fun initChoseTab() {
        // A horizontal strip with 29dp between tabs, one tab per Page.
        binding.rvWorkChose.linear(RecyclerView.HORIZONTAL).dividerSpace(getDp(29))
            .setup {
                addType<Page>(R.layout.item_my_work_tab)
                onBind {
                    // Captured at bind time and used later by the click to refresh this tab.
                    val position = adapterPosition
                    val model = getModel<Page>()
                    val tvTabTitle = findView<TextView>(R.id.tvTabTitle)
                    tvTabTitle.text = model.title
                    // The selected tab gets 21sp text and the indicator background, and the others
                    // get 15sp and none.
                    if (model == currentPage) {
                        tvTabTitle.textSize = 21f
                        tvTabTitle.background = getDrawable(R.drawable.shape_indicator_yellow)
                    } else {
                        tvTabTitle.textSize = 15f
                        tvTabTitle.background = null
                    }
                    tvTabTitle.singleClick {
                        // For example, with RECORD selected (ordinal 0), tapping TYPE at position
                        // 1 sets currentPage to TYPE, refreshes items 0 and 1 so both restyle,
                        // then loads typing works. Tapping the selected tab refreshes it and
                        // reloads.
                        val oldPosition = currentPage.ordinal
                        currentPage = model
                        notifyItemChanged(oldPosition)
                        notifyItemChanged(position)
                        viewModel.getWorkData(currentPage)
                    }
                }
            }.models = Page.values().toList()
    }
}
