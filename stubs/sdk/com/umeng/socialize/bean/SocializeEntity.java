// Stand-in for the old Umeng social SDK's SocializeEntity (com.umeng.socialize.bean), which no
// public registry serves: the share subject a service was made for, handed to SnsPostListener.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;
    private final RequestType requestType;

    public SocializeEntity(String descriptor, RequestType requestType) {
        this.descriptor = descriptor;
        this.requestType = requestType;
    }
}
