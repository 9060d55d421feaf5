/*
 * Wraps Glide image loading, plus one plain HttpURLConnection bitmap download, in a single
 * stateless object. Each load method starts a Glide request on the application instance from
 * XsApp, so requests are not bound to an Activity's lifecycle. Each then chooses a transformation
 * (circle crop, rounded corners, blur) and placeholder or error drawables before delivering into
 * the given ImageView. downloadBitmap instead fetches synchronously and returns the decoded Bitmap
 * or null. init has an empty body, so the loaders need no prior setup call.
 */
package com.zalratec.hailiangxs.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import jp.wasabeef.glide.transformations.BlurTransformation
import java.net.HttpURLConnection
import java.net.URL

object ImageLoader
{
    // Shared 300 ms cross-fade used by loadBookCover and loadBlurred. Enabling cross-fade lets the
    // placeholder fade out while the loaded image fades in.
    var drawableCrossFadeFactory = DrawableCrossFadeFactory
            .Builder(300).setCrossFadeEnabled(true).build()

    fun init(context: Context)
    {

    }

    // Blocks the calling thread on network I/O, so Android rejects it on the main thread with
    // NetworkOnMainThreadException. That exception is caught below and turned into null, as are a
    // null or malformed urlPath and any I/O error.
    fun downloadBitmap(urlPath: String?): Bitmap?
    {
        return try
        {
            val url = URL(urlPath)
            val connection = url.openConnection() as HttpURLConnection
            // Limits only how long connecting may take, in milliseconds.
            connection.connectTimeout = 5000
            connection.requestMethod = "GET"
            // Any status other than 200, including redirects and 204, returns null without reading
            // the body.
            if (connection.responseCode == HttpURLConnection.HTTP_OK)
            {
                /**
                 * 得到服务器返回的输入流
                 */
                // The stream is closed once decoded; undecodable data yields null.
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            }
            else null
        } catch (e: Exception)
        {
            null
        }
    }

    fun loadAvatar(iv: ImageView, url: String?)
    {
        Glide.with(XsApp.getInstance())
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.unlogin_user_icon)
                .error(R.drawable.unlogin_user_icon)
                .into(iv)
    }

    fun loadImage(iv: ImageView?, url: String?)
    {
        // A null view ends the call silently, with no request started.
        if (iv == null)
        {
            return
        }
        Glide.with(XsApp.getInstance()).load(url).into(iv)
    }

    fun loadRounded(iv: ImageView, url: String?, radius: Int = 0)
    {
        // With a positive radius, corners are rounded and the image is resized to 300 by 300
        // pixels, under the banner placeholder. A radius of 0 or below takes the plain branch,
        // which shows the banner drawable only on error and nothing while loading.
        if (radius > 0)
        {
            val options = RequestOptions.bitmapTransform(RoundedCorners(radius)).override(300, 300)
            Glide.with(XsApp.getInstance()).load(url)
                    .placeholder(R.drawable.bg_no_banner)
                    .error(R.drawable.bg_no_banner)
                    .apply(options)
                    .into(iv)
        } else Glide.with(XsApp.getInstance()).load(url)
                .error(R.drawable.bg_no_banner)
                .into(iv)
    }

    fun loadBookCover(iv: ImageView?, url: String?, radius: Int = 0)
    {
        if (iv == null)
        {
            return
        }
        // Same radius rule as loadRounded, but both branches keep the cross-fade, the book
        // placeholder and centre cropping.
        if (radius > 0)
        {
            val options = RequestOptions.bitmapTransform(RoundedCorners(radius)).override(300, 300)
            Glide.with(XsApp.getInstance()).load(url)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .placeholder(R.drawable.bg_book_normal)
                    .error(R.drawable.bg_book_normal)
                    .centerCrop()
                    .apply(options)
                    .into(iv)
        } else Glide.with(XsApp.getInstance()).load(url)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .placeholder(R.drawable.bg_book_normal)
                .error(R.drawable.bg_book_normal)
                .centerCrop()
                .into(iv)
    }

    fun loadCircleCrop(iv: ImageView?, url: String?)
    {
        if (iv == null)
        {
            return
        }
        Glide.with(XsApp.getInstance()).load(url).apply(RequestOptions.circleCropTransform()).into(iv)
    }

    fun loadBlurred(imageView: ImageView, url: String?)
    {
        Glide.with(XsApp.getInstance()).load(url)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(200)))
                .into(imageView)
    }


    fun loadGifResource(iv: ImageView, resId: Int, time: Int? = null)
    {
        // Uses a custom target instead of into(iv) so an animated GIF can be configured and
        // started before it is shown.
        Glide.with(XsApp.getInstance()).load(resId).into(object : SimpleTarget<Drawable>()
        {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?)
            {
                // A resource that is not a GifDrawable skips the loop setup but is still placed in
                // the view.
                if ((resource is GifDrawable))
                {
                    // A null time leaves the GIF's own loop count unchanged. A number sets how
                    // many times it plays.
                    time?.let { resource.setLoopCount(time) }
                    resource.start()
                }
                iv.setImageDrawable(resource)
            }
        })
    }

    fun loadResource(iv: ImageView, resId: Int)
    {
        Glide.with(XsApp.getInstance()).load(resId).into(iv)
    }
}
