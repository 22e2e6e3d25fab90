/*
 * Shows and edits the user's profile (nickname, birthday, sex and avatar), starting from values
 * passed in the launching intent. initData fills the views, builds the two bottom sheets and wires
 * the click handlers. Edits stay in the views until the title bar's right button sends name,
 * birthday text and a sex code to ReviseViewModel.updateUserInfo. A new avatar comes from the
 * camera or gallery through activity-result launchers, after a permission check that may go
 * through a rationale dialog and onRequestPermissionsResult. The picked bitmap is previewed with
 * Glide and passed to saveAvatar, which writes it to a file and uploads it; the returned URL is
 * loaded with Coil and stored in the cached user bean.
 */
package com.dranerio.home.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest

import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.HeaderResult
import com.dranerio.home.databinding.ActivityReviseInfoBinding
import com.dranerio.home.idealrecorder.utils.Log
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.viewmodel.ReviseViewModel

import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The generic arguments tie the activity to its layout binding and ReviseViewModel;
 * initContentView and initVariableId give the layout to inflate and the binding variable that
 * receives the view model.
 */
class ReviseInfoActivity : ZKBaseActivity<ActivityReviseInfoBinding, ReviseViewModel>() {
    /**
     * Holds the nickname read from the intent, then the edit box text each time the box loses
     * focus. The save button reads the edit box directly, not this field.
     */
    var userName = ""

    private var bottomDialog: BottomSheetDialog? = null
    private var bottomDialogView: View? = null
    private var bottomDialogSex: BottomSheetDialog? = null
    private var bottomDialogSexView: View? = null
    private var tvPhoto: TextView? = null
    private var tvGallery: TextView? = null
    private var tvCancel: TextView? = null

