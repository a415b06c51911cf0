// Stand-in for Tencent MTA's logger interface (com.tencent.stat.StatCustomLogger).
package com.tencent.stat;

public interface StatCustomLogger {
    void debug(Object message);

    void info(Object message);

    void warn(Object message);

    void error(Object message);
}
