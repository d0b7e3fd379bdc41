/*
 * Unity's native player activity, subclassed unchanged under this package.
 */
package com.zalvovan.letsgod;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
