/*
 * Contract for any object that supplies the ViewGroup an ad is rendered into.
 */
package ad.core;

import android.view.ViewGroup;

public interface AdContainer {

    ViewGroup getContainer();
}
