/*
 * Runs a feedback screen where the user types feedback text and an optional contact, attaches up
 * to three images, and posts it all together with the novel and chapter ids passed in by
 * starter(). An image goes from the add cell to a bottom dialog, then through a permission check,
 * ImagePicker capture or gallery, cropping and upload. Each successful upload appends the server
 * path to imgServiceList and the local path to imgList, and these two lists must stay
 * index-aligned because deletion removes the same position from both. refreshImageViews rebuilds
 * the grid from imgList after every change, and submitFeedback serializes imgServiceList into the
 * request.
 */
package com.zalratec.hailiangxs.page.feedback

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.commonViews.ItemClickDialog
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.GridSpacingItemDecoration
import com.zalratec.hailiangxs.utils.ImagePicker
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.image.ImageLoader
import kotlinx.android.synthetic.main.activity_feedback.*
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * The activity registers itself as the listener of each add-image dialog, so its onItemClick
 * receives that dialog's button clicks.
 */
class FeedbackActivity : BaseActivity(), ItemClickDialog.OnItemClickListener {



    /**
     * Keeps the submit button's look and clickability in step with whether the content field is
     * empty.
     */
    private val textWatcher = SubmitButtonWatcher()

    /**
     * Request codes that come back in onRequestPermissionsResult, where they decide whether a
     * grant opens the camera or the gallery.
     */
    val REQUEST_PERMISSION_STORAGE = 0x01
    val REQUEST_PERMISSION_CAMERA = 0x02


    var mImgAdapter: ImgAdapter = ImgAdapter()
    /**
     * Local file paths of uploaded images, as shown in the grid; entry i matches entry i of
     * imgServiceList.
     */
    val imgList= ArrayList<String>()
    /**
     * Server paths already wrapped in double quotes, so joining them yields JSON string elements.
     */
    val imgServiceList= ArrayList<String>()


