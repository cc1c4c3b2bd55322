package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.b.j;
import android.support.v7.b.k;

public class b extends Drawable {
    // arrow head angle in radians
    private static final float c = ((float) Math.toRadians(45.0d));
    // transition from bars (0) to arrow (1)
    public float a_3;
    // stroke paint
    private final Paint b_3 = new Paint();
    // whether the bars rotate while turning into the arrow
    private boolean h;

    // gap between the bars
    private float g;
    // reverses the spin direction
    private boolean k_2 = false;
    // arrow direction mode, resolved against the layout direction in draw
    private int m = 2;
    private final Path i = new Path();
    // bar length
    private float e;
    // arrow head length
    private float d;
    // arrow shaft length
    private float f;
    // half the stroke width projected on the arrow angle
    private float l;
    // intrinsic width and height
    private final int j_2;

    public b(Context context) {
        this.b_3.setStyle(Paint.Style.STROKE);
        this.b_3.setStrokeJoin(Paint.Join.MITER);
        this.b_3.setStrokeCap(Paint.Cap.BUTT);
        this.b_3.setAntiAlias(true);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, k.DrawerArrowToggle, android.support.v7.b.b.drawerArrowStyle, j.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = typedArray.getColor(k.DrawerArrowToggle_color, 0);
        if (color != this.b_3.getColor()) {
            this.b_3.setColor(color);
            invalidateSelf();
        }
        float thickness = typedArray.getDimension(k.DrawerArrowToggle_thickness, 0.0F);
        if (this.b_3.getStrokeWidth() != thickness) {
            this.b_3.setStrokeWidth(thickness);
            this.l = ((float) (thickness / 2.0F * Math.cos(c)));
            invalidateSelf();
        }
        boolean spinBars = typedArray.getBoolean(k.DrawerArrowToggle_spinBars, true);
        if (this.h != spinBars) {
            this.h = spinBars;
            invalidateSelf();
        }
        float gapBetweenBars = Math.round(typedArray.getDimension(k.DrawerArrowToggle_gapBetweenBars, 0.0F));
        if (gapBetweenBars != this.g) {
            this.g = gapBetweenBars;
            invalidateSelf();
        }
        this.j_2 = typedArray.getDimensionPixelSize(k.DrawerArrowToggle_drawableSize, 0);
        this.e = Math.round(typedArray.getDimension(k.DrawerArrowToggle_barLength, 0.0F));
        this.d = Math.round(typedArray.getDimension(k.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.f = typedArray.getDimension(k.DrawerArrowToggle_arrowShaftLength, 0.0F);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean flip;
        switch (this.m) {
            case 0:
                flip = false;
                break;
            case 1:
                flip = true;
                break;
            case 3:
                if (android.support.v4.c.a.a.g(this) == 0) {
                    flip = true;
                    break;
                }
                flip = false;
                break;
            case 2:
            default:
                if (android.support.v4.c.a.a.g(this) == 1) {
                    flip = true;
                } else {
                    flip = false;
                }
                break;
        }
        float arrowHeight = (float) Math.sqrt(this.d * this.d * 2.0d);
        float arrowLength = this.e + (arrowHeight - this.e) * this.a_3;
        float barLen = this.e + (this.f - this.e) * this.a_3;
        float gapOffset = Math.round(0.0f + (this.l - 0.0f) * this.a_3);
        float beginAngle = 0.0f + (c - 0.0f) * this.a_3;
        float startRotation = flip ? 0.0f : -180.0f;
        float rotation = ((flip ? 180.0f : 0.0f) - startRotation) * this.a_3 + startRotation;

        float arrowDeltaX = Math.round(arrowLength * Math.cos(beginAngle));
        float arrowDeltaY = Math.round(arrowLength * Math.sin(beginAngle));

        this.i.rewind();
        float gapSize = (this.b_3.getStrokeWidth() + this.g) + ((-this.l - (this.b_3.getStrokeWidth() + this.g)) * this.a_3);
        beginAngle = -barLen / 2.0f;
        this.i.moveTo(beginAngle + gapOffset, 0.0f);
        this.i.rLineTo((barLen - gapOffset * 2.0f), 0.0f);
        this.i.moveTo(beginAngle, gapSize);
        this.i.rLineTo(arrowDeltaX, arrowDeltaY);
        this.i.moveTo(beginAngle, -gapSize);
        this.i.rLineTo(arrowDeltaX, -arrowDeltaY);
        this.i.close();

        canvas.save();
        float pathStroke = this.b_3.getStrokeWidth();
        float startY = (float) ((float) ((int) (bounds.height() - 3.0f * pathStroke - this.g * 2.0f) / 4 * 2) + (pathStroke * 1.5 + this.g));
        canvas.translate(bounds.centerX(), startY);
        if (this.h) {
            int direction;
            if (flip != this.k_2) {
                direction = -1;
            } else {
                direction = 1;
            }
            canvas.rotate(rotation * direction);
        } else if (flip) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.i, this.b_3);
        canvas.restore();
    }

    public final void a(boolean flipped) {
        if (this.k_2 != flipped) {
            this.k_2 = flipped;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.j_2;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.j_2;
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.b_3.getAlpha()) {
            this.b_3.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.b_3.setColorFilter(cf);
        invalidateSelf();
    }
}
