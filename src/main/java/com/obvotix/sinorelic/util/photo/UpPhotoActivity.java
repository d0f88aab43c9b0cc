/*
 * Base activity for screens that collect photos and upload them one at a time. upPhoto(list, ...)
 * adds a trailing "add" placeholder to the caller's list and shows it in a 3-column grid. Picked
 * photos are inserted at the front, so the placeholder stays last. An EventSave event resets the
 * counter and results and calls setUpPhoto, which handles the item at photoCount. Local files are
 * sent through CommApi, and each upload callback advances photoCount and calls setUpPhoto again.
 * Items without a local path are copied straight into photosResult. Once every item but the
 * placeholder is done, it posts EventSaveUrl and hides the loading dialog, and subclasses then
 * read upPhotoData.
 */
package com.obvotix.sinorelic.util.photo;

import android.app.Activity;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.EditDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.PhotoAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventPhotoTime;
import com.obvotix.sinorelic.busEvent.EventSave;
import com.obvotix.sinorelic.busEvent.EventSaveUrl;
import com.obvotix.sinorelic.busEvent.EventSaveUrlError;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.obvotix.sinorelic.util.PopupUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用批量上传图片的父类
 */
public class UpPhotoActivity extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {


    /**
     * The extension including its dot, set by setUpPhoto just before each upload and read by
     * upPhoto(String, File).
     */
    private String fileType;
    private boolean isShowEdit;
    private String desc;

