/*
 * Runs the reply screen for comment 1 of book 1 against the backend with a device login. It posts
 * a reply through ReplyInputDialog and toggles a like, checking both the list rows and the
 * server's count. serverLikes asks the API directly through BookApiClient, so that check does not
 * rely on the screen's own copy of the count. The row indexes used below follow the list's layout:
 * comment, count, then replies.
 */
package com.zalratec.hailiangxs.page.comment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.SubCommentResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A comment's replies (seeded comment 1 of book 1 with one reply): answering and liking. */
@RunWith(AndroidJUnit4::class)
class BookSubCommentTest {

    /**
     * Returns the text of the TextView with the given id inside this row view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun replyAppearsUnderItsCommentAndLikeThenUnlikeGivesTheCountBack() {
        TestSupport.backend()
        TestSupport.deviceLogin()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only fires an intent from host; the page is then built from that intent so its
        // extras reach it.
        BookSubCommentActivity.start(host, 1, 1)
        val page = Robolectric.buildActivity(BookSubCommentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_sub_comment)
        TestSupport.idleUntil { list.adapter!!.itemCount == 3 }               // the comment, the count, one reply

        page.findViewById<View>(R.id.tv_reply).performClick()
        // Idling lets the dialog fragment commit so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val box = (page.supportFragmentManager.findFragmentByTag("subcomment") as ReplyInputDialog).requireView()
        box.findViewById<EditText>(R.id.et_reply).setText("Me too, the ending stays with you.")
        box.findViewById<View>(R.id.tv_reply_send).performClick()
        TestSupport.idleUntil { list.adapter!!.itemCount == 4 }
        // Row 1 is the count row, which reads 2 after the reply.
        assertEquals("（2 条)", list.rows()[1].text(R.id.comment_detail_totalcount_tv))
        // The new reply lands at row 3, after the existing reply at row 2.
        assertEquals("Me too, the ending stays with you.", list.rows()[3].text(R.id.notice_home_ui_item_content))

        fun likes() = list.rows()[2].text(R.id.notice_home_ui_item_parise_btn1)
        fun serverLikes(): Int {
            var replies: SubCommentResp? = null
            // The answer arrives later, so the caller idles until it is set and then reads the
            // first reply's thumb_up.
            BookApiClient.mainInstance.getSubComments(1, 1, 20).subscribe(object : ResponseObserver<SubCommentResp>() {
                override fun onSuccess(t: SubCommentResp) {
                    replies = t
                }
            })
            TestSupport.idleUntil { replies != null }
            // The first reply in the answer is the one whose like is toggled at row 2.
            return replies!!.result!!.list!![0].thumb_up
        }
        val like = list.rows()[2].findViewById<View>(R.id.notice_v2_firstfloor_parise_ll)
        assertEquals("0", likes())
        like.performClick()
        TestSupport.idleUntil { likes() == "1" }
        assertEquals(1, serverLikes())
        // A second tap on the same row undoes the like, so both the row and the server go back to
        // 0.
        like.performClick()
        TestSupport.idleUntil { likes() == "0" }
        assertEquals(0, serverLikes())
    }
}
