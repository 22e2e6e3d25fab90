/*
 * A custom on-screen keyboard for typing pinyin letters, built from a vertical RecyclerView of
 * rows where each row hosts a horizontal RecyclerView of keys. The active layout is held in a
 * companion-object field shared by every instance and saved through SPUtils under "keyboardType",
 * so switching in one view changes what any instance shows on its next refresh. refreshKeyboard
 * notifies the listener, then, once layout has run, rebinds the rows with a key width of one tenth
 * of the list width. Taps, long-press tone popups, backspace and hide are all forwarded to the
 * registered OnKeyClickListener, which is read at click time.
 */
package com.dranerio.home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R
import com.dranerio.home.ui.dialog.KeyBoardPinYinPopup
import com.dranerio.home.utils.PinyinUtils

class PinyinKeyboardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // 按键点击监听器
    private var onKeyClickListener: OnKeyClickListener? = null

    companion object {
        // 静态变量，保持键盘状态
        var currentKeyboardType: KeyboardType = getSavedKeyboardType()

        // 获取保存的键盘类型
        private fun getSavedKeyboardType(): KeyboardType {
            return SPUtils.getStringSp("keyboardType", KeyboardType.PINYIN.toString()).let {
                // The stored string is matched against constant names, so a missing or
                // unrecognised value falls back to PINYIN.
                KeyboardType.values().find { type -> type.name == it } ?: KeyboardType.PINYIN
            }
        }
    }

    /**
     * 注册键盘点击事件监听器
     */
    fun setOnKeyClickListener(listener: OnKeyClickListener) {
        // init already ran refreshKeyboard with no listener, so onKeyboardTypeChanged is not
        // delivered for the first load unless refreshKeyboard is called again; key callbacks still
        // work because they read this field when a key is pressed.
        this.onKeyClickListener = listener
    }

    /**
     * Assigned in initRecyclerView during init; touching it earlier throws.
     */
    private lateinit var recyclerView: RecyclerView

    // 拼音键盘布局定义
    private val rowData = listOf(
        RowData(listOf(
            Key.OrdinaryKey(content = "ɑ", tones = listOf("ɑ̄", "ɑ́", "ɑ̌", "ɑ̀")),
            Key.OrdinaryKey(content = "o", tones = listOf("ō", "ó", "ǒ", "ò")),
            Key.OrdinaryKey(content = "e", tones = listOf("ē", "é", "ě", "è")),
            Key.OrdinaryKey(content = "i", tones = listOf("ī", "í", "ǐ", "ì")),
            Key.OrdinaryKey(content = "u", tones = listOf("ū", "ú", "ǔ", "ù")),
            Key.OrdinaryKey(content = "ü", tones = listOf("ǖ", "ǘ", "ǚ", "ǜ")),
            Key.OrdinaryKey(content = "b"),
            Key.OrdinaryKey(content = "p"),
            Key.OrdinaryKey(content = "m"),
            Key.OrdinaryKey(content = "f"),
        )),
        RowData(listOf(
            Key.OrdinaryKey(content = "d"),
            Key.OrdinaryKey(content = "t"),
            Key.OrdinaryKey(content = "n"),
            Key.OrdinaryKey(content = "l"),
            Key.OrdinaryKey(content = "g"),
            Key.OrdinaryKey(content = "k"),
            Key.OrdinaryKey(content = "h"),
            Key.OrdinaryKey(content = "j"),
            Key.OrdinaryKey(content = "q"),
        )),
        RowData(listOf(
            Key.HideKey,
            Key.OrdinaryKey(content = "x"),
            Key.OrdinaryKey(content = "z"),
            Key.OrdinaryKey(content = "c"),
            Key.OrdinaryKey(content = "s"),
            Key.OrdinaryKey(content = "r"),
            Key.OrdinaryKey(content = "y"),
            Key.OrdinaryKey(content = "w"),
            Key.BackspaceKey,
        ))
    )

    // 26键布局定义
    private val keys26RowData = listOf(
        RowData(listOf(
            Key.OrdinaryKey(content = "q"),
            Key.OrdinaryKey(content = "w"),
            Key.OrdinaryKey(content = "e", tones = listOf("ē", "é", "ě", "è")),
            Key.OrdinaryKey(content = "r"),
            Key.OrdinaryKey(content = "t"),
            Key.OrdinaryKey(content = "y"),
            Key.OrdinaryKey(content = "u", tones = listOf("ū", "ú", "ǔ", "ù")),
            Key.OrdinaryKey(content = "i", tones = listOf("ī", "í", "ǐ", "ì")),
            Key.OrdinaryKey(content = "o", tones = listOf("ō", "ó", "ǒ", "ò")),
            Key.OrdinaryKey(content = "p"),
        )),
        RowData(listOf(
            Key.OrdinaryKey(content = "ɑ", tones = listOf("ɑ̄", "ɑ́", "ɑ̌", "ɑ̀")),
            Key.OrdinaryKey(content = "s"),
            Key.OrdinaryKey(content = "d"),
            Key.OrdinaryKey(content = "f"),
            Key.OrdinaryKey(content = "g"),
            Key.OrdinaryKey(content = "h"),
            Key.OrdinaryKey(content = "j"),
            Key.OrdinaryKey(content = "k"),
            Key.OrdinaryKey(content = "l"),
        )),
        RowData(listOf(
            Key.HideKey,
            Key.OrdinaryKey(content = "z"),
            Key.OrdinaryKey(content = "x"),
            Key.OrdinaryKey(content = "c"),
            Key.OrdinaryKey(content = "ü", tones = listOf("ǖ", "ǘ", "ǚ", "ǜ")),
            Key.OrdinaryKey(content = "b"),
            Key.OrdinaryKey(content = "n"),
            Key.OrdinaryKey(content = "m"),
            Key.BackspaceKey,
        ))
    )

    /**
     * The constant name is what gets persisted, so renaming a constant makes old saved values fall
     * back to PINYIN.
     */
    enum class KeyboardType {
        PINYIN, QWERTY_26
    }

    sealed class Key {
        /**
         * Fields are var because getCurrentKeyboardData edits the stored key in place.
         */
        data class OrdinaryKey(
            var content: String,
            var tones: List<String> = emptyList(),
        ) : Key()

        /**
         * Singleton objects, so the same instance appears in both layouts.
         */
        object BackspaceKey : Key()

        object HideKey : Key()
    }

    /**
     * 每行数据模型，其中每个key必须等间距。
     */
    data class RowData(
        val keys: List<Key>,
    )

    /**
     * The key lists are declared above this block, so they are already initialised when
     * refreshKeyboard is reached.
     */
    init {
        inflate(context, R.layout.view_pinyin_keyboard, this)
        initRecyclerView()
    }

    /**
     * 切换键盘类型
     */
    fun switchKeyboard() {
        // Exhaustive toggle between the two constants.
        currentKeyboardType = when (currentKeyboardType) {
            KeyboardType.PINYIN -> KeyboardType.QWERTY_26
            KeyboardType.QWERTY_26 -> KeyboardType.PINYIN
        }

        // 保存键盘类型到SharedPreferences
        saveKeyboardType(currentKeyboardType)

        refreshKeyboard()
    }

    /**
     * 获取当前是否为拼音键盘
     */
    fun isPinyinKeyboard(): Boolean {
        return currentKeyboardType == KeyboardType.PINYIN
    }

    /**
     * 获取当前是否为26键盘
     */
    fun is26Keyboard(): Boolean {
        return currentKeyboardType == KeyboardType.QWERTY_26
    }

    /**
     * 保存键盘类型到SharedPreferences
     */
    private fun saveKeyboardType(keyboardType: KeyboardType) {
        // An enum's toString here is its constant name, which is the form getSavedKeyboardType
        // looks up.
        SPUtils.putStringSp("keyboardType", keyboardType.toString())
    }

    /**
     * 刷新键盘显示
     */
    fun refreshKeyboard() {
        // 调用键盘类型变化回调
        onKeyClickListener?.onKeyboardTypeChanged(currentKeyboardType)

        // 通过post确保布局完成后再获取RecyclerView的宽度
        recyclerView.post {
            // Integer division, for example a width of 1080 px gives 108 px per key; the 9-key
            // rows therefore use 972 px. Before layout the width would be 0, which is why this
            // runs inside post.
            val itemWidth = recyclerView.width / 10
            // A new adapter is set up on every refresh, replacing the previous one.
            recyclerView.linear().setup {
                addType<RowData>(R.layout.item_keyboard_row)
                onBind {
                    setKeyboardRow(this, getModel<RowData>(), itemWidth)
                }
            }.models = getCurrentKeyboardData()
        }
    }

    /**
     * 获取当前键盘数据
     */
    private fun getCurrentKeyboardData(): List<RowData> {
        val data = when (currentKeyboardType) {
            KeyboardType.PINYIN -> rowData
            KeyboardType.QWERTY_26 -> keys26RowData
        }
        // Only an explicit true swaps the handwritten-style ɑ key for a plain a.
        if (PinyinUtils.isCloseHandwrittenA() == true) {
            // The ɑ key is first in row 0 of the pinyin layout but first in row 1 of the 26-key
            // layout.
            val keys = if (currentKeyboardType == KeyboardType.PINYIN) {
                data[0].keys
            } else {
                data[1].keys
            }
            (keys[0] as? Key.OrdinaryKey)?.apply {
                content = "a"
                tones = listOf("ā", "á", "ǎ", "à")
            }
        }
        return data
    }


    private fun initRecyclerView() {
        // The id must exist in view_pinyin_keyboard or findViewById returns null and this
        // assignment fails.
        recyclerView = findViewById(R.id.rvKeyBoard)
        // 初始加载键盘数据
        refreshKeyboard()
    }

    /**
     * 动态设置键盘行内容
     */
    private fun setKeyboardRow(
        holder: BindingAdapter.BindingViewHolder,
        row: RowData,
        itemWidth: Int,
    ) {
        // Called on each row bind, so every bind gives the row's inner list a fresh horizontal
        // adapter.
        holder.findView<RecyclerView>(R.id.rvKeyboardRow).linear(RecyclerView.HORIZONTAL).setup {
            // 注册普通按钮
            addType<Key.OrdinaryKey>(R.layout.item_ordinary_key)
            // 注册返回按钮
            addType<Key.BackspaceKey>(R.layout.item_action_key)
            // 注册隐藏按钮
            addType<Key.HideKey>(R.layout.item_action_key)
            // Backspace and hide share item_action_key and are told apart only by the icon and
            // callback set below.
            onBind {
                val context = it.context
                val key = getModel<Key>()
                if (key is Key.OrdinaryKey) {
                    // A tap sends the key's base letter, without a tone mark.
                    findView<LinearLayout>(R.id.lyPinYin).singleClick{
                        onKeyClickListener?.onOrdinaryKeyClick(key.content)
                    }
                    // 长按才弹出声调选择弹窗
                    findView<LinearLayout>(R.id.lyPinYin).setOnLongClickListener {
                        // Returning true consumes the long press even when there are no tones, so
                        // the tap callback does not also fire.
                        if (key.tones.isNotEmpty()) {
                            // The chosen toned letter goes through the same onOrdinaryKeyClick
                            // path as a normal tap.
                            KeyBoardPinYinPopup(context, key, itemWidth, { selectedText ->
                                onKeyClickListener?.onOrdinaryKeyClick(selectedText)
                            }).showPopupWindow(it)
                        }
                        true
                    }
                    val tvPinYin = findView<TextView>(R.id.tvPinYin)
                    // Sets the width of the view's root layout params, giving each ordinary key
                    // the shared itemWidth.
                    tvPinYin.rootView.layoutParams.width = itemWidth
                    tvPinYin.text = key.content
                } else if (key is Key.BackspaceKey) {
                    // The icon is set on every bind because the action layout is reused for both
                    // keys.
                    findView<ImageView>(R.id.ivAction).setImageResource(R.drawable.ic_keyboard_backspace)
                    findView<LinearLayout>(R.id.lyAction).singleClick{
                        onKeyClickListener?.onBackspaceClick()
                    }
                } else if (key is Key.HideKey) {
                    findView<ImageView>(R.id.ivAction).setImageResource(R.drawable.ic_keyboard_hide)
                    // Hide only notifies the listener; the view does not hide itself.
                    findView<LinearLayout>(R.id.lyAction).singleClick{
                        onKeyClickListener?.onHideClick()
                    }
                }
            }
        }.models = row.keys
    }

    /**
     * 键盘点击事件回调接口
     */
    interface OnKeyClickListener {
        /**
         * 普通按键被点击
         * @param key 按键内容
         */
        fun onOrdinaryKeyClick(key: String)
        
        /**
         * 退格键被点击
         */
        fun onBackspaceClick()
        
        /**
         * 隐藏键被点击
         */
        fun onHideClick()
        
        /**
         * 键盘类型发生变化
         * @param keyboardType 新的键盘类型
         */
        fun onKeyboardTypeChanged(keyboardType: KeyboardType) {}
    }
}
