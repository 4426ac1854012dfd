/*
 * Holds a segment's two mutable endpoints, both created at (0,0).
 */
package ru.fenterel.egipet;

import android.graphics.Point;

public class Line {
    public Point start;
    public Point end;

    public Line()
    {
        this.start = new Point(0,0);
        this.end = new Point(0,0);
    }
}
