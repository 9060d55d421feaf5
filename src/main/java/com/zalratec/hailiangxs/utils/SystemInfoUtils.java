/*
 * Gathers device, network and app facts for reporting, mostly as strings in which a missing or
 * failed value becomes the text "null" rather than null or "". Connectivity checks ask
 * ConnectivityManager, and telephony, Wi-Fi and package lookups catch their failures and log them
 * through DebugLog. System properties are read by reflection in getSystemProperty, which feeds the
 * CPU ABI flags and the ROM version. readSystemFile reads the first line of kernel files.
 * getDeviceId chains telephony, stored preferences and the MAC address, keeping a generated ID in
 * the login_info preferences, and isRooted combines a `which su` run with a scan of fixed su
 * paths.
 */
package com.zalratec.hailiangxs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 系统信息工具类
 */
public class SystemInfoUtils {
    public static final String TAG = "SysUtils";

    public static final int LEVEL_ONE = 1;

    public static final int LEVEL_THREE = 3;

    private static final String PROP_CPU_ABI = "ro.product.cpu.abi";
    private static final String PROP_CPU_ABI2 = "ro.product.cpu.abi2";
    private static final String DEVICE_INFO_KEY = "key_deviceinfo";


    private static final String ABI_ARMEABI_NAME = "armeabi";
    private static final String ABI_ARMEABI_V7A_NAME = "armeabi-v7a";
    private static final String ABI_X86_NAME = "x86";
    private static final String ABI_MIPS_NAME = "mips";

    private static StatFs statFs;

    /**
     * ABI flags are distinct powers of two so getCpuAbiFlags can OR the primary and secondary ABI
     * into one mask, e.g. armeabi-v7a (2) with armeabi (1) gives 3.
     */
    public static final int ABI_ARMEABI = 1;

    public static final int ABI_ARMEABI_V7A = 2;
    public static final int ABI_X86 = 4;
    public static final int ABI_MIPS = 8;

    /**
     * Codes returned by getOperatorType; OPERATOR_UNKNOWN is used when the subscriber ID matches
     * none of the listed prefixes.
     */
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_MOBILE = 1;
    public static final int OPERATOR_TELECOM = 2;
    public static final int OPERATOR_UNICOM = 3;
    /**
     * Codes returned by getNetworkType; the Wi-Fi value is 100 so it cannot be mistaken for the
     * radio generation numbers 2 to 5.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI_CONNECTED = 100;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    /**
     * Preferences file in which getDeviceId keeps its generated "deviceId" so later calls return
     * the same value.
     */
    public static final String LOGIN_INFO_PREFS = "login_info";
    /**
     * readSystemFile treats this path specially and returns the third whitespace-separated field
     * of its first line.
     */
    private static final String PROC_VERSION_PATH = "/proc/version";
    private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    public static final String MESSAGE_KEY = "message";
    public static final String PROVINCE_KEY = "province";


    /**
     * Returned by getLocalVersionCode as a fixed value, independent of the installed package's
     * versionCode that getPackageVersionCode reads.
     */
    public static final int LOCAL_VERSION_CODE = 3120;
    public static final String VERSION_FLAG = "1";
    public static final String LOCAL_VERSION_NAME = "3.1.2";


    public static final String TRAFFIC_LABEL = "手机流量";


