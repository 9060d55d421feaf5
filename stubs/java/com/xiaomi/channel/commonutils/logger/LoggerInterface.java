// Stand-in for the Xiaomi push SDK's logger interface (not served by any registry).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void setTag(String tag);

    void log(String content, Throwable t);
}
