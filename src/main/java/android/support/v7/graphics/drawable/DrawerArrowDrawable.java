/*
 * Draws the three-bar menu icon that morphs into a back arrow as progress goes from 0 to 1. The
 * constructor reads colour, thickness, spin, gap and lengths from the theme's DrawerArrowToggle
 * style and precomputes the stroke overlap used at the arrow tip. draw moves each length and angle
 * linearly by progress and builds the three strokes into one reused Path centred on the origin. It
 * then translates to the bounds centre and rotates before stroking. Layout direction and
 * verticalMirror decide whether the shape turns a half turn and which way it spins.
 */
package android.support.v7.graphics.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.util.LayoutDirection;

public class DrawerArrowDrawable extends Drawable {
    // arrow head angle in radians
    private static final float ARROW_HEAD_ANGLE = ((float) Math.toRadians(45.0d));
    // transition from bars (0) to arrow (1)
    public float progress;
    // stroke paint
    private final Paint paint = new Paint();
    // whether the bars rotate while turning into the arrow
    private boolean spin;

    // gap between the bars
    private float barGap;
    // reverses the spin direction
    private boolean verticalMirror = false;
    // arrow direction mode, resolved against the layout direction in draw
    private int arrowDirection = 2;
    /**
     * Rewound and refilled on every draw rather than allocated per frame.
     */
    private final Path path = new Path();
    // bar length
    private float barLength;
    // arrow head length
    private float arrowHeadLength;
    // arrow shaft length
    private float arrowShaftLength;
    // half the stroke width projected on the arrow angle
    private float maxCutForBarSize;
    // intrinsic width and height
    private final int size;

    public DrawerArrowDrawable(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = typedArray.getColor(R.styleable.DrawerArrowToggle_color, 0);
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }
        float thickness = typedArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F);
        if (this.paint.getStrokeWidth() != thickness) {
            this.paint.setStrokeWidth(thickness);
            // Half the stroke projected at 45 degrees: a thickness of 4 gives 2 * 0.707, about
            // 1.41. It is set only when the thickness differs from the paint's current width.
            this.maxCutForBarSize = ((float) (thickness / 2.0F * Math.cos(ARROW_HEAD_ANGLE)));
            invalidateSelf();
        }
        boolean spinBars = typedArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true);
        if (this.spin != spinBars) {
            this.spin = spinBars;
            invalidateSelf();
        }
        // Gap, bar length and head length are rounded to whole pixels; the shaft length is not.
        float gapBetweenBars = Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F));
        if (gapBetweenBars != this.barGap) {
            this.barGap = gapBetweenBars;
            invalidateSelf();
        }
        this.size = typedArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.barLength = Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        this.arrowHeadLength = Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.arrowShaftLength = typedArray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean flip;
        // With the initial value 2, flip is true only in right-to-left layouts; 3 reverses that,
        // and 0 or 1 fix it.
        switch (this.arrowDirection) {
            case 0:
                flip = false;
                break;
            case 1:
                flip = true;
                break;
            case 3:
                if (DrawableCompat.getLayoutDirection(this) == LayoutDirection.LTR) {
                    flip = true;
                    break;
                }
                flip = false;
                break;
            case 2:
            default:
                if (DrawableCompat.getLayoutDirection(this) == LayoutDirection.RTL) {
                    flip = true;
                } else {
                    flip = false;
                }
                break;
        }
        // The head stroke is the diagonal of a square with side arrowHeadLength, so 10 gives about
        // 14.14. Bar length 18 and shaft 16 give barLen 17 at progress 0.5.
        float arrowHeight = (float) Math.sqrt(this.arrowHeadLength * this.arrowHeadLength * 2.0d);
        float arrowLength = this.barLength + (arrowHeight - this.barLength) * this.progress;
        float barLen = this.barLength + (this.arrowShaftLength - this.barLength) * this.progress;
        float gapOffset = Math.round(0.0f + (this.maxCutForBarSize - 0.0f) * this.progress);
        float beginAngle = 0.0f + (ARROW_HEAD_ANGLE - 0.0f) * this.progress;
        // Without flip the rotation runs from -180 at progress 0 to 0 at 1, and with flip from 0
        // to 180. At progress 0 the three bars look the same after a half turn.
        float startRotation = flip ? 0.0f : -180.0f;
        float rotation = ((flip ? 180.0f : 0.0f) - startRotation) * this.progress + startRotation;

        // At progress 0 the angle is 0, so the outer bars lie flat at full bar length.
        float arrowDeltaX = Math.round(arrowLength * Math.cos(beginAngle));
        float arrowDeltaY = Math.round(arrowLength * Math.sin(beginAngle));

        this.path.rewind();
        // The outer strokes start one stroke plus gap from the middle bar at progress 0 and end at
        // minus maxCutForBarSize at 1, where they meet the shaft end to form the head.
        float gapSize = (this.paint.getStrokeWidth() + this.barGap) + ((-this.maxCutForBarSize - (this.paint.getStrokeWidth() + this.barGap)) * this.progress);
        // beginAngle now holds the left x of the bars.
        beginAngle = -barLen / 2.0f;
        this.path.moveTo(beginAngle + gapOffset, 0.0f);
        this.path.rLineTo((barLen - gapOffset * 2.0f), 0.0f);
        this.path.moveTo(beginAngle, gapSize);
        this.path.rLineTo(arrowDeltaX, arrowDeltaY);
        this.path.moveTo(beginAngle, -gapSize);
        this.path.rLineTo(arrowDeltaX, -arrowDeltaY);
        this.path.close();

        canvas.save();
        float pathStroke = this.paint.getStrokeWidth();
        // The middle bar's y keeps the top margin an even whole number. For height 24, stroke 2
        // and gap 3, 12/4*2 = 6, plus 3 + 3, gives 12; height 25 gives the same.
        float startY = (float) ((float) ((int) (bounds.height() - 3.0f * pathStroke - this.barGap * 2.0f) / 4 * 2) + (pathStroke * 1.5 + this.barGap));
        canvas.translate(bounds.centerX(), startY);
        if (this.spin) {
            int direction;
            // Spin reverses when exactly one of flip and verticalMirror is set.
            if (flip != this.verticalMirror) {
                direction = -1;
            } else {
                direction = 1;
            }
            canvas.rotate(rotation * direction);
        } else if (flip) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    public final void setVerticalMirror(boolean flipped) {
        if (this.verticalMirror != flipped) {
            this.verticalMirror = flipped;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.paint.getAlpha()) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
        invalidateSelf();
    }
}
