/*
 * Keeps footprint drafts that were saved locally as a JSON list in SettingPre, shows them in a
 * pull-to-refresh list, and lets the user edit, delete or upload them. The in-memory list mDatas
 * mirrors the stored JSON, and each delete or successful upload rewrites the store from it, so a
 * list position is also an index into the stored array. An EventAllUp event starts a sequential
 * upload chain. allUp picks draft upNumber and photo photoCount, and upPhoto uploads one photo per
 * call and calls back into allUp. Once a draft's photos are done, UploadFoot publishes it and
 * removeDraft drops it before the chain continues.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyFootDraftAdapter;
import com.obvotix.sinorelic.busEvent.EventAllUp;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.around.FootRequest;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.ui.around.UIUpFootEdit;
import com.obvotix.sinorelic.util.SettingPre;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFootDraftFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    //草稿列表
    private List<FootRequest> mDatas = new ArrayList<>();

    private MyFootDraftAdapter adapter;
    private PageInfo pageInfoFind;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Index in mDatas of the draft currently being uploaded; the chain stops once it reaches
     * mDatas.size(), since allUp then finds no matching index.
     */
    private int upNumber;
    private boolean isCanEdit = true;

    /**
     * Request code that onActivityResult matches to reload after the edit screen returns.
     */
    private static final int REQUEST_EDIT = 0x3dc;
    //已上传成功的图片集合
    private List<UpLoadResponse.DataBean> photosResult = new ArrayList<>();
    /**
     * Number of photos of the current draft uploaded so far, which is also the index of the next
     * photo allUp sends; it is reset to 0 whenever a draft is published or fails.
     */
    private int photoCount;


    public static MyFootDraftFragment getInstance() {
        MyFootDraftFragment myFindFragment = new MyFootDraftFragment();
        return myFindFragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_foot);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the two calls must stay matched.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // This list object is the one handed to the adapter, and every later add, remove and clear
        // works on it, so mDatas must not be replaced after this point.
        mDatas = new ArrayList<>();
        adapter = new MyFootDraftAdapter(mDatas);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        // Drafts come only from local storage; nothing is fetched from the server for this list.
        setDraftList();
    }


    /**
     * Parses the stored JSON array into FootRequest objects and appends them to mDatas, so callers
     * clear the list first to avoid duplicates, as refresh does. When nothing was ever stored the
     * method does nothing, leaving any empty view as it was; a stored empty array shows the empty
     * view.
     */
    public void setDraftList() {
        if (SettingPre.getSaveFootDraft() != null) {
            List<FootRequest> footRequestList = new Gson().fromJson(SettingPre.getSaveFootDraft(), new TypeToken<List<FootRequest>>() {
            }.getType());
            if (footRequestList != null && footRequestList.size() > 0) {
                for (FootRequest request : footRequestList) {
                }
                mDatas.addAll(footRequestList);
                if (mDatas.size() > 0)
                    removeEmptyView();
                else addEmptyView();
                adapter.notifyDataSetChanged();
            } else
                addEmptyView();
        }
    }


    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is cleared at once, then reloaded from storage after 100 ms on the main thread,
        // and only after that reload does the refresh animation end.
        mDatas.clear();
        new Handler().postDelayed(() -> {
            setDraftList();
            mPtrMain.refreshComplete();
        }, 100);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (UIUtils.isFastDoubleClick())
            return;
        final Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lin_content:
                // Both the row body and the edit button open the edit screen for a result;
                // draftNumber is the row position, which matches the index in the stored JSON
                // array.
                bundle.putString("statusEdit", "saveDraft");
                bundle.putInt("draftNumber", position);
                startActivityForResult(getActivity(), UIUpFootEdit.class, REQUEST_EDIT, bundle);
                break;
            case R.id.tv_edit:
                bundle.putString("statusEdit", "saveDraft");
                bundle.putInt("draftNumber", position);
                startActivityForResult(getActivity(), UIUpFootEdit.class, REQUEST_EDIT, bundle);
                break;
            case R.id.tv_delete:
                //弹出删除提示框，点击确定以后删除数据并在界面上减去这个控件
                showDialogDelete(position);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation. Only on sure is the draft removed and the remaining list serialized
     * back over the stored drafts, so the deletion survives a restart; cancel leaves both
     * untouched.
     */
    public void showDialogDelete(int position) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                mDatas.remove(position);
                String saveDraft = new Gson().toJson(mDatas);
                SettingPre.setSaveFootDraft(saveDraft);
                showToast("删除成功");
                adapter.notifyDataSetChanged();
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent skips the reload.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_EDIT:
                mPtrMain.autoRefresh();
                // EventRefresh makes MyFootFragment reload its published footprints from the first
                // page.
                EventBus.getDefault().post(new EventRefresh());
                break;
        }
    }

    //============================================点击同步按钮进行图片上传======================================================
    private void UploadFoot(FootRequest item) {
        // Builds a new request from the draft, replacing its local file entries with one entry per
        // URL collected in photosResult, so it must run only after every photo of this draft has
        // been uploaded. Latitude, longitude and action date are sent as strings by appending an
        // empty string.
        FootRequest footRequest = new FootRequest();
        footRequest.setRelicPointId(item.getRelicPointId());
        footRequest.setLatitude(item.getLatitude() + "");
        footRequest.setLongitude(item.getLongitude() + "");
        footRequest.setDescription(item.getDescription());
        footRequest.setType(item.getType());
        List<FootRequest.FileInfoListBean> fileInfoListBeans = new ArrayList<>();
        for (UpLoadResponse.DataBean dataBean : photosResult) {
            FootRequest.FileInfoListBean fileInfoListBean = new FootRequest.FileInfoListBean();
            fileInfoListBean.setUrl(dataBean.getUrl());
            fileInfoListBeans.add(fileInfoListBean);
        }
        footRequest.setFileInfoList(fileInfoListBeans);
        footRequest.setActionDate(item.getActionDate() + "");
        AroundApi.addFoot(footRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("上传失败!");
                // On failure the draft stays stored, the counters reset and upNumber moves past
                // it, so allUp continues with the next draft.
                photoCount = 0;
                photosResult.clear();
                upNumber++;
                allUp();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                photoCount = 0;
                photosResult.clear();
                // Only the success of the last remaining draft shows a toast, so a batch ends with
                // a single message.
                if (mDatas.size() == 1) {
                    showToast("上传成功！");
                }
                // upNumber is raised here and lowered again in removeDraft, so removeDraft still
                // addresses the draft just published.
                upNumber++;
                removeDraft(fileInfoListBeans);
            }
        });
    }

    private void removeDraft(List<FootRequest.FileInfoListBean> fileInfoListBeans) {
        // Decrementing brings upNumber back to the published draft's index; after its removal the
        // next draft shifts into that same index, so the next allUp call picks it up. Example:
        // drafts A and B with upNumber 0: after A publishes, upNumber goes to 1 then back to 0, A
        // is removed, and B, now at 0, is uploaded next.
        upNumber--;
        //删除发布成功的图片
        for (FootRequest.FileInfoListBean fileInfoListBean : mDatas.get(upNumber).getFileInfoList()) {
            // Only entries holding a File have that file deleted from disk; entries with only a
            // localImage path keep their images.
            if (fileInfoListBean.getFile() != null) {
                fileInfoListBean.getFile().delete();
            }
        }
        mDatas.remove(upNumber);
        if (mDatas.size() == 0) {
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            addEmptyView();
        }
        EventBus.getDefault().post(new EventRefresh());
        // Persisting after each published draft keeps the stored drafts in step if the chain stops
        // partway.
        String saveDraft = new Gson().toJson(mDatas);
        SettingPre.setSaveFootDraft(saveDraft);
        allUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAllUp(EventAllUp event) {
        // Every batch starts from the first draft.
        upNumber = 0;
        allUp();
    }

    /***
     * 点击上传到网络
     */
    public void allUp() {
        // Starts at most one upload per call: for the draft at index upNumber, either its photo at
        // index photoCount or, when it has no photos, the footprint itself. If upNumber is past
        // the end of the list nothing starts and the chain ends. Example: for a draft with 3
        // photos, allUp runs three times and sends photos 0, 1 and 2; after the third success
        // upPhoto calls UploadFoot itself.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == upNumber) {
                int photoSize = mDatas.get(i).getFileInfoList().size();
                if (mDatas.get(i).getFileInfoList().size() > 0) {
                    for (int j = 0; j < mDatas.get(i).getFileInfoList().size(); j++) {
                        if (j == photoCount) {
                            upPhoto(mDatas.get(i).getFileInfoList().get(j).getLocalImage(), photoSize, mDatas.get(i).getFileInfoList().get(j).getFile());
                        }
                    }
                } else {
                    UploadFoot(mDatas.get(i));
                }
            }
        }
    }

    /**
     * 上传图片
     */
    public void upPhoto(final String imagePath, final int photoSize, File file) {
        try {
            // A File stored on the entry is used first, otherwise the localImage path is opened.
            // photoSize is passed through so each success can tell whether the draft still has
            // photos left.
            CommApi.upLoad("jpg", file == null ? new File(imagePath) : file).subscribe(new MySubscriber<UpLoadResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress text counts from 1, so with photoCount 0 and 3 photos it shows
                    // 1 / 3.
                    showLoadingDialog(getActivity(), "上传 " + (photoCount + 1) + " / " + photoSize);
                }

                @Override
                protected void error(int errorCode) {
                    // A failed photo ends the attempt on this draft; it stays in the list and the
                    // chain moves on to the next draft.
                    photoCount = 0;
                    photosResult.clear();
                    upNumber++;
                    DialogUtil.dissMissLoadingDialog();
                    allUp();
                }

                @Override
                protected void onSuccess(UpLoadResponse upLoadResponse) {
                    //保存上传后的图片信息，供发表接口使用
                    photoCount++;
                    photosResult.add(upLoadResponse.getData());
                    //当没有传完当前选中的本地照片集合时，再次走上传图片接口
                    if (photoCount < photoSize) {
                        allUp();
                    } else {
                        // The loop finds draft upNumber and publishes it with all collected URLs;
                        // the dialog is closed right after that request is started, before its
                        // reply.
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (j == upNumber) {
                                UploadFoot(mDatas.get(j));
                            }
                        }
                        DialogUtil.dissMissLoadingDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting the upload is only reported; the counters stay as they
            // were and allUp is not called again, so the batch stops here.
            showToast("上传失败，请检查文件夹是否带有空格等特殊字符");
        }
    }

    //========================================点击同步按钮进行图片上传======================================================

    //复制图片文件操作
    public static void copy(File src, File dest) throws IOException {
        // Copies directory src recursively into a new folder named after src inside dest, keeping
        // file names and the nested layout. src must be a directory, since listFiles returns null
        // otherwise. Bytes are copied one at a time through buffered streams, and both streams are
        // closed in finally blocks even when a read or write fails.
        File newFolder = new File(dest, src.getName());
        // 创建目标文件夹
        newFolder.mkdir();
        File[] sourceFiles = src.listFiles();
        for (File file : sourceFiles) {
            if (file.isFile()) {
                BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));
                try {
                    // 往目标文件中写的时候，保存原文件名
                    BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(new File(newFolder, file.getName())));
                    try {
                        int b;
                        while ((b = bin.read()) != -1) {
                            bout.write(b);
                        }
                    } finally {
                        bout.close();
                    }
                } finally {
                    bin.close();
                }
            } else {
                // Subfolders recurse with newFolder as the destination, so src/a/b ends up as
                // dest/src/a/b.
                copy(file, newFolder);
            }
        }
    }

}
