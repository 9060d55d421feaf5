package com.zalratec.hailiangxs.page.main.fenlei

import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.bean.BookTypeResp
import com.zalratec.hailiangxs.observer.ResponseObserver

/** The answer of a category's book list, handed to its fragment (which asks for the first page only). */
class CategoryRequestCallback(private val fragment: CategoryFragment) : ResponseObserver<BookTypeResp>() {

    override fun onSuccess(resp: BookTypeResp?) {
        // resp may be null and is passed on as is.
        fragment.onBookListLoaded(resp, 1)
    }

    /**
     * The loading indicator is dismissed only while the fragment's activity is a BaseActivity.
     * With no activity attached, nothing is dismissed.
     */
    override fun onComplete(success: Boolean, resp: BookTypeResp?, e: Throwable?) {
        (fragment.activity as? BaseActivity)?.dismissLoading()
    }
}
