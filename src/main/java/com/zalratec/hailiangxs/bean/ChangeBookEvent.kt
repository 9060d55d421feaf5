/*
 * An event holding a type id, a type mode and module_name, all read-only.
 */
package com.zalratec.hailiangxs.bean

class ChangeBookEvent(val typeId: Int, val typeMode: Int, val module_name: String)
