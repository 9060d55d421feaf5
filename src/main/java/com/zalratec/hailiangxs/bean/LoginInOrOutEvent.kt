/*
 * Carries one read-only flag, isLogin, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean

class LoginInOrOutEvent(val isLogin: Boolean)
