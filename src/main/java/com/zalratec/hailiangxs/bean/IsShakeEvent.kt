/*
 * Carries one private flag, which can be read back only through isShake().
 */
package com.zalratec.hailiangxs.bean

class IsShakeEvent(private val isShake: Boolean) {
    fun isShake() = isShake
}
