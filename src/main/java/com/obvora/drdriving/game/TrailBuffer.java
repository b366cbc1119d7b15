/*
 * Fixed ring of 50 trail points. add moves head forward first, wrapping 49 back to 0, and then
 * writes there, so head always indexes the newest point and the first add after clear lands at
 * index 1.
 */
package com.obvora.drdriving.game;

public class TrailBuffer {
	int head;
	
	public final TrailPoint[] points = new TrailPoint[50];
	
	public TrailBuffer() {
		for (int i = 0; i < points.length; ++i)
			points[i] = new TrailPoint();
	}
	
	public void clear() {
		head = 0;
		for (int i = 0; i < points.length; ++i) {
			points[i].x = 0f;
			points[i].y = 0f;
			points[i].angle = 0f;
		}
	}
	
	public void add(float x, float y, float angle) {
        if (++head > points.length - 1)
        	head = 0;
		
		points[head].x = x;
		points[head].y = y;
		points[head].angle = angle;
	}
}
