/*
 * Text helpers for request signing and display. sign appends a fixed suffix to its input and
 * returns the lowercase MD5 hex of the result. The Base64 pair converts through the platform
 * default charset. formatDuration renders a count of seconds as clock-style text.
 */
package com.belnotia.app.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
	/*
	 * Format the duration time
	 * @param time as long;
	 * */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long time) {
        // Input is in seconds. For 3725, hours is 1, mins is 62 % 60 = 2 and seconds is 5, printed
        // as 01 : 02 : 05. For 125 the output is 02 : 05, with no hour field.
        long timesec = time;
        long mins = timesec / 60;
        long hours = mins / 60;
        mins = mins % 60;
        timesec = timesec % 60;
        if (hours > 0) {
            return String.format("%02d : %02d : %02d", hours, mins, timesec);
        } else {
            return String.format("%02d : %02d", mins, timesec);
        }

    }

    //MD5 hex digest of a string
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Each byte is masked to 0..255 and left-padded to two hex digits, so 0x0A becomes 0a
            // and the 16-byte digest always gives 32 characters.
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only if the runtime has no MD5 provider, in which case sign also returns null.
        return null;
    }

    public static String sign(String string) {
        String dataSign = salt(string);
        return md5(dataSign);
    }

    //string salt
    private static String salt(String string) {
        // The suffix is built from a code-point array, not a literal. fromCodes keeps only the low
        // 8 bits of each entry, so a value above 255 would wrap.
        int[] codes = new int[]{'s', 'a', 'l', 't', '0', '0'};
        return string + fromCodes(codes);
    }

    private static String fromCodes(int[] codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append((char) (codePoint & 0xFF));
        }
        return builder.toString();
    }

    public static String decodeBase64(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT));
    }

    /**
     * getBytes uses the platform default charset. DEFAULT mode wraps long output and ends it with
     * a newline, which callers of sign hash along with the rest.
     */
    public static String encodeBase64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

}
