package com.google.zxing.yxcode.detector;

import com.google.zxing.common.BitMatrix;

public class BresenhamDraw {
	public static void loopByBresenhamMethod(int x0, int y0, final int x1,
			final int y1, final StateCounter.BaseStateCounter counter, final BitMatrix image) {
		
		drawLine(x0, y0, x1, y1, new HandleBresenhamPoint() {
			
			@Override
			public boolean handlePoint(int x, int y) {
				// The walk ends at the first point outside the image.
				if (x < 0 || y < 0 || x >= image.getWidth()
						|| y >= image.getHeight())
					return false;
				else {
					boolean rc = counter.handlePix(x, y, image.get(x, y));
						// The counter returns true when it is done, which stops the walk.
						return !rc;
				}
			}
		});
	}
	
	
	/**
	 * Walks the line from (x0, y0) to (x1, y1), passing each point to the handler
	 * until the handler returns false or the end point is reached.
	 */
	public static void drawLine(int x0, int y0, int x1, int y1,HandleBresenhamPoint handlePoint) {
		int dx,dy;
		int dx1,dy1;
		int th,tw;

		int dx2, dy2;
		int sx, sy;
		int x,y;
		int i;

		int r;

		dx = x1 - x0;
		dy = y1 - y0;

		//Line direction
		dx2 = dx < 0 ? -1: (dx > 0 ? 1:0);
		dy2 = dy < 0 ? -1: (dy > 0 ? 1:0);
		x = x0;
		y = y0;

		// straight step along the major axis
		sx = dx < 0 ? -1: (dx > 0 ? 1:0);
		sy = dy < 0 ? -1: (dy > 0 ? 1:0);
		// dx2/dy2 is the diagonal step and dx1/dy1 the straight step along the major axis.
		dx1 = sx;
		dy1 = 0;

		tw = Math.abs(dx);
		th = Math.abs(dy);

		// Ties make y the major axis. Afterwards tw is the major length and th the minor.
		if (tw <= th){
			int temp = sx;
			sx = sy;
			sy = temp;
			dx1 = 0;
			dy1 = sx;
			tw = Math.abs(dy);
			th = Math.abs(dx);
		}

		// Starting at half of tw rounds the minor axis to the nearest point.
		r = tw >> 1;

		
		// Visits tw+1 points including both ends; (0,0) to (4,2) gives (0,0), (1,1), (2,1), (3,2),
		// (4,2). Equal endpoints give one point.
		for (i = 0; i <= tw; i++){
			if (!handlePoint.handlePoint(x, y))
				 break;
			r += th;
			if (r >= tw){
				r -= tw;
				x += dx2;
				y += dy2;
			}else{
				x += dx1;
				y += dy1;
			}
		}
	}
	
	
	public interface HandleBresenhamPoint{
		boolean handlePoint(int x,int y);
	}
}
