// Stand-in for the DiDi open SDK's DiDiWebActivity: there is no DiDi service here, so nothing opens.
package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class DiDiWebActivity extends Activity {
    public static void showDDPage(Context context, HashMap<String, String> params) {
    }
}
