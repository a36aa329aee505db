/*
 * Appends a half-circle to a Path between two points that form its diameter, built from two cubic
 * Béziers that each approximate a quarter circle. The path's current point must already be at p1,
 * since cubicTo starts from there.
 */
package com.example.lycgw.utils;

import android.graphics.Path;
import android.graphics.PointF;

public class DrawHelperUtils {

	public static void drawPartCircle(PointF p1, PointF p2, Path path, boolean outer) {
		// Multiplies the radius to place each control point, so that one cubic segment closely
		// follows a quarter circle.
		final float c = 0.551915024494f;// 绘制圆的系数
		PointF p0 = new PointF();  // 需要绘制弧的弦的中点
		p0.x = p1.x + (p2.x - p1.x) / 2;
		p0.y = p1.y + (p2.y - p1.y) / 2;
		// 绘制弧的半径
		float radius = (float) Math.sqrt(Math.pow(p0.x - p1.x, 2) + Math.pow(p0.y - p1.y, 2));
		// For p1=(0,0), p2=(10,0): p0=(5,0), radius=5, dist≈2.76.
		float dist = radius * c;
		// A shared x means a vertical chord and the bulge goes sideways; any other pair is treated
		// as a horizontal chord, with only y offsets applied.
		if (p1.x == p2.x) {
			boolean upToDown = p2.y - p1.y > 0;
			int flag = upToDown ? 1 : -1;
			if (outer) {
				// Each pair of cubics ends first at the apex, p0 moved by one radius, and then at
				// p2.
				path.cubicTo(p1.x + flag * dist, p1.y, p0.x + flag * radius, p0.y - flag * dist, p0.x + flag * radius, p0.y);
				path.cubicTo(p0.x + flag * radius, p0.y + flag * dist, p2.x + flag * dist, p2.y, p2.x, p2.y);
			} else {
				path.cubicTo(p1.x - flag * dist, p1.y, p0.x - flag * radius, p0.y - flag * dist, p0.x - flag * radius, p0.y);
				path.cubicTo(p0.x - flag * radius, p0.y + flag * dist, p2.x - flag * dist, p2.y, p2.x, p2.y);
			}
		} else {
			boolean leftToRight = p2.x - p1.x > 0;
			int flag = leftToRight ? 1 : -1;
			if (outer) {
				// Continuing the example, with flag=1: the first cubic ends at (5,-5) and the
				// second at (10,0), so the outer arc bulges toward negative y.
				path.cubicTo(p1.x, p1.y - flag * dist, p0.x - flag * dist, p0.y - flag * radius, p0.x, p0.y - flag * radius);
				path.cubicTo(p0.x + flag * dist, p0.y - flag * radius, p2.x, p2.y - flag * dist, p2.x, p2.y);
			} else {
				path.cubicTo(p1.x, p1.y + flag * dist, p0.x - flag * dist, p0.y + flag * radius, p0.x, p0.y + flag * radius);
				path.cubicTo(p0.x + flag * dist, p0.y + flag * radius, p2.x, p2.y + flag * dist, p2.x, p2.y);
			}
		}
	}
}
