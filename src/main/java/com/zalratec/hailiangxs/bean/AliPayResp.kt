/*
 * A class with no members, so it holds no data.
 */
package com.zalratec.hailiangxs.bean

class AliPayResp
