/*
 * Draws a half-circle gauge that shows a minute count as an arc and as "h : mm" text, with a red
 * reserve segment, an optional +1h band, and an icon with a label, all configured from XML
 * attributes. The constructor reads the attributes and decodes the icons, init() builds the
 * paints, onSizeChanged() fits a 2:1 drawing box, and onDraw() paints everything from the current
 * fields on every pass. When the value lies in (0, blinkValue], onDraw() starts a background
 * thread. Every 500 ms that thread asks the UI thread to redraw with the red phase toggled, until
 * the value leaves that range or the view is detached.
 */
package com.fs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class TachoChart extends View {

    private Paint textPaint;
    private Paint textRedPaint;
    private Paint textValueBlackPaint;
    private Paint textValueRedPaint;
    private Paint greyFillPaint;
    private Paint greenFillPaint;
    private Paint redFillPaint;
    private Paint randFillPaint;
    private Paint bgFillPaint;
    private Paint imgPaint;
    private Paint greenStrokePaint;
    private Paint redStrokePaint;
    /**
     * Size of the 2:1 box computed in onSizeChanged(); onDraw() derives radius and centre from
     * drawingHeight alone.
     */
    private int drawingHeight, drawingWidth;
    private float radius;
    private float cx, cy;
    private DisplayMode currentDisplayMode = DisplayMode.DAY;
    private String label = "";
    private int maxValue;
    private int reserveValue;
    /**
     * Upper bound of the range (0, blinkValue] in which the blink thread keeps running.
     */
    private int blinkValue = 5;
    private boolean withAdditionalTime = false;
    private boolean isDrivingAdditionalHour = false;
    /**
     * Normal-state icon; the night and day modes replace it, while wheelImgRed stays as decoded in
     * the constructor.
     */
    private Bitmap wheelImg;
    private Bitmap wheelImgRed;
    private int wheelImgSize = 38;
    /**
     * Holds a drawable ID; the constructor may first read a plain integer from XML and map it to
     * the day or week drawable.
     */
    private int wheelImgResource = R.drawable.wheel_dark;
    private int wheelImgResourceRed = R.drawable.wheel_red;
    private int width;
    private int height;
    private int textValueSize = 25;
    private int smallTextSize = 20;
    private int value = 0;
    private Activity parentActivity;
    /**
     * Offset of the 2:1 drawing box inside the padded area, set by onSizeChanged().
     */
    private int left;
    private int top;
    /**
     * Written on the UI thread and read in the loop of the blink thread, hence volatile; true
     * while that thread should keep looping.
     */
    private volatile boolean blinking = false;
    /**
     * Set by blink() for a single frame; onDraw() clears it at its end and setValue() clears it
     * too.
     */
    private boolean blinkingMode = false;
    /**
     * Blink phase, flipped only inside the task posted to the UI thread; with blinkingMode it
     * selects the red paints and the red icon.
     */
    private boolean isRed = false;

    /**
     * The context is cast to Activity, so inflating with any other context type throws here; the
     * Activity supplies resources and runOnUiThread() for blinking.
     */
    public TachoChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        parentActivity = (Activity) context;
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TachoChart, 0, 0);
        try {
            label = arr.getString(R.styleable.TachoChart_label);
            // Keeps label non-null so that replaceAll() in onDraw() can run on it.
            if (label == null) label = "";
            maxValue = arr.getInt(R.styleable.TachoChart_maxValue, 100);
            reserveValue = arr.getInt(R.styleable.TachoChart_reserveValue, 30);
            withAdditionalTime = arr.getBoolean(R.styleable.TachoChart_withAdditionalTime, false);
            value = arr.getInt(R.styleable.TachoChart_value, 0);
            blinkValue = arr.getInt(R.styleable.TachoChart_blinkValue, 5);
            isDrivingAdditionalHour = arr.getBoolean(R.styleable.TachoChart_isDrivingAdditionalHour, false);
            wheelImgSize = arr.getInt(R.styleable.TachoChart_wheelImgSize, 38);
            textValueSize = arr.getInt(R.styleable.TachoChart_textValueSize, 25);
            smallTextSize = arr.getInt(R.styleable.TachoChart_smallTextSize, 20);
            wheelImgResource = arr.getInt(R.styleable.TachoChart_wheelImgResource, R.drawable.wheel_dark);
            wheelImgResourceRed = arr.getInt(R.styleable.TachoChart_wheelImgResourceRed, R.drawable.wheel_red);
            // The attribute is read as an int, so it holds either a drawable ID (the default) or a
            // value matching the day_dark/week_dark integer resources; a match is swapped for the
            // matching drawable, and anything else is used as a drawable ID as given.
            if (wheelImgResource == parentActivity.getResources().getInteger(R.integer.day_dark))
                wheelImgResource = R.drawable.day_dark;
            else if (wheelImgResource == parentActivity.getResources().getInteger(R.integer.week_dark))
                wheelImgResource = R.drawable.week_dark;
            if (wheelImgResourceRed == parentActivity.getResources().getInteger(R.integer.day_red))
                wheelImgResourceRed = R.drawable.day_red;
            else if (wheelImgResourceRed == parentActivity.getResources().getInteger(R.integer.week_red))
                wheelImgResourceRed = R.drawable.week_red;
            wheelImg = BitmapFactory.decodeResource(parentActivity.getResources(),wheelImgResource);
            wheelImgRed = BitmapFactory.decodeResource(parentActivity.getResources(),wheelImgResourceRed);
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        } finally {
            // Recycling in finally releases the TypedArray even when reading fails.
            arr.recycle();
        }
        // Runs after the attributes are read because the text paints take smallTextSize and
        // textValueSize.
        init();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        // A new label can change the drawn text, so a redraw and a layout pass are both requested.
        invalidate();
        requestLayout();
    }

    public int getValue() {
        return value;
    }

    /**
     * Cancels a pending blink frame, so the next draw shows the new value in its normal colours
     * unless it is 0; that draw also decides whether blinking starts or stops.
     */
    public void setValue(int value) {
        this.blinkingMode = false;
        this.value = value;
        invalidate();
        requestLayout();
    }

    /**
     * Recolours the shared paints in place and swaps to the light variant of the current icon;
     * wheelImgResource is left as the dark drawable so setDayMode() can map back. The change shows
     * on the next draw.
     */
    public void setNightMode() {
        currentDisplayMode = DisplayMode.NIGHT;
        bgFillPaint.setColor(0xff020f22);
        textPaint.setColor(Color.WHITE);
        textValueBlackPaint.setColor(Color.WHITE);
        int resourceID;
        // Any icon other than day_dark or week_dark gets wheel_light, including a custom resource
        // from XML.
        if (wheelImgResource == R.drawable.day_dark)
            resourceID = R.drawable.day_light;
        else if (wheelImgResource == R.drawable.week_dark)
            resourceID = R.drawable.week_light;
        else
            resourceID = R.drawable.wheel_light;
        wheelImg = BitmapFactory.decodeResource(parentActivity.getResources(), resourceID);
    }

    public void setDayMode() {
        currentDisplayMode = DisplayMode.DAY;
        bgFillPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textValueBlackPaint.setColor(Color.BLACK);
        int resourceID;
        if (wheelImgResource == R.drawable.day_dark)
            resourceID = R.drawable.day_dark;
        else if (wheelImgResource == R.drawable.week_dark)
            resourceID = R.drawable.week_dark;
        else
            resourceID = R.drawable.wheel_dark;
        wheelImg = BitmapFactory.decodeResource(parentActivity.getResources(), resourceID);
    }

    /**
     * Divisor in onDraw() that maps the value to an angle, so it must be positive.
     */
    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getReserveValue() {
        return reserveValue;
    }

    /**
     * The red arc covers values up to reserveValue; above it the green arc grows on and the red
     * part stays at the start.
     */
    public void setReserveValue(int reserveValue) {
        this.reserveValue = reserveValue;
    }

    public boolean isWithAdditionalTime() {
        return withAdditionalTime;
    }

    public void setWithAdditionalTime(boolean withAdditionalTime) {
        this.withAdditionalTime = withAdditionalTime;
    }

    public int getBlinkValue() {
        return blinkValue;
    }

    public void setBlinkValue(int blinkValue) {
        this.blinkValue = blinkValue;
    }

    public boolean isDrivingAdditionalHour() {
        return isDrivingAdditionalHour;
    }

    public void setDrivingAdditionalHour(boolean isDrivingAdditionalHour) {
        this.isDrivingAdditionalHour = isDrivingAdditionalHour;
    }

    /**
     * Marks the next draw as a blink frame; the blink thread calls this every 500 ms, and isRed
     * decides whether that frame is red.
     */
    public void blink() {
        this.blinkingMode = true;
        invalidate();
        requestLayout();
    }

    /**
     * The colours set here are the day colours; setNightMode() and setDayMode() later recolour
     * bgFillPaint, textPaint and textValueBlackPaint.
     */
    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(smallTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textRedPaint.setColor(0xffce2405);
        textRedPaint.setTextAlign(Paint.Align.CENTER);
        textRedPaint.setTextSize(16);
        textRedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textValueBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textValueBlackPaint.setColor(Color.BLACK);
        textValueBlackPaint.setTextAlign(Paint.Align.CENTER);
        textValueBlackPaint.setTextSize(textValueSize);
        textValueBlackPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textValueRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textValueRedPaint.setColor(Color.RED);
        textValueRedPaint.setTextAlign(Paint.Align.CENTER);
        textValueRedPaint.setTextSize(textValueSize);
        textValueRedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        greyFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyFillPaint.setStyle(Paint.Style.FILL);
        greyFillPaint.setColor(0xffd8d8d8);
        greenFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenFillPaint.setStyle(Paint.Style.FILL);
        greenFillPaint.setColor(0xff5cc64e);
        redFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redFillPaint.setStyle(Paint.Style.FILL);
        redFillPaint.setColor(0xffce2405);
        bgFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgFillPaint.setStyle(Paint.Style.FILL);
        bgFillPaint.setColor(Color.WHITE);
        greenStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenStrokePaint.setStyle(Paint.Style.STROKE);
        greenStrokePaint.setColor(0xff5cc64e);
        greenStrokePaint.setStrokeWidth(2);
        redStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redStrokePaint.setStyle(Paint.Style.STROKE);
        redStrokePaint.setColor(0xffce2405);
        redStrokePaint.setStrokeWidth(2);
        imgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imgPaint.setAntiAlias(true);
        // Filtering smooths the icon when drawBitmap scales it into the wheelImgSize square.
        imgPaint.setFilterBitmap(true);
        imgPaint.setDither(true);
        int r = new Random().nextInt(1000);
        int g = (r * r) % 256;
        int b = (r + g) % 256;
        r = r % 256;
        randFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        randFillPaint.setStyle(Paint.Style.FILL);
        randFillPaint.setColor(Color.argb(255, r, g, b));
    }

    /**
     * Treats value as minutes: 125 gives h=2, m=5, so " 2 : 05". Hours below 10 get a leading
     * space. Java division truncates toward zero, so -5 gives h=0 and m=-5, which is clamped to "
     * 0 : 00".
     */
    private String valueToString() {
        int h = value / 60;
        int m = value % 60;
        if (m < 0) m = 0;
        return (h < 10 ? " " + h : h) + " : " + (m < 10 ? "0" + m : m);
    }

    /**
     * Width is the offered size in every mode. Height is too, except when unspecified, where it
     * becomes half the width to match the 2:1 box; for example, width 400 gives height 200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //width
        int chosenWidth;
        if (widthMode == MeasureSpec.EXACTLY)
            chosenWidth = widthSize;
        else if (widthMode == MeasureSpec.AT_MOST)
            chosenWidth = widthSize;
        else
            chosenWidth = widthSize;
        //height
        int chosenHeight;
        if (heightMode == MeasureSpec.EXACTLY)
            chosenHeight = heightSize;
        else if (heightMode == MeasureSpec.AT_MOST)
            chosenHeight = heightSize;
        else
            chosenHeight = chosenWidth / 2;
        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fits the largest 2:1 box into the padded area. For 500x200, left = (500-400)/2 = 50 and
        // the box is 400x200, centred horizontally. For 300x400, top = 400-150 = 250 and the box
        // is 300x150, aligned to the bottom.
        width = w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();
        if (width >= height * 2) {
            left = (width - height * 2) / 2;
            top = 0;
            width = height * 2;
        } else {
            left = 0;
            top = height - width / 2;
            height = width / 2;
        }
        drawingHeight = height;
        drawingWidth = width;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        float progressSweepAngle;
        final float progressAngle;
        final float reserveAngle;
        int imgHeight = wheelImgSize;
        int imgWidth = wheelImgSize;

        // Starts one thread when the value enters (0, blinkValue]; the flag stops later draws from
        // starting a second one. A value of 0 or above blinkValue ends the loop, and a negative
        // value leaves the flag as it is.
        if (!blinking && value > 0 && value <= blinkValue) {
            blinking = true;
            new Thread(this::blinkingProcess).start();
        } else if (value == 0 || value > blinkValue) {
            blinking = false;
        }

        // With h = 200: radius = 150, cx = left + 200 (the middle of the 400-wide box), cy = top +
        // 150.
        radius = drawingHeight * 0.75f;
        cx = (float) (left + radius + drawingHeight * 0.25);
        cy = top + radius;
        if (!isDrivingAdditionalHour) {
            // Canvas angles start at 3 o'clock and run clockwise, so the gauge goes from 160.5°
            // through 270° (top) to 19.5°, a range of 360 + 19.5 - 160.5 = 219°.
            float startAngle = 160.5f;
            float endAngle = 19.5f;
            float drawingRange = 360 + endAngle - startAngle;
            // With maxValue 100: value 50 gives 160.5 + 109.5 = 270 (top), and value 100 gives
            // 379.5 % 360 = 19.5.
            float currentAngle = (startAngle + value * drawingRange / maxValue) % 360;
            // min() caps the red segment at the reserve, so above the reserve it stops at the
            // reserve angle.
            float reserveValueAngle = (startAngle + Math.min(value, reserveValue) * drawingRange / maxValue) % 360;
            float reserveValueSweepAngle = reserveValueAngle - startAngle;
            // An angle below 30 means the modulo has wrapped past 360; for value 100 the sweep is
            // 19.5 + 360 - 160.5 = 219.
            if (currentAngle < 30f) {
                progressSweepAngle = currentAngle + 360f - startAngle;
            } else {
                progressSweepAngle = currentAngle - startAngle;
            }
            // Measured from 90° so that sin and cos in the needle endpoint give (cx + r·cos θ, cy
            // + r·sin θ), the point at canvas angle θ.
            progressAngle = (float) (((90 - currentAngle) * Math.PI) / 180);
            reserveAngle = (float) (((90 - reserveValueAngle) * Math.PI) / 180);
            //additional time
            if (withAdditionalTime) {
                // Both rectangles are centred on (cx, cy). With h = 200 the outer radius is 150 +
                // 25 = 175 and the inner is 150 + 12.5 = 162.5. The green sector covered by the
                // background sector leaves a band from 130° to 180°, just outside the main disc.
                float additionalProgresSize = drawingHeight * 0.25f;
                float additional_cx = left + additionalProgresSize * 0.5f;
                float additional_radius = (float) (radius + additionalProgresSize * 0.5);
                float additional_cy = (float) (top - additionalProgresSize * 0.5);

                float additional_cxBg = left + additionalProgresSize * 0.75f;
                float additional_radiusBg = (float) (radius + additionalProgresSize * 0.25);
                float additional_cyBg = (float) (top - additionalProgresSize * 0.25);

                RectF rect = new RectF(additional_cx,
                        additional_cy,
                        additional_cx + additional_radius * 2,
                        additional_cy + additional_radius * 2);
                RectF rectBg = new RectF(additional_cxBg,
                        additional_cyBg,
                        additional_cxBg + additional_radiusBg * 2,
                        additional_cyBg + additional_radiusBg * 2);

                canvas.drawArc(rect, 130f, 50f, true, greenFillPaint);
                canvas.drawArc(rectBg, 130f, 50f, true, bgFillPaint);
                canvas.drawText("+1h", left + additionalProgresSize * 0.5f, cy - 5, textPaint);
            }

            // Painted back to front: grey disc, arc sectors, a background disc at 0.9r that leaves
            // a coloured rim, the 0.82r inner disc, a 4° notch at the arc tip, the needle, and a
            // 0.5r background disc that hides the inner half of the needle.
            canvas.drawCircle(cx, cy, radius, greyFillPaint);

            float progressDrawingLeft = drawingHeight * 0.25f;
            RectF rect = new RectF(left + progressDrawingLeft,
                    top,
                    left + progressDrawingLeft + radius * 2,
                    top + radius * 2);
            // Red is drawn after green, so the first part of a green arc stays red up to the
            // reserve angle.
            if (value > reserveValue) {
                canvas.drawArc(rect, startAngle, progressSweepAngle, true, greenFillPaint);
            }
            canvas.drawArc(rect, startAngle, reserveValueSweepAngle, true, redFillPaint);
            canvas.drawCircle(cx, cy, radius * 0.9f, bgFillPaint);
            // The inner ring turns red at zero and on every red blink frame.
            canvas.drawCircle(cx, cy, radius * 0.82f, (value == 0 || (blinkingMode && isRed)) ? redFillPaint : greyFillPaint);
            // A 4° background sector cut at the arc tip marks the current position as a gap in the
            // rim.
            canvas.drawArc(rect, startAngle + progressSweepAngle, 4, true, bgFillPaint);

            if (value > reserveValue) {
                canvas.drawLine(cx, cy, (float) (cx + radius * Math.sin(progressAngle)), (float) (cy + radius * Math.cos(progressAngle)), greenStrokePaint);
            } else {
                canvas.drawLine(cx, cy, (float) (cx + radius * Math.sin(reserveAngle)), (float) (cy + radius * Math.cos(reserveAngle)), redStrokePaint);
            }

            canvas.drawCircle(cx, cy, radius * 0.5f, bgFillPaint);

            //draw value & label
            canvas.drawText(valueToString(), cx, (float) (cy + drawingHeight * 0.15), (value == 0 || (blinkingMode && isRed)) ? textValueRedPaint : textValueBlackPaint);

            // Dots don't count toward the shift: label "4.5" counts 2, moving the icon 10 px left
            // of centre. The label starts 45 px right of the left edge of the icon.
            int valuelessDotsLen = label.replaceAll("\\.", "").length();
            float imgX = cx - imgWidth / 2 - ((valuelessDotsLen > 0) ? valuelessDotsLen * 5 : 0);
            float imgY = cy - imgHeight;
            float textX = imgX + 45;
            Rect dst = new Rect((int) imgX, (int) imgY,
                    (int) (imgX + imgWidth), (int) (imgY + imgHeight));

            // A null source rectangle scales the whole bitmap into dst.
            canvas.drawBitmap((value == 0 || (blinkingMode && isRed)) ? wheelImgRed : wheelImg, null, dst, imgPaint);
            canvas.drawText(label, textX, cy - 20, (value == 0 || (blinkingMode && isRed)) ? textRedPaint : textPaint);
        } else {
            // The +1h band uses the same concentric geometry as above, but here it shows progress,
            // and the main gauge is drawn without an arc or needle.
            float additionalProgresSize = drawingHeight * 0.25f;
            float additional_cx = left + additionalProgresSize * 0.5f;
            float additional_radius = (float) (radius + additionalProgresSize * 0.5);
            float additional_cy = (float) (top - additionalProgresSize * 0.5);

            float additional_cxBg = left + additionalProgresSize * 0.75f;
            float additional_radiusBg = (float) (radius + additionalProgresSize * 0.25);
            float additional_cyBg = (float) (top - additionalProgresSize * 0.25);

            // Sweep = 33 + value·17/60, drawn from 130°: value 0 gives 33°, 30 gives 41.5°, and 60
            // fills the whole 50° band.
            float startAngle = 33;
            float endAngle = 50;
            float dArc = endAngle - startAngle;
            progressSweepAngle = startAngle + value * dArc / 60;

            RectF rect = new RectF(additional_cx,
                    additional_cy,
                    additional_cx + additional_radius * 2,
                    additional_cy + additional_radius * 2);
            RectF rectBg = new RectF(additional_cxBg,
                    additional_cyBg,
                    additional_cxBg + additional_radiusBg * 2,
                    additional_cyBg + additional_radiusBg * 2);

            // draw circle
            canvas.drawArc(rect, 130f, 50f, true, greyFillPaint);
            canvas.drawArc(rect, 130f, progressSweepAngle, true, redFillPaint);
            // The background sector over both coloured sectors cuts them down to the outer band.
            canvas.drawArc(rectBg, 130f, 50f, true, bgFillPaint);

            canvas.drawCircle(cx, cy, radius, greyFillPaint);
            canvas.drawCircle(cx, cy, radius * 0.9f, bgFillPaint);
            canvas.drawCircle(cx, cy, radius * 0.82f, (value == 0 || (blinkingMode && isRed)) ? redFillPaint : greyFillPaint);
            canvas.drawCircle(cx, cy, radius * 0.5f, bgFillPaint);

            // draw text
            canvas.drawText("+1h", left + 0.5f * additionalProgresSize, cy - 5, textPaint);
            canvas.drawText(valueToString(), cx, (float) (cy + drawingHeight * 0.15), (value == 0 || (blinkingMode && isRed)) ? textValueRedPaint : textValueBlackPaint);

            int valuelessDotsLen = label.replaceAll("\\.", "").length();
            float imgX = cx - imgWidth / 2 - ((valuelessDotsLen > 0) ? valuelessDotsLen * 5 : 0);
            float imgY = cy - imgHeight;
            float textX = imgX + 45;
            Rect dst = new Rect((int) imgX, (int) imgY,
                    (int) (imgX + imgWidth), (int) (imgY + imgHeight));

            canvas.drawBitmap((value == 0 || (blinkingMode && isRed)) ? wheelImgRed : wheelImg, null, dst, imgPaint);
            canvas.drawText(label, textX, cy - 20, (value == 0 || (blinkingMode && isRed)) ? textRedPaint : textPaint);
        }

        // Clearing here makes each blink() affect exactly one frame; the next blink() sets it
        // again.
        blinkingMode = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the blink loop; the next draw after reattaching starts it again if needed.
        blinking = false;
        super.onDetachedFromWindow();
    }

    /**
     * Sleeps 500 ms, then posts to the UI thread, where blinking is checked again because it may
     * have been cleared in the meantime. blink() only schedules the redraw, so that draw already
     * sees isRed flipped, and red and normal frames alternate.
     */
    private void blinkingProcess() {
        while (blinking) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            parentActivity.runOnUiThread(() -> {
                if (blinking) {
                    blink();
                    isRed = !isRed;
                }
            });
        }
    }

    /**
     * Recorded in currentDisplayMode by setNightMode() and setDayMode().
     */
    public enum DisplayMode {
        DAY,
        NIGHT
    }
}
