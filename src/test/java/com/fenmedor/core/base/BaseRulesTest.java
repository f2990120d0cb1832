/*
 * Checks that Rect's string form round-trips, that blank text maps to the shared Rect.NULL, and
 * how translation and intersection behave.
 */
package com.fenmedor.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fenmedor.core.base.types.Rect;

/** The rules of com.fenmedor.core.base that the model's bounds and the dialogs rest on. */
class BaseRulesTest {

	@Test
	void rectStringFormRoundTripsWithNegativeValuesAndEmptyIsNull() {
		Rect r = new Rect(-12, 30, 140, 60);
		// Every value ends with a comma, the last too, and negative values keep their sign.
		assertEquals("-12,30,140,60,", r.toString());
		assertEquals(r, Rect.fromString(r.toString()));
		assertSame(Rect.NULL, Rect.fromString("  "));
		assertEquals("", Rect.NULL.toString());
		// Only the origin moves: -12+10 and 30+5; width and height stay.
		assertEquals(new Rect(-2, 35, 140, 60), r.translate(10, 5));
	}

	@Test
	void rectIntersection() {
		Rect a = new Rect(0, 0, 10, 10);
		assertEquals(new Rect(5, 5, 5, 5), a.intersect(new Rect(5, 5, 10, 10)));
		assertFalse(a.intersects(new Rect(20, 20, 5, 5)));
		assertTrue(a.touches(new Rect(10, 10, 5, 5)));
	}
}
