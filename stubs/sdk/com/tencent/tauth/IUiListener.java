// Stand-in for the Tencent QQ open SDK's IUiListener (com.tencent.tauth), which no public registry
// serves: the answer to a login or a share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
