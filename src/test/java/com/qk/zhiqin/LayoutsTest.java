/*
 * Inflates each file in the layout resource folder under AppTheme and collects every layout that
 * throws, so the single final assertion reports all broken layouts at once rather than stopping at
 * the first.
 */
package com.qk.zhiqin;

import static org.junit.Assert.assertTrue;

import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout the screens set or inflate builds its views, custom widgets included. */
@RunWith(AppTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> broken = new ArrayList<>();
        // The path is relative to the working directory; if it does not name a folder, list()
        // returns null and the next line fails with a NullPointerException.
        String[] files = new File("src/main/res/layout").list();
        // This guard keeps a wrong or empty folder from passing with nothing checked.
        assertTrue(files.length > 200);
        for (String file : files) {
            String name = file.replace(".xml", "");
            // Reflection maps the file name to its generated R.layout constant; a file with no
            // matching field throws NoSuchFieldException outside the try and fails the test
            // immediately.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // a <merge> layout only inflates into a parent
                inflater.inflate(id, new FrameLayout(RuntimeEnvironment.getApplication()), true);
            } catch (RuntimeException e) {
                broken.add(name + ": " + e);
            }
        }
        assertTrue(broken.toString(), broken.isEmpty());
    }
}
