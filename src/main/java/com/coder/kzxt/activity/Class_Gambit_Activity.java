package com.coder.kzxt.activity;

import android.app.Activity;

/**
 * A screen that this part of the app only starts; its own screen is not part of this code.
 */
public class Class_Gambit_Activity extends Activity {
}
