/*
 * Prefills a nickname field from the caller's content extra. On save it returns the trimmed text
 * under the same key with result code 11. The back button finishes without setResult, so the
 * caller then gets the default canceled result and no extra.
 */
package com.zalratec.hailiangxs.page.userinfo

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/** Edits the nickname; answers result 11 with the text in the extra "content". */
class NicknameEditActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_nickname_edit

    override fun getPageName(): String = "修改昵称页"

    override fun initViews() {
        val nameEt = findViewById<EditText>(R.id.et_nickname)
        // A missing extra gives null, which leaves the field empty.
        nameEt.setText(intent.getStringExtra("content"))
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // The text is trimmed: "  abc " comes back as "abc", and an all-space entry comes back
            // as an empty string.
            setResult(11, Intent().putExtra("content", nameEt.text.toString().trim()))
            finish()
        }
    }

    override fun initData() {}
}
