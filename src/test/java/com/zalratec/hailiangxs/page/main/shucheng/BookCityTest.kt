/*
 * Checks the book-city tab of MainActivity and the channel editor against the backend from
 * TestSupport.backend(). openCity selects the tab, waits for two channel tabs, finds the visible
 * ShuChengFragment and waits until its list holds more than one row, then settles layout. rows
 * reads the adapter's data, so checks look at the entities rather than the views, and bookIdsAfter
 * takes the three books that follow a block header. The tests cover the first block's books, a
 * swap batch that reloads one block's books, and the editor refusing to remove the last channel.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.page.main.MainActivity
import kotlinx.android.synthetic.main.view_sex.mRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The book-city tab: channels and blocks from the backend stand-in, a block's swap batch, the channel editor. */
@RunWith(AndroidJUnit4::class)
class BookCityTest {

    /**
     * Advances the main looper clock by 200 ms, running work posted within that time; it is called
     * after clicks and scrolls whose updates are posted.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** Opens the tab and returns the list of the first channel once its blocks are shown. */
    private fun openCity(): RecyclerView {
        TestSupport.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectTab(MainActivity.TAB_SHUCHENG)
        val tabs = main.findViewById<TabLayout>(R.id.sc_tab_layout)
        TestSupport.idleUntil { tabs.tabCount == 2 }
        assertEquals(listOf("Boys", "Girls"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // Only the fragment whose userVisibleHint is set is the channel on screen; first throws if
        // none is.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ShuChengFragment>().first { it.userVisibleHint }
        // fragment.view is checked first because the synthetic mRecyclerView is read through the
        // fragment's view. More than one row means the header plus at least one book.
        TestSupport.idleUntil { fragment.view != null && (fragment.mRecyclerView.adapter?.itemCount ?: 0) > 1 }
        settle()
        return fragment.mRecyclerView
    }

    private fun rows(list: RecyclerView) = (list.adapter as ShuChengAdapter).data

    /**
     * Skips the rows up to and including the header, then takes three books; for a header at 5
     * that is rows 6 to 8. A row without a book fails on book!!.
     */
    private fun bookIdsAfter(list: RecyclerView, header: Int) = rows(list).drop(header + 1).take(3).map { it.book!!.book_id }

    @Test
    fun tabShowsChannelsAndBlockBooks() {
        val list = openCity()
        assertEquals("Editor's picks", rows(list)[0].moduleName)
        // Row 0 is the block header, and rows 1 to 4 are its books.
        assertEquals(listOf(1, 2, 3, 4), rows(list).subList(1, 5).map { it.book!!.book_id })
        // findViewHolderForAdapterPosition gives null for rows not laid out, so this relies on
        // settle having laid out row 1.
        val shown = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_sc_book_name)
        assertEquals("The Lighthouse Ledger", shown.text.toString())
    }

    @Test
    fun swapBatchReplacesTheBlocksBooksWithTheNextPage() {
        val list = openCity()
        // Looks for the header of the block with type id 102 that has a right-side button;
        // indexOfFirst gives -1 if there is none.
        val header = rows(list).indexOfFirst { it.itemType == ShuChengEntity.types.typeRightButton && it.typeId == 102 }
        assertEquals(listOf(2, 1, 4), bookIdsAfter(list, header))
        // Scrolled into view and settled first, because only laid-out rows have a holder to click.
        list.scrollToPosition(header)
        settle()
        list.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.tv_sc_right).performClick()
        // Waits for any change, then checks for the exact next page, 3, 2, 1.
        TestSupport.idleUntil { bookIdsAfter(list, header) != listOf(2, 1, 4) }
        assertEquals(listOf(3, 2, 1), bookIdsAfter(list, header))
        // The footer must still be the last row, so the swap replaced the block's books in place.
        assertEquals(ShuChengEntity.types.typeFooter, rows(list).last().itemType)
    }

    @Test
    fun editorRefusesToRemoveTheLastChannel() {
        TestSupport.backend()
        val editor = Robolectric.buildActivity(TabEditorActivity::class.java).setup().get()
        val mine = editor.findViewById<RecyclerView>(R.id.myTabRv)
        val others = editor.findViewById<RecyclerView>(R.id.commendTabRv)
        TestSupport.idleUntil { (mine.adapter?.itemCount ?: 0) == 2 }
        // Tapping editorTv enters edit mode before the delete icons are clicked.
        editor.findViewById<View>(R.id.editorTv).performClick()
        settle()
        mine.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteIv).performClick()
        settle()
        assertEquals(1, mine.adapter!!.itemCount)
        // The removed channel moves to the other list, which now holds 2.
        assertEquals(2, others.adapter!!.itemCount)

        mine.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteIv).performClick()
        settle()
        // The second delete must leave the one remaining channel in place and show the refusal
        // toast.
        assertEquals(1, mine.adapter!!.itemCount)
        assertEquals("手下留情，已经是最后一个频道了~", ShadowToast.getTextOfLatestToast())
    }
}
