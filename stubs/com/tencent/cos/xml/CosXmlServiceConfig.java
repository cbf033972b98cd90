// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    /** The local store needs no region or scheme, so the builder only takes them. */
    public static class Builder {

        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
