package com.zaltavia.android.zaltavia.data.request;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.project.AskForChatWithInvestorBean;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.bean.project.CommentListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Wraps the API service calls and passes each result to its callback.
public class ApiRequester {
    /**
     * Each listener field must be set before its request's response arrives. onResponse calls it
     * with no null check, so an unset listener throws on the thread Retrofit delivers to.
     */
    private ResponseCallbacks.FavoriteProjectListCallback collectedProjectCallback;
    /**
     * Every collect, cancel-collect, like, is-like, comment, delete-comment and ask-BP request
     * delivers to this one listener. Whichever listener is set when a response arrives receives
     * it. Nothing in this class ties a result to the request that produced it. Two of these calls
     * in flight at once reach the same listener in the order the responses arrive, not the order
     * the calls were made.
     */
    private ResponseCallbacks.NormalResponseCallback normalResponseCallback;
    private ResponseCallbacks.OrderListCallback orderListBean;
    private ResponseCallbacks.CollectedProductIdsCallback collectedProductCallback;
    private ResponseCallbacks.CollectedInvestorIdsCallback collectedInvestorCallback;
    private ResponseCallbacks.CollectedActIdsCallback actIDs;
    private ResponseCallbacks.MyCouponListCallback myCouponListBean;
    private ResponseCallbacks.CouponListCallback couponListCallback;
    private ResponseCallbacks.HeadLineListCallback collectedWritingWithSummaryCallback;
    private ResponseCallbacks.BpCallback bpInfoCallback;
    private ResponseCallbacks.FavoriteActListCallback collectedActWithSummaryCallback;
    private ResponseCallbacks.CommentListCallback commentList;
    private ResponseCallbacks.CollectedInvestorListCallback collectedInvestorWithSummaryCallback;
    private ResponseCallbacks.ActIdsWithMeCallback actIDsWithMe;
    private ResponseCallbacks.CollectedProductListCallback collectedProductWithSummaryCallback;
    private ResponseCallbacks.AskForChatCallback askForChatCallback;
    private ResponseCallbacks.ActListCallback actListBean;
    /**
     * Every request method returns silently while this is null. No request is sent and no listener
     * is called, so a caller cannot tell this case apart from a network failure.
     */
    private ApiService apiService;
    /**
     * Only the like, delete-like and is-like requests send this token as an argument. The value
     * used is the one held when the call is built, not when it completes.
     */
    private String accessToken;

    /**
     * page, per_page and order may each be null and are handed to ApiService unchanged. How a null
     * is sent is decided there. The result goes to collectedProjectCallback.
     */
    public void doGetCollectedProjectWithSummaryRequest(final String userID, @Nullable final String page, @Nullable final String per_page, @Nullable final String order) {
        // Checked on every call rather than once, because the field can be null at any time this
        // method runs.
        if (apiService == null) {
            return;
        }
        Call<FavoriteProjectListBean> call = apiService.doGetCollectedProjectWithSummaryRequest(userID, page, per_page, order);
        // On Android, Retrofit runs the enqueued request in the background and delivers onResponse
        // and onFailure on the main thread. Listeners may update views but should return quickly.
        call.enqueue(new Callback<FavoriteProjectListBean>() {
            @Override
            public void onResponse(Call<FavoriteProjectListBean> call, Response<FavoriteProjectListBean> response) {
                // Only a 401 is intercepted here. After goToForceToSignOutActivity the method
                // returns, so the listener is never called for that response. Any other status,
                // such as 404 or 500, falls through to the listener below.
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // Retrofit's body() is null for every non-2xx response, and it can be null for a
                // 2xx with an empty body. The listener must therefore treat null as "no data"
                // rather than expect a parsed bean. The same holds for every listener in this
                // class.
                FavoriteProjectListBean bean = response.body();
                collectedProjectCallback.callback(bean);
            }

            // A network error, timeout, cancellation or a body that fails to convert ends here
            // with no listener call. Any loading state the listener would have cleared stays as it
            // was. Every request in this class handles failure the same way.
            @Override
            public void onFailure(Call<FavoriteProjectListBean> call, Throwable t) {
            }
        });
    }

