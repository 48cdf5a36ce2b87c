/*
 * Holds one process-wide result callback in a mutable static field that starts as null, so readers
 * must check it before use.
 */
package com.sdk.leoapplication.callback;

public class CallbackManager {
    public static SdkResultCallback mResultCallback=null;
}
