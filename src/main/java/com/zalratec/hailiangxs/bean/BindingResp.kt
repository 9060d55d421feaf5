/*
 * A class with no members, so it carries no data.
 */
package com.zalratec.hailiangxs.bean

class BindingResp
