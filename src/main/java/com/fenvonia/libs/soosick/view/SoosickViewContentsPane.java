/*
 * Turns passage markup into a vertical stack of drawable blocks and draws them. setContents parses
 * the source into typed entries and builds one block per entry, possibly on a worker thread. It
 * then posts a message, and on the Handler's looper thread the block list is replaced, font
 * metrics are reapplied and layout runs. Size and font changes go through setFontSize into
 * layoutBlocks, which wraps each block to viewWidth, stacks the blocks with spacing of half the
 * font size and centres every non-text block. rendering then draws the blocks at those offsets
 * with the current colors.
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
import com.fenvonia.libs.soosick.view.parser.DomEntity;
import com.fenvonia.libs.soosick.view.parser.HtmlParser;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 지문 블록들을 파싱, 배치, 렌더링하는 영역.
 * 객관식 문제뿐만 아니라 다른 뷰에서도 재사용한다.
 */
public class SoosickViewContentsPane {

    /**
     * Width the blocks wrap to; it stays 0 until sizeChanged or widthSizeConfirm is called.
     */
    private float viewWidth = 0;
    /**
     * Vertical gap above, between and below blocks; it is half of textSize once setFontSize has
     * run, and 0 before that.
     */
    private float blockSpacing = 0;

    /**
     * Starts at 16sp converted to pixels; sizeChanged reapplies whatever value is current.
     */
    private float textSize = SUtils.convertSpToPixel(16f);

    /**
     * Read by rendering and layout while setContents replaces it; the copy-on-write list lets
     * those loops iterate a snapshot while clear and addAll run.
     */
    private CopyOnWriteArrayList<SoosickDrawableBlock> blocks;

    /**
     * Widest block width and total stacked height from the last layoutBlocks; hosts read these to
     * size themselves.
     */
    private float computedWidth = 0;
    private float computedHeight = 0;

    private SoosickViewHostInterface host;

    private VRendererColors colors;
    private VRendererResource resources;


    protected SoosickViewContentsPane(
        SoosickViewHostInterface view
    ) {
        super();

        host = view;
        blocks = new CopyOnWriteArrayList<>();

        resources = VRendererResource.getInstance();
        colors = new VRendererColors();
    }


    public void setColors(VRendererColors colors) {
        this.colors = colors;
    }


