/*
 * BaseSource with an activity-result hook that does nothing.
 */
package app.picker.source;

import android.content.Intent;

public class NoResultSource extends BaseSource {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
