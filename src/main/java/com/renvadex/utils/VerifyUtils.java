package com.renvadex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Input checks and small helpers used by forms and lists.
 */
public class VerifyUtils {
    /** Mainland mobile number: 11 digits starting 13x to 19x. */
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Landline: optional area code 0xx or 0xxx (with an optional '-') and a 7 or 8 digit number. */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};

    /**
     * True when value holds nothing: null, blank text, or the text "null" (what String.valueOf
     * gives for a missing value and what some server fields carry).
     */
    public static boolean isNull(Object value) {
        if (value == null) {
            return true;
        }
        String text = value.toString().trim();
        return text.length() == 0 || "null".equalsIgnoreCase(text);
    }

    public static boolean isCellPhone(String phone) {
        return phone != null && CELL_PHONE.matcher(phone.trim()).matches();
    }

    public static boolean IsTelephone(String phone) {
        return phone != null && TELEPHONE.matcher(phone.trim()).matches();
    }

    /** True when a network connection is up. */
    @SuppressWarnings("deprecation")
    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the file name ends in a picture suffix (case ignored). */
    public static boolean isImage(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static int dp2px(Context context, int dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    /**
     * Makes checkBox show (checked) or hide (unchecked) the password in editText, keeping the
     * cursor at the end. The current state of the box is applied at once.
     */
    public static void initChea(final EditText editText, CheckBox checkBox) {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editText.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
            }
        };
        checkBox.setOnCheckedChangeListener(listener);
        listener.onCheckedChanged(checkBox, checkBox.isChecked());
    }

    /**
     * A countdown of seconds as text: "HH:mm:ss", with "N天" in front when a day or more is left;
     * zero or less gives "00:00:00".
     */
    public static String getTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = seconds / 3600 % 24;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        String clock = String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + clock : clock;
    }

    /**
     * Number of calendar days a trip covers, first and last day included, from the date parts
     * ("yyyy-MM-dd", anything after a space ignored) of start and end: "2020-05-01 08:00" to
     * "2020-05-03 18:00" gives 3. Text that is not such a date gives 0.
     */
    public static long setTimeDay(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            Date startDate = format.parse(start.trim().split(" ")[0]);
            Date endDate = format.parse(end.trim().split(" ")[0]);
            // rounding absorbs a daylight-saving hour between the two midnights
            long days = Math.round((endDate.getTime() - startDate.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
            return days + 1;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
