/*
 * Builds a fixed, layered vector drawing from hard-coded path data and scales it so its overall
 * width equals the requested width. The constructor creates the BPath layers, measures their
 * union, shifts every layer by the negated top-left and scales them uniformly. It then stores the
 * final bounds for getWidth and getHeight. rendering draws the layers in array order at a given
 * offset, so later entries cover earlier ones.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.baro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BaroPath {

	/**
	 * Drawing order of the layers. The last entry reuses the first entry's outline as a 2px stroke
	 * in colorStroke, so it frames everything drawn before it.
	 */
	private BPath[] mPathes;
	/**
	 * Union of all layer bounds after normalization; its width equals the constructor's width and
	 * its height follows the drawing's aspect ratio.
	 */
	private RectF mPathRect;
	
	public BaroPath(float width, int colorBG, int colorStroke) {
    	// Stroke width is in final pixels because Paint stroke width is not affected by the later
    	// path scaling; e.g. width 180 gives 4.5.
    	float stroke = width * 0.025f;
		// Fill-only layers use the two-argument BPath constructor, while outlined ones pass a
		// fill, a stroke color and the shared stroke width.
		mPathes = new BPath[] {
				new BPath(colorBG,
						"M 1310.375 1628.9062 C 1210.9637 1628.9062 1130.375 1709.495 1130.375 1808.9062 "
								+ "C 1130.375 1908.3177 1210.9637 1988.9062 1310.375 1988.9062 " + "C 1409.7862 1988.9062 1490.375 1908.3177 1490.375 1808.9062 "
								+ "C 1490.375 1709.495 1409.7862 1628.9062 1310.375 1628.9062 z "),
				new BPath(
						Color.WHITE,
						"M 1190.5938 1720.4688 "
								+ "C 1190.5938 1720.4688 1172.4807 1850.7962 1169.8125 1919.5 "
								+ "C 1201.7658 1961.6716 1252.3854 1988.9062 1309.375 1988.9062 "
								+ "C 1368.2865 1988.9062 1420.4106 1959.8078 1452.125 1915.1875 "
								+ "C 1450.4496 1845.3711 1432.5 1721.1562 1432.5 1721.1562 "
								+ "L 1398.3125 1748.1562 " + "L 1225.1875 1748.1562 "
								+ "L 1190.5938 1720.4688 z "),
				new BPath(0xFF5FCEFF,
						"M 1190.6875 1720.6562 "
							+ "L 1175.3125 1847.25 "
							+ "L 1175.7812 1847.25 "
							+ "C 1180.7764 1826.0854 1209.0219 1810.0625 1243.1875 1810.0625 "
							+ "C 1277.3531 1810.0625 1305.6251 1826.0854 1310.625 1847.25 "
							+ "L 1312.375 1847.25 "
							+ "C 1317.3749 1826.0709 1345.6469 1809.9688 1379.8125 1809.9688 "
							+ "C 1413.9781 1809.9688 1442.2236 1826.0709 1447.2188 1847.25 "
							+ "L 1447.9062 1847.25 " + "L 1432.5 1721.1562 "
							+ "L 1398.3125 1747.25 "
							+ "L 1225.1875 1747.25 "
							+ "L 1190.6875 1720.6562 z "
						),
				new BPath(Color.BLACK,
						"M 1243.6875 1805.4375 "
								+ "C 1239.8921 1805.5476 1236.1128 1806.3706 1232.5938 1807.7812 "
								+ "C 1230.8159 1808.655 1230.4941 1811.338 1232 1812.625 "
								+ "C 1233.2133 1813.862 1234.957 1813.3751 1236.3438 1812.7812 "
								+ "C 1240.591 1811.3211 1245.2729 1810.8821 1249.6562 1812 "
								+ "C 1251.4951 1812.4083 1253.2118 1813.1649 1254.9688 1813.8125 "
								+ "C 1256.8883 1814.3055 1258.9005 1812.4893 1258.5938 1810.5312 "
								+ "C 1258.4702 1808.8114 1256.8124 1807.9977 1255.375 1807.5312 "
								+ "C 1251.6632 1806.092 1247.6737 1805.3264 1243.6875 1805.4375 z "
								),
				new BPath(Color.WHITE, Color.BLACK, stroke, 
						"M 1240.5 1828.9688 "
								+ "C 1217.6354 1828.9688 1199.0938 1847.5104 1199.0938 1870.375 "
								+ "C 1199.0938 1893.2396 1217.6354 1911.75 1240.5 1911.75 "
								+ "C 1263.3646 1911.75 1281.9062 1893.2396 1281.9062 1870.375 "
								+ "C 1281.9062 1847.5104 1263.3646 1828.9688 1240.5 1828.9688 z "),
				new BPath(
						Color.BLACK,
						"M 1240.4062 1842.4375 "
								+ "C 1237.6588 1842.4539 1234.85 1842.8688 1232.0938 1843.75 "
								+ "C 1217.3937 1848.45 1209.2062 1864.175 1213.9062 1878.875 "
								+ "C 1218.6063 1893.575 1234.3 1901.7625 1249 1897.0625 "
								+ "C 1251.7 1896.1625 1254.2062 1894.9688 1256.4062 1893.4688 "
								+ "L 1240.5 1870.375 "
								+ "L 1268.5 1870.4688 "
								+ "C 1268.5 1867.6688 1268.0875 1864.7687 1267.1875 1861.9688 "
								+ "C 1263.3687 1850.025 1252.3119 1842.3664 1240.4062 1842.4375 z "),
				new BPath(Color.BLACK,
						"M 1379.0938 1805.4375 "
								+ "C 1375.2984 1805.5475 1371.5191 1806.3707 1368 1807.7812 "
								+ "C 1366.222 1808.6547 1365.9006 1811.3378 1367.4062 1812.625 "
								+ "C 1368.6194 1813.8622 1370.3631 1813.3754 1371.75 1812.7812 "
								+ "C 1375.9886 1811.3228 1380.6566 1810.8812 1385.0312 1812 "
								+ "C 1386.8684 1812.4088 1388.5883 1813.1656 1390.3438 1813.8125 "
								+ "C 1392.2633 1814.3055 1394.2755 1812.4893 1393.9688 1810.5312 "
								+ "C 1393.8453 1808.8119 1392.1868 1807.9985 1390.75 1807.5312 "
								+ "C 1387.0485 1806.0919 1383.0708 1805.3251 1379.0938 1805.4375 z "
								),
				new BPath(Color.WHITE, Color.BLACK, stroke, 
						"M 1387.4062 1828.9688 "
								+ "C 1364.5417 1828.9688 1346 1847.5104 1346 1870.375 "
								+ "C 1346 1893.2396 1364.5417 1911.75 1387.4062 1911.75 "
								+ "C 1410.2708 1911.75 1428.8125 1893.2396 1428.8125 1870.375 "
								+ "C 1428.8125 1847.5104 1410.2708 1828.9688 1387.4062 1828.9688 z "),
				new BPath(Color.BLACK,
						"M 1387.2812 1842.4375 "
								+ "C 1384.5338 1842.4539 1381.7562 1842.8688 1379 1843.75 "
								+ "C 1364.3 1848.45 1356.1125 1864.175 1360.8125 1878.875 "
								+ "C 1365.5125 1893.575 1381.2063 1901.7625 1395.9062 1897.0625 "
								+ "C 1398.6063 1896.1625 1401.1125 1894.9688 1403.3125 1893.4688 "
								+ "L 1387.4062 1870.375 "
								+ "L 1415.4062 1870.4688 "
								+ "C 1415.4062 1867.6688 1414.9937 1864.7687 1414.0938 1861.9688 "
								+ "C 1410.275 1850.025 1399.1869 1842.3664 1387.2812 1842.4375 z "),
				new BPath(0xFFE2A01E, Color.BLACK, stroke, 
						"M 1308.6875 1880.25 "
								+ "L 1298.9062 1913.6562 "
								+ "L 1333.6875 1916.9688 "
								+ "L 1308.6875 1880.25 z "),
				new BPath(0xFFFFF429, Color.BLACK, stroke, 
						"M 1308.1875 1880.1562 "
							+ "C 1297.5875 1895.9563 1298.4062 1913.5625 1298.4062 1913.5625 "
							+ "L 1337.1875 " + "1888.25 "
							+ "L 1308.1875 " + "1880.1562 z "),
				new BPath(
						colorStroke, 2.0f,
						"M 1310.375 1628.9062 "
								+ "C 1210.9637 1628.9062 1130.375 1709.495 1130.375 1808.9062 "
								+ "C 1130.375 1908.3177 1210.9637 1988.9062 1310.375 1988.9062 "
								+ "C 1409.7862 1988.9062 1490.375 1908.3177 1490.375 1808.9062 "
								+ "C 1490.375 1709.495 1409.7862 1628.9062 1310.375 1628.9062 z ") };
		
		// Size Normalize and Bounds Set
		RectF rect = computeRect();
		// Uniform scale from the measured union; e.g. a union 360 units wide and a width of 180
		// give 0.5, and the height shrinks by the same factor.
		float scale = width / rect.width();
		float dx = -rect.left;
		float dy = -rect.top;
		// The shift comes before the scale because scaling about (0,0) would also multiply any
		// remaining offset of the drawing.
		for (BPath p : mPathes) p.offset(dx, dy);
		
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scale, scale, 0, 0);
		// The same matrix is applied to every layer, so their relative placement is kept.
		for (BPath p : mPathes) p.transform(scaleMatrix);
		// Measured again so getWidth and getHeight report the transformed drawing.
		mPathRect = computeRect();
	}

	/**
	 * Returns the union of every layer's bounds, or null when there are no layers. temp is reused
	 * for each layer, so the first bounds are copied rather than kept.
	 */
	private RectF computeRect() {
		RectF rect = null;
		RectF temp = new RectF();
		for (BPath p : mPathes) {
			p.computeRect(temp);
			if (rect == null) rect = new RectF(temp);
			else rect.union(temp);
		}
		return rect;
	}

	public float getWidth() {
		return mPathRect.width();
	}
	
	/**
	 * Height of the scaled drawing, equal to width times the original height-to-width ratio of the
	 * union.
	 */
	public float getHeight() {
		return mPathRect.height();
	}
	
	/**
	 * Translates by (x, y) only for the duration of the draw and restores the canvas offset
	 * afterwards.
	 */
	public void rendering(Canvas c, float x, float y) {
		c.translate(x, y);
		for (BPath p : mPathes) p.rendering(c);
		c.translate(-x, -y);
	}
}
