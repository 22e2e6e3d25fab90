/*
 * Shows a paged list of pinyin course items for one Page kind, and opens a tapped, unlocked item's
 * video in VideoActivity. newInstance stores the Page in the arguments. initData reads it, builds
 * the item list and, for Page.BASE only, a horizontal tag bar, then asks for page 1 of the current
 * tag and observes viewModel.courseBean. The tag bar and the load-more footer both change
 * currentTag and currentDataPage before calling the view model. The observer then uses
 * currentDataPage to decide whether a result replaces the list or extends it.
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.CourseItem
import com.dranerio.home.databinding.FragmentHappyPinyinBinding
import com.dranerio.home.databinding.ItemHappyPinyinBinding
import com.dranerio.home.ui.activity.HappyPinyinActivity.Page
import com.dranerio.home.ui.activity.VideoActivity
import com.dranerio.home.ui.viewmodel.HappyPinyinViewModel
import com.dranerio.home.utils.isPad

class HappyPinyinFragment : ZKBaseFragment<FragmentHappyPinyinBinding, HappyPinyinViewModel>() {
    /**
     * Read from the arguments in initData; it decides which tags are shown and whether locked
     * items can be opened.
     */
    private var happyPinyinPage: Page = Page.BASE

    lateinit var setup: BindingAdapter
    /**
     * Tags offered in the tag bar, in display order; their indices serve as adapter positions when
     * the old selection is repainted.
     */
    val showTags = mutableListOf<Tag>()

    /**
     * tagId is what gets passed as the state argument when courses are requested.
     */
    enum class Tag(val title: String, val tagId: Int) {
        RHYME("韵母教学", 1),
        INITIALS("声母教学", 2),
        WHOLE("整体认读", 3),
        COMPREHENSIVE("综合知识", 5);
    }

    var currentTag = Tag.RHYME
    /**
     * Page number of the latest request for currentTag; while it is 1, the next result replaces
     * the list instead of being appended.
     */
    var currentDataPage = 1

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_happy_pinyin
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        // The cast needs the Page stored by newInstance; with no arguments or no key, casting null
        // to Page throws.
        happyPinyinPage = arguments?.getSerializable(PAGE_TYPE) as Page

        // initRv must run first, so that setup exists before any result arrives and currentTag is
        // already forced for the comprehensive page when page 1 is requested.
        initRv()
        initTag()

        // 默认加载当前选中tag数据
        getCourse(state = currentTag.tagId)

        observeState(viewModel.courseBean) {
            it.onSuccess { courseBean ->
                when (currentDataPage) {
                    1 -> {
                        setup.setDifferModels(courseBean.list)
                    }

                    else -> {
                        setup.addModels(courseBean.list)
                    }
                }
                binding.refreshLayout.finishLoadMore()
                // When hasNextPage is false the footer is turned off, so no further page is
                // requested for this tag.
                binding.refreshLayout.setEnableLoadMore(courseBean.hasNextPage)
            }
            // A page that did not come ends the footer and is asked for again on the next try.
            it.onFailed {
                if (currentDataPage > 1) currentDataPage--
                binding.refreshLayout.finishLoadMore(false)
            }
        }
        // Replaces the linear layout set in initRv: two columns on a pad, one column otherwise.
        if (isPad()) binding.rv.grid(2) else binding.rv.linear()
    }

    private fun initRv() {
        binding.refreshLayout.setEnableRefresh(false)
        setup = binding.rv.linear().setup {
            addType<CourseItem>(R.layout.item_happy_pinyin)

            // Every bound row is filled by setPinYin, which reads the row's CourseItem.
            onBind {
                setPinYin()
            }
        }
        // For Page.COMPREHENSIVE no tag bar is built and currentTag is forced, so only that tag's
        // items load; any other page leaves showTags empty and keeps RHYME.
        when (happyPinyinPage) {
            Page.BASE -> {
                showTags.addAll(listOf(Tag.RHYME, Tag.INITIALS, Tag.WHOLE))
                setHeadTag()
            }

            Page.COMPREHENSIVE -> {
                currentTag = Tag.COMPREHENSIVE

                showTags.addAll(listOf(Tag.COMPREHENSIVE))
            }

            else -> {}
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // The page number is incremented before the request, so it holds the last requested
            // page (a failed one is taken back).
            currentDataPage++

            viewModel.getCourse(page = currentDataPage, state = currentTag.tagId)
        }
    }

    internal fun BindingAdapter.BindingViewHolder.setPinYin() {
        val rvModel = model as CourseItem
        getBinding<ItemHappyPinyinBinding>().apply {
            val coverView: ImageView = this.ivCover
            Coil.imageLoader(coverView.context).enqueue(
                ImageRequest.Builder(coverView.context)
                    .data(rvModel.cover)
                    .target(coverView)
                    .build()
            )
            this.tvTitle.text = rvModel.pinyin

            // An item is locked when its state is 0, except on the comprehensive page, where every
            // item opens; e.g. state 0 on Page.BASE shows lock and mask and ignores taps.
            val enable = rvModel.state != 0 || happyPinyinPage == Page.COMPREHENSIVE

            if (!enable) {
                this.ivLock.visible()
                this.ivMask.visible()
            } else {
                this.ivLock.gone()
                this.ivMask.gone()
            }

            itemView.singleClick {
                if (enable) {
                    // The item's src is handed to VideoActivity under the "url" extra.
                    startActivity(
                        Intent(
                            mActivity,
                            VideoActivity::class.java
                        ).putExtra("url", rvModel.src)
                    )
                }
            }
        }
    }

    private fun setHeadTag() {
        binding.rvTag.linear(RecyclerView.HORIZONTAL).setup {
            addType<Tag>(R.layout.item_happy_pinyin_tag)

            onBind {
                val rvModel = model as Tag
                // Position captured at bind time so the click handler can repaint this row as
                // selected.
                val modelPosition = bindingAdapterPosition

                findView<TextView>(R.id.tvTagTitle).apply {
                    text = rvModel.title

                    // Only the tag equal to currentTag gets the highlighted colours; rebinding
                    // after notifyItemChanged is what moves the highlight.
                    if (rvModel == currentTag) {
                        setTextColor(mActivity.getColor(R.color.white))
                        setBackgroundResource(R.drawable.shape_corners30_ffd101)
                    } else {
                        setTextColor(mActivity.getColor(R.color.color_999999))
                        setBackgroundResource(R.drawable.shape_corners30_eaeaea)
                    }

                    singleClick {
                        // 取消旧位置item选中
                        notifyItemChanged(showTags.indexOf(currentTag))
                        // 修改选中tag
                        currentTag = rvModel
                        // 修改当前选中item
                        notifyItemChanged(modelPosition)
                        // 重置加载页数
                        currentDataPage = 1

                        getCourse(state = rvModel.tagId)
                    }
                }
            }
        }.setModels(showTags)
    }

    /**
     * The defaults ask for the first page of ten items; the calls in this class pass only the tag
     * id.
     */
    private fun getCourse(page: Int = 1, size: Int = 10, state: Int = 1) {
        viewModel.getCourse(page, size, state)
    }

    private fun initTag() {
    }

    companion object {
        private const val PAGE_TYPE = "page_type"

        /**
         * The only way shown to set PAGE_TYPE, which initData requires.
         */
        fun newInstance(page: Page): HappyPinyinFragment {
            return HappyPinyinFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PAGE_TYPE, page)
                }
            }
        }
    }
}
