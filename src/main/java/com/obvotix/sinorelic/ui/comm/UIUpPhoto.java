package com.obvotix.sinorelic.ui.comm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.around.RelicPhotoRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.home.UIChooseRelicPoint;
import com.obvotix.sinorelic.util.photo.UpPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片: pick the relic point, add photos (each one is described and uploaded on
 * UIAddAttachment), then submit them to the relic point's gallery one by one.
 */
public class UIUpPhoto extends UpPhotoActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_relic_point)
    LinearLayout mLlRelicPoint;
    @BindView(R.id.tv_relic_point)
    TextView mTvRelicPoint;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;

    /**
     * The grid's list; upPhoto appends the "add" tile, so real photos are all entries but the last.
     */
    private List<UpLoadResponse.DataBean> photos;
    private String relicPointId;
    /**
     * Photo picked last; kept until UIAddAttachment answers.
     */
    private String localImage;
    /**
     * Index in photos of the next photo to submit.
     */
    private int upNumber;

    private static final int REQUEST_CHOOSE_RELIC_POINT = 344;
    private static final int REQUEST_ATTACHMENT = 0x2a1;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_up_photo);
        ButterKnife.bind(this);
        initTitle("上传图片");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photos = new ArrayList<>();
        upPhoto(photos, mRvPhoto, viewTop, true);
    }

    /**
     * A picked image is not added at once: UIAddAttachment shows it, takes its description and
     * uploads it (original or compressed); the result comes back in onActivityResult.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result.getImages() == null || result.getImages().size() == 0) {
            return;
        }
        TImage image = result.getImages().get(0);
        localImage = image.getOriginalPath();
        Bundle bundle = new Bundle();
        bundle.putString("url", image.getOriginalPath());
        bundle.putString("urlCompress", TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath());
        bundle.putString("clazz", "upPhoto");
        startActivityForResult(this, UIAddAttachment.class, REQUEST_ATTACHMENT, bundle);
    }

    @OnClick({R.id.ll_relic_point, R.id.tv_upload})
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_relic_point:
                startActivityForResult(this, UIChooseRelicPoint.class, REQUEST_CHOOSE_RELIC_POINT);
                break;
            case R.id.tv_upload:
                if (TextUtils.isEmpty(relicPointId)) {
                    showToast("请选择文保点");
                    return;
                }
                // The last entry is the "add" tile.
                if (photos.size() <= 1) {
                    showToast("请至少上传一张图片");
                    return;
                }
                // Resume from the first photo not yet accepted.
                addRelicPhoto();
                break;
        }
    }

    /**
     * Sends the photo at upNumber; each success sends the next one, the last closes the screen.
     */
    private void addRelicPhoto() {
        UpLoadResponse.DataBean photo = photos.get(upNumber);
        RelicPhotoRequest request = new RelicPhotoRequest();
        request.setRelicPointId(relicPointId);
        request.setDescription(photo.getDesc());
        request.setUrl(photo.getUrl());
        AroundApi.addRelicPhoto(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIUpPhoto.this, "提交 " + (upNumber + 1) + " / " + (photos.size() - 1));
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                showToast("上传失败!");
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                if (!TextUtils.equals(response.getState(), Common.SUCCESS)) {
                    dissMissLoadingDialog();
                    showToast(response.getErrorMsg());
                    return;
                }
                upNumber++;
                if (upNumber < photos.size() - 1) {
                    addRelicPhoto();
                } else {
                    dissMissLoadingDialog();
                    showToast("上传成功!");
                    Intent intent = new Intent();
                    intent.putExtra("relicPointId", relicPointId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_RELIC_POINT) {
            mTvRelicPoint.setText(data.getStringExtra("name"));
            String id = data.getStringExtra("id");
            if (!TextUtils.equals(id, relicPointId)) {
                upNumber = 0;
            }
            relicPointId = id;
        } else if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK) {
            UpLoadResponse response = new Gson().fromJson(data.getStringExtra("attachment"), UpLoadResponse.class);
            if (response == null || response.getData() == null) {
                return;
            }
            // The local file stays the tile's image; the uploaded url and the description are what
            // gets submitted.
            UpLoadResponse.DataBean photo = new UpLoadResponse.DataBean((Bitmap) null, localImage, (File) null);
            photo.setUrl(response.getData().getUrl());
            photo.setDesc(data.getStringExtra("content"));
            photos.add(photos.size() - 1, photo);
            mRvPhoto.getAdapter().notifyDataSetChanged();
        }
    }
}
