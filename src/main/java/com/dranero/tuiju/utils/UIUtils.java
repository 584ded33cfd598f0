/*
 * Static, independent view helpers: dp-to-pixel conversion, clipboard copy with a toast, hiding
 * the keyboard, today's date, screen sizes, and 分 to 元 formatting. The methods that take a Context
 * read system services or display metrics from it.
 */
package com.dranero.tuiju.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UIUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5, which is 28 px instead of a truncated 27.
        return (int) (dpValue * density + 0.5f);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast fires after every call, whatever text was copied.
        ToastUtils.show("复制成功");
    }

    public static void hideInputSoft(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe.
        // Locale.getDefault chooses the digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static int getScreenWidth(Context context) {
        // widthPixels is the app's display area, which may exclude space taken by system bars.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The full screen height, system bars included.
     */
    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 分转元, e.g. 1050 gives "10.5".
     */
    public static String convertFenToYuan(int fen) {
        // valueOf(fen, 2) divides by 100 exactly, so 1000 gives 10.00, which strips to 1E+1.
        // toPlainString then prints 10 rather than the exponent form toString would give.
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }
}
