// Stand-in for the redeem-code SDK's GC: a code and its content.
package com.fineboost.gamecode.p;

public class GC {
    public static class GameCode {
        private final String cdkey;
        private final String content;

        public GameCode(String cdkey, String content) {
            this.cdkey = cdkey;
            this.content = content;
        }

        public String getCdkey() {
            return cdkey;
        }

        public String getContent() {
            return content;
        }
    }
}
