/*
 * Declares TokenFailedEvent, a marker class with no fields or behaviour.
 */
package com.zalratec.hailiangxs.bean

class TokenFailedEvent
