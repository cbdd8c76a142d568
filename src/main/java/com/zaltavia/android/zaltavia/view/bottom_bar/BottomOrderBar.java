/*
 * Runs a five-tab bottom bar in which each tab is a clickable layout holding an icon-font glyph, a
 * label and an image slot for server-provided icons. A tap first resets every tab to grey with its
 * unselected glyph and then highlights the tapped tab. It then calls the matching method on the
 * hosting context, which must implement OnTabClickListener. Once a menu config is present, it also
 * reloads the web icons so that only the tapped tab shows its selected image. The config arrives
 * through setBottomBarNewIconPic and stays in bottomBarConfig for later taps and setIndex, while
 * setUnreadNumberSignStatus drives a separate unread badge.
 */
package com.zaltavia.android.zaltavia.view.bottom_bar;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.List;

/**
 * 底部导航栏
 */
public class BottomOrderBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Menu config stored by setBottomBarNewIconPic and null until then. While it is null, taps and
     * setIndex change only glyphs and colors and load no web icons.
     */
    private CommonConfigBean bottomBarConfig;

    /**
     * Implemented by the context that inflates this bar, since the constructor casts that context.
     * onClick calls exactly one of these methods per tap, after the bar has already restyled
     * itself.
     */
    public interface OnTabClickListener {
        void homeFragmentItemClicked();                                                                                       //首页被点击

        void findFragmentItemClicked();                                                                                       //发现被点击

        void orderFragmentItemClicked();                                                                                      //创圈被点击

        void messageFragmentItemClicked();                                                                                    //消息被点击

        void mineFragmentItemClicked();                                                                                       //我的被点击
    }

    private View homeLayout;
    private View orderLayout;
    private View findLayout;
    private View messageLayout;
    private View mineLayout;

    private TextView homeIcon;
    private TextView orderIcon;
    private TextView findIcon;
    private TextView messageIcon;
    private TextView mineIcon;

    private TextView homeWord;
    private TextView orderWord;
    private TextView findWord;
    private TextView messageWord;
    private TextView mineWord;

    /**
     * Badge driven by setUnreadNumberSignStatus; it is hidden when the count is zero.
     */
    private TextView unreadNumberText;
    private OnTabClickListener listener;

    private View homeNativeIconHolder;
    private View orderNativeIconHolder;
    private View messageNativeIconHolder;
    private View findNativeIconHolder;
    private View mineNativeIconHolder;


    /**
     * setWebPic only ever sets these web holders to VISIBLE, and nothing in this class hides them
     * again, so once a tab's entry is found its slot stays shown.
     */
    private View homeWebIconHolder;
    private View orderWebIconHolder;
    private View messageWebIconHolder;
    private View findWebIconHolder;
    private View mineWebIconHolder;

    /**
     * Glide targets filled in setWebPic. Each one receives images only from config entries whose
     * name matches its tab.
     */
    private ImageView homeWebIcon;
    private ImageView orderWebIcon;
    private ImageView findWebIcon;
    private ImageView messageWebIcon;
    private ImageView mineWebIcon;

    /**
     * The only constructor takes attributes, the form layout inflation uses. If the context does
     * not already implement OnTabClickListener, construction fails with
     * ListenerNotAttachedException before anything is inflated.
     */
    public BottomOrderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof OnTabClickListener)) {
            throw new ListenerNotAttachedException();
        }

        this.listener = (OnTabClickListener) context;
        // Inflation has to come before initViews, because findViewById only finds the children
        // once bottom_bar_order is attached under this layout.
        inflate(getContext(), R.layout.bottom_bar_order, this);
        // Loads the icon font from assets on every construction. The icon TextViews show their
        // glyph string resources through this font.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");

        initViews();
        // Must run after initViews, because it dereferences the icon fields that initViews
        // assigns.
        setTypeface(typeface);
    }

    private void setTypeface(Typeface typeface) {
        homeIcon.setTypeface(typeface);
        orderIcon.setTypeface(typeface);
        findIcon.setTypeface(typeface);
        messageIcon.setTypeface(typeface);
        mineIcon.setTypeface(typeface);
    }

    /**
     * Looks up every child once and registers this bar as the click listener of the five tab
     * layouts, which is how taps reach onClick. The ids tested in onClick must be the same layouts
     * registered here.
     */
    private void initViews() {
        unreadNumberText = (TextView) findViewById(R.id.unreadNumber);

        homeLayout = findViewById(R.id.bottom_bar_linearlayout_home);
        homeLayout.setOnClickListener(this);

        homeIcon = (TextView) findViewById(R.id.bottom_bar_textview_home_icon);
        homeWord = (TextView) findViewById(R.id.bottom_bar_textview_home_word);

        orderLayout = findViewById(R.id.bottom_bar_linearlayout_order);
        orderLayout.setOnClickListener(this);
        orderIcon = (TextView) findViewById(R.id.bottom_bar_textview_order_icon);
        orderWord = (TextView) findViewById(R.id.bottom_bar_textview_order_word);

        findLayout = findViewById(R.id.bottom_bar_linearlayout_find);
        findLayout.setOnClickListener(this);

        findIcon = (TextView) findViewById(R.id.bottom_bar_textview_find_icon);
        findWord = (TextView) findViewById(R.id.bottom_bar_textview_find_word);

        messageLayout = findViewById(R.id.bottom_bar_linearlayout_message);
        messageLayout.setOnClickListener(this);
        messageIcon = (TextView) findViewById(R.id.bottom_bar_textview_message_icon);
        messageWord = (TextView) findViewById(R.id.bottom_bar_textview_message_word);

        mineLayout = findViewById(R.id.bottom_bar_linearlayout_mine);
        mineLayout.setOnClickListener(this);
        mineIcon = (TextView) findViewById(R.id.bottom_bar_textview_mine_icon);
        mineWord = (TextView) findViewById(R.id.bottom_bar_textview_mine_word);

        homeNativeIconHolder = findViewById(R.id.nativeIconHoldPlaceHome);
        homeWebIconHolder = findViewById(R.id.webIconHoldPlaceHome);
        homeWebIcon = (ImageView) findViewById(R.id.webIconHome);

        orderNativeIconHolder = findViewById(R.id.nativeIconHoldPlaceOrder);
        orderWebIconHolder = findViewById(R.id.webIconHoldPlaceOrder);
        orderWebIcon = (ImageView) findViewById(R.id.webIconOrder);

        findNativeIconHolder = findViewById(R.id.nativeIconHoldPlaceFind);
        findWebIconHolder = findViewById(R.id.webIconHoldPlaceFind);
        findWebIcon = (ImageView) findViewById(R.id.webIconFind);

        messageNativeIconHolder = findViewById(R.id.nativeIconHoldPlaceMessage);
        messageWebIconHolder = findViewById(R.id.webIconHoldPlaceMessage);
        messageWebIcon = (ImageView) findViewById(R.id.webIconMessage);

        mineNativeIconHolder = findViewById(R.id.nativeIconHoldPlaceMine);
        mineWebIconHolder = findViewById(R.id.webIconHoldPlaceMine);
        mineWebIcon = (ImageView) findViewById(R.id.webIconMine);
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same order: resetTabColors first, because it overwrites all tabs,
        // then the highlight, then the listener call, then the web icon refresh with this tab
        // marked selected. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.bottom_bar_linearlayout_home:

                resetTabColors();
                homeIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                homeWord.setTextColor(getResources().getColor(R.color.color_dc2728));
                homeIcon.setText(R.string.tab_bar_01_pre);
                listener.homeFragmentItemClicked();
                if (bottomBarConfig != null) {
                    // Passing this tab's own entry name makes setWebPic load selectedIcon for this
                    // entry and the normal icon for every other matched entry.
                    setWebPic(bottomBarConfig, "首页");
                }

                break;
            case R.id.bottom_bar_linearlayout_order:

                resetTabColors();
                orderIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                orderWord.setTextColor(getResources().getColor(R.color.color_dc2728));
                // When selected, the order tab uses the menu_solid_style glyph, which pairs with
                // menu_empty_style in resetTabColors, instead of a tab_bar pair like the other
                // tabs.
                orderIcon.setText(R.string.menu_solid_style);
                listener.orderFragmentItemClicked();
                if (bottomBarConfig != null) {
                    setWebPic(bottomBarConfig, "创圈");
                }

                break;

            case R.id.bottom_bar_linearlayout_find:
                resetTabColors();
                findIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                findWord.setTextColor(getResources().getColor(R.color.color_dc2728));
                findIcon.setText(R.string.tab_bar_03_pre);
                listener.findFragmentItemClicked();
                if (bottomBarConfig != null) {
                    setWebPic(bottomBarConfig, "发现");
                }

                break;

            case R.id.bottom_bar_linearlayout_message:

                resetTabColors();
                messageIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                messageWord.setTextColor(getResources().getColor(R.color.color_dc2728));
                messageIcon.setText(R.string.tab_bar_04_pre);
                listener.messageFragmentItemClicked();
                if (bottomBarConfig != null) {
                    setWebPic(bottomBarConfig, "消息");
                }

                break;

            case R.id.bottom_bar_linearlayout_mine:

                resetTabColors();
                mineIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                mineWord.setTextColor(getResources().getColor(R.color.color_dc2728));
                mineIcon.setText(R.string.tab_bar_05_pre);
                listener.mineFragmentItemClicked();
                if (bottomBarConfig != null) {
                    setWebPic(bottomBarConfig, "我的");
                }

                break;
        }
    }

    /**
     * Treats the argument as a count. 0 hides the badge and clears its text, 7 shows "7", 99 shows
     * "99", and anything above 99, such as 150, shows "99+". A negative value takes the else
     * branch and is shown as the number, for example "-3".
     */
    public void setUnreadNumberSignStatus(int unreadNumberSignStatus) {
        if (unreadNumberSignStatus == 0) {
            unreadNumberText.setVisibility(GONE);
            unreadNumberText.setText("");
        } else {
            unreadNumberText.setVisibility(VISIBLE);
            if(unreadNumberSignStatus > 99){
                unreadNumberText.setText("99+");
            }else {
                unreadNumberText.setText(unreadNumberSignStatus+"");
            }
        }
    }

    /**
     * Highlights the home tab, as a tap on it does, but without calling the listener: callers use
     * it after switching the host to the home tab themselves.
     */
    public void setIndex() {
        resetTabColors();
        homeIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
        homeWord.setTextColor(getResources().getColor(R.color.color_dc2728));
        homeIcon.setText(R.string.tab_bar_01_pre);
        if (bottomBarConfig != null) {
            setWebPic(bottomBarConfig, "首页");
        }
    }

    /**
     * Puts all five tabs back to grey and their unselected glyphs, whichever tab was highlighted
     * before, so callers only need to color the new tab afterwards.
     */
    private void resetTabColors() {
        homeIcon.setTextColor(getResources().getColor(R.color.color_828282));
        orderIcon.setTextColor(getResources().getColor(R.color.color_828282));

        findIcon.setTextColor(getResources().getColor(R.color.color_828282));
        messageIcon.setTextColor(getResources().getColor(R.color.color_828282));
        mineIcon.setTextColor(getResources().getColor(R.color.color_828282));

        homeWord.setTextColor(getResources().getColor(R.color.color_828282));
        orderWord.setTextColor(getResources().getColor(R.color.color_828282));

        findWord.setTextColor(getResources().getColor(R.color.color_828282));
        messageWord.setTextColor(getResources().getColor(R.color.color_828282));
        mineWord.setTextColor(getResources().getColor(R.color.color_828282));

        homeIcon.setText(R.string.tab_bar_01);
        orderIcon.setText(R.string.menu_empty_style);
        findIcon.setText(R.string.tab_bar_03);
        messageIcon.setText(R.string.tab_bar_04);
        mineIcon.setText(R.string.tab_bar_05);
    }


    /**
     * Thrown by the constructor when the inflating context does not implement OnTabClickListener.
     * It is unchecked, so callers are not forced to catch it.
     */
    public static class ListenerNotAttachedException extends RuntimeException {
        public ListenerNotAttachedException() {
            super("Please implement TabBar.TabBarItemClickedListener");
        }
    }

    /**
     * Stores the config for later taps and setIndex, then renders every configured web icon at
     * once with the order tab's entry shown as selected, whichever tab is currently highlighted.
     */
    public void setBottomBarNewIconPic(@Nullable CommonConfigBean bean) {
        bottomBarConfig = bean;
        setWebPic(bottomBarConfig, "创圈");
    }

    /**
     * Walks the sub-menu entries in config order and matches each name against the five fixed tab
     * names, skipping entries with any other name. For a match it shows that tab's web slot and
     * loads selectedIcon when the name equals tabName, otherwise icon. With tabName null or empty,
     * every matched tab gets its normal icon. If two entries share a name, both load into the same
     * ImageView and the later request replaces the earlier one.
     */
    public void setWebPic(@Nullable CommonConfigBean bean, @Nullable String tabName) {
        List<CommonConfigBean.V1Bean.MenusBean.SubMenusBean> subMenus = bean.getV1().getMenus().getSubMenus();
        for (int i = 0; i < subMenus.size(); i++) {
            CommonConfigBean.V1Bean.MenusBean.SubMenusBean subMenusBean = subMenus.get(i);
            String icon = subMenusBean.getIcon();
            String selectedIcon = subMenusBean.getSelectedIcon();
            // A switch on a String calls hashCode and equals on the name, so an entry whose name
            // is null throws NullPointerException here.
            switch (subMenusBean.getName()) {

                case "首页":
                    homeWebIconHolder.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(tabName) && tabName.equals("首页")) {
                        // A value containing "http" anywhere is loaded as given. Any other value
                        // is treated as a path and prefixed with ApiUrls.pHttpsBaseUrl, so
                        // "img/a.png" becomes pHttpsBaseUrl + "img/a.png". Both icon and
                        // selectedIcon must be non-null at this point.
                        if (selectedIcon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(selectedIcon)
                                    .into(homeWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + selectedIcon)
                                    .into(homeWebIcon);
                        }
                    } else {
                        // Applies the same URL rule as the selected branch to the unselected icon:
                        // values containing "http" load as given, and anything else is prefixed
                        // with the base URL.
                        if (icon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(icon)
                                    .into(homeWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + icon)
                                    .into(homeWebIcon);
                        }
                    }
                    break;
                // The remaining cases repeat the home case for the other four tabs, each with its
                // own holder and ImageView. Only the name compared against tabName differs.
                case "创圈":
                    orderWebIconHolder.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(tabName) && tabName.equals("创圈")) {
                        if (selectedIcon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(selectedIcon)
                                    .into(orderWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + selectedIcon)
                                    .into(orderWebIcon);
                        }
                    } else {
                        if (icon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(icon)
                                    .into(orderWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + icon)
                                    .into(orderWebIcon);
                        }
                    }
                    break;
                case "发现":
                    findWebIconHolder.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(tabName) && tabName.equals("发现")) {
                        if (selectedIcon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(selectedIcon)
                                    .into(findWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + selectedIcon)
                                    .into(findWebIcon);
                        }
                    } else {
                        if (icon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(icon)
                                    .into(findWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + icon)
                                    .into(findWebIcon);
                        }
                    }
                    break;
                case "消息":
                    messageWebIconHolder.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(tabName) && tabName.equals("消息")) {
                        if (selectedIcon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(selectedIcon)
                                    .into(messageWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + selectedIcon)
                                    .into(messageWebIcon);
                        }
                    } else {
                        if (icon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(icon)
                                    .into(messageWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + icon)
                                    .into(messageWebIcon);
                        }
                    }
                    break;
                case "我的":
                    mineWebIconHolder.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(tabName) && tabName.equals("我的")) {
                        if (selectedIcon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(selectedIcon)
                                    .into(mineWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + selectedIcon)
                                    .into(mineWebIcon);
                        }
                    } else {
                        if (icon.contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(icon)
                                    .into(mineWebIcon);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(ApiUrls.pHttpsBaseUrl + icon)
                                    .into(mineWebIcon);
                        }
                    }
                    break;

            }
        }

    }
}