    /**
     * True only when the active network is Wi-Fi or Ethernet and reports connected; a missing
     * ConnectivityManager, no active network or any other type such as mobile gives false. Being
     * static synchronized, it locks on the class, so concurrent calls of this method run one at a
     * time.
     */
    public static synchronized boolean isWifiOrEthernetConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                int type = info.getType();
                if ((type == ConnectivityManager.TYPE_WIFI) || (type == ConnectivityManager.TYPE_ETHERNET)) {
                    return info.isConnected();
                }
            }
        }
        return false;
    }

    /**
     * Maps one ABI name to its bit; an empty or null name and any name other than the four listed,
     * e.g. "arm64-v8a", give 0 and so add no bit to getCpuAbiFlags.
     */
    private static int getAbiFlag(String abi) {
        if (TextUtils.isEmpty(abi)) {
            return 0;
        }

        if (ABI_ARMEABI_NAME.equals(abi)) {
            return ABI_ARMEABI;
        } else if (ABI_ARMEABI_V7A_NAME.equals(abi)) {
            return ABI_ARMEABI_V7A;
        } else if (ABI_X86_NAME.equals(abi)) {
            return ABI_X86;
        } else if (ABI_MIPS_NAME.equals(abi)) {
            return ABI_MIPS;
        }

        return 0;
    }

    /**
     * md5加密
     *
     * @param data
     * @return
     */
    /**
     * A file name for a URL or path: its md5.
     */
    public static String toFileName(String path) {
        // Equal paths always give equal names; an empty or null path yields "" because md5 returns
        // "" for it.
        return md5(path);
    }

    /**
     * Lower-case hex MD5 of the string's bytes in the platform default charset, two digits per
     * byte, so 32 characters on success. Empty or null input gives "", and a thrown exception is
     * printed and the hash built so far, normally "", is returned.
     */
    public static String md5(String data) {

        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String hash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(data.getBytes());
            String hex;

            for (byte anArray : array) {
                // The & 0xFF turns the signed byte into 0 to 255, so a byte of -1 becomes "ff"
                // rather than "ffffffff".
                hex = Integer.toHexString(anArray & 0xFF);

                // Pads single-digit values: byte 0x0a gives "a", stored as "0a", keeping every
                // byte two characters wide.
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hash += hex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * Returns the first line of a file, or "null" when the file is missing, unreadable or its
     * first line is empty; read and close errors are logged, not thrown.
     */
    private static String readSystemFile(String path) {
        FileReader fr = null;
        BufferedReader br = null;

        String result = "";

        try {
            fr = new FileReader(path);

            br = new BufferedReader(fr, 1024);

            result = br.readLine();

            // The first line of /proc/version reads "Linux version <release> ...", so field index
            // 2 is the kernel release; with fewer than three fields the whole line is kept.
            if (path.equals(PROC_VERSION_PATH)) {
                String[] info = result.split("\\s+");
                if (info.length >= 3) {
                    result = info[2];
                }
            }

        } catch (FileNotFoundException e) {
            DebugLog.logThrowable(e);
        } catch (IOException e) {
            DebugLog.logThrowable(e);
        } finally {
            try {
                // Both readers are closed in finally so the file handle is released even after a
                // read error.
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }

            } catch (IOException e) {
                DebugLog.logThrowable(e);
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = "null";
        }
        return result;
    }

    /**
     * 获取SIM卡状态
     *
     * @param mContext
     * @return
     */
    public static String getSimStateText(Context mContext) {
        // Translates the SIM state into a Chinese label; any state not listed here gives "null".
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return "未知状态";

            case TelephonyManager.SIM_STATE_READY:
                return "良好";
            case TelephonyManager.SIM_STATE_ABSENT:
                return "无卡";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "需要PUK解锁";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "需要PIN解锁";

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "需要NetworkPIN解锁";
            default:
                return "null";
        }
    }

    /**
     * 将字符串信息进行md5加密处理
     *
     * @param inString 请求参数
     * @return 加密后的字符串数据
     * @throws NoSuchAlgorithmException
     */
    private static String md5Hex(String inString) throws NoSuchAlgorithmException {
        // Same hex encoding as md5 but built with a StringBuilder and without the empty-input
        // check, so the input must not be null. NoSuchAlgorithmException reaches the caller, where
        // getDeviceUniqueId falls back to the raw string.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] byteArr = digest.digest(inString.getBytes());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < byteArr.length; i++) {
            String tempStr = Integer.toHexString(byteArr[i] & 0xff);
            // A one-character hex value gets a leading 0 so each byte contributes exactly two
            // characters.
            if (tempStr.length() < 2) {
                builder.append(0);
            }
            builder.append(tempStr);
        }
        return builder.toString();
    }

    /**
     * 获取应用的缓存目录
     *
     * @param context 上下文信息
     * @return 缓存目录的绝对路径
     */
    public static String getCachePath(Context context) {
        // Path of the app's private cache directory; the "null" fallback keeps this class's
        // missing-value convention.
        String cachePath = context.getCacheDir().getPath();
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = "null";
        }
        return cachePath;
    }

    /**
     * Returns the first of these fixed su locations that exists, or null when none does; existence
     * alone counts, not whether the file can be run.
     */
    private static File findSuBinary() {
        String[] paths = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"};
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }


    /**
     * True when `which su` prints at least one line, meaning su is found on the PATH; a failed
     * exec, such as a device without `which`, or any other error gives false. The process is
     * destroyed in finally whatever the outcome.
     */
    private static boolean checkSuCommand() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (str != null) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * CPU 信息
     *
     * @return
     */
    public static String getCpuAbiFlags() {
        // Reads the primary and secondary ABI properties and ORs their bits, returning the decimal
        // mask as a string: "armeabi-v7a" and "armeabi" give 2|1 = "3", while unreadable
        // properties or unknown ABIs give "0".
        int abi1 = getAbiFlag(getSystemProperty(PROP_CPU_ABI));
        int abi2 = getAbiFlag(getSystemProperty(PROP_CPU_ABI2));

        int abi = abi1 | abi2;

        return String.valueOf(abi);
    }

    /**
     * 获取客户端内部版本号
     *
     * @param context 上下文信息
     * @return 版本号
     */
    public static String getPackageVersionCode(Context context) {
        // Starts at 0 so a NameNotFoundException, which is printed and not thrown, reports "0".
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * 获取客户端外部版本号
     *
     * @param context 上下文信息
     * @return 版本号
     */
    public static String getPackageVersionName(Context context) {
        // Starts as "null" for the lookup-failure case; a package whose versionName is null
        // returns null, since no empty check follows.
        String versionName = "null";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Maximum frequency of cpu0 in the units the kernel writes to that file, or "null" when the
     * file is absent or empty.
     */
    public static String getCpuMaxFreq() {
        return readSystemFile(CPU_MAX_FREQ_PATH);
    }

    /**
     * 获取设备号
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String sIMEI = "";
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Lookup order is the telephony device ID, then the value stored under "deviceId" in the
        // login_info preferences, then a new "anz" + MAC-without-colons value, which is written
        // back so later calls return the same ID. A telephony lookup that throws (no permission)
        // goes on to the same fallbacks.
        try {
            sIMEI = mTelephonyMgr.getDeviceId();
        } catch (Exception ep) {
            DebugLog.logThrowable(ep);
        }
        if (TextUtils.isEmpty(sIMEI)) {
            SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_PRIVATE);
            sIMEI = prefs.getString("deviceId", "");
            if (TextUtils.isEmpty(sIMEI)) {
                // A failed lookup ("null") or the fixed 02:00:00:00:00:00 that recent versions
                // give every app is no device's own, so a random id stands in for it.
                String mac = getMacAddress(context);
                if ("null".equals(mac) || "02:00:00:00:00:00".equals(mac)) {
                    mac = UUID.randomUUID().toString().replace("-", "");
                }
                // Colons are stripped from the MAC, so "a4:5e:60:12:34:56" gives
                // "anza45e60123456"; a random UUID without its dashes gives "anz" plus 32 hex
                // digits.
                sIMEI = "anz" + mac.replace(":", "");
                // commit() saves before returning, so the generated ID is stored before the caller
                // receives it.
                prefs.edit().putString("deviceId", sIMEI).commit();
            }
        }
        // An empty result is reported as the string "null", never as null or "".
        if (TextUtils.isEmpty(sIMEI)) {
            sIMEI = "null";
        }
        return sIMEI;
    }

    /**
     * 获取国际移动用户识别码
     *
     * @return 国际移动用户识别码
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context) {
        // When telephony throws, for example without the phone-state permission, the method
        // returns "" at once, not "null"; only an empty or null value from telephony becomes
        // "null".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = "";
        try {
            subscriberId = tm.getSubscriberId();
        } catch (Exception e) {
            DebugLog.logThrowable(e);
            return subscriberId;
        }
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "null";
        }
        return subscriberId;
    }

    /**
     * 获取无线模块的MAC地址
     *
     * @return String MAC地址，获取失败时为 "null"
     */
    public static String getMacAddress(Context context) {
        // MAC address from the current Wi-Fi connection info; any exception, such as a null
        // WifiManager or WifiInfo, gives "null", and so does an empty address.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String marAddress = "";
        try {
            WifiInfo info = wifi.getConnectionInfo();
            marAddress = info.getMacAddress();
        } catch (Exception ep) {
            DebugLog.logThrowable(ep);
            return "null";
        }
        if (TextUtils.isEmpty(marAddress)) {
            marAddress = "null";
        }
        return marAddress;
    }

    /**
     * 获取运营商信息
     *
     * @return
     */
    public static int getOperatorType(Context context) {
        // Classifies by the IMSI's first five digits, the country and network codes; the "null"
        // text for a missing ID, or the "" returned on failure, matches no prefix and gives
        // OPERATOR_UNKNOWN.
        String imsi = SystemInfoUtils.getSubscriberId(context);
        int imsiInt = OPERATOR_UNKNOWN;
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020") || imsi.startsWith("41004")) {//中国移动
                imsiInt = OPERATOR_MOBILE;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {//中国联通
                imsiInt = OPERATOR_UNICOM;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {//中国电信
                imsiInt = OPERATOR_TELECOM;
            }
        }
        return imsiInt;
    }

    /**
     * 获取网络类型  针对于上报数据  所以直接翻译成数字
     *
     * @param context 上下文
     * @return 网络类型
     */

    public static int getNetworkType(Context context) {
        // Returns 100 when the Wi-Fi network is connected or connecting, even if another network
        // is the active one; otherwise it returns the radio generation 2 to 5 of the active
        // network, or 0.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null)
            return NETWORK_NONE;
        NetworkInfo info = conn.getActiveNetworkInfo();

        // An active network that is not available counts as none before Wi-Fi is checked at all.
        if (info == null || !info.isAvailable()) {
            return NETWORK_NONE;
        }
        //存在网络则查看是否为wifi
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State wifi = wifiInfo.getState();

            if (wifi != null && (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING)) {
                return NETWORK_WIFI_CONNECTED;
            }
        }
        //不为wifi则为移动网络
        // The active network's subtype is its radio type; unlike TelephonyManager.getNetworkType
        // it needs no phone-state permission.
        int state = info.getSubtype();
        switch (state) {
            case TelephonyManager.NETWORK_TYPE_GSM:// GSM
            case TelephonyManager.NETWORK_TYPE_1xRTT://1xRTT
            case TelephonyManager.NETWORK_TYPE_EDGE://EDGE
            case TelephonyManager.NETWORK_TYPE_GPRS:////GPRS
            case TelephonyManager.NETWORK_TYPE_IDEN:// IDEN
            case TelephonyManager.NETWORK_TYPE_CDMA:// CDMA
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:// UMTS
            case TelephonyManager.NETWORK_TYPE_EVDO_A:// EVDO_A
            case TelephonyManager.NETWORK_TYPE_HSDPA:// HSDPA
            case TelephonyManager.NETWORK_TYPE_HSPA:// HSPA
            case TelephonyManager.NETWORK_TYPE_HSUPA:// HSUPA
            case TelephonyManager.NETWORK_TYPE_EVDO_0:// EVDO_0
            case TelephonyManager.NETWORK_TYPE_EVDO_B:// EVDO_B
            case TelephonyManager.NETWORK_TYPE_EHRPD:// EHRPD
            case TelephonyManager.NETWORK_TYPE_HSPAP:// HSPAP
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:// TD_SCDMA
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:// LTE
            // IWLAN, calls carried over Wi-Fi, is counted as 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:// IWLAN
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:// NR
                return NETWORK_5G;

        }
        // Only an unknown network type falls back to NETWORK_NONE.
        return NETWORK_NONE;
    }

    /**
     * 获取设备型号：厂商名称 : 型号
     *
     * @return 返回的数据
     */
    public static String getDeviceModel() {
        // Manufacturer and model joined by " : ", as the build reports them.
        return Build.MANUFACTURER + " : " + Build.MODEL;
    }

    /**
     * 获取系统总内存信息
     */
    public static String getTotalMemory() {
        // Parses the first /proc/meminfo line, "MemTotal: <n> kB", and converts kB to MB rounded
        // to the nearest whole number. Any failure, parsing included, is logged and gives "0".
        FileReader fr = null;
        BufferedReader br = null;
        long result = 0;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 1024);
            String memory = br.readLine();
            String[] array = memory.split("\\s+");
            int num = Integer.valueOf(array[1]).intValue();
            // Worked example: 3906024 kB / 1024 = 3814.48, which rounds to 3814 and is returned as
            // "3814".
            result = Math.round((num / 1024.0f));
        } catch (Throwable ep) {
            DebugLog.error(ep.toString());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ep) {
                DebugLog.logThrowable(ep);
            }
        }
        return String.valueOf(result);
    }

    /**
     * 获取Rom版本信息
     */
    public static String getRomVersion() {
        // Prefers ro.build.display.id and falls back to ro.modversion; when both are empty the
        // result is "null".
        String romVersion1 = "";
        String romVersion2 = "";
        String romVersion3 = "";
        try {

            romVersion1 = getSystemProperty("ro.modversion");
            romVersion2 = getSystemProperty("ro.build.display.id");
            if (romVersion1 == null || romVersion1.equals("")) {
                romVersion1 = "";
            }
            if (romVersion2 == null || romVersion2.equals("")) {
                romVersion3 = romVersion1;
            } else {
                romVersion3 = romVersion2;
            }

        } catch (Exception e) {
            DebugLog.logThrowable(e);
        }
        if (TextUtils.isEmpty(romVersion3)) {
            romVersion3 = "null";
        }
        return romVersion3;
    }

    /**
     * 获取屏幕高度px
     *
     * @param context 上下文信息
     * @return 屏幕高度px
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height of the default display as Display reports it, which follows the current
        // orientation; getScreenSize evens this out.
        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * 获取宽x高表示的尺寸
     *
     * @param context 上下文
     * @return 宽px*高px
     */
    public static String getScreenSize(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Puts the smaller side first so portrait and landscape give the same text: 1080 and 2340
        // in either order give "1080*2340".
        return Math.min(width, height) + "*" + Math.max(width, height);
    }

    /**
     * 获取宽度px
     *
     * @param context 上下文信息
     * @return 屏幕宽度px
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * 获取sim卡序列号
     *
     * @return sim卡序列号
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        // A null context gives null here, unlike the "null" text used for other missing values.
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String serialNumber = "";
        try {
            serialNumber = tm.getSimSerialNumber();
        } catch (Exception ep) {
            DebugLog.logThrowable(ep);
            // A failed lookup is reset to "" so the check below turns it into "null".
            serialNumber = "";
        }
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = "null";
        }
        return serialNumber;
    }

    /**
     * 获取系统共享函数库
     *
     * @param context 上下文信息
     * @return 共享函数库
     */
    @SuppressLint("NewApi")
    public static String getSystemSharedLibraries(Context context) {
        // A null context gives null, not the "null" text.
        if (context == null) {
            return null;
        }
        // The names are appended with no separator between them; an empty list of names gives
        // "null".
        List<String> libraryNames = Arrays.asList(context.getPackageManager().getSystemSharedLibraryNames());
        StringBuilder sb = new StringBuilder();
        for (String libraryName : libraryNames) {
            sb.append(libraryName);
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return "null";
        }
        return sb.toString();
    }

    /**
     * Calls android.os.SystemProperties.get(String) by reflection because the class is not in the
     * public SDK. Any reflection failure is logged and returns "", so callers cannot tell a
     * failure from an empty property.
     */
    public static final String getSystemProperty(String key) {
        String ret = "";
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method getMethod = sp.getMethod("get", String.class);

            ret = getMethod.invoke(null, key).toString();
        } catch (ClassNotFoundException e) {
            DebugLog.logThrowable(e);
        } catch (SecurityException e) {
            DebugLog.logThrowable(e);
        } catch (Exception e) {
            DebugLog.logThrowable(e);
        }
        return ret;
    }


    /**
     * 获取设备唯一标识（ANDROID_ID 与序列号的 MD5）
     *
     * @param context 上下文信息
     * @return 标识
     */
    public static String getDeviceUniqueId(Context context) {
        // Concatenates "a", ANDROID_ID and Build.SERIAL, then hashes the result with md5Hex to 32
        // hex characters; if MD5 is unavailable the raw concatenation is returned. A null
        // ANDROID_ID appears as the text "null" inside the concatenation.
        final String pseudoId = "a" +
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) +
                Build.SERIAL;
        String deviceId = pseudoId;
        try {
            deviceId = md5Hex(pseudoId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * 对sd卡是否可用进行判断
     */
    public static boolean isExternalStorageAvailable() {
        // True when storage is mounted, or when the primary external storage is built in and not
        // removable, whatever its mount state.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable();
    }

    /**
     * True unless an active network exists and reports connected; an exception or a missing
     * service counts as disconnected.
     */
    public static boolean isNetworkDisconnected(Context context) {
        NetworkInfo networkInfo = null;

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                networkInfo = manager.getActiveNetworkInfo();
            }
        } catch (Exception ignore) {
        }

        return !(networkInfo != null && networkInfo.isConnected());
    }

    public static boolean isRooted() {
        // The `which su` check runs first, and the file scan runs only when that check finds
        // nothing.
        return checkSuCommand() || findSuBinary() != null;
    }

    public static int getLocalVersionCode() {

        return LOCAL_VERSION_CODE;
    }
}
