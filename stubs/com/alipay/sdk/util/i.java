// Stand-in for the Alipay SDK utilities the H5 auth page calls: URL check, user-agent suffix, app signature lookup.
package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

public class i {

    /** An installed app's signing certificate. */
    public static final class a {
        public final byte[] a;

        a(byte[] certificate) {
            this.a = certificate;
        }
    }

    /** Whether the page may open this URL: an http(s) address with a host. */
    public static boolean b(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /** The suffix appended to the web view's user agent. */
    public static String c(Context context) {
        return " AlipaySDK(" + context.getPackageName() + "/h5)";
    }

    /** The signing certificate of the installed package, or null when it is not installed. */
    public static a a(Context context, String packageName) {
        try {
            return new a(context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /** The hex modulus of the certificate's RSA public key, or null when it has none. */
    public static String a(byte[] certificate) {
        try {
            PublicKey key = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey();
            return key instanceof RSAPublicKey ? ((RSAPublicKey) key).getModulus().toString(16) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
