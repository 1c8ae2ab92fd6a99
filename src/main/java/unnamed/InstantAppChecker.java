/*
 * Reports whether the app runs as an instant app, caching the answer per application context in
 * static fields under a class-wide lock. A different application context discards the cache and
 * the answer is computed again.
 */
package unnamed;

import android.content.Context;

public class InstantAppChecker {
  public static Boolean cachedResult;
  public static Context appContext;

  public static synchronized boolean isInstantApp(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (
      appContext != null
        && cachedResult != null
        && appContext == applicationContext
    ) {
      return cachedResult;
    }
    cachedResult = null;
    // On Android O and later the package manager answers; on earlier versions, the answer is
    // whether the instant-apps runtime class can be loaded.
    if (PlatformVersion.isAtLeastO()) {
      cachedResult = applicationContext.getPackageManager().isInstantApp();
    } else {
      try {
        context
          .getClassLoader()
          .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedResult = true;
      } catch (ClassNotFoundException e) {
        cachedResult = false;
      }
    }
    appContext = applicationContext;

    return cachedResult;
  }
}
