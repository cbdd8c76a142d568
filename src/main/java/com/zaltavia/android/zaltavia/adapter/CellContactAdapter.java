/*
 * Lists phone contacts returned by the server and shows each one either as an app user (username,
 * avatar and an add or already-added button) or as a non-user (name, phone and an invite button
 * that opens an SMS). The adapter creates a FriendApplyPresenter2 and attaches itself as that
 * presenter's view. Tapping add opens an AlertView with an editable greeting; confirming sends the
 * greeting and the contact's user id to the presenter as JSON, and the reply comes back through
 * getResponseFriendApply. The dialog, its text field and the keyboard manager are kept in fields
 * shared by the click handler, the focus listener and hideInputAndResetMargin.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.ContactAfterUploadServerBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendApplyPresenter2;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CellContactAdapter extends RecyclerView.Adapter<CellContactAdapter.ContactViewHolder>
        implements FriendApplyView{

    private final static String TAG = "CellContactAdapter";
    private Context context;
    private List<ContactAfterUploadServerBean> contacts;
    private LayoutInflater inflater;

    /**
     * Refers to the text field of the dialog opened most recently. It is reassigned on each add
     * tap and read when that dialog's confirm button is pressed.
     */
    private EditText messageEditText;

    /**
     * Built anew on each confirm, so no message or id carries over from an earlier request.
     */
    private FriendApplyRequestBean friendApplyRequest;
    private final FriendApplyPresenter2 presenter;
    /**
     * Replaced on each add tap. The item listener compares its first argument with this field, so
     * only callbacks from the latest dialog can send a request.
     */
    private AlertView alertView;
    private InputMethodManager inputMethodManager;

    public CellContactAdapter(Context context, List<ContactAfterUploadServerBean> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(this.context);
        // Checks whether an input method is active, for the dialog margin, and hides the keyboard
        // when the dialog is dismissed.
        this.inputMethodManager= (InputMethodManager)
                this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // One presenter per adapter. Attaching this adapter routes the presenter's results into
        // getResponseFriendApply.
        this.presenter = new FriendApplyPresenter2();
        this.presenter.attachView(this);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cell_contact_recycle_view, parent, false);
        return new ContactViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        final ContactAfterUploadServerBean contact = this.contacts.get(position);
        // The placeholder is loaded first so a recycled row never keeps the previous contact's
        // avatar. For app users who have an avatar, it is replaced below.
        Glide.with(MyApplication.getContext())
                .load(R.drawable.profile_image)
                .into(holder.portrait);
        // Text, colour, background and click listener of this button are set again in every
        // branch, because holders are reused across positions.
        final TextView button = holder.button;

        //判断用户是否为本App用户
        if (contact.user != null) {

            //1. 用户为本App的用户
            holder.name.setText(contact.user.username);
            holder.detail.setText("手机联系人：" + contact.name);
            if (contact.user.avatar != null) {
                // An avatar containing "http" is loaded as given. Any other value is treated as a
                // relative path, so "a/b.png" is loaded from IMAGE_URL_PREFIX + "a/b.png".
                if (contact.user.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(contact.user.avatar)
                            .into(holder.portrait);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.IMAGE_URL_PREFIX + contact.user.avatar)
                            .into(holder.portrait);
                }
            }

            if(contact.friend){
                //用户已经是好友
                button.setText("已添加");
                button.setTextColor(Color.rgb(215, 215, 215));
                button.setBackground(null);
                // A no-op listener replaces any listener left by an earlier bind of this recycled
                // button, so tapping the added label does nothing.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //do nothing
                    }
                });

            }else{
                button.setText("添加");
                button.setTextColor(Color.rgb(59,58,64));
                button.setBackgroundResource(R.drawable.square_f6f6f6);
                /**点击添加后按钮自能向服务器申请增加该联系人为好友 */
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog has a cancel button and one confirm item, and its subtitle
                        // repeats the username shown in the row.
                        alertView = new AlertView("好友验证", "发送至: " + holder.name.getText().toString(),"取消", null, new String[]{"完成"},
                                context, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o, int position){
                                // The keyboard is hidden and the margin reset for either button,
                                // before checking which one was pressed.
                                hideInputAndResetMargin();
                                if(o == alertView){
                                    // Only the confirm item sends a request; cancel just closes
                                    // the dialog.
                                    if(position != AlertView.CANCELPOSITION){
                                        String message = messageEditText.
                                                getText().toString();
                                        friendApplyRequest = new FriendApplyRequestBean();
                                        // An empty or blank message, as judged by
                                        // StringUtils.isEmpty, leaves the bean's message field at
                                        // its default.
                                        if(!StringUtils.isEmpty(message))
                                            friendApplyRequest.message = message;
                                        friendApplyRequest.friendId = contact.user.id;
                                        try{
                                            // The bean is converted to a fastjson JSONObject for
                                            // the presenter. Any exception from conversion or the
                                            // request is only printed, and the user sees nothing.
                                            JSONObject jsonObject = (JSONObject) JSON.toJSON
                                                    (friendApplyRequest);
                                            Log.d(TAG, "onItemClick: jsonObject : "+jsonObject);
                                            presenter.doFriendApplyRequest(jsonObject);
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            }
                        });
                        // The extra form is inflated without a parent. messageEditText must be
                        // assigned here, before show, because the confirm handler reads it.
                        ViewGroup extView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alertext_form, null);
                        messageEditText = (EditText) extView.findViewById(R.id.etName);
                        // The greeting is prefilled as "我是" + company + "的" + position when both
                        // values are stored. Otherwise it is "我是" followed by the signed-in
                        // username.
                        if(AppPrefs.getInstance().getUserDetail("公司名称") != null  &&
                                AppPrefs.getInstance().getUserDetail("职位")!= null) {
                            messageEditText.setText("我是" +
                                    AppPrefs.getInstance().getUserDetail("公司名称") + "的" +
                                    AppPrefs.getInstance().getUserDetail("职位"));
                        }else{
                            messageEditText.setText("我是" +
                                    AppPrefs.getInstance().getSignInInfo().username
                            );
                        }
                        //监听文本框焦点
                        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                // The dialog is raised by 120 only while the field has focus and
                                // an input method is active; in every other case the margin is 0.
                                boolean active = inputMethodManager.isActive();//该方法来判断是否有输入法键盘打开
                                alertView.setMarginBottom((active&&hasFocus)?120:0);
                                System.out.println(active);
                            }
                        });
                        // The form must be added before show so it appears in the dialog.
                        alertView.addExtView(extView);
                        alertView.show();

                    }
                });

            }

        } else {
            //2. 用户为非本App用户
            holder.name.setText(contact.name);
            holder.detail.setText("手机号码：" +contact.phone);
            button.setText("邀请");
            button.setTextColor(Color.rgb(240,35,20));
            button.setBackground(null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击发短信
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:"+contact.phone));
                    intent.putExtra("sms_body",AppConstants.createShareTitle+AppConstants
                            .homeUrl);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference, so changes to
        // that list need a notify call to show.
        return this.contacts.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView button;
        private TextView detail;
        private TextView name;
        private CircleImageView portrait;
        public ContactViewHolder(View view) {
            super(view);
            button = (TextView)view.findViewById(R.id.button);
            detail = (TextView)view.findViewById(R.id.detail);
            name = (TextView)view.findViewById(R.id.name);
            portrait = (CircleImageView)view.findViewById(R.id.portrait);
        }
    }

    /**
     * Uses the current text field's window token to close the keyboard and drops the dialog's
     * extra margin. It relies on an add tap having already set both fields.
     */
    private void hideInputAndResetMargin(){
        inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        alertView.setMarginBottom(0);
    }

    /**
     * Presenter callback. The response is only logged, and the row's button is not updated.
     */
    @Override
    public void getResponseFriendApply(ResponseAfterFriendApplyBean
                                               responseAfterFriendApplyBean) {
        Log.d(TAG, "getResponseFriendApply: ResponseAfterFriendApplyBean: " +
                responseAfterFriendApplyBean);

    }
}
