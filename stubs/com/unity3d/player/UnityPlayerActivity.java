/*
 * Stand-in for Unity's UnityPlayerActivity (the engine is not rebuilt here): the same player as
 * UnityPlayerNativeActivity.
 */
package com.unity3d.player;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
