/*
 * A BaseBean listing products; each has an Int id, a nullable name and a Double price.
 */
package com.zalratec.hailiangxs.bean

class ProductResp : BaseBean() {
    var result: MutableList<ProductBean>? = null

    class ProductBean {
        var id = 0
        var product_name: String? = null
        var price = 0.0
    }
}
