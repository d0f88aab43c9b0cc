/*
 * Lets the user rate an order from one to five stars, write a description, attach photos, and
 * submit a comment. Photos are kept in a list together with an "add" placeholder created first;
 * new picks are inserted at index 0, so the placeholder stays last unless it is deleted. On save,
 * if at least one photo is present, setUpPhoto and upPhoto upload them one at a time. Each
 * successful upload advances photoCount and stores the server result in photosResult. After the
 * last upload, FinishOrder sends the score, the trimmed text, the order id and the parsed
 * attachment ids; with no photos, FinishOrder runs at once. A successful submit sets RESULT_OK and
 * closes the screen.
 */
package com.obvotix.sinorelic.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.ToastUtil;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.PhotoAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.common.UploadAttachmentResponse;
import com.obvotix.sinorelic.entity.resquest.user.CommentOrderRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UIOrderComment extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private PhotoAdapter photoAdapter;
    /**
     * Items shown in the photo grid: the picked images plus the "add" placeholder. Real photos
     * occupy indexes 0 to size-2.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();
    /**
     * Server results for uploaded photos, in upload order; FinishOrder turns these into attachment
     * ids.
     */
    private List<UploadAttachmentResponse.DataBean> photosResult = new ArrayList<>();
    /**
     * The placeholder entry of type "add" that the adapter shows as the picker cell.
     */
    private UpLoadResponse.DataBean uploadAttachmentRequest;
    private String fileType;

    /**
     * Star rating from 1 to 5; it stays 0 until a star is tapped, and FinishOrder refuses to
     * submit while it is 0.
     */
    private int grade;
    private String orderId;
    private String maintainTaskId;
    private boolean isOver;
    /**
     * Index of the next photo to upload, which is also the number of uploads that have finished.
     */
    private int photoCount;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    /**
     * Used as the anchor view for the photo picker popup.
     */
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rv_default_list)
    RecyclerView rvList;
    @BindView(R.id.iv_start_1)
    ImageView ivStart1;
    @BindView(R.id.iv_start_2)
    ImageView ivStart2;
    @BindView(R.id.iv_start_3)
    ImageView ivStart3;
    @BindView(R.id.iv_start_4)
    ImageView ivStart4;
    @BindView(R.id.iv_start_5)
    ImageView ivStart5;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_up_order_comment);
        ButterKnife.bind(this);
        initTitle("订单评论");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read from the "orderId" extra and sent unchanged with the comment.
        orderId = getIntent().getStringExtra("orderId");
        setPhoto();
    }

    /**
     * Tapping star n shows stars 1..n as xing_huang and the rest as xing_hui, then sets grade to
     * n. For example, tapping the third star fills stars 1 to 3 and sets grade 3.
     */
    @OnClick({R.id.iv_start_1, R.id.iv_start_2, R.id.iv_start_3, R.id.iv_start_4, R.id.iv_start_5, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_1:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                grade = 1;
                break;
            case R.id.iv_start_2:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                grade = 2;
                break;
            case R.id.iv_start_3:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                grade = 3;
                break;
            case R.id.iv_start_4:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.xing_hui));
                grade = 4;
                break;
            case R.id.iv_start_5:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.xing_huang));
                grade = 5;
                break;
            case R.id.tv_save:
                // A size above 1 means at least one photo besides the placeholder. photoCount and
                // photosResult are reset so that pressing save again after a failed upload
                // restarts from the first photo, without duplicate results.
                if (photos.size() > 1) {
                    photoCount = 0;
                    photosResult.clear();
                    setUpPhoto();
                } else {
                    FinishOrder();
                }

                break;
        }
    }

    /**
     * Seeds the list with the placeholder and shows it in a four-column grid; item child clicks
     * are routed to onItemChildClick.
     */
    public void setPhoto() {
        uploadAttachmentRequest = new UpLoadResponse.DataBean();
        uploadAttachmentRequest.setType("add");
        photos.add(uploadAttachmentRequest);
        photoAdapter = new PhotoAdapter(photos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // The type is null-checked before comparing, so entries without a type fall
                // through to the preview branch.
                if (photos.get(position).getType() != null && photos.get(position).getType().equals("add")) {
                    // Opens the photo picker popup anchored at viewTop; the picked images come
                    // back through takeSuccess.
                    PopUpUtil.showTakePhoto(UIOrderComment.this, viewTop, getTakePhoto(), false, false, 100, 1000);
                } else {
                    // The preview receives the whole list, placeholder included, and starts at the
                    // tapped position.
                    showBigPhoto(photos, position);
                }
                break;
            case R.id.iv_delete:
                if (adapter instanceof PhotoAdapter) {
                    // Removes the entry by adapter position, then hands the same list back to the
                    // adapter so the grid redraws.
                    photos.remove(position);
                    photoAdapter.setNewData(photos);
                }
                break;
        }
    }

    /**
     * 选择图片成功返回
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // No bitmap is loaded; each new entry carries only the original file path.
        Bitmap bitmap = null;
        for (TImage image : result.getImages()) {
            File file = new File(image.getOriginalPath());
            // Insertion at index 0 keeps the placeholder at the end but reverses the pick order:
            // picking A then B in one result yields B, A, placeholder.
            photos.add(0, new UpLoadResponse.DataBean(bitmap, image.getOriginalPath()));
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the start index as "pagerNumber" and the list serialised with Gson as "photos" to
     * UIBigPhoto.
     */
    public void showBigPhoto(List<UpLoadResponse.DataBean> photos, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pagerNumber", position);
        bundle.putString("photos", new Gson().toJson(photos));
        startActivity(this, UIBigPhoto.class, bundle);
    }

    private void FinishOrder() {
        // Stops here without submitting, and shows a prompt, while no star has been chosen.
        if (grade == 0) {
            ToastUtil.show("请选择综合评分！");
            return;
        }

        final CommentOrderRequest orderRequest = new CommentOrderRequest();
        orderRequest.setDescription(etDesc.getText().toString().trim());
        orderRequest.setScore(grade);
        orderRequest.setOrderId(orderId);
        List<Long> attachmentIds = new ArrayList<>();
        // Each id string is parsed as a long; a non-numeric id throws NumberFormatException before
        // the request is sent.
        for (UploadAttachmentResponse.DataBean bean : photosResult) {
            long id = Long.parseLong(bean.getId());
            attachmentIds.add(id);
        }
        orderRequest.setAttachmentIds(attachmentIds);
        UserApi.commentOrder(orderRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                // On failure the screen stays open, so the user can press save again.
                showToast("评论提交失败，请重试！");
            }

            @Override
            protected void onSuccess(SuccessResponse object) {
                // Shows the message returned by the server, then returns RESULT_OK with an empty
                // intent to the caller.
                showToast(object.getErrorMsg());
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Runs to size-1 so the placeholder is skipped, and acts only where x equals photoCount, so
     * each call uploads a single photo. For example, with three photos (size 4) and photoCount 1,
     * only index 1 is uploaded.
     */
    public void setUpPhoto() {
        for (int x = 0; x < photos.size() - 1; x++) {
            if (x == photoCount) {
                // Takes the extension from the last dot onward, for example "/a/b.jpg" gives
                // ".jpg". If the path has no dot, lastIndexOf returns -1 and substring throws.
                fileType = photos.get(x).getLocalImage().substring(photos.get(x).getLocalImage().lastIndexOf("."), photos.get(x).getLocalImage().length());
                upPhoto(photos.get(x).getLocalImage());
            }
        }
    }

    public void upPhoto(final String s) {
        Logger.e("url：" + s);
        File file = new File(s);
        Logger.e("file" + file);
        try {
            // The upload is sent with an empty string as the first argument and the file as the
            // second.
            CommApi.uploadAttachment("", file).subscribe(new MySubscriber<UploadAttachmentResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Progress shows the current photo over the number of real photos; for
                    // example, the second of three reads "上传 2 / 3".
                    showLoadingDialog(UIOrderComment.this, "上传 " + (photoCount + 1) + " / " + (photos.size() - 1));
                }

                @Override
                protected void error(int errorCode) {
                    // Stops the chain and closes the loading dialog; no later photos are uploaded
                    // until save is pressed again.
                    showToast("上传出现错误!");
                    DialogUtil.dissMissLoadingDialog();
                }

                @Override
                protected void onSuccess(UploadAttachmentResponse object) {
                    // For example, with two photos (size 3): the first success makes photoCount 1
                    // and uploads index 1, and the second success makes it 2, which is no longer
                    // below 2, so FinishOrder runs.
                    photoCount++;
                    photosResult.add(object.getData());
                    if (photoCount < (photos.size() - 1)) {
                        setUpPhoto();
                    } else {
                        FinishOrder();
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or subscribing to the upload, not
            // errors delivered later through error().
            e.printStackTrace();
            showToast("上传失败，请检查文件夹是否带有空格等特殊字符");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
