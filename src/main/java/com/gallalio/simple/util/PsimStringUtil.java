/*
 * Small string helpers: one-decimal number formatting with a shared formatter, the app's version
 * name with each missing piece mapped to "", a two-stage integer check, and an uppercase hex MD5
 * digest.
 */
package com.gallalio.simple.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class PsimStringUtil {
    /**
     * "#.#" keeps at most one fractional digit and drops a trailing zero; with HALF_UP set below,
     * 2.25 gives "2.3" and 3.0 gives "3".
     */
    private static final DecimalFormat sDecimalFormat = new DecimalFormat("#.#");
    private static final Pattern sIntPattern;

    static {
        sDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // An optional sign and at least one digit. Length is unbounded here, so isInt also
        // checks that the value fits in an int.
        sIntPattern = Pattern.compile("^[-\\+]?[\\d]+$");
    }

    public static String format(double number){
        return sDecimalFormat.format(number);
    }

    /**
     * Returns "" rather than null whenever the context, package manager, package name, package
     * info or versionName is missing, or the package lookup fails.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        try {
            if (context.getPackageName() == null) {
                return "";
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * For example, "2147483648" passes the pattern but parseInt throws, so the result is false; a
     * null str makes matcher throw NullPointerException.
     */
    public static boolean isInt(String str) {
        if (!sIntPattern.matcher(str).matches()) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Null or empty input returns "" without hashing; otherwise the string is encoded with the
     * platform default charset before digesting.
     */
    public static String md5(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        MessageDigest messageDigest;
        StringBuilder md5Str = new StringBuilder();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(data.getBytes());
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and then "ff"; a
                // value like 10 gives "a" and is padded to "0a", so the 16 digest bytes yield 32
                // hex characters.
                int i = b & 0xFF;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }
                md5Str.append(hexString);
            }
            return md5Str.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
