/*
 * A learner with neither trial nor subscription lands on PageIntroduce when the app opens. The
 * test waits for its ProductSelectLayout to be filled from the server's offer and checks the
 * product's name, payment type and price.
 */
package com.fenvonia.app.studyroom2.page.introduce;

import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The introduce page a learner without trial or subscription sees: the product of the server's offer. */
@RunWith(RobolectricTestRunner.class)
public class PageIntroduceTest {

    private LearningSession session;

    @Before
    public void setUp() {
        session = LearningSession.start();
    }

    @After
    public void tearDown() {
        LearningSession.stop();
    }

    @Test
    public void theOfferOfTheServerIsShown() {
        MainActivity activity = session.open();
        // The introduce page is the first page open() leads to for this learner; no course is
        // started.
        PageIntroduce introduce = waitFor(activity, PageIntroduce.class);
        ProductSelectLayout product = views(introduce.getView(), ProductSelectLayout.class).get(0);
        TextView name = product.findViewById(R.id.textViewProductName);
        // The name is empty until the offer arrives, so its length is polled.
        waitUntil("the offer shown", () -> name.getText().length() > 0);
        // the seed's offer fendevo-201708-1 (no trial yet): 펜데보 수학 1개월, 27000 less no discount, paid monthly
        assertEquals("펜데보 수학 1개월", name.getText().toString());
        assertEquals("매달 자동 결제", ((TextView) product.findViewById(R.id.textViewProductType)).getText().toString());
        String price = ((TextView) product.findViewById(R.id.textViewProductPrice)).getText().toString();
        // Only the start of the price text is compared, so whatever follows "27,000" is not
        // checked.
        assertTrue(price, price.startsWith("27,000"));
    }
}
