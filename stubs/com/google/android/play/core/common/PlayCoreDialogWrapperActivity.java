// Stand-in for Play Core's review dialog host activity (plain stand-in, not the real library):
// there is no Play Store here, so it is never started.
package com.google.android.play.core.common;

import android.app.Activity;

/**
 * The screen MainActivity starts to show a review flow.
 */
public class PlayCoreDialogWrapperActivity extends Activity {
}
