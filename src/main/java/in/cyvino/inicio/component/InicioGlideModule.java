package in.cyvino.inicio.component;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, with Glide's defaults: from it Glide's annotation processor generates
 * GlideApp in this package.
 */
@GlideModule
public final class InicioGlideModule extends AppGlideModule {
}
