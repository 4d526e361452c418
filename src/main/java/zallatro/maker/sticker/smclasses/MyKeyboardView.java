/*
 * Subclass of KeyboardView that only adds the constructor used for layout inflation.
 */
package zallatro.maker.sticker.smclasses;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MyKeyboardView extends KeyboardView {

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
