// Stand-in for the old Umeng social SDK's UMServiceFactory (com.umeng.socialize.controller), which
// no public registry serves: makes the share service for a descriptor.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService(descriptor, type);
    }
}