    /**
     * After upPhoto(list, ...) this is the caller's own list object, so additions and removals
     * here are visible to the caller; its last element is the "add" placeholder.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();//图片集合
    /**
     * Filled in upload order, with skipped or failed uploads left out; cleared on each EventSave.
     */
    private List<UpLoadResponse.DataBean> photosResult = new ArrayList<>();//提交给后台的图片集合
    private FindRequest findRequest;
    private Activity activity;
    /**
     * Anchor view for the photo popups; it must be set by upPhoto(list, ...) before any popup is
     * shown.
     */
    private View viewTop;
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so EventSave is only delivered while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化图片列表
     */
    public void upPhoto(List<UpLoadResponse.DataBean> photos, RecyclerView mRvPhoto, View viewTop, boolean isShowEdit) {
        this.photos = photos;
        this.viewTop = viewTop;
        this.isShowEdit = isShowEdit;
        // The placeholder with type "add" is appended to the passed list, so that list must be
        // mutable, and every later size check subtracts one for it.
        UpLoadResponse.DataBean uploadAttachmentRequest = new UpLoadResponse.DataBean();
        uploadAttachmentRequest.setType("add");
        photos.add(uploadAttachmentRequest);
        photoAdapter = new PhotoAdapter(photos);

        if (isShowEdit) {
            mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        }
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);

    }


    /**
     * position indexes photos, the same list the adapter shows, placeholder included.
     */
    public void showPhotoPop(int position) {
        View inflate = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        PopupWindow popupWindow = PopupUtils.showPopupParent(viewTop, this, inflate);
        View tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
        TextView tvDefault = inflate.findViewById(R.id.tv_default);
        tvDefault.setText("查看大图");
        tvDefault.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The whole list, placeholder included, is sent as JSON, with position as the page to
            // open.
            String photosJson = new Gson().toJson(photos);
            bundle.putString("photos", photosJson);
            bundle.putInt("pagerNumber", position);
            bundle.putString("imageType", "local");
            startActivity(this, UIBigPhoto.class, bundle);

            popupWindow.dismiss();
        });
        TextView tvTake = inflate.findViewById(R.id.tv_take);
        tvTake.setText("编辑");
        // Editing the description is offered only when the screen was set up with isShowEdit.
        tvTake.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);
        tvTake.setOnClickListener(v -> {
            showEditDialog(position);
            popupWindow.dismiss();
        });
        TextView tvPhoto = inflate.findViewById(R.id.tv_photo);
        tvPhoto.setText("删除");
        tvPhoto.setOnClickListener(v -> {
            photoAdapter.remove(position);
            popupWindow.dismiss();
        });

    }

    /**
     * Each picked image is inserted at index 0, so picking A then B in one result gives [B, A,
     * add]. Its EXIF TAG_DATETIME becomes the item's time, or null if EXIF cannot be read. The
     * last-modified time of the result's first image (A here) is then posted as EventPhotoTime.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        long lastModified = 0L;
        if (result.getImages() != null && result.getImages().size() > 0) {
            for (TImage image : result.getImages()) {
                File file = new File(image.getOriginalPath());
                ExifInterface exifInterface = null;
                try {
                    exifInterface = new ExifInterface(image.getOriginalPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String time = exifInterface != null ? exifInterface.getAttribute(ExifInterface.TAG_DATETIME) : null;
                photos.add(0, new UpLoadResponse.DataBean(null, image.getOriginalPath(), time));
                photoAdapter.notifyDataSetChanged();
            }

            //获取照片的时间
            File file = new File(result.getImages().get(0).getOriginalPath());
            lastModified = file.lastModified();
            EventBus.getDefault().post(new EventPhotoTime(lastModified));
        }
    }

    /**
     * Index of the next item to process and, equally, the number already processed; reset to 0 in
     * onEventSave.
     */
    private int photoCount;

    /**
     * 多图片分步上传
     */
    public void setUpPhoto() {
        // Each pass acts only on the item whose index equals photoCount. Uploads continue from the
        // upload callbacks, while already-remote items are handled inside this loop.
        for (int i = 0; i < photos.size(); i++) {
            // A size of 1 means only the placeholder is left, so nothing is uploaded and
            // completion is posted at once.
            if (photos.size() == 1) {
                if (photos.size() > 0) {
                    EventBus.getDefault().post(new EventSaveUrl(photos.get(0).getActionDate()));
                } else {
                    EventBus.getDefault().post(new EventSaveUrl());
                }

                DialogUtil.dissMissLoadingDialog();
            } else {
                if (i == photoCount) {
                    // A local file is uploaded and the loop stops; onSuccess or error then
                    // advances photoCount and calls setUpPhoto again.
                    if (!TextUtils.isEmpty(photos.get(i).getLocalImage())) {
                        // The extension is taken from the last dot, for example "/sd/a.jpg" gives
                        // ".jpg".
                        fileType = photos.get(i).getLocalImage().substring(photos.get(i).getLocalImage().lastIndexOf("."), photos.get(i).getLocalImage().length());
                        upPhoto(photos.get(i).getLocalImage(), photos.get(i).getFile());
                        break;
                    } else {
                        // An already-remote item is copied into the results without uploading. For
                        // [remote, remote, add], i=0 and i=1 are copied and photoCount becomes 2,
                        // which equals size-1, so EventSaveUrl is posted. At i=2 the check fails
                        // and the loop breaks, so the placeholder is never added.
                        if (photoCount < photos.size() - 1) {
                            UpLoadResponse.DataBean uploadAttachmentRequest = new UpLoadResponse.DataBean();
                            uploadAttachmentRequest.setUrl("" + photos.get(i).getUrl());
                            uploadAttachmentRequest.setDesc("" + photos.get(i).getDesc());
                            photosResult.add(uploadAttachmentRequest);
                            photoCount++;

                            if (photoCount == photos.size() - 1) {
                                if (photos.size() > 0) {
                                    EventBus.getDefault().post(new EventSaveUrl(photos.get(0).getActionDate()));
                                } else {
                                    EventBus.getDefault().post(new EventSaveUrl());
                                }
                                DialogUtil.dissMissLoadingDialog();
                            }


                        } else {
                            break;
                        }


                    }

                }
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * 图片上传
     * 判断是否成功
     */

    public void upPhoto(String pathName, File file) {
        try {
            if (file == null) {
                file = new File(pathName);
            }

            // getFileSize only logs the size; its failures are ignored and do not stop the upload.
            try {
                getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // fileType comes from the last setUpPhoto pass, so a direct call to this method sends
            // whatever extension was set last.
            CommApi.upLoad(fileType, file)
                    .subscribe(new MySubscriber<UpLoadResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The total leaves out the placeholder; the second of three photos
                            // shows "上传 2 / 3".
                            showLoadingDialog(UpPhotoActivity.this, "上传 " + (photoCount + 1) + " / " + (photos.size() - 1));
                        }

                        @Override
                        protected void error(int errorCode) {
                            DialogUtil.dissMissLoadingDialog();
                            // Error code 1 ends the whole batch with EventSaveUrlError and no
                            // further uploads. Any other code skips this photo, which is then
                            // missing from photosResult, and moves on.
                            if (errorCode == 1) {
                                EventBus.getDefault().post(new EventSaveUrlError());
                            } else {
                                photoCount++;
                                if (photoCount < photos.size() - 1) {
                                    setUpPhoto();
                                } else {
                                    if (photos.size() > 0) {
                                        EventBus.getDefault().post(new EventSaveUrl(photos.get(0).getActionDate()));
                                    } else {
                                        EventBus.getDefault().post(new EventSaveUrl());
                                    }
                                    DialogUtil.dissMissLoadingDialog();
                                }


                            }
                        }

                        @Override
                        protected void onSuccess(UpLoadResponse upLoadResponse) {
                            // The server's returned item is stored. When photoCount reaches
                            // size-1, only the placeholder remains and completion is posted.
                            photoCount++;
                            photosResult.add(upLoadResponse.getData());
                            if (photoCount < photos.size() - 1) {
                                setUpPhoto();
                            } else {
                                if (photos.size() > 0) {
                                    EventBus.getDefault().post(new EventSaveUrl(photos.get(0).getActionDate()));
                                } else {
                                    EventBus.getDefault().post(new EventSaveUrl());
                                }
                                DialogUtil.dissMissLoadingDialog();

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("上传失败，请检查文件夹是否带有空格等特殊字符");
        }

    }


    /**
     * 返回上传成功的URL
     */
    public List<UpLoadResponse.DataBean> upPhotoData() {
        // Complete only after EventSaveUrl has been posted; before that it holds a partial batch.
        return photosResult;
    }

    /**
     * 本地图片地址
     */
    public List<UpLoadResponse.DataBean> upPhotoDataLocal() {
        // Returns the working list, including the trailing placeholder.
        return photos;
    }


    /**
     * available() on a fresh file stream is logged as the size. A missing file is created empty
     * and logged as 0.
     */
    public void getFileSize(File f) throws Exception {
        long size = 0;

        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {

            f.createNewFile();
        }

        Logger.e("文件大小：" + size);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Fast repeated taps are ignored.
        if (!UIUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_delete:
                    if (adapter instanceof PhotoAdapter) {
                        // The placeholder cannot be deleted.
                        if (!TextUtils.equals(photos.get(position).getType(), "add")) {
                            photos.remove(position);
                            photoAdapter.setNewData(photos);
                            // More than one item means a real photo is still present, and the time
                            // is taken from the first item's file. With only the placeholder left,
                            // the current time is posted.
                            if (photos != null && photos.size() > 1) {
                                // A photo without a local file (a draft's or a remote one) leaves
                                // the time as it is.
                                if (!TextUtils.isEmpty(photos.get(0).getLocalImage())) {
                                    //获取照片的时间
                                    File file = new File(photos.get(0).getLocalImage());
                                    long lastModified = file.lastModified();
                                    EventBus.getDefault().post(new EventPhotoTime(lastModified));
                                }
                            } else {
                                EventBus.getDefault().post(new EventPhotoTime(System.currentTimeMillis()));
                            }

                        }
                    }
                    break;

                case R.id.iv_photo:
                    // A real photo opens the action popup in edit mode or the viewer otherwise;
                    // the placeholder opens the picker instead.
                    if (photos.get(position).getType() == null || !photos.get(position).getType().equals("add")) {
                        if (isShowEdit) {
                            showPhotoPop(position);
                        } else {
                            Bundle bundle = new Bundle();
                            String photosJson = new Gson().toJson(photos);
                            bundle.putString("photos", photosJson);
                            bundle.putInt("pagerNumber", position);
                            bundle.putString("imageType", "local");
                            startActivity(this, UIBigPhoto.class, bundle);
                        }
                    } else {
                        PopUpUtil.showTakePhoto(this,
                                viewTop, getTakePhoto(), false, false, 1000 * 10, 1000);
                    }
                    break;
            }
        }
    }

    private void showEditDialog(int position) {
        EditDialog editDialog = new EditDialog(this);
        // The dialog is prefilled with the existing description, or with an empty string when
        // there is none.
        if (TextUtils.isEmpty(photos.get(position).getDesc())) {
            editDialog.getDialog("请输入需要描述的内容", "");
        } else {
            editDialog.getDialog("请输入需要描述的内容", photos.get(position).getDesc());
        }
        editDialog.seteditDialogListener(new EditDialog.EditDialogListener() {
            @Override
            public void sure(String editContent, EditDialog editDialog1) {
                // Only the item at position gets the new text; the adapter then redraws the grid.
                for (int i = 0; i < photos.size(); i++) {
                    if (i == position) {
                        photos.get(position).setDesc(editContent);
                    }
                }
                photoAdapter.notifyDataSetChanged();
                editDialog1.dismiss();
            }

            @Override
            public void cancel() {
                editDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventSave eventSave) {
        // Results from any earlier run are cleared before a new batch starts.
        photosResult.clear();
        this.activity = eventSave.getActivity();
        // With no network nothing is uploaded and no completion event is posted, so listeners get
        // no reply.
        if (NetworkUtils.isConnected()) {
            // Restarting from index 0 sends every item again, including ones uploaded by an
            // earlier run.
            photoCount = 0;
            setUpPhoto();
            photoAdapter.notifyDataSetChanged();
        }
    }
}
