/*
 * Produces a Base64 signature for a request parameter string, using an RSA private key embedded in
 * the class. sign gets the key from getPrivateKey, which decodes and parses it once and caches it
 * in a static field, and then creates a new Signature on every call. Any failure in key parsing or
 * signing surfaces as an IllegalStateException instead of a checked exception.
 */
package com.lanravan.morelanguage.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Request signing: SHA256withRSA over the UTF-8 bytes of the param JSON, Base64 without line
 * breaks. The server checks it with the matching public key.
 */
public class RSAUtils {
    private static final String ALGORITHM = "SHA256withRSA";
    // PKCS#8 DER, base64.
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgAXAeRPOPX656eRKfaXak98wcIAORRTHue2XLwZGPDgJ6h+OpX8n+EBCFH8rMiZufLbjolSjOuFQbz2hyoPZQCyy1MiDl/DQWanwR439a5RaXB/G26rqatfgPmcHOZlaDGNqwYU6Y3KhVXDMq1frr3N49AtcRJzZBYia7ydfjlDxPAVmGK6NfPWFVJWrPCJo1AQ/+vz76g7Wy19C0n5gQCRQ1rX9MovfktBl+xU7TNDbrbB2kJVfiZ1R+DTnXhTsNxZJ3yJCWqKdKoLBroFZXrQr/4xPQioWhoAb5m8PP/9NVzKO29F/YEm/7zZNS32re2ts2LzzjbeRPw26oSakVnCMX1o7vR+ANM/Ibu31ADXKAH2KjJ7Lvcrz+oBWQ5r6BPdqJPrlnOfcJ7zgYba26AWmpaGYR2ItefTsHpM8FSXaf2PQDg7nmuBefoiko+CMYtiHqOS55tDsQzU7HRDlA37AqOd6AwOgpknhtLAyyK0nIGOdnXVCm9O+fPdLQvf09kZo5sqXa3Gj1Q2bJ6OGjP7CloAIEXEXKUNeOTIkKO5AW/70dklGt4IwEnTQARSobhQNi9pG2sI/gbwF76w6/CTceddjAZahaGCMalo79utYxkooyq83WiCOX7INAkdjZcgjEbR1DGtBe7uLvt6kjv7EsOXqe8km5f9H0hxb25tRukT9trxzUpDLRv6vfpG8gxbgIlvZq899wxZMXw7DVopCeYnt3X/o+ERq9sKGRjcgLKuTnmZoW5GJClhXbBSl78b2/GyLr04AVqRN7MGX6ofHuGpdmy+dWPqI3a=";
    /**
     * Cached after the first successful parse. It stays null if parsing throws, so the next call
     * tries again.
     */
    private static PrivateKey privateKey;

    /**
     * synchronized so that concurrent first calls parse the key only once and never see a half-set
     * field.
     */
    private static synchronized PrivateKey getPrivateKey() throws Exception {
        if (privateKey == null) {
            // Base64.DEFAULT decoding also accepts line breaks inside the constant.
            byte[] der = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return privateKey;
    }

    /**
     * Signs param exactly as it will be sent (null counts as "").
     */
    public static String sign(String param) {
        try {
            // A new Signature is made on every call because a Signature object holds state between
            // update and sign and is not meant to be shared across threads.
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(getPrivateKey());
            // UTF-8 is fixed so the signed bytes do not depend on the device's default charset.
            // The string must be exactly the text that is sent.
            signature.update((param == null ? "" : param).getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Wrapped as an unchecked exception, so callers need no try block, but a failure
            // throws at runtime out of the request code.
            throw new IllegalStateException("signing failed", e);
        }
    }
}
