package com.qk.zhiqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.zhiqin.ui.activity.Activity_Mask;
import com.qk.zhiqin.ui.activity.GuideActivity;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.ui.activity.WelcomeActivity;
import com.qk.zhiqin.ui.fragment.ServiceFragment;
import com.qk.zhiqin.ui.fragment.Voice_Fragment;
import com.qk.zhiqin.ui.fragment.WDFragment;
import com.qk.zhiqin.ui.fragment.ZYFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start, the way a device runs it with Robolectric as the host: the Application, the launcher
 * WelcomeActivity against the stand-in backend, the guide of a first start, then MainActivity and its
 * four tabs. Prints what each screen shows; README's start command runs this class alone.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    /** Runs the main Looper (and its clock) until the activity starts another one, or the time is up. */
    public static Intent waitForNextActivity(Activity from, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main Looper until the condition holds, or the time is up. */
    public static void waitUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            runFor(100);
        }
    }

    /** Runs the main Looper for a while, so that network callbacks and posted work are delivered. */
    public static void runFor(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The texts a person sees in a view tree, in layout order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    @Test
    public void welcomeOpensTheGuideThenMainActivityWithItsFourTabs() throws Exception {
        System.out.println("== Application " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getName()
                + " against " + System.getProperty("zhiqin.server"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("== WelcomeActivity: " + visibleTexts(welcome.getWindow().getDecorView()));
        Intent next = waitForNextActivity(welcome, 20000);
        assertNotNull("WelcomeActivity opened no screen", next);
        // a fresh install: the guide first
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewPager);
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            runFor(300);
        }
        System.out.println("== GuideActivity: page " + (pages.getCurrentItem() + 1) + " of " + pages.getAdapter().getCount());
        View start = guide.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // from the guide, MainActivity lays the new-user tips over itself
        assertEquals(Activity_Mask.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int[] tabIds = {R.id.tab_home, R.id.tab_service, R.id.tab_voice, R.id.tab_mine};
        Class<?>[] tabClasses = {ZYFragment.class, ServiceFragment.class, Voice_Fragment.class, WDFragment.class};
        for (int i = 0; i < tabIds.length; i++) {
            main.findViewById(tabIds[i]).performClick();
            runFor(1500);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            assertTrue(tabClasses[i].isInstance(shown));
            System.out.println("== MainActivity tab " + tabClasses[i].getSimpleName() + ": "
                    + visibleTexts(main.getWindow().getDecorView()));
        }
        // the home tab shows the stand-in's news list under the news switch
        main.findViewById(R.id.tab_home).performClick();
        runFor(500);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("热点推荐"));
        // scrolling it fades the search bar and its field
        main.findViewById(R.id.scroll).scrollTo(0, 300);
        runFor(300);

        // the guide is shown once for a version: the next start goes straight on to MainActivity
        next = waitForNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
