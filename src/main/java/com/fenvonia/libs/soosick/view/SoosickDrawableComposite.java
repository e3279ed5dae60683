/*
 * Lays out a vertical stack of content blocks and draws them. setContents parses the content on a
 * worker thread into array, table, box, image and plain-contents blocks, then swaps them in and
 * aligns them on the calling thread's Handler. align wraps each block to the wrap width and stacks
 * the blocks with a gap of half the text size. It then centers every block except plain contents
 * within the widest one. setWidth and setFontSize re-measure all blocks and realign them.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.fenvonia.libs.soosick.SUtils;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;
import com.fenvonia.libs.soosick.view.parser.DomEntity;
import com.fenvonia.libs.soosick.view.parser.HtmlParser;

import java.util.ArrayList;

public class SoosickDrawableComposite {
	private float offsetX, offsetY;
	private SoosickViewAbstract view;
	private VRendererResource resources;
	private VRendererColors colors;

	private float wrapWidth;
	private float lineSpacing;
	private float textSize;

	private ArrayList<SoosickDrawableBlock> blocks;

	private float computedWidth;
	private float computedHeight;

	public SoosickDrawableComposite(SoosickViewAbstract v, VRendererResource r, VRendererColors colors) {
		offsetX = offsetY = 0;

		wrapWidth = 0;
		lineSpacing = 0;
		textSize = SUtils.convertSpToPixel(16.0f); // Default text size.

		blocks = new ArrayList<SoosickDrawableBlock>();

		computedWidth = computedHeight = 0;

		this.view = v;
		this.resources = r;
		this.colors = colors;
	}

	/**
	 * Blocks draw in this composite's coordinates, using the colors passed in here rather than the
	 * colors stored at construction.
	 */
	protected void rendering(Canvas c, VRendererColors colors) {
		c.translate(offsetX, offsetY);
		for (SoosickDrawableBlock block : blocks) {
			block.rendering(c, resources, colors);
		}
		c.translate(-offsetX, -offsetY);
	}

	// Getters.
	public float x() {
		return offsetX;
	}

	public float y() {
		return offsetY;
	}

	public float width() {
		return computedWidth;
	}

	public float height() {
		return computedHeight;
	}

	// Setters.
	public void offsetTo(float left, float top) {
		offsetX = left;
		offsetY = top;
	}

	protected void setWidth(float width) {
		wrapWidth = width;

		// Reapplies the current size so that every block is re-measured and align runs with the
		// new wrap width.
		setFontSize(this.textSize);
	}

	public void setFontSize(float fontSize) {
		this.textSize = fontSize;
		// The gap is half the text size: 32 px text gives 16 px above the first block, between
		// blocks and below the last block.
		lineSpacing = textSize * 0.5f;

		for (SoosickDrawableBlock block : blocks) {
			block.setALineHeight(resources, fontSize);
		}
		align();
	}

	public float getTextSize() {
		return textSize;
	}

	/**
	 * Blocks are built on a worker thread into a separate list, which replaces the shared list on
	 * the thread that owns this Handler once parsing ends; align runs afterwards.
	 */
	protected void setContents(final SoosickImagePool pool, final String content, final Typeface typeFace) {
		// The old blocks are dropped at once, so drawing shows nothing until the worker's list
		// arrives.
		blocks.clear();

		// Handler(Callback) binds to the calling thread's Looper, so setContents must run on a
		// thread that has one; the list swap and align then happen on that thread.
		final Handler h = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				blocks = (ArrayList<SoosickDrawableBlock>) msg.obj;
				align();
				return false;
			}
		});

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Context context = view.getContext();
				SoosickViewContentsParser p = new SoosickViewContentsParser(content);
				ArrayList<SoosickDrawableBlock> blocks = new ArrayList<SoosickDrawableBlock>();

				for (int i = 0; i < p.size(); i++) {
					switch (p.get(i).type) {
					case array:
						blocks.add(new SoosickDrawableBlockArray(context, p.get(i).content, resources, colors, textSize, typeFace));
						break;

					case table:
						// Only the first table element in the segment is used; a segment with no
						// table adds no block.
						ArrayList<DomEntity> tableElements = HtmlParser.Parse(p.get(i).content).children("table");
						if (tableElements.size() > 0)
							blocks.add(new SoosickDrawableBlockTable(context, tableElements.get(0), resources, colors, textSize, typeFace));
						break;

					case box:
						blocks.add(new SoosickDrawableBlockBox(context, p.get(i).content, resources, colors, textSize, typeFace));
						break;

					case image:
						blocks.add(new SoosickDrawableImage(context, pool, view, p.get(i).content, resources));
						break;

					case unknown: // contents.
						SoosickDrawableBlockContents contents = new SoosickDrawableBlockContents(context, p.get(i).content, resources, textSize, typeFace);
						blocks.add(contents);
						break;

					default:
						break;
					}
				}

				h.sendMessage(h.obtainMessage(0, blocks));
			}
		});
		t.start();
	}

	protected void align() {
		computedWidth = 0;

		// Worked example: a spacing of 16 and block heights of 40 and 60 give tops of 16 and 72,
		// and computedHeight = 72 + 60 + 16 = 148.
		float top = lineSpacing;
		for (SoosickDrawableBlock block : blocks) {
			block.wrap(wrapWidth);
			block.align();

			if (block.width() > computedWidth) {
				computedWidth = block.width();
			}

			block.offsetTo(0, top);
			top += block.height() + lineSpacing;
		}

		// Centering needs a second pass, because the widest width is known only after all blocks
		// wrap; a width of 300 and a 200-wide block give dx = 50.
		for (SoosickDrawableBlock block : blocks) {
			if (!(block instanceof SoosickDrawableBlockContents)) {
				float dx = (computedWidth - block.width()) / 2.0f;
				block.offsetTo(0 + dx, block.y());
			}
		}
		if (blocks.size() > 0) {
			SoosickDrawableBlock lastBlock = blocks.get(blocks.size() - 1);
			float lastItemTop = lastBlock.y();
			computedHeight = lastItemTop + lastBlock.height() + lineSpacing;
		} else {
			// With no blocks, both the width and the height end at 0.
			computedHeight = 0;
		}
	}

	protected float getComputedWidth() {
		return computedWidth;
	}

	protected float getComputedHeight() {
		return computedHeight;
	}
}
