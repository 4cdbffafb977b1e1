/*
 * Callback pair that a banner load reports through: the parsed banners, or an error with no
 * details.
 */
package unnamed;

import java.util.ArrayList;

public interface BannerContract {

    interface BannerCallback {
        void onBannersLoaded(ArrayList<ValueRecord> banners);
        void onBannerError();
    }

}
