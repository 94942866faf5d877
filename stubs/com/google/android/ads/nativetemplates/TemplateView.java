// Stand-in for the native-ads template view (Google's "nativetemplates" sample module, not
// served to this build). TemplateView: an empty FrameLayout (declared in native_ad_layout) that
// keeps the NativeAd it is given; the stand-in native ads have no content to draw.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
