/*
 * Lets the user write a comment on a relic point, reply to an existing comment, or edit one of
 * their own. initData reads relicPointId, relicPointName, commentId and content from the Intent. A
 * given name locks the relic point row; otherwise the user picks a point through
 * UIChooseRelicPoint. Send calls editComment when content was passed in and addComment otherwise,
 * and both close the screen with RESULT_OK on success.
 */
package com.obvotix.sinorelic.ui.around;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.around.CommentRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.home.UIChooseRelicPoint;

public class UIUpComment extends MyBaseActivity {

    @BindView(R.id.tv_relic_point)
    TextView mTvRelicPoint;
    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.iv_relic_point)
    ImageView mIvRelicPoint;
    @BindView(R.id.ll_relic_point)
    LinearLayout mLlRelicPoint;
    @BindView(R.id.tv_up_comment)
    TextView tvUpComment;



    /**
     * Request code for the relic point chooser, checked in onActivityResult.
     */
    private int REQUEST_CHOOSE_RELIC_POINT=355;
    private String relicPointId;//保存查看遗迹ID
    private String relicPointName;//保存查看遗迹name
    /**
     * commentId is the parent when adding (a reply) and the target when editing. A non-empty
     * content extra is what selects edit mode.
     */
    private String commentId;
    private String content;
    @Override
    protected void initView() {
        setContentView(R.layout.ui_up_comment);
        ButterKnife.bind(this);
        initTitle("评论一下");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        relicPointId = getIntent().getStringExtra("relicPointId");
        relicPointName = getIntent().getStringExtra("relicPointName");
        // The branch below always replaces this text, with the name when one was given and with an
        // empty string otherwise.
        mTvRelicPoint.setText(""+relicPointName);
        commentId = getIntent().getStringExtra("commentId");
        content = getIntent().getStringExtra("content");
        // A comment opened for editing (from my comments) starts with its text.
        if (!TextUtils.isEmpty(content)) mEditComment.setText(content);
        if (!TextUtils.isEmpty(relicPointName)) {
            mTvRelicPoint.setText(relicPointName);
            // With a known relic point the row is disabled and its icon hidden, so the chooser
            // cannot be opened.
            mLlRelicPoint.setEnabled(false);
            mIvRelicPoint.setVisibility(View.GONE);
        } else {
            mTvRelicPoint.setText("");
        }
    }

    private void addComment() {
        CommentRequest commentRequest = new CommentRequest();
        // The parent is set only when a commentId was passed, which makes the new comment a reply.
        if (!TextUtils.isEmpty(commentId)) {
            commentRequest.setParent(commentId);
        }
        commentRequest.setRelicPointId(relicPointId);
        // New comments are always posted as visible.
        commentRequest.setVisible(true);
        commentRequest.setContent(mEditComment.getText().toString().trim());
        AroundApi.addComment(commentRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("评论失败!");
                // On both failure and success, tvUpComment is passed to UIUtils.setBtnAble before
                // the toast.
                UIUtils.setBtnAble(tvUpComment);
            }

            @Override
            protected void onSuccess(SuccessResponse responseBody) {
                UIUtils.setBtnAble(tvUpComment);
                showToast("评论成功！");
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void editComment() {
        CommentRequest commentRequest = new CommentRequest();
        // Only the trimmed text goes in the request body; the comment being edited is named by the
        // commentId argument.
        commentRequest.setContent(mEditComment.getText().toString().trim());
        AroundApi.editComment(commentRequest, commentId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("评论失败!");
                UIUtils.setBtnAble(tvUpComment);
            }

            @Override
            protected void onSuccess(SuccessResponse responseBody) {
                UIUtils.setBtnAble(tvUpComment);
                showToast("评论成功！");
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ll_relic_point, R.id.tv_up_comment})
    public void onViewClicked(View view) {
        // The fast-tap guard covers both the chooser row and the send button.
        if(UIUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_relic_point:
                startActivityForResult(this,UIChooseRelicPoint.class,REQUEST_CHOOSE_RELIC_POINT);
                break;
            case R.id.tv_up_comment:
                //有内容，则发布评论
                if(TextUtils.isEmpty(mEditComment.getText().toString().trim())){
                    showToast("请输入评论内容!");
                }else if(!TextUtils.isEmpty(content)){
                    editComment();
                }else{
                    addComment();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null){
            return;
        }
        if(requestCode==REQUEST_CHOOSE_RELIC_POINT && data.getExtras()!=null){
            //提取返回信息
            mTvRelicPoint.setText(data.getStringExtra("name"));
            relicPointId =data.getStringExtra("id");
        }
    }
}
