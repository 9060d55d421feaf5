/*
 * Developer test menu whose buttons open the splash screen or the shake screen, or start a
 * repeating VIP expiry check.
 */
package com.zalratec.hailiangxs.test

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.splash.SplashActivity
import com.jalvozo.littlelucky.shake.ShakeActivity
import java.util.Timer

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        findViewById<Button>(R.id.mBtnMain).setOnClickListener {

            SplashActivity.start(this, "")
        }
        findViewById<Button>(R.id.mBtnShake).setOnClickListener {
            ShakeActivity.start(this)
        }
        findViewById<Button>(R.id.mTimer).setOnClickListener {
            // Each tap creates a new Timer that runs VipExpiryTask at once and then every 60,000
            // ms (one minute), so repeated taps add more timers.
            Timer().schedule(VipExpiryTask(), 0, 1000 * 60)


            // This listener is attached only inside the mTimer click handler, so mGDTAD opens
            // ADTestActivity only after mTimer has been tapped.
            findViewById<Button>(R.id.mGDTAD).setOnClickListener {
                startActivity(Intent(this, ADTestActivity::class.java))
            }
        }
    }

}
