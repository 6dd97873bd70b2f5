/*
 * Parses a float from any string by keeping only digits and dots, with the last dot used as the
 * decimal point; failure yields 0f.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberParser {
    /**
     * 将任意字符串解析为float类型（非法返回0f）
     * @param originStr 待解析的原始字符串
     */
    public static float parseFloat(String originStr) {
        try {
            Pattern pattern = Pattern.compile("[^0-9.]");
            Matcher matcher = pattern.matcher(originStr);
            String dstStr = matcher.replaceAll("");
            int lastIndex = dstStr.lastIndexOf(".");
            if (lastIndex != -1) {
                // Earlier dots are dropped: "1.2.3" becomes "12.3", and "$4.50" becomes "4.50".
                dstStr = dstStr.substring(0, lastIndex).replaceAll("[.]", "") + "." + dstStr.substring(lastIndex + 1);
            }
            // A null input throws at the matcher and an empty result, e.g. from "abc", throws
            // here; both end in 0f.
            return Float.parseFloat(dstStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }
}
