// Stand-in for the old Umeng social SDK's SHARE_MEDIA (com.umeng.socialize.bean), which no public
// registry serves: the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    TENCENT,
    QZONE,
    WEIXIN_CIRCLE
}
