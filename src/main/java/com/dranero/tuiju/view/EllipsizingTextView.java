/*
 * Text view that shortens its own text and appends a fixed call-to-action suffix. It does this
 * when the laid-out text needs more than maxLines or the last allowed line is ellipsized. The
 * check runs in onDraw, before the normal drawing.
 */
package com.dranero.tuiju.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * desc   :  展开收起
 */
public class EllipsizingTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "点我查看详情>>>";

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        // instanceof is false for null, so a null text skips the check; a null layout means the
        // text has not been laid out yet.
        if (text instanceof CharSequence && layout != null) {
            layout.getLineEnd(getMaxLines() - 1);
            int lineCount = layout.getLineCount();
            if (lineCount > getMaxLines() || layout.getEllipsisCount(getMaxLines() - 1) > 0) {
                // TextUtils.ellipsize fits the text into a single line of the given width, so the
                // result is about one line long before the suffix is added, whatever maxLines is.
                text = TextUtils.ellipsize(text, getPaint(), layout.getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END);
                text = TextUtils.concat(text, ELLIPSIS);
                // setText replaces the stored text and requests a new layout, so the view no
                // longer holds the full original text.
                setText(text);
            }
        }
        super.onDraw(canvas);
    }

}
