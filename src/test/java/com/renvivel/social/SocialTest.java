package com.renvivel.social;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.AppTest;

import org.junit.Before;

/** The social screens' tests: a signed-in woman with the init lists cached, as the splash leaves them. */
abstract class SocialTest extends AppTest {
    User me;

    @Before
    public void signedIn() {
        me = signIn("小美", "1");
        AppinitCache.setUserExtend(post("NewSys/init", new JSONObject().fluentPut("token", me.getToken())).toJSONString());
    }

    /** A pull on the list: the spinner shows and the screen's refresh listener runs (the gesture's animation needs a drawn display). */
    static void pull(SwipeRefreshLayout s) {
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(s, "mListener")).onRefresh();
    }
}
