package com.zaltavia.android.zaltavia.data.request;

import android.os.Looper;

import com.google.gson.Gson;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.view2.UserInfoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The request layer: a presenter's request goes through ApiRequester and Retrofit, with the stored
 * session's token, to the server, and its answer comes back to the presenter's view on the main thread.
 * (A 401 answer and the forced sign-out: ForceToSignOutActivityTest.)
 */
public class ApiRequesterTest extends JobTestBase {

    @Test
    public void presenterRequestIsAnsweredToItsViewOnTheMainThread() {
        String userId = signIn("13800000003", "Passw0rd!").userId;
        UserDetailBean[] detail = new UserDetailBean[1];
        Thread[] answeredOn = new Thread[1];
        UserInfoPresenter presenter = new UserInfoPresenter();
        presenter.attachView(new UserInfoView() {
            @Override
            public void getUserInfo(UserDetailBean bean) {
                detail[0] = bean;
                answeredOn[0] = Thread.currentThread();
            }

            @Override
            public void getMeInfo(MeBean bean) {
            }
        });
        // The screens send their requests from a worker thread.
        new Thread(() -> presenter.doGetUserInfoRequest(userId)).start();

        waitFor("the user's details", () -> detail[0] != null);
        assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
        assertEquals("王五", detail[0].username);
        assertEquals("云帆网络科技有限公司", detail[0].companyName);
    }

    @Test
    public void repliesShapedAsTheirDocumentedSamplesAreRead() {
        // Retrofit's Gson converter reads each reply with a plain Gson.
        Gson gson = new Gson();
        assertEquals("0.00%", gson.fromJson("{\"detail\":{\"projectCount\":0,\"interviewRate\":\"0.00%\",\"feedbackRate\":\"0.00%\"}}",
                InvestorDetailBean.class).detail.interviewRate);
        assertEquals("INITIAL", gson.fromJson("{\"id\":703,\"status\":\"INITIAL\",\"message\":\"\",\"result\":true}",
                ResponseAfterFriendApplyBean.class).status);
        assertEquals("string", gson.fromJson("{\"items\":[{\"selectInfo\":\"string\",\"comp\":{},\"itemNo\":\"string\"}]}",
                OrderDetailNewBean.class).items.get(0).itemNo);
        assertEquals("体验版", gson.fromJson("{\"content\":[{\"items\":[{\"selectInfo\":[\"中式装修\"],\"service\":{\"name\":\"体验版\",\"id\":\"7626971\"}}]}]}",
                OrderListNewBean.class).content.get(0).items.get(0).service.name);
    }
}
