/*
 * Draws a loyalty gauge. The setters store max, progress and balance, then call invalidate. Each
 * onDraw pass works out the square arc bounds from the current size and padding, then draws the
 * full track, the filled share on top of it and the balance text in the centre. The paints and the
 * stroke width are fixed once in the constructor. Only invalidate is needed because the measured
 * size never depends on these values.
 */
package com.soltatix.orderingapplib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.MyUtils;

/**
 * A 270 degree arc, open at the bottom, filled in proportion to progress / max, with the balance
 * text in its middle (loyalty screens).
 */
public class ArcProgress extends View {

    /**
     * Angles run clockwise from three o'clock, so 135 starts at the lower left and 270 more ends
     * at 45, the lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final int defaultSize;

    private int max = 100;
    private float progress = 0f;
    private String balance = "";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = dp(10);
        defaultSize = (int) dp(180);

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.munchAddonHeader));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.munchSecondary));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        textPaint.setColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The text shown in the middle, e.g. the formatted loyalty amount.
     */
    public void setBalance(String balance) {
        this.balance = balance == null ? "" : balance;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes defaultSize under UNSPECIFIED, the smaller of it and the spec size
        // under AT_MOST, and the spec size under EXACTLY; width and height are resolved apart, so
        // the view can end up non-square.
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc fits the largest square inside the padding, centred along the longer axis, and
        // is inset by half the stroke so the stroke stays inside that square: 180 by 180 with no
        // padding and a 10px stroke gives the rectangle 5,5 to 175,175.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + strokeWidth / 2;
        arcRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, backgroundPaint);

        // Progress beyond max fills the arc; a max of 0 or less leaves it empty.
        float ratio = max > 0 ? Math.max(0f, Math.min(progress / max, 1f)) : 0f;
        // For example, progress 30 with max 120 gives a ratio of 0.25 and a sweep of 67.5 degrees;
        // negative progress clamps to 0, so no fill is drawn.
        if (ratio > 0f) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);
        }

        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the text's vertical middle sits on the arc's centre.
        float textY = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(balance, arcRect.centerX(), textY, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
