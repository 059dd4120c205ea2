/*
 * Drives the launcher path end to end in Robolectric. launch builds SplashActivity from the
 * manifest's launch intent, lets its 2.5 s delay run, checks which screen it started, and builds
 * that screen from the same intent. The first test launches twice against the stub server,
 * expecting the guide and then the main screen filled with server data. The second test walks the
 * guide's pages by their timer to the button that opens the main screen. print writes each
 * screen's texts, and any open dialog's, to standard output.
 */
package com.quavonia.www.saas;

import static com.quavonia.www.saas.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavonia.www.saas.domain.entity.HHomeCardEntity;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.ui.activity.GuideActivity;
import com.quavonia.www.saas.ui.activity.SplashActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.view.customer.GuideImageBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a phone does (the manifest's launcher activity, here in Robolectric) against
 * the stub server, and prints each screen it reaches: a first start, then the next one.
 * README: {@code mvn -q test -Dtest=AppStartTest}
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensGuideOnFirstStartAndMainAfterwards() {
        TestServer.start();
        print(launch("first start", GuideActivity.class));
        Activity main = launch("next start", MainActivity.class);
        // The wait below holds until the list has an adapter with rows and its first row carries a
        // non-empty icon address from the server, so the printed screen shows server data rather
        // than an empty list.
        RecyclerView rights = main.findViewById(R.id.rv_home);
        // 首页标签页由服务器数据填充: 权益列表带服务器给的图标地址
        TestServer.waitFor(() -> rights.getAdapter() != null && rights.getAdapter().getItemCount() > 0
                && !((HHomeCardEntity.RightsInfo) ((BaseQuickAdapter) rights.getAdapter()).getItem(0)).cce_icon.isEmpty());
        // Runs the main-looper tasks due within the next second before the screen is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(main);
        assertTrue(texts(main.getWindow().getDecorView()).contains("无限畅听"));
    }

    @Test
    public void guidePagesEndWithTheButtonToMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The banner's first child is its ViewPager. With three pages, the last index is 2.
        ViewPager pages = (ViewPager) ((GuideImageBanner) guide.findViewById(R.id.banner_guide)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // Back on the guide does not finish it.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        // The button text is not among the screen's texts before the last page.
        assertFalse(texts(guide.getWindow().getDecorView()).contains("立即体验"));
        // 每 5 秒翻一页, 10 秒后到最后一页
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, pages.getCurrentItem());
        Screens.click(guide.getWindow().getDecorView(), "立即体验");
        // The button starts MainActivity and finishes the guide.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** Splash from the launcher intent; after its 2.5 s, the screen it opens. */
    private static Activity launch(String title, Class<? extends Activity> expected) {
        Context app = RuntimeEnvironment.getApplication();
        // The same intent a phone launcher would send; it must name the splash.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        System.out.println("== " + title);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        print(splash);
        // Advances the main-looper clock past the splash's delay, so its scheduled start of the
        // next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the splash's intent, so any extras it passed reach the screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        // A dialog open over the activity is printed separately, since its views are not in the
        // activity's window.
        View dialog = Screens.dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + texts(dialog));
        }
    }
}
