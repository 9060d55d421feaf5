/*
 * Detects whether the app is running on a different device from the first one seen, by saving the
 * first Android ID in a hidden file on external storage and comparing later IDs against it. On
 * every path, checkDeviceChange calls reportUserType with its result code as a string before
 * returning 0 or 1; that call adds the user id and a root flag and sends them through logCheating.
 */
package com.zalratec.hailiangxs.utils

import android.os.Environment
import com.blankj.utilcode.util.DeviceUtils
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object DeviceReporter {
    fun checkDeviceChange():Int {

        // 检测SD卡是否存在
        if (!(Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()) {
            reportUserType("0")
            return 0
        }

        // 获取SD路径
        val sdPath = Environment.getExternalStorageDirectory().absolutePath
        val sysDir = File(sdPath + File.separator +".sys");
        if (!sysDir.exists()){
            sysDir.mkdir()
        }
        val sysIdPath = sdPath + File.separator +".sys"+ File.separator + ".system.txt"

        val idFile = File(sysIdPath)

        if (idFile.exists()) {
            // 上次存储过设备Id
            try {
                var oldDeviceId = BufferedReader(FileReader(idFile)).use { it.readLine() }
                // Stored content of 10 characters or fewer counts as unchanged; on an empty file,
                // readLine gives null, the length access throws, and the catch leads to the final
                // "0" report.
                if (oldDeviceId.length > 10) {
                    var deviceId = DeviceUtils.getAndroidID()
                    // A substring test: the stored line passes whenever it includes the current ID
                    // anywhere.
                    if (!oldDeviceId.contains(deviceId)) {
                        // 改变的设备
                        reportUserType("1")
                        return 1
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            //第一次记录
            try {
                idFile.createNewFile()

                // The ID is written with no newline, so the later readLine returns it whole.
                var writer = BufferedWriter(FileWriter(idFile))
                writer.write(DeviceUtils.getAndroidID())
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        reportUserType("0")
        return 0
    }

    class DeviceStatusObserver : ResponseObserver<BaseBean>() {
    }


    // 上报用户类型及是否root
    private  fun reportUserType(userStatus:String) {
        var params =  hashMapOf<String, String>() ;
        params.put("userid", UserSession.getUserId().toString())
        params.put("user_type", userStatus)
        params.put("is_root", if (DeviceUtils.isDeviceRooted()) "1" else "0")
        // The returned code does not depend on this response.
        BookApiClient.mainInstance.logCheating(params).subscribe(DeviceStatusObserver())
    }
}
