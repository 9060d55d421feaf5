/*
 * An empty class that declares no fields, parameters or methods.
 */
package com.zalratec.hailiangxs.bean

class ShiYuAdResp
