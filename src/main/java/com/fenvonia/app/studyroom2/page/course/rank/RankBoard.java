/*
 * Builds a ranking result board from a background, a title, a card list and two bottom buttons,
 * all laid out from one width and sharing the pane whose context drives navigation and sharing.
 * sizeChanged must run before drawing or capturing: it places the title, then the card list below
 * it, then the button row below the list, and finally sizes the background to the buttons' bottom,
 * which becomes the board height. The share button renders the board into a bitmap with captureMe,
 * while SAVE_IMAGE writes a bitmap as a JPEG into the external cache after deleting older files
 * that share its prefix.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RankBoard extends ZFWResComposite{

    protected RankBoardCardList mCardList;
    private RankBoardBG mBG;
    private RankBoardTitle mTitle;
    private RankBoardBottomButton mButtonRankMore, mButtonShare;
    protected RankPane mPane;
    /**
     * Horizontal margin around the card list, 5% of the width; it stays 0 until the first
     * sizeChanged.
     */
    private float mPadOut = 0;

    /**
     * The background reads this while building its gradient, which works because sizeChanged sizes
     * the buttons before the background.
     */
    public float getButtonHeight(){
        return mButtonShare.getHeight();
    }

    public RankBoard(RankPane pane, ArrayList<RankDataWithUser> dataList, int beforeRank, int rank){
        super();
        mPane = pane;
        mBG = new RankBoardBG(this);
        addResource(mBG);
        mTitle = new RankBoardTitle();
        addResource(mTitle);
        mCardList = new RankBoardCardList(mPane, dataList, beforeRank, rank);
        addResource(mCardList);
        mButtonRankMore = new RankBoardBottomButton(this, "순위보기", true);
        mButtonShare = new RankBoardBottomButton(this, "공유하기", false);
        mButtonShare.setClickAction(new ActionRes() {
            @Override
            public void doAction() {
                // Clicks are ignored while the card list is still animating or when the pane's
                // context is not an SRActivity.
                if(mCardList.isMotionComplete() && mPane.getContext() instanceof SRActivity){
                    Bitmap bit = captureMe(mPane.getContext());
                    ((SRActivity)mPane.getContext()).mModel.shareThisBitmap(bit);
                }
            }
        });
        mButtonRankMore.setClickAction(new ActionRes() {
            @Override
            public void doAction() {
                if(mCardList.isMotionComplete() && mPane.getContext() instanceof SRActivity){
                    // The pane is closed before navigating to the full ranking page.
                    mPane.close();
                    SRNav.ShowRank((SRActivity)mPane.getContext());
                }
            }
        });
        addResource(mButtonRankMore);
        addResource(mButtonShare);
        // Only the two buttons are registered as touchable; the background, title and list get no
        // touches through this board.
        addTouchableResource(mButtonRankMore);
        addTouchableResource(mButtonShare);
    }
    public float getOutPadding(){
        return mPadOut;
    }

    @Override
    public void sizeChanged(int w, int h) {
        // With w = 1000: pad 50, title top 96, list 900 wide at x 50, buttons 118 below the list
        // bottom, each 170 tall and about 500 wide.
        mPadOut = w*0.05f;
        float offY = w*0.096f;
        mTitle.sizeChanged(0,(int)((w*0.075f)*1.2f));
        mTitle.offsetTo((w-mTitle.getWidth())/2.0f,offY);
        mCardList.sizeChanged((int)(w-mPadOut*2),0);
        mCardList.offsetTo(mPadOut, offY+mTitle.getBottom());
        float offYButton = (int)(mCardList.getBottom()+w*0.118f);
        int bw = w/2;
        // mWidth is set before the buttons are sized because they compute their corner radius from
        // the board width.
        mWidth = w;
        float bh = (int)(w*0.170f);
        // The left button is one dp narrower than half, leaving a gap, while the right one is
        // aligned to the right edge.
        mButtonRankMore.sizeChanged(bw-StudyRoomFunc.convertDpToPixel(1), (int)bh);
        mButtonShare.sizeChanged(bw, (int)bh);
        mButtonRankMore.offsetTo(0, offYButton);
        mButtonShare.offsetTo(w-mButtonShare.getWidth(), offYButton);
        // The background spans down to the button row's bottom, so it covers every child, and its
        // height becomes the board height.
        mBG.sizeChanged(w, (int)(mButtonShare.getBottom()));
        mHeight = mBG.getHeight();
    }

    public Bitmap captureMe(Context context) {
        // The height leaves out the button row plus one pixel, so the image shows the board
        // without buttons; RGB_565 has no alpha channel.
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight() - mButtonRankMore.getHeight() - 1, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        // Shifts by the board's own position so its top-left lands at the bitmap origin.
        canvas.translate(-getX(),-getY());
        // Drawn as a full rectangle during capture so the corners outside the rounded path get
        // painted, then restored for on-screen drawing.
        mBG.setRoundRendering(false);
        rendering(canvas, 0);
        mBG.setRoundRendering(true);
        return returnedBitmap;
    }

    /**
     * Returns null when the folder cannot be created, compression reports failure or writing
     * throws.
     */
    public static File SAVE_IMAGE(Context context, Bitmap bit, String fileName) {
        File folder = context.getExternalCacheDir();
        File folderReal = new File(folder, "learning/ranking_capture");
        if(!folderReal.exists()) folderReal.mkdirs();
        if(!folderReal.exists()) return null;

        // remove earlier captures with the same prefix
        String[] fileList = folderReal.list();
        int fileListLength = fileList.length;
        for (int i = 0; i < fileListLength; i++) {
            String name = fileList[i];
            // Every file whose name begins with fileName is deleted, so after a successful save
            // only the new capture with that prefix remains.
            if (name.startsWith(fileName)) {
                File file = new File(folderReal, name);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // A millisecond timestamp keeps the name unique, for example the prefix followed by the
        // time and ".jpg".
        String name = fileName + SyncTime.currentTimeMillis() + ".jpg";
        File imageFile = new File(folderReal, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            boolean bRes = bit.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            if(!bRes) return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on both null returns, so the stream is closed in every case once
            // opened.
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imageFile;
    }

}
