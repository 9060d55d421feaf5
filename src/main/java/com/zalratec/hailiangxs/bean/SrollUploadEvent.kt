/*
 * Carries one read-only Int, moduleType, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean

class SrollUploadEvent(val moduleType: Int)
