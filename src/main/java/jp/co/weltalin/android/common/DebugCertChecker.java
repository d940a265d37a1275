/*
 * Decides whether an installed package was signed with a debug certificate. hasDebugSignature asks
 * the PackageManager for the package's signatures, parses each one as an X.509 certificate and
 * looks for an Android debug issuer. isDebugApp runs that check once for the caller's own package
 * and keeps the answer in a static cache for the rest of the process.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class DebugCertChecker {

    /**
     * -1 means not checked yet, 1 means debug-signed and 0 means not; the first isDebugApp call
     * fixes the value, whatever Context later calls pass.
     */
    private static int cachedResult = -1;

    public static boolean isDebugApp(Context context) {
        if (cachedResult == -1) {
            cachedResult = hasDebugSignature(context, context.getPackageName())  ? 1:0;
        }
        return (cachedResult == 1) ? true : false;
    }

    public static boolean hasDebugSignature(Context context, String targetPackageName) {
        PackageManager pm;
        pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(
                    targetPackageName, PackageManager.GET_SIGNATURES);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            for (Signature sign : pkgInfo.signatures) {
                byte[] rawCert = sign.toByteArray();
                InputStream certStream = new ByteArrayInputStream(rawCert);

                Certificate cert = cf.generateCertificate(certStream);
                if (cert instanceof X509Certificate) {
                    X509Certificate x509cert = (X509Certificate) cert;
                    String issuer = x509cert.getIssuerX500Principal().getName();
                    // The match is a substring test on the issuer's distinguished name, so the
                    // first certificate whose issuer contains this text decides true; a missing
                    // package or an unparsable certificate ends in false.
                    if (issuer.contains("CN=Android Debug")) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return false;
    }

}
