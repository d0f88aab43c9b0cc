/*
 * Shows a picked image and lets the user choose between the compressed copy and the original. For
 * the "upPhoto" caller it also lets the user type a description. The checkbox listener keeps
 * isOriginal, the preview and fileType in step. The confirm click uploads the chosen file through
 * CommApi. On success it returns "attachment", which is the response as JSON, and "content" to the
 * caller with RESULT_OK, then closes.
 */
package com.obvotix.sinorelic.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.GlideImageLoaderUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;

public class UIAddAttachment extends MyBaseActivity {
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.edit_content)
    EditText editContent;
    private String url;
    private String fileType;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Decides whether the description fields are shown; only "upPhoto" shows them.
     */
    private String clazz;
    @BindView(R.id.cb_original)
    CheckBox mCbOriginal;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    /**
     * Stays false until the checkbox is ticked, so the compressed file is uploaded by default.
     */
    private boolean isOriginal;
    private String urlCompress;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_add_attachment);
        ButterKnife.bind(this);
        initTitle("图片描述");

        // The caller must pass "url". The extension of "urlCompress", taken from the last ".", is
        // the type first sent with the upload: "/a/b.jpg" gives ".jpg".
        url = getIntent().getExtras().getString("url");
        // urlCompress must be non-null and contain a "." for the extension line below. Otherwise
        // lastIndexOf returns -1 and substring throws.
        urlCompress = getIntent().getStringExtra("urlCompress");
        clazz = getIntent().getStringExtra("clazz");
        //获取后缀名
        fileType = urlCompress.substring(urlCompress.lastIndexOf("."), urlCompress.length());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The preview starts with the compressed copy, which matches the default isOriginal of
        // false.
        GlideImageLoaderUtil.loadImageFromUrlNo(urlCompress, ivContent);
        setCbOriginal();
        // For other callers the description widgets keep their layout visibility, but the text of
        // editContent is still returned as "content".
        if (TextUtils.equals(clazz, "upPhoto")) {
            mTvContent.setVisibility(View.VISIBLE);
            editContent.setVisibility(View.VISIBLE);
        }
    }

    public void setCbOriginal() {
        // Each toggle recomputes fileType from the file now chosen, so the type sent with the
        // upload matches that file. For example, ticking the box with url "/x/y.png" sets fileType
        // to ".png".
        mCbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GlideImageLoaderUtil.loadImageFromUrlNo(url, ivContent);
                    isOriginal = true;
                    fileType = url.substring(url.lastIndexOf("."), url.length());
                } else {
                    GlideImageLoaderUtil.loadImageFromUrlNo(urlCompress, ivContent);
                    isOriginal = false;
                    fileType = urlCompress.substring(urlCompress.lastIndexOf("."), urlCompress.length());
                }
            }
        });
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Read at click time; onSuccess later returns this captured value, not the field's current
        // text.
        String content = editContent.getText().toString().trim();
        try {
            File file;
            if (isOriginal) {
                file = new File(url);
            } else {
                file = new File(urlCompress);
            }
            try {
                // The size is only logged. Its exception is caught here so the upload still goes
                // ahead.
                getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The outer try only catches errors raised while building or subscribing to the
            // request. Request failures reach error(code), which shows a toast and leaves the
            // screen open for a retry.
            CommApi.upLoad(fileType, file).subscribe(new MySubscriber<UpLoadResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog(UIAddAttachment.this, "上传中");
                }

                @Override
                protected void error(int code) {
                    showToast("上传出现错误!");
                }

                @Override
                protected void onSuccess(UpLoadResponse response) {
                    showToast("上传成功!");
                    Bundle bundle = new Bundle();
                    // The response is turned into a JSON string with Gson so it fits a String
                    // extra, and the caller can parse it back.
                    bundle.putString("attachment", new Gson().toJson(response));
                    bundle.putString("content", content);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取文件大小，文件不存在时创建该文件
     *
     * @param file         文件
     * @return long        文件大小
     * @throws Exception
     */
    public long getFileSize(File file) throws Exception {
        //获取文件大小
        long s=0;
        // For an existing file, available() on a freshly opened stream is taken as its size.
        if (file.exists()) {
            FileInputStream mFIS = new FileInputStream(file);
            try {
                s = mFIS.available();
            } finally {
                // Closing in finally releases the stream even if available() throws.
                mFIS.close();
            }
        } else {
            // A missing file is created empty and reported with size 0.
            file.createNewFile();
        }
        Logger.e("文件大小："+s);
        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
