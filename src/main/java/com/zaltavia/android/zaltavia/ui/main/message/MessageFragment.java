/*
 * Hosts a two-tab screen that swaps a message list child and a friend list child inside one
 * container, and routes menu choices to other screens. onCreate registers with the default
 * EventBus and onDestroy unregisters, so onEvent receives ItemData posts in between. Those posts
 * open an activity, open the join-group dialog, or toggle the unread dot. A tab switch can come
 * from the radio group or from the tab texts and lines, and each switch posts an ItemData naming
 * the page now shown. The join-group dialog sends its number through GroupJoinPresenter, which
 * answers through getApplyToJoinGroupChatResponse.
 */
package com.zaltavia.android.zaltavia.ui.main.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.mvp.presenter.message.GroupJoinPresenter;
import com.zaltavia.android.zaltavia.view.message.GroupJoinView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.ui.message.CreateGroupActivity;
import com.zaltavia.android.zaltavia.ui.message.FriendChildFragment;
import com.zaltavia.android.zaltavia.ui.message.GroupListActivity;
import com.zaltavia.android.zaltavia.ui.message.MessageChildFragment;
import com.zaltavia.android.zaltavia.ui.message.NewFriendActivity;
import com.zaltavia.android.zaltavia.ui.message.SearchActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.popup.ChatMenuPopup;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click handler, the radio listener and the GroupJoinView for its own views, so all
 * three kinds of callback land in this one instance.
 */
public class MessageFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GroupJoinView {

