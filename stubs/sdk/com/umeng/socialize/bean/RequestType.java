// Stand-in for the old Umeng social SDK's RequestType (com.umeng.socialize.bean), which no public
// registry serves.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
