/*
 * Shows and edits the signed-in user's profile, with nickname, birthday, sex and avatar rows
 * filled from the server by loadUserInfo when the page starts. Birthday and sex are changed in
 * place through pickers, and the nickname comes back from NicknameEditActivity. saveUserInfo sends
 * the row texts and, once the server accepts them, caches the returned profile in UserSession,
 * posts an account-changed event and closes the page. For the avatar, the flow runs from a bottom
 * dialog through a permission check to ImagePicker for camera or gallery, then a crop, then an
 * upload in onActivityResult. The upload's returned file path is then passed to saveUserInfo,
 * which sends the avatar field alone.
 */
package com.zalratec.hailiangxs.page.userinfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baidu.tts.tools.FileTools
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils.showShort
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.commonViews.ItemClickDialog
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.login.LoginActivity
import com.zalratec.hailiangxs.utils.ImagePicker
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import com.zalratec.hailiangxs.utils.image.ImageLoader
import kotlinx.android.synthetic.main.activity_userinfo.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class UserInfoActivity : BaseActivity(), View.OnClickListener, ItemClickDialog.OnItemClickListener {

    /**
     * Set to the cropped image path in onCropResult and read only there, to check that the file
     * exists before the local preview.
     */
    private var pathUrl: String? = null
    /**
     * Request codes sent with requestPermissions and matched again in onRequestPermissionsResult,
     * so the two values must stay distinct.
     */
    val REQUEST_PERMISSION_STORAGE = 1
    val REQUEST_PERMISSION_CAMERA = 2

    companion object Launcher {
        /**
         * Goes to the login page instead when no user is signed in; both branches use the same
         * slide-in transition.
         */
        fun start(context: Activity) {
            if (!UserSession.isLoggedIn()) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            } else {
                context.startActivity(Intent(context, UserInfoActivity::class.java))
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo
    }

    override fun getPageName(): String {
        return "个人资料页面"
    }

    /**
     * 初始化view
     */
    override fun initViews() {
        mBirthdayTv.setOnClickListener(this)
        mSexTv.setOnClickListener(this)
        mNameTv.setOnClickListener(this)
        mSaveBtn.setOnClickListener(this)
        mHeadLayout.setOnClickListener(this)
        title_bar.setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        // Matches on view identity, so each row's click must be registered to this listener in
        // initViews.
        when (v) {
            mBirthdayTv -> showBirthdayPicker()
            mSexTv -> showSexPicker()
            // Passes the current nickname under the "content" key with request code 11;
            // onActivityResult reads the same key back only when both the request code and the
            // result code are 11.
            mNameTv -> startActivityForResult(Intent(this, NicknameEditActivity::class.java).putExtra("content", mNameTv.desc), 11)
            mSaveBtn -> saveUserInfo()
            mHeadLayout -> {
                // The three ids are the dialog's camera, gallery and cancel entries; their clicks
                // arrive in onItemClick because this activity is the dialog's listener.
                val dialog = ItemClickDialog(this, R.layout.dialog_bottom_layout, R.id.tv_open_phone, R.id.tv_open_gallery, R.id.tv_cancel)
                dialog.setListener(this)
                dialog.show()
            }
        }
    }

    override fun initData() {
        loadUserInfo()
    }

    @SuppressLint("SimpleDateFormat")
    private fun showBirthdayPicker() {
        KeyboardUtils.hideSoftInput(this)
        // 初始化Calendar日历对象
        val startDate = Calendar.getInstance()
        // A dash means the row holds a date written by formatDate, such as "1998-07-03", which
        // parses to year 1998, month 7 - 1 = 6 (Calendar months start at 0) and day 3. The
        // placeholder "未设置" has no dash, so it falls through to the default date.
        if (mBirthdayTv.desc.indexOf("-") != -1) {
            val date =
                    SimpleDateFormat("yyyy-MM-dd").parse(mBirthdayTv.desc);
            val year = SimpleDateFormat("yyyy").format(date);
            val month = SimpleDateFormat("MM").format(date)
            val day = SimpleDateFormat("dd").format(date)

            startDate.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day))
        } else {
            // 设置起始时间
            startDate.set(2005, 11, 31)
        }
        // 设置可选范围的最早时间
        val endDate = Calendar.getInstance()
        // Despite its name, this is the earliest selectable date, 1 January 1970, because it is
        // passed as the first argument of setRangDate.
        endDate.set(1970, 0, 1)

        // Holds the current time when the picker is built. It is passed with endDate to setRangDate.
        val parseDate = Calendar.getInstance()
        // The chosen date is written back as yyyy-MM-dd, which is the form saveUserInfo sends and
        // the form this method parses when the picker opens again.
        val pvTime = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->
            var msg = formatDate(date)
            mBirthdayTv.desc = msg
        })
        pvTime.setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setSubmitColor(resources.getColor(R.color.colorPrimary))
                .setCancelColor(resources.getColor(R.color.colorPrimary))
                .setSubCalSize(15)
                .setContentSize(20)
                .setTitleSize(20)
                .setTitleText("请选择时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(-0x1000000)
                .setTitleColor(-0x1000000)
                .setDate(startDate)
                .setRangDate(endDate, parseDate)
                .isCenterLabel(false)
                .build()
                .show()
    }

    /**
     * Uses the device's default time zone and locale, the same as the parsing in
     * showBirthdayPicker, so a date survives a write and a re-read unchanged.
     */
    private fun formatDate(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd");
        return format.format(date)
    }

    /***
     * 性别
     */
    private fun showSexPicker() {
        KeyboardUtils.hideSoftInput(this)
        // The callback turns the picked index options1 back into text through this list, so its
        // order must match the list given to setPicker.
        val options1Items = ArrayList<String>()
        options1Items.clear()
        options1Items.add("男")
        options1Items.add("女")
        val pvOptions = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                val msg =
                        options1Items[options1]
                mSexTv.desc = msg
            }
        })
                .setTitleText("请选择性别")
                .setSubmitColor(resources.getColor(R.color.colorPrimary))
                .setCancelColor(resources.getColor(R.color.colorPrimary))
                .setSubCalSize(15)
                .setTitleSize(20)
                .setTextColorCenter(-0x1000000)
                .build()
        pvOptions.setPicker(options1Items)
        pvOptions.show()
    }

    /**
     * Runs in one of two modes. With an empty avatarUrl, it validates and sends nickname, birthday
     * and sex. With an avatar URL, as called after an upload, it sends only the avatar field and
     * skips the nickname check.
     */
    private fun saveUserInfo(avatarUrl: String = "") {
        var map = HashMap<String, String>()
        if (TextUtils.isEmpty(avatarUrl)) {
            if (TextUtils.isEmpty(mNameTv.desc)) {
                showShort("昵称不能为空")
                return
            } else {
                map.put("nickname", mNameTv.desc)
            }

            // "未设置" is the placeholder loadUserInfo shows for a missing birthday, so an unset
            // birthday is left out of the request rather than sent as text.
            if (!"未设置".equals(mBirthdayTv.desc)) {
                map.put("birthday", mBirthdayTv.desc)
            }
            // The mapping 男 to "1" and 女 to "0" mirrors the one in loadUserInfo; any other text,
            // including the placeholder, leaves sex out of the request.
            when (mSexTv.desc) {
                "男" -> map.put("sex", "1")
                "女" -> map.put("sex", "0")
            }
        } else {
            map.put("avatar", avatarUrl)
        }

        // If the response carries no result, nothing happens and the user sees no message. A
        // success code with a result closes the page in profile mode, or shows the server's avatar
        // in avatar mode. The returned profile is cached and the account-changed event is posted
        // in both modes.
        BookApiClient.mainInstance.updateUserInfo(map)
                .subscribe(object : ResponseObserver<UserInfoResp>() {
                    override fun onSuccess(resp: UserInfoResp) {
                        val userInfoItem = resp.result
                        if(userInfoItem != null) {
                            if (ResultChecker.isSuccess(resp.code)) {
                                if (TextUtils.isEmpty(avatarUrl)) {
                                    showShort("修改成功")
                                    finish()
                                } else {
                                    showShort("头像上传成功")
                                    ImageLoader.loadAvatar(
                                        mImg,userInfoItem.avatar)
                                }
                                UserSession.saveUserInfo(userInfoItem)
                                EventPoster.postAccountChanged()
                            }else{
                                showShort(resp.message)
                            }
                        }

                    }
                })
    }


    /**
     * The rows are only written when the response has a result and a success code, so on failure
     * they keep the text from the layout.
     */
    private fun loadUserInfo() {
        val api = BookApiClient.mainInstance
        api.getUserInfo()
                .subscribe(object : ResponseObserver<UserInfoResp>() {
                    override fun onSuccess(resp: UserInfoResp) {
                        if (resp.result != null) {
                            if (ResultChecker.isSuccess(resp.code)) {
                                resp.result?.let { userInfo ->
                                    mNameTv.desc = userInfo.nickname ?: "未设置"
                                    mIDTv.desc = userInfo.uid.toString()
                                    mBirthdayTv.desc = userInfo.birthday ?: "未设置"
                                    mAccountNumTv.desc = userInfo.user_number
                                    // The server code 0 means 女 and 1 means 男; any other value
                                    // shows the placeholder, which saveUserInfo leaves out.
                                    when(userInfo.sex){
                                        0 ->{
                                            mSexTv.desc = "女"
                                        }

                                        1 -> {
                                            mSexTv.desc = "男"
                                        }

                                        else ->{
                                            mSexTv.desc = "未设置"
                                        }
                                    }

                                    ImageLoader.loadAvatar(mImg, userInfo.avatar)
                                }
                            }
                        }
                    }
                })
    }


    /**
     * Choosing camera or gallery does not dismiss the dialog; only the cancel entry does.
     */
    override fun onItemClick(dialog: ItemClickDialog?, view: View?) {
        when (view?.id) {
            R.id.tv_open_phone -> { //调用相机
                openCameraWithPermission()
            }
            R.id.tv_open_gallery -> { //打开相册
                openGalleryWithPermission()
            }
            R.id.tv_cancel -> { //取消
                dialog?.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to ImagePicker first. Its camera and gallery callbacks start a crop,
        // and the crop callback begins the upload, so one avatar change passes through this method
        // more than once.
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data, object:ImagePicker.OnImageResultListener{
            override fun onCameraResult(pathUrl: String?) {
                ImagePicker.getInstance().cropImage(this@UserInfoActivity, pathUrl)
            }

            override fun onGalleryResult(pathUrl: String?) {
                ImagePicker.getInstance().cropImage(this@UserInfoActivity, pathUrl)
            }

            override fun onCropResult(pathUrl: String?) {
                this@UserInfoActivity.pathUrl = pathUrl
                val file = File(pathUrl)
                if(file.exists()){
                    //上传前先显示本地图片
                    if(!TextUtils.isEmpty(this@UserInfoActivity.pathUrl) &&
                            FileTools.isFileExist(this@UserInfoActivity.pathUrl)){
                        ImageLoader.loadAvatar(mImg,pathUrl)
                    }
                    BookApiClient.mainInstance.uploadUserImage(file)
                        .subscribe(object:ResponseObserver<UserInfoResp>(){

                            override fun onSuccess(resp: UserInfoResp?) {
                                // The upload only stores the file. A second request, saveUserInfo
                                // with the returned filepath, attaches it to the profile, and
                                // nothing is saved if filepath is null.
                                if(ResultChecker.isSuccess(resp?.code)) {
                                    resp?.result?.filepath?.let { it ->
                                            saveUserInfo(it)
                                        }
                                }else{
                                    showShort(resp?.message)
                                }
                            }

                            override fun onFailure(message: String?) {
                                ToastUtils.showShortToast("头像上传失败")
                            }

                            override fun onComplete(
                                success: Boolean,
                                resp: UserInfoResp?,
                                e: Throwable?
                            ) {
                                // onComplete runs after both success and failure, so the loading
                                // state is cleared either way.
                                dismissLoading()
                            }
                        })
                }
            }
        })
        // Request code 11 is the nickname editor started in onClick; it shares this method with
        // the ImagePicker handling above.
        if (11 == requestCode && 11 == resultCode) {
            mNameTv.desc = data?.getStringExtra("content")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            //调用相机权限返回
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance().takePhoto(this)
            } else {
                ToastUtils.showShortToast("打开相机权限授予失败")
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
            //从相册权限返回
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance().pickImage(this)
            } else {
                ToastUtils.showShortToast("手机sd卡权限授予失败")
            }
        }
    }

    /**
     * 打开相机
     */
    protected fun openCameraWithPermission() {
        // Only CAMERA decides whether to ask, but the request also includes READ_EXTERNAL_STORAGE;
        // when granted, onRequestPermissionsResult continues with takePhoto.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSION_CAMERA)
        } else {
            ImagePicker.getInstance().takePhoto(this)
        }
    }

    /**
     * 打开相册
     */
    protected fun openGalleryWithPermission() {
        // When storage read access is missing, the request is made and onRequestPermissionsResult
        // continues with pickImage once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSION_STORAGE)
        } else {
            ImagePicker.getInstance().pickImage(this)
        }
    }
}
