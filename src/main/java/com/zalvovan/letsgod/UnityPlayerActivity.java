package com.zalvovan.letsgod;

/**
 * Adds nothing of its own and inherits all behaviour from UnityPlayerNativeActivity.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
