/*
 * Base for screens that inflate a data-bound layout, create a view model of the class given as the
 * second type argument, and hand it to the layout. onCreate builds the binding first, then the
 * view model, and only then calls the subclass hooks, so the hooks can use both. The view model's
 * loadingState drives one reused loading dialog. requestPermission and onRequestPermissionsResult
 * report fully granted requests through onPermissionSuccess.
 */
package com.dranerio.common.base.activity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.base.LoadingDialog
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.base.viewmodel.viewModelClassOf

/**
 * A screen bound to its layout ([initContentView]) with its view model, of the class named by
 * VM, set under [initVariableId]. onCreate then runs initData, initViewObservable and
 * onCreateObserver.
 */
abstract class ZKBaseActivity<VB : ViewDataBinding, VM : ZKBaseViewModel<*>> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM
    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    /**
     * Built on the first showDialog and reused after that; it is null until then.
     */
    private var loadingDialog: LoadingDialog? = null

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    abstract fun initVariableId(): Int

    open fun initData() {}

    open fun initViewObservable() {}

    open fun onCreateObserver() {}

    /** All permissions asked by [requestPermission] with [requestCode] are granted. */
    open fun onPermissionSuccess(requestCode: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        mContext = this
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState))
        // ViewModelProvider(this) keeps one instance across configuration changes.
        // viewModelClassOf finds the subclass that directly extends ZKBaseActivity and takes its
        // VM argument.
        viewModel = ViewModelProvider(this)[viewModelClassOf<VM>(this, ZKBaseActivity::class.java)]
        binding.setVariable(initVariableId(), viewModel)
        binding.lifecycleOwner = this
        viewModel.loadingState.observe(this) { if (it) showDialog() else dismissDialog() }
        initData()
        initViewObservable()
        onCreateObserver()
    }


    fun showDialog() {
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        // A finishing activity cannot show a new window, so the call is skipped.
        if (!dialog.isShowing && !isFinishing) dialog.show()
    }

    fun dismissDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Asks for the [permissions] not granted yet; when all are granted, onPermissionSuccess.
     */
    fun requestPermission(permissions: List<String>, requestCode: Int) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing left to ask, such as an empty list or permissions already granted, success
        // comes at once and no system prompt appears.
        if (missing.isEmpty()) {
            onPermissionSuccess(requestCode)
        } else {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request comes back with an empty array, and any single denial fails
        // all(). Neither case reaches onPermissionSuccess.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onPermissionSuccess(requestCode)
        }
    }

    override fun onDestroy() {
        // A dialog still showing is closed before the activity's window goes away.
        dismissDialog()
        super.onDestroy()
    }
}
