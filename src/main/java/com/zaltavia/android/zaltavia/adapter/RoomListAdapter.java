/*
 * Lists chat rooms with their icon, name and member count, and opens GroupChatActivity for the
 * tapped room. When a session token is present, the tap first emits a "room:chat" message on the
 * socket from IMService. That message is built from the user id, name and avatar given to the
 * constructor. The emit is wrapped so that any exception is printed and the chat still opens.
 * Without a token the room opens with no socket traffic. The message and socket fields are
 * overwritten on every tap, not kept per row.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import io.socket.client.Socket;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
    private static final String TAG = RoomListAdapter.class.getSimpleName();

    private final Context context;
    private final List<RoomInfoBean> rooms;
    private final LayoutInflater inflater;
    private final String sessionToken;
    private final String userId;
    private final String avatar;
    private final String userName;
    /**
     * Reassigned on each tap; only the JSON built from its values is sent.
     */
    private MessageBean message;
    private Socket socket;

    /**
     * All user fields may be null. When StringUtils.isEmpty reports sessionToken empty, the socket
     * message is skipped.
     */
    public RoomListAdapter(Context context, List<RoomInfoBean> rooms,
                           @Nullable String sessionToken,
                           @Nullable String userId,
                           @Nullable String avatar,
                           @Nullable String userName) {
        this.context = context;
        this.rooms = rooms;
        inflater = LayoutInflater.from(context);

        this.sessionToken = sessionToken;
        this.userId = userId;
        this.avatar = avatar;
        this.userName = userName;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_room_list, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, final int position) {

        // A null icon leaves the avatar view without a load. An icon containing "http" is loaded
        // as it is. Anything else is treated as a path and prefixed with ApiUrls.pHttpsBaseUrl, so
        // "/img/a.png" becomes the base URL followed by "/img/a.png".
        if (rooms.get(position).room.icon != null) {
            if (rooms.get(position).room.icon.contains("http")) {
                Glide.with(context).load(rooms.get(position).room.icon)
                        .into(holder.avatarView);
            } else {
                Glide.with(context).load(ApiUrls.pHttpsBaseUrl + rooms.get(position).room.icon)
                        .into(holder.avatarView);
            }
        }
        holder.groupNameView.setText(rooms.get(position).room.name);
        holder.memberNumberView.setText(rooms.get(position).room.userCount);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured at bind time, so the click uses the
                // index the row had when it was bound.
                Log.d(TAG, "onClick: " + position);
                if (!StringUtils.isEmpty(sessionToken)) {
                    // 点击的时候先向房间告诉一下
                    try {
                        socket = IMService.getSocket();

                        message = new MessageBean();
                        message.data = new MessageBean.DataBean();
                        message.roomId = rooms.get(position).room.id;
                        // Milliseconds since the epoch, taken from the current clock.
                        message.sendTime = new Date().getTime();
                        message.data.avatar = avatar;
                        message.data.name = userName;
                        message.data.userId = userId;
                        // The payload repeats the bean's room id and send time, adds kind as the
                        // string "5" and itId as the user id, and nests name, avatar and userId
                        // under data.
                        JSONObject jsonObject = new JSONObject()
                                .put("roomId",
                                        message.roomId)
                                .put("sendTime",
                                        message.sendTime)
                                .put("kind", "5")
                                .put("itId", userId);

                        JSONObject jsonObjectData = new JSONObject()
                                .put("name", userName)
                                .put("avatar", avatar)
                                .put("userId", userId);
                        jsonObject.put("data", jsonObjectData);

                        // Any exception thrown while building the JSON or emitting is caught
                        // below, including a NullPointerException if no socket is returned, so the
                        // chat screen still opens.
                        socket.emit("room:chat", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(context, GroupChatActivity.class);
                    // The whole room bean is passed under "房间信息".
                    intent.putExtra("房间信息", rooms.get(position));
                    context.startActivity(intent);
                } else {
                    // Same launch as above, without the socket message.
                    Intent intent = new Intent(context, GroupChatActivity.class);
                    intent.putExtra("房间信息", rooms.get(position));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView groupNameView;
        private TextView memberNumberView;
        private RelativeLayout rootView;

        RoomViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            groupNameView = (TextView) view.findViewById(R.id.group_name);
            memberNumberView = (TextView) view.findViewById(R.id.member_number);
            rootView = (RelativeLayout) view.findViewById(R.id.root_view);
        }
    }
}
