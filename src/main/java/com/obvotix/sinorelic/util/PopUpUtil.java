/*
 * Builds bottom popup menus and share sheets on top of an Activity: a photo source chooser that
 * drives a TakePhoto instance, a menu of file actions, ShareSDK OnekeyShare dialogs, and a chooser
 * that launches one of two installed map apps for navigation. Each popup method inflates its
 * layout and hands it to PopupUtils, which creates a full-width PopupWindow and shows it just
 * below showView. It then wires click listeners that dismiss the window first and then run the
 * chosen action. Results reach callers through the TakePhoto callbacks they already own, or
 * through the ClickInterface and ClickOptionInterface callbacks.
 */
package com.obvotix.sinorelic.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.blankj.utilcode.util.ConvertUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.util.isWeixinAvilibleUtil;
import com.obvotix.sinorelic.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;

/**
 * All popup and share entry points are static and take the Activity to show on, so callers never
 * need an instance.
 */
public class PopUpUtil {
    private ClickSureInterface clickSureInterface;

    /**
     * Shows the photo chooser with a third option that only dismisses and calls
     * clickInterface.startActivityFor(), leaving what it opens to the caller. Camera and gallery
     * picks follow the same rules as showTakePhoto. The difference is that compression caps the
     * output at 200 * 1024 = 204800 bytes with no pixel limit. Picked images come back through the
     * TakePhoto instance's own callbacks, not through this method.
     */
    public static void showTakePhotoPersonInfoDefault(Activity mContext, View showView, TakePhoto takePhoto, boolean IsClip, boolean isCompress, int limit, PopUpUtil.ClickInterface clickInterface) {
        View inflate = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        PopupWindow finalPopupWindow = PopupUtils.showPopupParent(showView, mContext, inflate);
        inflate.findViewById(R.id.view_top).setOnClickListener(v -> finalPopupWindow.dismiss());
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> finalPopupWindow.dismiss());
        // The target file is named by the current millisecond time and fixed when the popup opens,
        // not when an option is tapped, so any capture or single-image crop from this popup writes
        // to it; mkdirs creates the temp folder on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        inflate.findViewById(R.id.tv_default).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            clickInterface.startActivityFor();

        });
        // Camera path: with IsClip the captured image goes through the cropper using
        // getCropOptions, otherwise the raw capture is written to imageUri.
        inflate.findViewById(R.id.tv_take).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (IsClip) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
            // Compression is set on the TakePhoto instance only when isCompress is true; otherwise
            // whatever compress setting that instance already had is left unchanged.
            if (isCompress) {
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).enableQualityCompress(true).create();
                takePhoto.onEnableCompress(config, false);
            }
        });
        inflate.findViewById(R.id.tv_photo).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            // A limit of 1 or less, including 0 or negative values, means single selection:
            // cropping goes through the document picker with imageUri as output, and a plain pick
            // goes through the gallery. Larger limits allow up to limit images, each cropped with
            // the same options when IsClip is set.
            if (limit <= 1) {
                if (IsClip) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromGallery();
                }
            } else {
                if (IsClip) {
                    takePhoto.onPickMultipleWithCrop(limit, getCropOptions());
                } else {
                    takePhoto.onPickMultiple(limit);
                }
            }
            if (isCompress) {
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).enableQualityCompress(true).create();
                takePhoto.onEnableCompress(config, false);
            }
        });
    }

    /**
     * Same chooser without the third option. When isCompress is set, the limits scale with
     * CompressPX: the longest side is capped at 2048 pixels and the size at CompressPX * 2048
     * bytes, so CompressPX 100 gives 204800 bytes. The camera handler passes false as the second
     * onEnableCompress argument, and the gallery handler passes true.
     */
    public static void showTakePhoto(Activity mContext, View showView, TakePhoto takePhoto, boolean IsClip, boolean isCompress, int limit, int CompressPX) {
        View inflate = UIUtils.inflate(R.layout.view_take_photo_pop);
        PopupWindow finalPopupWindow = PopupUtils.showPopupParent(showView, mContext, inflate);
        inflate.findViewById(R.id.view_top).setOnClickListener(v -> finalPopupWindow.dismiss());
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> finalPopupWindow.dismiss());
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        inflate.findViewById(R.id.tv_take).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (IsClip) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
            if (isCompress) {
                CompressConfig config = new CompressConfig.Builder().setMaxPixel(1024 * 2).setMaxSize(CompressPX * 1024 * 2).enableQualityCompress(true).create();
                takePhoto.onEnableCompress(config, false);
            }
        });
        inflate.findViewById(R.id.tv_photo).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (limit <= 1) {
                if (IsClip) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromGallery();
                }
            } else {
                if (IsClip) {
                    takePhoto.onPickMultipleWithCrop(limit, getCropOptions());
                } else {
                    takePhoto.onPickMultiple(limit);
                }
            }
            if (isCompress) {
                CompressConfig config = new CompressConfig.Builder().setMaxPixel(1024 * 2).setMaxSize(CompressPX * 1024 * 2).enableQualityCompress(true).create();
                takePhoto.onEnableCompress(config, true);
            }
        });
    }

    /**
     * Fixed crop settings shared by every crop path: an 800 x 800 output, with the library's own
     * crop tool enabled through setWithOwnCrop(true).
     */
    private static CropOptions getCropOptions() {
        int height = 800;
        int width = 800;
        boolean withWonCrop = true;

        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * Shows a menu of up to four file actions. Each show flag set to false hides its row with
     * GONE, so the remaining rows close the gap. Tapping a row dismisses the popup and then calls
     * the matching ClickOptionInterface method; with a null callback every row only dismisses.
     * Unlike the photo choosers, this uses PopupUtils.showPopup, which on API 25 and up limits the
     * height to the space below showView.
     */
    public static void showOfficeOption(Activity mContext, View showView,
                                        boolean showRefresh, boolean showDown,
                                        boolean showOther, boolean showSee,
                                        ClickOptionInterface clickOptionInterface) {
        View inflate = UIUtils.inflate(R.layout.view_office_option);
        PopupWindow finalPopupWindow = PopupUtils.showPopup(showView, mContext, inflate);
        if (!showRefresh)
            inflate.findViewById(R.id.lin_refresh).setVisibility(View.GONE);
        if (!showDown)
            inflate.findViewById(R.id.lin_download).setVisibility(View.GONE);
        if (!showOther)
            inflate.findViewById(R.id.lin_other).setVisibility(View.GONE);
        if (!showSee)
            inflate.findViewById(R.id.lin_see).setVisibility(View.GONE);
        // Tapping the area above the menu (view_top) or cancel only closes the popup, with no
        // callback.
        inflate.findViewById(R.id.view_top).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            finalPopupWindow.dismiss();
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            finalPopupWindow.dismiss();
        });
        inflate.findViewById(R.id.lin_refresh).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (clickOptionInterface != null) {
                clickOptionInterface.refresh();
            }
        });
        inflate.findViewById(R.id.lin_download).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (clickOptionInterface != null) {
                clickOptionInterface.download();

            }
        });
        inflate.findViewById(R.id.lin_other).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (clickOptionInterface != null) {
                clickOptionInterface.openOther();
            }
        });
        inflate.findViewById(R.id.lin_see).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            if (clickOptionInterface != null) {
                clickOptionInterface.preview();
            }
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> finalPopupWindow.dismiss());
    }

    /**
     * Callbacks for showOfficeOption, one per row in order: refresh row, download row, other-app
     * row and preview row; each runs after the popup has been dismissed.
     */
    public interface ClickOptionInterface {

        void refresh();

        void download();

        void openOther();

        void preview();
    }

    /**
     * Opens the ShareSDK one-key share sheet titled with the app name, with model used as both
     * text and comment. With isDownApp, the bundled logo is the image and url is the link as
     * given. Otherwise icon is used as an image URL when not empty, falling back to the logo. In
     * that case url is appended to a fixed share-page prefix, so there it is a path under that
     * prefix.
     */
    public static void shareWeChat(String url, String icon, Activity mActivity, String model, boolean isDownApp) {
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(mActivity.getResources().getString(R.string.app_name));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        Bitmap bitmap;
        if (isDownApp) {
            bitmap = ConvertUtils.drawable2Bitmap(mActivity.getResources().getDrawable(R.drawable.logo_nj));
            oks.setImageData(bitmap);
            oks.setUrl(url);
        } else {
            if (!TextUtils.isEmpty(icon)) {
                oks.setImageUrl(icon);
            } else {
                bitmap = ConvertUtils.drawable2Bitmap(mActivity.getResources().getDrawable(R.drawable.logo_nj));
                oks.setImageData(bitmap);
            }
            oks.setUrl("https://h5.app.example/Share/" + url);
        }
        // text是分享文本，所有平台都需要这个字段
        oks.setText(model);
        oks.setComment(model);

        // The listener only reports. Completion logs the platform name, the action code and the
        // map entry under an empty key, then shows a toast. Errors log and toast the throwable
        // message; String.valueOf turns a null message into the text null.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.e(platform.getName() + i + hashMap.get(""));
                Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败", String.valueOf(throwable.getMessage()));
                Toast.makeText(mActivity, "失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(mActivity);
    }

    /**
     * Same share sheet as shareWeChat, but with no title or title link, and url is used as the
     * link unchanged in both branches; isDownApp only chooses between the bundled logo and the
     * icon URL.
     */
    public static void shareWeChatUrl(String url, String icon, Activity mActivity, String model, boolean isDownApp) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        Bitmap bitmap;
        if (isDownApp) {
            bitmap = ConvertUtils.drawable2Bitmap(mActivity.getResources().getDrawable(R.drawable.logo_nj));
            oks.setImageData(bitmap);
            oks.setUrl(url);
        } else {
            if (!TextUtils.isEmpty(icon)) {
                oks.setImageUrl(icon);
            } else {
                bitmap = ConvertUtils.drawable2Bitmap(mActivity.getResources().getDrawable(R.drawable.logo_nj));
                oks.setImageData(bitmap);
            }
            oks.setUrl(url);
        }
        // text是分享文本，所有平台都需要这个字段
        oks.setText(model);
        oks.setComment(model);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.e(platform.getName() + i + hashMap.get(""));
                Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败", String.valueOf(throwable.getMessage()));
                Toast.makeText(mActivity, "失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(mActivity);
    }

    /**
     * Reuses the photo chooser layout as a two-choice map picker: value1 labels the first button
     * and value2 the second, each tied to one package checked with isAPPAvailable. Buttons whose
     * app is not installed are greyed out and disabled, and each listener checks again before
     * launching, so a tap then only dismisses. Latitude and Longitude are parsed with
     * Double.valueOf when a button is tapped, so a null or non-numeric string throws there.
     */
    public static void showMapType(Activity mContext,
                                   View showView,
                                   String value1 ,
                                   String value2 ,
                                   String Addr, String Latitude, String Longitude, String addressName) {
        View inflate = UIUtils.inflate(R.layout.view_take_photo_pop);
        PopupWindow finalPopupWindow = PopupUtils.showPopupParent(showView, mContext, inflate);
        inflate.findViewById(R.id.view_top).setOnClickListener(v -> finalPopupWindow.dismiss());
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> finalPopupWindow.dismiss());
        TextView tempTv1 = inflate.findViewById(R.id.tv_take);
        tempTv1.setText(value1);
        TextView tempTv2 = inflate.findViewById(R.id.tv_photo);
        tempTv2.setText(value2);
        // The installed check runs when the popup opens. A missing app leaves its button disabled
        // with a grey background and white text; otherwise the button is enabled with a white
        // background and dark text.
        if (!isWeixinAvilibleUtil.isAPPAvailable(mContext, "com.baidu.BaiduMap")) {
            tempTv1.setBackgroundResource(R.drawable.shape_main_gray_bg);
            tempTv1.setEnabled(false);
            tempTv1.setTextColor(UIUtils.getResources().getColor(R.color.white));
        } else {
            tempTv1.setBackgroundResource(R.color.white);
            tempTv1.setEnabled(true);
            tempTv1.setTextColor(UIUtils.getResources().getColor(R.color.black1));
        }
        if (!isWeixinAvilibleUtil.isAPPAvailable(mContext, "com.autonavi.minimap")) {
            tempTv2.setBackgroundResource(R.drawable.shape_main_gray_bg);
            tempTv2.setEnabled(false);
            tempTv2.setTextColor(UIUtils.getResources().getColor(R.color.white));
        } else {
            tempTv2.setBackgroundResource(R.color.white);
            tempTv2.setEnabled(true);
            tempTv2.setTextColor(UIUtils.getResources().getColor(R.color.black1));
        }
        tempTv1.setOnClickListener(v -> {
            if (isWeixinAvilibleUtil.isAPPAvailable(mContext, "com.baidu.BaiduMap")) {
                //打开百度地图
                Intent baiduIntent;
                // Index 0 of the converted pair is used as latitude and index 1 as longitude.
                double dlat = GPSUtil.gcj02_To_Bd09(Double.valueOf(Latitude), Double.valueOf(Longitude))[0];
                double dlon = GPSUtil.gcj02_To_Bd09(Double.valueOf(Latitude), Double.valueOf(Longitude))[1];

                // With both Addr and addressName present, it requests a driving route to the
                // converted point; if either is empty, it opens the geocoder view of that point
                // instead. The address text itself goes into neither URI.
                if (!TextUtils.isEmpty(Addr) && !TextUtils.isEmpty(addressName)) {
                    baiduIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("baidumap://map/direction?" +

                                    "destination=" + dlat + "," + dlon + "&mode=driving"));
                } else {
                    baiduIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("baidumap://map/geocoder?" + "location=" + dlat + "," + dlon + "&mode=driving"));
                }
                mContext.startActivity(baiduIntent);
            }
            finalPopupWindow.dismiss();
        });
        tempTv2.setOnClickListener(v -> {
            double dlat = GPSUtil.bd09_To_Gcj02(Double.valueOf(Latitude), Double.valueOf(Longitude))[0];
            double dlon = GPSUtil.bd09_To_Gcj02(Double.valueOf(Latitude), Double.valueOf(Longitude))[1];
            if (isWeixinAvilibleUtil.isAPPAvailable(mContext, "com.autonavi.minimap")) {
                try {
                    Intent.getIntent("androidamap://navi?sourceApplication=&&lat=" + Latitude + "&lon=" + Longitude + "&dev=0&t=3");
                } catch (URISyntaxException e) {
                    Log.e("goError", e.getMessage());
                    e.printStackTrace();
                }
                // The second app gets a route request from the position stored in SettingPre to
                // the raw Latitude and Longitude. addressName is URI-encoded as the destination
                // name, and the start name is left empty.
                Intent navigate = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("androidamap://route?sourceApplication=" + "appName"
                                //起始地点
                                + "&slat=" + SettingPre.getLat()
                                + "&slon=" + SettingPre.getLon()
                                + "&sname="
                                //to地点
                                + "&dlat=" + Latitude
                                + "&dlon=" + Longitude
                                + "&dname=" + Uri.encode(addressName)
                                //路线
                                + "&dev=0&t=2"));
                mContext.startActivity(navigate);
            }
            finalPopupWindow.dismiss();
        });
    }

    /**
     * Callback for the third option of showTakePhotoPersonInfoDefault, called after the popup is
     * dismissed.
     */
    public interface ClickInterface {
        void startActivityFor();
    }

    public interface ClickSureInterface {
        void sure(String leaveNoteID, Date mStartDate, Date mEndDate);
    }
}
