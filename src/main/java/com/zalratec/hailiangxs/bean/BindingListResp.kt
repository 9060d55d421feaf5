/*
 * A class with no members, so it holds no data at all.
 */
package com.zalratec.hailiangxs.bean

class BindingListResp
