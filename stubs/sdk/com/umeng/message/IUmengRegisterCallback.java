// Stand-in for the Umeng push SDK's IUmengRegisterCallback (com.umeng.message), which no public
// registry serves: the answer to PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
