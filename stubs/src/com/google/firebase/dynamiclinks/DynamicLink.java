/*
 * Builds links locally with no network call, unlike Firebase Dynamic Links, whose service shortens
 * them.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Dynamic Links' link builder: it makes the link locally as the domain
 * prefix with the deep link and every parameter given as query parameters.
 */
public final class DynamicLink {

    public static final class Builder {
        private final Uri.Builder query = new Uri.Builder();
        private String domainUriPrefix = "";

        Builder() {
        }

        public Builder setLink(Uri link) {
            query.appendQueryParameter("link", String.valueOf(link));
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return add(parameters.query);
        }

        public Builder setIosParameters(IosParameters parameters) {
            return add(parameters.query);
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            return add(parameters.query);
        }

        private Builder add(Uri parameters) {
            for (String name : parameters.getQueryParameterNames()) {
                query.appendQueryParameter(name, parameters.getQueryParameter(name));
            }
            return this;
        }

        /**
         * Returns an already finished task holding the long link, the prefix then "/?" then the
         * query, so it never fails; the real call asks the service and may fail or give a short
         * path instead.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri link = Uri.parse(domainUriPrefix + "/" + query.build());
            return Tasks.forResult(new ShortDynamicLink(link));
        }
    }

    public static final class AndroidParameters {
        private final Uri query;

        private AndroidParameters(Uri query) {
            this.query = query;
        }

        public static final class Builder {
            private final Uri.Builder query = new Uri.Builder();

            public Builder(String packageName) {
                // These query names are this stub's own, whereas the service's long-link format
                // uses short ones such as apn and ibi.
                query.appendQueryParameter("android_package", packageName);
            }

            public Builder setMinimumVersion(int version) {
                query.appendQueryParameter("android_min_version", String.valueOf(version));
                return this;
            }

            public Builder setFallbackUrl(Uri url) {
                query.appendQueryParameter("android_fallback", String.valueOf(url));
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(query.build());
            }
        }
    }

    public static final class IosParameters {
        private final Uri query;

        private IosParameters(Uri query) {
            this.query = query;
        }

        public static final class Builder {
            private final Uri.Builder query = new Uri.Builder();

            public Builder(String bundleId) {
                query.appendQueryParameter("ios_bundle", bundleId);
            }

            public Builder setMinimumVersion(String version) {
                query.appendQueryParameter("ios_min_version", version);
                return this;
            }

            public Builder setAppStoreId(String id) {
                query.appendQueryParameter("ios_store_id", id);
                return this;
            }

            public Builder setFallbackUrl(Uri url) {
                query.appendQueryParameter("ios_fallback", String.valueOf(url));
                return this;
            }

            public IosParameters build() {
                return new IosParameters(query.build());
            }
        }
    }

    public static final class SocialMetaTagParameters {
        private final Uri query;

        private SocialMetaTagParameters(Uri query) {
            this.query = query;
        }

        public static final class Builder {
            private final Uri.Builder query = new Uri.Builder();

            public Builder setTitle(String title) {
                query.appendQueryParameter("title", title);
                return this;
            }

            public Builder setDescription(String description) {
                query.appendQueryParameter("description", description);
                return this;
            }

            public Builder setImageUrl(Uri url) {
                query.appendQueryParameter("image", String.valueOf(url));
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(query.build());
            }
        }
    }
}