    private RadioGroup radioGroup;
    private RadioButton friendRadio;
    private RadioButton messageRadio;
    private TextView addButton;
    private MessageChildFragment messageChildFragment;
    private FriendChildFragment friendChildFragment;
    private ChatMenuPopup addMenuPopup;
    /**
     * Fetched in createView. The dialog's focus listener and dismissJoinGroupDialog both use it,
     * so the dialog depends on the view having been created first.
     */
    private InputMethodManager inputMethodManager;
    private TextView messageTab;
    private ImageView messageTabLine;
    private TextView friendTab;
    private ImageView friendTabLine;
    /**
     * Small unread marker whose visibility only onEvent changes.
     */
    private View unreadPoint;
    private TextView searchIcon;
    private RelativeLayout searchLayout;
    private TextView searchIconText;
    private GroupJoinPresenter presenter;
    /**
     * Replaced each time the dialog opens, and read by that dialog's click listener to get the
     * typed number.
     */
    private EditText groupNumberEdit;
    /**
     * Also replaced on each open. The click listener compares the clicked object to this field, so
     * only the newest dialog's confirm button sends a request.
     */
    private AlertView alertView;
    private FrameLayout container;


    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MessageFragment.this);
    }

    private void initPresenter() {
        presenter = new GroupJoinPresenter();
        presenter.attachView(this);
    }

    private static final String TAG = "MessageFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before bindClickListeners runs, and the presenter must exist before
        // any dialog can send a request.
        View view = createView(inflater, container);
        initPresenter();
        // Posts the same page marker that selecting the message tab posts, matching the message
        // child that createView shows first.
        EventBus.getDefault().post(new ItemData("消息页"));
        bindClickListeners();
        return view;
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        if (itemData.getVar1() != null) {
            switch (itemData.getVar1()) {
                case "我的群聊":
                    startActivity(new Intent(getActivity(), GroupListActivity.class));
                    break;
                case "添加好友":
                    startActivity(new Intent(getActivity(), NewFriendActivity.class));
                    break;
                case "发起群聊":
                    startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                    break;
                case "加入群聊 ":
                    showJoinGroupDialog();
                    break;
                case "扫一扫":
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                    break;
                case "UnreadNumberWhitePoint":
                    switch (itemData.getVar2()) {
                        case "Show":
                            unreadPoint.setVisibility(View.VISIBLE);
                            break;
                        case "DoNotShow":
                            unreadPoint.setVisibility(View.GONE);
                            break;
                    }
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Builds an alert with one cancel button and one confirm button, attaches a numeric input
     * field to it, and shows it.
     */
    private void showJoinGroupDialog() {
        alertView = new AlertView("加入群聊", "请输入群聊号", "取消", null, new String[]{"完成"},
                getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Runs for every button, so the keyboard is hidden and the bottom margin is reset
                // before the input is checked.
                dismissJoinGroupDialog();
                if (o == alertView && position != AlertView.CANCELPOSITION){
                    // For example, typing 1024 and confirming sends 1024 as the group number and
                    // also as the message property of the request body. An empty entry only shows
                    // a toast.
                    String newName = groupNumberEdit.getText().toString();
                    if (!StringUtils.isEmpty(newName)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("message", newName);
                        presenter.doApplyToJoinGroupChatRequest(newName, jsonObject);

                    } else {
                        CommonUtil.ToastMessage(getActivity(), "群聊号不可为空");
                    }
                }

            }
        });

        // Inflated without a parent and handed to the alert through addExtView, so the field lives
        // inside the dialog.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.alertext_form, null);
        //add AlertView Component
        groupNumberEdit = (EditText) viewGroup.findViewById(R.id.etName);
        groupNumberEdit.setHint("在此输入群聊号");
        groupNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        groupNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获取状态
                boolean booleanflag = inputMethodManager.isActive();

                // Lifts the dialog by 120 while the field has focus and the input method reports
                // itself active, and sets the margin back to 0 otherwise.
                alertView.setMarginBottom(booleanflag && hasFocus ? 120 : 0);
                System.out.println(booleanflag);
            }
        });
        alertView.addExtView(viewGroup);
        alertView.show();
    }

    private void dismissJoinGroupDialog() {
        // Uses the field's window token, so it only works after showJoinGroupDialog has created
        // groupNumberEdit.
        inputMethodManager.hideSoftInputFromWindow(groupNumberEdit.getWindowToken(), 0);
        alertView.setMarginBottom(0);
    }

    private void bindClickListeners() {
        addButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        searchLayout.setOnClickListener(this);
    }


    @SuppressLint("NewApi")
    private View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_message_2, container, false);
        this.container = (FrameLayout) view.findViewById(R.id.container);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        friendRadio = (RadioButton) view.findViewById(R.id.rb_friend);
        messageRadio = (RadioButton) view.findViewById(R.id.rb_message);
        // One icon font from assets is applied to the add button, the search icon and the search
        // text.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        addButton = (TextView) view.findViewById(R.id.add);
        searchIcon = (TextView) view.findViewById(R.id.iconSearch);
        addButton.setTypeface(font);
        searchIcon.setTypeface(font);
        messageChildFragment = new MessageChildFragment();
        friendChildFragment = new FriendChildFragment();
        searchLayout = (RelativeLayout) view.findViewById(R.id.search);
        searchIconText = (TextView) view.findViewById(R.id.icon_search);
        searchIconText.setTypeface(font);
        // Both children are added to the same container once, and later switching only shows or
        // hides them, so each child keeps its state. Each step is its own committed transaction,
        // applied in order.
        getChildFragmentManager().beginTransaction().add(R.id.container, messageChildFragment).commit();
        getChildFragmentManager().beginTransaction().add(R.id.container, friendChildFragment).commit();
        getChildFragmentManager().beginTransaction().show(messageChildFragment).commit();
        getChildFragmentManager().beginTransaction().hide(friendChildFragment).commit();

        addMenuPopup = new ChatMenuPopup(getActivity());
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        messageTab = (TextView) view.findViewById(R.id.leftMessageList);
        // The message tab and its underline start selected to match the message child shown above.
        // onClick flips both pairs together.
        messageTab.setSelected(true);
        messageTab.setOnClickListener(this);
        messageTabLine = (ImageView) view.findViewById(R.id.leftMessageListBottomLine);
        messageTabLine.setSelected(true);
        messageTabLine.setOnClickListener(this);
        friendTab = (TextView) view.findViewById(R.id.rightFriendList);
        friendTab.setOnClickListener(this);
        friendTabLine = (ImageView) view.findViewById(R.id.rightFriendListBottomLine);
        friendTabLine.setOnClickListener(this);
        unreadPoint = view.findViewById(R.id.noticePoint);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The text and the underline of each tab share one branch, so tapping either of them
        // switches the tab the same way.
        switch (v.getId()) {
            case R.id.add:
                addMenuPopup.showPopupWindow(v);
                break;
            case R.id.leftMessageList:
            case R.id.leftMessageListBottomLine:
                messageTab.setSelected(true);
                messageTabLine.setSelected(true);
                friendTab.setSelected(false);
                friendTabLine.setSelected(false);
                EventBus.getDefault().post(new ItemData("消息页"));
                getChildFragmentManager().beginTransaction().show(messageChildFragment).commit();
                getChildFragmentManager().beginTransaction().hide(friendChildFragment).commit();

                break;
            case R.id.rightFriendList:
            case R.id.rightFriendListBottomLine:
                messageTab.setSelected(false);
                messageTabLine.setSelected(false);
                friendTab.setSelected(true);
                friendTabLine.setSelected(true);
                EventBus.getDefault().post(new ItemData("好友页"));
                getChildFragmentManager().beginTransaction().hide(messageChildFragment).commit();
                getChildFragmentManager().beginTransaction().show(friendChildFragment).commit();
                break;
            case R.id.iconSearch:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("Flag", "Flag");
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mirrors the tab branches of onClick: it posts the page marker and shows one child while
        // hiding the other. It does not change the selected state of the tab texts.
        switch (checkedId) {
            case R.id.rb_friend:
                EventBus.getDefault().post(new ItemData("好友页"));
                getChildFragmentManager().beginTransaction().hide(messageChildFragment).commit();
                getChildFragmentManager().beginTransaction().show(friendChildFragment).commit();
                break;

            case R.id.rb_message:
                EventBus.getDefault().post(new ItemData("消息页"));
                getChildFragmentManager().beginTransaction().show(messageChildFragment).commit();
                getChildFragmentManager().beginTransaction().hide(friendChildFragment).commit();
                break;
        }
    }


    @Override
    public void getApplyToJoinGroupChatResponse(NormalResponseBean normalResponseBean) {
        // A null response is ignored. Otherwise the fields are logged and a success toast is shown
        // through the application context.
        if (normalResponseBean != null) {
            Log.d(TAG, "getApplyToJoinGroupChatResponse:bean " + normalResponseBean.message + " " + normalResponseBean.id + " " + normalResponseBean.result + " " + normalResponseBean.status);
            CommonUtil.ToastMessage(MyApplication.getContext(),"申请成功！");
        }
    }

}
