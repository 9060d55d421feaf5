/*
 * A class with no members and no stored state.
 */
package com.zalratec.hailiangxs.bean

class FeedBack
