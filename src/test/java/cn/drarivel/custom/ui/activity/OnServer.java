package cn.drarivel.custom.ui.activity;

import android.app.Activity;

import cn.drarivel.custom.app.Constant;

import org.junit.After;
import org.junit.Before;

import standin.AppHost;
import standin.ShopServer;

/** Test base: the stand-in server for each test, no user logged in, every screen closed after. */
public abstract class OnServer {

    protected ShopServer server;

    @Before
    public void serve() {
        server = AppHost.serve();
        Constant.mToken = "";
    }

    @After
    public void close() {
        AppHost.close();
        server.stop();
    }

    /** MainActivity, after the splash. */
    static Activity start() {
        AppHost.launch();
        AppHost.idle(1100);
        return AppHost.next();
    }
}
