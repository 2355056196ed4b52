/*
 * Builds two RSA public keys from Base64-encoded X.509 data embedded in the constructor and stores
 * them as primaryKey and fallbackKey. Failures are printed rather than thrown, which leaves the
 * affected field null.
 */
package com.melrodor.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public final class KeyHolder {
    public static KeyHolder instance;

    public PublicKey primaryKey = null;
    //备份公钥
    public PublicKey fallbackKey = null;

    public KeyHolder() {
        try {
            try {
                // 客户端用公钥进行 RSA 加密，公钥以 X509EncodedKeySpec 形式、Base64 编码保存
                byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNFGdEpQ1d8cPqekvvEDQyBGnI\nKwvjX9o3OmnnqWMGbIiFYIpc21QeG7aqizuWdXlgS5M9rstDfHQfG/AaPElJ7Yix\nBCau4hdVwFpRmb9NIuqavDeHKP9BKPZ01Ra5/666NGKBqmkRRer3lBCe6EKNUc2U\n/DZg6U/Q3CTPiORt/wIDAQAB",
                        Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(keyBytes);
                // Only a NullPointerException is handled here. Any other failure, such as an
                // invalid key spec, jumps to the outer catch and skips the fallback key as well.
                primaryKey = keyFactory.generatePublic(encodedKeySpec);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            // fallbackKey is still null here, so the second key is always attempted unless the
            // first step threw something other than a NullPointerException.
            if (null == fallbackKey) {
                try {
                    byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuyqBGJVxu+5Z2ZwItIhl\noxI53CVpYUR3OWAQyAQNcMhDDf3nGsxLLHP8kGWqrpLn1uAIgI+EIAl0sM+i1leD\nFD+sYU2rkUVZgpwO7ly+THBFw/YcZNwS094NBdhzxmCCFbCKHVNzDLirlV9T2q4k\nJhjaEmyCOtSU6+mdjcHhbcbF6lKYx8tfQlpPmyM5suFY138qtEoB4b+q/j8q22MI\naUotg1Av257RuMh97hAwoi5D7HS5LH0piLIN/au/X08rxbXnWNdgQtFtUeCNy3vw\nkO0ykg5qH942X8poQ+a9GgBUeDBpY4GSIv6/qq+zJxiJxpoL0SGKAP3FlcuLr07f\nxwIDAQAB",
                            Base64.DEFAULT);
                    KeyFactory kf = KeyFactory.getInstance("RSA");
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                    fallbackKey = kf.generatePublic(keySpec);
                } catch (NullPointerException e) {
                    // Rewrapped with a message so the outer catch prints it instead of the bare
                    // null pointer.
                    throw new Exception("公钥输入流为空");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
