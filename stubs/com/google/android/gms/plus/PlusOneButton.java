// Stand-in for the Google+ sign-in service's +1 button: a plain button that shows "+1".
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;

public class PlusOneButton extends Button {
	public static final int ANNOTATION_INLINE = 2;
	public static final int SIZE_STANDARD = 3;

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
	}

	public void setAnnotation(int annotation) {
	}

	public void setSize(int size) {
	}

	public void initialize(String url, int activityRequestCode) {
	}
}
