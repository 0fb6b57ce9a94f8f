/*
 * Unit tests for PointInPolygon built through its builder. A triangle must contain a point inside
 * it and reject points outside it, and a polygon already built must keep its shape when the same
 * builder gets more vertices and builds again.
 */
package com.ralvovex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The board's point triangles are hit-tested with this polygon test. */
public class PointInPolygonTest {

	@Test
	public void triangleContainsItsInsideOnly() {
		PointInPolygon triangle = PointInPolygon.builder()
				.addVertex(new Point(0, 0)).addVertex(new Point(10, 0)).addVertex(new Point(5, 20)).build();
		assertTrue(triangle.contains(new Point(5, 5)));
		// (9, 18) lies right of the slanted edge from (10, 0) to (5, 20), which at height 18 is at
		// x = 10 - 18/4 = 5.5.
		assertFalse(triangle.contains(new Point(9, 18)));
		assertFalse(triangle.contains(new Point(-1, 5)));
	}

	@Test
	public void aBuiltPolygonKeepsItsShapeWhenTheBuilderStartsAnother() {
		PolygonBuilder builder = PointInPolygon.builder()
				.addVertex(new Point(0, 0)).addVertex(new Point(10, 0)).addVertex(new Point(5, 20));
		PointInPolygon triangle = builder.build();
		builder.addVertex(new Point(100, 100)).addVertex(new Point(110, 100)).addVertex(new Point(105, 120));
		assertFalse(triangle.contains(new Point(105, 110)));
		PointInPolygon second = builder.build();
		assertTrue(second.contains(new Point(105, 110)));
		assertFalse(triangle.contains(new Point(105, 110)));
		assertTrue(triangle.contains(new Point(5, 5)));
	}
}
