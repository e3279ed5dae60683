/*
 * Reads facts about the running app from the package manager and the system: signing certificates,
 * version, package name, manifest meta-data and device memory. Each method takes a Context and
 * does its own lookup, keeping no state between calls. Most declare throws Exception and pass
 * lookup failures on to the caller.
 */
package com.fenvonia.app.fendevo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class AppUtil
{
    /**
     * Returns true when any signing certificate's subject equals the name the Android build tools
     * give their debug certificate. A missing package or an unparsable certificate is swallowed
     * and yields false.
     */
    public static boolean isDebuggable(Context con)
    {
        boolean isDebuggable = false;

        try
        {
            final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
            PackageInfo pinfo = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for ( int i = 0; i < signatures.length; i++ )
            {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                // X500Principal.equals compares canonical names, so differences in spacing or case
                // in the subject still match.
                if ( cert.getSubjectX500Principal().equals(DEBUG_DN) )
                {
                    isDebuggable = true;
                    break;
                }
            }
        }
        catch ( PackageManager.NameNotFoundException e )
        {
        }
        catch ( CertificateException e )
        {
        }
        return isDebuggable;
    }

    public static int getAppVersionCode(Context context) throws Exception
    {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getAppVersionName(Context context) throws Exception
    {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getAppPackageName(Context context) throws Exception
    {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * ApplicationInfo.metaData is null when the manifest declares no meta-data, and this call then
     * throws a NullPointerException. An absent key or a non-string value gives null.
     */
    public static String getMetaDataValue(Context context, String key) throws Exception
    {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
    }

    /**
     * Returns the Base64 text of a "SHA" digest of the first signing certificate, or an empty
     * string when the package lookup or the digest algorithm fails. Flag 0 is Base64.DEFAULT,
     * which wraps lines; a 20-byte digest becomes 28 characters plus a trailing newline.
     */
    public static String getAppKeyHash(Context context) throws Exception
    {
        try
        {
            String apkName = getAppPackageName(context);

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    apkName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for ( int i = 0; i < signatures.length; i++ )
            {
                Signature sig = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                return new String(Base64.encode(md.digest(), 0));
            }

        }
        catch ( PackageManager.NameNotFoundException e )
        {
            e.printStackTrace();
        }
        catch ( NoSuchAlgorithmException e )
        {
            e.printStackTrace();
        }

        return "";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static long getDeviceTotalMemory(Context context){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem;
    }
}
