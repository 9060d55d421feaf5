/*
 * Declares only an empty nested class, WeekReadtimelen, which SysInitBean uses as a field type.
 */
package com.zalratec.hailiangxs.bean

class WeekReadtimelenResp {

    class WeekReadtimelen
}
