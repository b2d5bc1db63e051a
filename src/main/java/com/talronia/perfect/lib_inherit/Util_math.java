/*
 * Static geometry helpers for touch drawing: angles between points, points on a circle at a given
 * angle, rectangle and circle hit tests, bound lookup and lenient number parsing. The coorToDegree
 * overloads return degrees in [0, 360) with screen y pointing down, and degreeToXY uses the same
 * convention. So degreeToXY with center c and angle coorToDegree(c, p) lands on the ray from c
 * toward p.
 */
package com.talronia.perfect.lib_inherit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

public class Util_math {
    static float findAngleMatrix(float[] values) {
        // Takes atan2 of values[1] over values[0] and rounds it to whole degrees. A positive
        // result is replaced by 360 minus it, so 30 becomes 330, while -30 and 0 stay as they are.
        float degree = (float) Math.round(Math.toDegrees(Math.atan2(values[1], values[0])));
        if (degree > 0) degree = 360 - degree;
        return degree;
    }

    /*CALCULATOR*/
    static double coorToDegreeUP(float[] center, float[] second) {
        //north_up
        double dx = second[0] - center[0];
        // y is flipped so the angle runs clockwise from straight up: a point directly above center
        // gives 0, one to the right gives 90, and one to the left gives -90.
        double dy = center[1] - second[1];
        return Math.toDegrees(Math.atan2(dx, dy));
    }

    public static float stringToFloat(String num, float defaultValue) {
        if (num == null) return defaultValue;
        if (num.equals("")) return defaultValue;
        // Any other character, a minus sign included, gives 0 rather than defaultValue.
        if (!num.matches("[0-9.,]+")) return 0;
        // Commas are stripped only when the first one is not at the start, so "1,250.5" parses as
        // 1250.5.
        if (num.indexOf(",") > 0)
            num = num.replaceAll(",", "");
        // matches needs the whole string to match, so this only catches a lone ".".
        if (num.equals("-") || num.matches("^[.]{1}")) return 0;
        // More than one dot, as in "1.2.3", or a leading comma is not a number and gives 0.
        try {
            return Float.parseFloat(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static float[] generatePositionOnView(float scaleX, float scaleY, int[] position) {
        float x = (position[0] * scaleX);
        float y = (position[1] * scaleY);
        return new float[]{x, y};
    }

    /**
     * Returns the index of the last bound not above value, clamped to 0, reading the bounds as
     * ascending. With {0, 10, 20}, 15 gives 1, 25 gives 2 and -5 gives 0; an empty array gives 0.
     */
    public static int findIndexInBound(float value, int[] bound) {
        int index = 0;
        for (int i = 0, l = bound.length; i < l; i++) {
            if (value < bound[i]) break;
            index++;
        }
        return index > 0 ? index - 1 : 0;
    }

    static boolean inAreaRect(double x, double y, double[] area) {
        // area is read as {minX, maxX, minY, maxY}, and the test is strict, so points on an edge
        // are outside.
        return x > area[0] && x < area[1] && y > area[2] && y < area[3];
    }

    static boolean inAreaRect(Rect area, int x, int y) {
        return area.contains(x, y);
    }

    static boolean inAreaCircle(float centerX, float centerY, float x, float y, float radius) {
        float xx = x - centerX;
        float yy = y - centerY;
        // Comparing squared values avoids a square root; a point exactly on the circle counts as
        // inside.
        float distanceSquared = xx * xx + yy * yy;
        radius *= radius;
        return distanceSquared <= radius;
    }

    /*COORDINATE*/
    static double positionToDegree(float x, float y) {
        // atan2 gets (x, y) in that order, so the angle runs from the +y axis toward +x and is
        // wrapped into [0, 360): (1, 0) gives 90 and (-1, 0) gives 270.
        double degree = Math.atan2(x, y);
        degree = Math.toDegrees(degree < 0 ? 2 * Math.PI + degree : degree);
        return degree;
    }

    static double coorToDegree(float[] center, float[] second) {
        double dx = (second[0] - center[0]);
        double dy = (second[1] - center[1]);
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }//north_down

    public static double coorToDegree(float x1, float y1, float x2, float y2) {
        double dx = (x2 - x1);
        double dy = (y2 - y1);
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public static double coorToDegree(Point center, Point second) {
        float dx = (second.x - center.x);
        float dy = (second.y - center.y);
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public static double coorToDegree(PointF center, PointF second) {
        float dx = (second.x - center.x);
        float dy = (second.y - center.y);
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public static double[] degreeToXY(double radius, double angle, double x, double y) {
        angle = inputDegree(angle);
        return new double[]{x + (radius * Math.cos(angle)), y + (radius * Math.sin(angle))};
    }

    public static float[] degreeToXY(double radius, float angle, float[] centers) {
        angle = inputDegree(angle);
        double tempX = radius * Math.cos(angle);
        double tempY = radius * Math.sin(angle);
        float[] point = new float[2];
        point[0] = (float) (centers[0] + tempX);
        point[1] = (float) (centers[1] + tempY);
        return point;
    }

    public static float[] degreeToXY(double radius, float angle, float cx, float cy) {
        angle = inputDegree(angle);
        double tempX = radius * Math.cos(angle);
        double tempY = radius * Math.sin(angle);
        float[] point = new float[2];
        point[0] = (float) (cx + tempX);
        point[1] = (float) (cy + tempY);
        return point;
    }


    public static float[] degreeToXY(double radius, float angle) {
        angle = inputDegree(angle);
        return new float[]{(float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle))};
    }

    static double inputDegree(double angle) {
        return (angle * 6.283185f / 360);
    }

    static float inputDegree(float angle) {
        return (angle * 6.283185f / 360);
    }


    public static double touchDegree(MotionEvent event, float[] center) {
        float x = event.getX();
        float y = event.getY();

        float xx = center[0] - x;
        // x is taken as center minus touch, so angle 0 points left of center. A touch to the left
        // gives 0, one below gives 90, and one to the right gives 180.
        float yy = y - center[1];
        double degree = Math.atan2(yy, xx);
        degree = Math.toDegrees(degree < 0 ? 2 * Math.PI + degree : degree);
        return degree;
    }

    private void triSquare(Canvas canvas, Path path, Paint mPaint, int color, float[] center, float distance, float[] pointTouch, Paint strokePaint) {
        path.reset();
        path.moveTo(center[0], center[1]);
        // The angle from pointTouch toward center plus 90 is perpendicular to that line. The two
        // base corners lie distance away on either side of pointTouch, and the apex is at center;
        // the stroke pass runs only when strokePaint is non-null.
        double angle = coorToDegree(pointTouch, center) + 90;
        float angleR = (float) angle;
        float[] secondPoint = Util_math.degreeToXY(distance, angleR, pointTouch);
        float[] thirdPoint = Util_math.degreeToXY(distance, angleR - 180, pointTouch);
        path.lineTo(secondPoint[0], secondPoint[1]);
        path.lineTo(thirdPoint[0], thirdPoint[1]);
        path.close();
        mPaint.setColor(color);
        canvas.drawPath(path, mPaint);
        if (strokePaint != null) canvas.drawPath(path, strokePaint);
    }
}
