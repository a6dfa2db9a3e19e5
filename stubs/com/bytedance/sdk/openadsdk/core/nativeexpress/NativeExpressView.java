package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.function.Consumer;

/**
 * Stand-in for the TT SDK's ad view: a plain grey view that reports a click and each time it is
 * attached to a window, that is, shown.
 */
public class NativeExpressView extends View {
    private final Consumer<View> mOnShow;

    public NativeExpressView(Context context, Consumer<View> onClick, Consumer<View> onShow) {
        super(context);
        setBackgroundColor(Color.GRAY);
        setOnClickListener(onClick::accept);
        mOnShow = onShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mOnShow.accept(this);
    }
}
