/*
 * Builds the JSON body for an ad request from device, identifier, network, Wi-Fi, location,
 * business and audience fields gathered at call time. Each section is filled into a HashMap,
 * written to a JSON string by Gson and parsed back into a JsonObject, or a JsonArray for Wi-Fi.
 * The sections are then nested under one top-level map that goes through the same round trip. The
 * device id and Android id read at the top are used both as raw values and inside md5 hashes, and
 * each call builds a fresh object.
 */
package com.zalratec.hailiangxs.ad;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalratec.hailiangxs.utils.SystemInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Groups two slot id constants and the endpoint URL with the single static builder; a slot
 * constant is the kind of value a caller passes as slot_id.
 */
public class AdRequestBuilder {
    public static final String SLOT_ID_FIRST = "YOUR_SLOT_ID_1";
    public static final String SLOT_ID_SECOND = "YOUR_SLOT_ID_2";
    public static final String AD_URL = "https://openapi.jiegames.com/Advertise/getAd";

    /**
     * Returns a new JsonObject whose top-level keys are request_id, api_version, device, uuid,
     * network, wifi, gps, business and audience_profile. The slot_id argument is copied unchanged
     * into business.slot_id. The Context is needed for the user agent, screen size, MAC and
     * network lookups.
     */
    public static JsonObject buildRequest(Context context,String slot_id) {
        // imei and androidid feed uuid, user_id and sign, so a change to either value changes all
        // three.
        String imei = SystemInfoUtils.getDeviceId(context);
        String androidid = DeviceUtils.getAndroidID();
        // 设备信息
        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("device_type", "PHONE");
        deviceMap.put("os_type", "0");
        deviceMap.put("ua", WebSettings.getDefaultUserAgent(context));
        deviceMap.put("os_version", Build.VERSION.RELEASE);
        deviceMap.put("os_code", Build.VERSION.SDK_INT);
        deviceMap.put("vendor",Build.MANUFACTURER);
        deviceMap.put("model", Build.MODEL);
        deviceMap.put("screen_width", SystemInfoUtils.getScreenWidth(context));
        deviceMap.put("screen_height", SystemInfoUtils.getScreenHeight(context));
        // user_id is the md5 of the two ids joined with no separator; string concatenation writes
        // a null id as the text "null".
        deviceMap.put("user_id", SystemInfoUtils.md5(imei+ androidid));

        // Round-tripping through a JSON string gives a JsonObject that can be nested as an object
        // in the request map below.
        String deviceJson = new Gson().toJson(deviceMap);
        JsonElement deviceElement = new JsonParser().parse(deviceJson);
        JsonObject deviceObject = deviceElement.getAsJsonObject();

        Map<String, Object> uuidMap = new HashMap<>();
        uuidMap.put("imei", imei);
        uuidMap.put("androidid", androidid);
        String uuidJson = new Gson().toJson(uuidMap);
        JsonElement uuidElement = new JsonParser().parse(uuidJson);
        JsonObject uuidObject = uuidElement.getAsJsonObject();

        Map<String, Object> networkMap = new HashMap<>();
        networkMap.put("mac", SystemInfoUtils.getMacAddress(context));
        networkMap.put("connection_type", SystemInfoUtils.getNetworkType(context));
        networkMap.put("operator_type", SystemInfoUtils.getOperatorType(context));
        // ip and cell_id are sent as fixed values rather than read from the device.
        networkMap.put("ip", "0.0.0.0");
        networkMap.put("cell_id", "");
        String networkJson = new Gson().toJson(networkMap);
        JsonElement networkElement = new JsonParser().parse(networkJson);
        JsonObject networkObject = networkElement.getAsJsonObject();

        Map<String, Object> wifiMap = new HashMap<>();
        // The Wi-Fi entry reuses the same MAC lookup as network.mac.
        wifiMap.put("mac", SystemInfoUtils.getMacAddress(context));
        wifiMap.put("rssi", "0");
        wifiMap.put("is_connected", "false");
        String wifiItemJson = new Gson().toJson(wifiMap);
        // Wrapping the single serialized object in brackets makes wifi a one-element JSON array,
        // such as [{"mac":…,"rssi":"0","is_connected":"false"}] in whatever key order the HashMap
        // yields.
        String wifiJson = "[" + wifiItemJson + "]";
        JsonElement wifiElement = new JsonParser().parse(wifiJson);
        JsonArray wifiObject = wifiElement.getAsJsonArray();

        Map<String, Object> gpsMap = new HashMap<>();
        gpsMap.put("coordinate_type", "0");
        gpsMap.put("longitude", "0");
        gpsMap.put("latitude", "0");
        // The coordinates are fixed strings, while timestamp is the current epoch milliseconds and
        // is serialized as a JSON number.
        gpsMap.put("timestamp", System.currentTimeMillis());
        String gpsJson = new Gson().toJson(gpsMap);
        JsonElement gpsElement = new JsonParser().parse(gpsJson);
        JsonObject gpsObject = gpsElement.getAsJsonObject();

        // 业务参数
        Map<String, Object> businessMap = new HashMap<>();
        businessMap.put("business_id", "YOUR_BUSINESS_ID");
        businessMap.put("slot_id", slot_id);
        // sign is the md5 of imei followed by the same business id string written into business_id
        // and then a second fixed string.
        businessMap.put("sign", SystemInfoUtils.md5(imei + "YOUR_BUSINESS_ID" + "YOUR_SIGN_SECRET"));
        String businessJson = new Gson().toJson(businessMap);
        JsonElement businessElement = new JsonParser().parse(businessJson);
        JsonObject businessObject = businessElement.getAsJsonObject();

        // 人群属性
        Map<String, Object> audience_profileMap = new HashMap<>();
        // All four audience fields are sent as empty strings.
        audience_profileMap.put("province", "");
        audience_profileMap.put("city", "");
        audience_profileMap.put("age", "");
        audience_profileMap.put("gender", "");
        String audience_profileJson = new Gson().toJson(audience_profileMap);
        JsonElement audience_profileElement = new JsonParser().parse(audience_profileJson);
        JsonObject audience_profileObject = audience_profileElement.getAsJsonObject();

        // 封装
        Map<String, Object> requestMap = new HashMap<>();
        // The request id hashes device id and MAC with a random UUID, so each request carries its
        // own id.
        requestMap.put("request_id", SystemInfoUtils.md5(SystemInfoUtils.getDeviceId(context)+ SystemInfoUtils.getMacAddress(context) + UUID.randomUUID()));
        requestMap.put("api_version", "1.7");
        // The values here are Gson JsonObject and JsonArray trees, which Gson writes as nested
        // JSON rather than as quoted strings.
        requestMap.put("device", deviceObject);
        requestMap.put("uuid", uuidObject);
        requestMap.put("network", networkObject);
        requestMap.put("wifi", wifiObject);
        requestMap.put("gps", gpsObject);
        requestMap.put("business", businessObject);
        requestMap.put("audience_profile", audience_profileObject);
        String json = new Gson().toJson(requestMap);

        // The final parse hands the whole request back to the caller as one JsonObject.
        JsonElement jsonElement = new JsonParser().parse(json);
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        return jsonObject;
    }

}
