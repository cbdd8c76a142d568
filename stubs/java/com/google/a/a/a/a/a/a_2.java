// Stand-in for the shrunk-name copy of the desugar runtime's throwable helper (no Maven
// artifact): prints a throwable's stack trace, the only member the app calls.
package com.google.a.a.a.a.a;

public final class a_2 {

    private a_2() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
