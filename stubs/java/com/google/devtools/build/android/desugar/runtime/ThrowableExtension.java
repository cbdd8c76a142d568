// Stand-in for the desugar runtime's ThrowableExtension (a build-tool runtime with no Maven
// artifact): prints a throwable's stack trace, the only member the app calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
