package com.fenmedor.modeler.dyn.util;

import com.fenmedor.core.base.types.Coord;
import com.fenmedor.core.base.types.Rect;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A collection of utility methods for a diagram's semantic model.
 * <!-- end-user-doc -->
 */
public final class DiagramUtil {

	/**
	 * Shared static accumulators. Every public method resets them before use, and no two calls may
	 * run at the same time.
	 */
	private static int minX, minY, maxX, maxY;
	
	/**
	 * <!-- begin-user-doc -->
	 * Prevent instantiation of objects of this utility class.
	 * <!-- end-user-doc -->
	 */
	private DiagramUtil() {
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * Calculate the union of the bounds and all (immediate) incoming and
	 * outgoing elements' bounds.
	 * 
	 * @param box the box whose bounds will be used
	 * @return a new rectangle containing the union of the bounds
	 * <!-- end-user-doc -->
	 */
	public static Rect getAdjacentBounds(Box box) {
		// Clears the bounds left by the previous call.
		initializeMinMax();
		updateMinMax(box.getBounds());
		for (Arrow arrow : box.getIncoming()) {
			// Arrow coordinates are included because start, bend or end points can lie outside
			// both boxes.
			updateMinMax(arrow);
			updateMinMax(arrow.getFrom().getBounds());
		}
		for (Arrow arrow : box.getOutgoing()) {
			updateMinMax(arrow);
			updateMinMax(arrow.getTo().getBounds());
		}
		return new Rect(minX, minY, maxX - minX, maxY - minY);
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * Calculate the union of all bounds of elements in this diagram,
	 * using the start, bend and end coordinates of all arrows.
	 * 
	 * @param diagram the diagram whose element bounds will be used
	 * @return a new rectangle containing the union of the bounds, or
	 *         <code>null</code> if the diagram has no elements
	 * <!-- end-user-doc -->
	 */
	public static Rect getBounds(Diagram diagram) {
		List<DiagramElement> elements = diagram.getAllElements();
		if (elements.isEmpty()) {
			return null;
		} else {
			initializeMinMax();
			for (DiagramElement de : elements) {
				// Arrows contribute their coordinates instead of their bounds.
				if (de instanceof Arrow)
					updateMinMax((Arrow) de);
				else
					updateMinMax(de.getBounds());
			}
		}
		return new Rect(minX, minY, maxX - minX, maxY - minY);
	}

	/* Initialize minimal and maximal values so that any coordinate updates them */
	private static void initializeMinMax() {
		minY = Integer.MAX_VALUE;
		minX = Integer.MAX_VALUE;
		maxY = Integer.MIN_VALUE;
		maxX = Integer.MIN_VALUE;
	}

	/* Extend the current bounds by the coordinates of the specified arrow */
	private static void updateMinMax(Arrow a) {
		updateMinMax(a.getStartCoord());
		for (Coord coord : a.getBendCoords()) {
			updateMinMax(coord);
		}
		updateMinMax(a.getEndCoord());
	}

	private static void updateMinMax(Rect rect) {
		if (rect != null) {
			if (rect.x < minX) {
				minX = rect.x;
			}
			if (rect.y < minY) {
				minY = rect.y;
			}
			// The far corner extends the maximum. For x = 10 and width 40, maxX becomes at least
			// 50.
			final int x = rect.x + rect.width;
			final int y = rect.y + rect.height;
			if (x > maxX) {
				maxX = x;
			}
			if (y > maxY) {
				maxY = y;
			}
		}
	}

	/**
	 * A single point can extend both the minimum and the maximum.
	 */
	private static void updateMinMax(Coord coord) {
		if (coord != null) {
			if (coord.x < minX) {
				minX = coord.x;
			}
			if (coord.y < minY) {
				minY = coord.y;
			}
			if (coord.x > maxX) {
				maxX = coord.x;
			}
			if (coord.y > maxY) {
				maxY = coord.y;
			}
		}
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * Translate all elements so that their bounds start near the diagram's
	 * origin, unless they already lie within the margin there.
	 * 
	 * @param diagram the diagram whose element bounds will be used
	 * <!-- end-user-doc -->
	 */
	public static void translateElementsToOrigin(Diagram diagram) {
		Rect rect = getBounds(diagram);
		final int OFFSET = 15;
		// Nothing moves when the left and top edges already lie in [0, 30). For x = 100, dx = -85
		// moves the left edge to 15. If only one axis is outside the margin, both axes are still
		// shifted to 15.
		if (rect != null && (rect.x < 0 || rect.x >= 2 * OFFSET || rect.y < 0 || rect.y >= 2 * OFFSET)) {
			// Translate in all directions
			final int dx = OFFSET - rect.x;
			final int dy = OFFSET - rect.y;
			for (DiagramElement de : diagram.getAllElements()) {
				Rect bounds = de.getBounds();
				if (bounds != null) {
					// Translated values are set back, for bounds and for every arrow coordinate,
					// so the elements keep their relative layout.
					de.setBounds(bounds.translate(dx, dy));
				}
				if (de instanceof Arrow) {
					Arrow a = (Arrow) de;
					Coord coord = a.getStartCoord();
					if (coord != null) {
						a.setStartCoord(coord.translate(dx, dy));
					}
					EList<Coord> cs = a.getBendCoords();
					for (int k = cs.size() - 1; k >= 0; k--) {
						// Each bend coordinate is replaced by index in the arrow's own EList.
						cs.set(k, cs.get(k).translate(dx, dy));
					}
					coord = a.getEndCoord();
					if (coord != null) {
						a.setEndCoord(coord.translate(dx, dy));
					}
				}
			}
		}
	}
	
}
