/*
 * Lists the payment channels; each constant carries a string code equal to its own name, which
 * `getCode` returns.
 */
package com.bellaria.activity;

public enum PayMode {
    WEIXIN("WEIXIN"),
    UNION("UNION"),
    NEWALI("NEWALI"),
    LIANLIAN("LIANLIAN"),
    LIANLIANAUTH("LIANLIANAUTH"),
    MERGE("MERGE"),
    MERGEAUTH("MERGEAUTH");

    private String code;

    PayMode(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }

}
