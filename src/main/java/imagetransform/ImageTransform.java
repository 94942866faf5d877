/*
 * Copies a logo into a new ARGB_8888 bitmap of the same size, drawing a rounded rectangle filled
 * by a shader of the source. Pixels outside the corners stay transparent.
 */
package imagetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for the list logos: rounds the image's corners (8 dp at the screen's
 * density).
 */
public final class ImageTransform implements Transformation {
    public final float radius;

    public ImageTransform(Context context) {
        // The radius is in pixels, not dp: at density 2.0 it is 16.
        this.radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Anti-aliasing softens the curved corner edges.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public final String key() {
        // The key names the radius, so Picasso caches the results separately per density: at
        // density 2.0 the key is "rounded(16.0)".
        return "rounded(" + radius + ")";
    }
}
