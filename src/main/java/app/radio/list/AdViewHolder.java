/*
 * Holds an ad row: it keeps the row's native ad FrameLayout and writes the row's TemplateView into
 * the static TrendAdapter.adTemplate, so each new holder replaces the template that
 * NativeAdListener mode 0 fills.
 */
package app.radio.list;

import android.view.View;
import android.widget.FrameLayout;

import com.telvanex.radio.east.timor.R;
import com.google.android.ads.nativetemplates.TemplateView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The Ad view holder
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout adContainer;
    public AdViewHolder(View view) {
        super(view);
        adContainer = (FrameLayout) view.findViewById(R.id.frameLayout_native_ad);
        TrendAdapter.adTemplate = (TemplateView) view.findViewById(R.id.nativeTemplateView);
    }
}
