/*
 * Prepares request parameter maps. Each non-null map is stamped with source and version. When its
 * method value is on the allow list, the method is replaced by a device id, a timestamp, a nonce
 * and a signature hashed over the sorted parameters plus the access token. encodeRequestParams
 * repeats signRequestParams and then URL-encodes every value in place. getInstance must run first
 * because it fills allowedMethods; until then the list is empty and no map is signed.
 */
package com.bellaria.api;

import android.os.Build;
import android.util.Base64;

import coffee.frame.App;
import coffee.frame.Config;

import com.util.file.CipherUtil;
import com.util.file.HashUtil;
import com.util.file.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiRequestSigner {
    /**
     * Created lazily by getInstance; the private constructor leaves no other way to build an
     * instance.
     */
    private static ApiRequestSigner instance;

    /**
     * Starts empty and is replaced on every getInstance call by a fixed-size Arrays.asList view,
     * so add or remove on it throws UnsupportedOperationException. Entries are matched against the
     * exact method string, so "101-103" matches only that text.
     */
    public static List<String> allowedMethods = new ArrayList<>();

    public static ApiRequestSigner getInstance() {
        if (instance == null) {
            instance = new ApiRequestSigner();
        }
        String[] str = new String[]{"103", "108", "111", "115", "120", "121", "122",
                "127", "131", "134", "137", "141", "155", "166",
                "169", "172", "180", "181", "182", "183", "189", "190", "191", "194",
                "195", "196", "197", "198", "199", "200", "201",
                "202", "203", "204", "206", "211", "212", "223",
                "226", "251", "303", "304", "518", "519", "521",
                "700", "701", "706", "707", "708", "709", "713", "714", "101-103", "102-103", "805",
                "806", "807", "808",
                "809", "810", "330",
                "335", "333", "224", "911",
                "901", "912", "902", "903", "913", "229", "230",
                "232", "231", "240", "921", "922", "923", "924",
                "925", "904", "910", "914", "920", "2231", "929", "930", "306", "940", "966", "967", "968", "969",
                "974", "975", "983", "984",
                "990", "994", "995", "996", "1022", "1023", "1020", "1025","1028","1029","1031","1032","1033","1036"};
        allowedMethods = Arrays.asList(str);

        return instance;
    }

    private ApiRequestSigner() {
    }

    /**
     * Mutates the caller's map, so call it once per map. A second call would encode
     * already-encoded text: "a b" becomes "a+b" and then "a%2Bb".
     */
    public void encodeRequestParams(Map<String, String> map, App app) {
        if (map != null) {
            map.put("source", "android");
            map.put("version", Config.getInstance(app).getVersion());

            // A missing method gives null, which the list does not contain, so such a map takes
            // the unsigned branch. In both branches the method key is removed.
            if (allowedMethods.contains(map.get("method"))) {
                map.remove("method");
                map.put("udid", buildDeviceId());
                map.put("timestamp", Long.valueOf(System.currentTimeMillis()).toString());
                // 32 hex characters: the random UUID with its four hyphens removed.
                map.put("nonce", UUID.randomUUID().toString().replaceAll("-", ""));
                // The argument is evaluated before the put, so the signature covers source,
                // version, udid, timestamp, nonce and the caller's keys, but never itself or
                // method.
                map.put("signature", computeSignature(map, Config.getInstance(app).getAccessToken()));
            } else {
                map.remove("method");
            }

            for (String key : map.keySet()) {
                try {
                    String param;
                    // Null values are sent as empty strings, so the encoded map holds no nulls.
                    if (map.get(key) == null) {
                        param = "";
                    } else {
                        param = map.get(key);
                    }
                    String encode = URLEncoder.encode(param, "utf-8");

                    map.put(key, encode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same steps as encodeRequestParams, but values are left exactly as given.
     */
    public void signRequestParams(Map<String, String> map, App app) {
        if (map != null) {
            map.put("source", "android");
            map.put("version", Config.getInstance(app).getVersion());

            if (allowedMethods.contains(map.get("method"))) {
                map.remove("method");
                map.put("udid", buildDeviceId());
                map.put("timestamp", Long.valueOf(System.currentTimeMillis()).toString());
                map.put("nonce", UUID.randomUUID().toString().replaceAll("-", ""));
                map.put("signature", computeSignature(map, Config.getInstance(app).getAccessToken()));
            } else {
                map.remove("method");
            }
        }
    }

    /**
     * Builds key=value pairs in ascending key order, with each value URL-encoded as UTF-8 and
     * nulls as empty, joined by &. For example, {version:"1.0", source:"android"} gives
     * "source=android&version=1.0". That string is Base64-encoded without line breaks, the access
     * token is appended, and the HashUtil digest is lowercased.
     */
    private String computeSignature(Map<String, String> map, String accessToken) {
        Set<String> keySet = map.keySet();
        ArrayList<String> list = new ArrayList<>();
        for (String s : keySet) {
            list.add(s);
        }
        // An empty map skips the block, and the empty string is returned as the signature.
        String params = "";
        if (list != null && list.size() > 0) {
            Collections.sort(list, new ParamKeyComparator());
            for (String key : list) {
                try {
                    if (map.get(key) == null) {
                        params += (key + "=" + URLEncoder.encode("", "utf-8") + "&");
                    } else {
                        params += (key + "=" + URLEncoder.encode(map.get(key), "utf-8") + "&");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Drops the trailing & left by the loop; it is present because the list has at least
            // one key.
            params = params.substring(0, params.length() - 1);
            // getBytes uses the platform default charset, both here and for the hash input.
            params = Base64.encodeToString(params.getBytes(), Base64.NO_WRAP) + accessToken;
            HashUtil hashUtil = new HashUtil();
            params = hashUtil.hash(params.getBytes()).toLowerCase();
        }

        return params;
    }

    /**
     * Returns "35" followed by 13 digits, each the last digit of a Build field's length, giving 15
     * characters that are the same on every call on one device. A 12-character BOARD contributes
     * 2, and different devices can produce the same id.
     */
    private String buildDeviceId() {
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
    }

    /**
     * Encrypts the UTF-8 bytes of input with the key from Config.getPk and returns them as hex.
     * Exceptions are printed rather than thrown.
     */
    public String encryptText(String input, App app) {
        String encryptText = null;
        try {
            encryptText = CipherUtil.toHex(CipherUtil.encrypt(input.getBytes("utf-8"), Config.getInstance(app).getPk()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return StringUtil.stripNewlines(encryptText);
    }
}
