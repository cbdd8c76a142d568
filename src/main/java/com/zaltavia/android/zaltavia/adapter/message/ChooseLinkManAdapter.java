/*
 * Backs a RecyclerView of contacts to pick from, grouped under single-letter headers.
 * notifyAdapter replaces or extends the FriendBean list, stamps each bean's firstLetter from
 * getFirstLetter, sorts the list by that letter and refreshes the view. Headers depend on that
 * order, so notifyAdapter must run before rows are bound. onBindViewHolder shows a header only
 * where a row's letter differs from the row above, colours the choose icon by the bean's select
 * flag, and passes clicks to an optional OnItemClickListener2. getPositionForSection finds the
 * first row for a given letter. Getting a letter turns a leading Chinese character into its pinyin
 * initial and puts anything that is not a letter under "#".
 */
package com.zaltavia.android.zaltavia.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.promeg.pinyinhelper.Pinyin;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.view.MultiImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ChooseLinkManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps each first letter to the index where it first appeared, and is rebuilt on every
     * notifyAdapter call. The index is recorded before the sort, so it refers to the list's order
     * before sorting.
     */
    private HashMap<String, Integer> letterIndexMap;
    private List<FriendBean> sortedFriends;
    /**
     * Scratch value written by getFirstLetter on every call; its content only matters inside that
     * call.
     */
    private char currentLetter;

    /**
     * Backing list read by every bind and by getItemCount. It starts empty, so the count is 0
     * until the first notifyAdapter call.
     */
    List<FriendBean> friendList = new ArrayList<>();
    Context context;

    public ChooseLinkManAdapter(Context context) {
        this.context = context;
    }


    /*
     * 更新列表数据
     */
    public void notifyAdapter(final List<FriendBean> friendList, boolean change) {
        // With change false the argument becomes the backing list itself. With change true it is
        // appended to the current list. The loop and the sort below always run on the backing
        // list.
        if (!change) {
            // The caller's list object becomes the backing list, so the sort below reorders the
            // caller's list too, and later appends grow it.
            this.friendList = friendList;
        } else {
            this.friendList.addAll(friendList);
        }

        letterIndexMap = new HashMap<>();
        sortedFriends = new ArrayList<>();

        // The loop runs over the whole backing list, so after an append every bean, old and new,
        // gets its letter stamped again.
        for (int i =0; i<this.friendList.size(); i++) {

            // 姓名的拼音首拼字母
            String name = this.getFirstLetter(this.friendList.get(i).username);
            Log.d("", "FriendListAdapter: name : "+ name);

            /*
             * 如果当前map中不包含首拼字母,则加入索引中
             */
            if (!letterIndexMap.containsKey(name)) {
                // containsKey keeps the first index for each letter. For example, if the contacts
                // at indices 2 and 5 both give "L", the map holds L→2.
                letterIndexMap.put(name, i);
            }

            // The letter is stored on the bean so the comparator below can read it without
            // converting again.
            this.friendList.get(i).firstLetter = name;
        }

        /*
         * 按照字母表排序
         */
        Collections.sort(this.friendList, new Comparator<FriendBean>() {
            @Override
            public int compare(FriendBean lhs, FriendBean rhs) {

                // String order puts "#" before "A"–"Z", so contacts without a letter come first.
                // Collections.sort is stable, so contacts that share a letter keep their incoming
                // order.
                return lhs.firstLetter.compareTo(rhs.firstLetter);
            }
        });
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_linkman_item, parent, false);
        return new ChooseLinkManViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ChooseLinkManViewHolder) {
            ChooseLinkManViewHolder viewHolder = (ChooseLinkManViewHolder) holder;

            FriendBean friend = friendList.get(position);

            viewHolder.nameView.setText(friend.getUsername());

            /*
             * 加载头像
             */
            if(friend.avatar != null) {
                // A null avatar loads nothing, so a recycled holder can keep the image from an
                // earlier row.
                if(friend.avatar.contains("http")){
                    Glide.with(MyApplication.getContext())
                            .load(friend.avatar)
                            .into(viewHolder.headImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.imageBaseUrl + friend.avatar)
                            .into(viewHolder.headImage);
                }
            }

            // Recomputed from username instead of read from firstLetter. This gives the same value
            // that notifyAdapter stamped.
            String friendName = getFirstLetter(friend.username);
            String lastName;
            String nextName = "";

            if (position-1 >= 0) {
                // 上一个联系人的姓名
                lastName = getFirstLetter(friendList.get(position - 1).username);
            } else {
                // A single space can never equal a result of getFirstLetter, which is "#" or one
                // uppercase letter, so the row at position 0 always shows its header.
                lastName = " ";
            }

            if (position + 1 < friendList.size() - 1) {
                // 下一个联系人的姓名
                nextName = getFirstLetter(friendList.get(position + 1).username);
            }
            /*
             * 如果首字母和上一个联系人的不一样,则显示字母索引,否则隐藏
             */
            if (!lastName.equals(friendName)) {
                // For sorted letters A, A, B, rows 0 and 2 show headers "A" and "B" and row 1
                // hides its header. Both branches set visibility, so a recycled holder never keeps
                // a stale header.
                viewHolder.wordLayout.setVisibility(View.VISIBLE);
                viewHolder.wordView.setText(friendName);

                if (friendName.equals("#")) {
                    viewHolder.wordView.setText("#");
                }
            } else {
                viewHolder.wordLayout.setVisibility(View.GONE);
            }

            // chooseIcon draws a glyph from the icon font set in the holder, so its text colour
            // alone marks selection: red when selected, grey otherwise.
            if (friend.isSelect()) {
                viewHolder.chooseIcon.setTextColor(Color.parseColor("#C9252C"));
            } else {
                viewHolder.chooseIcon.setTextColor(Color.parseColor("#D8D8D8"));
            }

            // The listener is checked when the row is bound. A listener set after rows are on
            // screen only takes effect on rows bound later.
            if(itemClickListener!= null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the position captured at bind time and the whole backing list, so
                        // the receiver can change select flags on the beans directly.
                        itemClickListener.onItemClickListener(position, friendList);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return friendList.size() == 0 ? 0 : friendList.size();
    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's context to load the
     * font asset.
     */
    class ChooseLinkManViewHolder extends RecyclerView.ViewHolder {

        TextView wordView;
        TextView chooseIcon;
        TextView nameView;
        LinearLayout wordLayout;
        private Typeface iconTypeface;
        MultiImageView headImage;

        public ChooseLinkManViewHolder(View itemView) {
            super(itemView);
            chooseIcon = (TextView) itemView.findViewById(R.id.tv_choose);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            wordView = (TextView) itemView.findViewById(R.id.tv_word);
            wordLayout = (LinearLayout) itemView.findViewById(R.id.ll_word);
            headImage = (MultiImageView) itemView.findViewById(R.id.iv_head);
            // The typeface is created from the asset once per holder, not once per adapter.
            iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            chooseIcon.setTypeface(iconTypeface);
        }
    }
    
    /*
     * 返回姓名拼音首字母与给定值相同的第一项位置,没有则返回-1
     *
     * @param sectionIndex
     */
    public int getPositionForSection(int sectionIndex) {
        int position;
        char firstLetter;
        // A linear scan over the sorted list that recomputes each letter. Because of the sort, the
        // first match is the top of that letter's group.
        for (int i = 0; i < getItemCount(); i++) {
            position = i;
            firstLetter = getFirstLetter(friendList.get(position).getUsername())
                    .charAt(0);
            // Compares the char's code with the int argument. For example, sectionIndex 'C' (67)
            // matches the first contact whose letter is "C", and '#' matches the first contact
            // without a letter.
            if (firstLetter == sectionIndex) {
                return position;
            }
        }
        return -1;
    }

    /*
     * 获得当前元素的首拼音字母
     */
    private String getFirstLetter(String name ) {

        // Returned for null, blank, or non-letter initials.
        String firstLetter = "#";

        if (name == null) {
            return firstLetter;
        }

        // 是否不是空字符串
        if(name.trim().length() == 0) {
            return firstLetter;
        }

        // 汉字取拼音首字母,否则取首个字符;不是英文字母的归入"#"
        if (Pinyin.isChinese(name.charAt(0))) {
            // A Chinese character is replaced by the first character of its pinyin spelling; for
            // example, 张 gives Z.
            currentLetter = Pinyin.toPinyin(name.trim().substring(0, 1).charAt(0)).charAt(0);
        } else {
            currentLetter = name.trim().substring(0, 1).charAt(0);
        }

        // The pattern is applied to a single character. For example, 'b' becomes "B", while '3'
        // keeps the default "#".
        final Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(currentLetter + "").matches()) {
            firstLetter = (currentLetter +"").toUpperCase();
        }

        return firstLetter;
    }

    /**
     * Optional; while it is null, rows are bound without a click listener.
     */
    private OnItemClickListener2 itemClickListener;

    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClickListener(int position, List<FriendBean> friendList);
    }

}
