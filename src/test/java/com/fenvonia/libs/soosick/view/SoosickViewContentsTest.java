/*
 * Builds SoosickViewContents from source strings and checks them by layout and by drawing. Each
 * view is measured at a fixed width of 600 with a free height. Each is drawn into a bitmap where
 * every colour role has its own exact colour, so pixel counts show which roles were drawn. The
 * tests cover formulas in text, HTML tables, titleless boxes, row placement, image download
 * through the server setting, and two-finger zoom. The main looper is idled between steps, so the
 * view's posted block swap and relayout run before measuring and drawing.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoosickViewContentsTest {
    /**
     * Both the exact measure width and the width of every bitmap drawn.
     */
    static final int WIDTH = 600;
    /**
     * Each role gets a colour no other role uses. count can then tell, for example, digits from
     * operators.
     */
    static final int DIGIT = 0xFF0000FF, ALPHA = 0xFF00FF00, OP = 0xFFFF0000, SIGN = 0xFFFF00FF,
            BORDER = 0xFF00FFFF, TEXT = 0xFF000000, CHOICE = 0xFF808000;
    /**
     * The argument order matches VRendererColors, so BORDER is the border role and TEXT the
     * plain-text role.
     */
    static final VRendererColors COLORS = new VRendererColors(DIGIT, ALPHA, OP, SIGN, BORDER, TEXT, CHOICE);

    /**
     * Lets the posted block swap run, lays the view out in a fixed width with a free height, lays it out again as
     * its relayout posted after the size change asks, and draws it.
     */
    static Bitmap layoutAndDraw(View view) {
        // Runs the block swap that setContents posted before the first measure.
        shadowOf(Looper.getMainLooper()).idle();
        // The second pass measures again after the relayout that the first size change posted. The
        // 10 ms idle lets that posted work run.
        for (int pass = 0; pass < 2; pass++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return draw(view);
    }

    static Bitmap draw(View view) {
        // The height is kept at 1 or more, because a bitmap cannot be created with zero height.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts exact ARGB matches only, so anti-aliased edge pixels of a blended colour are not
     * counted.
     */
    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    /**
     * Each view gets its own new image pool. Font size and colours are set before the contents, so
     * the blocks are built with them.
     */
    static SoosickViewContents contents(String source, float fontSize) {
        SoosickViewContents view = new SoosickViewContents(RuntimeEnvironment.getApplication());
        view.setFontSize(fontSize);
        view.setColors(COLORS);
        view.setContents(new SoosickImagePool(), source, null, false);
        return view;
    }

    @Test
    public void textWithAFormulaIsMeasuredAndDrawnWithTheFormulaGlyphs() {
        SoosickViewContents view = contents("Solve {$equation}\\frac{x}{2} = 3{/$equation}", 60);
        Bitmap bitmap = layoutAndDraw(view);

        // A fraction stacks two rows, so the line is taller than one font size plus the block spacing.
        assertTrue(view.getMeasuredHeight() > 60 + 60);
        // Plain text, letters, digits and operators each leave pixels of their own colour.
        assertTrue(count(bitmap, TEXT) > 0);
        assertTrue(count(bitmap, ALPHA) > 0);
        assertTrue(count(bitmap, DIGIT) > 0);
        assertTrue(count(bitmap, OP) > 0);
    }

    @Test
    public void htmlTableBlockGetsARowPerTrAndDrawsItsBorder() {
        SoosickViewContents oneRow = contents("{$table}<table><tr><td>1</td><td>2</td></tr></table>{/$table}", 30);
        SoosickViewContents twoRows = contents(
                "{$table}<table><tr><td>1</td><td>2</td></tr><tr><td>3</td><td>4</td></tr></table>{/$table}", 30);
        layoutAndDraw(oneRow);
        Bitmap bitmap = layoutAndDraw(twoRows);

        assertTrue(oneRow.getMeasuredHeight() > 30);
        // The second row adds more than one font size (30) to the height.
        assertTrue(twoRows.getMeasuredHeight() > oneRow.getMeasuredHeight() + 30);
        assertTrue(count(bitmap, BORDER) > 0);
        assertTrue(count(bitmap, TEXT) > 0);
    }

    @Test
    public void boxWithoutATitleStillDrawsItsBodyInItsBorder() {
        // The JSON has a body but no title.
        SoosickViewContents view = contents("{$box}{\"body\":\"Note\"}{/$box}", 30);
        Bitmap bitmap = layoutAndDraw(view);

        assertTrue(view.getMeasuredHeight() > 30);
        assertTrue(count(bitmap, BORDER) > 0);
        assertTrue(count(bitmap, TEXT) > 0);
    }

    @Test
    public void shortTableRowKeepsItsCellsAndTheNextRowStartsBelow() {
        SoosickViewContents view = contents(
                "{$table}<table><tr><td>a</td></tr><tr><td>b</td><td>c</td></tr></table>{/$table}", 30);
        layoutAndDraw(view);
        final Map<String, Float> tops = new HashMap<>();
        // This Canvas records where text would be drawn instead of drawing it. Each string's point
        // is mapped through the current matrix, so text inside translated cells is recorded in
        // page coordinates. The map is keyed by string, so each cell must hold different text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                float[] at = {x, y};
                getMatrix().mapPoints(at);
                tops.put(s, at[1]);
            }
        };
        view.draw(canvas);

        // "b" opens the second row, below "a", level with "c".
        assertTrue(tops.toString(), tops.get("b") > tops.get("a"));
        // b and c share a baseline to within 1 pixel.
        assertEquals(tops.get("c"), tops.get("b"), 1f);
    }

    @Test
    public void imageBlockFillsTheWidthAndIsDrawnOnceDownloadedThroughTheServerSetting() throws Exception {
        // The 4×2 PNG sets a 2:1 ratio, and its solid red is a colour none of the roles use.
        Bitmap red = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        final AtomicReference<String> asked = new AtomicReference<>();
        // Port 0 lets the system pick a free port. The handler records the requested path and
        // answers with the PNG.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The property points image downloads at the local server. The finally block clears it and
        // stops the server even if an assertion fails.
        System.setProperty("fendevo.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            SoosickViewContents view = contents(
                    "{$image}<img src=\"http://images.example/q/1.png\" width=\"200\" height=\"100\">{/$image}", 20);
            Bitmap bitmap = layoutAndDraw(view);
            // 600 wide keeps the 2:1 ratio: 300 high, plus half a font size above and below.
            assertEquals(320, view.getMeasuredHeight());
            // The download finishes off the test thread, so the view is redrawn every 50 ms for up
            // to 100 tries (about 5 seconds) until red appears.
            for (int i = 0; i < 100 && count(bitmap, Color.RED) == 0; i++) {
                Thread.sleep(50);
                bitmap = draw(view);
            }
            // The image's own host becomes a path segment under /_host/ on the configured server.
            assertEquals("/_host/images.example/q/1.png", asked.get());
            // More than half of the 600 × 300 image area must be red.
            assertTrue(count(bitmap, Color.RED) > 600 * 300 / 2);
        } finally {
            System.clearProperty("fendevo.server");
            server.stop(0);
        }
    }

    /**
     * Takes x, y pairs, one per pointer, and gives pointer i the id i. For example, four numbers
     * make a two-pointer event.
     */
    private static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, pressure and size 1, precision 1, and all other fields 0.
        // The event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void spreadingTwoFingersZoomsTheContentIn() {
        SoosickViewContents view = contents("Solve x", 30);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        view.setTouchEnable();
        int before = count(layoutAndDraw(view), TEXT);

        // Encodes pointer index 1 into the action, so the POINTER_DOWN and POINTER_UP actions
        // below refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, MotionEvent.ACTION_DOWN, 10, 30);
        // The second finger lands 20 pixels to the right of the first.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 10, 30, 30, 30);
        // Moving it to x = 50 widens the gap from 20 to 40.
        touch(view, MotionEvent.ACTION_MOVE, 10, 30, 50, 30);
        touch(view, MotionEvent.ACTION_POINTER_UP | second, 10, 30, 50, 30);
        touch(view, MotionEvent.ACTION_UP, 10, 30);

        // The finger gap doubled, so the text is drawn twice as large.
        assertTrue(count(draw(view), TEXT) > 2 * before);
    }
}
