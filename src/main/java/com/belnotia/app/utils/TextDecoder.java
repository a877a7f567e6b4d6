/*
 * Removes every "200" from the text, Base64-decodes the rest, then removes every "101" from the
 * decoded string.
 */
package com.belnotia.app.utils;

public class TextDecoder {
    public static String decode(String text) {
        return StringUtils.decodeBase64(text.replace(String.valueOf(200), "")).replace("101", "");
    }
}
