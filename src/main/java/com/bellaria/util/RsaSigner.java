/*
 * Produces a Base64 SHA1-with-RSA signature of a text, using a private key given as a Base64
 * PKCS#8 string. Any failure prints the trace and returns null.
 */
package com.bellaria.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private static final String CHARSET_NAME = "UTF-8";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    public RsaSigner() {
    }

    public static String sign(String mchntTxt, String rsaPrivateKey){
        String result;
        try {
            // The key string must decode to PKCS#8 DER bytes; otherwise generatePrivate throws and
            // sign returns null.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Util.decode(rsaPrivateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            Signature signet = Signature.getInstance(SIGNATURE_ALGORITHM);
            signet.initSign(privateKey);
            // The text is signed as its UTF-8 bytes, so a verifier must use the same encoding.
            signet.update(mchntTxt.getBytes(CHARSET_NAME));
            result = Base64Util.encode(signet.sign());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
