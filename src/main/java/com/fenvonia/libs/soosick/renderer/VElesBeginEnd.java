/*
 * Lays out a grid of elements as rows and columns, with a left wave brace when the environment is
 * cases. align measures every cell, takes each row's tallest cell and each column's widest cell,
 * and stacks rows with a gap of half the font size. It then sizes the brace to the total height
 * and places the cells to its right. rendering draws the brace and every cell relative to this
 * element's corner. setElements must come before align, which overwrites every cell's position.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import java.util.ArrayList;

// \begin{matrix}...\end{matrix}
public class VElesBeginEnd extends VEles {

	// ....

	private float alignYRate;
	VEleBrace brace;
	ArrayList<ArrayList<VEle>> elements;
	private float totalHeight;
	private float braceWidth;
	private BeginEndType beginEndType;

	// ....

	public VElesBeginEnd(String beginEndTypeString) {
		super();
		elements = new ArrayList<ArrayList<VEle>>();
		alignYRate = .5f;
		// Names that are not an enum constant map to matrix, and only cases gets a brace.
		beginEndType = BeginEndType.lookup(beginEndTypeString);
		switch (beginEndType) {
			default: brace = null; break;
			case cases:
				brace = new VEleBrace(LPEnums.BraceType.wave, true);
		}
	}

	public void setElements(ArrayList<ArrayList<VEle>> elements) {
		this.elements.clear();
		// Only the outer list is copied; the row lists themselves are the caller's.
		this.elements.addAll(elements);
	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		final RectF rect = new RectF();

		// alignment -> Collect info
		final ArrayList<Float> heightEach = new ArrayList<Float>();
		final ArrayList<Float> widthEach = new ArrayList<Float>();
		for (ArrayList<VEle> veleLine : elements) {
			int colsCount = 0;
			float lineHeight =0;
			for (VEle vele : veleLine) {
				// Rows may differ in length; a column's width slot is created the first time any
				// row reaches that column.
				if (colsCount >= widthEach.size())
					widthEach.add(0f);
				// Each cell is aligned here, before its size is read.
				vele.align(rendererRes, fontSize);
				vele.computeRect(rect);

				if (lineHeight < rect.height())
					lineHeight = rect.height();
				if (rect.width() > widthEach.get(colsCount))
					widthEach.set(colsCount, rect.width());

				colsCount++;
			}
			heightEach.add(lineHeight);
		}

		// With fontSize 20 and row heights 20 and 30, the gap is 10 and the total is 20 + 10 + 30
		// = 60 once the trailing gap is removed; with no rows the total ends at -10.
		final float gap = fontSize / 2f;
		totalHeight = 0;
		for (Float h : heightEach) {
			totalHeight += h + gap;
		}
		totalHeight -= gap;

		if (brace != null) {
			brace.align(rendererRes, fontSize, totalHeight);
			braceWidth = brace.width();
		} else {
			braceWidth = 0;
		}

		// Arrange and then compute area
		RectF totalAreaRect = null;
		float accumHeight = 0;
		for (int lineIndex =0; lineIndex < elements.size(); lineIndex++) {
			final ArrayList<VEle> veleLine = elements.get(lineIndex);
			// Each row starts just right of the brace, or at 0 without one.
			float accumWidth = braceWidth;
			for (int colIndex =0; colIndex < veleLine.size(); colIndex++) {
				final VEle ele = veleLine.get(colIndex);
				ele.computeRect(rect);
				// Cells are centred vertically in their row; a 20-tall cell in a 30-tall row sits
				// 5 below the row top.
				ele.offsetTo(accumWidth, accumHeight + (heightEach.get(lineIndex) - rect.height()) /2f);
				ele.computeRect(rect);

				// The rect is measured again after the move, so this union covers the new
				// positions. With no cells it stays null until after the loop.
				if (totalAreaRect == null) totalAreaRect = new RectF(rect);
				else totalAreaRect.union(rect);

				// Advancing by the column's widest cell rather than this cell's width keeps
				// columns lined up across rows.
				accumWidth += widthEach.get(colIndex) + gap;
			}
			accumHeight += heightEach.get(lineIndex) + gap;
		}
		if (totalAreaRect == null) totalAreaRect = new RectF();

		if (brace != null) {
			// The brace is centred vertically on the area the cells cover.
			brace.offsetTo(0, totalAreaRect.centerY() - brace.height() /2f);
		}
		
		// The first column starts at braceWidth, so forcing left to 0 makes the width include the
		// brace.
		totalAreaRect.left = 0;

		alignYRate = .5f;
		// Only the size changes here; this grid's own position stays where its parent put it.
		setSize(totalAreaRect.width(), totalAreaRect.height());
	}

	@Override
	public float getAlignYRate() { return alignYRate; }

	@Override
	public void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
		canvas.save();
		{
			renderingGuide(canvas);
			canvas.translate(left(), top());

			if (brace != null) {
				brace.rendering(canvas, rendererRes, rendererColor);
			}

			for (ArrayList<VEle> line : elements) {
				for (VEle vele : line)
					vele.rendering(canvas, rendererRes, rendererColor);
			}
		}
		canvas.restore();
    }

	public static enum BeginEndType {
		cases,
		matrix;

		// ....

		public static BeginEndType lookup(String thatString) {
			BeginEndType result;
			try {
				// valueOf needs an exact match: cases matches, while Cases or pmatrix falls back
				// to matrix.
				result = BeginEndType.valueOf(thatString);
			} catch (IllegalArgumentException e) {
				result = BeginEndType.matrix;
			}
			return result;
		}
	}
}
