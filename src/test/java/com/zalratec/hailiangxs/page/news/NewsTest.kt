/*
 * Opens NewsActivity the way another screen would, through its start helper, then checks the three
 * custom tab titles and the rows that the type-0 fragment puts in its list. The intent the host
 * started is replayed into a real activity. The main looper is idled so that the fragments and
 * their lists lay out before they are read.
 */
package com.zalratec.hailiangxs.page.news

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.zalratec.hailiangxs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NewsTest {

    @Test
    fun threeTabsOfTheRowsTheFragmentFills() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewsActivity.start(host)
        val page = Robolectric.buildActivity(NewsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_title).text }
        assertEquals(listOf("通知", "赞", "评论"), titles.map { it.toString() })

        // The fragment is found by its "type" argument, not by its position, so the check does not
        // depend on the order in which the fragment manager keeps them.
        val first = page.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 0 }
        val list = first.view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        // childCount counts only the row views the RecyclerView has laid out, so four means all
        // four rows fit on the test screen.
        assertEquals(4, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("0", row.findViewById<TextView>(R.id.nameTv).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.typeTv).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.moreImg).visibility)
    }
}
