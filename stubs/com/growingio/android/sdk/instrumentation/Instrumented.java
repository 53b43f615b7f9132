// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), which no package registry serves.
// The SDK's build plugin marks instrumented callbacks with this annotation; it carries no data.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
