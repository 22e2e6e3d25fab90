// Stand-in for BRV's com.drake.brv.BindingAdapter (not served): a RecyclerView adapter whose item
// layouts are chosen by model class (addType), bound through onBind, with headers and footers
// around the models. Only the members the app calls.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** The RecyclerView this adapter is attached to. */
    var rv: RecyclerView? = null

    /** Model class to the layout chooser registered by addType. */
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val headers = ArrayList<Any?>()
    private val footers = ArrayList<Any?>()
    private var _data: MutableList<Any?>? = null

    /** Models of class [M] (or a subclass) use [layout]. */
    inline fun <reified M : Any> addType(@LayoutRes layout: Int) {
        typePool[M::class.javaObjectType] = { layout }
    }

    /** Models of class [M] (or a subclass) use the layout [block] returns for the model and position. */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified M : Any> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.javaObjectType] = block as Any.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** The models between headers and footers. An ArrayList is kept as it is, other lists are copied. */
    var models: List<Any?>?
        get() = _data
        set(value) {
            _data = when (value) {
                null -> null
                is ArrayList -> value
                else -> value.toMutableList()
            }
            notifyDataSetChanged()
        }

    @JvmName("setModelsOf")
    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    /** Appends [models] after the current ones. */
    fun addModels(models: List<Any?>?, animation: Boolean = true) {
        if (models.isNullOrEmpty()) return
        val data = _data ?: ArrayList<Any?>().also { _data = it }
        val start = headerCount + data.size
        data.addAll(models)
        if (animation) notifyItemRangeInserted(start, models.size) else notifyDataSetChanged()
    }

    /** Replaces the models and notifies only what changed (items compared with equals). */
    fun setDifferModels(newModels: List<Any?>?, detectMoves: Boolean = true) {
        val old = _data ?: emptyList<Any?>()
        val new = newModels ?: emptyList<Any?>()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = old[o] == new[n]
            override fun areContentsTheSame(o: Int, n: Int) = old[o] == new[n]
        }, detectMoves)
        _data = when (newModels) {
            null -> null
            is ArrayList -> newModels
            else -> newModels.toMutableList()
        }
        val offset = headerCount
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
            override fun onMoved(from: Int, to: Int) = notifyItemMoved(from + offset, to + offset)
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + offset, count, payload)
        })
    }

    val headerCount: Int get() = headers.size
    val footerCount: Int get() = footers.size
    val modelCount: Int get() = _data?.size ?: 0

    /** Adds a header model at [index] (-1: after the other headers). */
    fun addHeader(model: Any?, index: Int = -1, animation: Boolean = false) {
        val at = if (index == -1) headers.size else index
        headers.add(at, model)
        if (animation) notifyItemInserted(at) else notifyDataSetChanged()
    }

    /** Adds a footer model at [index] (-1: after the other footers). */
    fun addFooter(model: Any?, index: Int = -1, animation: Boolean = false) {
        val at = if (index == -1) footers.size else index
        footers.add(at, model)
        if (animation) notifyItemInserted(headerCount + modelCount + at) else notifyDataSetChanged()
    }

    /** The header, model or footer at adapter [position]. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = when {
        position < headerCount -> headers[position]
        position < headerCount + modelCount -> _data!![position - headerCount]
        else -> footers[position - headerCount - modelCount]
    } as M

    override fun getItemCount() = headerCount + modelCount + footerCount

    /** The view type is the item's layout id. */
    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position)
            ?: throw IllegalStateException("null model at position $position")
        val block = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("Please add item model type: addType<${model.javaClass.name}>(R.layout.item)")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = getModel(position)
        onBind?.invoke(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context

        /** The item's binding: the data binding of a binding layout, or what getBinding made. */
        var viewBinding: ViewBinding? = try {
            DataBindingUtil.bind<ViewDataBinding>(itemView)
        } catch (e: IllegalArgumentException) {
            null // a plain layout, without the data-binding tag
        }

        @JvmField
        var _data: Any? = null

        val model: Any? get() = _data

        @Suppress("UNCHECKED_CAST")
        @JvmName("getModelAs")
        fun <M> getModel(): M = _data as M

        /** Position among the models, headers not counted. */
        val modelPosition: Int get() = layoutPosition - headerCount

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)

        /** The binding of type [B]: the held one, or [B].bind(itemView) (kept for later binds). */
        inline fun <reified B : ViewBinding> getBinding(): B {
            (viewBinding as? B)?.let { return it }
            val bound = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = bound
            return bound
        }

        inline fun <reified B : ViewBinding> binding(): B = getBinding()
    }
}
