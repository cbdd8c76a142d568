/*
 * Shows the WeChat contacts entry screen. It inflates the layout, draws the WeChat and arrow icons
 * with the app's icon font, and on a tap of the WeChat row asks CommonUtil.weChatShare to share
 * the app's home URL with fixed name and title strings.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.CommonUtil;

/**
 * 微信好友的内部界面
 */
public class WechatContactFragment extends Fragment {
    private Typeface wechatTypeface;
    private TextView wechatIcon;
    private Typeface arrowTypeface;
    private TextView arrowIcon;
    private RelativeLayout wechatLayout, contactLayout;

    public WechatContactFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wechat_contact, container, false);

        // Both icons are glyphs from the same icon font asset, so each TextView needs this
        // typeface to draw its symbol rather than plain characters.
        wechatTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        arrowTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        wechatLayout = (RelativeLayout) rootView.findViewById(R.id.wechat_relative_layout);
        arrowIcon = (TextView) rootView.findViewById(R.id.icon_arrow);
        contactLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout);
        wechatIcon = (TextView) rootView.findViewById(R.id.icon_wechat);

        arrowIcon.setTypeface(arrowTypeface);
        wechatIcon.setTypeface(wechatTypeface);

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read at click time, so the share runs against whichever
                // activity the fragment is attached to when tapped.
                CommonUtil.weChatShare(getActivity(), AppConstants.homeUrl, "示例应用", AppConstants.createShareTitle, 0, null);
            }
        });
        return rootView;
    }

}