    /**
     * Request codes passed to requestPermission and matched again in onRequestPermissionsResult to
     * decide which picker to open once the permission is granted.
     */
    var REQUEST_CODE_CAMERA = 0
    private val REQUEST_CODE_GALLERY = 1

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_revise_info
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // getUserInfo runs before initBottomDialog, so the sex picker's starting choice is read
        // from tvInfoSex after the intent values are put into it.
        getUserInfo(binding)
        initBottomDialog()
        initEvent(binding)
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        binding.titleBar.baseTVTitle.text = "个人资料"
        binding.titleBar.baseIvBack.setOnClickListener {
            finish()
        }
        binding.titleBar.baseTVRight.text="保存"
    }

    private fun initBottomDialog() {
        // Built once and reused: each tap on the avatar only shows this sheet, whose three buttons
        // are wired here.
        bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet, null)
        bottomDialog?.setContentView(bottomDialogView!!)
        tvPhoto = bottomDialogView!!.findViewById(R.id.bottomTakePhoto)
        tvGallery = bottomDialogView!!.findViewById(R.id.bottomGallery)
        tvCancel = bottomDialogView!!.findViewById(R.id.bottomCancel)

        tvPhoto?.singleClick {
            // Each option dismisses the sheet first, whichever branch follows.
            bottomDialog?.dismiss()
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                takePhoto(binding)
            } else {
                // Without camera permission a rationale dialog appears first. Only its confirm
                // button requests the permission, and the camera then opens from
                // onRequestPermissionsResult if the permission is granted.
                CommonDialog(
                    mContext = mActivity,
                    dogImageType = DogFace.DEFAULT,
                    title = "提示",
                    content = "适趣拼音申请相机权限 \n用于录制拍摄头像 ",
                    sureClick = {
                        requestPermission(
                            listOf(
                                Manifest.permission.CAMERA
                            ), REQUEST_CODE_CAMERA
                        )
                    }
                ).show()
            }
        }

        tvGallery?.singleClick {
            bottomDialog?.dismiss()
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                getPhotoFromGallery(binding)
            } else {
                // Same flow as the camera option, using the storage read permission and
                // REQUEST_CODE_GALLERY.
                CommonDialog(
                    mContext = mActivity,
                    dogImageType = DogFace.DEFAULT,
                    title = "提示",
                    content = "适趣拼音申请存储权限 \n用于从相册获取头像 ",
                    sureClick = {
                        requestPermission(
                            listOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), REQUEST_CODE_GALLERY
                        )
                    }
                ).show()
            }
        }

        tvCancel?.singleClick {
            bottomDialog?.dismiss()
        }

        // The sex sheet is built here, inside initBottomDialog, so it also reads tvInfoSex only
        // after getUserInfo has set it.
        initBottomDialogSexPicker()
    }

    private fun initBottomDialogSexPicker() {
        bottomDialogSex = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomDialogSexView =
            LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sex, null)
        bottomDialogSex?.setContentView(bottomDialogSexView!!)

        // 1 = male, 2 = female
        var sexResult = if (binding.tvInfoSex.text != "男") {
            if (binding.tvInfoSex.text == "女") {
                2
            } else 1
        } else 1

        val tvSexBoy: TextView? = bottomDialogSexView?.findViewById(R.id.bottomB)
        val tvSexGirl: TextView? = bottomDialogSexView?.findViewById(R.id.bottomG)
        val tvCancel: TextView? = bottomDialogSexView?.findViewById(R.id.btnCancel)
        val tvSubmit: TextView? = bottomDialogSexView?.findViewById(R.id.btnSubmit)

        tvCancel?.singleClick {
            bottomDialogSex?.dismiss()
        }
        // Submit writes the current sexResult back. The option buttons already set the text and
        // close the sheet, so submitting on its own re-applies the starting choice or the last
        // option tapped.
        tvSubmit?.singleClick {
            when (sexResult) {
                1 -> binding.tvInfoSex.text = "男"
                2 -> binding.tvInfoSex.text = "女"
            }
            bottomDialogSex?.dismiss()
        }
        // Tapping an option applies it at once and updates sexResult. The sheet is built only
        // once, so the submit button uses this value on later openings.
        tvSexBoy?.singleClick {
            sexResult = 1
            binding.tvInfoSex.text = "男"
            bottomDialogSex?.dismiss()
        }
        tvSexGirl?.singleClick {
            sexResult = 2
            binding.tvInfoSex.text = "女"
            bottomDialogSex?.dismiss()
        }

    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the activity-result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val extras: Bundle = data.extras!!
                    // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail
                    // under the "data" extra, and that thumbnail is what gets saved and uploaded.
                    val imageBitmap: Bitmap? = extras.get("data") as Bitmap?
                    saveAvatar(imageBitmap)
                    // The circle crop applies only to this preview; saveAvatar receives the
                    // uncropped bitmap.
                    Glide.with(this)
                        .load(imageBitmap)
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.ivInfoAvatar)
                }
            }
        }

    private fun takePhoto(binding: ActivityReviseInfoBinding) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraLauncher.launch(takePictureIntent)
    }

    private val albumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK is handled, so a cancelled pick changes nothing.
            if (it.resultCode == RESULT_OK) {
                val data: Intent? = it.data
                val imageUri: Uri? = data!!.data
                try {
                    // Decodes the full-size image behind the picked content URI. An IOException is
                    // logged and leaves the avatar as it was.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                    saveAvatar(bitmap)
                    Glide.with(this)
                        .load(bitmap)
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.ivInfoAvatar)
                } catch (e: IOException) {
                    Log.e("MainActivity", "获取相册图片失败")
                }
            }
        }

    private fun getPhotoFromGallery(binding: ActivityReviseInfoBinding) {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        )
        albumLauncher.launch(intent)
    }

    private fun initEvent(binding: ActivityReviseInfoBinding) {
        // Tapping the background ends name editing. Clearing focus fires the focus listener set in
        // the edit-icon handler, which copies the text to tvInfoName.
        binding.root.singleClick {
            if (binding.edtInfoName.hasFocus()) {
                binding.edtInfoName.clearFocus()
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.hideSoftInputFromWindow(binding.edtInfoName.windowToken, 0)
            }
        }
        binding.ivInfoAvatar.singleClick {
            bottomDialog?.show()
        }
        binding.ivInfoEdit.singleClick {
            binding.tvInfoName.visibility = View.INVISIBLE
            binding.edtInfoName.visibility = View.VISIBLE
            // The listener is set again on each tap of the edit icon and replaces the previous
            // one.
            binding.edtInfoName.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Only losing focus commits the edit. The TextView then shows the new name and
                    // takes the edit box's place.
                    userName = binding.edtInfoName.text.toString()
                    binding.edtInfoName.visibility = View.INVISIBLE
                    binding.tvInfoName.text = userName
                    binding.tvInfoName.visibility = View.VISIBLE
                }
            }
        }
        binding.tvInfoBirthday.singleClick {
            val calendar: Calendar = Calendar.getInstance()

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DATE)

            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()

            // Index syntax calls Calendar.set(year, month, date). The picker range runs from 1
            // January 1900 to today, and it opens on today.
            startDate[1900, Calendar.JANUARY] = 1

            val endDate = Calendar.getInstance()

            endDate[year, month] = day

            selectedDate[year, month] = day

            val onTimeSelectListener =
                OnTimeSelectListener { date, _ ->
                    setBirthday(date)
                }

            // Shows ten rows at a time; confirming passes the chosen Date to setBirthday.
            TimePickerBuilder(this, onTimeSelectListener)
                .setItemVisibleCount(10)
                .setCancelColor(Color.parseColor("#333333"))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setSubmitColor(Color.parseColor("#333333"))
                .setTitleText("生日")
                .setTitleBgColor(Color.WHITE)
                .build()
                .show()
        }
        binding.tvInfoSex.singleClick {
            // The check keeps a second tap from calling show again while the sheet is already
            // open.
            if (bottomDialogSex != null && !bottomDialogSex?.isShowing!!) {
                bottomDialogSex?.show()
            }
        }
        binding.titleBar.baseTVRight.singleClick {
            // Sex is sent as 1 when the text is "男" and as 2 otherwise, matching the sheet's
            // encoding; for example, an empty sex field is sent as 2. The name comes from the edit
            // box, which getUserInfo also filled, so an unedited name is still sent.
            viewModel.updateUserInfo(
                binding.edtInfoName.text.toString(),
                binding.tvInfoBirthday.text.toString(),
                if (binding.tvInfoSex.text.toString() == "男") 1 else 2,
                {
                    toast("修改成功")
                    finish()
                },
                {
                    // On failure only a toast appears, and the activity stays open with the edits
                    // in place.
                    toast("修改失败")
                }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setBirthday(date: Date?) {
        val pattern = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val dateString = if (date == null) {
            null
        } else sdf.format(date)
        binding.tvInfoBirthday.setTextColor(Color.parseColor("#333333"))
        binding.tvInfoBirthday.text = dateString
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because each request asks for one permission. On denial
        // nothing happens, and the user has to tap the option again.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                takePhoto(binding)
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                getPhotoFromGallery(binding)
            }
        }
    }

    private fun getUserInfo(binding: ActivityReviseInfoBinding) {
        // toString turns a missing extra into the text "null" in userName and the edit box. The
        // TextViews below receive the raw nullable value instead.
        userName = intent.getStringExtra(getString(R.string.string_intent_param_nickname)).toString()
        binding.tvInfoName.text = intent.getStringExtra(getString(R.string.string_intent_param_nickname))
        binding.tvInfoBirthday.text =intent.getStringExtra(getString(R.string.string_intent_param_birthday))
        binding.tvInfoSex.text = intent.getStringExtra(getString(R.string.string_intent_param_sex))
        // loadAvatar runs after the sex text is set because its fallback picks the default image
        // from that text.
        loadAvatar(intent.getStringExtra(getString(R.string.string_intent_param_avatar)))
        binding.edtInfoName.setText(userName)
    }

    // Writes the bitmap as PNG to app storage, uploads it and stores the returned avatar URL
    private fun saveAvatar(bitmap: Bitmap?) {
        // The file name is fixed, so each new avatar overwrites the previous file in the app's
        // external files directory.
        val filePath =
            getExternalFilesDir(null)!!.absolutePath + "/" + getString(R.string.user_avatar)
        val fileOutputStream = FileOutputStream(filePath)
        // With a null bitmap nothing is compressed, but the file is still created and its path
        // still goes to the upload.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        viewModel.uploadAvatar(filePath,object :Callback{
            // A failed upload leaves the stored user data unchanged and says so; the local preview
            // stays on screen.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { toast("网络异常，头像上传失败") }
            }

            override fun onResponse(call: Call, response: Response) {
                // OkHttp calls back on a worker thread: the body is read (and closed) here, views
                // are touched only on the UI thread and only while the activity is alive.
                val body = response.body?.string()
                if (!isFinishing && !isDestroyed) {
                    runOnUiThread {
                        // The body is parsed as HeaderResult, and its data field is used as the
                        // new avatar URL for both the display and the cached user bean.
                        val result: HeaderResult =
                            JSONObject.parseObject(
                                body,
                                HeaderResult::class.java
                            )
                        val view: ImageView = binding.ivInfoAvatar
                        Coil.imageLoader(view.context).enqueue(
                            ImageRequest.Builder(view.context).data(result.data).target(view).build()
                        )
                        // Updates the cached user bean so that values read from SPUtils afterwards
                        // carry the new URL.
                        val userBean= SPUtils.getUserBean()
                        userBean?.headImgUrl=result.data
                        SPUtils.putUserBean(userBean!!)
                    }
                }
            }
        })
    }

    private fun loadAvatar(netAddress: String?) {
        // A null or empty address falls back to a default image chosen from the sex text: "男"
        // gives the boy image and any other text gives the girl image.
        if (netAddress != null && netAddress != "") {
            val view: ImageView = binding.ivInfoAvatar
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context).data(netAddress).target(view).build()
            )
        } else {
            val view: ImageView = binding.ivInfoAvatar
            val defaultAvatar = if (binding.tvInfoSex.text == "男")
                "https://avatars.example/boy.png"
            else
                "https://avatars.example/girl.png"
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context).data(defaultAvatar).target(view).build()
            )
        }
    }
}
