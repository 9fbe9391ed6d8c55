/*
 * Adds a bShopShareUserId query parameter to a URL, choosing the separator from what the URL
 * already holds.
 */
package com.bellaria.util;

public class UrlUtil {


    public static String appendShareUserId(String url, String shareUesrId){
        if(isEmpty(url)) {
            return url;
        }

        // For "a?" the parameter is appended directly, "a?x=1" gets "&bShopShareUserId=…" and "a"
        // gets "?bShopShareUserId=…". A null or empty URL is returned unchanged.
        String lastChar = url.substring(url.length()-1);
        if("?".equals(lastChar) || "&".equals(lastChar)) {
            url += "bShopShareUserId=" + shareUesrId;
        }else {
            if(url.contains("?")){
                url += "&bShopShareUserId=" + shareUesrId;
            }else{
                url += "?bShopShareUserId=" + shareUesrId;
            }
        }

        return url;
    }


    public static boolean isEmpty(String strSrcResource) {
        return strSrcResource == null || strSrcResource.length() <= 0;
    }
}
