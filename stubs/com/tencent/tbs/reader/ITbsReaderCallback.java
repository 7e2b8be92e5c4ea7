// Stand-in for the Tencent TBS file reader SDK (closed, not served here).
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
