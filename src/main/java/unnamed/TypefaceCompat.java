package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Helper for accessing features in Typeface.
 *
 * <p>{@link Typeface} のAPIをwrapするためのヘルパーです。
 *
 * <p>{@link Resources} からキャッシュを扱うためのAPIも用意しています。
 */
public class TypefaceCompat {
  private static TypefaceCompatImpl impl;

  private static final LruCache<String, Typeface> typefaceCache;

  /** Creates a Typeface which is based on the given Typeface and the given style. */
  @NonNull
  public static Typeface createTypeface(
      @NonNull Context context, Typeface typeface, int style) {
    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null");
    }
    return Typeface.create(typeface, style);
  }

  /** Creates a typeface from a list of font blobs with weight and italics information. */
  public static Typeface createFromFontInfo(
      @NonNull Context context,
      CancellationSignal cancellationSignal,
      @NonNull FontsContractHelper.FontInfo[] fonts,
      int style) {
    return impl.createFromFontInfo(context, cancellationSignal, fonts, style);
  }

  /**
   * Create a typeface object given a font entry.
   *
   * <p>Provider entries are fetched through a font request, file entries are loaded directly.
   */
  public static Typeface createFromFontFamilyEntry(
      @NonNull Context context,
      @NonNull FontFamilyEntries.FamilyEntry entry,
      @NonNull Resources resources,
      int resourceId,
      String path,
      int cookie,
      int style,
      FontResourcesCompat.FontCallback callback,
      Handler handler,
      boolean isRequestFontBlocking) {
    Typeface typeface;
    if (entry instanceof FontFamilyEntries.ProviderEntry) {
      FontFamilyEntries.ProviderEntry providerEntry = (FontFamilyEntries.ProviderEntry) entry;
      // Check that the font is installed in system. In this case, we can use in a normal
      // way.
      Typeface cachedTypeface = createNamedTypefaceOrNull(providerEntry.getSystemFontFamilyName());
      if (cachedTypeface != null) {
        if (callback != null) {
          callback.callbackSuccessAsync(cachedTypeface, handler);
        }
        return cachedTypeface;
      }

      boolean isBlockingFetch =
          isRequestFontBlocking ? providerEntry.getFetchStrategy() == 0 : callback == null;
      int timeout = isRequestFontBlocking ? providerEntry.getTimeout() : -1;
      Handler resultHandler = FontResourcesCompat.FontCallback.getHandler(handler);
      FontRequestCallbackAdapter fontCallback =
          new FontRequestCallbackAdapter(callback);
      typeface = FontsContractHelper.requestFont(
          context,
          providerEntry.getRequest(),
          style,
          isBlockingFetch,
          timeout,
          resultHandler,
          fontCallback);
    } else {
      typeface = impl.createFromFontFamilyFilesResourceEntry(
          context, (FontFamilyEntries.FilesEntry) entry, resources, style);
      if (callback != null) {
        if (typeface != null) {
          callback.callbackSuccessAsync(typeface, handler);
        } else {
          callback.callbackFailAsync(-3, handler);
        }
      }
    }
    if (typeface != null) {
      typefaceCache.put(
          createCacheKey(resources, resourceId, path, cookie, style), typeface);
    }
    return typeface;
  }

  /** Creates a Typeface object from a resource font file and caches it. */
  public static Typeface createFromResourcesFontFile(
      @NonNull Context context,
      @NonNull Resources resources,
      int referenceId,
      String id,
      int cookie,
      int style) {
    Typeface typeface = impl.createFromResourcesFontFile(context, resources, referenceId, id, style);
    if (typeface != null) {
      String key = createCacheKey(resources, referenceId, id, cookie, style);
      typefaceCache.put(key, typeface);
    }
    return typeface;
  }

  private static String createCacheKey(
      Resources resources, int id, String path, int cookie, int style) {
    return resources.getResourcePackageName(id)
        + "-"
        + path
        + "-"
        + cookie
        + "-"
        + id
        + "-"
        + style;
  }

  public static Typeface getCached(
      @NonNull Resources resources,
      int id,
      String path,
      int cookie,
      int style) {
    return typefaceCache.get(createCacheKey(resources, id, path, cookie, style));
  }

  // Android versionに応じた実装を準備します。
  static {
    if (Build.VERSION.SDK_INT >= 29) {
      impl = new TypefaceCompatApi29Impl();
    } else if (Build.VERSION.SDK_INT >= 28) {
      impl =  new TypefaceCompatApi28Impl();
    } else if (Build.VERSION.SDK_INT >= 26) {
      impl = new TypefaceCompatApi26Impl();
    } else if (TypefaceCompatLegacyImpl.isUsable()) {
      impl = new TypefaceCompatLegacyImpl();
    } else {
      impl = new TypefaceCompatBaseImpl();
    }
    typefaceCache = new LruCache<String, Typeface>(16);
  }

  private static Typeface createNamedTypefaceOrNull(String familyName) {
    if (familyName == null || familyName.isEmpty()) {
      return null;
    }
    Typeface typeface = Typeface.create(familyName, Typeface.NORMAL);
    // An unknown family falls back to the default typeface, so compare against it.
    Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    // Check whether created typeface is the same as Typeface.DEFAULT.
    if (typeface != null && !typeface.equals(defaultTypeface)) {
      return typeface;
    }
    return null;
  }

  public static class FontRequestCallbackAdapter extends FontsContractHelper.FontRequestCallback {
    private FontResourcesCompat.FontCallback callback;

    public FontRequestCallbackAdapter(FontResourcesCompat.FontCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
      if (callback != null) {
        callback.onFontRetrievalFailed(reason);
      }
    }

    @Override
    public void onTypefaceRetrieved(@NonNull Typeface typeface) {
      if (callback != null) {
        callback.onFontRetrieved(typeface);
      }
    }
  }
}
