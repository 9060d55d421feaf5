/*
 * An empty class with no members or state.
 */
package com.zalratec.hailiangxs.bean

class Base
