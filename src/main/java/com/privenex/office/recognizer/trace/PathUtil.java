/*
 * Turns a point list into an Android Path that moves to the first point, smooths interior points
 * with quadratic curves and ends with a straight line to the last point.
 */
package com.privenex.office.recognizer.trace;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class PathUtil {
	
	public static Path convertPointListToPath(ArrayList<Point> points) {
		Path path = new Path();
		path.moveTo(points.get(0).x, points.get(0).y);
		
		// m_x and m_y hold the last point used. Each curve uses it as the control point and ends
		// at its midpoint with the new point, so (0,0) then (10,0) gives a curve ending at (5,0).
		float m_x = points.get(0).x;
		float m_y = points.get(0).y;
		float err = 4;
		
        // Smooth the stroke with quadratic curves, skipping points that moved less than err
        for (int i = 1; i < points.size() - 1; i += 1) {
            float x = points.get(i).x;
            float y = points.get(i).y;
            
            if (Math.abs(x - m_x) >= err || Math.abs(y - m_y) >= err) {
            	path.quadTo(m_x, m_y, (x + m_x) / 2, (y + m_y) / 2);
            	m_x = x;
                m_y = y;
            }
        }
        
        path.lineTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
        
        return path;
	}
}
