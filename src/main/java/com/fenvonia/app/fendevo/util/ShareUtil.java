/*
 * Sends content out of the app through several channels. onShareRequest reads which share view was
 * tapped. It then either opens the in-app peer selection dialog, posts a Facebook link built by
 * ShareResolver.toUrl, or sends a KakaoTalk message whose app button carries the login user's id,
 * the stuff name and the item id. The other two methods hand an image file or plain text to other
 * apps through the system chooser. The image path first turns the file into a FileProvider content
 * URI and grants receivers read access.
 */
package com.fenvonia.app.fendevo.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.peer.PeerSelectNewDialogFragment;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;

import java.io.File;
import java.util.List;

import net.fendevo.library.model.ModelInterface;

public final class ShareUtil {
    private ShareUtil() {
    }


    /**
     * Does nothing unless fragment, dialog, view and item are all present; a view id matching none
     * of the three cases is ignored.
     */
    public static <T extends ModelInterface> void onShareRequest(@Nullable Fragment fragmentItem, @Nullable ShareDialog shareDialog, @Nullable View v, T item, CubeEnums.Stuff stuff) {
        if (fragmentItem == null || shareDialog == null || v == null)
            return;
        if (item == null)
            return;
        switch (v.getId()) {
            case R.id.textViewShareFendevo: {
                // The dialog gets the stuff, Scope.None, an empty third argument and the item id.
                // It is shown in the fragment's child manager, so it is tied to that fragment.
                PeerSelectNewDialogFragment.newInstance(stuff, CubeEnums.Scope.None, "", item.getId()).show(fragmentItem.getChildFragmentManager(), "PeerSelectNewDialogFragment");
            }
            break;
            case R.id.textViewShareFacebook: {
                // Facebook 공유 설정
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(ShareResolver.toUrl(item)))
                            .setContentTitle(fragmentItem.getString(R.string.titleFendevoShareBoardPost))
                            .setContentDescription(item.getText())
                            .setImageUrl(item.hasImage() ? Uri.parse(item.getImage()) : Uri.parse(fragmentItem.getString(R.string.webLinkFendevoShareImage)))
                            .build();
                    shareDialog.show(content);
                }
            }
            break;
            case R.id.textViewShareKakaotalk: {
                // Any exception while building or sending is swallowed, so the tap then has no
                // visible effect.
                try {
                    // 카카오톡 링크 설정
                    KakaoLink kakaoLink = KakaoLink.getKakaoLink(fragmentItem.getContext());
                    KakaoTalkLinkMessageBuilder kakaoMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
                    // An item image is sent at 500 by 400, the fallback image at 422 by 232.
                    if (item.hasImage()) // 대표이미지 설정
                        kakaoMessageBuilder.addImage(item.getImage(), 500, 400);
                    else
                        kakaoMessageBuilder.addImage(fragmentItem.getString(R.string.webLinkFendevoShareImage), 422, 232);
                    if (item.getText() != null && item.getText().length() > 0)
                        kakaoMessageBuilder.addText(item.getText());
                    else
                        kakaoMessageBuilder.addText(fragmentItem.getString(R.string.titleFendevoShare));
                    // Both platform actions carry the same execute parameters, userId, stuff and
                    // sourceId joined as a query string. Only the Android action adds a market
                    // referrer.
                    kakaoMessageBuilder.addAppButton(fragmentItem.getString(R.string.titleFendevoView),
                            new AppActionBuilder()
                                    .addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder().setExecuteParam("userId=" + SimpleAccountInfo.getInstance(fragmentItem.getContext()).getLoginUser().getId()
                                            + "&stuff=" + stuff.name()
                                            + "&sourceId=" + item.getId())
                                            .setMarketParam("referrer=kakaotalklink").build())
                                    .addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder().setExecuteParam("userId=" + SimpleAccountInfo.getInstance(fragmentItem.getContext()).getLoginUser().getId()
                                            + "&stuff=" + stuff.name()
                                            + "&sourceId=" + item.getId()).build()).build());
                    // 카카오톡 링크 전송
                    kakaoLink.sendMessage(kakaoMessageBuilder, fragmentItem.getContext());
                } catch (Exception e) {
                }
            }
            break;
        }
    }

    /**
     * The file must lie under a path configured for the provider with this authority, or
     * FileProvider.getUriForFile throws.
     */
    public static void onShareImageToOtherApps(@NonNull Context context, @NonNull File bitmapFile) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Both branches add the same flag, so it is set on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }
        shareIntent.setType("image/*");
        Uri imageUri = FileProvider.getUriForFile(context, "com.fenvonia.app.fendevo.provider", bitmapFile);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // If clip data is available, add it as well
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only read permission is granted, never write.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Between Jelly Bean and Lollipop the URI is also put in ClipData so the read-grant
            // flag covers it.
            shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), "A photo", imageUri));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Jelly Bean, every package whose activity matches the intent is granted read
            // access to the URI directly.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        context.startActivity(Intent.createChooser(shareIntent, context.getText(R.string.share)));
    }

    /**
     * Passes text to the chooser unchecked, so a null text is sent as the extra.
     */
    public static void onShareTextToOtherApps(@NonNull Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getText(R.string.share)));
    }


}
