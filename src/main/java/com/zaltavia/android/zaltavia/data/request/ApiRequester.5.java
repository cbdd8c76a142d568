package com.zaltavia.android.zaltavia.data.request;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.bean.investor.InfoGetFromServerAfter_DoneToBeInvestor_Bean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorIdAndUserIdBean;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.bean.project.FinancingDetailBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

// Sends calls through the API service and hands each result to its callback.
// A 401 response sends the user to the forced sign-out screen.
public class ApiRequester {
    private static final String TAG = ApiRequester.class.getSimpleName();
    private ApiService apiService;
    /**
     * This one callback is shared by many requests: join, update room, quit, delete room, delete
     * friend, investor apply and update, send project, upload PDF, financing start and cancel, and
     * coupon. The most recent answer wins, and the receiver must know which request it issued.
     */
    private RequestCallbacks.NormalResponseCallback normalResponseCallback;
    private RequestCallbacks.SearchUserCallback searchUserCallback;
    private RequestCallbacks.RoomCallback roomInfoCallback;
    private RequestCallbacks.RoomDetailCallback roomDetail;
    private RequestCallbacks.GroupChatUserListCallback userListCallback;
    private RequestCallbacks.InvestorIdAndUserIdCallback investorIdAndUserId;
    /**
     * Only some requests pass the token explicitly: room detail, quit group, delete friend, my
     * projects, coupon binding, and doIsInvestorRequest when no user id is given.
     */
    private String accessToken;
    private Retrofit retrofit;
    /**
     * It must be set before either investment request is issued, because the handlers call it
     * without a null check.
     */
    private RequestCallbacks.JustIdAndNameListCallback idAndNameListCallback;
    private RequestCallbacks.InvestorDetailCallback investorDetail;
    private RequestCallbacks.InvestorApplyCallback toBeInvestorInfo;
    /**
     * Shared by doGetMyProjectRequest and doGetProjectRequest. Both results arrive through the
     * same callback with the same type.
     */
    private RequestCallbacks.ProjectCallback projectBean;
    private RequestCallbacks.BpListCallback bpListCallback;
    private RequestCallbacks.FinancingDetailCallback financingDetailBean;
    /**
     * It receives the answer from doSuitRequest despite its name. It is the only request here that
     * returns NormalResponseBeanNew.
     */
    private RequestCallbacks.NormalResponseNewCallback clickToStartBusinessCallback;

    public void doSearchUserRequest(String phone) {
        // Without an ApiService, the call is dropped with no callback and no message, so the
        // caller waits forever. Every request method starts with this guard.
        if (apiService == null) return;
        apiService.doSearchUserRequest(phone).enqueue(new Callback<SearchUserDataBean>() {
            @Override
            public void onResponse(Call<SearchUserDataBean> call, Response<SearchUserDataBean> response) {
                // The 401 check comes before any body handling, so an expired session never
                // reaches the callback. The user is routed to sign-out instead.
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Retrofit gives a null body for non-2xx codes, so this check also filters out
                // server errors without notice.
                if (response.body() != null) {
                    SearchUserDataBean bean = response.body();
                    searchUserCallback.callback(bean);
                }
            }

            // Network or parsing failures reach no callback here or in any other request. The UI
            // only learns about successful HTTP exchanges.
            @Override
            public void onFailure(Call<SearchUserDataBean> call, Throwable t) {
            }
        });
    }

    public void doGetSingleRoomInfoRequest(String id) {
        if (apiService == null) return;
        apiService.doGetSingleRoomInfoRequest(id).enqueue(new Callback<RoomInfoBean.RoomBean>() {
            @Override
            public void onResponse(Call<RoomInfoBean.RoomBean> call, Response<RoomInfoBean.RoomBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Error codes other than 401 leave roomInfoCallback uncalled, because their body
                // is null.
                if (response.body() != null) {
                    RoomInfoBean.RoomBean bean = response.body();
                    roomInfoCallback.callback(bean);
                }
            }

            @Override
            public void onFailure(Call<RoomInfoBean.RoomBean> call, Throwable t) {
            }
        });
    }

