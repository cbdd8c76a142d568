/*
 * Builds, once in the constructor, a flat list of rows that merges a company's shareholder entries
 * with its key-personnel entries, then binds each row to an item layout with an initial badge, a
 * name, a position and a shareholder type. The constructor walks the shareholders in order. For a
 * shareholder whose type lacks "自然人股东", or has it without "企业", it also walks every personnel
 * entry, drops earlier rows whose name contains that person's name, and appends a fresh row. A
 * final pass removes rows with equal names. The list is not changed after construction; binding
 * reads it by position and getItemCount reports its size.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.search_company.SHSeniorBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 企业详情 -- 主要股东 和 主要人员体系的adapter
 */
public class SHSeniorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, filled only by the constructor and read by onBindViewHolder and
     * getItemCount.
     */
    List<SHSeniorBean> mSHSeniorBeanList = new ArrayList<>();
    HashSet<SHSeniorBean> mSHSeniorBeanHashSet = new HashSet<>();
    Context mContext;
    CompanyDetailBean mCompanyDetailBean;
    /**
     * Scratch reference that is reassigned before every add, so each appended row is a new
     * SHSeniorBean and earlier rows are never overwritten.
     */
    SHSeniorBean mSHSeniorBean;

    /**
     * Precondition: getData(), both lists, and every shareholder type and name must be non-null,
     * because they are dereferenced without checks.
     */
    public SHSeniorAdapter(Context context, CompanyDetailBean mCompanyDetailBean) {
        this.mContext = context;
        this.mCompanyDetailBean = mCompanyDetailBean;

        for (int i = 0; i < mCompanyDetailBean.getData().get股东信息().size(); i++) {
            //非自然人股东
            if (!mCompanyDetailBean.getData().get股东信息().get(i).get股东类型().contains("自然人股东")) {
                // The shareholder row is appended first with name and type but no position; the
                // personnel pass below may remove or replace it.
                mSHSeniorBean = new SHSeniorBean();
                mSHSeniorBean.setName(mCompanyDetailBean.getData().get股东信息().get(i).get股东名称());
                mSHSeniorBean.setType(mCompanyDetailBean.getData().get股东信息().get(i).get股东类型());
                mSHSeniorBeanList.add(mSHSeniorBean);

                //股东和主要人员有重复姓名的先删除列表中的相应姓名
                for (int j = 0; j < mCompanyDetailBean.getData().get主要人员().size(); j++) {
                    //如果股东名称与主要人员姓名相同
                    if (mCompanyDetailBean.getData().get股东信息().get(i).get股东名称().equals(mCompanyDetailBean.getData().get主要人员().get(j).get姓名())) {
                        // A person with exactly the shareholder's name replaces any row whose name
                        // contains that name with one merged row. For example, shareholder 张三 with
                        // person 张三, 职位 董事, becomes one row: 张三, the shareholder type, 董事.
                        if (mSHSeniorBeanList.size() > 0) {
                            for (int x = 0; x < mSHSeniorBeanList.size(); x++) {
                                if (mSHSeniorBeanList.get(x).getName().contains(mCompanyDetailBean.getData().get主要人员().get(j).get姓名())) {
                                    mSHSeniorBeanList.remove(x);
                                }
                            }
                        }
                        mSHSeniorBean = new SHSeniorBean();
                        mSHSeniorBean.setName(mCompanyDetailBean.getData().get股东信息().get(i).get股东名称());
                        mSHSeniorBean.setType(mCompanyDetailBean.getData().get股东信息().get(i).get股东类型());
                        mSHSeniorBean.setPosition(mCompanyDetailBean.getData().get主要人员().get(j).get职位());
                        mSHSeniorBeanList.add(mSHSeniorBean);

                    } else {
                        // For a non-matching person, the earlier rows containing that person's
                        // name are removed before a new row is appended. This drops the copies
                        // added while handling earlier shareholders. It also drops the shareholder
                        // row itself if that name contains the person's name.
                        if (mSHSeniorBeanList.size() > 0) {
                            for (int x = 0; x < mSHSeniorBeanList.size(); x++) {
                                if (mSHSeniorBeanList.get(x).getName().contains(mCompanyDetailBean.getData().get主要人员().get(j).get姓名())) {
                                    mSHSeniorBeanList.remove(x);
                                }
                            }
                        }
                        mSHSeniorBean = new SHSeniorBean();
                        // This personnel row has a position but no type, so it binds with the
                        // violet badge and the type label hidden.
                        mSHSeniorBean.setName(mCompanyDetailBean.getData().get主要人员().get(j).get姓名());
                        mSHSeniorBean.setPosition(mCompanyDetailBean.getData().get主要人员().get(j).get职位());
                        mSHSeniorBeanList.add(mSHSeniorBean);
                    }
                }
                //企业
            } else if (mCompanyDetailBean.getData().get股东信息().get(i).get股东类型().contains("企业")) {
                // This branch is reached only when the type contains both "自然人股东" and "企业". It
                // adds the shareholder row alone, with no personnel pass.
                mSHSeniorBean = new SHSeniorBean();
                mSHSeniorBean.setName(mCompanyDetailBean.getData().get股东信息().get(i).get股东名称());
                mSHSeniorBean.setType(mCompanyDetailBean.getData().get股东信息().get(i).get股东类型());
                mSHSeniorBeanList.add(mSHSeniorBean);

                //自然人股东
            } else {
                mSHSeniorBean = new SHSeniorBean();
                mSHSeniorBean.setName(mCompanyDetailBean.getData().get股东信息().get(i).get股东名称());
                mSHSeniorBean.setType(mCompanyDetailBean.getData().get股东信息().get(i).get股东类型());
                mSHSeniorBeanList.add(mSHSeniorBean);

                //股东和主要人员有重复姓名的先删除列表中的相应姓名
                for (int j = 0; j < mCompanyDetailBean.getData().get主要人员().size(); j++) {
                    //如果股东名称与主要人员姓名相同
                    if (mCompanyDetailBean.getData().get股东信息().get(i).get股东名称().equals(mCompanyDetailBean.getData().get主要人员().get(j).get姓名())) {
                        if (mSHSeniorBeanList.size() > 0) {
                            for (int x = 0; x < mSHSeniorBeanList.size(); x++) {
                                if (mSHSeniorBeanList.get(x).getName().contains(mCompanyDetailBean.getData().get主要人员().get(j).get姓名())) {
                                    mSHSeniorBeanList.remove(x);
                                }
                            }
                        }
                        mSHSeniorBean = new SHSeniorBean();
                        mSHSeniorBean.setName(mCompanyDetailBean.getData().get股东信息().get(i).get股东名称());
                        mSHSeniorBean.setType(mCompanyDetailBean.getData().get股东信息().get(i).get股东类型());
                        mSHSeniorBean.setPosition(mCompanyDetailBean.getData().get主要人员().get(j).get职位());
                        mSHSeniorBeanList.add(mSHSeniorBean);

                    } else {
                        if (mSHSeniorBeanList.size() > 0) {
                            for (int x = 0; x < mSHSeniorBeanList.size(); x++) {
                                if (mSHSeniorBeanList.get(x).getName().contains(mCompanyDetailBean.getData().get主要人员().get(j).get姓名())) {
                                    mSHSeniorBeanList.remove(x);
                                }
                            }
                        }
                        mSHSeniorBean = new SHSeniorBean();
                        mSHSeniorBean.setName(mCompanyDetailBean.getData().get主要人员().get(j).get姓名());
                        // Unlike the first branch, the personnel row here copies the current
                        // shareholder's type. It therefore shows a type label, and a blue badge if
                        // that type contains "企业".
                        mSHSeniorBean.setType(mCompanyDetailBean.getData().get股东信息().get(i).get股东类型());
                        mSHSeniorBean.setPosition(mCompanyDetailBean.getData().get主要人员().get(j).get职位());
                        mSHSeniorBeanList.add(mSHSeniorBean);
                    }
                }
            }
        }

        //同名条目只保留靠后的一条
        for (int i = 0; i < mSHSeniorBeanList.size() - 1; i++) {
            for (int j = mSHSeniorBeanList.size() - 1; j > i; j--) {
                // Names are compared with exact equals here, unlike the substring contains used
                // above, and must be non-null.
                if (mSHSeniorBeanList.get(j).getName().equals(mSHSeniorBeanList.get(i).getName())) {
                    mSHSeniorBeanList.remove(i);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vh_senior_item, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Myholder) {
            final Myholder myholder = (Myholder) holder;

            //详情关键字(名字第一个字)背景
            if (mSHSeniorBeanList.get(position).getType() != null) {
                // A type containing "企业" gets the blue background. Any other type, or a null type,
                // gets the violet one.
                if (mSHSeniorBeanList.get(position).getType().contains("企业")) {
                    myholder.ll_关键字背景.setBackgroundResource(R.drawable.text_blue_bg_1dp);
                } else {
                    myholder.ll_关键字背景.setBackgroundResource(R.drawable.text_violet_bg_circle);
                }
            } else {
                myholder.ll_关键字背景.setBackgroundResource(R.drawable.text_violet_bg_circle);
            }


            // Visibility and every background are set on each bind because holders are recycled
            // and keep the previous row's state.
            myholder.ll_关键字背景.setVisibility(View.VISIBLE);

            //名字
            if (mSHSeniorBeanList.get(position).getName() != null) {
                myholder.tv_名字.setText(mSHSeniorBeanList.get(position).getName());
                if (!mSHSeniorBeanList.get(position).getName().isEmpty()) {
                    // The isEmpty check keeps substring(0, 1) from throwing on an empty name. The
                    // badge shows one UTF-16 char of the name.
                    myholder.tv_关键字.setText(mSHSeniorBeanList.get(position).getName().substring(0, 1));
                }
            }
            //职位
            if (mSHSeniorBeanList.get(position).getPosition() == null) {
                // Both branches set visibility so a recycled holder that hid the position shows it
                // again for a row that has one.
                myholder.tv_职位.setVisibility(View.GONE);
            } else {
                myholder.tv_职位.setVisibility(View.VISIBLE);
                myholder.tv_职位.setText(mSHSeniorBeanList.get(position).getPosition());
            }

            //股东
            if (mSHSeniorBeanList.get(position).getType() == null) {
                // The type label and the plain view are shown alternately: a null type shows the
                // view, and a non-null type shows the label.
                myholder.tv_股东类型.setVisibility(View.GONE);
                myholder.view.setVisibility(View.VISIBLE);
            } else {
                myholder.tv_股东类型.setVisibility(View.VISIBLE);
                myholder.view.setVisibility(View.GONE);
                myholder.tv_股东类型.setText(mSHSeniorBeanList.get(position).getPosition());
                myholder.tv_股东类型.setText(mSHSeniorBeanList.get(position).getType());
            }
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null; the list is created at declaration.
        return mSHSeniorBeanList == null ? 0 : mSHSeniorBeanList.size();
    }

    /**
     * Looks up the row's child views once so binding does not repeat findViewById for each item.
     */
    class Myholder extends RecyclerView.ViewHolder {
        private LinearLayout ll_关键字背景;
        private RelativeLayout rl_place;
        private ImageView iv_right;
        private TextView tv_关键字, tv_名字, tv_股东类型, tv_职位;
        private View view;

        public Myholder(View itemView) {
            super(itemView);
            rl_place = itemView.findViewById(R.id.rl_place);
            iv_right = itemView.findViewById(R.id.iv_right);
            ll_关键字背景 = itemView.findViewById(R.id.ll_关键字背景);
            tv_关键字 = itemView.findViewById(R.id.tv_关键字);
            tv_名字 = itemView.findViewById(R.id.tv_名字);
            tv_股东类型 = itemView.findViewById(R.id.tv_股东类型);
            tv_职位 = itemView.findViewById(R.id.tv_职位);
            view = itemView.findViewById(R.id.view);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
