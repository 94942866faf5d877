/*
 * Decides, once the splash wait ends, whether ActivitySplash shows the app-open ad first or opens
 * MainActivity directly.
 */
package splash;

import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.utilities.OnCompleteListener;

/**
 * Runs when the splash's 5000 ms are over (kind 2, target ActivitySplash). The random number
 * (1..50) picks the path: above 25 the app-open ad is shown first, otherwise MainActivity opens
 * at once. Both paths end in ActivitySplash.openMainActivity.
 */
public final class SplashTimeoutListener implements OnCompleteListener {
    public final int randomNumber;
    public final int kind;
    public final Object target;

    public SplashTimeoutListener(int randomNumber, int kind, Object target) {
        this.randomNumber = randomNumber;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        ActivitySplash activity = (ActivitySplash) target;
        // Values 26 to 50, half of the 1..50 range, take the ad path: 26 loads the ad, 25 opens
        // MainActivity. The kind is not read here.
        if (randomNumber > 25) {
            activity.loadAppOpenAd();
        } else {
            activity.openMainActivity();
        }
    }
}
