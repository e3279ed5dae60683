/*
 * Builds and lays out choice items in a grid of up to three columns and draws them; the owning
 * view reads computedWidth/computedHeight when measuring. setChoices makes one item per string,
 * each with index i + 1, optionally on a worker thread. It then posts to a Handler that applies
 * the font size, lays out again and runs the caller's callback. Width changes arrive through
 * widthSizeConfirm/sizeChanged and font changes through setFontSize, and each layoutChoices pass
 * recomputes the column count, item positions and size.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.fenvonia.libs.soosick.SUtils;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

import java.util.concurrent.CopyOnWriteArrayList;

public class SoosickViewChoicesPane {
	private SoosickViewAbstract view;
	
	private float					width			= 0;
	private float					fontSize		= SUtils.convertSpToPixel(20f);

	/**
	 * A copy-on-write list lets the worker thread in setChoices add items while the UI thread
	 * iterates over them to draw or lay out.
	 */
	private CopyOnWriteArrayList<SoosickDrawableAChoice> choices	= new CopyOnWriteArrayList<SoosickDrawableAChoice>();
	
	/** computed size of pane
	 */
	private float computedWidth			= 0f;
	private float computedHeight		= 0f;
	
	private VRendererColors colors;
	private VRendererResource resources;
	

	protected SoosickViewChoicesPane(SoosickViewAbstract root) {
		this.view = root;
		// Resources come from a shared instance; colors start as a fresh set until setColors
		// replaces them.
		resources = VRendererResource.getInstance();
		colors = new VRendererColors();
	}
	
	
	
	
	
	public void setColors(VRendererColors colors) {
		this.colors = colors;
	}
	
	protected void sizeChanged(int w, int h, int oldw, int oldh) {
		widthSizeConfirm(w);

		// setFontSize updates line heights and lays out, and layoutChoices below runs once more.
		setFontSize(fontSize);
		
		layoutChoices();
		
	}

	
	protected void widthSizeConfirm(int widthValue) {
		width	= widthValue;
		if (choices != null) {
			for(SoosickDrawableAChoice cho : choices) {
				cho.setMaxWidth(width);
			}
		}
	}
	
	

	public void setFontSize(float size) {
		this.fontSize = size;
		for (SoosickDrawableAChoice sline : choices) {
			sline.setALineHeight(resources, fontSize);
		}
		layoutChoices();
	}

	protected void rendering(Canvas canvas) {
		for (SoosickDrawableAChoice cho : choices) {
			cho.rendering(canvas, resources, colors);
		}
	}

	/**
	 * Clears the list first, so a redraw during a threaded build shows only the items added so
	 * far. The Handler is created on the calling thread, so the completion step runs on that
	 * thread's looper.
	 */
	protected void setChoices(SoosickImagePool sipool, final String[] choicesString, final Typeface typeface, boolean withThread, final SAction afterAction) {
		this.choices.clear();
		
		final Handler handler	= new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				setFontSize(fontSize);
				if (afterAction != null) {
					afterAction.doAction();
				}
				return false;
			}
		});
		
		
		final SAction action	= new SAction() {
			@Override
			public void doAction() {
				for (int i = 0 ; i < choicesString.length ; i++) {
					String cho	= choicesString[i];
					
			        SoosickDrawableAChoice choice = new SoosickDrawableAChoice(view, i + 1, cho, resources, fontSize, typeface);
			        // Uses the width known at build time; a later widthSizeConfirm updates it.
			        choice.setMaxWidth(width);
					choices.add(choice);
				}
				handler.sendEmptyMessage(0);
			}
		};
		
		if (withThread) {
			new Thread(new Runnable() { public void run() { action.doAction(); } }).start();
		} else {
			action.doAction();
		}
	}

	
	/**
	 * Usable width is 90% of width, with a 5% gap, e.g. width 1000 → 900 and gap 45. Items 200
	 * wide give colWidth 245 and floor(3.67) = 3 columns. With more than one column the gap widens
	 * to fill the width: (900 − 600) / 2 = 150, so computedWidth = 350 × 3 − 150 = 900.
	 */
	private void layoutChoices() {
		int		columns;
		float	choMaxWidth	= 0;
		
		computedWidth	= 0f;
		
		for (SoosickDrawableAChoice cho : choices) {
			choMaxWidth	= (cho.width() > choMaxWidth) ? cho.width() : choMaxWidth;
		}
		
		// 몇개 컬럼을 쓸수 있는가를 체크한다.
		float contentWidth	= width * 0.9f;
		float margin		= contentWidth * 0.05f;
		float colWidth		= choMaxWidth + margin;
		
		columns = (int)Math.floor(contentWidth / colWidth);
		
		// If even one item plus the gap does not fit, it falls back to one column at the widest
		// item's width.
		if (columns < 1) {
			columns			= 1;
			computedWidth	= choMaxWidth;
		} else {
			if (columns > 3) {
				columns	= 3;
			}
			
			if (columns > 1) {
			    margin		= (contentWidth - columns * choMaxWidth) / (columns - 1);
			    colWidth	= choMaxWidth + margin;
			}
			
			computedWidth = colWidth * columns - margin;
		}
		
		// 레이블을 좌표에 정열한다.
		margin	= fontSize * 0.5f;
		int i, len;
		float colX = 0;
		len	= choices.size();
		// The first row starts half a font size down; each later row starts a full font size below
		// the lowest item so far.
		float rowY = margin;
		SoosickDrawableAChoice cho;
		
		float bottom = 0;
		
		for (i = 0 ; i < len ; i++) {
			cho	= choices.get(i);
			cho.offsetTo(colX, rowY);
			
			colX += colWidth;
			
			// Wraps after the last column unless this is the final item.
			if (i % columns == (columns - 1) && i + 1 != len) {
				colX	= 0f;
				rowY	= Math.max(bottom, cho.y() + cho.height()) + fontSize;
			} else if (i == len - 1) {
				rowY	+= cho.height();
			} 
			
			float chobot	= cho.y() + cho.height();
			bottom	= (bottom < chobot) ? chobot : bottom;
		}

		// Height is the lowest item bottom plus the half-font margin; an empty list has zero
		// height.
		if (len > 0) {
			computedHeight	= bottom + margin;
		} else {
			computedHeight	= 0;
		}
	}
	

	
	
	
	
	
	protected float getComputedWidth() {
		return computedWidth;
	}
	
	protected float getComputedHeight() {
		return computedHeight;
	}
	

}
