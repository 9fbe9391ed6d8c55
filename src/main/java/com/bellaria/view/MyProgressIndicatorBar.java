/*
 * Draws a progress track: a background line, a foreground line scaled by the progress, a
 * pin-shaped indicator at the progress end, and six circular level markers with a name and a value
 * under each. Sizes and colors come from layout attributes with dp defaults, and obtainAttributes
 * must run before initPaint because the paints copy those values. onMeasure derives line_endX,
 * which onDraw and the marker helpers read. Callers set the marker values through setMemberLelvel
 * and pick a highlighted marker through reSetCircule, and each of these calls invalidate.
 */
package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.pinzhi.bshm.R;

public class MyProgressIndicatorBar extends ProgressBar {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF009DD9;
    private static final int DEFAULT_INDICATOR_HEIGHT = 40;
    private static final int DEFAULT_FORE_LINE_HEIGHT = 20, DEFAULT_BACK_LINE_HEIGHT = 20;
    private static final int DEFAULT_FORE_LINE_COLOR = 0xFF95CAFF, DEFAULT_BACK_LINE_COLOR = 0xFFFF8080;
    private static final int DEFAULT_VALUES = 20;
    private int position;
    private Paint indicator_paint;
    private int indicator_height = dp2px(DEFAULT_INDICATOR_HEIGHT);
    private int indicator_color = DEFAULT_INDICATOR_COLOR;

    private Paint back_paint;
    private int back_height = dp2px(DEFAULT_BACK_LINE_HEIGHT);
    private int back_color = DEFAULT_BACK_LINE_COLOR;

    private Paint fore_paint;
    private int fore_height = dp2px(DEFAULT_FORE_LINE_HEIGHT);
    private int fore_color = DEFAULT_FORE_LINE_COLOR;

    /**
     * The indicator height doubles as the left inset of the track and as the basis for the marker
     * radius; obtainAttributes resets it once the attribute is read.
     */
    private int triangle_width = indicator_height;

    private int progress_width;//进度条的总宽度
    private int line_endX;//回退线的结束X轴坐标
    private Paint member_info;//画会员等级信息
    /**
     * False until reSetCircule is called; nothing here sets it back, so once on, the highlight is
     * drawn on every later pass.
     */
    private boolean mIsEnd;//是否画会员等级位置
    private int REGSTER_CARD_VALUE = 0;//注册会员
    private int SILVER_CARD_VALUE = 0;//银卡会员
    private int GOLD_CARD_VALUE = 0;//金卡会员
    private int PT_CARD_VALUE = 0;// 白金卡
    private int DIAMOND_CARD_VALUE = 0;  //钻石会员
    private int CROWN_CARD_VALUE = 0;  //皇冠大使

