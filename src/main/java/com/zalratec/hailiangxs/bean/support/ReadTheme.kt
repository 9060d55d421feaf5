/*
 * One mutable Int, theme, which defaults to 0 and is exposed to Java as a plain field.
 */
package com.zalratec.hailiangxs.bean.support

class ReadTheme {
    @JvmField
    var theme = 0
}