    /**
     * The fastjson body is passed through as given. The reply goes to the shared
     * normalResponseCallback.
     */
    public void doCollectActRequest(final String id, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectActRequest(id, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Cancelling takes sng_id as a plain String instead of a JSON body, unlike
     * doCollectActRequest.
     */
    public void doCancelCollectActRequest(final String id, final String sng_id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectActRequest(id, sng_id);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches only ids, not summaries. The result goes to actIDs.
     */
    public void doGetCollectedActRequest(final String sng_id) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetCollectedActRequest(sng_id);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                // An empty list and null are different outcomes here. Empty means a 2xx with no
                // collected ids. Null means a non-2xx status other than 401, or an empty body.
                actIDs.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Ids only. The result goes to collectedProductCallback.
     */
    public void doGetCollectedProductRequest(final String userID) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetCollectedProductRequest(userID);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedProductCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    public void doCollectProductRequest(final String id, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectProductRequest(id, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doCancelCollectProductRequest(final String id, final String sng_id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectProductRequest(id, sng_id);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * The first argument is named investorID, but it fills the same position as userID in the
     * other summary requests. The result goes to collectedProductWithSummaryCallback.
     */
    public void doGetCollectedProductWithSummaryRequest(final String investorID, @Nullable final String page, @Nullable final String per_page, @Nullable final String order) {
        if (apiService == null) {
            return;
        }
        Call<ProductListBean> call = apiService.doGetCollectedProductWithSummaryRequest(investorID, page, per_page, order);
        call.enqueue(new Callback<ProductListBean>() {
            @Override
            public void onResponse(Call<ProductListBean> call, Response<ProductListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedProductWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<ProductListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Ids only. The result goes to collectedInvestorCallback.
     */
    public void doGetCollectedInvestorRequest(final String userID) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetCollectedInvestorRequest(userID);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedInvestorCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    public void doCollectInvestorRequest(final String id, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectInvestorRequest(id, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doCancelCollectInvestorRequest(final String id, final String sng_id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectInvestorRequest(id, sng_id);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * The result goes to collectedInvestorWithSummaryCallback.
     */
    public void doGetCollectedInvestorWithSummaryRequest(final String userID, @Nullable final String page, @Nullable final String per_page, @Nullable final String order) {
        if (apiService == null) {
            return;
        }
        Call<InvestorListBean> call = apiService.doGetCollectedInvestorWithSummaryRequest(userID, page, per_page, order);
        call.enqueue(new Callback<InvestorListBean>() {
            @Override
            public void onResponse(Call<InvestorListBean> call, Response<InvestorListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedInvestorWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InvestorListBean> call, Throwable t) {
            }
        });
    }

    /**
     * The result goes to collectedActWithSummaryCallback.
     */
    public void doGetCollectedActWithSummaryRequest(final String sng_id, @Nullable final String page, @Nullable final String per_page, @Nullable final String order) {
        if (apiService == null) {
            return;
        }
        Call<FavoriteActListBean> call = apiService.doGetCollectedActWithSummaryRequest(sng_id, page, per_page, order);
        call.enqueue(new Callback<FavoriteActListBean>() {
            @Override
            public void onResponse(Call<FavoriteActListBean> call, Response<FavoriteActListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedActWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<FavoriteActListBean> call, Throwable t) {
            }
        });
    }

    /**
     * The result goes to collectedWritingWithSummaryCallback.
     */
    public void doGetCollectedWritingWithSummaryRequest(final String sng_id, @Nullable final String page, @Nullable final String per_page, @Nullable final String order) {
        if (apiService == null) {
            return;
        }
        Call<HeadLineListBean> call = apiService.doGetCollectedWritingWithSummaryRequest(sng_id, page, per_page, order);
        call.enqueue(new Callback<HeadLineListBean>() {
            @Override
            public void onResponse(Call<HeadLineListBean> call, Response<HeadLineListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                collectedWritingWithSummaryCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<HeadLineListBean> call, Throwable t) {
            }
        });
    }

    public void doCollectWritingRequest(final String id, final JSONObject jsonObject) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCollectWritingRequest(id, jsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    public void doCancelCollectWritingRequest(final String id, final String sng_id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doCancelCollectWritingRequest(id, sng_id);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                normalResponseCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * The body is a Gson JsonObject, while the collect requests take a fastjson JSONObject. The
     * two types are not interchangeable, so callers must build the kind each method declares.
     */
    public void doAskBPRequest(final String participant_id, JsonObject bodyJsonObject) {
        if (apiService == null) {
            return;
        }
        final Call<NormalResponseBean> call = apiService.doAskBPRequest(participant_id, bodyJsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                normalResponseCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * The result goes to bpInfoCallback rather than the shared listener.
     */
    public void doGetBPInfoRequest(final String participant_id) {
        if (apiService == null) {
            return;
        }
        final Call<BPBean> call = apiService.doGetBPInfoRequest(participant_id);
        call.enqueue(new Callback<BPBean>() {
            @Override
            public void onResponse(Call<BPBean> call, Response<BPBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                BPBean bean = response.body();
                bpInfoCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<BPBean> call, Throwable t) {
            }
        });
    }

    /**
     * The body uses the same Gson JsonObject type as doAskBPRequest.
     */
    public void doPostCommentRequest(final String id, JsonObject bodyJsonJsonObject) {
        if (apiService == null) {
            return;
        }
        final Call<NormalResponseBean> call = apiService.doPostCommentRequest(id, bodyJsonJsonObject);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                normalResponseCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Paging arguments are not final, unlike the other list requests. The inner callback does not
     * read them, so this compiles either way. The result goes to commentList.
     */
    public void doGetCommentListRequest(final String id, @Nullable String page, @Nullable String per_page, @Nullable String order) {
        if (apiService == null) {
            return;
        }
        Call<CommentListBean> call = apiService.doGetCommentListRequest(id, page, per_page, order);
        call.enqueue(new Callback<CommentListBean>() {
            @Override
            public void onResponse(Call<CommentListBean> call, Response<CommentListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                CommentListBean bean = response.body();
                commentList.callback(bean);
            }

            @Override
            public void onFailure(Call<CommentListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Both ids are Strings, so passing them in the wrong order still compiles. The order must
     * match ApiService.doDeleteCommentRequest.
     */
    public void doDeleteCommentRequest(final String id, final String id2) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doDeleteCommentRequest(id, id2);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                normalResponseCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the current accessToken together with id.
     */
    public void doDeleteLikeRequest(final String id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doDeleteLikeRequest(id, accessToken);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                normalResponseCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends accessToken. The answer arrives through the shared normalResponseCallback, so it can
     * be mixed up with a like or unlike result that is in flight at the same time.
     */
    public void doIsLikeItRequest(final String id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doIsLikeItRequest(id, accessToken);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                normalResponseCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends accessToken. The result goes to the shared listener.
     */
    public void doLikeItRequest(final String id) {
        if (apiService == null) {
            return;
        }
        Call<NormalResponseBean> call = apiService.doLikeItRequest(id, accessToken);
        call.enqueue(new Callback<NormalResponseBean>() {
            @Override
            public void onResponse(Call<NormalResponseBean> call, Response<NormalResponseBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                NormalResponseBean bean = response.body();
                normalResponseCallback.callback(bean);
            }

            @Override
            public void onFailure(Call<NormalResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * The result goes to askForChatCallback.
     */
    public void doAskForChatWithInvestorRequest(final String id) {
        if (apiService == null) {
            return;
        }
        Call<AskForChatWithInvestorBean> call = apiService.doAskForChatWithInvestorRequest(id);
        call.enqueue(new Callback<AskForChatWithInvestorBean>() {
            @Override
            public void onResponse(Call<AskForChatWithInvestorBean> call, Response<AskForChatWithInvestorBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                askForChatCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<AskForChatWithInvestorBean> call, Throwable t) {
            }
        });
    }

    /**
     * All thirteen parameters are nullable Strings passed by position. A swapped pair still
     * compiles, so the order must match ApiService.doGetActListRequest exactly.
     */
    public void doGetActListRequest(@Nullable final String page, @Nullable final String per_page, @Nullable final String order, @Nullable final String valid, @Nullable final String extra, @Nullable final String search_value, @Nullable final String title, @Nullable final String location, @Nullable final String keywords, @Nullable final String area, @Nullable final String start_time, @Nullable String adv_keywords, @Nullable final String underscore) {
        if (apiService == null) {
            return;
        }
        Call<ActListBean> call = apiService.doGetActListRequest(page, per_page, order, valid, extra, search_value, title, location, keywords, area, start_time, adv_keywords, underscore);
        call.enqueue(new Callback<ActListBean>() {
            @Override
            public void onResponse(Call<ActListBean> call, Response<ActListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                ActListBean bean = response.body();
                actListBean.callback(bean);
            }

            @Override
            public void onFailure(Call<ActListBean> call, Throwable t) {
            }
        });

    }

    /**
     * Ids only. The result goes to actIDsWithMe, which is separate from actIDs.
     */
    public void doGetActIDsWithMeRequest(final String participant_id) {
        if (apiService == null) {
            return;
        }
        Call<List<String>> call = apiService.doGetActIDsWithMeRequest(participant_id);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                actIDsWithMe.callback(response.body());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * page and per_page are Integer here, while the other list requests take them as String.
     * buyer_id is required and comes first.
     */
    public void doGetMyCouponList(final String buyer_id, @Nullable final Integer page, @Nullable final Integer per_page, @Nullable final String searchValue, @Nullable final String code, @Nullable final String status, @Nullable final String toStatus, @Nullable final String typeofWhere) {
        if (apiService == null) {
            return;
        }
        Call<MyCouponListBean> call = apiService.doGetMyCouponList(buyer_id, page, per_page, searchValue, code, status, toStatus, typeofWhere);
        call.enqueue(new Callback<MyCouponListBean>() {
            @Override
            public void onResponse(Call<MyCouponListBean> call, Response<MyCouponListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                myCouponListBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<MyCouponListBean> call, Throwable t) {
            }
        });
    }

    /**
     * buyer_id is optional and comes last here. In doGetOrderList and doGetMyCouponList it comes
     * first.
     */
    public void doGetCouponList(@Nullable final String page, @Nullable final String per_page, @Nullable final String sortBy, @Nullable final String buyer_id) {
        if (apiService == null) {
            return;
        }
        Call<CouponListBean> call = apiService.doGetCouponList(page, per_page, sortBy, buyer_id);
        call.enqueue(new Callback<CouponListBean>() {
            @Override
            public void onResponse(Call<CouponListBean> call, Response<CouponListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                couponListCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CouponListBean> call, Throwable t) {
            }
        });
    }

    /**
     * v is passed through after searchValue unchanged. The result goes to orderListBean.
     */
    public void doGetOrderList(final String buyer_id, @Nullable final String page, @Nullable final String per_page, @Nullable final String sortBy, @Nullable final String searchValue, @Nullable final String v) {
        if (apiService == null) {
            return;
        }
        Call<OrderListBean> call = apiService.doGetOrderList(buyer_id, page, per_page, sortBy, searchValue, v);
        call.enqueue(new Callback<OrderListBean>() {
            @Override
            public void onResponse(Call<OrderListBean> call, Response<OrderListBean> response) {
                if (response.code() == 401) {
                    goToForceToSignOutActivity();
                    return;
                }
                orderListBean.callback(response.body());
            }

            @Override
            public void onFailure(Call<OrderListBean> call, Throwable t) {
            }
        });
    }
}