    /**
     * Only the new width is used; going through setFontSize reapplies line heights and lays the
     * blocks out again.
     */
    protected void sizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        setFontSize(textSize);
    }

    protected void widthSizeConfirm(int w) {
        viewWidth = w;
        layoutBlocks();
    }

    /**
     * Updates line heights on the current blocks and relayouts, but requests no redraw itself; the
     * multiple-choice view follows its call with requestLayout.
     */
    public void setFontSize(float size) {
        textSize = size;
        blockSpacing = size * 0.5f;

        for (SoosickDrawableBlock db : blocks) {
            db.setALineHeight(resources, size);
        }

        layoutBlocks();
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Each block draws at its own offset from layoutBlocks with the current colors, even though
     * the blocks were built with the colors in effect at parse time.
     */
    protected void rendering(Canvas canvas) {
        for (SoosickDrawableBlock block : blocks) {
            block.rendering(canvas, resources, colors);
        }
    }

    /**
     * 지문을 파싱해 블록을 만든다.
     * async 이면 별도 쓰레드에서 파싱하고, 결과는 Handler 를 통해 반영한다.
     */
    protected void setContents(
        final SoosickImagePool imagePool,
        final String sickSource,
        final Typeface typeface,
        boolean async,
        final SAction afterAction
    ) {
        // Filled by the parse step, possibly on another thread, and read only when the handler
        // message arrives.
        final ArrayList<SoosickDrawableBlock> newBlocks = new ArrayList<>();

        // Handler(Callback) binds to the calling thread's Looper, so setContents must be called on
        // a looper thread, normally the UI thread, and the swap runs there. Even with async false
        // the message is queued, so new blocks and afterAction take effect only after setContents
        // has returned.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                //이 두행은 최대한 시간 안 걸리도록!!!
                blocks.clear();
                // Blocks are built with the textSize captured at construction; the current size
                // is reapplied below so a setFontSize made while parsing also reaches them.
                blocks.addAll(newBlocks);

                setFontSize(textSize);

                if (afterAction != null) {
                    afterAction.doAction();
                }

                // Returning false lets the message fall through to Handler.handleMessage, which
                // does nothing in the base class.
                return false;
            }
        });


        SAction aBlock = new SAction() {

            @Override
            public void doAction() {

                // Entries come back in source order, so blocks stack in the order they appear in
                // the passage.
                SoosickViewContentsParser parser = new SoosickViewContentsParser(sickSource);

                for (int i = 0; i < parser.size(); i++) {
                    SoosickViewContentsParser.Entry e = parser.get(i);

                    switch (e.type) {
                        case array:
                            newBlocks.add(new SoosickDrawableBlockArray(
                                host.getUIContext(),
                                e.content,
                                resources,
                                colors,
                                textSize,
                                typeface
                            ));

                            break;

                        case table:
                            // Only the first table element in the content becomes a block; content
                            // with no table yields no block at all.
                            ArrayList<DomEntity> tables = HtmlParser.Parse(e.content).children("table");
                            if (tables.size() > 0) {
                                newBlocks.add(new SoosickDrawableBlockTable(
                                    host.getUIContext(),
                                    tables.get(0),
                                    resources,
                                    colors,
                                    textSize,
                                    typeface
                                ));
                            }

                            break;

                        case box:
                            SoosickDrawableBlockBox box = new SoosickDrawableBlockBox(
                                host.getUIContext(),
                                e.content,
                                resources,
                                colors,
                                textSize,
                                typeface
                            );
                            newBlocks.add(box);

                            break;

                        case image:
                            // Images get the host and the image pool instead of a text size,
                            // colors or typeface.
                            newBlocks.add(new SoosickDrawableImage(
                                host.getUIContext()
                                ,imagePool
                                ,host
                                ,e.content
                                ,resources
                            ));

                            break;

                        case unknown:
                            // Plain text between tagged segments; these are the only blocks the
                            // centring pass in layoutBlocks leaves at x 0.
                            SoosickDrawableBlockContents c = new SoosickDrawableBlockContents(
                                host.getUIContext(),
                                e.content,
                                resources,
                                textSize,
                                typeface
                            );
                            newBlocks.add(c);

                            break;
                    }
                }

                // Signals completion after every entry is built; the message carries no data
                // because newBlocks is captured by the callback.
                handler.sendEmptyMessage(0);
            }
        };

        // Each async call starts a new thread; overlapping calls each post their own swap, and the
        // message handled last wins.
        if (async) {
            new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        aBlock.doAction();
                    }
                }
            ).start();

        } else {

            aBlock.doAction();
        }
    }

    /**
     * Example with textSize 32, so blockSpacing 16, and blocks 40 and 20 high: the first sits at y
     * 16, the second at y 16+40+16 = 72, and computedHeight is 72+20+16 = 108.
     */
    private void layoutBlocks() {
        computedWidth = 0;
        float sumHeight = blockSpacing;

        for (SoosickDrawableBlock block : blocks) {
            // Each block wraps to viewWidth before its width and height are read, so the
            // measurements below reflect the current width.
            block.wrap(viewWidth);
            block.align();

            if (block.width() > computedWidth) {
                computedWidth = block.width();
            }

            block.offsetTo(0, sumHeight); //X, Y
            sumHeight = block.height() + blockSpacing + sumHeight;
        }

        // 일반 텍스트 블록을 제외한 블록은 가로 가운데 정렬
        for (SoosickDrawableBlock block : blocks) {
            if (!(block instanceof SoosickDrawableBlockContents)) {
                // Centred within the widest block rather than within viewWidth; for example,
                // computedWidth 300 and a table 200 wide give x 50.
                float redifinedX = (0 + (computedWidth - block.width())/2);
                block.offsetTo(redifinedX, block.y());
            }
        }

        // An empty list gives height 0 rather than a lone blockSpacing, so an empty pane takes no
        // space.
        if (blocks.size() > 0) {
            SoosickDrawableBlock last = blocks.get(blocks.size() - 1);
            float bottom = last.y() + last.height();
            computedHeight = bottom + blockSpacing;
        }
        else {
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