    public void doSuitRequest(JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doSuitRequest(jsonObject).enqueue(new Callback<NormalResponseBeanNew>() {
            @Override
            public void onResponse(Call<NormalResponseBeanNew> call, Response<NormalResponseBeanNew> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // A null body means an error code or an empty reply. Either way the caller gets
                // nothing.
                if (response.body() != null) {
                    NormalResponseBeanNew nrbn = response.body();
                    clickToStartBusinessCallback.callback(nrbn);
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBeanNew> call, Throwable t) {

            }
        });
    }

    public void doApplyToJoinGroupChatRequest(String roomId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doApplyToJoinGroupChatRequest(roomId, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Only 200 hands the body to the callback. Every other code ends the scan flow
                // with a toast and a FinishCaptureActivity event, so a refused join never reaches
                // normalResponseCallback.
                switch (response.code()) {
                    case 200:
                        if (response.body() != null) {
                            NormalResponseBean bean = response.body();
                            normalResponseCallback.callback(bean);
                        }
                        break;
                    // A 400 here is read as "already a member". The toast says the user has
                    // already joined this group chat.
                    case 400:
                        CommonUtil.ToastMessage(MyApplication.getContext(), "您已经加入此群聊！");
                        // This posts on the default EventBus, so only subscribers registered at
                        // that moment see it. The toast is shown whether or not anything is
                        // listening.
                        EventBus.getDefault().post(new ItemData("FinishCaptureActivity"));
                        break;
                    // Any code other than 200, 400 or 401 (404, 500 and the rest) is shown as "no
                    // such group chat". A server error and a missing room look the same to the
                    // user.
                    default:
                        CommonUtil.ToastMessage(MyApplication.getContext(), "无此群聊！");
                        EventBus.getDefault().post(new ItemData("FinishCaptureActivity"));
                        break;
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doUpdateRoomInfoRequest(String roomId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doUpdateRoomInfoRequest(roomId, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // The room update result shares normalResponseCallback with the other room and
                // group calls.
                if (response.body() != null) {
                    normalResponseCallback.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doGetRoomDetailRequest(String roomId) {
        if (apiService == null) return;
        apiService.doGetRoomDetailRequest(accessToken, roomId).enqueue(new Callback<RoomDetailBean>() {
            @Override
            public void onResponse(Call<RoomDetailBean> call, Response<RoomDetailBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // roomDetail must be set before the answer arrives. It is called without a null
                // check.
                if (response.body() != null) {
                    roomDetail.callback(response.body());
                }
            }

            @Override
            public void onFailure(Call<RoomDetailBean> call, Throwable t) {
            }
        });
    }

    public void doGetUserListInGroupChatRequest(String roomId) {
        if (apiService == null) return;
        apiService.doGetUserListInGroupChatRequest(roomId).enqueue(new Callback<List<UserInfoInGroupChatBean>>() {
            @Override
            public void onResponse(Call<List<UserInfoInGroupChatBean>> call, Response<List<UserInfoInGroupChatBean>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                List<UserInfoInGroupChatBean> list = response.body();
                // An empty member list gives no callback. A room with no members looks the same as
                // a request still in flight.
                if (list != null && list.size() > 0) {
                    userListCallback.callback(list);
                }
            }

            @Override
            public void onFailure(Call<List<UserInfoInGroupChatBean>> call, Throwable t) {
            }
        });
    }

    public void doQuitGroupChatRequest(String roomId) {
        if (apiService == null) return;
        apiService.doQuitGroupChatRequest(accessToken, roomId).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                // The quit result only reaches the callback when a body was parsed. Error codes
                // other than 401 are silent.
                if (bean != null) {
                    normalResponseCallback.callback(bean);
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doDeleteRoomRequest(String roomId) {
        if (apiService == null) return;
        apiService.doDeleteRoomRequest(roomId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        // A 400 means the room still has members and cannot be dissolved. It is
                        // reported only by the toast, with no callback. Codes other than 200, 400
                        // and 401 end silently.
                        if (response.code() == 400) {
                            CommonUtil.ToastMessage(MyApplication.getContext(), "群中还有成员,不能解散。");
                        } else if (response.code() == 200) {
                            NormalResponseBean bean = response.body();
                            if (bean != null) {
                                normalResponseCallback.callback(bean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doDeleteFriendRequest(String friendId) {
        if (apiService == null) return;
        apiService.doDeleteFriendRequest(accessToken, friendId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        // Deleting a friend uses the explicit access token, unlike deleting a
                        // room.
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doIsInvestorRequest(@Nullable String userId) {
        if (apiService == null) return;
        // With a null userId the access token goes into the same argument slot. The endpoint
        // therefore gets either a user id or a token in one parameter.
        apiService.doIsInvestorRequest(userId == null ? accessToken : userId)
                .enqueue(new Callback<InvestorIdAndUserIdBean>() {
                    @Override
                    public void onResponse(Call<InvestorIdAndUserIdBean> call, Response<InvestorIdAndUserIdBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        InvestorIdAndUserIdBean bean = response.body();
                        // There is no null check here. Retrofit leaves the body null for non-2xx
                        // codes, so any error other than 401 reaches investorIdAndUserId as null,
                        // and the receiver must handle that.
                        investorIdAndUserId.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<InvestorIdAndUserIdBean> call, Throwable t) {
                    }
                });
    }

    public void doToBeInvestorRequest(JSONObject jsonObject) {
        if (apiService == null) return;
        apiService.doToBeInvestorRequest(jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doUpdateToBeInvestorInfoRequest(String investorId, JSONObject jsonObject) {
        if (apiService == null) return;
        apiService.doUpdateToBeInvestorInfoRequest(investorId, jsonObject).enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                if (bean != null) {
                    normalResponseCallback.callback(bean);
                }
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doGetToBeInvestorInfoRequest(String investorId) {
        if (apiService == null) return;
        apiService.doGetToBeInvestorInfoRequest(investorId)
                .enqueue(new Callback<InfoGetFromServerAfter_DoneToBeInvestor_Bean>() {
                    @Override
                    public void onResponse(Call<InfoGetFromServerAfter_DoneToBeInvestor_Bean> call,
                                           Response<InfoGetFromServerAfter_DoneToBeInvestor_Bean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        InfoGetFromServerAfter_DoneToBeInvestor_Bean bean = response.body();
                        // toBeInvestorInfo is used only by this request, so its results are never
                        // mixed with other calls.
                        if (bean != null) {
                            toBeInvestorInfo.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoGetFromServerAfter_DoneToBeInvestor_Bean> call, Throwable t) {
                    }
                });
    }

    /**
     * Area and stage answers both go to idAndNameListCallback. If both requests are in flight, the
     * receiver cannot tell which list arrived, and arrival order decides which one it sees last.
     */
    public void doGetInvestmentAreaRequest() {
        if (apiService == null) return;
        apiService.doGetInvestmentAreaRequest()
                .enqueue(new Callback<List<JustIdAndNameBean>>() {
                    @Override
                    public void onResponse(Call<List<JustIdAndNameBean>> call,
                                           Response<List<JustIdAndNameBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<JustIdAndNameBean> list = response.body();
                        // A null or empty list is dropped, so the receiver is never told that
                        // there are no areas.
                        if (list == null || list.size() == 0) return;
                        idAndNameListCallback.callback(list);
                    }

                    @Override
                    public void onFailure(Call<List<JustIdAndNameBean>> call, Throwable t) {
                    }
                });
    }

    public void doGetInvestmentStageRequest() {
        if (apiService == null) return;
        apiService.doGetInvestmentStageRequest()
                .enqueue(new Callback<List<JustIdAndNameBean>>() {
                    @Override
                    public void onResponse(Call<List<JustIdAndNameBean>> call,
                                           Response<List<JustIdAndNameBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<JustIdAndNameBean> list = response.body();
                        // The same empty-list rule as the area request. An empty stage list
                        // produces no callback at all.
                        if (list == null || list.size() == 0) return;
                        idAndNameListCallback.callback(list);
                    }

                    @Override
                    public void onFailure(Call<List<JustIdAndNameBean>> call, Throwable t) {
                    }
                });
    }

    public void doGetInvestorDetailRequest(String investorId) {
        if (apiService == null) return;
        apiService.doGetInvestorDetailRequest(investorId)
                .enqueue(new Callback<InvestorDetailBean>() {
                    @Override
                    public void onResponse(Call<InvestorDetailBean> call, Response<InvestorDetailBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        InvestorDetailBean bean = response.body();
                        if (bean != null) {
                            // investorDetail is called only with a non-null bean. Error codes give
                            // no callback.
                            investorDetail.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<InvestorDetailBean> call, Throwable t) {
                    }
                });
    }

    public void doGetMyProjectRequest() {
        if (apiService == null) return;
        // The access token is the second argument here. The first is a fixed value.
        apiService.doGetMyProjectRequest("100", accessToken)
                .enqueue(new Callback<ProjectBean>() {
                    @Override
                    public void onResponse(Call<ProjectBean> call, Response<ProjectBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        // This checks for null, unlike doGetProjectRequest, which shares
                        // projectBean. Receivers must still expect null from the other path.
                        if (response.body() != null) {
                            projectBean.callback(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ProjectBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Any filter may be null. Each one is handed to ApiService unchanged and in the same order, so
     * reordering these parameters silently changes which filter goes where.
     */
    public void doGetProjectRequest(@Nullable String industry1, @Nullable String industry2,
                                    @Nullable String industry3, @Nullable String screening1,
                                    @Nullable String screening2, @Nullable String screening3,
                                    @Nullable String screening4, @Nullable String screening5,
                                    @Nullable String screening6, @Nullable String screening7,
                                    @Nullable String screening8, @Nullable String screening9) {
        if (apiService == null) return;
        apiService.doGetProjectRequest(industry1, industry2, industry3, screening1, screening2,
                screening3, screening4, screening5, screening6,
                screening7, screening8, screening9)
                .enqueue(new Callback<ProjectBean>() {
                    @Override
                    public void onResponse(Call<ProjectBean> call, Response<ProjectBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        ProjectBean bean = response.body();
                        // The body goes through unchecked, so projectBean.callback can receive
                        // null on any non-2xx code other than 401.
                        projectBean.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<ProjectBean> call, Throwable t) {
                    }
                });
    }

    public void doSendProjectToInvestorRequest(String userId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doSendProjectToInvestorRequest(userId, jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        Log.d(TAG, "onResponse: response:c " + response);
                        NormalResponseBean bean = response.body();
                        // This also passes a null body through on error codes, unlike most callers
                        // of normalResponseCallback, which skip null.
                        normalResponseCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doGetBPListRequest(String projectId) {
        if (apiService == null) return;
        apiService.doGetBPListRequest(projectId)
                .enqueue(new Callback<List<BPBean>>() {
                    @Override
                    public void onResponse(Call<List<BPBean>> call, Response<List<BPBean>> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        List<BPBean> list = response.body();
                        // A null list reaches bpListCallback on error codes. An empty list is
                        // passed too, unlike the other list requests here.
                        bpListCallback.callback(list);
                    }

                    @Override
                    public void onFailure(Call<List<BPBean>> call, Throwable t) {
                    }
                });
    }

    public void doUploadPDFRequest(String projectId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doUploadPDFRequest(projectId, jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        // Unchecked like the send-project handler, so a failed upload shows up as
                        // a null bean in normalResponseCallback.
                        normalResponseCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doStartFinancingRequest(String projectId, JsonObject jsonObject) {
        if (apiService == null) return;
        apiService.doStartFinancingRequest(projectId, jsonObject)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        // Start, cancel and update results all skip null bodies before reaching
                        // the shared callback.
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doCancelFinancingRequest(String projectId, String financingId) {
        if (apiService == null) return;
        apiService.doCancelFinancingRequest(projectId, financingId)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        if (bean != null) {
                            normalResponseCallback.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }

    public void doGetFinancingDetailRequest(String projectId, String financingId) {
        if (apiService == null) return;
        apiService.doGetFinancingDetailRequest(projectId, financingId)
                .enqueue(new Callback<FinancingDetailBean>() {
                    @Override
                    public void onResponse(Call<FinancingDetailBean> call, Response<FinancingDetailBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        FinancingDetailBean bean = response.body();
                        // financingDetailBean is called only with a parsed body. An error or an
                        // empty reply produces nothing.
                        if (bean != null) {
                            financingDetailBean.callback(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<FinancingDetailBean> call, Throwable t) {
                    }
                });
    }

    public void doBindCouponCodeRequest(String coupon) {
        if (apiService == null) return;
        apiService.doBindCouponCodeRequest(coupon, accessToken)
                .enqueue(new Callback<NormalResponseBean>() {
                    @Override
                    public void onResponse(Call<NormalResponseBean> call,
                                           Response<NormalResponseBean> response) {
                        if (response.code() == 401) {
                            goToForceToSignOutActivity();
                            return;
                        }
                        NormalResponseBean bean = response.body();
                        // A null bean reaches the callback when the coupon call returns an error
                        // code other than 401. Receivers must not dereference it blindly.
                        normalResponseCallback.callback(bean);
                    }

                    @Override
                    public void onFailure(Call<NormalResponseBean> call, Throwable t) {
                    }
                });
    }
}
