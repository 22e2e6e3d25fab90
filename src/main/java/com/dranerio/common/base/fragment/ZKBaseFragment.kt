/*
 * Base for fragments with a data-bound layout and a view model of the class given as the second
 * type argument. onAttach keeps the host, which must be an AppCompatActivity. onCreateView
 * inflates the layout that initContentView names. onViewCreated then builds the view model, binds
 * it and runs the subclass hooks. The loading dialog follows the view model's loadingState, and
 * permission results for this fragment arrive through onPermissionSuccess.
 */
package com.dranerio.common.base.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.base.LoadingDialog
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.base.viewmodel.viewModelClassOf

/**
 * A fragment bound to its layout (initContentView) with its own view model, of the class named
 * by VM, set under [initVariableId]. Once its view exists it runs initData, initViewObservable
 * and onCreateObserver.
 */
abstract class ZKBaseFragment<VB : ViewDataBinding, VM : ZKBaseViewModel<*>> : Fragment(), ZKContentView {
    lateinit var binding: VB
    lateinit var viewModel: VM
    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    private var loadingDialog: LoadingDialog? = null

    abstract fun initVariableId(): Int

    open fun initData() {}

    open fun initViewObservable() {}

    open fun onCreateObserver() {}

    /** All permissions asked by [requestPermission] with [requestCode] are granted. */
    open fun onPermissionSuccess(requestCode: Int) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The cast throws if the host activity is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, initContentView(inflater, container, savedInstanceState), container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the fragment, not its view, so a recreated view gets the
        // same instance. The class is the VM argument of the subclass that directly extends
        // ZKBaseFragment.
        viewModel = ViewModelProvider(this)[viewModelClassOf<VM>(this, ZKBaseFragment::class.java)]
        binding.setVariable(initVariableId(), viewModel)
        // Observers tied to viewLifecycleOwner end with each view, so a recreated view does not
        // stack a second loading observer.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.loadingState.observe(viewLifecycleOwner) { if (it) showDialog() else dismissDialog() }
        initData()
        initViewObservable()
        onCreateObserver()
    }


    fun showDialog() {
        // The dialog needs the activity as its context. It is built once and kept for later views.
        val dialog = loadingDialog ?: LoadingDialog(mActivity).also { loadingDialog = it }
        if (!dialog.isShowing && !mActivity.isFinishing) dialog.show()
    }

    fun dismissDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Asks for the [permissions] not granted yet; when all are granted, onPermissionSuccess.
     */
    fun requestPermission(permissions: List<String>, requestCode: Int) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(mActivity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onPermissionSuccess(requestCode)
        } else {
            // The request goes through the fragment, so the result comes back to this fragment's
            // onRequestPermissionsResult.
            @Suppress("DEPRECATION")
            requestPermissions(missing.toTypedArray(), requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, from an interrupted request, or any denial leads to no call.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onPermissionSuccess(requestCode)
        }
    }

    override fun onDestroyView() {
        // A dialog still showing closes with the view, and the instance is kept for the next view.
        dismissDialog()
        super.onDestroyView()
    }
}
