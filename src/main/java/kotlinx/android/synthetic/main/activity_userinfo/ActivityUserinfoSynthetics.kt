// Hand-written stand-in for the removed Kotlin Android Extensions plugin: `kotlinx.android.synthetic.main.activity_userinfo.*`.
package kotlinx.android.synthetic.main.activity_userinfo

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.page.userinfo.UserInfoRowView

/**
 * The first five getters return UserInfoRowView. Each is looked up afresh on every access, so it
 * resolves only after the content layout is set.
 */
val Activity.mNameTv: UserInfoRowView get() = findViewById(R.id.mNameTv)
val Activity.mSexTv: UserInfoRowView get() = findViewById(R.id.mSexTv)
val Activity.mBirthdayTv: UserInfoRowView get() = findViewById(R.id.mBirthdayTv)
val Activity.mIDTv: UserInfoRowView get() = findViewById(R.id.mIDTv)
val Activity.mAccountNumTv: UserInfoRowView get() = findViewById(R.id.mAccountNumTv)
/**
 * mSaveBtn and mHeadLayout are typed as View, which is enough for click listeners.
 */
val Activity.mSaveBtn: View get() = findViewById(R.id.mSaveBtn)
val Activity.mHeadLayout: View get() = findViewById(R.id.mHeadLayout)
val Activity.title_bar: TitleView get() = findViewById(R.id.title_bar)
/**
 * mImg is an ImageView, so image loading can target it directly.
 */
val Activity.mImg: ImageView get() = findViewById(R.id.mImg)