    public MyProgressIndicatorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainAttributes(attrs);
        initPaint();
    }

    public MyProgressIndicatorBar(Context context) {
        this(context, null);
    }

    public MyProgressIndicatorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        indicator_paint = new Paint();
        indicator_paint.setAntiAlias(true);
        indicator_paint.setStyle(Paint.Style.FILL);
        indicator_paint.setColor(indicator_color);

        back_paint = new Paint();
        back_paint.setStyle(Paint.Style.FILL);
        back_paint.setColor(back_color);
        back_paint.setStrokeWidth(back_height);

        fore_paint = new Paint();
        fore_paint.setStyle(Paint.Style.FILL);
        fore_paint.setColor(fore_color);
        fore_paint.setStrokeWidth(fore_height);

        member_info = new Paint();
        member_info.setColor(Color.WHITE);
        member_info.setFakeBoldText(true);
    }

    private void obtainAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressIndicatorBar);
        indicator_height = (int) ta.getDimension(5, indicator_height);
        // Recomputed because the field initializer used the default height, not the attribute
        // value.
        triangle_width = indicator_height;
        indicator_color = ta.getColor(4, DEFAULT_INDICATOR_COLOR);
        back_height = (int) ta.getDimension(1, back_height);
        back_color = ta.getColor(0, DEFAULT_BACK_LINE_COLOR);
        fore_height = (int) ta.getDimension(3, fore_height);
        fore_color = ta.getColor(2, DEFAULT_FORE_LINE_COLOR);
        ta.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // The measured height is six times measureHeight's result; onDraw centers the track, so
        // three of those heights lie below it for the label and value rows.
        setMeasuredDimension(width, height * 6);
        progress_width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        // Example: width 720, padding 20 on each side and triangle_width 80 give progress_width
        // 680 and line_endX 600, so the track spans x 80 to 600.
        line_endX = progress_width - triangle_width;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // With the default sizes at density 2, this is the padding plus 40 plus 80 px; an
            // AT_MOST spec caps it at the offered size.
            result = getPaddingTop() + getPaddingBottom() + Math.max(back_height, fore_height) + indicator_height;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else {
            result = size;
        }
        return result;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // The origin moves to the left padding and the vertical middle, so y 0 is the track's
        // center line and negative y lies above it.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        //画回退线
        canvas.drawLine(triangle_width, 0, line_endX, 0, back_paint);
        //画前进线
        float fore_x = (int) (1.0f * getProgress() / getMax() * (line_endX - triangle_width));
        // fore_x is the progress share of the track length, truncated to whole pixels: progress 25
        // of max 100 on a 520 px track gives 130, so the foreground runs from triangle_width to
        // triangle_width + 130.
        canvas.drawLine(triangle_width, 0, fore_x + triangle_width, 0, fore_paint);
        //画三角
        setTriangle(canvas, fore_x);
        // The markers and the highlight are drawn after the lines and the pin, so they paint over
        // them; setCircule comes last so it covers its marker.
        setMemberLevelInfo(canvas);
        setCircule(position, canvas);
        canvas.restore();
    }

    /**
     * 设置会员等级信息
     *
     * @param canvas
     */
    private void setMemberLevelInfo(Canvas canvas) {
        int count = 5;
        // Each x below is triangle_width plus a fixed fraction of the track (0, 5/36, 11/36, 1/2,
        // 13/18, 1), the same as in setCircule. With a 360 px track the offsets are 0, 50, 110,
        // 180, 260 and 360; multiplying before dividing limits integer rounding.
        int remainder = triangle_width;//剩余间距
        int realDistance = line_endX - triangle_width;
        int circule_y = 0;
        canvas.drawCircle(remainder, circule_y, remainder / 2, member_info);//注册会员
        canvas.drawCircle(remainder + realDistance * 5 / 36, circule_y, remainder / 2, member_info);//银卡会员
        canvas.drawCircle(remainder + realDistance * 11 / 36, circule_y, remainder / 2, member_info);//金卡会员
        canvas.drawCircle(remainder + realDistance * 1 / 2, circule_y, remainder / 2, member_info);//白金卡会员
        canvas.drawCircle(remainder + realDistance * 13 / 18, circule_y, remainder / 2, member_info);//钻石会员
        canvas.drawCircle(remainder + realDistance * 1, circule_y, remainder / 2, member_info);//皇冠大使

        // The text size is in raw pixels and depends on the screen width in pixels. It is set on
        // the shared paint after the circles and before any text is drawn.
        if (getResources().getDisplayMetrics().widthPixels > 720) {
            member_info.setTextSize(25);
        } else {
            member_info.setTextSize(20);
        }
        // The names sit 5/3 of triangle_width below the center line and the values 4 times it
        // below; for an 80 px width that is 133 and 320.
        int pos_info_y = triangle_width * count / 3;
        int pos_pay_y = triangle_width * 4;
        canvas.drawText("注册会员", remainder, pos_info_y, member_info);
        canvas.drawText("银卡会员", remainder + realDistance * 5 / 36, pos_info_y, member_info);
        canvas.drawText("金卡会员", remainder + realDistance * 11 / 36, pos_info_y, member_info);
        canvas.drawText("白金卡会员", remainder + realDistance / 2, pos_info_y, member_info);
        // The last two names are shifted left of their markers, by triangle_width/2 and
        // triangle_width*11/2; the value row repeats the same x positions.
        canvas.drawText("钻石会员", remainder + realDistance * 13 / 18 - remainder / 2, pos_info_y, member_info);
        canvas.drawText("皇冠大使", remainder + realDistance - remainder * 11 / 2, pos_info_y, member_info);

        canvas.drawText("" + REGSTER_CARD_VALUE, remainder, pos_pay_y, member_info);
        canvas.drawText("" + SILVER_CARD_VALUE, remainder + realDistance * 5 / 36, pos_pay_y, member_info);
        canvas.drawText("" + GOLD_CARD_VALUE, remainder + realDistance * 11 / 36, pos_pay_y, member_info);
        canvas.drawText("" + PT_CARD_VALUE, remainder + realDistance / 2, pos_pay_y, member_info);
        canvas.drawText("" + DIAMOND_CARD_VALUE, remainder + realDistance * 13 / 18 - remainder / 2, pos_pay_y, member_info);
        canvas.drawText("" + CROWN_CARD_VALUE, remainder + realDistance - remainder * 11 / 2, pos_pay_y, member_info);

    }

    private void setTriangle(Canvas canvas, float length) {
        // The pin is a triangle whose tip touches the top edge of the background line at the
        // progress end. Its base lies l3 above the tip and reaches l1 to each side, and a circle
        // of radius l1 is centered on the base.
        float l1 = triangle_width / 2;
        float l2 = (float) (triangle_width * Math.sin(45));
        float l3 = (float) Math.tan(45) * triangle_width / 2;

        Path path = new Path();
        //三角形
        path.moveTo(triangle_width + length, -back_height / 2);
        path.lineTo(l1 + length + triangle_width, -l3 - back_height / 2);
        path.lineTo(-l1 + length + triangle_width, -l3 - back_height / 2);
        path.close();
        canvas.drawPath(path, indicator_paint);

        //画圆
        canvas.drawCircle(length + triangle_width, -l3 - back_height / 2, l1, indicator_paint);
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the current display density, truncating; at density 2, 20 dp
        // becomes 40 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void setCircule(int mPosition, Canvas canvas) {
        if (mIsEnd) {
            // The radius is 5 px larger than a marker's and the paint is the same, so this circle
            // covers the marker at the chosen level.
            int radius_other = triangle_width / 2 + 5;//当前等级圆圈半径
            int other_w = line_endX - triangle_width;//进度条宽度
            // Positions 1 to 6 map to the six markers in order; any other value draws nothing.
            switch (mPosition) {
                case 1:
                    canvas.drawCircle(triangle_width, 0, radius_other, member_info);
                    break;
                case 2:
                    int pos = triangle_width;
                    int position_pos = other_w * 5 / 36;
                    canvas.drawCircle(pos + position_pos, 0, radius_other, member_info);
                    break;
                case 3:
                    int pos1 = triangle_width;
                    int position_pos1 = other_w * 11 / 36;
                    canvas.drawCircle(pos1 + position_pos1, 0, radius_other, member_info);
                    break;
                case 4:
                    int pos2 = triangle_width;
                    int position_pos2 = other_w / 2;
                    canvas.drawCircle(pos2 + position_pos2, 0, radius_other, member_info);
                    break;
                case 5:
                    int pos3 = triangle_width;
                    int position_pos3 = other_w * 13 / 18;
                    canvas.drawCircle(pos3 + position_pos3, 0, radius_other, member_info);
                    break;
                case 6:
                    canvas.drawCircle(other_w + triangle_width, 0, radius_other, member_info);
                    break;

            }
        }
    }

    /**
     * Positions are 1-based; storing one turns the highlight on for every later draw.
     */
    public void reSetCircule(int position) {
        this.position = position;
        mIsEnd = true;
        invalidate();
    }

    //设置会员等级值
    public void setMemberLelvel(int REGSTER_CARD_VALUE, int SILVER_CARD_VALUE,
                                int GOLD_CARD_VALUE, int PT_CARD_VALUE, int DIAMOND_CARD_VALUE, int CROWN_CARD_VALUE) {
        this.REGSTER_CARD_VALUE = REGSTER_CARD_VALUE;
        this.SILVER_CARD_VALUE = SILVER_CARD_VALUE;
        this.GOLD_CARD_VALUE = GOLD_CARD_VALUE;
        this.PT_CARD_VALUE = PT_CARD_VALUE;
        this.DIAMOND_CARD_VALUE = DIAMOND_CARD_VALUE;
        this.CROWN_CARD_VALUE = CROWN_CARD_VALUE;
        invalidate();
    }

}
