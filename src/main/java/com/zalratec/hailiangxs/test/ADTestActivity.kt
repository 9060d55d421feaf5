/*
 * Ad test screen that inflates the shake ad test layout, then calls AdInitializer.init with this
 * activity as the context.
 */
package com.zalratec.hailiangxs.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.cache.AdInitializer

/**
 *ADTestActivity  广告测试
 *
 */

class ADTestActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shake_adtest)
        AdInitializer.init(this)



    }


}
