/*
 * Drafts are loaded into mDatas, the list the adapter shows, and after every removal mDatas is
 * written back to SettingPre, so the stored JSON and the rows keep the same order. A sync is
 * driven by three shared fields: upNumber picks the draft, photoCount picks its photo, and
 * photosResult collects the uploaded photo records until uploadFind turns them into the request.
 * allUp reads these fields, and the callbacks of upPhoto and uploadFind advance them and call
 * allUp again. Each request therefore starts from the previous one's callback. A result from the
 * edit screen reloads the list and tells other lists to refresh.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyFindDraftAdapter;
import com.obvotix.sinorelic.busEvent.EventAllUp;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.ui.home.UIFindTwo;
import com.obvotix.sinorelic.util.SettingPre;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现草稿: the find drafts kept on the phone (SettingPre.getSaveDraft, a JSON list of FindRequest),
 * as the footprint drafts are. A row or "编辑" opens the draft in UIFindTwo ("status" "saveDraft",
 * "draftNumber" its index), "删除" removes it. EventAllUp (the upload icon of UIMyFindList) sends
 * every draft: its photos one by one, then the find; a sent draft leaves the list.
 */
public class MyFindDraftFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    /**
     * Request code that links onActivityResult to the edit screen opened from this list.
     */
    private static final int REQUEST_EDIT = 0x3dd;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<FindRequest> mDatas = new ArrayList<>();
    private MyFindDraftAdapter adapter;
    /**
     * Index in mDatas of the draft being sent.
     */
    private int upNumber;
    /**
     * Index of the next photo of that draft to upload.
     */
    private int photoCount;
    //已上传成功的图片集合
    private List<UpLoadResponse.DataBean> photosResult = new ArrayList<>();

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_find);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so EventAllUp reaches this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MyFindDraftAdapter(mDatas);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        setDraftList();
    }

    /**
     * Appends the stored drafts, so callers empty mDatas first.
     */
    public void setDraftList() {
        List<FindRequest> drafts = null;
        // An empty stored value means no drafts, and Gson is not called for it.
        if (!TextUtils.isEmpty(SettingPre.getSaveDraft())) {
            drafts = new Gson().fromJson(SettingPre.getSaveDraft(), new TypeToken<List<FindRequest>>() {
            }.getType());
        }
        // A null result from Gson and an empty list both show the empty view.
        if (drafts != null && drafts.size() > 0) {
            mDatas.addAll(drafts);
            removeEmptyView();
        } else {
            addEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The rows are emptied at once. They are refilled 100 ms later, and only then is the
        // pull-to-refresh header closed.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(() -> {
            setDraftList();
            mPtrMain.refreshComplete();
        }, 100);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A second tap in quick succession is dropped, so one tap cannot open two editors or two
        // dialogs.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lin_content:
            case R.id.tv_edit:
                // The adapter position is the draft's index in the stored list, same order.
                bundle.putString("status", "saveDraft");
                bundle.putInt("draftNumber", position);
                startActivityForResult(getActivity(), UIFindTwo.class, REQUEST_EDIT, bundle);
                break;
            case R.id.tv_delete:
                showDialogDelete(position);
                break;
        }
    }

    public void showDialogDelete(final int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // remove returns the draft, and its local photo copies are deleted before the
                // shorter list is stored. position must still match the row that was tapped.
                deleteFiles(mDatas.remove(position));
                // Rewriting the whole list keeps stored indexes equal to adapter positions, which
                // the "draftNumber" passed to UIFindTwo depends on.
                SettingPre.setSaveDraft(new Gson().toJson(mDatas));
                showToast("删除成功");
                adapter.notifyDataSetChanged();
                if (mDatas.size() == 0) {
                    addEmptyView();
                }
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the photo copies a draft owns.
     */
    private void deleteFiles(FindRequest draft) {
        if (draft.getFileInfoList() == null) {
            return;
        }
        for (FindRequest.FileInfoListBean bean : draft.getFileInfoList()) {
            // Entries without a File, or whose file no longer exists, are skipped.
            if (bean.getFile() != null && bean.getFile().exists()) {
                bean.getFile().delete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A draft sent or saved again in UIFindTwo: reload the drafts and the sent finds.
        if (requestCode == REQUEST_EDIT && data != null) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
            setDraftList();
            // Receivers of EventRefresh, such as MyFindFragment.onEventSave, reload their lists.
            EventBus.getDefault().post(new EventRefresh());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAllUp(EventAllUp event) {
        // Every sync starts from the first draft.
        upNumber = 0;
        photoCount = 0;
        // Photos left over from an earlier sync that stopped part-way must not be attached to the
        // first draft.
        photosResult.clear();
        allUp();
    }

    /**
     * Starts one request: the next photo of the draft at upNumber, or the find itself once its
     * photos are up. The callbacks call this again, so a sync is a chain of single requests.
     */
    public void allUp() {
        // Past the last draft the chain ends and the loading dialog closes. With no drafts this
        // happens on the first call.
        if (upNumber >= mDatas.size()) {
            DialogUtil.dissMissLoadingDialog();
            return;
        }
        FindRequest draft = mDatas.get(upNumber);
        List<FindRequest.FileInfoListBean> files = draft.getFileInfoList();
        // Example: for a draft with 3 photos, allUp calls upPhoto with photoCount 0, 1 and 2, and
        // then calls uploadFind on its fourth call. A draft with a null list goes straight to
        // uploadFind.
        if (files != null && photoCount < files.size()) {
            // The draft's File copy is sent when it is set. Otherwise upPhoto falls back to the
            // local image path.
            upPhoto(files.get(photoCount).getLocalImage(), files.size(), files.get(photoCount).getFile());
        } else {
            uploadFind(draft);
        }
    }

    /**
     * 上传图片
     */
    public void upPhoto(final String imagePath, final int photoSize, File file) {
        try {
            CommApi.upLoad("jpg", file == null ? new File(imagePath) : file).subscribe(new MySubscriber<UpLoadResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // photoCount has not been advanced yet, so the first photo of three shows "上传
                    // 1 / 3".
                    showLoadingDialog(getActivity(), "上传 " + (photoCount + 1) + " / " + photoSize);
                }

                @Override
                protected void error(int errorCode) {
                    // The sync stops on this draft; the drafts stay for another try.
                    DialogUtil.dissMissLoadingDialog();
                    // allUp is not called again, so the chain stops here. upNumber and photoCount
                    // keep their values until the next EventAllUp resets them.
                    showToast("上传失败!");
                }

                @Override
                protected void onSuccess(UpLoadResponse upLoadResponse) {
                    // Results are added in upload order, which is the order of the draft's photo
                    // list.
                    photoCount++;
                    photosResult.add(upLoadResponse.getData());
                    allUp();
                }
            });
        } catch (Exception e) {
            // This covers the upload call throwing before any request is made. The chain stops the
            // same way as in error.
            e.printStackTrace();
            DialogUtil.dissMissLoadingDialog();
            showToast("上传失败，请检查文件夹是否带有空格等特殊字符");
        }
    }

    private void uploadFind(final FindRequest draft) {
        // Only some fields are copied. relicId, alias and era are sent empty, and the address
        // comes from the draft's relicAddress.
        FindRequest request = new FindRequest();
        request.setAreaId(draft.getAreaId());
        request.setRelicId("");
        request.setTitle(draft.getTitle());
        request.setAlias("");
        request.setAddress(draft.getRelicAddress());
        request.setDescription(draft.getDescription());
        request.setEra("");
        request.setLatitude(draft.getLatitude());
        request.setLongitude(draft.getLongitude());
        request.setType(draft.getType());
        request.setActionDate(draft.getActionDate());
        List<FindRequest.FileInfoListBean> fileInfoList = new ArrayList<>();
        // The photo list sent to the server is built from the upload results, not from the draft's
        // local entries.
        for (UpLoadResponse.DataBean item : photosResult) {
            fileInfoList.add(new FindRequest.FileInfoListBean(item.getUrl(), item.getOriginalFileName(), item.getFileName(), item.getSize(), item.getMd5()));
        }
        request.setFileInfoList(fileInfoList);
        AroundApi.addFind(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                // A draft that was not taken stays; the next one is tried.
                showToast("上传失败!");
                // Cleared before moving on, so the next draft starts from its first photo with no
                // records carried over.
                photoCount = 0;
                photosResult.clear();
                upNumber++;
                allUp();
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                photoCount = 0;
                photosResult.clear();
                if (!TextUtils.equals(response.getState(), Common.SUCCESS)) {
                    // Refused by the server: the draft stays, with the server's reason.
                    showToast(response.getErrorMsg());
                    upNumber++;
                    allUp();
                    return;
                }
                // This toast appears only when the draft just sent was the last one left.
                if (mDatas.size() == 1) {
                    showToast("上传成功！");
                }
                // upNumber is not advanced, because removing the draft moves the next one into
                // this index. Example: with drafts A, B and C and upNumber 0, sending A removes
                // it, B becomes index 0, and allUp sends B.
                deleteFiles(mDatas.remove(upNumber));
                SettingPre.setSaveDraft(new Gson().toJson(mDatas));
                adapter.notifyDataSetChanged();
                if (mDatas.size() == 0) {
                    addEmptyView();
                }
                // Tells the sent-finds list that a new find exists.
                EventBus.getDefault().post(new EventRefresh());
                allUp();
            }
        });
    }
}
