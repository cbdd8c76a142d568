/*
 * Shows a project's comments in a list and lets the user post a new comment or a reply to an
 * existing one. onCreate reads the project id, creates the presenter and requests the list, then
 * inflates the views and wires the listeners. getCommentList rebuilds the adapter from each
 * response, and tapping an item stores that comment's id in parentId. The send button posts the
 * text with that parentId. getResAfterLikeAndComment then clears the input, resets parentId,
 * reloads the list and broadcasts an update event.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.CommentAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;
import com.zaltavia.android.zaltavia.mvp.presenter.CommentPresenter;
import com.zaltavia.android.zaltavia.view2.CommentListView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CommentListActivity extends SlidingActivity implements CommentListView{

	private RecyclerView mRecyclerView;
	private CommentPresenter presenter;
	private String projectId;
	private static final String TAG="CommentListActivity";
	private EmojiconEditText inputEditText;
	private Button sendButton;
	/**
	 * Id of the comment being replied to; null means the next post carries no parentId.
	 */
	private String parentId;
	/**
	 * Replaced on every successful load, so positions reported by the adapter index into the list
	 * currently shown.
	 */
	private List<CommentListBean.ContentBean> commentList;
	private CommentListBean.ContentBean selectedComment;
	private RelativeLayout emptyView;
	private TextView warnText;
	private Typeface typeface;
	private TextView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// projectId has to be read first because loadComments sends it in the list request.
		readIntentExtras();
		loadComments();
		initViews();
		setListeners();
	}

	private void loadComments() {
		presenter=new CommentPresenter();
		presenter.attachView(this);
		presenter.doGetCommentListRequest(projectId,"100",null,null);
	}

	private void setListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentListActivity.this.finish();
			}
		});

		warnText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only in the failed state, where the text equals the failure message written
				// by getCommentList; with the default empty-list text a tap does nothing.
				if (warnText.getText().toString().equals("加载失败，点此重试")){
					presenter.doGetCommentListRequest(projectId,"100",null,null);
				}
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content=inputEditText.getText().toString();
				if (!StringUtils.isEmpty(content)){
					JsonObject gsonObject=new JsonObject();
					gsonObject.addProperty("content",content);
					// parentId is added only after a comment was tapped, attaching the post to
					// that comment.
					if (parentId!=null)
					gsonObject.addProperty("parentId",parentId);
					presenter.doPostCommentRequest(projectId,gsonObject);
				}else {
					CommonUtil.ToastMessage(CommentListActivity.this,"评论不可为空");
				}

			}
		});
	}

	private void readIntentExtras() {
		Intent intent=getIntent();
		// The extra key is case-sensitive and is spelled here with a capital P.
		projectId=intent.getStringExtra("ProjectId");

	}

	private void initViews() {
		setContentView(R.layout.activity_comment_list);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		if (android.os.Build.BRAND.equals("Xiaomi")) {
			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
		}
		typeface=Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		backButton=(TextView)findViewById(R.id.icon_01_02_back);
		backButton.setTypeface(typeface);
		titleView=(TextView)findViewById(R.id.activity_container_textview_title);
		titleView.setText("评论");

		sendButton=(Button)findViewById(R.id.send);
		inputEditText=(EmojiconEditText)findViewById(R.id.input_sms);
		mRecyclerView=(RecyclerView)findViewById(R.id.recycle_view);
		emptyView=(RelativeLayout)findViewById(R.id.empty_view);
		warnText=(TextView)findViewById(R.id.warn_text);
		// Default message for the empty view, kept when a load returns no comments.
		warnText.setText("没有评论");
		TextView uglyPerson=(TextView)findViewById(R.id.icon_empty_with_ugly_person);
		uglyPerson.setTypeface(typeface);
	}

	@Override
	public void getResAfterLikeAndComment(NormalResponseBean normalResponseBean) {
		if(normalResponseBean!=null) {
			CommonUtil.ToastMessage(CommentListActivity.this,normalResponseBean.message);
			// Clearing the hint removes the reply prompt set by an item tap, which matches the
			// parentId reset below.
			inputEditText.setText("");
			inputEditText.setHint("");
			parentId=null; //将parentID置空，以免帮助错误
			// The list is fetched again so the new comment appears, and the ItemData event tells
			// other subscribers to update.
			presenter.doGetCommentListRequest(projectId, "100", null, null);
			EventBus.getDefault().post(new ItemData("更新"));
		}else {
			CommonUtil.ToastMessage(CommentListActivity.this,"评论失败");
		}

	}

	@Override
	public void getCommentList(CommentListBean commentListBean) {
		if (commentListBean != null) {
			commentList=commentListBean.content;
			// An empty list leaves the empty view and its current text in place and keeps any
			// earlier adapter attached.
			if (commentList!=null && commentListBean.content.size()>0) {
				Log.d(TAG, "getCommentList: content : "+commentListBean.content.size());
				emptyView.setVisibility(View.GONE);
				// A fresh adapter and layout manager are set on every load rather than updating
				// the previous adapter.
				CommentAdapter commentAdapter = new CommentAdapter(this, commentListBean.content);
				RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
				mRecyclerView.setLayoutManager(layoutManager);
				mRecyclerView.setAdapter(commentAdapter);
				commentAdapter.setOnItemClickListener(new CommentAdapter.CommentItemClickListener() {
					@Override
					public void onClick(int position) {
						selectedComment=commentList.get(position);
						// Only comments with both a username and an id can be replied to; other
						// taps leave parentId unchanged.
						if (selectedComment.username!=null && selectedComment.id!=null) {
							inputEditText.setHint("回复：" + selectedComment.username);
							inputEditText.setHintTextColor(getResources().getColor(R.color._E7E7E7));
							parentId=selectedComment.id;

						}
					}
				});
			}
		} else {
			// This exact text enables the retry tap handled in setListeners.
			warnText.setText("加载失败，点此重试");
		}
	}
}
