/*
 * Declares a class with one read-only ShuChengEntity, which is set only through its constructor.
 */
package com.zalratec.hailiangxs.bean

import com.zalratec.hailiangxs.page.main.shucheng.ShuChengEntity

class ChangeKillTimeWithShuChengEvent(val entity: ShuChengEntity)
