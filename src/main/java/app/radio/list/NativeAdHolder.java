/*
 * Holds the frame of a native ad row. On creation it writes its template view into the static
 * RadioListAdapter.adTemplate, replacing the one the previously created holder stored.
 */
package app.radio.list;

import android.view.View;
import android.widget.FrameLayout;

import com.telvanex.radio.east.timor.R;
import com.google.android.ads.nativetemplates.TemplateView;

import androidx.recyclerview.widget.RecyclerView;

public final class NativeAdHolder extends RecyclerView.ViewHolder {
   public final FrameLayout adContainer;

   public NativeAdHolder(View view) {
      super(view);
      this.adContainer = (FrameLayout)view.findViewById(R.id.frameLayout_native_ad);
      RadioListAdapter.adTemplate = (TemplateView)view.findViewById(R.id.nativeTemplateView);
   }
}
