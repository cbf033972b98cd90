// Stand-in for the Umeng push SDK, written from this project's calls. No push service is reachable; the
// device's tags are kept in memory for the life of the process.
package com.umeng.message.common.inter;

public interface ITagManager {

    /** The outcome of a tag change. */
    class Result {
        public final String status;

        public Result(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "status:" + status;
        }
    }
}
