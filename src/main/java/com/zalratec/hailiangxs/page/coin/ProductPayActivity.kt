/*
 * initViews sets the title, rebuilds the coupon list from the "coupons" extra, and wires up the
 * coupon sheet and the buy button. initData then sends two independent requests, and each fills a
 * RadioGroup with one tagged button per row. buy reads the checked buttons' tags, so it depends on
 * the products request having filled its group; until then a tap sends nothing. The chosen coupon
 * lives in coupon and is added to the purchase only once one is picked.
 */
package com.zalratec.hailiangxs.page.coin

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BuyResp
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.bean.PayTypeResp
import com.zalratec.hailiangxs.bean.ProductResp
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.coupons.CouponsBottomSheet
import com.zalratec.hailiangxs.utils.ToastUtils
import com.zalratec.hailiangxs.utils.ResultChecker

/**
 * What the VIP and coin recharge screens share: the products of [productType] (/recharge/product_list), the pay
 * types (/recharge/type_list), a coupon picked from the list the screen was started with (CouponsBottomSheet), and
 * the purchase (/pay/buy). Only a purchase the server confirms calls [onPaid].
 */
abstract class ProductPayActivity : BaseActivity() {

    /**
     * Sent as-is to the product list request, for example "1" for coins.
     */
    abstract val productType: String

    /**
     * Replaced by the parsed extra. It stays empty when the screen starts without one, and the
     * label then shows a count of 0.
     */
    private var coupons: MutableList<CouponsListResp.CouponsListBean> = mutableListOf()
    /**
     * Null until a coupon is picked in the sheet. Nothing in this class clears it, so a later pick
     * replaces an earlier one.
     */
    private var coupon: CouponsListResp.CouponsListBean? = null

    override fun getLayoutId() = R.layout.activity_product_pay

    override fun initViews() {
        val titleBar = findViewById<TitleView>(R.id.title_bar)
        titleBar.setTitle(getPageName())
        titleBar.setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        intent.getStringExtra("coupons")?.let {
            // The TypeToken keeps the element type, so Gson builds CouponsListBean items instead
            // of plain maps.
            coupons = Gson().fromJson(it, object : TypeToken<MutableList<CouponsListResp.CouponsListBean>>() {}.type)
        }
        val couponTv = findViewById<TextView>(R.id.tv_coupon)
        couponTv.text = getString(R.string.pay_coupons, coupons.size)
        couponTv.setOnClickListener {
            val sheet = CouponsBottomSheet(this, coupons)
            sheet.setClickListener(object : CouponsBottomSheet.OnCouponUseListener {
                override fun onUse(position: Int) {
                    // The sheet got this same list, so the position it reports indexes the row the
                    // user picked.
                    coupon = coupons[position]
                    couponTv.text = coupon?.title
                }
            })
            sheet.show()
        }
        findViewById<View>(R.id.btn_buy).setOnClickListener { buy() }
    }

    override fun initData() {
        BookApiClient.mainInstance.getProductList(productType).subscribe(object : ResponseObserver<ProductResp>() {
            override fun onSuccess(resp: ProductResp) {
                // Each product becomes a pair of its id as text and "name  ¥price". A product with
                // id 3 and price 6 gets tag "3" and a label ending in "¥6". A null result adds no
                // buttons.
                if (ResultChecker.isSuccess(resp.code)) fill(R.id.rg_products, resp.result.orEmpty().map { it.id.toString() to "${it.product_name}  ¥${it.price}" })
            }
        })
        BookApiClient.mainInstance.getPayList().subscribe(object : ResponseObserver<PayTypeResp>() {
            override fun onSuccess(resp: PayTypeResp) {
                // pay_type is used as the tag unchanged, so the purchase carries whatever string
                // the server listed.
                if (ResultChecker.isSuccess(resp.code)) fill(R.id.rg_pay_types, resp.result.orEmpty().map { it.pay_type to it.name })
            }
        })
    }

    /** One radio button per (tag, text); the first is checked. */
    private fun fill(groupId: Int, rows: List<Pair<String?, String?>>) {
        val group = findViewById<RadioGroup>(groupId)
        rows.forEach { (key, label) ->
            group.addView(RadioButton(this).apply { id = View.generateViewId(); tag = key; text = label })
        }
        // Checking the first row lets buy work without an explicit choice. An empty list leaves
        // nothing checked.
        if (group.childCount > 0) group.check(group.getChildAt(0).id)
    }

    private fun checked(groupId: Int): String? {
        val group = findViewById<RadioGroup>(groupId)
        // With nothing checked, checkedRadioButtonId is -1 (View.NO_ID), findViewById returns null
        // for it, and so does this method.
        return group.findViewById<View>(group.checkedRadioButtonId)?.tag as String?
    }

    private fun buy() {
        // If no product is checked, for example because the list request has not answered or
        // failed, buy ends without sending anything.
        val product = checked(R.id.rg_products) ?: return
        // A missing pay type is sent as an empty string.
        val params = hashMapOf("product_id" to product, "pay_type" to (checked(R.id.rg_pay_types) ?: ""),
            "book_id" to intent.getIntExtra("book_id", 0).toString())
        // coupons_id is added only when a coupon was picked, so a purchase without one omits the
        // key entirely.
        coupon?.let { params["coupons_id"] = it.id.toString() }
        BookApiClient.mainInstance.productBuy(params).subscribe(object : ResponseObserver<BuyResp>() {
            override fun onSuccess(resp: BuyResp) {
                if (ResultChecker.isSuccess(resp.code)) {
                    // onPaid runs before finish, so the subclass's notice goes out while this
                    // screen is still open. A failing code toasts the message and keeps the screen
                    // open.
                    onPaid()
                    finish()
                } else {
                    ToastUtils.showShortToast(resp.message)
                }
            }
        })
    }

    /** Tells the screens that show the VIP state or the balance to fetch it again. */
    abstract fun onPaid()
}
