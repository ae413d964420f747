/*
 * Stand-in for cn.finalteam.toolsfinal.StringUtils (the toolsfinal library is not served on
 * Maven Central), used by utils.DeviceUtils. Only the member called is here.
 */
package cn.finalteam.toolsfinal;

public class StringUtils {

    /** True for null or text of length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