    /**
     * Tapping the title bar's left action finishes the activity, and typing in the content field
     * drives the submit button's state.
     */
    override fun initViews() {
        mSubmitView.setOnClickListener {
            submitFeedback()
        }
        mTitleBar.setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }

        })

        feedback_cotent.addTextChangedListener(textWatcher)
    }

    override fun initData() {
        // Three columns match the three-image cap, so a full set fills exactly one row.
        mRecyclerView.layoutManager = GridLayoutManager(this,3)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(10f, 10f, 10f))
        mImgAdapter.bindToRecyclerView(mRecyclerView)
        // Called once here so the empty grid shows only the add cell and the counter reads 0/3.
        refreshImageViews()
    }

    private fun submitFeedback() {
        feedback_cotent.setClickable(false)
        val content = feedback_cotent.text.toString()
        val phone = feedback_phone.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("反馈内容不能为空")
            return
        }
        // These ids are read from the extras set by starter(), which defaults both to 0.
        val novelsId = intent.getIntExtra("novels_id", 0)
        val chapter_id = intent.getIntExtra("chapters_id", 0)
        // Every value is sent as a string: contact may be empty, and both ids go out as 0 when
        // starter() got none.
        val map = HashMap<String, String>()
        map["content"] = content
        map["contact"] = phone
        map["novels_id"] = novelsId.toString()
        map["chapters_id"] = chapter_id.toString()
        // The uploaded images' server paths, as a JSON array of the quoted paths.
        map["images"] = imgServiceList.joinToString(",", "[", "]")

        // On a success callback the page closes whether or not the server code reports success.
        BookApiClient.mainInstance.giveFeedback(map).subscribe(object : ResponseObserver<BaseBean>() {
            override fun onUploadSuccess(bean: BaseBean?) {
                super.onUploadSuccess(bean)
                feedback_cotent.setClickable(true)
                if (ResultChecker.isSuccessCode(bean?.code)) {
                    ToastUtils.showShort("提交成功")
                } else {
                    ToastUtils.showShort(bean?.message)
                }
                finish()
            }

        })
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color._3E3D43).init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun getPageName(): String {
        return "意见反馈页面"
    }


    /**
     * tv_open_phone starts a capture and tv_open_gallery starts picking, each behind its own
     * permission check; in this method only cancel dismisses the dialog.
     */
    override fun onItemClick(dialog: ItemClickDialog?, view: View?) {
        when (view?.id) {
            R.id.tv_cancel -> {
                dialog?.dismiss()
            }
            R.id.tv_open_phone -> {
                requestCameraPermission()
            }
            R.id.tv_open_gallery -> {
                requestStoragePermission()
                //打开相册
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new PhotoSelectionHandler for each result lets ImagePicker route camera, gallery and
        // crop results back into this activity, and the crop result then starts the upload.
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data, PhotoSelectionHandler())
    }

    //响应权限处理
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0], the CAMERA result, is checked, even though storage is requested
        // together with it.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {//打开相机
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已经授权
                ImagePicker.getInstance().takePhoto(this)
            } else {
                ToastUtils.showShort("打开相机权限授予失败")
                //没有获得授权 提示
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {//打开手机sd卡
            // Here grantResults[0] is READ_EXTERNAL_STORAGE, the only permission requested with
            // this code.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已经授权
                ImagePicker.getInstance().pickImage(this)
            } else {
                ToastUtils.showShort("手机sd卡权限授予失败")
                //没有获得授权 提示
            }
        }
    }

    /**
     *打开相机 权限判断
     */
    protected fun requestCameraPermission() {
        // Only CAMERA is checked, so once the camera is granted, a photo is taken without asking
        // for storage.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSION_CAMERA)
        } else {
            ImagePicker.getInstance().takePhoto(this)
        }
    }

    /**
     * 打开手机sd卡 权限判断
     */
    protected fun requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSION_STORAGE)
        } else {
            ImagePicker.getInstance().pickImage(this)
        }
    }

    /**
     * 调动图片选择
     */
    private inner class PhotoSelectionHandler : ImagePicker.OnImageResultListener {
        /**
         * Camera and gallery results both go through cropping, and only the cropped file is
         * uploaded.
         */
        override fun onCameraResult(filepath: String?) {//拍照后的结果
            //获取到 filepath
            ImagePicker.getInstance().cropImage(this@FeedbackActivity, filepath)
        }

        override fun onGalleryResult(filepath: String?) {//图库结果
            ImagePicker.getInstance().cropImage(this@FeedbackActivity, filepath)
        }

        override fun onCropResult(filepath: String?) {
            // A null path, or a file that no longer exists, is dropped with no upload and no
            // message.
            if (filepath != null) {
                val file = File(filepath)
                if (file.exists()) {
                    BookApiClient.mainInstance.uploadUserImage(file).subscribe(UploadCallback(filepath))
                }
            }
        }

        /**
         * 图片上传接口
         */
        inner class UploadCallback(private val path: String) : ResponseObserver<UserInfoResp>() {
            override fun onUploadError(message: String?) {
                ToastUtils.showShort("图片上传失败")
            }

            /**
             * This runs after both success and failure, so the loading indicator is hidden either
             * way.
             */
            override fun onUploadComplete(success: Boolean, result: UserInfoResp?, throwable: Throwable?) {
                dismissLoading()
            }

            override fun onUploadSuccess(resp: UserInfoResp?) {

                // A non-success code shows the server message and leaves both lists untouched.
                if (ResultChecker.isSuccessCode(resp?.code).not()) {
                    ToastUtils.showShort(resp?.message)
                    return
                }
                // 上传图片成功
                if(resp?.result?.filepath !=null){

                    // A server path a/b.jpg is stored as "a/b.jpg" with its quotes, so two entries
                    // later join to ["a/b.jpg","c.jpg"]; a response with no filepath adds nothing.
                    imgServiceList.add("\""+resp?.result?.filepath+"\"")
                    //记录顺序

                    imgList.add(path)

                    refreshImageViews()
                }


            }
        }
    }

    /**
     * The empty string marks the add cell and is appended last, so each real image's position
     * equals its index in imgList. With two images the grid gets three cells, two images plus the
     * add cell, and the counter reads 2/3; with three images there is no add cell and it reads
     * 3/3.
     */
    private fun refreshImageViews() {
        val images = ArrayList<String>()
        images.addAll(imgList)
        if (imgList.size < 3) {
            images.add("")
        } else {
            images.remove("")
        }

        mImgAdapter.replaceData(images)
        tv_img_num.text=imgList.size.toString()+"/3"
    }


    inner class ImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_img) {


        /**
         * An empty item renders the add cell, which opens the camera, gallery and cancel dialog;
         * any other item is loaded as an image with a delete button.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            val addLayout=helper.getView<RelativeLayout>(R.id.addLayout)
            if(item.isEmpty()){
                addLayout.visibility= View.VISIBLE
                addLayout.setOnClickListener {
                    val permissionDialog = ItemClickDialog(this@FeedbackActivity, R.layout.dialog_bottom_layout, R.id.tv_open_phone, R.id.tv_open_gallery, R.id.tv_cancel)
                    permissionDialog.setListener(this@FeedbackActivity)
                    permissionDialog.show()
                }

            }else{
                addLayout.visibility= View.GONE
                val imageView =helper.getView<ImageView>(R.id.iv_img)
                ImageLoader.loadImage(imageView, item)

                // adapterPosition is read when the click happens, so it reflects the cell's
                // current place after any earlier deletions.
                helper.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                    // Both lists lose the entry, so they keep lining up by index.
                    imgServiceList.removeAt(helper.adapterPosition)
                    imgList.removeAt(helper.adapterPosition)
                    refreshImageViews()
                }

            }

        }
    }


    private inner class SubmitButtonWatcher : TextWatcher {


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val flag = TextUtils.isEmpty(s)
            // Empty text gives a grey button with grey text that ignores clicks; any text gives a
            // green button with white text that can be clicked.
            mSubmitView.setBackgroundResource(if (flag) R.drawable.shap_grey_status_5 else R.drawable.shap_green_status_5)
            mSubmitView.setTextColor(resources.getColor(if (flag) R.color._666666 else R.color.white))
            mSubmitView.isClickable = flag.not()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {

        }
    }

    companion object {
        /**
         * Both ids default to 0, and submitFeedback sends that value unchanged when the caller
         * supplies none.
         */
        fun starter(context: Context, novels_id: Int = 0, chapters_id: Int = 0) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("novels_id", novels_id)
            intent.putExtra("chapters_id", chapters_id)
            context.startActivity(intent)
        }
    }


}
