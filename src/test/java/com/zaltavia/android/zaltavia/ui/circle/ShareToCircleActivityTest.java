/*
 * Walks the whole share flow. The test opens an activity's detail page, chooses to share it from
 * the page's menu, picks a joined circle from a dialog, and submits text. Text over 200 characters
 * is refused with a toast and nothing is posted. A valid share is posted to the fake server as a
 * circle post of type "1" whose content embeds the activity id and the text.
 */
package com.zaltavia.android.zaltavia.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An activity is shared from its detail page into a circle the user joined, with at most 200 characters of text. */
public class ShareToCircleActivityTest extends SocialTestBase {

    @Test
    public void activityIsSharedIntoAJoinedCircle() {
        String me = signInNewUser("分享者");
        // Adds the new user to circle 801's members so that it shows up among the circles they
        // joined.
        server.store.find("circles", "id", "801").getAsJsonArray("members").add(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleWebViewAndOneButtonActivity2nd.class);
        intent.putExtra("urlUp", ApiUrls.actDetailsUrl + "701");
        intent.putExtra("urlDown", ApiUrls.actDetailsUrl + "701");
        DoubleWebViewAndOneButtonActivity2nd detail = start(DoubleWebViewAndOneButtonActivity2nd.class, intent);
        // The sign-up button becomes visible only after the activity's details have loaded.
        waitFor("the activity", () -> detail.findViewById(R.id.button_i_want).getVisibility() == View.VISIBLE);

        click(detail, R.id.backup_land_i_am_a_textview);
        clickInDialog("分享到圈子");
        ShareToCircleActivity share = next(detail, ShareToCircleActivity.class);
        // Reads the private circleList field by reflection; it is non-null once the joined circles
        // have arrived.
        waitFor("the circles the user joined", () -> ReflectionHelpers.getField(share, "circleList") != null);
        click(share, R.id.chooseCircleClickPlace);
        clickInDialog("创业者联盟");
        assertEquals("创业者联盟", ((TextView) share.findViewById(R.id.circleNameTv)).getText().toString());

        // An array of 201 '\0' characters, each replaced, gives 201 copies of one character, one
        // over the limit.
        type(share, R.id.shareText, new String(new char[201]).replace('\0', '好'));
        click(share, R.id.backup_land_i_am_a_textview);
        waitForToast("字数不能大于200");
        // The refused share posted nothing for this user.
        assertTrue(server.store.filter("circleDynamics", "userId", me).isEmpty());

        type(share, R.id.shareText, "这个沙龙值得一去");
        click(share, R.id.backup_land_i_am_a_textview);
        waitForToast("分享成功");
        List<JsonObject> posts = server.store.filter("circleDynamics", "userId", me);
        assertEquals("801", posts.get(0).get("circleId").getAsString());
        assertEquals("1", posts.get(0).get("type").getAsString());
        String card = posts.get(0).get("content").getAsString();
        // The content is a JSON card holding share_id "701" and the typed text; the card is passed
        // as the failure message so it is shown when the check fails.
        assertTrue(card, card.contains("\"share_id\":\"701\"") && card.contains("这个沙龙值得一去"));
        assertTrue(share.isFinishing());
    }
}
