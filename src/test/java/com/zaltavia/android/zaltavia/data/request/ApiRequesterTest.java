package com.zaltavia.android.zaltavia.data.request;

import android.os.Looper;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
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
}
