/*
 * Activity base that reports inset flags with both constructor arguments set to true.
 */
package com.obsavel.maincomponent.base;

import insets.InsetFlags;

public abstract class MostBaseActivity extends AppCompatApi35Activity {

    @Override
    public InsetFlags getInsetFlags() {
        return new InsetFlags(true, true);
    }
}
