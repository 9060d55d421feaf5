/*
 * Shows a list of coupons in a bottom-sheet dialog. The constructor sets the layout and wires the
 * list, so the adapter exists before `refreshCoupons` or `show` run. Tapping a row's use button
 * passes that row's position to `listener` and closes the sheet. Tapping a row's rule label
 * toggles its rule detail. The first `show` measures the content to size the sheet's collapsed
 * height.
 */
package com.zalratec.hailiangxs.page.coupons

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CouponsListResp
import kotlinx.android.synthetic.main.view_bottom_sheet.*

class CouponsBottomSheet(context: Context, couponsList: MutableList<CouponsListResp.CouponsListBean>?):
    BottomSheetDialog(context) {
    var resultList = couponsList
    var listener : OnCouponUseListener ?=null
    var peekHeight = 0
    private lateinit var mAdapter: CouponsAdapter
    init {
        setContentView(R.layout.view_bottom_sheet)
        initView()
    }



    private fun initView() {

        findViewById<TextView>(R.id.tv_title)!!.setOnClickListener {
            dismiss()
        }
        mRecyclerView.isNestedScrollingEnabled = true
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // A null list becomes an empty one here, so the adapter always gets a non-null list.
        if(resultList==null)resultList = mutableListOf()
        mAdapter = CouponsAdapter(resultList!!)
        mAdapter.bindToRecyclerView(mRecyclerView)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view?.id){
                R.id.btn_use->{
                    // With no listener set, the tap only closes the sheet.
                    listener?.onUse(position)
                    dismiss()
                }

                R.id.tv_rule->{
                    // The rule detail is looked up inside the tapped row, so only that row's
                    // detail is toggled.
                    val ruleDetail = adapter.getViewByPosition(position,R.id.tv_rule_detail) as TextView
                    if(ruleDetail.visibility == View.VISIBLE){
                        ruleDetail.visibility = View.GONE
                    }else{
                        ruleDetail.visibility = View.VISIBLE
                    }

                }

            }




        }

    }
    public fun setClickListener(click : OnCouponUseListener){
        listener = click
    }
    fun refreshCoupons(couponsList : MutableList<CouponsListResp.CouponsListBean>?){
        resultList = couponsList
        mAdapter.setNewData(resultList)
    }
    override fun show() {
        super.show()
        // Zero means the sheet has not been sized yet. A non-zero value set by a caller skips this
        // block, and the sheet keeps its default peek height.
        if(peekHeight == 0){
           // Measure the content once and use its height as the sheet's peek height
           val view = findViewById<View>(R.id.content_layout)
           // `measure(0,0)` passes unspecified specs for both sides, so the height is the
           // content's natural height.
           view?.measure(0,0)
           peekHeight = view?.measuredHeight!!
           // This container only exists inside the dialog after `super.show()`.
           val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
           bottomSheetBehavior.peekHeight =peekHeight

        }


    }
    public interface OnCouponUseListener{
        fun onUse(position : Int)
    }

}
