/*
 * Runs a shake-for-a-gift screen. While the activity is resumed it listens to the accelerometer,
 * and a strong enough reading plays a sound, wobbles the centre image and requests a gift from the
 * server. The result is shown in a ShakeDialog. The `shaking` flag lets only one request run at a
 * time. Bus events from elsewhere reset that flag (IsShakeEvent) or flash the gift background
 * (ShakeSuccessEvent).
 */
package com.jalvozo.littlelucky.shake

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Handler
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.LogUtils
import com.iyoule.wawashuwu.R
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.IsShakeEvent
import com.zalratec.hailiangxs.bean.ShakeResp
import com.zalratec.hailiangxs.bean.ShakeSuccessEvent
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.DebugLog
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import com.zalratec.hailiangxs.widget.dialog.ShakeDialog
import kotlinx.android.synthetic.main.activity_shake.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 摇一摇
 */
class ShakeActivity : BaseActivity() {

    /**
     * Set in initViews; the `!!` in onResume and onPause rely on that having run first.
     */
    private var sensorManager: SensorManager? = null
    private var shakeListener: ShakeListener? = null
    private var shaking = false
    private var anim: ObjectAnimator? = null
    private var player: MediaPlayer? = null
    /**
     * Counts the dialogs shown; the first dialog receives 1. Reset to 0 in onStop and onDestroy.
     */
    private var shakeNum = 0

    override fun getLayoutId() = R.layout.activity_shake

    override fun initViews() {
        mTitleView.setOnClickLeftListener { finish() }
        mTitleView.setOnClickRightListener {
            DialogUtils.showShareDialog(this, img_url = CacheStore.getShareImg())
            XsApp.getInstance().trackEventWithLabel("摇一摇", "分享点击")
        }
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shakeListener = ShakeListener()
        // One 500 ms pass goes 0°→45°→-30°→0°. It repeats until cancelled.
        anim = ObjectAnimator.ofFloat(iv_center, "rotation", 0f, 45f, -30f, 0f).apply {
            duration = 500
            repeatCount = ObjectAnimator.INFINITE
        }
        player = MediaPlayer.create(this@ShakeActivity, R.raw.shake_sound)
        // The tag holds the current icon id and doubles as the mute state: "open" means sound on.
        mIvVoide.tag = R.drawable.shake_voide_open
        mIvVoide.setOnClickListener {
            if (mIvVoide.tag == R.drawable.shake_voide_open) {
                //是开的
                mIvVoide.tag = R.drawable.shake_voide_close
                mIvVoide.setImageResource(R.drawable.shake_voide_close)
                // Muting only zeroes the volume, so playSound still starts the player, but
                // silently.
                player?.setVolume(0f, 0f)
            } else {
                //是关的
                mIvVoide.tag = R.drawable.shake_voide_open
                mIvVoide.setImageResource(R.drawable.shake_voide_open)
                player?.setVolume(1f, 1f)
            }
        }
    }

    override fun getPageName() = "摇一摇"

    override fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isShake(event: IsShakeEvent) {
        shaking = event.isShake()
        // Colour 0 is transparent, which removes the gift background set by successShake.
        mFrameRoot.setBackgroundColor(0)
    }

    override fun onPause() {
        // Stops sensor callbacks, and with them new gift requests, while the screen is not in the
        // foreground.
        sensorManager!!.unregisterListener(shakeListener)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        shakeNum = 0
    }

    override fun onResume() {
        sensorManager!!.registerListener(shakeListener, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST)
        super.onResume()
    }

    private inner class ShakeListener : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }

        override fun onSensorChanged(event: SensorEvent) {
            // The flag blocks re-entry while a request or dialog is in flight. It is cleared on a
            // network error, a refused gift or by an IsShakeEvent, never by a gift on its own.
            if (shaking)
                return

            DebugLog.error("播放声音onSensorChanged")
            // This runs for every reading that gets past the flag, even ones below the threshold.
            anim!!.start()//首先播放晃动的动画
            val values = event.values
            // The threshold compares each axis on its own, using its absolute value. For example,
            // (5, -31, 9) gives y = 31 > 29 and triggers. A phone at rest, with about 9.8 on one
            // axis, does not.
            val x = Math.abs(values[0])
            val y = Math.abs(values[1])
            val z = Math.abs(values[2])
            if (x > 29 || y > 29 || z > 29) {
                // Set before the request starts, so the burst of readings that follows returns
                // early.
                shaking = true
                playSound(this@ShakeActivity)
                showLoading()
                mFrameRoot.setBackgroundColor(0)
                // onComplete hides the loading view whether the request succeeds or fails.
                // onSuccess still checks the server code.
                BookApiClient.mainInstance.gift(4).subscribe(object : ResponseObserver<ShakeResp>() {
                    override fun onComplete(success: Boolean, resp: ShakeResp?, e: Throwable?) {
                        super.onComplete(success, resp, e)
                        dismissLoading()
                    }

                    override fun onSuccess(resp: ShakeResp?) {
                        super.onSuccess(resp)
                        if (ResultChecker.isSuccessCode(resp?.code)) {
                            // The flag stays true while the dialog is up and is passed into it.
                            showShakeDialog(resp?.result)
                        } else {
                            ToastUtils.showShortToast(resp?.message)
                            shaking = false
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        LogUtils.d(e)
                        ToastUtils.showShortToast("网络不佳，请稍后再试")
                        shaking = false
                    }
                })
                // Stops the wobble 1 s after the trigger, whether or not the response has arrived.
                Handler().postDelayed({ anim!!.cancel() }, 1000)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        shakeNum = 0
    }

    private fun showShakeDialog(bean: ShakeResp.ShakeBean?) {
        // The pre-increment means the dialog receives the count including itself.
        ShakeDialog(this@ShakeActivity, shaking, ++shakeNum, bean).show()
    }

    private fun playSound(context: Context) {
        player?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun successShake(event: ShakeSuccessEvent) {
        // Fades from 1 to 0 over 300 ms. With 3 repeats in REVERSE it makes 4 passes in 1.2 s and
        // ends fully opaque.
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.interpolator = LinearInterpolator()
        alphaAnimation.repeatCount = 3
        alphaAnimation.repeatMode = Animation.REVERSE
        mFrameRoot.startAnimation(alphaAnimation)
        // This background stays until an IsShakeEvent or the next triggering shake clears it.
        mFrameRoot.setBackgroundResource(R.drawable.shake_gift_back)
    }

    companion object Launcher {
        fun start(context: Context?) {
            val intent = Intent(context, ShakeActivity::class.java)
            context?.startActivity(intent)
            // The slide-in transition is applied only when the caller is an Activity.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }
}
