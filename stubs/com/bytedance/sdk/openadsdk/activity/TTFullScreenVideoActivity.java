package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

/**
 * Stand-in for the TT SDK's screen that plays a full-screen video.
 */
public class TTFullScreenVideoActivity extends Activity {
}
