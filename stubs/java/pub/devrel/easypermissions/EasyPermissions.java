// Stand-in for the EasyPermissions library (its served version needs androidx), over
// ContextCompat/ActivityCompat: checks runtime permissions, asks for missing ones (after a
// rationale dialog when the system advises one) and splits the result into granted and denied
// callbacks, then runs the @AfterPermissionGranted method when all were granted.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** True when every given permission is granted (always true before Android 6). */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity host, String rationale, final int requestCode,
                                          final String... perms) {
        request(new Host() {
            @Override
            Context context() {
                return host;
            }

            @Override
            boolean shouldShowRationale(String perm) {
                return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
            }

            @Override
            void ask() {
                ActivityCompat.requestPermissions(host, perms, requestCode);
            }

            @Override
            void reportAllGranted(int[] results) {
                host.onRequestPermissionsResult(requestCode, perms, results);
            }

            @Override
            Object receiver() {
                return host;
            }
        }, rationale, requestCode, perms);
    }

    public static void requestPermissions(final android.support.v4.app.Fragment host, String rationale,
                                          final int requestCode, final String... perms) {
        request(new Host() {
            @Override
            Context context() {
                return host.getActivity();
            }

            @Override
            boolean shouldShowRationale(String perm) {
                return host.shouldShowRequestPermissionRationale(perm);
            }

            @Override
            void ask() {
                host.requestPermissions(perms, requestCode);
            }

            @Override
            void reportAllGranted(int[] results) {
                host.onRequestPermissionsResult(requestCode, perms, results);
            }

            @Override
            Object receiver() {
                return host;
            }
        }, rationale, requestCode, perms);
    }

    public static void requestPermissions(final android.app.Fragment host, String rationale,
                                          final int requestCode, final String... perms) {
        request(new Host() {
            @Override
            Context context() {
                return host.getActivity();
            }

            @Override
            boolean shouldShowRationale(String perm) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && host.shouldShowRequestPermissionRationale(perm);
            }

            @Override
            void ask() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    host.requestPermissions(perms, requestCode);
                }
            }

            @Override
            void reportAllGranted(int[] results) {
                host.onRequestPermissionsResult(requestCode, perms, results);
            }

            @Override
            Object receiver() {
                return host;
            }
        }, rationale, requestCode, perms);
    }

    /**
     * Splits a permission result into granted and denied, tells each receiver that implements
     * PermissionCallbacks about the non-empty lists, and when all were granted runs each
     * receiver's no-argument method annotated {@code @AfterPermissionGranted(requestCode)}.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    callbacks.onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private abstract static class Host {

        abstract Context context();

        abstract boolean shouldShowRationale(String perm);

        abstract void ask();

        abstract void reportAllGranted(int[] results);

        abstract Object receiver();
    }

    private static void request(final Host host, String rationale, final int requestCode, final String... perms) {
        Context context = host.context();
        if (context != null && hasPermissions(context, perms)) {
            int[] results = new int[perms.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            host.reportAllGranted(results);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            if (host.shouldShowRationale(perm)) {
                showRationale = true;
                break;
            }
        }
        if (!showRationale || TextUtils.isEmpty(rationale) || context == null) {
            host.ask();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.ask();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object receiver = host.receiver();
                        if (receiver instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode,
                                    new ArrayList<>(Arrays.asList(perms)));
                        }
                    }
                })
                .show();
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> type = receiver.getClass();
        while (type != null && type != Object.class) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length != 0) {
                    throw new IllegalStateException("@AfterPermissionGranted method "
                            + method.getName() + " must take no arguments");
                }
                // An IllegalAccessException, or any exception thrown by the annotated method,
                // propagates from here (unchecked ones as they are), whereas the library logs both
                // and carries on.
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
            type = type.getSuperclass();
        }
    }
}
