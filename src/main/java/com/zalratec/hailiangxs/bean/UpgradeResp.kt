/*
 * A BaseBean whose nullable result is an UpgradeBean, which declares no fields.
 */
package com.zalratec.hailiangxs.bean

class UpgradeResp : BaseBean() {
    var result: UpgradeBean? = null
}
