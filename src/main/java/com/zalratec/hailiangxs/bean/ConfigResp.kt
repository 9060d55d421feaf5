/*
 * A class whose only member is an empty nested ConfigWrapper; it has no fields.
 */
package com.zalratec.hailiangxs.bean

class ConfigResp {

    class ConfigWrapper
}
